/*
 * Shows one translation exercise whose fields arrive as string extras on the launching Intent.
 * onCreate copies those extras into a Writting, then findView binds the widgets and the
 * ViewFlipper, and setView fills three TextPage panes (question, answer, comment). All three panes
 * share one word-selection callback, which opens a WordCard lookup for a letters-only selection
 * when the network is up. The A–C tab buttons switch the flipper child, record it in curView and
 * move the highlight. The right title button builds a share through OnekeyShare after creating a
 * local folder chain for the share image path.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

/**
 * 翻译详情页
 *
 */
@TargetApi(8)
public class TranslateDetailActivity extends BasisActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = TranslateDetailActivity.class.getName();

	// 页面控件
	private Button btn_title_left;
	private int mTotalBytesColumnId, mCurrentBytesColumnId;
	private Button btn_title_right;
	private DownloadManager mDownloadManager;

	private WordCard wordCard;
	private ViewFlipper container;
	private Button btn_a, btn_b, btn_c, btn_d;
	private Animation lefinAnimation, leftoutAnimation, rightinAnimation, rightoutAnimation;

	private TLDBHelper cet4dbHelper;
	TLDBHelper cet4dbhelper;
	private CustomDialog wettingDialog;
	private TextPageSelectTextCallBack tpstCallBack;
	String year = "";
	String title2 = "";

	String root = "";
	int index = 0;
	private Button backButton;

	ZDBHelper helper;
	String strYear;
	private TextPage tp_title,tp_text, tp_comment;
	
	private LinearLayout title_base_linearlayout1;
	private Writting writting;
	private Button tv_title_name;
	private TextView testTitleTextView;
	
	@Override
	/**
	 * 创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.translate_detail);
		writting=new Writting();
		// getStringExtra yields null for a missing extra; setView later calls replace on compname,
		// question and text, so those three extras must be present or setView throws.
		writting.id=this.getIntent().getStringExtra("id");
		writting.compnum=this.getIntent().getStringExtra("compnum");
		writting.senindex=this.getIntent().getStringExtra("senindex");
		writting.compname=this.getIntent().getStringExtra("compname");
		writting.text=this.getIntent().getStringExtra("text");
		writting.text_cn=this.getIntent().getStringExtra("text_cn");
		writting.comment=this.getIntent().getStringExtra("comment");
		writting.question=this.getIntent().getStringExtra("question");
		writting.titlename=this.getIntent().getStringExtra("titlename");
		writting.categoryid=this.getIntent().getStringExtra("categoryid");
		writting.categoryname=this.getIntent().getStringExtra("categoryname");
		writting.comment=this.getIntent().getStringExtra("comment");
		writting.imagename=this.getIntent().getStringExtra("imagename");
		writting.is_valid=this.getIntent().getStringExtra("is_valid");
		writting.date_recorded=this.getIntent().getStringExtra("date_recorded");
		writting.app=this.getIntent().getStringExtra("app");
		writting.order=this.getIntent().getStringExtra("order");
		// 初始化控件
		findView();
		// 设置事件
		setView();
	}

	/**
	 * 创建按钮组
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates activity_title into the options menu; returning true lets the menu be shown.
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	/**
	 * 加载下载服务
	 */
	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(TranslateDetailActivity.this, DownloadService.class);
		this.startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with Constant.SetActivityPause in onPause, so every resume is matched by a pause
		// report.
		Constant.SetActivityResume(this);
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
	// 页面查找控件

	public void findView() {
		// The same btn_title view is bound twice, once as a TextView and once as a Button
		// (tv_title_name below); setView writes the title through tv_title_name.
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		
		btn_a = (Button)findViewById(R.id.btn_a);
		btn_b = (Button)findViewById(R.id.btn_b);
		btn_c = (Button)findViewById(R.id.btn_c);
		// Only A, B and C are looked up and wired here, so btn_d stays null; the null checks in
		// the toXPage methods let them skip it.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text= (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		
		
		// The flipper keeps slide_right_in and slide_right_out as its in and out animations for
		// every switch, whichever tab is tapped.
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
	    rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
	    leftoutAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
	    rightinAnimation =AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
	    container = (ViewFlipper) findViewById(R.id.title_base_container); 
	    // curView still holds its initializer value 0 here, because field initializers run before
	    // onCreate, so the first pane is shown.
	    container.setDisplayedChild(curView);
	    container.setInAnimation(lefinAnimation);
	    container.setOutAnimation(rightoutAnimation);
	}

	public void setView() {
		// tp is a field initializer, so it is already built when onCreate reaches setView; the
		// same callback instance serves all three panes.
		tpstCallBack =tp; 
		
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		
		
		tv_title_name.setText(writting.compname.replace("", ""));
		//title
		tp_title.setText(writting.question.replace("null", ""));
		// Each pane gets the same paper number, its readable label from TransTextTime and the
		// sentence index, plus its own section tag (question, text or comment); senindex + ""
		// turns a missing index into the text "null" rather than null.
		tp_title.AttributeSet(writting.compnum, TransTextTime(writting.compnum),"cet6_writting_question", writting.senindex + "");
	    tp_title.setTextpageSelectTextCallBack(tpstCallBack);
	    //text
	    String text=writting.text.replace("++", "\r\n").replace("null", "");
	    // The answer comes from the line above, with "++" turned into CRLF and "null" removed, so
	    // "First++Second" shows as two lines. The question is shown first, then a blank line, then
	    // the answer.
	    tp_text.setText(" 标题："+writting.question.replace("null", "")+"\r\n\r\n"+" 翻译答案："+text);
		tp_text.AttributeSet(writting.compnum, TransTextTime(writting.compnum),
				"cet6_writting_text", writting.senindex + "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		//comment
		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum, TransTextTime(writting.compnum),"cet6_writting_comment",writting.senindex + "");
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
		
	}

	// 把试卷编号（年份4位+月份2位+可选套数1位）转成“xxxx年xx月第x套”
	public String TransTextTime(String testtime) {
		// Worked examples: "201506" gives "2015年06月", "2015062" gives "2015年06月第2套", and anything
		// shorter than 6 characters gives "". An 8-character or longer code gets only the
		// year-month part, and a null code throws.
		int l = testtime.length();
		String s = "";
		if (l >= 6) {
			s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
		}
		if (l == 7) {
			s = s + "第" + testtime.substring(6) + "套";
		}
		return s;
	}
	
	// 选择词事件
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		// The card is hidden first so a rejected selection never leaves an old lookup on screen.
		// String.matches needs the whole selection to match, so only plain ASCII letters pass.
		// Spaces, hyphens and apostrophes are rejected, while an empty selection passes.
		public void selectTextEvent(String selectText, String selectSentence,String compnum,String compname, String testpart,String testnumber) {
			// 选择词事件
			wordCard.setVisibility(View.GONE);
			if (selectText.matches("^[a-zA-Z]*")) {
				if (CheckNetWork.isNetworkAvailable(TranslateDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence,compnum, compname, testpart, testnumber);
					return;
				} else {
					Toast.makeText(TranslateDetailActivity.this, R.string.play_check_network, 1000).show();
					return;
				}
			} else {
				CustomToast.showToast(TranslateDetailActivity.this, R.string.play_please_take_the_word, 1000);
				return;
			}
		}

		@SuppressLint("ShowToast")
		public void selectParagraph(int p) {

		}
	};

	// 下载列表页
	/**
	 * 展示下载列表
	 */
	private void showDownloadList() {
		// Opens DownloadList through an explicit intent; the activity is only started, not waited
		// on for a result.
		Intent intent = new Intent();
		intent.setClass(TranslateDetailActivity.this, DownloadList.class);
		this.startActivity(intent);
	}

	private int curView = 0;

	/**
	 * Each tab listener keeps three things in step: the flipper child index, curView and the
	 * highlighted button. ViewAnimator wraps an index past the last child back to 0.
	 */
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};

	private View.OnClickListener BOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	private View.OnClickListener COnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {
		public void onClick(View arg0) {
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	/**
	 * Leaves exactly one non-null tab selected with the house_comm_bg_over background and resets
	 * the rest to house_comm_bg; toBPage, toCPage and toDPage do the same for their own button.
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

	/**
	 * Renders v into an ARGB_8888 bitmap of the view's current size and writes it as PNG; PNG is
	 * lossless, so the quality value 100 has no effect. A zero-size view makes createBitmap throw,
	 * and a missing path is rethrown as InvalidParameterException. The outer catch takes both, so
	 * any failure only prints a stack trace.
	 */
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bitmap = Bitmap
					.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			 finish(); 
		}
	};
	
	/**
	 * The right title button, given the share background in findView, starts the share flow.
	 */
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			 ShareButtonProcess();
		}
	};

	/**
	 * Builds <root>/knapp/cet6/audio one level at a time with mkdir, so each parent exists before
	 * its child is made. The root is external storage when it is mounted, otherwise the data
	 * directory.
	 */
	public void ShareButtonProcess() {

		// 处理保存分享的ICON
		// 获取主目录
		String Roots;
		File root;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 如果外部储存可用
			root = Environment.getExternalStorageDirectory();
			Roots = root.toString();
			Roots = Roots + "/knapp";
			File knapp = new File(Roots);
			if (!knapp.exists()) {
				knapp.mkdir();
			}
			Roots = knapp.toString() + "/cet6";
			File Engslish6 = new File(Roots);
			if (!Engslish6.exists()) {
				Engslish6.mkdir();
			}
			Roots = Roots + "/audio";
			File Engslish6s = new File(Roots);
			if (!Engslish6s.exists()) {
				Engslish6s.mkdir();
			}
		} else {
			root = Environment.getDataDirectory();
			Roots = root.toString();
			Roots = Roots + "/knapp";
			File knapp = new File(Roots);
			if (!knapp.exists()) {
				knapp.mkdir();
			}
			Roots = knapp.toString() + "/cet6";
			File Engslish6 = new File(Roots);
			if (!Engslish6.exists()) {
				Engslish6.mkdir();
			}
			Roots = Roots + "/audio";
			File Engslish6s = new File(Roots);
			if (!Engslish6s.exists()) {
				Engslish6s.mkdir();
			}
		}
		// The resulting icon.png path is handed to setImagePath below whether or not a file exists
		// there.
		Roots = Roots + "/icon.png";
		File file = new File(Roots);
		if (!file.exists()) {
			file.delete();
		}

		String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
		// title2 is spliced into the share message. The title and body strings are identical, and
		// both end with msgURL so the link appears in the shared text.
		String msgTitle = "我要开始练习" + title2
				+ "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"
				+ msgURL;
		String msgText = "我要开始练习" + title2
				+ "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"
				+ msgURL;

		// The SDK is initialised before the OnekeyShare object is built and configured.
		ShareSDK.initSDK(this,"YOUR_SHARESDK_APP_KEY"); 
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(msgTitle);
		oks.setTitleUrl(msgURL);
		oks.setText(msgText);


		// imagePath是图片的本地路径
		oks.setImagePath(Roots);

		oks.setUrl(msgURL);
		oks.setComment(msgText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(msgURL);

		oks.setAddress("米考试-四级听力"); 
		oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");
		// Location is attached only when the latitude is non-zero, so an exact latitude of 0 is
		// treated as no fix and both coordinates are omitted.
		if (AMapLocalParam.mLocationLat != 0) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
}
