/*
 * Adapts a list of TestInfo entries into list rows for a test library, colouring each title by
 * whether the entry was opened before. Tapping a row first needs a non-empty stored "phone" value,
 * otherwise it only calls the account login. It then reads a saved question index keyed by the
 * entry title. Index 0 starts the test at once; any other value opens a dialog to restart or
 * resume. Every launch logs a page-stats record, copies the entry into DataManager singleton
 * fields and starts KaoyanBase with the entry, its list position and the start question.
 * updateView, setData, getProgressValue and transTime separately format download progress and
 * durations.
 */
package com.telnonix.english.cet6.adapter.other.mba;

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
import com.telnonix.english.cet6.activity.questionbank.mba.KaoyanBase;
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

	private LayoutInflater mInflater;
	private ArrayList<TestInfo> testList;
	private Context mContext;
	/**
	 * Caches a row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	class ViewHolder {
		public TextView testprogess;
		public TextView title;
		public TextView tixing;
		public TextView shichang;
		public TextView tv_type;
		public LinearLayout linearLayout;
		public LinearLayout detail;
		public LinearLayout ad;
		public TextView fengzhi;
		public ImageView ri_img;
		public LinearLayout total_ll;
	}
	private int screenWidth = 0;

	DownloadManager mDownloadManager = null;

	/**
	 * Created lazily by whichever click handler runs first, then shared by every row of this
	 * adapter.
	 */
	ZDBHelper helper = null;
	/**
	 * Passed unchanged as the "parent_title" extra on each launch.
	 */
	String mChapterParentTitle = "";

	/**
	 * The context is kept for inflating rows, reading colours and starting activities, so it must
	 * be able to start an activity.
	 */
	public NewTestLibFragmentAdapter(Context context,
			ArrayList<TestInfo> banner, DownloadManager downloadManager,
			int Width,String cpt) {
		mContext = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.testList = banner;
		this.screenWidth = Width;
		mDownloadManager = downloadManager;
		this.mChapterParentTitle = cpt;
	}

	/**
	 * An old list other than the new one is emptied before the reference is swapped, so any other
	 * holder of that list sees it empty afterwards.
	 */
	public void setBanners(ArrayList<TestInfo> banners) {
		if (testList != banners) {
			testList.clear();
		}
		testList = banners;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null here and in every bind, because it is read without a check.
		return testList.size();

	}

	@Override
	public Object getItem(int position) {
		return testList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no recycled row is available, so one is inflated and its holder
		// attached; otherwise the holder set earlier is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.politis_testlib_in, null);
			holder = new ViewHolder();
			holder.testprogess = (TextView) convertView
					.findViewById(R.id.tv_progess);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tixing = (TextView) convertView.findViewById(R.id.tv_tixing);
			holder.shichang = (TextView) convertView
					.findViewById(R.id.tv_shichang);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.fengzhi = (TextView) convertView
					.findViewById(R.id.tv_fengzhi);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_progess);
			holder.detail = (LinearLayout) convertView
					.findViewById(R.id.ll_detail);
			holder.ad = (LinearLayout) convertView.findViewById(R.id.ll_ad);
			holder.ri_img = (ImageView) convertView.findViewById(R.id.ri_img);
			holder.total_ll = (LinearLayout) convertView
					.findViewById(R.id.total_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// index comes from the ListView, so it is below getCount() for the current list.
		final TestInfo curTitleInfo = testList.get(index);

		holder.title.setText(curTitleInfo.title);
		
		int isClicked = curTitleInfo.isread;
		// Both branches set a colour, because a recycled row would otherwise keep the colour of
		// the entry it showed before.
		if(isClicked == 1){
			holder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));
		}else{
			holder.title.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
		}
		
		// The progress area is hidden on every bind, whatever state a recycled row was left in.
		holder.linearLayout.setVisibility(View.GONE);
		// The final copy lets the anonymous listeners recolour this row's title. The listener is
		// replaced on each bind, so it always captures the entry now shown at index.
		final ViewHolder viewHolder = holder;
		holder.total_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored phone value the tap ends at the login call, and no test starts.
				if(ConfigManager.Instance(mContext).loadString("phone").equals("")){
					AccountManager.Instace(mContext).Login(mContext);
				}else{
					// saved question index of an earlier attempt, 0 if none
					final int preIndex = ConfigManager.Instance(mContext).loadInt(curTitleInfo.title);
					// Fresh start: the entry is stamped with the current time and written through
					// the helper before the screen opens.
					if(preIndex==0){
						if(helper==null){
							helper = new ZDBHelper(mContext);
						}
						long currentTimeMillis = System.currentTimeMillis();
						Log.i("currentTimeMillis", "onClick:00== "+currentTimeMillis);
						curTitleInfo.time = currentTimeMillis;
						helper.updateListTestInfo(curTitleInfo);

						// The in-memory flag and colour are changed directly, so the row shows as
						// read without notifyDataSetChanged.
						curTitleInfo.isread = 1;
						viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));	
						
						//开始做题
						UserCountInfo info = new UserCountInfo();
						info.page_code = "KaoyanBase";
						info.page_name="考研数学做题详情";
						info.from_page_code = "TestFragment";
						info.from_page_name="题库";
						// The row position goes into the code, so index 3 gives "ListView_3"; the
						// +"" on the next lines turns a null title into the text "null".
						info.from_position_code = "ListView_"+index;
						info.from_position_name=curTitleInfo.title+"";
						info.vendor = ConfigManager.Instance(mContext)
								.loadString("channel")+"";
						info.content_type = "test_content_detail";
						info.ext1 = curTitleInfo.chapter_id+"";
						info.ext2 = curTitleInfo.title+"";
						info.ext3 = curTitleInfo.id+"";
						info.ext4 = curTitleInfo.title+"";
						
						UIUtils.setPageStatslog(info);
						
						// 做题
						Intent intent = new Intent();
						intent.setClass(mContext, KaoyanBase.class);
						intent.putExtra("position", index);
						// The whole TestInfo goes under "year", and "curQuestion" is preIndex,
						// which is 0 on this path.
						intent.putExtra("year", curTitleInfo);
						intent.putExtra("title", curTitleInfo.title);
						intent.putExtra("parent_title", mChapterParentTitle);
						intent.putExtra("curQuestion", preIndex);
						// The same entry and stats fields are also placed on the DataManager
						// singleton before startActivity.
						DataManager.Instance().curTestInfo = curTitleInfo;

						DataManager.Instance().PageStats_year = curTitleInfo.chapter_id;
						DataManager.Instance().PageStats_title = curTitleInfo.title;
						DataManager.Instance().PageStats_index = curTitleInfo.id+"";
						DataManager.Instance().PageStats_Number_text = curTitleInfo.title+"";
						mContext.startActivity(intent);
					}else{
						// Cancel ("重新开始", start over) and confirm ("继续答题", continue) both dismiss
						// the dialog and then launch the same activity, differing in stored data
						// and start question.
						new SweetAlertDialog(mContext, 3)
							.setTitleText("是否继续上一次答题")
							.setContentText("是否继续上一次答题，还是选择重新开始")
							.setCancelText("重新开始").setConfirmText("继续答题")
							.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									if(helper==null){
										helper = new ZDBHelper(mContext);
									}
									// Restart removes the entry's stored data through the helper
									// before re-stamping the time. It sends curQuestion 0 but
									// leaves the saved index in ConfigManager as it is.
									helper.deleteAllBaseTestInfo(curTitleInfo);
	                                long currentTimeMillis = System.currentTimeMillis();
	                                Log.i("currentTimeMillis", "onClick:重新== "+currentTimeMillis);
									curTitleInfo.time = currentTimeMillis;
									helper.updateListTestInfo(curTitleInfo);
									

									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));	
									
									//开始做题
									UserCountInfo info = new UserCountInfo();
									info.page_code = "KaoyanBase";
									info.page_name="考研数学做题详情";
									info.from_page_code = "TestFragment";
									info.from_page_name="题库";
									info.from_position_code = "ListView_"+index;
									info.from_position_name=curTitleInfo.title+"";
									info.vendor = ConfigManager.Instance(mContext)
											.loadString("channel")+"";
									info.content_type = "test_content_detail";
									info.ext1 = curTitleInfo.chapter_id+"";
									info.ext2 = curTitleInfo.title+"";
									info.ext3 = curTitleInfo.id+"";
									info.ext4 = curTitleInfo.title+"";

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
									// Resume logs the existing time and writes nothing to the
									// database, passing the saved preIndex as the start question.
									Log.i("currentTimeMillis", "onClick:继续== "+curTitleInfo.time);
									curTitleInfo.isread = 1;
									viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.spoken_back_press));	
									
									UserCountInfo info = new UserCountInfo();
									info.page_code = "KaoyanBase";
									info.page_name="考研数学做题详情";
									info.from_page_code = "TestFragment";
									info.from_page_name="题库";
									info.from_position_code = "ListView_"+index;
									info.from_position_name=curTitleInfo.title+"";
									info.vendor = ConfigManager.Instance(mContext)
											.loadString("channel")+"";
									info.content_type = "test_content_detail";
									info.ext1 = curTitleInfo.chapter_id+"";
									info.ext2 = curTitleInfo.title+"";
									info.ext3 = curTitleInfo.id+"";
									info.ext4 = curTitleInfo.title+"";

									UIUtils.setPageStatslog(info);
									
									//继续做题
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
	 * Returns whole percent with integer division, so 50 of 200 gives 5000 / 200 = 25. A total of
	 * -1 gives 0, and mTotal must not be 0.
	 */
	public int getProgressValue(long mTotal, long mCurrent) {
		int progress = (mTotal == -1) ? 0 : (int) (mCurrent * 100 / mTotal);
		return progress;
	}

	/**
	 * A negative Progress leaves the row untouched. A value of 100 with no download running shows
	 * the play background with empty text; any other value shows the download background and text
	 * such as "42%".
	 */
	private void setData(ViewHolder view, int index) {
		TestInfo tInfo = testList.get(index);

		if (tInfo.Progress >= 0) {
			if (tInfo.Progress == 100 && tInfo.isDownloading == false) {
				view.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.play_go));
				view.testprogess.setText("");
			} else {
				view.linearLayout.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.download_go));
				view.testprogess.setText(tInfo.Progress + "%");
			}
		}

	}

	/**
	 * Refreshes a single visible row in place; a null view is ignored, and the view's tag must be
	 * the holder set in getView.
	 */
	public void updateView(View convertView, int index) {
		if (convertView == null)
			return;
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The progress view is looked up again and stored back into the holder before setData
		// runs.
		viewHolder.testprogess = (TextView) convertView
				.findViewById(R.id.tv_progess);
		setData(viewHolder, index);
	}

	/**
	 * Splits seconds into minutes and remainder, so 125 gives "2分5秒" and 45 gives "45秒". Zero
	 * gives "0秒", and -5 gives "-5秒" because the division truncates toward zero.
	 */
	public String transTime(int time) {
		int fen = time / 60;
		int miao = time % 60;
		String rString = "";
		if (fen > 0) {
			rString = fen + "分" + miao + "秒";
		} else {
			rString = miao + "秒";
		}
		return rString;
	}
}
