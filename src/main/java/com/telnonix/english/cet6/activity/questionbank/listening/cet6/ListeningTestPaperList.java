/*
 * Shows the listening question list for one exam paper: it reads the paper key and a practice flag
 * from the launching intent, loads question titles from the local database into shared DataManager
 * lists, and shows them in four tabbed ListViews inside a ViewFlipper under a banner carousel.
 * onCreate fills the shared title lists, and onResume rebinds the views and copies those lists
 * into fresh adapters. Tapping a row either opens ListeningQuestionDetail, after initData has
 * loaded that section's answers, texts and explanations into DataManager, or acts on one of the
 * extra promotional rows. A Handler can poll a DownloadManager row every 200 ms and refresh list A
 * until the download reaches 100 percent.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet6;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.other.WeMediaActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.adapter.other.TestAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.SentenceCNRequest;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ViewFlow;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Also registered as the banner carousel's item listener; its own onItemClick is empty, so banner
 * taps have no effect here.
 */
public class ListeningTestPaperList extends BasisActivity implements
		OnItemClickListener {
	private final static String TAG = ListeningTestPaperList.class
			.getCanonicalName();

	/**
	 * One list per section tab; A to D sit at ViewFlipper children 0 to 3 in the order the tab
	 * listeners select them.
	 */
	private ListView titleListViewA, titleListViewB, titleListViewC,
			titleListViewD;
	private Button btn_title_right, btn_title_left, tv_title_name, btn_a, btn_b,
			btn_c, btn_d;
	private Animation lefinAnimation, rightinAnimation, leftoutAnimation,
			rightoutAnimation;
	private ViewFlipper container;
	private LinearLayout btn_new_media, title_base_linearlayout1;
	private TLDBCet6Helper cet6dbHelper;
	private TextView testTitleTextView, tv_a, tv_b, tv_c, tv_d;
	private FrameLayout framelayout;
	private TestAdapter testAdapterA, testAdapterB, testAdapterC, testAdapterD;
	/**
	 * The field cet6dbhelper differs from cet6dbHelper only in case; the methods shown read and
	 * write cet6dbHelper.
	 */
	TLDBCet6Helper cet6dbhelper;
	ZDBCet6Helper helper;
	/**
	 * Written by initData and then read by toQunOrClass as the "year" extra, so it holds a value
	 * only after a question row has been tapped.
	 */
	String strYear;
	/**
	 * Picks the table set: true reads the TABLE_TEST_* tables with three tabs, false reads the
	 * ANSWER/TEXT tables with four tabs.
	 */
	boolean test;

	private ArrayList<Banner> listBanner;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;

	String year = "";
	/**
	 * Display title; onCreate, onResume and setView rewrite it in place, while title3 keeps the
	 * intent value unchanged for the detail screen.
	 */
	String title2 = "";
	String title3 = "";
	String root = "";
	int index = 0;

	/**
	 * Index of the tab shown in the ViewFlipper; findView restores it, so the chosen tab survives
	 * a trip to the detail screen and back.
	 */
	private int curView = 0;
	private int screenWidth = 0;
	private CustomDialog wettingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test);
		listBanner = new ArrayList<Banner>();

		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// The waiting dialog is shown and dismissed within the same onCreate call, so it covers
		// only the synchronous database and view setup below.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();
		// Creates the download manager that the Handler queries, and starts the download service
		// before any list is built.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();

		if (cet6dbHelper == null) {
			cet6dbHelper = new TLDBCet6Helper(this);
		}

		root = Environment.getExternalStorageDirectory().getPath()
				+ "/tpo/audio";
		Intent intent = this.getIntent();
		year = intent.getStringExtra("year");
		test = intent.getBooleanExtra("test", false);
		title2 = intent.getStringExtra("title");
		title3 = intent.getStringExtra("title");
		// Stored as text because the int extra is concatenated with an empty string; it defaults
		// to "0" when missing.
		positiong = intent.getIntExtra("positiong", 0) + "";
		// Strips 年, 月, 第, 套 and 星火版 to form the database key, e.g. "2016年06月第1套" becomes
		// "2016061". This local variable shadows the strYear field.
		String strYear = year.replace("年", "").replace("月", "").replace("第", "")
				.replace("套", "").replace("星火版", "");
		// The key "2016060" is the special set-0 paper; it gets a fixed title and opens on the
		// first tab.
		if (strYear.equals("2016060")) {
			title2 = "2016年6月新题型样卷";
			curView = 0;
		}

		// Picks one random banner from the shared list, so listBanner ends up with zero or one
		// entry.
		if (DataManager.Instance().myBannerClassList.size() > 0) {
			Random random = new Random();
			int index = random.nextInt(DataManager.Instance().myBannerClassList
					.size());
			listBanner.add(DataManager.Instance().myBannerClassList.get(index));
		}

		// Clears lists A and B first because the non-practice branch appends to them; lists C and
		// D are either replaced or cleared further down.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList alCur = new ArrayList<String>();

		if (!test) {
			alCur = cet6dbHelper.getTitleByYear(strYear,
					cet6dbHelper.TABLE_ANSWERA4);
			// Titles holding "-" are ranges such as "1-4" and go to list B; single titles go to
			// list A. initData repeats the same split for answers and texts.
			for (int i = 0; i < alCur.size(); i++) {
				if (((String) alCur.get(i)).contains("-")) {
					DataManager.Instance().titleListB.add((String) alCur.get(i));
				} else {
					DataManager.Instance().titleListA.add((String) alCur.get(i));
				}
			}
			alCur.clear();
			// Assigns the returned list directly, so DataManager.titleListC becomes the helper's
			// result object and not a copy.
			DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(
					strYear, cet6dbHelper.TABLE_ANSWERB4);
			alCur = cet6dbHelper.getTitleByYear(strYear,
					cet6dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			// Section D gets one row that spans the first and last title, e.g. "Q26.mp3" …
			// "Q35.mp3" becomes "26-35"; with no titles list D stays empty.
			if (alCur.size() > 0)
				DataManager.Instance().titleListD
						.add(((String) alCur.get(0)).replace(".mp3", "")
								.replace("Q", "")
								+ "-"
								+ ((String) alCur.get(alCur.size() - 1))
										.replace(".mp3", "").replace("Q", ""));

		} else {
			// In practice mode lists A to C come from the TEST_TEXT tables and list D is left as
			// it was, because onResume hides tab D.
			DataManager.Instance().titleListA = cet6dbHelper.getTitleByYear(
					strYear, cet6dbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = cet6dbHelper.getTitleByYear(
					strYear, cet6dbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = cet6dbHelper.getTitleByYear(
					strYear, cet6dbHelper.TABLE_TEST_TEXTC4);
		}

		bannerAdapter = new BannerAdapter(this);
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		// Sizes the carousel frame to the full screen width at a 640:360 ratio; a width of 1080
		// gives a height of 1080*360/640 = 607 after integer division.
		ViewGroup.LayoutParams linearParams = framelayout
				.getLayoutParams();

		// 按 640x360 的比例设置轮播区域的大小
		linearParams.height = screenWidth * 360 / 640;
		linearParams.width = screenWidth;

		framelayout.setLayoutParams(linearParams);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// Sets the side buffer to the banner count, which is 0 or 1 here.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());

		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

		viewFlow.setSelection(0);// 设置初始位置
		// The indicator and auto-scroll are used only with more than one banner; otherwise the
		// auto-flow timer is stopped.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // 启动自动播放
		} else {
			viewFlow.stopAutoFlowTimer();
		}

		viewFlow.setAdapter(bannerAdapter);
		// Shows the current banner's name in the label under the carousel each time the shown
		// banner changes.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				if (bannerAdapter != null) {
					Banner mBanner = bannerAdapter.getItem(position);
					if (mBanner != null)
						tv_indic_lable.setText(mBanner.name);
				}
			}
		});

		// Hides the indicator for exactly one banner; with zero banners it stays visible.
		if (listBanner.size() == 1) {
			indic.setVisibility(View.GONE);
		} else {
			indic.setVisibility(View.VISIBLE);
		}

		viewFlow.setOnItemClickListener(this);

		wettingDialog.dismiss();

		// Rewrites 2016 June titles for keys shorter than 9 characters into fixed labels; onResume
		// repeats this in practice mode because it reloads title2 from the intent.
		if (title2.contains("2016年06月") && strYear.length() < 9) {
			title2 = title2.replace("2016年06月", "新题型模拟题");
			title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
		}
		// Cuts characters 9 to 11 and then any remaining 星火版; this needs a title of at least 12
		// characters, or substring throws.
		if (title2.contains("星火版")) {
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版", "");
		}

		// Logs a page view: the source page code from DataManager.PageStats_title, the list row
		// from PageStats_index, the channel from ConfigManager, and the paper key and display
		// title as extras.
		UserCountInfo userCountInfo = new UserCountInfo();
		userCountInfo.page_code = "ListeningTestPaperList";
		userCountInfo.page_name = "听力真题题目列表";
		userCountInfo.from_page_code = ""
				+ DataManager.Instance().PageStats_title;
		if ("TestFragment".equals(DataManager.Instance().PageStats_title)) {
			userCountInfo.from_page_name = "题库";
		} else {
			userCountInfo.from_page_name = "听力真题列表";
		}
		userCountInfo.from_position_code = "ListView_"
				+ DataManager.Instance().PageStats_index;
		userCountInfo.from_position_name = "" + title2;
		userCountInfo.vendor = ""
				+ ConfigManager.Instance(this).loadString("channel");
		userCountInfo.content_type = "test_content_list";
		userCountInfo.ext1 = "" + year;
		userCountInfo.ext2 = "" + title2;
		ApplicationUIUtils.setPageStatslog(userCountInfo);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/** 启动下载服务 */
	private void startDownloadService() {
		// Explicit intent for DownloadService, so startService runs it even when it is already
		// running.
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		this.startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (cet6dbHelper == null) {
			cet6dbHelper = new TLDBCet6Helper(this);
		}
		// Reloads year, title and mode from the intent on every resume, which undoes the title
		// edits made in onCreate before they are applied again below.
		Intent intent = this.getIntent();
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");
		test = intent.getBooleanExtra("test", false);

		String strYear = year.replace("年", "").replace("月", "").replace("第", "")
				.replace("套", "").replace("星火版", "");

		// Looks up the views and binds the tab listeners again on every resume; it must run before
		// the visibility changes and setView below.
		findView();

		// Practice mode shows three labelled tabs and hides tab D, its list and
		// title_base_linearlayout1.
		if (test) {
			if (title2.contains("2016年06月") && strYear.length() < 9) {
				title2 = title2.replace("2016年06月", "新题型模拟题");
				title2 = title2.replace("新题型模拟题第0套", "官方新题型样卷");
			}
			if (title2.contains("星火版")) {
				title2 = title2.substring(0, 9) + title2.substring(12);
				title2 = title2.replace("星火版", "");
			}
			btn_a.setText("新闻");
			tv_a.setText("新闻");
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			tv_b.setText("长对话");

			// 设置短文理解
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.GONE);
			tv_d.setVisibility(View.GONE);
			titleListViewD.setVisibility(View.GONE);
			title_base_linearlayout1.setVisibility(View.GONE);

		} else {
			// Past-paper mode shows all four tabs, but it keeps tab A's existing label and hides
			// title_base_linearlayout1 as well.
			btn_a.setVisibility(View.VISIBLE);
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");

			tv_b.setText("长对话");

			// 设置短文理解
			btn_c.setVisibility(View.VISIBLE);
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.VISIBLE);
			tv_d.setVisibility(View.VISIBLE);
			titleListViewD.setVisibility(View.VISIBLE);
			title_base_linearlayout1.setVisibility(View.GONE);
		}
		// index is a field that the methods shown do not read.
		index--;
		// Copies the shared title lists into new adapters, so every resume shows the lists as they
		// are in DataManager at that moment.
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
	 * Must run before setView and the tab listeners, which dereference the views it assigns; it
	 * also sets the flipper's animations and shows the tab held in curView.
	 */
	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		// tv_title_name and testTitleTextView are the same R.id.btn_title view, cast here to
		// Button.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);
		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);
		tv_c = (TextView) findViewById(R.id.tv_c);
		tv_d = (TextView) findViewById(R.id.tv_d);

		btn_new_media.setOnClickListener(newMediaOnClickListener);

		title_base_linearlayout1 = (LinearLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);

		// The names do not match the resources: lefinAnimation loads slide_right_in and
		// rightinAnimation loads slide_left_in. Only the first two are attached to the container.
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);

		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	private OnClickListener newMediaOnClickListener = new OnClickListener() {

		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Each tab listener changes the flipper child and curView together, then restyles the four tab
	 * buttons through its toXPage method.
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {

		public void onClick(View view) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private OnClickListener BOnClickListener = new OnClickListener() {

		public void onClick(View view) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private OnClickListener COnClickListener = new OnClickListener() {

		public void onClick(View view) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	private OnClickListener DOnClickListener = new OnClickListener() {

		public void onClick(View view) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};
	/**
	 * Bound to title_base_linearlayout1, which onResume hides in both modes; when tapped it starts
	 * a login only if no user is logged in.
	 */
	private OnClickListener MOnClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (!AccountManager.Instace(ListeningTestPaperList.this)
					.checkUserLogin()) {
				AccountManager.Instace(ListeningTestPaperList.this)
						.Login(ListeningTestPaperList.this);
			}

		}
	};

	//添加监听
	private OnClickListener backOnClickListener = new OnClickListener() {
	
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * The right title button carries the share icon; it opens the app-page dialog through
	 * ShareButtonProcess.
	 */
	private OnClickListener downOnClickListener = new OnClickListener() {
	
		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	/**
	 * Rebuilds all four adapters from copies of the shared lists, so later changes to DataManager
	 * do not reach the views until the next call.
	 */
	public void setView() {
		if (title2.contains("星火版")) {
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版", "");
		}
		tv_title_name.setText(title2);
		// Lists A and B get no extra rows, so every row in them maps to a real title in
		// toQunOrClass.
		ArrayList<String> listDataA = new ArrayList<String>();
		listDataA.addAll(DataManager.Instance().titleListA);
		testAdapterA = new TestAdapter(ListeningTestPaperList.this, listDataA);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

		ArrayList<String> listDataB = new ArrayList<String>();
		listDataB.addAll(DataManager.Instance().titleListB);
		testAdapterB = new TestAdapter(ListeningTestPaperList.this, listDataB);
		titleListViewB.setAdapter(testAdapterB);
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

		ArrayList<String> listDataC = new ArrayList<String>();
		listDataC.addAll(DataManager.Instance().titleListC);
		// Three promotional rows follow the titles in C and D: a fixed prompt, the saved group
		// description and the saved ad title. toQunOrClass tells them apart by position relative
		// to the title count.
		listDataC.add("加微信，免费获取历年真题电子版。");
		listDataC.add("" + SPUtils.getQunDes("qundes", ""));
        listDataC.add("" + SPUtils.getPrefString("adTitle", ""));
		testAdapterC = new TestAdapter(ListeningTestPaperList.this, listDataC);
		titleListViewC.setAdapter(testAdapterC);
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		ArrayList<String> listDataD = new ArrayList<String>();
		listDataD.addAll(DataManager.Instance().titleListD);
		listDataD.add("加微信，免费获取历年真题电子版。");
		listDataD.add("" + SPUtils.getQunDes("qundes", ""));
        listDataD.add("" + SPUtils.getPrefString("adTitle", ""));
		testAdapterD = new TestAdapter(ListeningTestPaperList.this, listDataD);
		titleListViewD.setAdapter(testAdapterD);
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);
		
        // The back and share listeners are bound here and not in findView, so they are in place
        // only after setView has run.
        btn_new_media.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
	}

	/**
	 * Row taps in each tab go through toQunOrClass with that tab's letter.
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			toQunOrClass("A", position);
		}
	};

	/**
	 * Loads the answers, texts and explanations for one section into DataManager, where the detail
	 * screen reads them; it works from the year field, so it shares onCreate's key rules.
	 */
	private void initData(String Year, String type, boolean isTestabc) {
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");

		// Clears every section first, so only the chosen section holds data after the call.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();

		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();

		DataManager.Instance().explains.clear();

		// Opens a new helper on each call and does not reuse the cet6dbHelper field.
		TLDBCet6Helper cet6dbHelper = new TLDBCet6Helper(
				ListeningTestPaperList.this);
		// Practice mode maps A, B and C to the TEST_ANSWER and TEST_TEXT tables and asks for
		// sentence translations for that section.
		if (isTestabc) {
			if (type.equals("A"))// 新闻题
			{
				DataManager.Instance().sectionAnswerA = cet6dbHelper
						.getSectionAByYear(strYear,
								cet6dbHelper.TABLE_TEST_ANSWERA4);

				DataManager.Instance().sectionAtext = cet6dbHelper
						.getNewTypeTextsByYear(strYear,
								cet6dbHelper.TABLE_TEST_TEXTA4, 0);
				// 获取句子的翻译
				GetSentenceCN(strYear, "newtype");
			}
			if (type.equals("B"))// 长对话
			{
				DataManager.Instance().sectionAnswerB = cet6dbHelper
						.getSectionAByYear(strYear,
								cet6dbHelper.TABLE_TEST_ANSWERB4);

				DataManager.Instance().sectionBtext = cet6dbHelper
						.getNewTypeTextsByYear(strYear,
								cet6dbHelper.TABLE_TEST_TEXTB4, 0);
				GetSentenceCN(strYear, "logcon");
			}
			if (type.equals("C"))// 短文理解题
			{
				DataManager.Instance().sectionAnswerC = cet6dbHelper
						.getSectionAByYear(strYear,
								cet6dbHelper.TABLE_TEST_ANSWERC4);

				DataManager.Instance().sectionCtext = cet6dbHelper
						.getNewTypeTextsByYear(strYear,
								cet6dbHelper.TABLE_TEST_TEXTC4, 0);
				GetSentenceCN(strYear, "passage");
			}
			DataManager.Instance().explains = cet6dbHelper.getExplains(strYear,
					cet6dbHelper.TABLE_TEST_EXPLAIN4, 1);
		}

		else {
			// A and B share TABLE_ANSWERA4 and are split by a "-" in Sound, matching the title
			// split in onCreate; answers and texts are paired by index, so alText must be at least
			// as long as alAnswer.
			if (type.equals("A") || type.equals("B")) {
				ArrayList<AnswerAB> alAnswer = new ArrayList<AnswerAB>();
				alAnswer = cet6dbHelper.getSectionAByYear(strYear,
						cet6dbHelper.TABLE_ANSWERA4);
				ArrayList alText = new ArrayList();
				alText = cet6dbHelper.getTextsByYear(strYear,
						cet6dbHelper.TABLE_TEXTA4, 0);

				for (int i = 0; i < alAnswer.size(); i++) {
					// Appends through raw ArrayList casts into the lists cleared above; both
					// sections are filled whether A or B was tapped.
					if (alAnswer.get(i).Sound.contains("-")) {
						((ArrayList) DataManager.Instance().sectionAnswerB).add(alAnswer
								.get(i));
						((ArrayList) DataManager.Instance().sectionBtext).add(alText.get(i));
					} else {
						((ArrayList) DataManager.Instance().sectionAnswerA).add(alAnswer
								.get(i));
						((ArrayList) DataManager.Instance().sectionAtext).add(alText.get(i));
					}
				}
			}
			// Past-paper section C reads the B4 tables and section D reads the C4 tables, one
			// table set ahead of the tab letter.
			if (type.equals("C")) {
				DataManager.Instance().sectionAnswerC = cet6dbHelper
						.getSectionAByYear(strYear,
								cet6dbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = cet6dbHelper
						.getTextsByYear(strYear, cet6dbHelper.TABLE_TEXTB4, 1);
			}
			if (type.equals("D")) {
				DataManager.Instance().sectionAnswerD = cet6dbHelper
						.getSectionCbyYear(strYear,
								cet6dbHelper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = cet6dbHelper
						.getTextCsByYear(strYear, cet6dbHelper.TABLE_TEXTC4);
			}
			DataManager.Instance().explains = cet6dbHelper.getExplains(strYear,
					cet6dbHelper.TABLE_EXPLAIN4, 1);
		}
	}

	// 获取句子的翻译（句子，类型）
	private void GetSentenceCN(String years, String type) {
		// 判断用户是否登陆
		boolean login = AccountManager.Instace(this).checkUserLogin();
		// When logged in, sends the translation request with empty callbacks, so nothing here uses
		// the reply; otherwise it starts the login flow and sends nothing.
		if (login) {
			SentenceCNRequest request = new SentenceCNRequest(years, type);
			ExeProtocol.exe(request, new ProtocolResponse() {
				@Override
				public void finish(BaseHttpResponse response) {
				}

				@Override
				public void error() {
				}
			});

		} else {
			AccountManager.Instace(this).Login(this);
		}
	}

	/**
	 * Sends a row tap to the detail screen or to a promotional action. For a title count n, the
	 * rows beyond the titles are n, n+1 and, in C and D, n+2.
	 */
	private void toQunOrClass(String type, int position) {
		if ("A".equals(type)) {
			// In A and B, row n joins the configured group and row n+1 opens the course or ad
			// page.
			if (position > (DataManager.Instance().titleListA.size() - 1)) {
				if (position == DataManager.Instance().titleListA.size()) {
					String qunNumber = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(this).joinQQGroup(qunNumber);
				}
				else if(position == DataManager.Instance().titleListA.size() + 1) {
					toClassDetils("0", position);
				}
				
		
			} else {
				// A real title row: the stats label becomes "第 <title> 题" unless the title
				// contains the saved group description or ad title, e.g. "5.mp3" gives "第 5 题".
				String title = DataManager.Instance().titleListA.get(position);
				 String strNumber = "";
		            if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", ""))
		                    || !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
		                strNumber = "";
		            } else {
		                strNumber = "第 " + title.replace(".mp3", "") + " 题";
		            }
		            DataManager.Instance().PageStats_Number_text = "" + strNumber;
				// Must run before the intent is built, because initData writes the strYear field
				// that becomes the "year" extra.
				initData("", type, test);
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				// Passes the original intent title, not the rewritten display title.
				intent.putExtra("title", title3);
				intent.putExtra("index", position);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if ("B".equals(type)) {
			if (position > (DataManager.Instance().titleListB.size() - 1)) {
				if (position == DataManager.Instance().titleListB.size()) {
					String qunNumber = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(this).joinQQGroup(qunNumber);
				}
				else if(position == DataManager.Instance().titleListB.size() + 1) {
					toClassDetils("1", position);
				}
				
			} else {
				String title = DataManager.Instance().titleListB.get(position);
				 String strNumber = "";
		            if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", ""))
		                    || !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
		                strNumber = "";
		            } else {
		                strNumber = "第 " + title.replace(".mp3", "") + " 题";
		            }
		            DataManager.Instance().PageStats_Number_text = "" + strNumber;
				initData("", type, test);
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				intent.putExtra("title", title3);
				intent.putExtra("index", position);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if ("C".equals(type)) {
			// In C and D, row n is the fixed prompt and opens the dialog, row n+1 joins the group
			// and row n+2 opens the course or ad page, matching the three rows setView appends.
			if (position > (DataManager.Instance().titleListC.size() - 1)) {
				if (position == DataManager.Instance().titleListC.size()) {
					 DialogThridUtils.showWinxinWindowDialog(ListeningTestPaperList.this,true,true);
				}
				else if(position == DataManager.Instance().titleListC.size() + 1) {
					String qunNumber = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(this).joinQQGroup(qunNumber);
				}
				else if(position == DataManager.Instance().titleListC.size() + 2) {
					toClassDetils("2", position);
				}
			} else {
				String title = DataManager.Instance().titleListC.get(position);
				String strNumber = "";
	            if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", ""))
	                    || !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
	                strNumber = "";
	            } else {
	                strNumber = "第 " + title.replace(".mp3", "") + " 题";
	            }
	            DataManager.Instance().PageStats_Number_text = "" + strNumber;
				initData("", type, test);
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				intent.putExtra("title", title3);
				intent.putExtra("index", position);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if ("D".equals(type)) {
			if (position > (DataManager.Instance().titleListD.size() - 1)) {
				if (position == DataManager.Instance().titleListD.size()) {
					  DialogThridUtils.showWinxinWindowDialog(ListeningTestPaperList.this,true,true);
				}
				else if(position == DataManager.Instance().titleListD.size() + 1) {
					String qunNumber = ConfigManager.Instance(
							ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(this).joinQQGroup(qunNumber);
				}
				else if(position == DataManager.Instance().titleListD.size() + 2) {
					toClassDetils("3", position);
				}
			} else {
				String title = DataManager.Instance().titleListD.get(position);
				
				String strNumber = "";
	            if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", ""))
	                    || !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
	                strNumber = "";
	            } else {
	                strNumber = "第 " + title.replace(".mp3", "") + " 题";
	            }
	            DataManager.Instance().PageStats_Number_text = "" + strNumber;
				initData("", type, test);
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				intent.putExtra("title", title3);
				intent.putExtra("index", position);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
	}

	/**
	 * Opens the course detail screen when the configured ad URL contains "classid" and course info
	 * is cached; without cached info the tap does nothing. Otherwise it opens the URL in
	 * AllAppActivity.
	 */
	private void toClassDetils(String type, int position)      {
        String adUrl = ConfigManager.Instance(this).loadString(
                "adChickPicUrl");
        String adTitle = ConfigManager.Instance(this)
                .loadString("adTitle");
        if(adUrl.contains("classid"))    {
            
            if(DataManager.Instance().myclassInfoResponse != null) {
            	
            	/** 统计用户行为 */
            	Intent intent = new Intent(ListeningTestPaperList.this,CourseDetailActivity.class);
    			// Attaches the source page, list position and ad title for the stats log, with the
    			// section index passed as type.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			 UserCountInfo from_pageinfo = new UserCountInfo();
		    	 from_pageinfo.from_page_code = "ListeningTestPaperList";
		    	 from_pageinfo.from_page_name = "听力真题题目列表";
		    	 from_pageinfo.from_position_code ="ListView_ke_"+type+"_"+position;
		    	 from_pageinfo.from_position_name = ""+adTitle;
		    	 
		    	 intent.putExtra(UserCountInfo.TYPE_USER, from_pageinfo);
		    	 
    			/** 打点统计 推荐课程点击 */
    			intent.putExtra("from_page_code", "ListeningTestPaperList(听力推荐)");
    			intent.putExtra("from_position_code", "List:"+2);
    			
    			intent.putExtra("cetLevelInfo",
    					DataManager.Instance().myclassInfoResponse);
    			startActivity(intent);
            }
            
        }else {
            // A URL of five characters or fewer opens nothing, and neither does an empty one.
            if(adUrl.length() > 5) {
                final Intent i = new Intent(ListeningTestPaperList.this, AllAppActivity.class);
                i.putExtra("url", adUrl);
                i.putExtra("title",adTitle);
                if(!adUrl.equals("")) {
                    startActivity(i);
                }
            }
        }
    }

	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			toQunOrClass("B", position);
		}
	};
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			toQunOrClass("C", position);
		}
	};
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			toQunOrClass("D", position);
		}
	};

	/**
	 * toAPage to toDPage mark one tab selected with the highlighted background and reset the other
	 * three; the null checks allow calls before findView.
	 */
	void toAPage() {
		if (btn_a != null) {
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	void toBPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toCPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (btn_d != null) {
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (btn_a != null) {
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_b != null) {
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_c != null) {
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (btn_d != null) {
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	/**
	 * Filled in onCreate from the "positiong" extra; the methods shown do not read it again.
	 */
	String positiong = "0";
	
	/**
	 * Catches ParseException because showAppPageWindowDialog declares it as a checked exception.
	 */
	public void ShareButtonProcess() {
		try {
			 DialogThridUtils.showAppPageWindowDialog(ListeningTestPaperList.this,true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		

	}
	
	
	
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;

	/**
	 * Returns whole percent by integer division: 500 of 2000 bytes gives 50000/2000 = 25. A total
	 * of -1 means an unknown size and gives 0.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		int value = 0;
		if (totalBytes == -1) {
			value = 0;
		} else {
			value = (int) ((currentBytes * 100L) / totalBytes);
		}
		return value;
	}
	/**
	 * Message 0 carries a download id in obj; each pass reads that row's size columns, refreshes
	 * list A and sends itself again 200 ms later until the progress reaches 100.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// obj is parsed through toString, so it can hold either a Long or its text form.
				long id = Long.parseLong(msg.obj.toString());
				long[] ids = { id };
				DownloadManager.Query query = new DownloadManager.Query()
						.setFilterById(ids);
				Cursor cursor = mDownloadManager.query(query);
				mTotalBytesColumnId = cursor.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = cursor.getColumnIndexOrThrow("bytes_so_far");
				// Reads the first row of the query as the single matching download.
				cursor.moveToFirst();
				long totalSize = cursor.getLong(mTotalBytesColumnId);
				long bytesSoFar = cursor.getLong(mCurrentBytesColumnId);
				int value = getProgressValue(totalSize, bytesSoFar);

				testAdapterA.notifyDataSetChanged();
				cursor.close();
				// At 100 percent it removes pending message 0 and does not reschedule, which ends
				// the polling loop.
				if (value == 100) {
					handler.removeMessages(0);
				} else {
					android.os.Message msg2 = new android.os.Message();
					msg2.what = 0;
					msg2.obj = ids[0];
					handler.sendMessageDelayed(msg2, 200);
				}
			}
		}
	};

}
