/*
 * Backs a list of TestInfo rows, showing each title in a colour that marks whether it has been
 * read, and wiring a tap handler that opens KaoyanYearBase. A tap first checks the stored phone
 * value and sends the user to login when it is empty. Otherwise it reads a saved question index
 * keyed from appid, chapter_id and chapter_parent_id: zero starts the test directly, while any
 * other value shows a dialog to restart from question 0 or continue from that index. Each launch
 * path logs a page-stats record, marks the item read and fills shared DataManager fields before
 * starting the activity. setData and updateView redraw a row's download progress in place.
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
import com.telnonix.english.cet6.activity.questionbank.e333.KaoyanYearBase;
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

public class NewCollageFragmentAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private int screenWidth;
	private ArrayList<TestInfo> testList;	
 	DownloadManager mDownloadManager;
	private Context mContext;
	/**
	 * Created lazily by the first tap that needs it, then shared by every row's listeners.
	 */
	ZDBHelper helper = null;
	/**
	 * Sent as the "parent_title" extra on all three launch paths.
	 */
	String mChapterParentTitle = "";
	
	public NewCollageFragmentAdapter(Context context,ArrayList<TestInfo> _testlist,DownloadManager downloadManager,int width,String parent_title) {
		super();
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = _testlist;	
		this.screenWidth = width;
		mDownloadManager = downloadManager;
		mChapterParentTitle = parent_title;
 	}
    /**
     * The current list is cleared in place before the new one is taken. Any other holder of the
     * old list sees it emptied, and passing the list already held keeps its contents.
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
	public Object getItem(int arg0) {
		return testList.get(arg0);
	}

    /**
     * Stored as the row view's tag, so a recycled row reuses these lookups instead of calling
     * findViewById again.
     */
    class ViewHolder {
        public TextView title;
        public TextView fengzhi;
        public TextView tv_type;
        public TextView tixing;
        public TextView shichang;
        public TextView testprogess;
        public LinearLayout linearLayout;
        
        public LinearLayout detail;
        
        public LinearLayout total_ll;
        public ImageView ri_img;
        public LinearLayout ad;
    }

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // 创建对应的holder和convertView
            convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
            holder = new ViewHolder();
            holder.testprogess = (TextView) convertView.findViewById(R.id.tv_progess);           
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
            holder.shichang = (TextView) convertView.findViewById(R.id.tv_shichang);
            holder.tv_type =  (TextView) convertView.findViewById(R.id.tv_type);
            holder.fengzhi =  (TextView) convertView.findViewById(R.id.tv_fengzhi);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_progess);
            holder.detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad); 
            holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);          
            holder.total_ll = (LinearLayout) convertView.findViewById(R.id.total_ll);
             
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Both branches set the colour because a recycled row still carries the previous item's
        // colour.
        final TestInfo curTitleInfo = testList.get(index);
        holder.title.setText(curTitleInfo.title);
        if(curTitleInfo.isread == 1){
        	holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
        }else{
        	holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
	     // The progress area is hidden on every bind; only updateView through setData changes its
	     // background and text.
	     holder.linearLayout.setVisibility(View.GONE);
        // A new listener is attached on each bind so it captures this position's item and holder.
        holder.total_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
	    	  	// When the stored phone value is empty, the tap only starts login and goes no
	    	  	// further.
	    	  	if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
	    	  		AccountManager.Instace(mContext).Login(mContext);
	    	  		return;
	    	  	}
				// Declared final so the dialog's listeners can pass the same saved index on.
				final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.appid + curTitleInfo.chapter_id+curTitleInfo.chapter_parent_id);
				
	    	  	// A saved index of zero means there is no earlier attempt, so the test opens
	    	  	// without asking.
	    	  	if(preIndex == 0){
	    	  		//没有上次答题记录 直接进入
				    if(helper == null){
						helper = new ZDBHelper(mContext);
					}
				    
			     long CurTime = System.currentTimeMillis();
			     Log.i("currentTimeMillis", "onClick:00== "+CurTime);
			     // The open time is written to the item and persisted before the item is marked
			     // read.
			     curTitleInfo.time = CurTime;
					helper.updateListTestInfo(curTitleInfo);
     				curTitleInfo.isread = 1;
		        	holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

					UserCountInfo userCountInfo = new UserCountInfo();
					userCountInfo.page_code = "KaoyanBase";
					userCountInfo.page_name = "教育学考研做题详情";
					userCountInfo.from_page_code = "TestFragment";
					userCountInfo.from_page_name = "题库";
					// Records where the tap came from; for example, index 3 gives "ListView_3".
					userCountInfo.from_position_code = "ListView" + "_" + index;
					userCountInfo.from_position_name = curTitleInfo.title+ "";
					userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
					userCountInfo.content_type = "test_content_detail";
					userCountInfo.ext1 = curTitleInfo.chapter_id+"";
					userCountInfo.ext2 = curTitleInfo.title+"";
					userCountInfo.ext3 = curTitleInfo.id+"";
					userCountInfo.ext4 = curTitleInfo.title+"";
					UIUtils.setPageStatslog(userCountInfo);
					
					Intent _intent = new Intent();
					_intent.setClass(mContext, KaoyanYearBase.class);
					_intent.putExtra("position", index);
					// putExtra only accepts an object here if TestInfo is Serializable or
					// Parcelable.
					_intent.putExtra("year", curTitleInfo);
					_intent.putExtra("title", curTitleInfo.title);
					_intent.putExtra("parent_title", mChapterParentTitle);
					// On this path preIndex is 0, so the test starts at the first question.
					_intent.putExtra("curQuestion",preIndex);
				     // These singleton fields are set before startActivity so the opened screen
				     // can read them.
				     DataManager.Instance().curTestInfo = curTitleInfo;
				     DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
				     DataManager.Instance().PageStats_title = curTitleInfo.title;
				     DataManager.Instance().PageStats_index = curTitleInfo.id+"";
				     DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
					mContext.startActivity(_intent);
				} else {
					// display sweet alert
					new SweetAlertDialog(mContext,
							3)
							.setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始")
							.setCancelText("重新开始")
							.setConfirmText("继续答题").showCancelButton(true)
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sDialog) {
											// Restart: the dialog closes, this test's stored
											// answers are deleted, and a new open time is saved.
											sDialog.dismiss();
								    	    if(helper == null){
								    	    	helper = new ZDBHelper(mContext);
									    	}
									        // Deletion runs before updateListTestInfo, so the time
									        // written afterwards is not removed with the old
									        // answers.
									        helper.deleteAllBaseTestInfo(curTitleInfo);
											long CurTime = System.currentTimeMillis();
											Log.i("currentTimeMillis", "onClick:重新== "+CurTime);
											curTitleInfo.time = CurTime;
											helper.updateListTestInfo(curTitleInfo);
											curTitleInfo.isread = 1;
											holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
											UserCountInfo userCountInfo = new UserCountInfo();
											userCountInfo.page_code = "KaoyanBase";
											userCountInfo.page_name = "教育学考研做题详情";
											userCountInfo.from_page_code = "TestFragment";
											userCountInfo.from_page_name = "题库";
											userCountInfo.from_position_code = "ListView" + "_" + index;
											userCountInfo.from_position_name = curTitleInfo.title+ "";
											userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
											userCountInfo.content_type = "test_content_detail";
											userCountInfo.ext1 = curTitleInfo.chapter_id+"";
											userCountInfo.ext2 = curTitleInfo.title+"";
											userCountInfo.ext3 = curTitleInfo.id+"";
											userCountInfo.ext4 = curTitleInfo.title+"";
											UIUtils.setPageStatslog(userCountInfo);
											Intent _intent = new Intent();
											_intent.setClass(
													mContext,
													KaoyanYearBase.class);
											_intent.putExtra(
													"position", index);
											// Restart always opens at question 0, whatever index
											// was saved.
											_intent.putExtra("curQuestion",0);
											_intent.putExtra("year",curTitleInfo);
											_intent.putExtra("title",curTitleInfo.title);
											_intent.putExtra("parent_title", mChapterParentTitle);
									        DataManager.Instance().curTestInfo = curTitleInfo;
									        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									        DataManager.Instance().PageStats_title = curTitleInfo.title;
									        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
									        DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
											mContext.startActivity(_intent);
										}
									})
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(SweetAlertDialog sDialog) {
											// Continue: no time is written and no stored data is
											// touched; only the read flag and colour change.
											sDialog.dismiss();
											//继续
											Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
											curTitleInfo.isread = 1;
											holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
											
											UserCountInfo userCountInfo = new UserCountInfo();
											userCountInfo.page_code = "KaoyanBase";
											userCountInfo.page_name = "教育学考研做题详情";
											userCountInfo.from_page_code = "TestFragment";
											userCountInfo.from_page_name = "题库";
											userCountInfo.from_position_code = "ListView" + "_" + index;
											userCountInfo.from_position_name = curTitleInfo.title+ "";
											userCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
											userCountInfo.content_type = "test_content_detail";
											userCountInfo.ext1 = curTitleInfo.chapter_id+"";
											userCountInfo.ext2 = curTitleInfo.title+"";
											userCountInfo.ext3 = curTitleInfo.id+"";
											userCountInfo.ext4 = curTitleInfo.title+"";
											UIUtils.setPageStatslog(userCountInfo);
											
											Intent _intent = new Intent();
											_intent.setClass(
													mContext,
													KaoyanYearBase.class);
											_intent.putExtra(
													"position", index);
											_intent.putExtra("year",curTitleInfo);
											// Passes the saved index, so the test resumes where
											// the earlier attempt stopped.
											_intent.putExtra("curQuestion",preIndex);
											_intent.putExtra("title",curTitleInfo.title);
											_intent.putExtra("parent_title", mChapterParentTitle);
									        DataManager.Instance().curTestInfo = curTitleInfo;
									        DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
									        DataManager.Instance().PageStats_title = curTitleInfo.title;
									        DataManager.Instance().PageStats_index = curTitleInfo.id+"";
											DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
											mContext.startActivity(_intent);
										}
									}).show();
				}
				
			}
		});
      
      return convertView;

	}

	 /**
	  * Returns a whole percent, with -1 meaning the size is unknown; e.g. max 200 and current 50
	  * give 5000 / 200 = 25. A max of 0 throws ArithmeticException from the long division.
	  */
	 public int getProgressValue(long max, long current) {
	        if (max == -1) {
	            return 0;
	        }
	        return (int) ((current * 100) / max);
	 }
	 /**
	  * A negative Progress leaves the row unchanged. A value of 100 with no download running shows
	  * the play background and no text. Any other value shows the download background and the
	  * number, e.g. 42 becomes "42%".
	  */
	 private void setData(ViewHolder holder, int position) {
		 TestInfo Update = null;
 		 Update = testList.get(position);
		 if(Update.Progress >= 0){
			 if(Update.Progress == 100 && !Update.isDownloading){
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.play_go));
				holder.testprogess.setText("");
			 }else{
				holder.linearLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.download_go));
				holder.testprogess.setText(Update.Progress + "%");
			 }
			   
		 }
	 }
	 // 更新下载过程中的进度
	 public void updateView(View view, int position) {
		 // The view must be a row built by getView, because its tag is cast to ViewHolder.
		 if (view == null) {
		      return;
		    }
		 ViewHolder holder = (ViewHolder) view.getTag();
		 // tv_progess is looked up again here before setData writes to it.
		 holder.testprogess = (TextView) view.findViewById(R.id.tv_progess);
		 setData(holder, position);
	 }
	 
	 /**
	  * Splits seconds into minutes and seconds, e.g. 125 gives "2分5秒" and 45 gives "45秒". A
	  * negative input such as -5 has minute 0 and comes out as "-5秒".
	  */
	 public String transTime(int time) {
	        int minute = 0;
	        int second = 0;

	        minute = time / 60;
	        second = time % 60;
	        if (minute > 0) {
	            return minute + "分" + second + "秒";
	        } else {
	            return second + "秒";
	        }
	    }
}
