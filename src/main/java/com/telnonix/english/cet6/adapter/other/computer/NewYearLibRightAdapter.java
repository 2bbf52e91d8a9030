/*
 * Binds each TestInfo of a list to a row showing its title and question total; only the first row
 * also shows two sub-rows with per-part counts from type_sort. Tapping the title starts a session
 * over every question type, while tapping a sub-row calls toBaseDetil with a label and a narrower
 * type list. Each path first requires a stored phone, then branches on the entry's time: 0 stamps
 * the current time, saves it through a lazily created ZDBHelper and launches KaoyanYearBase
 * directly. Any other time opens a dialog to restart, which wipes stored answers and starts at
 * question 0, or to continue from an index saved under the title. Before launching, each path
 * writes page-stat fields into the shared DataManager singleton, and the toBaseDetil paths also
 * log a UserCountInfo record.
 */
package com.telnonix.english.cet6.adapter.other.computer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.computer.KaoyanYearBase;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.util.ArrayList;

public class NewYearLibRightAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, read resources and preferences, build dialogs and start the question
	 * activity.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TestInfo> testList;
	private int screenWidth;
/**
 * Created on the first click that needs the database, then shared by the listeners of every row.
 */
ZDBHelper helper;

	/**
	 * Keeps mList by reference, so changes made to that list later show after
	 * notifyDataSetChanged; mList must not be null, since getCount calls size on it and setBanners
	 * calls clear.
	 */
	public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> mList, int screenwidth) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		testList = mList;
		this.screenWidth = screenwidth;
	}

	/**
	 * Empties the list held until now, unless it is appList itself, before switching to appList.
	 * testList then refers to appList itself, not a copy.
	 */
	public void setBanners(ArrayList<TestInfo> appList) {
		// Compares references: clearing when appList is the same object would also empty the new
		// data.
		if (testList != appList) {
			testList.clear();
		}
		testList = appList;
		// Makes the attached list re-read getCount and re-run getView for visible rows.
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
		// Ids are plain positions, so an id names a different entry once the list is replaced.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup arg2) {
		ViewHolder vh;

		// A null convertView means no row can be recycled, so one is inflated and its child views
		// are cached in a ViewHolder tag; recycled rows read that tag back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_politics_year, null);
			vh = new ViewHolder();
			vh.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
			vh.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
			vh.one_number = (TextView) convertView.findViewById(R.id.one_number);
			vh.two_number = (TextView) convertView.findViewById(R.id.two_number);

			vh.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
			vh.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
			vh.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// index must lie within testList, or get throws.
		final TestInfo curTitleInfo = testList.get(index);

		vh.tv_title.setText(curTitleInfo.title);
		// Appends the "题" suffix to the count, e.g. ques_number 50 shows "50题".
		vh.tv_progess.setText(""+curTitleInfo.ques_number + "题");
		// Each part count is written only when type_sort holds that entry: index 0 feeds
		// one_number, index 1 feeds two_number.
		if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0) {
			vh.one_number.setText(""+curTitleInfo.type_sort.get(0).count + "题");
		}
		if (curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1) {
			vh.two_number.setText(""+curTitleInfo.type_sort.get(1).count + "题");
		}
		
		// Visibility is set on both branches because rows are recycled; a view first bound at
		// position 0 must be hidden again when reused for another position.
		if(index==0){
			vh.one_ll.setVisibility(View.VISIBLE);
			vh.two_ll.setVisibility(View.VISIBLE);
		}else{
			vh.one_ll.setVisibility(View.GONE);
			vh.two_ll.setVisibility(View.GONE);
			
		}
		// Listeners are replaced on every bind, so each click acts on the entry and holder of the
		// latest binding of this view.
		final ViewHolder holder = vh;

		vh.title_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty stored phone sends the user to login and ends the click; calling equals
				// on the result requires loadString to return a non-null string.
				String phone = ConfigManager.Instance(mContext).loadString("phone");
				if (phone.equals("")) {// 如果手机号为空
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}

				// The tapped entry is stored in the shared DataManager before either branch, so it
				// is set whether the session starts directly or through the dialog.
				DataManager.Instance().curTestInfo = curTitleInfo;
				

				// A non-zero time leads to the restart-or-continue dialog instead.
				if (curTitleInfo.time == 0) {
					// 为0 说明没答到题目 点击直接开始做题
					if(helper==null){
						helper = new ZDBHelper(mContext);
					}
					// Stamping the time and saving it means the next tap on this entry finds a
					// non-zero time and shows the dialog.
					long currentTimeMillis = System.currentTimeMillis();
					curTitleInfo.time =currentTimeMillis;
					helper.updateListTestInfo(curTitleInfo);
					
					// isread is set after updateListTestInfo, so at that call only the stamp is
					// new; isread changes in memory only.
					curTitleInfo.isread = 1;
					// Recolours the first sub-row's text to mark the entry as opened, even though
					// the title row was tapped.
					holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
					holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
					
					Intent intent = new Intent();
					intent.setClass(mContext, KaoyanYearBase.class);
					intent.putExtra("position", index);
					intent.putExtra("year",curTitleInfo.year);
					intent.putExtra("title", curTitleInfo.title);
					// "1,2,3,4,5" covers every type; the sub-rows pass "1,2" or "3,4" instead.
					intent.putExtra("type","1,2,3,4,5");
					// This direct-start branch adds no curQuestion extra, unlike the dialog
					// branches, which pass 0 or a saved index.
					intent.putExtra("unittype", "");
					
					// The title path records the fixed label "综合" as PageStats_title; toBaseDetil
					// records its content label there instead.
					DataManager.Instance().PageStats_year = curTitleInfo.year + "";
					DataManager.Instance().PageStats_title = "综合";
					DataManager.Instance().PageStats_index = index + "";
					DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

					DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
					DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
					
					mContext.startActivity(intent);

				} else {

					// The cancel button is labelled restart and the confirm button continue, so
					// setCancelClickListener holds the restart logic.
					new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									if(helper==null){
										helper = new ZDBHelper(mContext);
									}
									// Stored answers for the entry are deleted before the new time
									// is stamped and saved.
									helper.deleteAllBaseTestInfo(curTitleInfo);// 数据库重置
									long currentTimeMillis = System.currentTimeMillis();
									Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
									curTitleInfo.time = currentTimeMillis;
									helper.updateListTestInfo(curTitleInfo);
									
									curTitleInfo.isread = 1;
									
									holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

									Intent intent = new Intent();
									intent.setClass(mContext, KaoyanYearBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year",curTitleInfo.year);
									intent.putExtra("title",  curTitleInfo.title);
									intent.putExtra("type", "1,2,3,4,5");
									intent.putExtra("unittype", "");
									// Restart always begins at question 0.
									intent.putExtra("curQuestion", 0);

									DataManager.Instance().PageStats_year = curTitleInfo.year + "";
									DataManager.Instance().PageStats_title = "综合";
									DataManager.Instance().PageStats_index = index + "";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

									DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
									DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
										
									mContext.startActivity(intent);
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time );
									curTitleInfo.isread = 1;
									
									holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									
									// The resume index is read from preferences under the entry's
									// title, so entries that share a title share one index.
									int curQuestion =  ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);

									Intent intent = new Intent();
									intent.setClass(mContext, KaoyanYearBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year",curTitleInfo.year);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("type", "1,2,3,4,5");
									intent.putExtra("unittype", "");
									intent.putExtra("curQuestion",curQuestion);
									
									DataManager.Instance().PageStats_year = curTitleInfo.year + "";
									DataManager.Instance().PageStats_title = "综合";
									DataManager.Instance().PageStats_index = index + "";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

									DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
									DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
									mContext.startActivity(intent);

								}
							}).show();
				}

			}
		});

		
		// Text is recoloured before toBaseDetil runs, so it changes even when the login or
		// zero-count check returns early.
		vh.one_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;// 取得当前试题
				holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
			
				toBaseDetil(curTitleInfo,holder,index,"客观题","1,2");
				
			}
		});
		
		
		// Same as the first sub-row, but for the second part: label "主观题" with types "3,4".
		vh.two_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DataManager.Instance().curTestInfo = curTitleInfo;// 取得当前试题
				holder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				holder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				toBaseDetil(curTitleInfo,holder,index,"主观题","3,4");
			
				
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so binding skips repeated findViewById; it is
	 * stored as the row's tag.
	 */
	class ViewHolder {
		public TextView tv_title;
		public TextView tv_progess;
		
		public TextView one_tv;
		public TextView two_tv;
		public TextView one_number;
		public TextView two_number;
		public TextView three_tv;
		public TextView four_tv;
		public TextView three_number;
		public TextView four_number;
		
		public LinearLayout title_ll;
		public LinearLayout one_ll;
		public LinearLayout two_ll;
		public LinearLayout three_ll;
		public LinearLayout four_ll;
	}
	
	
	
	/**
	 * 跳转到内容详情页面
	 * @param index
	 * @param curTitleInfo
	 * @param holder
	 */
	private void toBaseDetil(final TestInfo curTitleInfo,final ViewHolder holder,final int index,String content,final String type) {
		// Repeats the title row's login gate, since sub-row clicks reach here without it.
		String phone = ConfigManager.Instance(mContext).loadString("phone");
		if (phone.equals("")) {// 如果手机号为空
			AccountManager.Instace(mContext).Login(mContext);
			return;
		}
		
		// content is matched against these literal labels, and any other value skips the count
		// check. Each check is skipped when type_sort lacks the entry it reads. count is compared
		// as the text "0".
		if("客观题".equals(content)){
			if(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 0
					&& curTitleInfo.type_sort.get(0).count.equals("0")){
				CustomToast.showToast(mContext, "题数量是0", 1000);
				return;
			}
		}else if("主观题".equals(content)){
			if(curTitleInfo.type_sort != null && curTitleInfo.type_sort.size() > 1){
				if(curTitleInfo.type_sort.get(1).count.equals("0")){
					CustomToast.showToast(mContext, "题数量是0", 1000);
					return;
				}
			}
			
		}
		
		// Same time-based branching as the title row, with an analytics record added on each of
		// the three launch paths.
		if (curTitleInfo.time == 0) {
			// 为0 说明没答到题目 点击直接开始做题
			if(helper==null){
				helper = new ZDBHelper(mContext);
			}
			long currentTimeMillis = System.currentTimeMillis();
			curTitleInfo.time = currentTimeMillis;
			helper.updateListTestInfo(curTitleInfo);
			
			curTitleInfo.isread = 1;
			
			
			//埋点
			UserCountInfo userCountInfo = new UserCountInfo();
			// The record names the detail page as target and this list as source; ext1 to ext4
			// carry year, content label, position and title.
			userCountInfo.page_code = "PoliticsBase";
			userCountInfo.page_name = "考研政治做题详情";
			userCountInfo.from_page_code = "PoliticsLib";
			userCountInfo.from_page_name = "心理学考研";
			userCountInfo.from_position_code = "ListView_" + index;
			userCountInfo.from_position_name = "" + curTitleInfo.title;
			// The channel string read from preferences is stored as vendor.
			userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
			userCountInfo.content_type = "test_content_detail";
			userCountInfo.ext1 = curTitleInfo.year+"";  //年份
			userCountInfo.ext2 = "" + content;
			userCountInfo.ext3 = index+"";			//position
			userCountInfo.ext4 =curTitleInfo.title+ "";	//文案
			UIUtils.setPageStatslog(userCountInfo);
			
			
			Intent intent = new Intent();
			intent.setClass(mContext, KaoyanYearBase.class);
			intent.putExtra("position", index);
		
			intent.putExtra("year",curTitleInfo.year);
			intent.putExtra("title",  curTitleInfo.title);
			// type is the comma-separated list handed in by the sub-row, e.g. "1,2" for the first
			// part.
			intent.putExtra("type", ""+type);
			intent.putExtra("unittype", "");
			
			DataManager.Instance().PageStats_year = curTitleInfo.year + "";
			// The sub-row label, not a fixed title, is recorded as PageStats_title.
			DataManager.Instance().PageStats_title = content+"";
			DataManager.Instance().PageStats_index = index + "";
			DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

			DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
			DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
			
			
			mContext.startActivity(intent);

		} else {

			new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("是否继续上一次答题")
					.setContentText("是否继续上一次答题，还是选择重新开始").setCancelText("重新开始").setConfirmText("继续答题").showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							
							if(helper==null){
								helper = new ZDBHelper(mContext);
							}
							// Stored answers are wiped before restamping, matching the title row's
							// restart path.
							helper.deleteAllBaseTestInfo(curTitleInfo);// 数据库重置
							long currentTimeMillis = System.currentTimeMillis();
							Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
							curTitleInfo.time = currentTimeMillis;
							helper.updateListTestInfo(curTitleInfo);
							
							curTitleInfo.isread = 1;
							
							//埋点
							UserCountInfo userCountInfo = new UserCountInfo();
							userCountInfo.page_code = "PoliticsBase";
							userCountInfo.page_name = "考研政治做题详情";
							userCountInfo.from_page_code = "PoliticsLib";
							userCountInfo.from_page_name = "心理学考研";
							userCountInfo.from_position_code = "ListView_" + index;
							userCountInfo.from_position_name = "" + curTitleInfo.title;
							userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							userCountInfo.content_type = "test_content_detail";
							userCountInfo.ext1 = curTitleInfo.year+"";  //年份
							userCountInfo.ext2 = "" + content;
							userCountInfo.ext3 = index+"";			//position
							userCountInfo.ext4 =curTitleInfo.title+ "";	//文案
							UIUtils.setPageStatslog(userCountInfo);
							
							
							Intent intent = new Intent();
							intent.setClass(mContext, KaoyanYearBase.class);
							intent.putExtra("position", index);
							intent.putExtra("year",curTitleInfo.year);
							intent.putExtra("title",  curTitleInfo.title);
							intent.putExtra("type", ""+type);
							intent.putExtra("unittype", "");
							// Restart always starts from the first question.
							intent.putExtra("curQuestion", 0);

							DataManager.Instance().PageStats_year = curTitleInfo.year + "";
							DataManager.Instance().PageStats_title = content+"";
							DataManager.Instance().PageStats_index = index + "";
							DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

							DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
							DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
								
							mContext.startActivity(intent);
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							// Continuing keeps the existing time and does not write to the
							// database.
							Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time );
							curTitleInfo.isread = 1;
							
							
							//埋点
							UserCountInfo userCountInfo = new UserCountInfo();
							userCountInfo.page_code = "PoliticsBase";
							userCountInfo.page_name = "考研政治做题详情";
							userCountInfo.from_page_code = "PoliticsLib";
							userCountInfo.from_page_name = "心理学考研";
							userCountInfo.from_position_code = "ListView_" + index;
							userCountInfo.from_position_name = "" + curTitleInfo.title;
							userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
							userCountInfo.content_type = "test_content_detail";
							userCountInfo.ext1 = curTitleInfo.year+"";  //年份
							userCountInfo.ext2 = "" + content;
							userCountInfo.ext3 = index+"";			//position
							userCountInfo.ext4 =curTitleInfo.title+ "";	//文案
							UIUtils.setPageStatslog(userCountInfo);
							
							// Reads the resume index saved under the title, the same key the title
							// row's continue path uses.
							int curQuestion =  ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);

							Intent intent = new Intent();
							intent.setClass(mContext, KaoyanYearBase.class);
							intent.putExtra("position", index);
							intent.putExtra("year",curTitleInfo.year);
							intent.putExtra("title", curTitleInfo.title);
							intent.putExtra("type", ""+type);
							intent.putExtra("unittype", "");
							intent.putExtra("curQuestion",curQuestion);

							DataManager.Instance().PageStats_year = curTitleInfo.year + "";
							DataManager.Instance().PageStats_title = content+"";
							DataManager.Instance().PageStats_index = index + "";
							DataManager.Instance().PageStats_Number_text = curTitleInfo.title + "";

							DataManager.Instance().FragmentTitleCode = "PoliticsLib";// 页面code
							DataManager.Instance().FragmentTitleName = "考研政治列表";// 页面名
							mContext.startActivity(intent);

						}
					}).show();
		}
		
	}
	
	/**
	 * 计算下载百分比
	 * 
	 * @param total
	 * @param cur
	 * @return
	 */
	public int getProgressValue(long total, long cur) {

		// A total of -1 yields 0 without dividing; a total of 0 makes the long division throw
		// ArithmeticException.
		if (total == -1) {
			return 0;

		} else {
			// Multiplies before dividing so integer division keeps precision: total 200, cur 50
			// gives 5000 / 200 = 25.
			return (int) (cur * 100 / total);

		}

	}
	
	/**
	 * Splits seconds into minutes and remainder: 125 gives min 2, sec 5, so "2分5秒"; 45 gives min
	 * 0, so "45秒".
	 */
	public String transTime(int time) {
		int min = time / 60;
		int sec = time % 60;

		// Only whole minutes above zero add the minute part; a negative time such as -30 yields
		// "-30秒".
		if (min > 0) {// 包含分钟
			return min + "分" + sec + "秒";

		} else {// 不足一分钟
			return sec + "秒";

		}

	}
}
