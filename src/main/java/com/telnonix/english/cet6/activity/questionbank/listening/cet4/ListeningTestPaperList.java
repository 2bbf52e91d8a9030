/*
 * Lists the listening questions of one exam paper in up to four tabbed sections and opens the
 * question the user picks. onCreate reads the paper label from the launching Intent and strips its
 * markers into a digit key. It then loads section titles from the local database into shared
 * DataManager lists. onResume binds the views and builds one adapter per section from those lists,
 * adding trailing promotional rows to sections C and D. A row click goes through toQunOrClass,
 * which either handles a promotional row or calls initData to load that section's answers and
 * texts into DataManager before starting ListeningQuestionDetail; the test extra chooses
 * past-paper or mock-paper tables throughout.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet4;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.telnonix.english.cet6.entity.TextAB;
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
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet6.sqlite.cet4.ZDBCet4Helper;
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
 * Registered as the banner flow's item-click listener in onCreate; the four section lists use
 * their own listeners further down.
 */
public class ListeningTestPaperList extends BasisActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = ListeningTestPaperList.class.getName();
	/**
	 * One adapter per section tab; setView rebuilds each one on every resume from a copy of the
	 * matching DataManager title list.
	 */
	private TestAdapter testAdapterA;
	private TestAdapter testAdapterB;
	private TestAdapter testAdapterC;
	private TestAdapter testAdapterD;
	private ListView titleListViewA;
	private ListView titleListViewB;
	private ListView titleListViewC;
	private ListView titleListViewD;
	private LinearLayout btn_new_media;
	private TextView testTitleTextView;
	private Button btn_title_left;
	private Button btn_title_right;
	private Button tv_title_name;
	/**
	 * Created lazily in both onCreate and onResume, so title lookups reuse one helper; initData
	 * opens its own helper on each call.
	 */
	private TLDBCet4Helper cet4dbHelper;
	TLDBCet4Helper cet4dbhelper;
	ZDBCet4Helper helper;
	/**
	 * Children 0 to 3 are the A, B, C and D section lists, matching the indices the tab listeners
	 * pass to setDisplayedChild.
	 */
	private ViewFlipper container;// A,B,C,D上的视图
	private Button btn_a, btn_b, btn_c, btn_d;// A,B,C,D
	private TextView tv_a, tv_b, tv_c, tv_d;
	private LinearLayout title_base_linearlayout1;
	private DownloadManager mDownloadManager;
	/**
	 * The handler looks these column indices up again on every progress poll.
	 */
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private ViewFlow viewFlow;
	private BannerAdapter bannerAdapter;
	// 视图切换动画效果
	// 左边View进入动画
	private Animation lefinAnimation;
	// 右边View进入动画
	private Animation rightinAnimation;
	// 右边View退出动画
	private Animation leftoutAnimation;
	// 左边View退出动画
	private Animation rightoutAnimation;
	/**
	 * Shown while onCreate loads titles and dismissed before onCreate returns, so it covers only
	 * the synchronous setup.
	 */
	private CustomDialog wettingDialog = null;
	/**
	 * Holds the banner flow; onCreate resizes it to a 640:360 box.
	 */
	private FrameLayout framelayout;

	/**
	 * year is the raw paper label from the Intent. title2 is the display title that gets
	 * rewritten, while title3 keeps the untouched Intent title and is what the detail page
	 * receives.
	 */
	String year = "";
	String title2 = "";
	String title3 = "";
	String root = "";
	/**
	 * Digit key set by initData. toQunOrClass passes it on as the year extra, so initData must run
	 * before that Intent is built. Locals of the same name in onCreate and onResume shadow it and
	 * leave it unchanged.
	 */
	String strYear;
	int index = 0;
	/**
	 * Index of the visible section. Tab clicks update it and findView restores it on each resume,
	 * so returning from a detail page keeps the same tab.
	 */
	private int curView = 0;
	private int screenWidth = 0;
	/**
	 * Holds at most one banner, chosen at random in onCreate.
	 */
	private ArrayList<Banner> listBanner = new ArrayList<>();
	/**
	 * The integer extra kept as text, e.g. 3 becomes "3".
	 */
	String positiong = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels, used only to size the banner area below.
		screenWidth = dm.widthPixels;

		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();

		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		// The download service is started before any progress polling queries mDownloadManager.
		startDownloadService();

		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(this);
		}
		root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";
		// 获取参数
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		test = intent.getBooleanExtra("test", false);// 是否模拟题
		title2 = intent.getStringExtra("title");
		title3 = intent.getStringExtra("title");
		positiong = intent.getIntExtra("positiong", 0) + "";
		// Removing the year, month, ordinal and set markers and the edition marker turns a label
		// into the key used by every query. For example, 2016年06月第1套 loses its markers one replace
		// at a time and becomes 2016061.
		String strYear = year;
		strYear = strYear.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");
		// Free mock test paper of 2016 New Questions is displayed in different forms
		if (strYear.equals("2016060")) {
			title2 = "2016年6月新题型样卷";
			curView = 0;
		}
		// Picks one banner at random only when DataManager has any; otherwise listBanner stays
		// empty.
		if (DataManager.Instance().myBannerClassList.size() > 0) {
			Random rand =  new Random();
			int randNum =  rand.nextInt(DataManager.Instance().myBannerClassList.size());  //Generate random ads
			listBanner.add(DataManager.Instance().myBannerClassList.get(randNum));
		}
		// DataManager outlives this activity, so its lists are cleared to drop titles left over
		// from a previously opened paper.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList<String> titleList = new ArrayList<>();
		// Past-paper mode: A and B share one answer table and are split by title, C comes straight
		// from the second table, and D is collapsed into a single range row.
		if (!test) {
			titleList = cet4dbHelper.getTitleByYear(strYear,
					cet4dbHelper.TABLE_ANSWERA4);
			for (int i = 0; i < titleList.size(); i++) {
				String presect_text = titleList.get(i);

				// A title containing a hyphen goes to section B and any other title goes to A;
				// e.g. titles 3 and 9-12 land in A and B respectively.
				if (presect_text.contains("-")) {
					DataManager.Instance().titleListB.add(titleList.get(i));
				} else {
					DataManager.Instance().titleListA.add(titleList.get(i));
				}
			}
			titleList.clear();
			DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_ANSWERB4);
			titleList = cet4dbHelper.getTitleByYear(strYear,
					cet4dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().titleListD.clear();
			// Only the first and last titles of the third table are used. With titles Q26.mp3
			// through Q35.mp3 the single D row reads 26-35; with no titles, D gets no question
			// row.
			if (titleList.size() > 0) {
				String text = String.format("%s-%s",
						titleList.get(0).replace(".mp3", "").replace("Q", ""),
						titleList.get(titleList.size() - 1)
								.replace(".mp3", "").replace("Q", ""));
				DataManager.Instance().titleListD.add(text);
			}
		} else {
			// Mock mode replaces lists A to C outright; D keeps whatever it held, and onResume
			// hides its tab.
			DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTA4);
			DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTB4);
			DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(
					strYear, cet4dbHelper.TABLE_TEST_TEXTC4);
		}

		// Listening to banner ads
		bannerAdapter = new BannerAdapter(this);
		bannerAdapter.setBanners(listBanner);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		ViewGroup.LayoutParams layoutParams = framelayout.getLayoutParams();
		// Height keeps a 640:360 ratio to the screen width; e.g. a width of 1080 gives
		// (1080*360)/640 = 607 after integer division.
		layoutParams.height = (screenWidth * 360) / 640;
		layoutParams.width = screenWidth;
		framelayout.setLayoutParams(layoutParams);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		// The side buffer equals the banner count, which is 0 or 1 here.
		viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size()); // Set the number of images to UI
		final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
		final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		viewFlow.setSelection(0);
		// Auto-play needs more than one banner; with 0 or 1 the timer is stopped instead.
		if (listBanner != null && listBanner.size() > 1) {
			indic.setVisibility(View.VISIBLE);
			viewFlow.setFlowIndicator(indic);
			viewFlow.startAutoFlowTimer(); // auto play
		} else {
			viewFlow.stopAutoFlowTimer();
		}
		viewFlow.setAdapter(bannerAdapter);
		// Each switch shows the name of the banner now in view, looked up by position in the
		// adapter.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {

				if (bannerAdapter != null) {
					Banner banner = bannerAdapter.getItem(position);
					if (banner != null) {
						tv_indic_lable.setText(banner.name);
					}

				}

			}

		});

		// The indicator is hidden for exactly one banner and visible otherwise, including when the
		// list is empty.
		if (listBanner.size() == 1) {
			indic.setVisibility(View.GONE);
		} else {
			indic.setVisibility(View.VISIBLE);
		}
		viewFlow.setOnItemClickListener(this);

		wettingDialog.dismiss();
		// A key shorter than 9 characters with this month marks a mock set. Its title gets the
		// mock wording, and set 0 gets the official-sample wording.
		if(title2.contains("2016年06月") && strYear.length()<9) {
			title2 = title2.replace("2016年06月","新题型模拟题");
			title2 = title2.replace("新题型模拟题第0套","官方新题型样卷");
		}
		// Drops the three characters at offsets 9 to 11 and then any remaining edition marker.
		// This relies on the title having at least 12 characters. No marker is left afterwards, so
		// when setView runs the same block again, the title stays as it is.
		if(title2.contains("星火版")){
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版","");
		}
		// Page-view record. from_page_name depends on whether the previous page stored
		// TestFragment as its title, and the position code reuses the list index that page stored.
		UserCountInfo user = new UserCountInfo();
		user.page_code = "ListeningTestPaperList";
		user.page_name = "听力真题题目列表";
		user.from_page_code = "" + DataManager.Instance().PageStats_title;
		if("TestFragment".equals(DataManager.Instance().PageStats_title)) {
			user.from_page_name = "题库";
		} else {
			user.from_page_name = "听力真题列表";
		}
		user.from_position_code = "ListView_"+DataManager.Instance().PageStats_index;
		user.from_position_name = "" + title2;
		user.vendor = "" + ConfigManager.Instance(this).loadString("channel");
		user.content_type = "test_content_list";
		user.ext1 = "" + year;
		user.ext2 = "" + title2;
		ApplicationUIUtils.setPageStatslog(user);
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

	/**
	 * Extras are read again on each resume, so title2 starts from the Intent value before it is
	 * rewritten. Views and adapters are rebound each time so the lists show what DataManager holds
	 * now.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBCet4Helper(this);
		}

		// 获取参数
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");
		test = intent.getBooleanExtra("test", false);// 是否模拟题

		// Local key used only for the title check below; the strYear field is not touched here.
		String strYear = year;
		strYear = strYear.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");

		// Must run before the label changes below because it assigns the buttons, labels and list
		// views.
		findView();
		// Mock papers show three tabs, relabelled for that format, and hide tab D together with
		// its list.
		if (test) {
			if(title2.contains("2016年06月") && strYear.length()<9) {
				title2 = title2.replace("2016年06月","新题型模拟题");
				title2 = title2.replace("新题型模拟题第0套","官方新题型样卷");
			}
			if(title2.contains("星火版")){
				title2 = title2.substring(0, 9) + title2.substring(12);
				title2 = title2.replace("星火版","");
			}
			btn_a.setText("新闻");
			tv_a.setText("新闻");
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			tv_b.setText("长对话");
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.GONE);
			tv_d.setVisibility(View.GONE);
			titleListViewD.setVisibility(View.GONE);

			title_base_linearlayout1.setVisibility(View.GONE);
		} else {
			btn_a.setVisibility(View.VISIBLE);
			btn_b.setVisibility(View.VISIBLE);
			btn_b.setText("长对话");
			tv_b.setText("长对话");
			btn_c.setVisibility(View.VISIBLE);
			btn_c.setText("短文理解");
			tv_c.setText("短文理解");
			btn_d.setVisibility(View.VISIBLE);
			tv_d.setVisibility(View.VISIBLE);
			titleListViewD.setVisibility(View.VISIBLE);

			// The more/login row is hidden in both modes.
			title_base_linearlayout1.setVisibility(View.GONE);
		}
		index--;
		setView();
	}

	/**
	 * True for a mock paper, read from the test extra. It picks the tables in onCreate and
	 * initData, sets the tab labels in onResume and is passed to the detail page.
	 */
	boolean test;

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Runs on every resume, so view references, click listeners and the four slide animations are
	 * set up again each time.
	 */
	public void findView() {
		// 联系ui对象,关联到响应的占位符
		this.titleListViewA = (ListView) findViewById(R.id.test_listA);
		this.titleListViewB = (ListView) findViewById(R.id.test_listB);
		this.titleListViewC = (ListView) findViewById(R.id.test_listC);
		this.titleListViewD = (ListView) findViewById(R.id.test_listD);
		this.btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		this.testTitleTextView = (TextView) findViewById(R.id.btn_title);
		this.btn_title_left = (Button) findViewById(R.id.btn_title_left);
		this.btn_title_left.setVisibility(View.VISIBLE);
		this.btn_title_right = (Button) findViewById(R.id.btn_title_right);
		this.btn_title_right.setVisibility(View.VISIBLE);
		this.btn_title_right.setBackgroundResource(R.drawable.share);
		this.tv_title_name = (Button) findViewById(R.id.btn_title);
		this.btn_a = (Button) findViewById(R.id.btn_a);
		this.btn_b = (Button) findViewById(R.id.btn_b);
		this.btn_c = (Button) findViewById(R.id.btn_c);
		this.btn_d = (Button) findViewById(R.id.btn_d);
		this.tv_a = (TextView) findViewById(R.id.tv_a);
		this.tv_b = (TextView) findViewById(R.id.tv_b);
		this.tv_c = (TextView) findViewById(R.id.tv_c);
		this.tv_d = (TextView) findViewById(R.id.tv_d);

		this.btn_new_media.setOnClickListener(newMediaOnClickListener);
		this.btn_a.setOnClickListener(AOnClickListener);
		this.btn_b.setOnClickListener(BOnClickListener);
		this.btn_c.setOnClickListener(COnClickListener);
		this.btn_d.setOnClickListener(DOnClickListener);

		this.title_base_linearlayout1 = (LinearLayout) findViewById(R.id.title_base_linearlayout1);
		this.title_base_linearlayout1.setOnClickListener(MOnClickListener);// More
		// 初始化动画
		lefinAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		// 初始化中间view container
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// Restores the last tab chosen before the activity was left.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	/**
	 * Adapters receive copies of the shared lists, so the promotional rows added here never enter
	 * DataManager. toQunOrClass depends on this because it compares click positions against the
	 * shared list sizes.
	 */
	public void setView() {
		// 标题：viewtitle
		if(title2.contains("星火版")){
			title2 = title2.substring(0, 9) + title2.substring(12);
			title2 = title2.replace("星火版","");
		}
		this.tv_title_name.setText((CharSequence) title2);

		// 新闻
		ArrayList<String> listStringA = new ArrayList<String>();
		// Sections A and B get only their question rows.
		listStringA.addAll(DataManager.Instance().titleListA);
		this.testAdapterA = new TestAdapter(this, listStringA);
		titleListViewA.setAdapter(testAdapterA);// 填充数据
		// 点击侦听
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);
		ArrayList<String> listStringB = new ArrayList<String>();
		listStringB.addAll(DataManager.Instance().titleListB);
		this.testAdapterB = new TestAdapter(this, listStringB);
		titleListViewB.setAdapter(testAdapterB);// 填充数据
		// 点击侦听
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);
		ArrayList<String> listStringC = new ArrayList<String>();
		listStringC.addAll(DataManager.Instance().titleListC);
		// Sections C and D get three trailing rows: the WeChat prompt, the group description from
		// preferences and the ad title. For a C list of 5 titles these rows sit at positions 5, 6
		// and 7.
		listStringC.add("加微信，免费获取历年真题电子版。");
		listStringC.add("" + SPUtils.getQunDes("qundes", ""));
		listStringC.add("" + SPUtils.getPrefString("adTitle", ""));
		this.testAdapterC = new TestAdapter(this, listStringC);
		titleListViewC.setAdapter(testAdapterC);// 填充数据
		// 点击侦听
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		ArrayList<String> titleListD = new ArrayList<String>();
		titleListD.addAll(DataManager.Instance().titleListD);
		titleListD.add("加微信，免费获取历年真题电子版。");
		titleListD.add("" + SPUtils.getQunDes("qundes", ""));
		titleListD.add("" + SPUtils.getPrefString("adTitle", ""));
		this.testAdapterD = new TestAdapter(this, titleListD);
		titleListViewD.setAdapter(testAdapterD);// 填充数据
		// 点击侦听
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);

		btn_new_media.setVisibility(View.VISIBLE);
		this.btn_title_left.setOnClickListener(backOnClickListener);
		this.btn_title_right.setOnClickListener(downOnClickListener);
	}

	/**
	 * Fills the DataManager section lists for one section letter. The key comes from the year
	 * field rather than the first argument. All eight section lists and the explanations are
	 * cleared first, so afterwards only the requested section holds data.
	 */
	private void initData(String Year, String type, boolean isTestabc) {
		strYear = this.year;
		strYear = strYear.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");
		strYear = strYear.replace("星火版", "");
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		TLDBCet4Helper dbHelper = new TLDBCet4Helper(this);
		if(isTestabc == false) {
			// Past mode loads the shared A/B answer table and text table and splits both of them
			// by the same hyphen rule used for the titles.
			if (type.equals("A") || type.equals("B")) {
				ArrayList<AnswerAB> listSections = new ArrayList<AnswerAB>();
				listSections = dbHelper.getSectionAByYear(strYear,
						dbHelper.TABLE_ANSWERA4);
				ArrayList<TextAB> listTexts = new ArrayList<TextAB>();

				listTexts = dbHelper.getTextsByYear(strYear,
						dbHelper.TABLE_TEXTA4, 0);
				// A row whose Sound contains a hyphen belongs to B. The text at the same index
				// goes with it, so the text list must line up with the answer list index for
				// index.
				for (int i = 0; i < listSections.size(); i++) {
					AnswerAB answerSection = listSections.get(i);
					String presect_aydio = answerSection.Sound;

					if (presect_aydio.contains("-")) {
						DataManager.Instance().sectionAnswerB
								.add(listSections.get(i));
						DataManager.Instance().sectionBtext.add(listTexts.get(i));
					} else {
						DataManager.Instance().sectionAnswerA
								.add(listSections.get(i));
						DataManager.Instance().sectionAtext.add(listTexts.get(i));
					}
				}
			}

			// C uses the second answer and text tables; D uses the third tables through the
			// C-specific queries.
			if (type.equals("C"))// c
			{
				DataManager.Instance().sectionAnswerC = dbHelper
						.getSectionAByYear(strYear, dbHelper.TABLE_ANSWERB4);
				DataManager.Instance().sectionCtext = dbHelper.getTextsByYear(
						strYear, dbHelper.TABLE_TEXTB4, 1);
			}
			if (type.equals("D"))// d
			{
				DataManager.Instance().sectionAnswerD = dbHelper
						.getSectionCbyYear(strYear, dbHelper.TABLE_ANSWERC4);
				DataManager.Instance().sectionDtext = dbHelper
						.getTextCsByYear(strYear, dbHelper.TABLE_TEXTC4);
			}

			// Explanations are loaded for every section letter in past mode.
			DataManager.Instance().explains = dbHelper.getExplains(strYear,
					dbHelper.TABLE_EXPLAIN4, 1);
		} else {
			// Mock mode reads separate tables for each section and also requests sentence
			// translations, naming the section with its own type word.
			if (type.equals("A"))// Fictitious question paper
			{
				// text A
				DataManager.Instance().sectionAnswerA = dbHelper
						.getSectionAByYear(strYear, dbHelper.TABLE_TEST_ANSWERA4);
				DataManager.Instance().sectionAtext = dbHelper
						.getNewTypeTextsByYear(strYear,
								dbHelper.TABLE_TEST_TEXTA4, 0);
				GetSentenceCN(strYear,"newtype");
			}
			if (type.equals("B"))
			{
				// text B
				DataManager.Instance().sectionAnswerB = dbHelper
						.getSectionAByYear(strYear, dbHelper.TABLE_TEST_ANSWERB4);
				DataManager.Instance().sectionBtext = dbHelper
						.getNewTypeTextsByYear(strYear,
								dbHelper.TABLE_TEST_TEXTB4, 0);
				GetSentenceCN(strYear,"logcon");
			}
			if (type.equals("C"))
			{
				// text C
				DataManager.Instance().sectionAnswerC = dbHelper
						.getSectionAByYear(strYear, dbHelper.TABLE_TEST_ANSWERC4);
				DataManager.Instance().sectionCtext = dbHelper
						.getNewTypeTextsByYear(strYear,
								dbHelper.TABLE_TEST_TEXTC4, 0);
				GetSentenceCN(strYear,"passage");
			}
			DataManager.Instance().explains = dbHelper.getExplains(strYear,
					dbHelper.TABLE_TEST_EXPLAIN4, 1);
		}
	}

	/**
	 * Sends the request only when a user is logged in; otherwise it starts the login flow and
	 * sends nothing. Both callbacks take no action.
	 */
	private void GetSentenceCN(String years,String type) {
		if (!AccountManager.Instace(ListeningTestPaperList.this).checkUserLogin()) {
			AccountManager.Instace(ListeningTestPaperList.this).Login(ListeningTestPaperList.this);
			return;
		}
		ExeProtocol.exe(
				new SentenceCNRequest(years,type),
				new ProtocolResponse() {

					@Override
					public void finish(BaseHttpResponse bhr) {
					}

					@Override
					public void error() {

					}

				});
	}

	/**
	 * A position below the section's title count opens that question; positions at or past the
	 * count are promotional rows. For A and B, position size joins the configured QQ group and
	 * size+1 goes to toClassDetils.
	 */
	private void toQunOrClass(String type,int arg2) {
		if("A".equals(type)) {
			if (arg2 > DataManager.Instance().titleListA.size() - 1) {
				if (arg2 == DataManager.Instance().titleListA.size()) {
					String qunstr = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunstr);
				} else if (arg2 == DataManager.Instance().titleListA.size()+1) {
					toClassDetils("0",arg2);
				}
			} else {
				String typedes = DataManager.Instance().titleListA.get(arg2);
				// The number text is empty when the title contains a non-empty group description
				// or ad title. Otherwise it is the title without .mp3, wrapped as a question
				// number; e.g. 12.mp3 gives 第 12 题.
				String PageStats_Number_text = !SPUtils.getQunDes("qundes", "").isEmpty() && typedes.contains(SPUtils.getQunDes("qundes", ""))
						|| !SPUtils.getPrefString("adTitle", "").isEmpty() && typedes.contains(SPUtils.getPrefString("adTitle", "")) ? "" : "第 " + typedes.replace(".mp3","") + " " + "题";
				DataManager.Instance().PageStats_Number_text = PageStats_Number_text + "";
				// 初始化具体试卷数据
				this.initData("", type, this.test);
				// 请求响应，跳转到试卷问题页面
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				// 传递参数
				intent.putExtra("title", title3);
				// index is the clicked row's position within this section's list.
				intent.putExtra("index", arg2);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if("B".equals(type)) {
			if (arg2 > DataManager.Instance().titleListB.size() - 1) {
				if (arg2 == DataManager.Instance().titleListB.size()) {
					String qunstr = ConfigManager.Instance(ListeningTestPaperList.this).loadString("qun");
					AccountManager.Instace(ListeningTestPaperList.this).joinQQGroup(qunstr);
				} else if (arg2 == DataManager.Instance().titleListB.size() + 1) {
					toClassDetils("1",arg2);
				}
			} else {
				String typedes = DataManager.Instance().titleListB.get(arg2);
				String PageStats_Number_text = !SPUtils.getQunDes("qundes", "").isEmpty() && typedes.contains(SPUtils.getQunDes("qundes", ""))
						|| !SPUtils.getPrefString("adTitle", "").isEmpty() && typedes.contains(SPUtils.getPrefString("adTitle", "")) ? "" : "第 " + typedes.replace(".mp3","") + " " + "题";
				DataManager.Instance().PageStats_Number_text = PageStats_Number_text + "";
				// 初始化具体试卷数据
				this.initData("", type, this.test);
				// 请求响应，跳转到试卷问题页面
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				// 传递参数
				intent.putExtra("title", title3);
				intent.putExtra("index", arg2);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if("C".equals(type)) {
			// For C, position size opens the WeChat dialog, size+1 joins the QQ group and size+2
			// goes to toClassDetils. With 5 titles these are positions 5, 6 and 7.
			if (arg2 > DataManager.Instance().titleListC.size() - 1) {
				// 题目C 微信群
				if (arg2 == DataManager.Instance().titleListC.size()) {
					DialogThridUtils.showWinxinWindowDialog(
							ListeningTestPaperList.this, true, true);
				} else if (arg2 == DataManager.Instance().titleListC.size() + 1) {
					String qunstr = ConfigManager
							.Instance(ListeningTestPaperList.this).loadString(
									"qun");
					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qunstr);
				}else if (arg2 == DataManager.Instance().titleListC.size()+2) {
					toClassDetils("2",arg2);
				}
			} else {
				String typedes = DataManager.Instance().titleListC.get(arg2);
				String PageStats_Number_text = !SPUtils.getQunDes("qundes", "").isEmpty() && typedes.contains(SPUtils.getQunDes("qundes", ""))
						|| !SPUtils.getPrefString("adTitle", "").isEmpty() && typedes.contains(SPUtils.getPrefString("adTitle", "")) ? "" : "第 " + typedes.replace(".mp3","") + " " + "题";
				DataManager.Instance().PageStats_Number_text = PageStats_Number_text + "";
				// 初始化具体试卷数据
				this.initData("", type, this.test);
				// 请求响应，跳转到试卷问题页面
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				// 传递参数
				intent.putExtra("title", title3);
				intent.putExtra("index", arg2);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
		if ("D".equals(type)) {
			// 题目D 微信群
			if (arg2 > DataManager.Instance().titleListD.size() - 1) {
				if (arg2 == DataManager.Instance().titleListD.size()) {
					DialogThridUtils.showWinxinWindowDialog(
							ListeningTestPaperList.this, true, true);
				} else if (arg2 == DataManager.Instance().titleListD.size() + 1) {
					String qunstr = ConfigManager
							.Instance(ListeningTestPaperList.this).loadString(
									"qun");
					AccountManager.Instace(ListeningTestPaperList.this)
							.joinQQGroup(qunstr);
				}else if (arg2 == DataManager.Instance().titleListD.size()+2) {
					toClassDetils("3",arg2);
				}
			} else {
				String typedes = DataManager.Instance().titleListD.get(arg2);
				String PageStats_Number_text = !SPUtils.getQunDes("qundes", "").isEmpty() && typedes.contains(SPUtils.getQunDes("qundes", ""))
						|| !SPUtils.getPrefString("adTitle", "").isEmpty() && typedes.contains(SPUtils.getPrefString("adTitle", "")) ? "" : "第 " + typedes.replace(".mp3","") + " 题";
				DataManager.Instance().PageStats_Number_text = PageStats_Number_text + "";
				// 初始化具体试卷数据
				this.initData("", type, this.test);
				// 请求响应，跳转到试卷问题页面
				Intent intent = new Intent();
				intent.setClass(ListeningTestPaperList.this,
						ListeningQuestionDetail.class);
				// 传递参数
				intent.putExtra("title", title3);
				intent.putExtra("index", arg2);
				intent.putExtra("test", test);
				intent.putExtra("type", type);
				intent.putExtra("year", strYear);
				startActivity(intent);
			}
		}
	}

	/**
	 * title is the section code from 0 to 3 and goes into the position code; e.g. C at position 7
	 * gives ListView_ke_2_7. A URL containing classid opens the course page only once the class
	 * info response is loaded. Any other URL longer than 5 characters opens AllAppActivity with
	 * the URL and ad title. The local title2 shadows the field.
	 */
	private void toClassDetils(String title, int arg2) {
		String adChickPicUrl = ConfigManager.Instance(ListeningTestPaperList.this).loadString("adChickPicUrl");
		String title2 = ConfigManager.Instance(ListeningTestPaperList.this).loadString("adTitle");
		if(adChickPicUrl.contains("classid")){
			if(DataManager.Instance().myclassInfoResponse != null) {
				Intent intent = new Intent(ListeningTestPaperList.this, CourseDetailActivity.class);
				// Starts the course page in a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UserCountInfo from_pageinfo = new UserCountInfo();
				from_pageinfo.from_page_code = "ListeningTestPaperList";
				from_pageinfo.from_page_name = "听力真题题目列表";
				from_pageinfo.from_position_code = "ListView_ke_"+title+"_"+arg2;
				from_pageinfo.from_position_name = ""+title2;
				intent.putExtra(UserCountInfo.TYPE_USER, from_pageinfo);
				intent.putExtra("from_page_code", "ListeningTestPaperList(听力推荐)");
				intent.putExtra("from_position_code", "List:2");
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				startActivity(intent);
			}
		}else {
			if (adChickPicUrl.length() > 5) {
				Intent intent = new Intent(ListeningTestPaperList.this, AllAppActivity.class);
				intent.putExtra("url", adChickPicUrl);
				intent.putExtra("title", title2);
				if (!adChickPicUrl.equals("")) {
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Polls one download's progress. msg.obj carries the download id as text. Each poll reads the
	 * total and current byte counts from the first row and refreshes list A. The same id is
	 * re-posted 200 ms later until the progress reaches exactly 100.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				String info = msg.obj.toString();
				long[] id = new long[] { Long.parseLong(info) };
				DownloadManager.Query query1 = new DownloadManager.Query().setFilterById(id);
				Cursor cursor = mDownloadManager.query(query1);
				mTotalBytesColumnId = cursor
						.getColumnIndexOrThrow("total_size");
				mCurrentBytesColumnId = cursor
						.getColumnIndexOrThrow("bytes_so_far");
				cursor.moveToFirst();
				long mTotalBytes = cursor.getLong(mTotalBytesColumnId);
				long mCurrentBytes = cursor.getLong(mCurrentBytesColumnId);
				int progress = getProgressValue(mTotalBytes, mCurrentBytes);

				testAdapterA.notifyDataSetChanged();

				cursor.close();
				// Re-posts a Long id, whose toString parses back in the next poll.
				if (progress != 100) {
					Message m = new Message();
					m.what = 0;
					m.obj = id[0];
					handler.sendMessageDelayed(m, 200);
				} else {
					handler.removeMessages(0);
				}
			}
		}
	};

	/**
	 * Highlights the chosen tab with the selected state and the over background, and resets the
	 * other three. The null checks allow a call before findView has bound the buttons.
	 */
	void toAPage() {
		if (this.btn_a != null) {
			btn_a.setSelected(true);
			this.btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (this.btn_b != null) {
			this.btn_b.setSelected(false);
			this.btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_c != null) {
			this.btn_c.setSelected(false);
			this.btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_d != null) {
			this.btn_d.setSelected(false);
			this.btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toBPage() {
		if (this.btn_a != null) {
			this.btn_a.setSelected(false);
			this.btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_b != null) {
			this.btn_b.setSelected(true);
			this.btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (this.btn_c != null) {
			this.btn_c.setSelected(false);
			this.btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_d != null) {
			this.btn_d.setSelected(false);
			this.btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toCPage() {
		if (this.btn_a != null) {
			btn_a.setSelected(false);
			this.btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_b != null) {
			this.btn_b.setSelected(false);
			this.btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_c != null) {
			this.btn_c.setSelected(true);
			this.btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if (this.btn_d != null) {
			this.btn_d.setSelected(false);
			this.btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	void toDPage() {
		if (this.btn_a != null) {
			btn_a.setSelected(false);
			this.btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_b != null) {
			this.btn_b.setSelected(false);
			this.btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_c != null) {
			this.btn_c.setSelected(false);
			this.btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if (this.btn_d != null) {
			this.btn_d.setSelected(true);
			this.btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

	// 显示三天VIP弹窗
	public void ShareButtonProcess() {
		try {
			DialogThridUtils.show3DaysVipWindowDialog(this, true,
					true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A total of -1 means the size is unknown and gives 0. Otherwise it is an integer percentage
	 * computed in long arithmetic; e.g. 512 of 2048 bytes gives 25.
	 */
	public int getProgressValue(long mTotalBytes, long mCurrentBytes) {
		if (mTotalBytes == -1) {
			return 0;
		}
		return (int) ((mCurrentBytes * 100) / mTotalBytes);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	// 点击跳转到A题型页面
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Each tab listener switches the flipper child, records it in curView for the next
			// resume and updates the highlight.
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	// 点击跳转到B题型页面
	private View.OnClickListener BOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	// 点击跳转到C题型页面
	private View.OnClickListener COnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	// 点击跳转到D题型页面
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	// 未登录时跳转登录
	private View.OnClickListener MOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Prompts for login only when no user is logged in; a logged-in click does nothing.
			if (!AccountManager.Instace(ListeningTestPaperList.this)
					.checkUserLogin()) {
				AccountManager.Instace(ListeningTestPaperList.this).Login(
						ListeningTestPaperList.this);
				return;
			}

		}
	};

	// 小编链接
	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Opens WeMediaActivity with no extras.
			Intent intent = new Intent();
			intent.setClass(ListeningTestPaperList.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};

	// 点击返回，销毁当前页面
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes this page and returns to the previous one.
			finish();
		}
	};

	// 点击分享。
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The share-styled button opens the VIP dialog.
			ShareButtonProcess();
		}
	};

	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
			// Each section's list listener passes its letter and the clicked position to
			// toQunOrClass.
			toQunOrClass("A",arg2);
		}
	};

	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
								long arg3) {
			toQunOrClass("B",arg2);
		}
	};

	// 点击进入具体的题目页面
	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> compat, View view, int position,
								long id) {
			toQunOrClass("C",position);
		}
	};

	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> compat, View view, int position,
								long id) {
			toQunOrClass("D",position);
		}
	};
}
