/*
 * Shows the detail page of one course and the lists of its parts, and offers a share panel.
 * onCreate builds a MyClass from string extras of the launching Intent, shows a wait dialog and
 * the cover image, and records a view of the course with the server. onResume binds the views and
 * the four list pages held in a ViewFlipper, then asks the server for the course content and its
 * paid status. The network callbacks post messages to handler, which hands the current detail list
 * to the first list's adapter and, for message 2, dismisses the wait dialog. findView and setView
 * read myClass, so they rely on onCreate having run first.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.DeleteQueBankActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.ClassDetailAdapter;
import com.telnonix.english.cet6.adapter.other.TestAdapter;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.ClassDetail;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ClassContentRequest;
import com.telnonix.english.cet6.protocol.ClassContentResponse;
import com.telnonix.english.cet6.protocol.ClassPaidRequest;
import com.telnonix.english.cet6.protocol.ClassPaidResponse;
import com.telnonix.english.cet6.protocol.ClassViewRecordRequest;
import com.telnonix.english.cet6.protocol.ClassViewRecordResponse;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.widget.RemoteImageView;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Activity for one course: page A lists the course's detail entries, and pages B to D list title
 * lists kept in DataManager; the four buttons switch between the pages.
 */
@TargetApi(8)
public class ClassDetailerActivity extends BasisActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = ClassDetailerActivity.class
			.getName();

	private ListView titleListViewA;
	private TextView test_des;
	private TextView testTitleTextView;
	private Button backButton, btn_title_right, btn_title_left;

	private ClassDetailAdapter testAdapterA;
	private TestAdapter testAdapterB;
	private TestAdapter testAdapterC;
	private TestAdapter testAdapterD;

	/**
	 * Built once in onCreate from Intent extras; findView, setView and every request read it, so
	 * it must be set before onResume runs.
	 */
	private MyClass myClass;

	String root = "";
	TLDBHelper cet4dbhelper;
	ZDBHelper helper;
	private Button btn_a, btn_b, btn_c, btn_d;
	private RelativeLayout title_base_linearlayout1;
	private ViewFlipper container;
	private Animation lefinAnimation, rightoutAnimation, leftoutAnimation,
			rightinAnimation;

	private Button tv_title_name;
	private CustomDialog wettingDialog;
	private DownloadManager mDownloadManager;
	String strYear;

	private int mCurrentBytesColumnId;
	private int mTotalBytesColumnId;

	private RemoteImageView vv_test;

	private TLDBHelper cet4dbHelper;
	int screenWidth = 0;
	/**
	 * Runs before onResume, so the dialog, the download manager and myClass all exist before
	 * findView and the requests use them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.class_detail);
		DisplayMetrics metric = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(metric); 
		screenWidth = metric.widthPixels;

		// Shown here and dismissed only when handler gets message 2, which the content request
		// posts after both success and error.
		wettingDialog = new WaittingDialog().wettingDialog(this);
		wettingDialog.show();

		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());
		startDownloadService();

		if (cet4dbHelper == null)
			cet4dbHelper = new TLDBHelper(this);

		root = Environment.getExternalStorageDirectory().getPath()+"/tpo/audio";
		
		// Every field of MyClass is copied as a string; a missing extra leaves that field null.
		myClass = new MyClass();
		myClass.id = getIntent().getStringExtra("id");
		myClass.title = getIntent().getStringExtra("title");
		myClass.des = getIntent().getStringExtra("des");
		myClass.price = getIntent().getStringExtra("price");
		myClass.org_price = getIntent().getStringExtra("org_price");
		myClass.object = getIntent().getStringExtra("object");
		myClass.imgurl = getIntent().getStringExtra("imgurl");
		myClass.number = getIntent().getStringExtra("number");
		myClass.type = getIntent().getStringExtra("type");
		myClass.sales = getIntent().getStringExtra("sales");
		myClass.like = getIntent().getStringExtra("like");
		myClass.comment = getIntent().getStringExtra("comment");
		myClass.is_buy = getIntent().getStringExtra("is_buy");
		myClass.is_free_vip = getIntent().getStringExtra("is_free_vip");
		myClass.is_valid = getIntent().getStringExtra("is_valid");
		myClass.end_time = getIntent().getStringExtra("end_time");
		
		Uri u = Uri.parse("http://media.example/大画四级day1-05.mp4");

		vv_test = (RemoteImageView) findViewById(R.id.vv_test);
		vv_test.setScaleType(ImageView.ScaleType.FIT_XY);
		// The default drawable stays in place until setImageUrl has loaded the remote cover.
		vv_test.setImageResource(R.drawable.img_default);
		vv_test.setImageUrl(myClass.imgurl);
		
		// Fire-and-forget: a reply is ignored and only an error reaches handler, as message 2.
		SetClassViewRecord();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	/**
	 * Runs on first start and after each return to the page, so views are looked up again,
	 * adapters rebuilt and both requests sent again.
	 */
	protected void onResume() {
		super.onResume();

		if (cet4dbHelper == null)
			cet4dbHelper = new TLDBHelper(this);
		Intent intent = getIntent();
		// year and title2 are read from the Intent again on each resume; title2 goes into every
		// Intent that opens a part and into the share text.
		year = intent.getStringExtra("year");
		title2 = intent.getStringExtra("title");
		Constant.SetActivityResume(this);

		//获得恢复后的界面数据
		index--;
		// findView has to come before setView, since setView sets adapters and listeners on the
		// list views and buttons that findView looks up.
		findView();
		setView();

		// The content and paid requests run in parallel; whichever reply arrives, handler rebinds
		// the first list's adapter on the UI thread.
		GetClassContentData();
		
		GetClassPaidData();
	}

	@Override
	public void onPause() {
		super.onPause();
		Constant.SetActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Looks up every view and wires the page buttons; it also restores the flipper to curView, so
	 * a page chosen before leaving is shown again on resume.
	 */
	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);

		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.INVISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		test_des = (TextView) findViewById(R.id.test_des);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(myClass.title);
		// The course description is rendered as HTML and made scrollable inside its own TextView.
		test_des.setText(Html.fromHtml(myClass.des));
		test_des.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);
		// Each page button shows its child of the flipper, stores the index in curView and
		// highlights itself through its toXPage method.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);
		title_base_linearlayout1 = (RelativeLayout) findViewById(R.id.title_base_linearlayout1);
		title_base_linearlayout1.setOnClickListener(MOnClickListener);
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// curView keeps its value across resumes because only the button listeners change it.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);

		// 16:9 header sized to the screen width
		ViewGroup.LayoutParams  params =title_base_linearlayout1.getLayoutParams();
		// Multiplying before dividing keeps the integer result exact enough; for a 1080-pixel-wide
		// screen, 1080*360/640 gives 607 pixels of height.
		params.height = screenWidth*360/640;
		params.width = screenWidth;
		title_base_linearlayout1.setLayoutParams(params);
	}

	/**
	 * Rebuilt on each resume: page A gets a ClassDetailAdapter over listClassDetail with the buy
	 * and free-VIP flags, and pages B to D get TestAdapters over the shared title lists in
	 * DataManager.
	 */
	public void setView() {

		testAdapterA = new ClassDetailAdapter(this, listClassDetail, myClass.is_buy, myClass.is_free_vip);
		titleListViewA.setAdapter(testAdapterA);
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);
		
		testAdapterB = new TestAdapter(this, DataManager.Instance().titleListB);
		titleListViewB.setAdapter(testAdapterB);
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

		testAdapterC = new TestAdapter(this, DataManager.Instance().titleListC);
		titleListViewC.setAdapter(testAdapterC);
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		testAdapterD = new TestAdapter(this, DataManager.Instance().titleListD);
		titleListViewD.setAdapter(testAdapterD);
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);

		backButton.setVisibility(View.VISIBLE);

		btn_title_left.setOnClickListener(backOnClickListener);
		// The right title button is hidden in findView but still wired to the share panel.
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	/**
	 * Opens the user-center screen for downloaded question banks.
	 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DeleteQueBankActivity.class);
		startActivity(intent);
	}

	String year = "";

	String title2 = "";

	int index = 0;
	private ListView titleListViewB;
	private ListView titleListViewC;
	private ListView titleListViewD;

	private View.OnClickListener AOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private View.OnClickListener BOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	private View.OnClickListener COnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	private View.OnClickListener DOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	/**
	 * Index of the page shown in the flipper, 0 to 3 for A to D.
	 */
	private int curView = 0;

	/**
	 * Fills the shared section lists in DataManager from the local database for one section type,
	 * clearing all section, text and explanation lists first so no earlier section's entries
	 * remain.
	 */
	private void initData(String Year, String type) {

		// strYear is formed from the year field by removing four marker characters; it stays null
		// until this method runs, and it is what the item listeners pass on.
		strYear = year.replace("年", "");
		strYear = strYear.replace("月", "");
		strYear = strYear.replace("第", "");
		strYear = strYear.replace("套", "");

		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();

		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();

		DataManager.Instance().explains.clear();

		// A local helper is used here; it hides the cet4dbHelper field inside this method.
		TLDBHelper cet4dbHelper = new TLDBHelper(ClassDetailerActivity.this);
		if (type.equals("A")) {

			ArrayList<AnswerAB> listAnswerA = new ArrayList<AnswerAB>();
			listAnswerA = cet4dbHelper.getSectionAByYear(strYear,
					cet4dbHelper.TABLE_ANSWERA4);

			ArrayList<TextAB> listTextAB = new ArrayList<TextAB>();
			listTextAB = cet4dbHelper.getTextsByYear(strYear,
					cet4dbHelper.TABLE_TEXTA4, 0);

			// titles containing "-" belong to section B, the rest to section A
			for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
				// Only positions that exist in the title list, the answer list and the text list
				// are placed; with 5 titles, 4 answers and 3 texts, positions 0 to 2 are sorted
				// and the rest are dropped.
				if (i < listAnswerA.size() && i < listTextAB.size()) {
					if (DataManager.Instance().titleListA.get(i).contains("-")) {
						DataManager.Instance().sectionAnswerB
								.add(listAnswerA.get(i));
						DataManager.Instance().sectionBtext
								.add(listTextAB.get(i));
					} else {
						DataManager.Instance().sectionAnswerA
								.add(listAnswerA.get(i));
						DataManager.Instance().sectionAtext
								.add(listTextAB.get(i));
					}
				}
			}

		}
		// Types B to D replace the DataManager lists with fresh lists from the database instead of
		// adding to the lists cleared above.
		if (type.equals("B")) {
			DataManager.Instance().sectionAnswerB = cet4dbHelper
					.getSectionAByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);
			DataManager.Instance().sectionBtext = cet4dbHelper.getTextsByYear(
					strYear, cet4dbHelper.TABLE_TEXTA4, 0);
		}
		if (type.equals("C")) {

			DataManager.Instance().sectionAnswerC = cet4dbHelper
					.getSectionAByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);
			DataManager.Instance().sectionCtext = cet4dbHelper.getTextsByYear(
					strYear, cet4dbHelper.TABLE_TEXTB4, 1);
		}
		if (type.equals("D")) {
			DataManager.Instance().sectionAnswerD = cet4dbHelper
					.getSectionCbyYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
			DataManager.Instance().sectionDtext = cet4dbHelper
					.getTextCsByYear(strYear, cet4dbHelper.TABLE_TEXTC4);
		}

		// Explanations are loaded for every type, after the section-specific lists.
		DataManager.Instance().explains = cet4dbHelper.getExplains(strYear,
				cet4dbHelper.TABLE_EXPLAIN4, 1);
	}

	// 去A页面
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

	// 去B页面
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

	// 去C页面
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

	// 去D页面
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

	private View.OnClickListener MOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {

		}
	};

	/**
	 * Closes the page, returning to whatever activity started it.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};

	/**
	 * Replaced by the server's list when GetClassContentData gets a non-empty reply; the adapter
	 * built in setView is handed the current list by handler through setBanners.
	 */
	public ArrayList<ClassDetail> listClassDetail = new ArrayList<ClassDetail>();
	/**
	 * Each page's item listener opens TitleBase with the course title, the tapped position, the
	 * page letter and strYear, so TitleBase can look up the same section.
	 */
	private AdapterView.OnItemClickListener titleAOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(ClassDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			ClassDetailerActivity.this.startActivity(intent);
		}
	};
	private AdapterView.OnItemClickListener titleBOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(ClassDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "B");
			intent.putExtra("year", strYear);
			ClassDetailerActivity.this.startActivity(intent);
		}
	};
	private AdapterView.OnItemClickListener titleCOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(ClassDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			ClassDetailerActivity.this.startActivity(intent);
		}
	};
	private AdapterView.OnItemClickListener titleDOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(ClassDetailerActivity.this, TitleBase.class);
			intent.putExtra("title", title2);
			intent.putExtra("index", position);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			ClassDetailerActivity.this.startActivity(intent);
		}
	};

	/**
	 * Created on the main thread, so messages posted from the network callbacks are handled on the
	 * UI thread, where the adapter may be changed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 comes from a successful paid-status reply and refreshes the list without
			// touching the dialog.
			case 1:
				titleListViewA.setAdapter(testAdapterA);
				testAdapterA.setBanners(listClassDetail);
				testAdapterA.notifyDataSetChanged();
				break;
			// Message 2 comes from the content reply or from any request error; it refreshes the
			// list and closes the wait dialog.
			case 2:
				titleListViewA.setAdapter(testAdapterA);
				testAdapterA.setBanners(listClassDetail);
				testAdapterA.notifyDataSetChanged();

				wettingDialog.dismiss();
				
				break;
			}
		}
	};

	/**
	 * 获得当前屏幕的截图
	 */
	private void getScreenHot(View v, String filePath) {
		// Draws the view into an ARGB bitmap of its own size and writes it as PNG at quality 100
		// to filePath; any failure is caught and printed, so the caller gets no error back.
		try {
			int w = v.getWidth();
			int h = v.getHeight();
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas();
			c.setBitmap(bmp);
			v.draw(c);
			try {
				FileOutputStream fos;
				fos = new FileOutputStream(filePath);
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				// The missing-file error is rethrown as InvalidParameterException, which the outer
				// catch then catches and prints.
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Builds the share text and image path and opens the one-key share panel from ShareSDK.
	 */
	public void ShareButtonProcess() {
		
		String encryptIconPath = "";

		// With external storage mounted, the folders go under its root; otherwise they go under
		// the system data folder.
		if (Environment.getExternalStorageState().equals("mounted")) {
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();

			encryptIconPath = sdDir.toString() + "/knapp";
			File knappPathFile = new File(encryptIconPath);
			if (!knappPathFile.exists()) {
				knappPathFile.mkdir();
			}
			// mkdir makes a single level, so each parent folder is created before the next level
			// below it.
			encryptIconPath = knappPathFile.toString() + "/cet6";
			File cet4PathFile = new File(encryptIconPath);
			if (!cet4PathFile.exists()) {
				cet4PathFile.mkdir();
			}
			encryptIconPath = encryptIconPath + "/audio";
			File encryptPathFile = new File(encryptIconPath);
			if (!encryptPathFile.exists()) {
				encryptPathFile.mkdir();
			}
			
		} else {
			File sdDir = null;
			sdDir = Environment.getDataDirectory();

			encryptIconPath = sdDir.toString() + "/knapp";
			File knappPathFile = new File(encryptIconPath);
			if (!knappPathFile.exists()) {
				knappPathFile.mkdir();
			}
			encryptIconPath = knappPathFile.toString() + "/cet6";
			File cet4PathFile = new File(encryptIconPath);
			if (!cet4PathFile.exists()) {
				cet4PathFile.mkdir();
			}
			encryptIconPath = encryptIconPath + "/audio";
			File encryptPathFile = new File(encryptIconPath);
			if (!encryptPathFile.exists()) {
				encryptPathFile.mkdir();
			}
			
		}
		// The panel is given this local image path as well as the remote image URL set below.
		encryptIconPath = encryptIconPath + "/icon.png";
		
		File fileEncryptFile = new File(encryptIconPath);
		// 判断是否存在
		if (!fileEncryptFile.exists()) {
			fileEncryptFile.delete();
		}

		String str = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		String msgTitle = "我要开始练习" + title2 + "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！" + str;
		String txt = "我要开始练习" + title2 + "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！" + str;
		
		// 初始化ShareSDK
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		// 启动分享GUI
		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(msgTitle);
		oks.setTitleUrl(str);
		oks.setText(txt);

		oks.setImagePath(encryptIconPath);
		oks.setUrl(str);
		oks.setComment(txt);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(str);
		oks.setAddress("米考试-四级听力");

		oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");
		
		// Location is attached only when a latitude has been recorded; zero is taken as no fix.
		if(AMapLocalParam.mLocationLat != 0){
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}

		// show opens the panel over this activity; the share itself is handled by ShareSDK.
		oks.show(this);
	}

	/**
	 * Asks the server for the course's detail entries by course id.
	 */
	private void GetClassContentData() {
		ClassContentRequest request = new ClassContentRequest(myClass.id);
		ExeProtocol.exe(request, new ProtocolResponse() {
			public void finish(BaseHttpResponse bhr) {
				ClassContentResponse classResponse = (ClassContentResponse) bhr;
				// An empty reply keeps the list already shown rather than clearing the page.
				if (classResponse.listClassDetail.size() > 0) {
					listClassDetail.clear();
					listClassDetail = classResponse.listClassDetail;
				}
				// Message 2 is sent after success and after error alike, so the wait dialog is
				// always closed once this request ends.
				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);
			}

			public void error() {
				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);
			}
		});

	}
	
	/**
	 * Asks the server whether the saved phone number has paid for this course and stores the
	 * result in DataManager.
	 */
	private void GetClassPaidData() {
		String strPhone = ConfigManager.Instance(this).loadString(
				"phone");
		// With no phone number saved, no request is made and handler gets no message from here.
		if (!strPhone.equals("")) {
			ClassPaidRequest request = new ClassPaidRequest(strPhone, myClass.id);
			ExeProtocol.exe(request, new ProtocolResponse() {
				public void finish(BaseHttpResponse bhr) {
					ClassPaidResponse classResponse = (ClassPaidResponse) bhr;
					// A reply with an empty phone number is ignored: nothing is stored and no
					// message is sent.
					if (!classResponse.classPaid.phone_number.equals("")) {
						DataManager.Instance().classPaid = classResponse.classPaid;
						Message message = handler.obtainMessage(1, Integer.valueOf(0));
						handler.sendMessage(message);
					}
				}

				// Errors post message 2, which also closes the wait dialog.
				public void error() {
					Message message = handler.obtainMessage(2, Integer.valueOf(0));
					handler.sendMessage(message);
				}
			});
		}

	}

	/**
	 * Turns a byte count into a whole percentage, with -1 as the unknown-total marker.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		// The multiply happens in long before the divide; 50 of 200 bytes gives 5000/200 = 25, and
		// a total of -1 gives 0.
		return totalBytes == -1 ? 0 : (int) (currentBytes * 100 / totalBytes);
	}

	/**
	 * Tells the server that this phone number opened this course, sending the course id and title.
	 */
	private void SetClassViewRecord() {
		String strPhone = ConfigManager.Instance(this).loadString(
				"phone");
		// Sent even when no phone number is saved, unlike the paid-status request.
		ClassViewRecordRequest request = new ClassViewRecordRequest(strPhone, myClass.id, myClass.title);
		ExeProtocol.exe(request, new ProtocolResponse() {
			public void finish(BaseHttpResponse bhr) {
				ClassViewRecordResponse response = (ClassViewRecordResponse) bhr;
			}

			// An error still posts message 2, so it can close the wait dialog before the content
			// reply arrives.
			public void error() {
				Message message = handler.obtainMessage(2, Integer.valueOf(0));
				handler.sendMessage(message);
			}
		});
	}

}
