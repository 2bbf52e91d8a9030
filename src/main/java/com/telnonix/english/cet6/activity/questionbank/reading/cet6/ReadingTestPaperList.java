/*
 * Shows a banner above a list of reading passages and, on tap, opens a passage's detail screen or
 * one of three extra actions. onCreate sizes the banner, picks a banner from DataManager and logs
 * a page-stats record. onResume takes titleList from DataManager and the packName and year extras,
 * then findView binds the title bar before setView builds the list. Tapping a passage copies its
 * answers, texts and explains into DataManager before ReadingQuestionDetail starts, so that screen
 * relies on those shared fields being filled first.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.adapter.questionbank.TestRAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Helper;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Random;

public class ReadingTestPaperList extends BasisActivity implements AdapterView.OnItemClickListener 
{
	private TLDBCet6Helper cet6dbHelper;

	private ListView titleListViewA;
	
	private Button backButton;
	private Button btn_title_left;
	private Button btn_title_right;
	
	private TextView testTitleTextView;

	private TestRAdapter testAdapterA;
	private ViewFlow viewFlow;
	
	String year = "";
	String title = "";
	String root = "";

	int index = 0;
	private int curView = 0;
	
	private Context mContext;


	String testTitleString = "";

	private int screenWidth = 0;
	
	private BannerAdapter bannerAdapter;
	private ArrayList<Banner> listBanner = new ArrayList<Banner>();
	private FrameLayout framelayout;
	private TextView tv_title_name;
	
	/**
	 * Shared reference to DataManager's title list, refreshed on each onResume; its size n is the
	 * boundary between passage rows (0..n-1) and the three extra rows.
	 */
	private ArrayList<TitleInfo> titleList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testr);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		mContext = this;
			
		if(cet6dbHelper == null){
			cet6dbHelper = new TLDBCet6Helper(this);
		}
		
		// Adds at most one banner, chosen at random; when DataManager holds none, listBanner stays
		// empty and the flow shows nothing.
		if(DataManager.Instance().myBannerClassList.size()>0){
			Random random = new Random();
		    int num = random.nextInt(DataManager.Instance().myBannerClassList.size());
			listBanner.add(DataManager.Instance().myBannerClassList.get(num));	
		}
		
		bannerAdapter = new BannerAdapter(getApplicationContext());
		
		bannerAdapter.setBanners(listBanner);	
		
		framelayout = (FrameLayout)findViewById(R.id.framelayout);
		
		ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
		// Keeps a 640:360 aspect with integer division, e.g. width 1080 gives 1080*360/640 = 607
		// pixels high.
		layoutParams.height = (screenWidth*360)/640;	
		layoutParams.width = screenWidth;
		framelayout.setLayoutParams(layoutParams);
		
		viewFlow = (ViewFlow)findViewById(R.id.viewflow);
		// Side buffer equals the banner count, so here it is 0 or 1.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
		
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Because listBanner gets at most one entry above, this branch never runs in onCreate and
		// the auto-flow timer is stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer();
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				// Shows the name of the banner now in view under the flow.
				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}
				}
			}
		});
		
		// Overrides the visibility set above: one banner hides the indicator, while an empty list
		// leaves it visible.
		if(listBanner.size() == 1){
			indic.setVisibility(View.GONE);
		}else{
			indic.setVisibility(View.VISIBLE);
		}
		
		viewFlow.setOnItemClickListener(this);
	
		// Read here for the stats record; onResume reads the same extras again before the list is
		// built.
		Intent intent = getIntent();
		title = intent.getStringExtra("packName");
		year = intent.getStringExtra("year");
		
	    UserCountInfo pageStats = new UserCountInfo();
	    pageStats.page_code = "ReadingTestPaperList";
	    pageStats.page_name = "阅读真题题目列表";
	    pageStats.from_page_code = "RTestLib";
	    pageStats.from_page_name = "阅读真题列表";
	    // Position and ext fields come from whatever DataManager holds now, e.g. PageStats_index
	    // "3" gives "ListView_3".
	    pageStats.from_position_code = "ListView_"+DataManager.Instance().PageStats_index;
	    pageStats.from_position_name = ""+title;

	    pageStats.vendor = ""+ConfigManager.Instance(this).loadString("channel");
	    pageStats.content_type = "test_content_list";
	    
	    pageStats.ext1 = ""+DataManager.Instance().PageStats_year;
	    pageStats.ext2 = ""+DataManager.Instance().PageStats_title;
	    
	    ApplicationUIUtils.setPageStatslog(pageStats);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}
	
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mContext = this;
		// Re-read on every resume, and setView builds a fresh adapter, so the list follows the
		// current DataManager contents.
		titleList = DataManager.Instance().titleInfoList;
		
	   	 Intent intent = getIntent();
		 title = intent.getStringExtra("packName");
		 year = intent.getStringExtra("year");
	   	 // Must run before setView, which uses the list view and title buttons bound here.
	   	 findView();
		 
		 setView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		
	/**
	 * backButton and btn_title_left are both bound to the same view id; the right button is kept
	 * hidden.
	 */
	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);

		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.downloadall);

		Button choiceTitle = (Button) findViewById(R.id.btn_title);	
		choiceTitle.setText(title);	
	}

	public void setView(){
		// Works on a copy so the three appended rows never enter the shared titleList.
		ArrayList<TitleInfo> showList = new ArrayList<TitleInfo>();
		
		showList.addAll(titleList);

		// Extra rows after the papers: -3, -1 and -2 mark the special entries
		TitleInfo tempInfo0 = new TitleInfo();
		tempInfo0.PartType=-3;
		TitleInfo tempInfo = new TitleInfo();
		tempInfo.PartType=-1;
		TitleInfo tempInfo1 = new TitleInfo();
		tempInfo1.PartType=-2;
		// Append order sets positions: with n titles the -3 row sits at n, -1 at n+1 and -2 at
		// n+2, matching the position checks in titleOnItemClickListener.
		showList.add(tempInfo0);
		showList.add(tempInfo);
		showList.add(tempInfo1);

		testAdapterA = new TestRAdapter(this, showList);

		titleListViewA.setAdapter(testAdapterA);

        titleListViewA.setOnItemClickListener(titleOnItemClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);

	}
	
	private View.OnClickListener backOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			finish();	
		}	
	};
	

	private View.OnClickListener downOnClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			for(int i=0;i<DataManager.Instance().titleListA.size();i++)
			{
				
			}
		}	
	};
	
	
	private void showDownloadList() {
	}

	private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			
			// Positions at or past n are the extra rows, e.g. with 5 titles: 5 shows the dialog, 6
			// joins the group id stored as "qun", 7 opens the course; the return stops them from
			// indexing titleList.
			if(arg2>titleList.size()-1){
				if(arg2==titleList.size()){
					DialogThridUtils.showWinxinWindowDialog(ReadingTestPaperList.this, true, true);
				}else if(arg2==titleList.size()+1){
					String qq = ConfigManager.Instance(ReadingTestPaperList.this).loadString("qun");
					AccountManager.Instace(ReadingTestPaperList.this).joinQQGroup(qq);
				}else if(arg2==titleList.size()+2){
					toClassDetils();
				}
				return;
			}

			// This local title shadows the activity's title field inside the listener.
			TitleInfo title = titleList.get(arg2);
			
			int qustid = title.TitleNum;
			
			// A new helper is made per tap; the three queries share the passage's TitleNum as key.
			TLDBRCet6Helper rcet6dbHelper = new TLDBRCet6Helper(mContext);
			DataManager.Instance().anwserList = rcet6dbHelper.getAnswers(qustid);	
			DataManager.Instance().textList = rcet6dbHelper.geTexts(qustid);
			DataManager.Instance().rExplains = rcet6dbHelper.getExplains(qustid);
			
			
			Intent intent = new Intent();
			intent.setClass(mContext, ReadingQuestionDetail.class);
            
            intent.putExtra("position", arg2);	
            intent.putExtra("year", year);
            // Built from the pack name and PartType, e.g. PackName "X" and PartType 2 give
            // "X-第2篇".
            intent.putExtra("title", title.PackName+"-第"+title.PartType+"篇");
            
  		    // Qualified to reach the activity field (packName) rather than the local TitleInfo.
  		    DataManager.Instance().PageStats_title = ReadingTestPaperList.this.title;
  		    // Saved so the next screen's stats can report which row led there.
  		    DataManager.Instance().PageStats_index = ""+arg2;
  		    DataManager.Instance().PageStats_Number_text = title.PackName+"-第"+title.PartType+"篇";
  		    
  		    
            mContext.startActivity(intent);
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		
	}
	
	/**
	 * Picks a target from the "adChickPicUrl" setting: a URL containing "classid" opens the course
	 * detail only when a class response is cached, and any other URL longer than five characters
	 * opens AllAppActivity with that URL and the ad title.
	 */
	private void toClassDetils(){
        String url = ConfigManager.Instance(this).loadString("adChickPicUrl");
    	String adTitle = ConfigManager.Instance(this).loadString("adTitle");
		if(url.contains("classid")){
		    if(DataManager.Instance().myclassInfoResponse!=null){
				Intent intent = new Intent(this,CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo pageStats = new UserCountInfo();
				pageStats.from_page_code = "ReadingTestPaperList";
			    pageStats.from_page_name = "阅读真题题目列表";	
			    // Records titleList.size()+1 as the position, while the row that calls this method
			    // sits at titleList.size()+2.
			    pageStats.from_position_code = "ListView_"+(titleList.size()+1);
			    pageStats.from_position_name = ""+adTitle;
	
				
				intent.putExtra(UserCountInfo.TYPE_USER, pageStats);
				intent.putExtra("from_page_code", "ReadingTestPaperList(阅读推荐)");
				intent.putExtra("from_position_code", "List:2");
				
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);

				startActivity(intent);
			}
		}else{
	    	// Shorter values, including an empty setting, open nothing.
	    	if(url.length()>5){
				Intent intent = new Intent(this,AllAppActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", adTitle);
				if(!url.equals("")){
					startActivity(intent);
				}
	    	}
		}
	}
	
	
}
