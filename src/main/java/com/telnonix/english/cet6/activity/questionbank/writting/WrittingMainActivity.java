/*
 * Displays one writing exercise whose fields arrive as Intent extras. The activity spreads the
 * question, the sample essay and the commentary over pages of a ViewFlipper, which are switched by
 * bottom buttons. onCreate copies the extras into a Writting object, findView binds views and
 * animations, and setView fills the TextPage widgets and loads the optional picture. setView reads
 * fields that findView assigns, so that order must hold. Text selected on any page goes to one
 * shared callback, which opens a WordCard lookup for purely alphabetic selections when the network
 * is up.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.other.WeMediaActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

/**
 * 作文详情页
 *
 */
public class WrittingMainActivity extends BasisActivity implements AdapterView.OnItemClickListener {
	private static final String TAG = WrittingDetailActivity.class.getName(); // TAG
	private ViewFlipper container;// ViewFlipper
	/**
	 * Slide animations loaded in findView; the flipper plays lefinAnimation for the incoming child
	 * and rightoutAnimation for the outgoing one.
	 */
	private Animation lefinAnimation, rightoutAnimation, leftoutAnimation, rightinAnimation;

	/**
	 * Built from Intent extras in onCreate before setView reads it, so it is never null once the
	 * views are filled.
	 */
	private Writting writting;

	private TextView testTitleTextView;
	private Button btn_a, btn_b, btn_c, btn_d;

	private Button btn_title_left,btn_title_right,tv_title_name;

	private TextPage tp_title,tp_text,tp_comment;

	private int mTotalBytesColumnId;

	private int mCurrentBytesColumnId;

	String year = "";
	String title2 = "";
	String root = "";
	int index = 0;
	/**
	 * Index of the ViewFlipper child on screen, from 0 to 3; each page listener sets it together
	 * with setDisplayedChild, and findView shows this child on creation.
	 */
	private int curView = 0;//当前展示的view

	private LinearLayout title_base_linearlayout1,btn_new_media;

	private WordCard wordCard;

	private DownloadManager mDownloadManager;
	ImageView rv_img,rv_img1;

