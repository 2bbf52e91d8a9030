/*
 * Backs a list of tests in which each row shows a TestInfo title, coloured by its isread flag, and
 * a tap on the row opens KaoyanBase for that test. A tap first reads the stored "phone" value and
 * sends the user to login when it is empty. Otherwise it looks up a saved question index under a
 * key built from appid, chapter_id and chapter_parent_id. With no saved index it stamps the test's
 * time in the database and opens right away; with one it shows a dialog to restart at question 0
 * or continue from that index. Every path logs page statistics and fills fields on the DataManager
 * singleton before starting the activity.
 */
package com.telnonix.english.cet6.adapter.other.ncre;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.ncre.KaoyanBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private int  screenWidth = 0;
	/**
	 * Created lazily by the first click handler that needs it, then shared by every row of this
	 * adapter.
	 */
	ZDBHelper helper = null;
	/**
	 * Forwarded unchanged as the "parent_title" extra on each launch of KaoyanBase.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context c, ArrayList<TestInfo> banner,
									 int screenWidth, String chapterTitle) {
		mContext = c;
		// The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		mInflater = (LayoutInflater) c.getSystemService("layout_inflater");
		// The caller's list is kept by reference, not copied, so later changes to it show up here
		// after the next notifyDataSetChanged.
		this.testList = banner;
		this.screenWidth = screenWidth;
		this.mChapterParentTitle = chapterTitle;
	}

	/**
	 * Banner数据更新
	 * @param banner
	 */
	public void setBanners(ArrayList<TestInfo> banner){
		// This clears the list object held so far, which is the one the caller handed in. Passing
		// that same object back keeps its contents.
		if (testList != banner)
			testList.clear();
		testList = banner;
		// Without this call the ListView keeps drawing rows from the old list until something else
		// refreshes it.
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		return testList.size();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return testList.get(position);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// Ids are just positions, so an id no longer names the same test once the list is
		// replaced.
		return position;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means a fresh row; otherwise the recycled row's holder is reused,
		// saving the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
			holder = new ViewHolder();
			holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout)convertView.findViewById(R.id.total_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Data is read on every bind because a recycled row still shows the test it last
		// displayed.
		final TestInfo curTitleInfo = testList.get(index);
		holder.title.setText(curTitleInfo.title);
		// Both branches set a colour so a recycled row never keeps the read colour of a previous
		// test.
		if (curTitleInfo.isread == 1){
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		}else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}

		// The progress area is hidden on every bind; setData only changes its background and text,
		// never its visibility.
		holder.linearLayout.setVisibility(View.GONE);
		// The listeners below need a final reference, and holder is not final because it is
		// assigned in two places.
		final ViewHolder viewHolder = holder;
		// A new listener is set on each bind so a recycled row opens the test now at this
		// position, not the one it showed before.
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if (phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else {
					// Kept final because both dialog listeners capture it; it is also sent as
					// "curQuestion".
					final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);
					// Zero is taken as no saved progress, so the test opens directly and
					// "curQuestion" is 0.
					if (preIndex == 0){
						if (helper == null)
							helper = new ZDBHelper(mContext);
						long currentTimeMillis = System.currentTimeMillis();
                        Log.i("currentTimeMillis", "onClick:00== " + currentTimeMillis);
						// The time is written to the object before updateListTestInfo so the
						// database call receives the new timestamp.
						curTitleInfo.time = currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);
						curTitleInfo.isread = 1;
						viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
                        Intent intent = new Intent();
						//页面统计
						UserCountInfo userCountInfo = new UserCountInfo();
						userCountInfo.page_code = "KaoyanBase";
						userCountInfo.page_name = "计算机二级做题详情";
						userCountInfo.from_page_code = "TestFragment";
						userCountInfo.from_page_name = "题库";
						// Encodes the row position, e.g. index 3 gives "ListView_3".
						userCountInfo.from_position_code = "ListView_" + index;
						userCountInfo.from_position_name = curTitleInfo.title + "";
						userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
						userCountInfo.content_type = "test_content_detail";
						userCountInfo.ext1 = curTitleInfo.chapter_id + "";
						userCountInfo.ext2 = curTitleInfo.title + "";
						userCountInfo.ext3 = curTitleInfo.id + "";
						userCountInfo.ext4 = curTitleInfo.title+ "";
						UIUtils.setPageStatslog(userCountInfo);
                        intent.setClass(mContext, KaoyanBase.class);
						intent.putExtra("position", index);
						// The whole TestInfo is sent under the key "year", while the same object
						// also goes into DataManager.curTestInfo below.
						intent.putExtra("year",curTitleInfo);
						intent.putExtra("title",curTitleInfo.title);
						intent.putExtra("parent_title",mChapterParentTitle);
                        intent.putExtra("curQuestion", preIndex);
                        DataManager.Instance().curTestInfo = curTitleInfo;
						//页面统计
						DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
						DataManager.Instance().PageStats_title = curTitleInfo.title;
						DataManager.Instance().PageStats_index = curTitleInfo.id+"";
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
						mContext.startActivity(intent);
					}else {
						// The cancel button means "restart" and the confirm button means
						// "continue", so the two listeners below follow that order.
						new SweetAlertDialog(mContext, 3).setTitleText("是否继续上一次答题").
								setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").
								showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								if (helper == null)
									helper = new ZDBHelper(mContext);
								// Restart removes this test's stored records through
								// deleteAllBaseTestInfo before the time is stamped again.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								long currentTimeMillis = System.currentTimeMillis();
                                Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
								curTitleInfo.time = currentTimeMillis;
								helper.updateListTestInfo(curTitleInfo);
								curTitleInfo.isread = 1;
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
								//页面统计
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanBase";
								userCountInfo.page_name = "计算机二级做题详情";
								userCountInfo.from_page_code = "TestFragment";
								userCountInfo.from_page_name = "题库";
								userCountInfo.from_position_code = "ListView_" + index;
								userCountInfo.from_position_name = curTitleInfo.title + "";
								userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
								userCountInfo.content_type = "test_content_detail";
								userCountInfo.ext1 = curTitleInfo.chapter_id + "";
								userCountInfo.ext2 = curTitleInfo.title + "";
								userCountInfo.ext3 = curTitleInfo.id + "";
								userCountInfo.ext4 = curTitleInfo.title+ "";
								UIUtils.setPageStatslog(userCountInfo);
								Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanBase.class);
                                intent.putExtra("position", index);
                                // Restart always opens at question 0, whatever preIndex holds.
                                intent.putExtra("curQuestion", 0);
								intent.putExtra("year",curTitleInfo);
								intent.putExtra("title",curTitleInfo.title);
								intent.putExtra("parent_title",mChapterParentTitle);
								DataManager.Instance().curTestInfo = curTitleInfo;
								//页面统计
								DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
								DataManager.Instance().PageStats_title = curTitleInfo.title;
								DataManager.Instance().PageStats_index = curTitleInfo.id+"";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                mContext.startActivity(intent);
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								// Continue leaves the database and the stored time as they are; it
								// only marks the row read and opens at preIndex.
								Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
								curTitleInfo.isread = 1;
								viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
								//页面统计
								UserCountInfo userCountInfo = new UserCountInfo();
								userCountInfo.page_code = "KaoyanBase";
								userCountInfo.page_name = "计算机二级做题详情";
								userCountInfo.from_page_code = "TestFragment";
								userCountInfo.from_page_name = "题库";
								userCountInfo.from_position_code = "ListView_" + index;
								userCountInfo.from_position_name = curTitleInfo.title + "";
								userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
								userCountInfo.content_type = "test_content_detail";
								userCountInfo.ext1 = curTitleInfo.chapter_id + "";
								userCountInfo.ext2 = curTitleInfo.title + "";
								userCountInfo.ext3 = curTitleInfo.id + "";
								userCountInfo.ext4 = curTitleInfo.title+ "";
								UIUtils.setPageStatslog(userCountInfo);
								Intent intent = new Intent();
                                intent.setClass(mContext, KaoyanBase.class);
                                intent.putExtra("position", index);
								intent.putExtra("year",curTitleInfo);
                                intent.putExtra("curQuestion", preIndex);
								intent.putExtra("title",curTitleInfo.title);
								intent.putExtra("parent_title",mChapterParentTitle);
								DataManager.Instance().curTestInfo = curTitleInfo;
								//页面统计
								DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
								DataManager.Instance().PageStats_title = curTitleInfo.title;
								DataManager.Instance().PageStats_index = curTitleInfo.id+"";
								DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
                                mContext.startActivity(intent);
							}
						}).show();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Returns a whole percentage, multiplying before dividing so long integer division keeps
	 * precision: 512 of 2048 gives 51200 / 2048 = 25. A fileSize of -1 gives 0, and a fileSize of
	 * 0 throws ArithmeticException.
	 */
	public int getProgressValue(long fileSize, long downloadSize) {
		return (int) (fileSize == -1 ? 0 : (downloadSize * 100 / fileSize));
	}

	/**
	 * Stored as the row's tag in getView so recycled rows skip repeated view lookups.
	 */
	class ViewHolder {
	    public TextView testprogess;
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView tv_type;
		public TextView fengzhi;
		public LinearLayout linearLayout;
        public LinearLayout detail;
		public LinearLayout total_ll;
		public LinearLayout ad;
		public ImageView ri_img;
	}

	/**
	 * Only updateView calls this. A negative Progress leaves the row untouched. At 100 while not
	 * downloading, the row gets the play background and empty text; otherwise it gets the download
	 * background and a label such as "40%".
	 */
	private void setData(ViewHolder holder, int index) {
		TestInfo info = testList.get(index);
		int progress = info.Progress;
		if (progress >= 0) {
			if (progress == 100 && !info.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.download_go));
				String progress_text = info.Progress + "%";
				holder.testprogess.setText(progress_text);
			}
		}

	}

	/**
	 * Refreshes a single row view; a null view, such as a row that is not currently shown, is
	 * ignored. The tag must be the ViewHolder that getView set, or the cast fails.
	 */
	public void updateView(View v, int position) {
		if (v == null)
			return;
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.testprogess = (TextView) v.findViewById(R.id.tv_progess);
		setData(holder, position);
	}

	/**
	 * Turns seconds into text: 125 gives min 2, sec 5 and "2分5秒", while 45 gives min 0 and only
	 * "45秒".
	 */
	public String transTime(int time) {
		int min = time / 60;
		int sec = time % 60;

		StringBuffer buf = new StringBuffer();
		if (min > 0)
			buf.append(min + "分" + sec + "秒");
		else
			buf.append(sec + "秒");

		return buf.toString();
	}

}
