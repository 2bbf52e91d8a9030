/*
 * Binds a list of TestInfo question sets to rows and, when a row is tapped, opens the KaoyanBase
 * activity for that set. getView recycles row views through a ViewHolder tag and attaches a fresh
 * click listener per bind. A tap without a stored phone asks for login; otherwise a saved question
 * position read from ConfigManager decides between starting at once and a dialog offering restart
 * or continue. Each launch path logs a page-stats record, fills shared DataManager fields and
 * passes the set through Intent extras. Helpers render download progress into a row and format
 * seconds as minutes and seconds.
 */
package com.telnonix.english.cet6.adapter.other.jurismaster;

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
import com.telnonix.english.cet6.activity.questionbank.jurismaster.KaoyanBase;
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

public class NewTestLibFragmentAdapter extends BaseAdapter{

	DownloadManager mDownloadManager;
	/**
	 * Backing list for the rows; setBanners can replace it, so the list object is not fixed for
	 * the adapter's lifetime.
	 */
	private ArrayList<TestInfo> testList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Created lazily on the first click that needs the database and then reused by later clicks on
	 * any row.
	 */
	ZDBHelper helper = null;
	private int screenWidth;
	/**
	 * Passed to the launched activity as the "parent_title" extra on every launch path.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context con, ArrayList<TestInfo> list,
			DownloadManager Download,int screenWidth,String chapter_parent_title) {
		super();
		mContext = con;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = list;
		this.screenWidth = screenWidth;
		mDownloadManager = Download;
		mChapterParentTitle = chapter_parent_title;

	}

	/**
	 * When a different list is passed, the old list is emptied first, so any other holder of that
	 * old list also sees it cleared; the same list passed again is kept intact and only the
	 * refresh runs.
	 */
	public void setBanners(ArrayList<TestInfo> banners) {
		if (testList != banners)
			testList.clear();
		testList = banners;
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
		// The row position doubles as the id, so ids follow list order rather than item identity.
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip repeated findViewById
	 * lookups.
	 */
	class ViewHolder {
		public TextView title;
		public TextView testprogess;
		public TextView tixing;
		public TextView shichang;
		public LinearLayout linearLayout;
		public TextView fengzhi;
		public TextView tv_type;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;
		public LinearLayout total_ll;
	}
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no row is free for reuse, so a new one is inflated and its
		// holder stored as the tag; otherwise the existing tag is reused.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
			viewHolder = new ViewHolder();
			viewHolder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.tixing = (TextView) convertView
					.findViewById(R.id.tv_tixing);
			viewHolder.shichang = (TextView) convertView
					.findViewById(R.id.tv_shichang);
			viewHolder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_type);
			viewHolder.fengzhi = (TextView) convertView
					.findViewById(R.id.tv_fengzhi);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			viewHolder.detail = (LinearLayout) convertView
					.findViewById(R.id.ll_detail);
			viewHolder.ad = (LinearLayout) convertView
					.findViewById(R.id.ll_ad);
			viewHolder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img) ;
			viewHolder.total_ll = (LinearLayout) convertView
					.findViewById(R.id.total_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TestInfo curTitleInfo = testList.get(index);

			viewHolder.title.setText(curTitleInfo.title);

			// Sets the title color on every bind, not only for read items, because a recycled row
			// may still carry the color from its previous item.
			if (curTitleInfo.isread == 1) {
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
			} else {
				viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
			}

			// The progress area is hidden on every bind, so list rows never show it after getView.
			viewHolder.linearLayout.setVisibility(View.GONE);

			// The click callbacks keep this holder so they can recolor the tapped title
			// immediately without a full data refresh.
			final ViewHolder finalHolder = viewHolder;
			// A new listener is attached on each bind, so a recycled row always launches the item
			// it currently shows, captured through index and curTitleInfo.
			viewHolder.total_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String phone = ConfigManager.Instance(mContext).loadString("phone");

					// An empty stored phone counts as not logged in; the tap then only starts
					// login and opens nothing.
					if (phone.equals("")) {
						AccountManager.Instace(mContext).Login(mContext);
					} else {
						// Reads the saved question position under a key built from appid,
						// chapter_id and chapter_parent_id; 0 means there is nothing to resume and
						// the set opens directly.
						int other_curQuestion = ConfigManager.Instance(mContext)
								.loadInt(curTitleInfo.appid + curTitleInfo.chapter_id + curTitleInfo.chapter_parent_id);

						if (other_curQuestion == 0) {

							if (helper == null) {
								helper = new ZDBHelper(mContext);
							}
							//重新获取了当前时间,更新了当前时间
							long currentTimeMillis2 = System.currentTimeMillis();
							Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis2);
							// The new time is set on the record before updateListTestInfo so that
							// call gets the current timestamp.
							curTitleInfo.time = currentTimeMillis2;
							helper.updateListTestInfo(curTitleInfo);
							curTitleInfo.isread = 1;
							//完成后切换颜色
							finalHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


								// Fills a stats record for this navigation; for the fourth row
								// from_position_code becomes "ListView_3".
								UserCountInfo countInfo = new UserCountInfo();
								countInfo.page_code = "KaoyanBase";
								countInfo.page_name = "法硕考研做题详情";

								countInfo.from_page_code = "TestFragment";
								countInfo.from_page_name = "题库";
								countInfo.from_position_code = "ListView_"+index;
								countInfo.from_position_name = ""+curTitleInfo.title;

								countInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
								countInfo.content_type = "test_content_detail";
								countInfo.ext1 = ""+curTitleInfo.chapter_id;
								countInfo.ext2 = ""+curTitleInfo.title;
								countInfo.ext3 = ""+curTitleInfo.id;
								countInfo.ext4 = ""+curTitleInfo.title;
								UIUtils.setPageStatslog(countInfo);

								Intent intent = new Intent();
								intent.setClass(mContext,
										KaoyanBase.class);
								intent.putExtra("position", index);
								intent.putExtra("year", curTitleInfo);
								intent.putExtra("title", curTitleInfo.title);
								intent.putExtra("parent_title", mChapterParentTitle);
								intent.putExtra("curQuestion", other_curQuestion);
								// These DataManager singleton fields are written before
								// startActivity, so they already hold this set when the launch
								// call runs.
								DataManager.Instance().curTestInfo = curTitleInfo;
								DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
								DataManager.Instance().PageStats_title = curTitleInfo.title;
								DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
								DataManager.Instance().PageStats_Number_text = ""+curTitleInfo.title;
								mContext.startActivity(intent);


						} else {
                            //这里进行重做与继续答题两个选项
							new SweetAlertDialog(mContext, 3)//点击确定可进行继续答题,点击取消可重开
									.setTitleText("是否继续上一次答题")
									.setContentText("是否继续上一次答题，还是选择重新开始")
									.setCancelText("重新开始")
									.setConfirmText("继续答题")
									.showCancelButton(true)
									//点击重做
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											sDialog.dismiss();
											//删除数据库,然后重做
											if (helper == null) {
												helper = new ZDBHelper(mContext);
											}
											// Saved answers are deleted before the timestamp
											// update, so the restart begins from an empty record
											// set.
											helper.deleteAllBaseTestInfo(curTitleInfo);
											//重新获取了当前时间,更新了当前时间
											long currentTimeMillis1 = System.currentTimeMillis();
											Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis1);
											curTitleInfo.time = currentTimeMillis1;
											helper.updateListTestInfo(curTitleInfo);
											curTitleInfo.isread = 1;
											//完成后切换颜色
											finalHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

											UserCountInfo countInfo = new UserCountInfo();
											countInfo.page_code = "KaoyanBase";
											countInfo.page_name = "法硕考研做题详情";

											countInfo.from_page_code = "TestFragment";
											countInfo.from_page_name = "题库";
											countInfo.from_position_code = "ListView_"+index;
											countInfo.from_position_name = ""+curTitleInfo.title;

											countInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
											countInfo.content_type = "test_content_detail";
											countInfo.ext1 = ""+curTitleInfo.chapter_id;
											countInfo.ext2 = ""+curTitleInfo.title;
											countInfo.ext3 = ""+curTitleInfo.id;
											countInfo.ext4 = ""+curTitleInfo.title;
											UIUtils.setPageStatslog(countInfo);

											Intent intent = new Intent();
											intent.setClass(mContext,
													KaoyanBase.class);
											intent.putExtra("position", index);
											// Forces the first question regardless of the saved
											// position, matching the deletion above.
											intent.putExtra("curQuestion", 0);
											intent.putExtra("year", curTitleInfo);
											intent.putExtra("title", curTitleInfo.title);
											intent.putExtra("parent_title", mChapterParentTitle);
											DataManager.Instance().curTestInfo = curTitleInfo;
											DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
											DataManager.Instance().PageStats_title = curTitleInfo.title;
											DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
											DataManager.Instance().PageStats_Number_text  = ""+curTitleInfo.title;
											mContext.startActivity(intent);
										}
									})
									//当点击继续答题时
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// The continue path leaves the database and timestamp
											// untouched and only reopens the set.
											sDialog.dismiss();
											Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
											curTitleInfo.isread = 1;
											//完成后切换颜色
											finalHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

											UserCountInfo countInfo = new UserCountInfo();
											countInfo.page_code = "KaoyanBase";
											countInfo.page_name = "法硕考研做题详情";

											countInfo.from_page_code = "TestFragment";
											countInfo.from_page_name = "题库";
											countInfo.from_position_code = "ListView_"+index;
											countInfo.from_position_name = ""+curTitleInfo.title;

											countInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");;
											countInfo.content_type = "test_content_detail";
											countInfo.ext1 = ""+curTitleInfo.chapter_id;
											countInfo.ext2 = ""+curTitleInfo.title;
											countInfo.ext3 = ""+curTitleInfo.id;
											countInfo.ext4 = ""+curTitleInfo.title;
											UIUtils.setPageStatslog(countInfo);

											Intent intent = new Intent();
											intent.setClass(mContext,
													KaoyanBase.class);
											intent.putExtra("position", index);
											intent.putExtra("year", curTitleInfo);
											// Resumes at the position read before the dialog
											// opened, captured when the row was tapped.
											intent.putExtra("curQuestion", other_curQuestion);
											intent.putExtra("title", curTitleInfo.title);
											intent.putExtra("parent_title", mChapterParentTitle);
											DataManager.Instance().curTestInfo = curTitleInfo;
											DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
											DataManager.Instance().PageStats_title = curTitleInfo.title;
											DataManager.Instance().PageStats_index = ""+curTitleInfo.id;
											DataManager.Instance().PageStats_Number_text  = ""+curTitleInfo.title;
											mContext.startActivity(intent);
										}
									})
									.show();
						}
					}
				}
			});

		return convertView;
	}

	/**
	 * Refreshes one visible row's progress; a null view means the row is not on screen and nothing
	 * happens.
	 */
	public void updateView(View view, int itemIndex) {
		if (view == null) {
			return;
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		// Looks the progress text up again and stores it into the holder before setData writes to
		// it.
		holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
		setData(holder, itemIndex);
	}

	/**
	 * A total of -1 yields 0; otherwise the integer percentage is floored, e.g. 512 of 2048 gives
	 * 51200 / 2048 = 25.
	 */
	public int getProgressValue(long TotalSize, long DownloadSize) {
		if (TotalSize == -1) {
			return 0;
		} else {
			// Multiplying by 100 before dividing keeps precision that integer division would
			// otherwise lose.
			return (int) ((DownloadSize * 100) / TotalSize);
		}
	}

	/**
	 * Negative progress leaves the row as it is; only 0 and above change the display.
	 */
	private void setData(ViewHolder holder, int itemIndex) {
		TestInfo objTitleInfo = testList.get(itemIndex);
		if (objTitleInfo.Progress >= 0) {
			// Any value below 100, or any item still downloading, shows the download background
			// with a percent label such as "40%"; exactly 100 and not downloading shows the play
			// background with no text.
			if (objTitleInfo.Progress != 100 || objTitleInfo.isDownloading) {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
				holder.testprogess.setText(objTitleInfo.Progress + "%");
			} else {
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));  
				holder.testprogess.setText("");
			}
		}
	}

	/**
	 * Splits seconds into whole minutes and a remainder, e.g. 125 gives 2 and 5, rendered as
	 * "2分5秒"; below 60 only seconds are shown, so 45 gives "45秒".
	 */
	public String transTime(int time) {
		int Minute = time / 60;
		int second = time % 60;
		String postfix = "秒";
		if (Minute > 0) {
			postfix = Minute + "分" + second + postfix;
		} else {
			postfix = second + postfix;
		}

		return postfix;
	}
}
