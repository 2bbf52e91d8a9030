/*
 * Binds a list of TestInfo items to rows in a list view and turns a row tap into the start of a
 * practice session. getView reuses recycled rows through a ViewHolder kept as the view tag, sets
 * each title and its colour from the read flag, and attaches a click listener. On a tap, a user
 * with no saved phone is sent to login. Otherwise a saved question index decides whether to start
 * at once or offer a dialog to restart or continue. Every launch path marks the item read, logs
 * page statistics, fills the DataManager singleton and starts KaoyanBase. setData and updateView
 * draw download progress onto an existing row.
 */
package com.telnonix.english.cet6.adapter.other.e333;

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
import com.telnonix.english.cet6.activity.questionbank.e333.KaoyanBase;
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
	/**
	 * Created lazily by the first click that needs it, then reused by every later click on any
	 * row.
	 */
	ZDBHelper helper = null;
	private int screenWidth;
	/**
	 * Holds the caller's list by reference, so outside changes to that list show up in getCount
	 * and getView.
	 */
	private ArrayList<TestInfo> testList;
	private Context mContext; 
	private LayoutInflater mInflater;
	DownloadManager mDownloadManager;
	
	/**
	 * Forwarded unchanged as the "parent_title" extra on every launch.
	 */
	String mChapterParentTitle = "";

	public NewTestLibFragmentAdapter(Context context, ArrayList<TestInfo> testList,DownloadManager downloadManager, int screenWidth,String chapterParentTitle){
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth; 
		this.mDownloadManager = downloadManager;
		this.mChapterParentTitle = chapterParentTitle;
	}
	
	 /**
	  * Empties the previously held list object in place before adopting the new one. Anyone else
	  * holding that old list sees it empty. Passing the same object that is already held keeps its
	  * contents.
	  */
	 public void setBanners(ArrayList<TestInfo> list){
	        if (testList != list)
	            testList.clear();
	        this.testList = list;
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
		// The row position doubles as the id, so an id names a different item once the list is
		// replaced or reordered.
		return position;
	}
	
	/**
	 * Caches each row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder{
		public TextView tv_type;
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView fengzhi;
		public TextView testprogess;
		public LinearLayout linearLayout;
		public LinearLayout detail;
		public LinearLayout ad;
		public ImageView ri_img;
		public LinearLayout total_ll;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.politis_testlib_in, null);
			holder = new ViewHolder();
			holder.testprogess =(TextView) (convertView.findViewById(R.id.tv_progess));
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) convertView.findViewById(R.id.tv_fengzhi);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout)convertView.findViewById(R.id.total_ll);
			// The holder is stored as the tag, and updateView depends on it being there.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Captured as final so the click listener and dialog callbacks act on the item bound at
		// this moment.
		final TestInfo curTitleInfo= testList.get(index);
		holder.title.setText(curTitleInfo.title);
		if(curTitleInfo.isread==1){
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		}else{
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		// Hidden on every bind so a recycled row never carries over the progress block of the item
		// it showed before.
		holder.linearLayout.setVisibility(View.GONE);
		final ViewHolder viewHolder = holder;
		// A new listener replaces the one from the row's previous use, so a tap always refers to
		// the item now bound.
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				// An empty saved phone is treated as not logged in; only the login flow starts and
				// nothing is launched.
				if(phone.equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					// saved question index of the previous attempt, 0 if none
					final int preIndex= ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id +curTitleInfo.chapter_parent_id);
					// Zero means no earlier attempt, so the session starts directly and
					// curQuestion is preIndex, which is 0.
					if(preIndex==0){
						if (helper == null) helper = new ZDBHelper(mContext);
	            		long currentTimeMillis = System.currentTimeMillis();
	            		Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
						// The start time is written to the item and then saved through the helper
						// before the activity starts.
						curTitleInfo.time=currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);
						  curTitleInfo.isread=1;
	 					   viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
	 					  // The same statistics record is built in all three launch paths; only
	 					  // the log text and curQuestion differ between them.
	 					  UserCountInfo info = new UserCountInfo();
	 						info.page_code ="KaoyanBase";
	 						info.page_name = "教育学考研做题详情";
	 						info.from_page_code = "TestFragment";
	 						info.from_page_name = "题库";
	 						info.from_position_code = "ListView_"+index;
	 						info.from_position_name = ""+curTitleInfo.title;
	 						info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
	 						info.content_type = "test_content_detail";
	 						info.ext1 = ""+curTitleInfo.chapter_id;
	 						info.ext2 = ""+curTitleInfo.title;
	 						info.ext3 = ""+curTitleInfo.id;
	 						info.ext4 = ""+curTitleInfo.title;
	 						UIUtils.setPageStatslog(info);
						Intent intent = new Intent();
							intent.setClass(mContext, KaoyanBase.class);
						intent.putExtra("position", index);
						intent.putExtra("year", curTitleInfo);
						intent.putExtra("title", curTitleInfo.title);
						intent.putExtra("parent_title", mChapterParentTitle);
						intent.putExtra("curQuestion", preIndex);
						// The singleton is filled before startActivity, so it already holds this
						// item when the new screen opens.
						DataManager.Instance().curTestInfo = curTitleInfo;
						DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
						DataManager.Instance().PageStats_title = curTitleInfo.title;
						DataManager.Instance().PageStats_index = curTitleInfo.id+"";
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
						mContext.startActivity(intent);
						
					}else{
						// The cancel button ("重新开始") restarts the attempt and the confirm button
						// ("继续答题") continues it.
						new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("是否继续上一次答题")
						.setContentText("是否继续上一次答题，还是选择重新开始")
						.setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();	
								if (helper == null) helper = new ZDBHelper(mContext);
								// Only the restart path calls deleteAllBaseTestInfo, before it
								// refreshes the time. It forces curQuestion to 0, but the saved
								// preIndex key is not reset here.
								helper.deleteAllBaseTestInfo(curTitleInfo);
								long currentTimeMillis = System.currentTimeMillis();
			            		Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
								curTitleInfo.time=currentTimeMillis;
								helper.updateListTestInfo(curTitleInfo);
								  curTitleInfo.isread=1;
			 				   viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
			 				  UserCountInfo info = new UserCountInfo();
			 					info.page_code ="KaoyanBase";
			 					info.page_name = "教育学考研做题详情";
			 					info.from_page_code = "TestFragment";
			 					info.from_page_name = "题库";
			 					info.from_position_code = "ListView_"+index;
			 					info.from_position_name = ""+curTitleInfo.title;
			 					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
			 					info.content_type = "test_content_detail";
			 					info.ext1 = ""+curTitleInfo.chapter_id;
			 					info.ext2 = ""+curTitleInfo.title;
			 					info.ext3 = ""+curTitleInfo.id;
			 					info.ext4 = ""+curTitleInfo.title;
			 					UIUtils.setPageStatslog(info);
								Intent intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", index);
									intent.putExtra("curQuestion", 0);
									intent.putExtra("year", curTitleInfo);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);
									DataManager.Instance().curTestInfo = curTitleInfo;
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
								// Continuing leaves the stored time and database untouched; it
								// only logs the existing time and resumes at preIndex.
								Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
								   curTitleInfo.isread=1;
			 				   viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
			 				  UserCountInfo info = new UserCountInfo();
			 					info.page_code ="KaoyanBase";
			 					info.page_name = "教育学考研做题详情";
			 					info.from_page_code = "TestFragment";
			 					info.from_page_name = "题库";
			 					info.from_position_code = "ListView_"+index;
			 					info.from_position_name = ""+curTitleInfo.title;
			 					info.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
			 					info.content_type = "test_content_detail";
			 					info.ext1 = ""+curTitleInfo.chapter_id;
			 					info.ext2 = ""+curTitleInfo.title;
			 					info.ext3 = ""+curTitleInfo.id;
			 					info.ext4 = ""+curTitleInfo.title;
			 					UIUtils.setPageStatslog(info);
								Intent intent = new Intent();
									intent.setClass(mContext, KaoyanBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year", curTitleInfo);
									intent.putExtra("curQuestion", preIndex);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("parent_title", mChapterParentTitle);
									DataManager.Instance().curTestInfo = curTitleInfo;
									DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									DataManager.Instance().PageStats_title = curTitleInfo.title;
									DataManager.Instance().PageStats_index = curTitleInfo.id+"";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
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
	 * 计算下载进度百分比
	 */
	public int getProgressValue(long total,long current){
		// A total of -1 is treated as unknown size and gives 0. Otherwise the percentage
		// truncates, for example total 200 and current 50 give 5000 / 200 = 25.
		if (total == -1) {
			return 0;
		}
		return (int) ((current * 100) / total);
	}
	
	private void setData(ViewHolder holder,int index){
		TestInfo info = testList.get(index);
		// A negative Progress leaves the row as it was, including whatever a recycled view last
		// showed.
		if (info.Progress>=0) {//显示界面的逻辑
			// For example Progress 100 with isDownloading false shows the play background and no
			// text, while Progress 40 shows the download background and "40%".
			if (info.Progress == 100 && (!info.isDownloading)) {//下载已经完成且没有正在下载，显示播放图标
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			} else {//下载进度不为空（即进入下载队列），显示下载图标和进度
				holder.linearLayout.setBackgroundDrawable((mContext.getResources().getDrawable(R.drawable.download_go)));
				holder.testprogess.setText(info.Progress+"%");
			}
		}
	}
	/**
	 * itemView must be a row created by getView, because its tag is cast to ViewHolder. A null
	 * view is ignored, for example a row scrolled off screen.
	 */
	public void updateView(View itemView, int itemIndex) {
		if (itemView == null)
			return;
		final ViewHolder viewHolder = (ViewHolder) itemView.getTag();
		// The progress text view is looked up again from the row before it is redrawn.
		viewHolder.testprogess = (TextView) itemView.findViewById(R.id.tv_progess);
		setData(viewHolder, itemIndex);

	}
	/**
	 * Splits whole seconds into minutes and the remainder, for example 125 gives 2 and 5, so
	 * "2分5秒", and 45 gives "45秒" because the minute part is 0.
	 */
	public String transTime(int time){
		int minute = time / 60;
		int second = time % 60;

		return (minute > 0) ? (minute + "分" + second + "秒") : (second + "秒");
	}


}
