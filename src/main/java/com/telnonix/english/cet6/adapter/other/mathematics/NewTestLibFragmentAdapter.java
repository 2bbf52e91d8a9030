/*
 * Binds TestInfo entries to rows of a test list and, when a row is tapped, opens the KaoyanBase
 * screen for that test. A tap first needs a saved "phone" value, else it starts login and stops. A
 * saved question number, stored under the test's title, then decides between opening at once for a
 * first attempt and a dialog offering to continue or restart. Each path marks the test read, logs
 * a UserCountInfo page event, puts the test and its stats fields into the shared DataManager
 * instance and starts the activity. setData and updateView draw download progress on an existing
 * row.
 */
package com.telnonix.english.cet6.adapter.other.mathematics;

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
import com.telnonix.english.cet6.activity.questionbank.mathematics.KaoyanBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.util.ArrayList;

public class NewTestLibFragmentAdapter extends BaseAdapter {
	private ArrayList<TestInfo> testList;
	private LayoutInflater mInflater;
	private Context mContext;
	private int screenWidth;
	/**
	 * Created on the first tap that needs it and reused by later taps and dialog buttons.
	 */
	ZDBHelper helper = null;
	DownloadManager mDownloadManager;
	/**
	 * Passed on unchanged as the "parent_title" extra on every launch.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context c, ArrayList<TestInfo> banners_, DownloadManager downloadManager,
			int screenWidth_, String chapterParentTitle) {
		mContext = c;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = banners_;
		screenWidth = screenWidth_;
		mDownloadManager = downloadManager;
		this.mChapterParentTitle = chapterParentTitle;
	}

	public void setBanners(ArrayList<TestInfo> banners_) {
		// The old list is emptied in place before the swap, so any other holder of it sees it
		// cleared, and passing the list already held keeps its contents.
		if (testList != banners_)
			testList.clear();
		testList = banners_;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		// A row is inflated only when none is passed in for reuse; its child views are cached in a
		// ViewHolder on the row's tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.politis_testlib_in, null);
			holder = new ViewHolder();
			holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
			holder.title = (TextView) view.findViewById(R.id.tv_title);
			holder.tixing = (TextView) view.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) view.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) view.findViewById(R.id.tv_fengzhi);
			holder.linearLayout = (LinearLayout) view.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) view.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) view.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) view.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout) view.findViewById(R.id.total_ll);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final TestInfo curTitleInfo = testList.get(index);
		holder.title.setText(curTitleInfo.title);
		final ViewHolder viewHolder = holder;

		// Read tests get a distinct title color; each tap path sets isread to 1 and recolors the
		// title at once.
		if (curTitleInfo.isread == 1) {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		} else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}

		// The progress area is hidden on every bind; setData changes only its background and text,
		// not this visibility.
		holder.linearLayout.setVisibility(View.GONE);
		// A new listener is set on each bind so a recycled row opens the test now at this index;
		// it captures index, curTitleInfo and viewHolder.
		viewHolder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				
				// Progress is keyed by title, so tests with the same title share one saved value;
				// 0 is taken as no progress.
				int curQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
				
				/**
				 * 没有上一次的答题进度时，写入数据库表示已读，并直接跳转（不提示）
				 * 否则弹出提示框，选择继续上一次还是重新开始
				 */
				if(curQuestion==0){
					Intent intent;
					if (helper == null) {
						helper = new ZDBHelper(mContext);
					}
					// The open time is saved on the object and written through updateListTestInfo
					// before the read flag is set.
					long result_time = System.currentTimeMillis();
					Log.i("currentTimeMillis", "onClick:00== "+result_time);
					curTitleInfo.time = result_time;
					helper.updateListTestInfo(curTitleInfo);
					curTitleInfo.isread = 1;
					// Only this row's title is recolored; the list is not redrawn.
					viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
					/**
					 * 统计用户手机操作
					 */
					UserCountInfo info = new UserCountInfo();
					info.page_code = "KaoyanBase";
					info.page_name = "考研数学做题详情";
					info.from_page_code = "TestFragment";
					info.from_page_name = "题库";
					info.from_position_code = "ListView_" + index;
					info.from_position_name = curTitleInfo.title + "";
					info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
					info.content_type = "test_content_detail";
					info.ext1 = curTitleInfo.chapter_id + "";// chapter_id
					info.ext2 = curTitleInfo.title + "";// content_name 内容名称
					info.ext3 = curTitleInfo.id + "";// content_id 内容ID
					info.ext4= curTitleInfo.title + "";// content_name_two 内容名称2
					UIUtils.setPageStatslog(info);

					intent = new Intent();
					intent.setClass(mContext, KaoyanBase.class);
					intent.putExtra("position", index);
					intent.putExtra("year", curTitleInfo);
					intent.putExtra("title", curTitleInfo.title);
					intent.putExtra("parent_title", mChapterParentTitle);
					// curQuestion is 0 on this path, so the screen opens with no saved progress.
					intent.putExtra("curQuestion", curQuestion);				
					// These shared fields are set just before startActivity, replacing what any
					// earlier tap left there.
					DataManager.Instance().curTestInfo = curTitleInfo;
					DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
					DataManager.Instance().PageStats_title = curTitleInfo.title;
					DataManager.Instance().PageStats_index = curTitleInfo.id + "";
					DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
					mContext.startActivity(intent);
					
				}else{
					// The cancel button is "重新开始" (restart) and the confirm button is "继续答题"
					// (continue).
					new SweetAlertDialog(mContext, 3).setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();

									Intent intent;
									if (helper == null) {
										helper = new ZDBHelper(mContext);
									}
									// Restart deletes this test's stored base records, then writes
									// a new open time; only the extra is 0, and the value saved
									// under the title key is left as it was.
									helper.deleteAllBaseTestInfo(curTitleInfo);									
									long result_time = System.currentTimeMillis();
									Log.i("currentTimeMillis", "onClick:重新== "+result_time);
									curTitleInfo.time = result_time;
									helper.updateListTestInfo(curTitleInfo);
									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									/**
									 * 统计用户手机操作
									 */
									UserCountInfo info = new UserCountInfo();
									info.page_code = "KaoyanBase";
									info.page_name = "考研数学做题详情";
									info.from_page_code = "TestFragment";
									info.from_page_name = "题库";
									info.from_position_code = "ListView_" + index;
									info.from_position_name = curTitleInfo.title + "";
									info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
									info.content_type = "test_content_detail";
									info.ext1 = curTitleInfo.chapter_id + "";// chapter_id
									info.ext2 = curTitleInfo.title + "";// content_name 内容名称
									info.ext3 = curTitleInfo.id + "";// content_id 内容ID
									info.ext4= curTitleInfo.title + "";// content_name_two 内容名称2
									UIUtils.setPageStatslog(info);

									intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", index);
									// Forced to 0 so the restart opens from the start regardless
									// of the saved number.
									intent.putExtra("curQuestion", 0);
									intent.putExtra("year", curTitleInfo);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);									
									DataManager.Instance().curTestInfo = curTitleInfo;
									DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									DataManager.Instance().PageStats_title = curTitleInfo.title;
									DataManager.Instance().PageStats_index = curTitleInfo.id + "";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
									mContext.startActivity(intent);
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									// Continue writes nothing to the database, keeps the old time
									// and passes the saved question number on.
									Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
									
									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									/**
									 * 统计用户手机操作
									 */
									UserCountInfo info = new UserCountInfo();
									info.page_code = "KaoyanBase";
									info.page_name = "考研数学做题详情";
									info.from_page_code = "TestFragment";
									info.from_page_name = "题库";
									info.from_position_code = "ListView_" + index;
									info.from_position_name = curTitleInfo.title + "";
									info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
									info.content_type = "test_content_detail";
									info.ext1 = curTitleInfo.chapter_id + "";// chapter_id
									info.ext2 = curTitleInfo.title + "";// content_name 内容名称
									info.ext3 = curTitleInfo.id + "";// content_id 内容ID
									info.ext4= curTitleInfo.title + "";// content_name_two 内容名称2
									UIUtils.setPageStatslog(info);
									
