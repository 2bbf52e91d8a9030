/*
 * Shows one writing-exam item, passed in through Intent extras, on three switchable pages
 * (question, question with model essay, commentary) held in a ViewFlipper, and lets the user share
 * the app through ShareSDK's one-key share dialog. onCreate copies the extras into a Writting
 * object, then runs findView before setView, because setView attaches listeners and text to the
 * views that findView looks up. Word selection on every page goes through one shared callback,
 * which opens the word card only for an all-letter selection while the network is up. The tab
 * listeners keep the flipper's child index, the curView field and the highlighted button in step.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Activity for a single writing item. Besides the ViewFlipper pages it has a title bar (back on
 * the left, share on the right) and a WordCard that appears over the pages to look up a selected
 * word.
 */
@SuppressWarnings({ "deprecation" })
@TargetApi(Build.VERSION_CODES.FROYO)
public class WrittingDetailActivity extends BasisActivity implements
		OnItemClickListener {
	private static final String TAG = WrittingDetailActivity.class.getName();

	private TextView testTitleTextView;
	private Button backButton, btn_title_left, btn_title_right,
			tv_title_name;
	private LinearLayout title_base_linearlayout1;
	private WordCard wordCard;
	// findView never assigns btn_d, so it stays null and the null checks in the toXPage methods
	// skip it.
	private Button btn_a, btn_b, btn_c, btn_d;
	// Page text views. setView gives each one its text, a part tag of its own and the shared
	// selection callback.
	private TextPage tp_title, tp_text, tp_comment;
	private ViewFlipper container;
	private CustomDialog wettingDialog;
	private Writting writting;

	String year = "", title2 = "", root = "";
	String strYear;
	private TLDBHelper cet4dbHelper;
	TLDBHelper cet4dbhelper;
	ZDBHelper helper;
	int index = 0;
	/**
	 * 获取当前第几页
	 */
	private int curView = 0;
	// The field names and the loaded resources are crossed: lefinAnimation holds slide_right_in
	// and rightinAnimation holds slide_left_in. findView installs only lefinAnimation and
	// rightoutAnimation on the flipper.
	private Animation leftoutAnimation;
	private Animation lefinAnimation;
	private Animation rightinAnimation;

	private Animation rightoutAnimation;
	private DownloadManager mDownloadManager;
	private int mTotalBytesColumnId;
	private int mCurrentBytesColumnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, since Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.writting_detail);
		writting = new Writting();
		// getStringExtra returns null for a missing extra. setView calls methods on compname, text
		// and compnum, so those extras must be present or setView throws a NullPointerException.
		writting.id = getIntent().getStringExtra("id");
		writting.compnum = getIntent().getStringExtra("compnum");
		writting.senindex = getIntent().getStringExtra("senindex");
		writting.compname = getIntent().getStringExtra("compname");
		writting.text = getIntent().getStringExtra("text");
		writting.text_cn = getIntent().getStringExtra("text_cn");
		writting.comment = getIntent().getStringExtra("comment");
		writting.question = getIntent().getStringExtra("question");
		writting.titlename = getIntent().getStringExtra("titlename");
		writting.categoryid = getIntent().getStringExtra("categoryid");
		writting.categoryname = getIntent().getStringExtra("categoryname");
		writting.comment = getIntent().getStringExtra("comment");
		writting.imagename = getIntent().getStringExtra("imagename");
		writting.is_valid = getIntent().getStringExtra("is_valid");
		writting.date_recorded = getIntent().getStringExtra("date_recorded");
		writting.app = getIntent().getStringExtra("app");
		writting.order = getIntent().getStringExtra("order");
		// Order matters: setView uses the views and the button fields that findView fills in.
		findView();
		setView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_title, menu);
		return true;
	}

	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(WrittingDetailActivity.this, DownloadService.class);
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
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

	public void findView() {
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// The left title button acts as back and the right one as share; setView attaches their
		// listeners.
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);

		// This looks up the same id as testTitleTextView, so both fields refer to one view;
		// setView writes the title through this field.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		btn_a = (Button) findViewById(R.id.btn_a); // 作文题目
		btn_b = (Button) findViewById(R.id.btn_b); // 经典例文
		btn_c = (Button) findViewById(R.id.btn_c); // 考点解析
		// Only the three tab buttons get listeners here; DOnClickListener is not attached to any
		// button.
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		// 动画
		lefinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		// curView is still 0 at this point, so the first child is shown when the screen opens.
		container.setDisplayedChild(curView);
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}

	public void setView() {
		// tp is a field initializer, so it already exists when onCreate reaches this line; all
		// three pages share this one callback.
		tpstCallBack = tp;
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(downOnClickListener);
		tv_title_name.setText(writting.compname.replace("",""));
		tp_title.setText(writting.question);
		// Each page gets the same paper number, its formatted date from TransTextTime and the
		// sentence index, plus its own part tag string.
		tp_title.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_writting_question",
				writting.senindex + "");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		tp_text.setText("作文题目：" + "\r\n\r\n" + writting.question
				+ "\r\n\r\n经典例文：\r\n"
				+ writting.text.replace("++", "\r\n"));
		tp_text.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_writting_text",
				writting.senindex + "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_writting_comment",
				writting.senindex + "");
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
	}

	// Formats a paper number as a Chinese year-month label. Six or more characters give the first
	// four, 年, characters five and six, then 月. Exactly seven characters also add 第, the seventh
	// character and 套. So "2015061" becomes "2015年06月第1套" and "201506" becomes "2015年06月". A
	// length of eight or more gives only year and month, anything shorter than six returns "", and
	// a null argument throws.
	public String TransTextTime(String testtime) {
		String s = "";
		int l = testtime.length();
		if(l>=6)
		s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
		if (l == 7)
			s = s + "第" + testtime.substring(6) + "套";
		return s;
	}

	// Required by OnItemClickListener; it does nothing.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	// Assigned from tp in setView and handed to every TextPage.
	private TextPageSelectTextCallBack tpstCallBack;
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		@Override
		public void selectTextEvent(String selectText, String selectSentence,
				String compnum, String compname, String testpart,
				String testnumber) {
			// Hiding the card first means a rejected or offline selection leaves no earlier lookup
			// on screen.
			wordCard.setVisibility(View.GONE);

			// matches() tests the whole selection, so "apple" passes, while "don't" or "two words"
			// fails because of the apostrophe or the space.
			if (selectText.matches("^[a-zA-Z]*"))// 仅含英文字母
			{
				// The lookup needs the network; without it the user gets a toast asking them to
				// check the connection, and the card stays hidden.
				if (CheckNetWork.isNetworkAvailable(WrittingDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence, compnum,
							compname, testpart, testnumber);
				} else {
					Toast toast = Toast.makeText(
							WrittingDetailActivity.this,
							R.string.play_check_network,
							1000);
					toast.show();
					toast = null;
				}
			} else {
				// A selection with non-letters gets a toast asking the user to pick a single word.
				CustomToast.showToast(
						WrittingDetailActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}

		@SuppressLint("ShowToast")
		@Override
		public void selectParagraph(int ParagraphId) {
		}
	};

	/**
	 * 点击A键
	 */
	private OnClickListener AOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The flipper child, curView and the button highlight change together. The B and C
			// listeners follow the same pattern with indices 1 and 2.
			container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};
	/**
	 * 点击B键
	 */
	private OnClickListener BOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};
	/**
	 * 点击C键
	 */
	private OnClickListener COnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};
	/**
	 * 点击D键
	 */
	private OnClickListener DOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Index 3 needs a fourth flipper child, and this listener is never attached in
			// findView.
			container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};

	private OnClickListener backOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back closes this screen and returns to whichever activity started it.
			finish();
		}
	};

	private OnClickListener downOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Despite the listener's name, the right title button starts sharing.
			ShareButtonProcess();
		}
	};

	/** 打开下载列表 */
	private void showDownloadList() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadList.class);
		startActivity(intent);
	}

	/**
	 * 点击A键后事件
	 */
	void toAPage() {
		// Marks btn_a selected with the highlighted background and resets the other buttons.
		// toBPage, toCPage and toDPage do the same for their own button.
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

	/**
	 * 点击B键后事件
	 */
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

	/**
	 * 点击C键后事件
	 */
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

	/**
	 * 点击D键后事件
	 */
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

	// Draws the view at its current size into an ARGB_8888 bitmap and writes it as PNG; PNG is
	// lossless, so the quality value 100 has no effect. The view must already be laid out, because
	// a zero width or height makes createBitmap throw. Every failure, including
	// FileNotFoundException rethrown as InvalidParameterException, ends in the outer catch and is
	// only printed.
	private void getScreenHot(View v, String filePath) {
		try {
			Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Config.ARGB_8888);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bmp);
			v.draw(canvas);
			try {
				FileOutputStream fos = new FileOutputStream(filePath);
				bmp.compress(CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				throw new InvalidParameterException();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Builds the share message and the local image path, then opens ShareSDK's one-key share
	// dialog with title, text, links, site, address, image and, when known, location.
	public void ShareButtonProcess() {

		String sdfilepath = "";
		// External storage is used when it is mounted; otherwise the same folder chain is built
		// under the data directory.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))
		{
			File sdcardDir = Environment.getExternalStorageDirectory();
			File filedir = new File(sdcardDir.toString() + "/knapp");
			if (!filedir.exists())
				filedir.mkdir();
			// File.mkdir creates one level only, so each folder of knapp/cet6/audio is checked and
			// created in turn.
			filedir = new File(filedir.toString() + "/cet6");
			if (!filedir.exists())
				filedir.mkdir();
			filedir = new File(filedir.toString() + "/audio");
			if (!filedir.exists())
				filedir.mkdir();
			sdfilepath = filedir.toString();
		} else {
			File sdcardDir = Environment.getDataDirectory();
			File filedir = new File(sdcardDir.toString() + "/knapp");
			if (!filedir.exists())
				filedir.mkdir();
			filedir = new File(filedir.toString() + "/cet6");
			if (!filedir.exists())
				filedir.mkdir();
			filedir = new File(filedir.toString() + "/audio");
			if (!filedir.exists())
				filedir.mkdir();
			sdfilepath = filedir.toString();
		}

		// The image path handed to setImagePath below is this icon.png in the audio folder.
		sdfilepath = sdfilepath + "/icon.png";
		File fsdfilepath = new File(sdfilepath);
		if (!fsdfilepath.exists())
			fsdfilepath.delete();

		String msg_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";

		// The title and the description are built identically and both end with the app's download
		// link.
		String msg_title = "我要开始练习" + title2
				+ "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"
				+ msg_url;

		String msg_desc = "我要开始练习" + title2
				+ "大学英语四级考试真题，同时也推荐给大家，2016年06月份考英语四级考试就靠它了。不要谢我，请叫我活雷锋！"
				+ msg_url;
		// 初始化ShareSDK
		ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");

		// 构造分享内容
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle(msg_title);
		// 标题链接
		oks.setTitleUrl(msg_url);
		// 分享文本
		oks.setText(msg_desc);
		// 图片的本地路径
		oks.setImagePath(sdfilepath);

		// 分享链接
		oks.setUrl(msg_url);
		// 评论
		oks.setComment(msg_desc);
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(msg_url);

		oks.setAddress("米考试-四级听力");
		oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");
		// Coordinates are added only when the stored latitude is nonzero, so a latitude of exactly
		// 0.0 is treated as no location fix.
		if (AMapLocalParam.mLocationLat != 0.0f) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 启动分享GUI
		oks.show(this);
	}
}
