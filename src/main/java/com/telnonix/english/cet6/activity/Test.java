/*
 * A screen that lists the listening questions of one exam set, selected by the "year" and "title"
 * extras, split over four tabs held in a ViewFlipper. onCreate fills the shared DataManager title
 * lists, and initData fills its answer, text and explanation lists, all from TLDBHelper queries
 * keyed by a cleaned set code. Each onResume looks the views up again and binds one TestAdapter
 * per tab to those DataManager lists. Tapping a row opens TitleBase with the tab letter, row
 * position and set code. The title bar's right button builds a share dialog, and a Handler polls
 * download progress from the DownloadManager created in onCreate.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.other.TestAdapter;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.util.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Test extends BasisActivity {
	private static final String TAG = Test.class.getName();
	private ListView titleListViewA;
	private ListView titleListViewB;
	private ListView titleListViewC;
	private ListView titleListViewD;
	private Button backButton;
	private TextView testTitleTextView;
	private TLDBHelper cet4dbHelper;
	private Button btn_a;
	private Button btn_b;
	private Button btn_c;
	private Button btn_d;
	/**
	 * Holds the four tab pages; child indexes 0 to 3 match tabs A to D and the curView values.
	 */
	private ViewFlipper container;
	private Button btn_title_left;
	private Button btn_title_right;
	private TextView tv_title_name;
	/**
	 * Loaded in findView; only lefinAnimation and rightoutAnimation are attached to the flipper.
	 */
	private Animation lefinAnimation, rightoutAnimation, leftoutAnimation,
			rightinAnimation;
	private TestAdapter testAdapterA, testAdapterB, testAdapterC, testAdapterD;
	/**
	 * Set cleaned in initData and sent as the "year" extra by every row click, so TitleBase gets
	 * the set code rather than the display text.
	 */
	String strYear;
	String year="";
	String title="";
	/**
	 * Built in onCreate as the external storage path plus "/tpo/audio".
	 */
	String root="";
	int index=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		// Needed before any progress message reaches the handler, which queries this manager.
		mDownloadManager = new DownloadManager(getContentResolver(),
				getPackageName());

		startDownloadService();
		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBHelper(this);
		}
		
		root = Environment.getExternalStorageDirectory().getPath();
		root+= "/tpo/audio";

		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		// A local that shadows the strYear field; it strips the characters 年, 月, 第 and 套, so
		// "2015年12月第1套" becomes "2015121", the key used by the title queries.
		String strYear  = year.replace("年","").replace("月", "").replace("第","").replace("套","");

		// The title lists live in the DataManager singleton and survive between screens, so they
		// are cleared before refilling to avoid duplicate rows.
		DataManager.Instance().titleListA.clear();
		DataManager.Instance().titleListB.clear();
		ArrayList<String> titleList = cet4dbHelper.getTitleByYear(strYear,
				cet4dbHelper.TABLE_ANSWERA4);
		// Titles containing "-" go to the B tab and all others to the A tab, both taken from the
		// same answer table.
		for (int i = 0; i < titleList.size(); i++) {
			if (titleList.get(i).contains("-")) {
				DataManager.Instance().titleListB.add(titleList.get(i));
			} else {
				DataManager.Instance().titleListA.add(titleList.get(i));
			}
		}
		titleList.clear();

		// Tab C takes the query result list directly instead of copying into the existing one.
		DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear,
				cet4dbHelper.TABLE_ANSWERB4);
		titleList = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
		DataManager.Instance().titleListD.clear();
		// Tab D gets a single row naming the question range: with first and last titles "Q26.mp3"
		// and "Q35.mp3" the row reads "26-35". The query must return at least one title, since
		// get(0) and the last index are read.
		DataManager.Instance().titleListD.add(titleList.get(0).replace(".mp3","").replace("Q", "") + "-"
				+ titleList.get(titleList.size() - 1).replace(".mp3","").replace("Q", ""));

		// Must run after the title lists are filled, because its first loop walks titleListA.
		initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	
	/**
	 * Remembers the shown tab so findView can restore it after each resume rebuilds the views.
	 */
	private int curView = 0;

	/**
	 * Each tab listener flips the container to its page, records it in curView and restyles the
	 * four tab buttons.
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	private OnClickListener BOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private OnClickListener COnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	private OnClickListener DOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	private void startDownloadService(){
	        Intent intent = new Intent();
	        intent.setClass(this, DownloadService.class);
	        startService(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The helper is created lazily and kept for later resumes.
		if (cet4dbHelper == null) {
			cet4dbHelper = new TLDBHelper(this);
		}
		Intent intent = getIntent();
		year = intent.getStringExtra("year");
		title = intent.getStringExtra("title");
		// The intent extras are read again so title reflects the current intent before findView
		// writes it into the title bar.
		Constant.SetActivityResume(this);
		index--;

		// findView must run before setView, because setView uses the list views and buttons that
		// findView assigns.
		findView();
		setView();
	}

	/**
	 * Recomputes the set code into the field with the same four character removals as onCreate.
	 */
	private void initData() {
		strYear  = year.replace("年","");
		strYear  = strYear.replace("月", "");
		strYear  = strYear.replace("第","");
		strYear  = strYear.replace("套","");

		// All answer, text and explanation lists in the DataManager are emptied first so nothing
		// from a previously opened set remains.
		DataManager.Instance().sectionAnswerA.clear();
		DataManager.Instance().sectionAnswerB.clear();
		DataManager.Instance().sectionAnswerC.clear();
		DataManager.Instance().sectionAnswerD.clear();
		DataManager.Instance().sectionAtext.clear();
		DataManager.Instance().sectionBtext.clear();
		DataManager.Instance().sectionCtext.clear();
		DataManager.Instance().sectionDtext.clear();
		DataManager.Instance().explains.clear();
		// A local helper shadows the field for the rest of this method.
		TLDBHelper cet4dbHelper = new TLDBHelper(Test.this);

		ArrayList<AnswerAB> answerABList = new ArrayList<AnswerAB>();
		answerABList = cet4dbHelper.getSectionAByYear(strYear,
				cet4dbHelper.TABLE_ANSWERA4);
		ArrayList<TextAB> textABList = new ArrayList<TextAB>(); 
		textABList = cet4dbHelper.getTextsByYear(strYear,
				cet4dbHelper.TABLE_TEXTA4, 0);
		// Only positions present in all three lists are copied; each item goes to the A or B lists
		// by the same "-" test used for the titles.
		for(int i = 0;i<DataManager.Instance().titleListA.size();i++){
			if(i < answerABList.size() && i < textABList.size()){
				if(DataManager.Instance().titleListA.get(i).contains("-")){
					DataManager.Instance().sectionAnswerB.add(answerABList.get(i));
					DataManager.Instance().sectionBtext.add(textABList.get(i));
				} else {
					DataManager.Instance().sectionAnswerA.add(answerABList.get(i));
					DataManager.Instance().sectionAtext.add(textABList.get(i));
				}
			}

		}
		// The B lists are then replaced wholesale by every row of the A answer and text tables,
		// and tabs C and D get their own table pairs.
		DataManager.Instance().sectionAnswerB = cet4dbHelper
				.getSectionAByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);
		DataManager.Instance().sectionBtext = cet4dbHelper.getTextsByYear(strYear,
				cet4dbHelper.TABLE_TEXTA4, 0);
		DataManager.Instance().sectionAnswerC = cet4dbHelper.getSectionAByYear(
				strYear, cet4dbHelper.TABLE_ANSWERB4);
		DataManager.Instance().sectionCtext = cet4dbHelper.getTextsByYear(strYear,
				cet4dbHelper.TABLE_TEXTB4, 1);
		// Tab D uses the C-specific query methods, matching the single range row built for
		// titleListD.
		DataManager.Instance().sectionAnswerD = cet4dbHelper.getSectionCbyYear(
				strYear, cet4dbHelper.TABLE_ANSWERC4);
		DataManager.Instance().sectionDtext = cet4dbHelper.getTextCsByYear(strYear,
				cet4dbHelper.TABLE_TEXTC4);

		// Explanations are loaded for the whole set, with 1 passed as the last argument.
		DataManager.Instance().explains = cet4dbHelper.getExplains(strYear,
				cet4dbHelper.TABLE_EXPLAIN4, 1);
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
	 * Looks up every view and wires the tab buttons; called on each resume, so animations and
	 * listeners are set again every time.
	 */
	public void findView() {
		titleListViewA = (ListView) findViewById(R.id.test_listA);
		titleListViewB = (ListView) findViewById(R.id.test_listB);
		titleListViewC = (ListView) findViewById(R.id.test_listC);
		titleListViewD = (ListView) findViewById(R.id.test_listD);
		// backButton and btn_title_left are the same view, looked up twice.
		backButton = (Button) findViewById(R.id.btn_title_left);
		testTitleTextView = (TextView) findViewById(R.id.btn_title);

		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_left.setBackgroundResource(R.drawable.button_back);
		
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		
		// The title bar's title view is a Button here; this local shadows the tv_title_name field,
		// which stays unset.
		Button tv_title_name = (Button) findViewById(R.id.btn_title);
		tv_title_name.setText(title);

		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_d = (Button) findViewById(R.id.btn_d);

		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		btn_d.setOnClickListener(DOnClickListener);

		// Animation resources and names are crossed: lefinAnimation loads slide_right_in and
		// rightinAnimation loads slide_left_in.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// Restores the tab that was shown before the activity paused.
		container.setDisplayedChild(curView);

		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	/**
	 * Binds each ListView to a new TestAdapter over the current DataManager list and sets its row
	 * click listener, then wires the title bar buttons.
	 */
	public void setView() {

		testAdapterA = new TestAdapter(Test.this,
				DataManager.Instance().titleListA);
		titleListViewA.setAdapter(testAdapterA);	
		titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

		testAdapterB = new TestAdapter(Test.this,
				DataManager.Instance().titleListB);
		titleListViewB.setAdapter(testAdapterB);
		titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

		testAdapterC = new TestAdapter(Test.this,
				DataManager.Instance().titleListC);
		titleListViewC.setAdapter(testAdapterC);
		titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

		testAdapterD = new TestAdapter(Test.this,
				DataManager.Instance().titleListD);
		titleListViewD.setAdapter(testAdapterD);
		titleListViewD.setOnItemClickListener(titleDOnItemClickListener);

		backButton.setVisibility(View.VISIBLE);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
	}

	private OnClickListener backOnClickListener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Opens the question-bank deletion screen.
	 */
	private void showDownloadList(){
		Intent intent = new Intent();
		intent.setClass(this,com.telnonix.english.cet6.activity.usercenter.DeleteQueBankActivity.class);
		startActivity(intent);
	}
	/**
	 * Renders the view into an ARGB_8888 bitmap the size of its current layout and writes it to
	 * filePath as PNG.
	 */
	private void getScreenHot(View v, String filePath) {
        try {
            Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bmp);
            v.draw(canvas);
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                // This exception is caught by the outer catch below, so a missing path ends with a
                // printed stack trace rather than a crash.
                throw new InvalidParameterException();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	private OnClickListener downOnClickListener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			ShareButtonProcess();
		}
	};
	/**
	 * Prepares the folder knapp/cet6/audio, picks a store link by build channel and opens the
	 * one-key share dialog with text, link, optional local image and optional location.
	 */
	public void ShareButtonProcess() {
		//分享之前准备一张图片
		String FileRootDir;
		// Uses external storage when it is mounted and the data directory otherwise; the same
		// three-level path is built under either root.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File fp = Environment.getExternalStorageDirectory();
			FileRootDir = fp.toString()+ "/knapp";
			File file = new File(FileRootDir);
			if (!file.exists()) {
				// mkdir creates one level only, so each level is checked and created in turn from
				// the top down.
				file.mkdir();
			}		
			FileRootDir += "/cet6";
		    file = new File(FileRootDir);
			if (!file.exists()) {
				file.mkdir();
			}		
			FileRootDir += "/audio";
			file = new File(FileRootDir);
			if (!file.exists()) {
				file.mkdir();
			}		
		}else{
			File fp = Environment.getDataDirectory();
			FileRootDir = fp.toString()+ "/knapp";
			File file = new File(FileRootDir);
			if (!file.exists()) {
				file.mkdir();
			}		
			FileRootDir += "/cet6";
		    file = new File(FileRootDir);
			if (!file.exists()) {
				file.mkdir();
			}		
			FileRootDir += "/audio";
			file = new File(FileRootDir);
			if (!file.exists()) {
				file.mkdir();
			}		
		}

		String msgURL = "http://m.app.mi.com/detail/89160";
		
		// The channel string resource chooses the link; any value other than the four listed keeps
		// the default.
		String channel = getResources().getString(R.string.channel);
		if(channel.equals("qq"))
			msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		else if(channel.equals("360"))
			msgURL = "http://m.app.so.com/detail/index?id=2630730";
		else if(channel.equals("appchina"))
			msgURL = "http://m.appchina.com/app/com.telnonix.english.cet6";
		else if(channel.equals("baidu"))
			msgURL = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
		
		
		String msgTitle = "最近一直使用这个[六级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语六级考试就靠它了。不要谢我，请叫我活雷锋！" + msgURL;
		String msgText = "最近一直使用这个[六级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语六级考试就靠它了。不要谢我，请叫我活雷锋！" + msgURL;

		// ShareSDK has to be initialised before the OnekeyShare dialog is built and shown.
		ShareSDK.initSDK(this,"YOUR_SHARESDK_APP_KEY");
		//关闭sso授权	
		OnekeyShare oks = new OnekeyShare();		
		oks.disableSSOWhenAuthorize();
		oks.setTitle(msgTitle);		
		oks.setTitleUrl(msgURL);		
		oks.setText(msgText);
		// The local image is attached only if icon.png already exists in the audio folder;
		// otherwise only the image URL is shared.
		FileRootDir += "/icon.png";
		File file = new File(FileRootDir);
		if(file.exists())
			oks.setImagePath(FileRootDir);
		oks.setUrl(msgURL);
		oks.setComment(msgText);   //我对此分享内容的评论
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);
		oks.setAddress("示例工作室,示例平台");
		oks.setImageUrl("http://static.yingyonghui.com/screenshots/2725/2725882_3.jpg");
		
		// A latitude of exactly zero is taken as no recorded location, so neither coordinate is
		// sent.
		if (AMapLocalParam.mLocationLat != 0){
		   oks.setLatitude(AMapLocalParam.mLocationLat);
		   oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		
		// Opens the share dialog for this activity.
		oks.show(this);
		return;

	}
	/**
	 * Row listeners for tabs A to D differ only in the "type" letter; arg2 is the clicked row's
	 * position, so TitleBase must read the DataManager list of the same tab.
	 */
	private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "A");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "B");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "C");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent();
			intent.setClass(Test.this, TitleBase.class);
			intent.putExtra("title", title);
			intent.putExtra("index", arg2);
			intent.putExtra("type", "D");
			intent.putExtra("year", strYear);
			startActivity(intent);
		}
	};
	private void startDownload(int titleNum,TitleInfo ti){
	}
	private void startDownloadAll(int titleNum,TitleInfo ti){
	}	

    /**
     * Created in onCreate; the handler needs it to query download rows.
     */
    private DownloadManager mDownloadManager;
	/**
	 * Column indexes are looked up again on every progress poll.
	 */
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;
	private BroadcastReceiver mReceiver;
    
	
	  /**
	   * Returns a whole percent: totalBytes 2000 and currentBytes 500 give 100 * 500 / 2000 = 25.
	   * The product is formed in long before dividing, so small fractions are not cut to zero
	   * first, and a total of -1 yields 0.
	   */
	  public int getProgressValue(long totalBytes, long currentBytes) {
	        if (totalBytes == -1)
	            return 0;
	        else
	        	return (int)(100 * currentBytes / totalBytes) ;
	    }	
	
	/**
	 * Message 0 carries a download id in obj; each poll reads that row's byte counts, refreshes
	 * tab A's list and reposts itself every 200 ms until progress reaches 100.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Cursor mCursor;
			      long[] params = new long[1];
			      // obj may arrive as a String or as the Long stored by a repost, so it is parsed
			      // through toString.
			      params[0] = Long.parseLong(msg.obj.toString());
			        //generate query object
			       
			      DownloadManager.Query mQuery = new DownloadManager.Query().setFilterById(params);

			      mCursor = mDownloadManager.query(mQuery);
				    // The column names "total_size" and "bytes_so_far" must exist in the query
				    // result, or getColumnIndexOrThrow throws.
				    mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
				    mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");
			        mCursor.moveToFirst();
			        long lTotalBytes = mCursor.getLong(mTotalBytesColumnId);
			        long lCurrentBytes = mCursor.getLong(mCurrentBytesColumnId);

			        int curProgress = getProgressValue(lTotalBytes,lCurrentBytes);
			        // Tab A's list is refreshed on each poll so its rows can redraw with the new
			        // state.
			        testAdapterA.notifyDataSetChanged();
				   mCursor.close();  
				   // At 100 percent any queued polls are removed; otherwise a new message with the
				   // same id is sent after 200 ms.
				   if(curProgress == 100)
					   handler.removeMessages(0);
				   else{
						Message msg1 = new Message();
						msg1.what = 0;
						msg1.obj = params[0];
						handler.sendMessageDelayed(msg1, 200); 
				   }
				break;
			default:
				break;
			}
		}
	};
//A
	void toAPage(){
		// Marks tab A selected with the highlighted background and resets the other three; null
		// checks skip buttons not yet set by findView.
		if(btn_a != null){
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_b != null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	//B
	void toBPage(){
		// Highlights tab B and resets A, C and D in the same way as toAPage.
		if(btn_a != null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null){
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_c != null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	//C
	void toCPage(){
		// Highlights tab C and resets the other tab buttons.
		if(btn_a != null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null){
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_d != null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}
	//D
	void toDPage(){
		// Highlights tab D and resets the other tab buttons.
		if(btn_a != null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b != null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c != null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d != null){
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
	}

}