									Intent intent;
									intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year", curTitleInfo);
									// Passes the saved curQuestion read before the dialog opened.
									intent.putExtra("curQuestion", curQuestion);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);
									DataManager.Instance().curTestInfo = curTitleInfo;
									DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									DataManager.Instance().PageStats_title = curTitleInfo.title;
									DataManager.Instance().PageStats_index = curTitleInfo.id + "";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
									mContext.startActivity(intent);
								}
							}).show();
				}		
				
			}
		});

		return view;
	}

	class ViewHolder {
		public LinearLayout total_ll;
		public TextView title;
		public LinearLayout linearLayout;
		public TextView testprogess;
		public TextView tixing;
		public TextView fengzhi;
		public TextView shichang;
		public TextView tv_type;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;
	}

	/**
	 * Percentage of current over max, e.g. 50 of 200 gives 25; -1 gives 0, and 0 throws
	 * ArithmeticException.
	 */
	public int getProgressValue(long max, long current) {
		if (max == -1)
			return 0;
		return (int) (current * 100 / max);
	}

	private void setData(ViewHolder holder, int index) {
		TestInfo curTitleInfo = testList.get(index);
		// A negative Progress leaves the row untouched. At 100 with no download running, the play
		// drawable shows with empty text; otherwise the download drawable shows with the number,
		// e.g. 40 gives "40%", and 100 while still downloading gives "100%".
		if (curTitleInfo.Progress >= 0) {
			if (curTitleInfo.Progress == 100 && !curTitleInfo.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
				holder.testprogess.setText(curTitleInfo.Progress + "%");
			}
		}
	}

	/**
	 * A null view, such as a row scrolled out of sight, is ignored; otherwise the progress
	 * TextView is looked up again before drawing.
	 */
	public void updateView(View view, int index) {
		if (null == view)
			return;
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
		setData(viewHolder, index);
	}

	/**
	 * For example 59 gives "59秒" and 60 gives "1分0秒".
	 */
	public String transTime(int duration) {
		int sec = duration % 60;
		int min = duration / 60;

		if (min > 0)
			return min + "分" + sec + "秒";
		else
			return sec + "秒";
	}
}
