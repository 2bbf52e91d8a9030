/*
 * Drives a list of exam papers where each row shows a paper's title and total question count, and
 * opens the question screen KaoyanYearBase when tapped. getView binds a recycled row and attaches
 * click listeners; the title row launches all question types, while the two sub-rows (shown only
 * on the first row) go through toBaseDetil with a narrower type filter. Every launch path first
 * requires a stored phone value; if it is empty, AccountManager login starts instead. A paper
 * whose time is 0 opens directly and is stamped with the current time, while a stamped paper asks
 * whether to restart or continue. Before each launch the paper and page context are written into
 * the shared DataManager singleton.
 */
package com.telnonix.english.cet6.adapter.other.education;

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
import com.telnonix.english.cet6.activity.questionbank.e311.KaoyanYearBase;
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

/**
 * Adapter over a mutable list of TestInfo; the same TestInfo objects are mutated in place (time,
 * isread) when rows are clicked, so the caller's list sees those changes.
 */
public class NewYearLibRightAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources, preferences, the database helper and startActivity, so it
	 * must be a Context that can start activities.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TestInfo> testList;

	/**
	 * Stored from the constructor but not read anywhere in this class.
	 */
	private int screenWidth;

	public NewYearLibRightAdapter(Context context, ArrayList<TestInfo> testList, int screenWidth) {
		this.mContext = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = testList;
		this.screenWidth = screenWidth;
	}
	/**
	 * Replaces the backing list and refreshes the view; when a different list is passed, the old
	 * list object is cleared first, so any other holder of that old list sees it emptied.
	 */
	public void setBanners(ArrayList<TestInfo> testList){
		// The identity check avoids clearing the list when the caller passes back the same
		// instance, which would wipe the data being installed.
		if (this.testList != testList) {
			this.testList.clear();
		}
		this.testList = testList;
		notifyDataSetChanged();
	}
	/**
	 * Row count comes straight from the current list, so a null list passed to setBanners would
	 * fail here.
	 */
	@Override
	public int getCount() {
		return testList.size();
	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	/**
	 * Ids are just positions, so they are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one paper row using the ViewHolder pattern and wires three click targets, all
	 * capturing this row's index and TestInfo as finals.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a fresh inflation looks up child views; recycled rows reuse the holder stored in
		// the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_politics_year, null);
			holder = new ViewHolder();

			holder.tv_progess = (TextView) convertView.findViewById(R.id.tv_progess);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.one_tv = (TextView) convertView.findViewById(R.id.one_tv);
			holder.two_tv = (TextView) convertView.findViewById(R.id.two_tv);
			holder.one_number = (TextView) convertView.findViewById(R.id.one_number);
			holder.two_number = (TextView) convertView.findViewById(R.id.two_number);
			holder.title_ll = (LinearLayout) convertView.findViewById(R.id.title_ll);
			holder.one_ll = (LinearLayout) convertView.findViewById(R.id.one_ll);
			holder.two_ll = (LinearLayout) convertView.findViewById(R.id.two_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TestInfo curTitleInfo = testList.get(index);


		holder.tv_title.setText(curTitleInfo.chapter_id);
		holder.tv_progess.setText(curTitleInfo.ques_number+"题");


		// type_sort entry 0 feeds the first sub-row count and entry 1 the second; each is guarded
		// separately so a single-entry list still fills the first count.
		if (curTitleInfo.type_sort != null&& curTitleInfo.type_sort.size()>0) {
			holder.one_number.setText(curTitleInfo.type_sort.get(0).count+"题");

		}
		if (curTitleInfo.type_sort != null&& curTitleInfo.type_sort.size()>1) {
			holder.two_number.setText(curTitleInfo.type_sort.get(1).count+"题");

		}

		// Only the first row shows the two sub-rows; every other row hides them, and since views
		// are recycled both branches must set visibility explicitly.
		if (index == 0) {
			holder.one_ll.setVisibility(View.VISIBLE);
			holder.two_ll.setVisibility(View.VISIBLE);

		} else {
			holder.one_ll.setVisibility(View.GONE);
			holder.two_ll.setVisibility(View.GONE);

		}



		// Title row tap opens the whole paper with all five question types.
		holder.title_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty stored phone string sends the user to login and nothing else happens
				// for this tap.
				if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
					AccountManager.Instace(mContext).Login(mContext);
					return;
				}
				// The clicked paper is published globally before either branch runs.
				DataManager.Instance().curTestInfo = curTitleInfo;
				// time of 0 marks a paper never started; any other value is a previous start
				// timestamp and triggers the restart/continue dialog.
				if (curTitleInfo.time==0) {
					// The database helper is created lazily on first need and then shared by
					// getView and toBaseDetil through the helper field.
					if (null==helper){
						helper=new ZDBHelper(mContext);
					}
					// The start time is set on the object before updateListTestInfo so the stored
					// row carries the new timestamp, and the next tap takes the dialog branch.
					long currentTimeMillis = System.currentTimeMillis();
					curTitleInfo.time =currentTimeMillis;
					helper.updateListTestInfo(curTitleInfo);
					curTitleInfo.isread=1;


					// Recolours the first sub-row labels to show the paper was opened.
					holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
					holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


					Intent intent = new Intent();
					intent.setClass(mContext, KaoyanYearBase.class);
					intent.putExtra("position", index);
					intent.putExtra("year", curTitleInfo.year);
					intent.putExtra("title", curTitleInfo.title);
					// The comma list selects which question types the opened screen loads; here
					// all of 1 to 5.
					intent.putExtra("type", "1,2,3,4,5");
					intent.putExtra("unittype", "");
					// Page-statistics fields are written to DataManager before startActivity so
					// they are set when the activity launches.
					DataManager.Instance().PageStats_year= curTitleInfo.year+"";
					DataManager.Instance().PageStats_title = "综合";
					DataManager.Instance().PageStats_index = index+"";
					DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

					DataManager.Instance().FragmentTitleCode ="PoliticsLib";
					DataManager.Instance().FragmentTitleName ="教育学考研列表";
					mContext.startActivity(intent);
				}else {
					// Dialog type 3 with two buttons: cancel restarts the paper from scratch,
					// confirm resumes it.
					new SweetAlertDialog(mContext, 3)
							.setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始")
							.setCancelText("重新开始")
							.setConfirmText("继续答题")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// Restart path calls deleteAllBaseTestInfo for this paper,
									// then restamps time and saves it, mirroring the first-start
									// branch.
									sDialog.dismiss();
									if (null==helper){
										helper=new ZDBHelper(mContext);
									}
									helper.deleteAllBaseTestInfo(curTitleInfo);

									long currentTimeMillis = System.currentTimeMillis();
									Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
									curTitleInfo.time =currentTimeMillis;
									helper.updateListTestInfo(curTitleInfo);
									curTitleInfo.isread=1;


									holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


									Intent intent = new Intent();
									intent.setClass(mContext, KaoyanYearBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year", curTitleInfo.year);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("type", "1,2,3,4,5");
									intent.putExtra("unittype", "");
									DataManager.Instance().PageStats_year= curTitleInfo.year+"";
									DataManager.Instance().PageStats_title = "综合";
									DataManager.Instance().PageStats_index = index+"";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

									DataManager.Instance().FragmentTitleCode ="PoliticsLib";
									DataManager.Instance().FragmentTitleName ="教育学考研列表";
									mContext.startActivity(intent);
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									// Continue path keeps the existing timestamp and writes
									// nothing to the database.
									sDialog.dismiss();

									Log.i("currentTimeMillis", "onClick:继续== " + curTitleInfo.time);
									curTitleInfo.isread=1;


									holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
									holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));

									// The resume position is read from preferences keyed by the
									// paper title and passed as curQuestion; only the continue
									// path sends this extra.
									int currentQuestion = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
									Intent intent = new Intent();
									intent.setClass(mContext, KaoyanYearBase.class);
									intent.putExtra("position", index);
									intent.putExtra("year", curTitleInfo.year);
									intent.putExtra("title", curTitleInfo.title);
									intent.putExtra("type", "1,2,3,4,5");
									intent.putExtra("unittype", "");
									intent.putExtra("curQuestion", currentQuestion);

									DataManager.Instance().PageStats_year= curTitleInfo.year+"";
									DataManager.Instance().PageStats_title = "综合";
									DataManager.Instance().PageStats_index = index+"";
									DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";

									DataManager.Instance().FragmentTitleCode ="PoliticsLib";
									DataManager.Instance().FragmentTitleName ="教育学考研列表";
									mContext.startActivity(intent);
								}
							})
							.show();
				}
			}
		});

		// First sub-row: objective questions, types 1 and 2.
		holder.one_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DataManager.Instance().curTestInfo = curTitleInfo;
				holder.one_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				holder.one_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


				toBaseDetil(curTitleInfo, holder, index, "客观题", "1,2");

			}
		});
		// Second sub-row: subjective questions, types 3 and 4.
		holder.two_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DataManager.Instance().curTestInfo = curTitleInfo;


				holder.two_tv.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
				holder.two_number.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));


				toBaseDetil(curTitleInfo, holder, index, "主观题", "3,4");

			}
		});

		return convertView;
	}

	/**
	 * Shared launch logic for the sub-rows. title is both the label logged and the key for the
	 * zero-count check; type is the comma list forwarded to the question screen. Order: login
	 * check, zero-count check, then first-start or restart/continue, exactly as the title row.
	 */
	private void toBaseDetil(final TestInfo bean, final ViewHolder holder, final int index, String title , String type) {
		if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
			AccountManager.Instace(mContext).Login(mContext);
			return;
		}
		// counts are strings, so an empty category is detected by comparing with "0". Objective
		// uses type_sort entry 0, subjective entry 1; if type_sort is null or too short, the check
		// is skipped and the launch proceeds.
		if ("客观题".equals(title)){
			if (bean.type_sort != null && bean.type_sort.size()>0 && bean.type_sort.get(0).count.equals("0")){
				CustomToast.showToast(mContext,"题数量是0",1000);
				return;
			}
		}else if ("主观题".equals(title)){
			if (bean.type_sort != null && bean.type_sort.size()>1){
				if (bean.type_sort.get(1).count.equals("0")){
					CustomToast.showToast(mContext,"题数量是0",1000);
					return;
				}
			}

		}

		// Same timestamp rule as the title row: 0 means first start, stamped now and saved before
		// launch.
		if (bean.time==0) {
			if (null==helper){
				helper=new ZDBHelper(mContext);
			}
			long currentTimeMillis = System.currentTimeMillis();
			bean.time =currentTimeMillis;
			helper.updateListTestInfo(bean);
			bean.isread=1;

			// Unlike the title row, each sub-row launch also records a page-statistics entry with
			// the row index, year, category label and paper title, e.g. index 0 gives
			// from_position_code ListView_0.
			UserCountInfo mUserCountInfo=new UserCountInfo();
			mUserCountInfo.page_code="PoliticsBase";
			mUserCountInfo.page_name="教育学考研做题详情";
			mUserCountInfo.from_page_code="PoliticsLib";
			mUserCountInfo.from_page_name="教育学考研";
			mUserCountInfo.from_position_code="ListView_"+index;
			mUserCountInfo.from_position_name=bean.title+"";
			mUserCountInfo.vendor=ConfigManager.Instance(mContext).loadString("channel")+"";
			mUserCountInfo.content_type="test_content_detail";
			mUserCountInfo.ext1=bean.year+"";
			mUserCountInfo.ext2=title+"";
			mUserCountInfo.ext3=index+"";
			mUserCountInfo.ext4=bean.title+"";
			UIUtils.setPageStatslog(mUserCountInfo);

			Intent intent = new Intent();
			intent.setClass(mContext, KaoyanYearBase.class);
			intent.putExtra("position", index);
			intent.putExtra("year", bean.year);
			intent.putExtra("title", bean.title);
			// Unlike the title row's fixed list, the type filter comes from the caller, e.g. "1,2"
			// for the objective sub-row.
			intent.putExtra("type", ""+type);
			intent.putExtra("unittype", "");
			DataManager.Instance().PageStats_year= bean.year +"";
			DataManager.Instance().PageStats_title = title + "";
			DataManager.Instance().PageStats_index = index+"";
			DataManager.Instance().PageStats_Number_text = bean.title+"";

			DataManager.Instance().FragmentTitleCode ="PoliticsLib";
			DataManager.Instance().FragmentTitleName ="教育学考研列表";
			mContext.startActivity(intent);
		}else {
			// Restart/continue dialog for a started paper; both buttons also log statistics before
			// launching.
			new SweetAlertDialog(mContext, 3)
					.setTitleText("是否继续上一次答题")
					.setContentText("是否继续上一次答题，还是选择重新开始")
					.setCancelText("重新开始")
					.setConfirmText("继续答题")
					.showCancelButton(true)
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							if (null==helper){
								helper=new ZDBHelper(mContext);
							}
							// Restart clears this paper's data via deleteAllBaseTestInfo before
							// the new timestamp is saved, so the order matters: stamping first
							// would save a timestamp for a paper that then gets cleared.
							helper.deleteAllBaseTestInfo(bean);

							long currentTimeMillis = System.currentTimeMillis();
							Log.i("currentTimeMillis", "onClick:重新== " + currentTimeMillis);
							bean.time =currentTimeMillis;
							helper.updateListTestInfo(bean);
							bean.isread=1;

							UserCountInfo mUserCountInfo=new UserCountInfo();
							mUserCountInfo.page_code="PoliticsBase";
							mUserCountInfo.page_name="教育学考研做题详情";
							mUserCountInfo.from_page_code="PoliticsLib";
							mUserCountInfo.from_page_name="教育学考研";
							mUserCountInfo.from_position_code="ListView_"+index;
							mUserCountInfo.from_position_name=bean.title+"";
							mUserCountInfo.vendor=ConfigManager.Instance(mContext).loadString("channel")+"";
							mUserCountInfo.content_type="test_content_detail";
							mUserCountInfo.ext1=bean.year+"";
							mUserCountInfo.ext2=title+"";
							mUserCountInfo.ext3=index+"";
							mUserCountInfo.ext4=bean.title+"";
							UIUtils.setPageStatslog(mUserCountInfo);

							Intent intent = new Intent();
							intent.setClass(mContext, KaoyanYearBase.class);
							intent.putExtra("position", index);
							intent.putExtra("year", bean.year);
							intent.putExtra("title", bean.title);
							intent.putExtra("type", ""+type);
							intent.putExtra("unittype", "");
							DataManager.Instance().PageStats_year= bean.year +"";
							DataManager.Instance().PageStats_title = title + "";
							DataManager.Instance().PageStats_index = index+"";
							DataManager.Instance().PageStats_Number_text = bean.title+"";

							DataManager.Instance().FragmentTitleCode ="PoliticsLib";
							DataManager.Instance().FragmentTitleName ="教育学考研列表";
							mContext.startActivity(intent);
						}
					})
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							Log.i("currentTimeMillis", "onClick:继续== " + bean.time);
							bean.isread=1;


							UserCountInfo mUserCountInfo=new UserCountInfo();
							mUserCountInfo.page_code="PoliticsBase";
							mUserCountInfo.page_name="教育学考研做题详情";
							mUserCountInfo.from_page_code="PoliticsLib";
							mUserCountInfo.from_page_name="教育学考研";
							mUserCountInfo.from_position_code="ListView_"+index;
							mUserCountInfo.from_position_name=bean.title+"";
							mUserCountInfo.vendor=ConfigManager.Instance(mContext).loadString("channel")+"";
							mUserCountInfo.content_type="test_content_detail";
							mUserCountInfo.ext1=bean.year+"";
							mUserCountInfo.ext2=title+"";
							mUserCountInfo.ext3=index+"";
							mUserCountInfo.ext4=bean.title+"";
							UIUtils.setPageStatslog(mUserCountInfo);

							// Continue resumes at the question index stored under the paper title,
							// shared with the title row's continue path, so both entries resume
							// from the same saved position.
							int currentQuestion = ConfigManager.Instance(mContext).loadInt(bean.title);
							Intent intent = new Intent();
							intent.setClass(mContext, KaoyanYearBase.class);
							intent.putExtra("position", index);
							intent.putExtra("year", bean.year);
							intent.putExtra("title", bean.title);
							intent.putExtra("type", ""+type);
							intent.putExtra("unittype", "");
							intent.putExtra("curQuestion", currentQuestion);

							DataManager.Instance().PageStats_year= bean.year +"";
							DataManager.Instance().PageStats_title = title + "";
							DataManager.Instance().PageStats_index = index+"";
							DataManager.Instance().PageStats_Number_text = bean.title+"";

							DataManager.Instance().FragmentTitleCode ="PoliticsLib";
							DataManager.Instance().FragmentTitleName ="教育学考研列表";
							mContext.startActivity(intent);
						}
					})
					.show();
		}
	}


	/**
	 * Cached child views of one row; the three and four fields are declared but not bound in
	 * getView.
	 */
	class ViewHolder {
		//试卷 tv_progess
		public TextView tv_progess;
		public LinearLayout title_ll,one_ll,two_ll,three_ll,four_ll;
		public TextView tv_title;
		public TextView one_tv,one_number;
		public TextView two_tv,two_number;
		public TextView three_tv,three_number;
		public TextView four_tv,four_number;
	}

	/**
	 * Lazily created in the click handlers and kept for the adapter's lifetime.
	 */
	ZDBHelper helper;

	/**
	 * Integer percentage of present over total, with -1 meaning unknown total and giving 0.
	 * Example: total 40, present 10 gives 1000 / 40 = 25.
	 */
	public int getProgressValue(long total, long present) {
		if (total == -1) {
			return 0;
		}
		// Multiplying before dividing keeps precision in integer arithmetic; dividing first would
		// give 0 for any present below total.
		long progress = (present * 100) / total;
		return (int) progress;
	}

	/**
	 * Formats seconds as minutes and seconds with Chinese unit suffixes. Example: 125 gives
	 * minutes 2, seconds 5, so "2分5秒"; 45 gives minutes 0, so only "45秒".
	 */
	public String transTime(int time) {
		int minutes = time / 60;
		int seconds = time % 60;
		if (minutes > 0) {
			return minutes + "分" + seconds + "秒";
		} else {
			return seconds + "秒";
		}
	}

}