	//标题－－收藏
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

		}
	};

	//切换A页
	private View.OnClickListener AOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Hides any open word lookup first so it does not stay over the newly shown page.
			WrittingMainActivity.this.wordCard.setVisibility(View.GONE);
			WrittingMainActivity.this.container.setDisplayedChild(0);
			curView = 0;
			toAPage();
		}
	};


	//切换B页
	private View.OnClickListener BOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			WrittingMainActivity.this.wordCard.setVisibility(View.GONE);
			WrittingMainActivity.this.container.setDisplayedChild(1);
			curView = 1;
			toBPage();
		}
	};

	//切换C页
	private View.OnClickListener COnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			WrittingMainActivity.this.wordCard.setVisibility(View.GONE);
			WrittingMainActivity.this.container.setDisplayedChild(2);
			curView = 2;
			toCPage();
		}
	};

	//切换D页
	private View.OnClickListener DOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			WrittingMainActivity.this.container.setDisplayedChild(3);
			curView = 3;
			toDPage();
		}
	};


	private TextPageSelectTextCallBack tpstCallBack;

	/**
	 * Shared by all three TextPages: it hides the previous lookup card, then shows a new one only
	 * for an alphabetic selection while online.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		public void selectTextEvent(String selectText, String selectSentence,String compnum,String compname,String testpart,String testnumber) {
			wordCard.setVisibility(View.GONE);
			// matches needs the whole selection to be ASCII letters, so "writing" passes, while
			// "well-known" or "two words" fail on the hyphen or space and show the toast.
			if(selectText.matches("^[a-zA-Z]*")){
				if (CheckNetWork.isNetworkAvailable(WrittingMainActivity.this)) {

					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(selectText, selectSentence,compnum,compname,testpart,testnumber);

				} else {
					Toast.makeText(WrittingMainActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
				}
			}else{
				CustomToast.showToast(WrittingMainActivity.this, R.string.play_please_take_the_word, 1000);
			}

		}

		@Override
		public void selectParagraph(int paragraph) {

		}

	};

	private CustomDialog wettingDialog;

	private View.OnClickListener newMediaOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			Intent intent = new Intent();
			// Opens WeMediaActivity; btn_new_media is set to GONE in findView, so this runs only
			// if that view is made visible again.
			intent.setClass(WrittingMainActivity.this, WeMediaActivity.class);
			startActivity(intent);
		}
	};

	String strYear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.writting_detail);

		// getStringExtra returns null for a missing key, and setView calls methods on compname,
		// text and imagename, so callers must supply those extras.
		writting = new Writting();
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
		writting.app  = getIntent().getStringExtra("app");
		writting.order = getIntent().getStringExtra("order");
		// findView must come first because setView uses the views and fields it binds.
		findView();
		setView();
	}


	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.activity_title, menu);
		return true;
	}


	private void startDownloadService() {
		Intent intent = new Intent();
		intent.setClass(this, DownloadService.class);
		startService(intent);
	}

	
	public void findView(){
		// 顶部标题栏设置
		testTitleTextView = (TextView) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		// Looks up the same R.id.btn_title view as testTitleTextView, cast here to Button; setView
		// writes the item name into it.
		tv_title_name = (Button) findViewById(R.id.btn_title);
		// Lookup card that the selection callback shows and that the page listeners hide.
		wordCard = (WordCard)findViewById(R.id.title_base_wordcard);

		//底部导航设置
		btn_a = (Button) findViewById(R.id.btn_a);
		btn_b = (Button) findViewById(R.id.btn_b);
		btn_c = (Button) findViewById(R.id.btn_c);
		btn_a.setOnClickListener(AOnClickListener);
		btn_b.setOnClickListener(BOnClickListener);
		btn_c.setOnClickListener(COnClickListener);

		btn_new_media = (LinearLayout) findViewById(R.id.btn_new_media);
		btn_new_media.setVisibility(View.GONE);
		btn_new_media.setOnClickListener(newMediaOnClickListener);

		//设置TextPage属性
		tp_title = (TextPage) findViewById(R.id.tp_title);
		tp_text = (TextPage) findViewById(R.id.tp_text);
		tp_comment = (TextPage) findViewById(R.id.tp_comment);
		rv_img = (ImageView) findViewById(R.id.rv_img);
		rv_img1 = (ImageView) findViewById(R.id.rv_img1);
		// 底部动画
		lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		
		// curView is still 0 at this point, so the first page is shown on creation.
		container = (ViewFlipper) findViewById(R.id.title_base_container);
		container.setDisplayedChild(curView);

		// These animations play on every setDisplayedChild call made by the page listeners.
		container.setInAnimation(lefinAnimation);
		container.setOutAnimation(rightoutAnimation);
	}
	
	public void setView(){

		// One callback instance serves all three pages, so word lookups behave the same on each.
		tpstCallBack = tp;

		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);

		tv_title_name.setText(writting.compname.replace("", ""));
		tp_title.setText(writting.question);
		// Passes the item number, its readable form from TransTextTime, a section label for this
		// page and senindex, so the page can report where a selection came from.
		tp_title.AttributeSet(writting.compnum,TransTextTime(writting.compnum) ,"cet6_writting_question",writting.senindex + "");
		tp_title.setTextpageSelectTextCallBack(tpstCallBack);

		// "++" in the stored essay becomes a line break, so "First.++Second." shows on two lines
		// under the question and the heading lines.
		tp_text.setText("作文题目：\r\n\r\n" + writting.question + "\r\n\r\n经典例文：\r\n" + writting.text.replace("++","\r\n"));
		tp_text.AttributeSet(writting.compnum,TransTextTime(writting.compnum) ,"cet6_writting_text",writting.senindex + "");
		tp_text.setTextpageSelectTextCallBack(tpstCallBack);

		tp_comment.setText(writting.comment);
		tp_comment.AttributeSet(writting.compnum,TransTextTime(writting.compnum) ,"cet6_writting_comment",writting.senindex + "");
		tp_comment.setTextpageSelectTextCallBack(tpstCallBack);
		// An empty image name or "无" hides both image views; any other name loads the same picture
		// into both.
		if(writting.imagename.equals("")||writting.imagename.equals ("无")){
			rv_img.setVisibility(View.GONE);
			rv_img1.setVisibility(View.GONE);
		}else{
			rv_img.setScaleType(ImageView.ScaleType.FIT_XY);
			// The picture path is a fixed prefix plus imagename plus ".jpg"; Picasso loads it in
			// the background and fills the view when it arrives.
			Picasso.get().load("https://img.writing-host.example/img/info/writting/cet6/"+writting.imagename+".jpg").into(rv_img);
			rv_img1.setScaleType(ImageView.ScaleType.FIT_XY);
			Picasso.get().load("https://img.writing-host.example/img/info/writting/cet6/"+writting.imagename+".jpg").into(rv_img1);
			rv_img.setVisibility(View.VISIBLE);
			rv_img1.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Turns a code such as "2019062" into "2019年06月第2套": the first four chars give the year and
	 * chars 4 to 5 the month when the length is at least 6, and only a seven-char code adds the
	 * set number from its last char. "201906" yields "2019年06月", an eight-char code gets only year
	 * and month, and anything shorter than 6 yields "".
	 */
	public String TransTextTime(String testtime) {

		int listennum = testtime.length();
		// Local variable that hides the strYear field, so the field is never written here.
		String strYear = "";
		if (listennum >= 6) {
			strYear = testtime.substring(0, 4) + "年"
					+ testtime.substring(4, 6) + "月";
		}
		if (listennum == 7) {
			strYear = strYear + "第" + testtime.substring(6) + "套";
		}
		return strYear;
	}

	/**
	 * Marks btn_a as selected with the highlighted background and resets the others; the null
	 * checks skip buttons never bound, such as btn_d, which findView does not assign.
	 */
	void toAPage(){
		if(btn_a!=null){
			btn_a.setSelected(true);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Same pattern as toAPage, with btn_b highlighted.
	 */
	void toBPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(true);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}
	}

	/**
	 * Same pattern as toAPage, with btn_c highlighted.
	 */
	void toCPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(true);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
		}
		if(btn_d!=null){
			btn_d.setSelected(false);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg);
		}

	}

	/**
	 * Same pattern as toAPage, with btn_d highlighted when it has been bound.
	 */
	void toDPage(){
		if(btn_a!=null){
			btn_a.setSelected(false);
			btn_a.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_b!=null){
			btn_b.setSelected(false);
			btn_b.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_c!=null){
			btn_c.setSelected(false);
			btn_c.setBackgroundResource(R.drawable.house_comm_bg);
		}
		if(btn_d!=null){
			btn_d.setSelected(true);
			btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
		}

	}
	
	//返回
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Closes this activity and returns to the screen that started it.
			finish();

		}
	};

	/**
	 * 底部分享按钮点击处理
	 */
	public void ShareButtonProcess() {

		try {
			// Opens the app's share dialog; its ParseException is only printed, so a failure
			// leaves the screen unchanged.
			DialogThridUtils.showAppPageWindowDialog(this, true,true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	//分享
	private View.OnClickListener downOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Routes the click to ShareButtonProcess so the share logic stays in one method.
			ShareButtonProcess();
		}
	};

	/**
	 * Required by AdapterView.OnItemClickListener; item clicks have no effect here.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
