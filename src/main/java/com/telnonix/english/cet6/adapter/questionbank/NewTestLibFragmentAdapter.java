/*
 * Lists tests as titled rows, coloured by whether each has been opened, and on tap sends the user
 * either to login or into the KaoyanBase answering screen. A tap looks up a saved question index
 * for the test. Zero starts at once; a non-zero index asks whether to continue or restart, and
 * restarting deletes saved data first. Every launch logs a page-stats record, fills DataManager
 * singleton fields and passes the test through intent extras. updateView refreshes one visible
 * row's download progress through setData.
 */
package com.telnonix.english.cet6.adapter.questionbank;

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
import com.telnonix.english.cet6.activity.questionbank.politics.KaoyanBase;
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
	private Context mContext;
	private LayoutInflater mInflater;
	private int screenWidth;
	private ArrayList<TestInfo> testList;
	DownloadManager mDownloadManager;
	/**
	 * Sent unchanged to every launched test as the parent_title extra.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> list, DownloadManager downloadManager, int screenW,String Chapter) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = list;
		screenWidth = screenW;
		mDownloadManager = downloadManager;
		mChapterParentTitle = Chapter;

	}


	/**
	 * The previously held list, when it is not the new one, is cleared in place before the switch,
	 * so any other holder of that old list sees it emptied.
	 */
	public void setBanners(ArrayList<TestInfo> banners)
	{
		if (testList != banners) {
			testList.clear();
		}
		testList = banners;
		// Tells the list view to rebind rows from the newly assigned list.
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
    /**
     * Created lazily on the first tap that needs the database, then shared by the handlers of all
     * rows.
     */
    ZDBHelper helper = null;
	@Override
	public View getView(final int index, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.politis_testlib_in, null);

			holder = new ViewHolder();
			holder.testprogess= (TextView)convertView.findViewById(R.id.tv_progess);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tixing= (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang= (TextView) convertView.findViewById(R.id.tv_shichang);
			holder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi= (TextView) convertView.findViewById(R.id.tv_fengzhi);
			holder.linearLayout= (LinearLayout) convertView.findViewById(R.id.ll_progess);
			holder.detail= (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.ad= (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img=(ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll= (LinearLayout) convertView.findViewById(R.id.total_ll);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TestInfo  curTitleInfo = testList.get(index);
		holder.title.setText(curTitleInfo.title);
		// An isread of 1 marks a test already opened, and any other value uses the normal colour.
		// Both branches set a colour because a recycled row would otherwise keep the colour of the
		// item it showed before.
		if (curTitleInfo.isread==1){
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		}else {
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// The progress area is hidden on every bind; setData only restyles it and does not make it
		// visible.
		holder.linearLayout.setVisibility(View.GONE);

		// Final alias captured by the click and dialog handlers. The listener is reinstalled on
		// each bind, so it always pairs with the curTitleInfo of that same bind.
		final ViewHolder viewHolder = holder;
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty saved phone value is treated as not logged in, so the tap only opens
				// login and no test is launched.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					} else {

						// last answered question of this test, 0 when not started
						final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid+curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id );

						// The index is read under a key built from appid, chapter_id and
						// chapter_parent_id, so each test in each chapter keeps its own resume
						// point.
						if (preIndex == 0) {
							if (helper == null) {
								helper = new ZDBHelper(mContext);
							}
							// Fresh start: the current time in milliseconds is put on the item and
							// saved through updateListTestInfo before the screen opens.
							long curPlayTime=System.currentTimeMillis();
                            Log.i("currentTimeMillis", "onClick:00== "+curPlayTime);
							curTitleInfo.time=curPlayTime;
							helper.updateListTestInfo(curTitleInfo);
							// The in-memory item is marked read and the title recoloured at once,
							// so the row looks read without a reload.
							curTitleInfo.isread=1;
							viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


							// The same page-stats record is built in all three launch paths; only
							// the tapped index and the item's fields change it.
							UserCountInfo userCountInfo = new UserCountInfo();
							userCountInfo.page_code = KaoyanBase.class.getSimpleName();
							userCountInfo.page_name = "英语六级做题详情";
							userCountInfo.from_page_code = "TestFragment";
							userCountInfo.from_page_name = "题库";
							userCountInfo.from_position_code = "ListView_" + index;
							userCountInfo.from_position_name = curTitleInfo.title + "";
							userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
							userCountInfo.content_type = "test_content_detail";
							userCountInfo.ext1 = curTitleInfo.chapter_id + "";
							userCountInfo.ext2 = curTitleInfo.title + "";
							userCountInfo.ext3 = curTitleInfo.id + "";
							userCountInfo.ext4 = curTitleInfo.title + "";
							UIUtils.setPageStatslog(userCountInfo);
							Intent intent = new Intent();
							intent.setClass(mContext, KaoyanBase.class);
							intent.putExtra("position", index);
							intent.putExtra("year", curTitleInfo);
							intent.putExtra("title", curTitleInfo.title);
							intent.putExtra("parent_title", mChapterParentTitle);
							// preIndex is always 0 on this path, so the test opens at its first
							// question.
							intent.putExtra("curQuestion", preIndex);
							// These singleton fields are assigned before startActivity, so they
							// already describe this test when the launch happens.
							DataManager.Instance().curTestInfo = curTitleInfo;
							DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
							DataManager.Instance().PageStats_title = curTitleInfo.title;
							DataManager.Instance().PageStats_index = curTitleInfo.id + "";
							DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
							mContext.startActivity(intent);

					} else {

							// dialog type 3: warning style
							new SweetAlertDialog(mContext, 3)
									.setTitleText("是否继续上一次答题")
									.setContentText("是否继续上一次答题，还是选择重新开始")
									.setCancelText("重新开始")
									.setConfirmText("继续答题")
									.showCancelButton(true)
									.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Restart: the dialog closes first, then
											// deleteAllBaseTestInfo removes the stored data for
											// this test before a new start time is written.
											sDialog.dismiss();

											if (helper == null) {
												helper = new ZDBHelper(mContext);
											}

											helper.deleteAllBaseTestInfo(curTitleInfo);
											long curPlayTime=System.currentTimeMillis();
                                            Log.i("currentTimeMillis", "onClick:重新== "+curPlayTime);
											curTitleInfo.time=curPlayTime;
											helper.updateListTestInfo(curTitleInfo);
											curTitleInfo.isread=1;
											viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

											UserCountInfo userCountInfo = new UserCountInfo();
											userCountInfo.page_code = KaoyanBase.class.getSimpleName();
											userCountInfo.page_name = "英语六级做题详情";
											userCountInfo.from_page_code = "TestFragment";
											userCountInfo.from_page_name = "题库";
											userCountInfo.from_position_code = "ListView_" + index;
											userCountInfo.from_position_name = curTitleInfo.title + "";
											userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
											userCountInfo.content_type = "test_content_detail";
											userCountInfo.ext1 = curTitleInfo.chapter_id + "";
											userCountInfo.ext2 = curTitleInfo.title + "";
											userCountInfo.ext3 = curTitleInfo.id + "";
											userCountInfo.ext4 = curTitleInfo.title + "";
											UIUtils.setPageStatslog(userCountInfo);
											Intent intent = new Intent();
											intent.setClass(mContext, KaoyanBase.class);
											intent.putExtra("position", index);
											// Restarting ignores preIndex and always begins at
											// question 0.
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
									})
									.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Continue: no new time is written and the database is
											// not touched, so the earlier start time on the item
											// is kept and is only logged here.
											sDialog.dismiss();

                                            Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
											curTitleInfo.isread=1;
											viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

											UserCountInfo userCountInfo = new UserCountInfo();
											userCountInfo.page_code = KaoyanBase.class.getSimpleName();
											userCountInfo.page_name = "英语六级做题详情";
											userCountInfo.from_page_code = "TestFragment";
											userCountInfo.from_page_name = "题库";
											userCountInfo.from_position_code = "ListView_" + index;
											userCountInfo.from_position_name = curTitleInfo.title + "";
											userCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
											userCountInfo.content_type = "test_content_detail";
											userCountInfo.ext1 = curTitleInfo.chapter_id + "";
											userCountInfo.ext2 = curTitleInfo.title + "";
											userCountInfo.ext3 = curTitleInfo.id + "";
											userCountInfo.ext4 = curTitleInfo.title + "";
											UIUtils.setPageStatslog(userCountInfo);
											Intent intent = new Intent();
											intent.setClass(mContext, KaoyanBase.class);
											intent.putExtra("position", index);
											intent.putExtra("year", curTitleInfo);
											// Resumes at the saved question index read when the
											// row was tapped.
											intent.putExtra("curQuestion",  preIndex);
											intent.putExtra("title", curTitleInfo.title);
											intent.putExtra("parent_title", mChapterParentTitle);
											DataManager.Instance().curTestInfo = curTitleInfo;
											DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
											DataManager.Instance().PageStats_title = curTitleInfo.title;
											DataManager.Instance().PageStats_index = curTitleInfo.id+ "";
											DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";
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




	class  ViewHolder {

		public LinearLayout ad;
		public LinearLayout detail;
		public LinearLayout linearLayout;
		public TextView testprogess;
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView fengzhi;
		public TextView tv_type;
		public ImageView ri_img;
		public LinearLayout total_ll;
	}


	/**
	 * Returns 0 when the total is -1, otherwise cur*100/all truncated, e.g. all=400, cur=100 gives
	 * 25.
	 */
	public int getProgressValue(long all, long cur) {
		if (all == -1) {
			return 0;
		} else {
			return (int) ((cur * 100) / all);
		}
	}

	/**
	 * A negative Progress leaves the row unchanged. At 100 with no download running, the row shows
	 * the play background and no text. Any value from 0 to 99, or 100 while still downloading,
	 * shows the download background and the percentage, e.g. 42 shows 42%.
	 */
	private void setData(ViewHolder holder, int position) {
		TestInfo homeLesson = testList.get(position);
		if(homeLesson.Progress>=0)
		{
			if(homeLesson.Progress == 100 && !homeLesson.isDownloading)
			{
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			}
			else
			{
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
				holder.testprogess.setText(String.valueOf(homeLesson.Progress)+"%");
			}
		}
	}

	/**
	 * Refreshes one row without a full rebind, and a null view is ignored. Otherwise the holder in
	 * the view's tag is reused, its progress text view is looked up again, and setData applies the
	 * item at postion. The view must have come from getView so that its tag holds a ViewHolder.
	 */
	public void updateView(View view, int postion) {
		if (view != null) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.testprogess = (TextView)view.findViewById(R.id.tv_progess);
			setData(holder, postion);
		}
	}

	/**
	 * Splits seconds into minutes and remainder: 61 gives 1分1秒, while 59 gives 59秒 since the
	 * minute part is left out at zero.
	 */
	public String transTime(int time)
	{
		int minuts = time/60;
		int second = time % 60;
		
		if(minuts > 0)
		{
			return String.valueOf(minuts) + "分" + second
					+ "秒";
		}
		else
		{
			return second
					+ "秒";
		}
	}
	
}
