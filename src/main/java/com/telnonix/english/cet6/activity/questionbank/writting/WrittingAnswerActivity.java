/*
 * Shows the model answer for the writing question held in DataManager.Instance().writting: the
 * question, sample essay, translation, the user's essay and the commentary, each in its own
 * TextPage. All five pages share one word-selection callback, which opens a WordCard lookup for
 * the selected word. onCreate calls findView, setView and addListener in that order. setView and
 * addListener use views that findView looks up, so findView must run first. A course banner built
 * from stored preferences opens either a course detail screen or a web page through toClassDetils.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class WrittingAnswerActivity extends BasisActivity {

	private TextPage tp_title;
	private TextPage tp_text,tp_trans,tp_mytext,tp_explan;


	private TextPageSelectTextCallBack tpstCallBack;
	private WordCard wordCard;
	private ImageView riv_question_img;
	private Button btn_title_right;
	public  String shareTitle = "";
	private ImageView btn_w_explain;
	private ImageView btn_w_push;

	private LinearLayout ll_w_explain;
	private LinearLayout ll_w_push;
	private TextView tv_des,tv_name;
	private LinearLayout ll_tuijian_class,linearlayout_kctj,laearlayout_huadong;
	private Button tv_title_name;
	private ScrollView NoHorizontalScrollView;
	private ImageView ig_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_writting_example);
        findView();
        setView();
        addListener();
	}
	private Button btn_title_left;

	public void findView(){
		tp_text=(TextPage)findViewById(R.id.tp_text);
		tp_trans=(TextPage)findViewById(R.id.tp_trans);
		tp_mytext=(TextPage)findViewById(R.id.tp_mytext);
		tp_explan=(TextPage)findViewById(R.id.tp_explan);
		wordCard=(WordCard)this.findViewById(R.id.title_base_wordcard);
		btn_w_push=(ImageView)findViewById(R.id.btn_w_push);
		btn_w_explain=(ImageView)findViewById(R.id.btn_w_explain);
		ll_w_push=(LinearLayout)findViewById(R.id.ll_w_push);
		ll_w_explain=(LinearLayout)findViewById(R.id.ll_w_explain);
		this.btn_title_left=(Button)this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right=(Button)this.findViewById(R.id.btn_title_right);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		this.tv_title_name=(Button)this.findViewById(R.id.btn_title);
		this.tp_title=(TextPage)this.findViewById(R.id.tp_title);
		this.riv_question_img=(ImageView) this.findViewById(R.id.riv_question_img);
		// questionimg may be null, which hides the view. Only a value
		// containing "http" is loaded as an image; anything else hides the view.
		if(DataManager.Instance().writting.questionimg != null && DataManager.Instance().writting.questionimg.contains("http")){
			riv_question_img.setVisibility(View.VISIBLE);
			Picasso.get().load(DataManager.Instance().writting.questionimg).into(riv_question_img);
			Picasso
					.get()
					.load(DataManager.Instance().writting.questionimg)

					.into(riv_question_img);
		}else{
			riv_question_img.setVisibility(View.GONE);
		}
		linearlayout_kctj=(LinearLayout)this.findViewById(R.id.linearlayout_kctj);
		laearlayout_huadong=(LinearLayout)this.findViewById(R.id.laearlayout_huadong);
		NoHorizontalScrollView=(ScrollView)this.findViewById(R.id.NoHorizontalScrollView);
	}
	public void setView(){

		  // tp is a field initializer, so it is already built before onCreate runs. This makes
		  // tpstCallBack non-null when it is handed to the pages below.
		  tpstCallBack= tp;
		 btn_w_explain.setBackgroundResource(R.drawable.btn_w_explain);
		 btn_w_push.setBackgroundResource(R.drawable.img_w_push_o);
		 this.btn_title_right.setOnClickListener(favTitleOnClickListener);
		String compname=DataManager.Instance().writting.compname.replace("","");
		// The title text is kept so that the share dialog can use it later.
		shareTitle = compname;
		this.tv_title_name.setText(compname);
		tp_title.setText(DataManager.Instance().writting.question);
		// Each page is given the question number, its formatted date from TransTextTime, a string
		// tag naming which part of the answer it holds, and the sentence index. Only the tag
		// differs between the calls.
		tp_title.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_question", ""+DataManager.Instance().writting.senindex);

		tp_title.setTextpageSelectTextCallBack(tpstCallBack);
		   // Each "++" separator becomes a blank line plus a six-space indent, and the first
		   // paragraph gets the same indent. For example, "A++B" becomes "      A\r\n\r\n      B".
		   tp_text.setText("      "+DataManager.Instance().writting.text.replace("++", "\r\n\r\n      "));
		   tp_trans.setText("      "+DataManager.Instance().writting.text_cn.replace("++", "\r\n\r\n      "));
		  // The user's essay is split on CRLF instead of "++", but gets the same
		  // blank-line-and-indent layout.
		  tp_mytext.setText("      "+DataManager.Instance().writting.mytext.replace("\r\n","\r\n\r\n      "));
		  // Commentary paragraphs get a single line break instead of a blank line. A space is
		  // added after every period, so "a.b" shows as "a. b".
		  tp_explan.setText("      "+DataManager.Instance().writting.comment.replace("++", "\r\n      ").replace(".", ". "));
         
		   tp_text.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_text", ""+DataManager.Instance().writting.senindex);
		   tp_text.setTextpageSelectTextCallBack(tpstCallBack);
		   
		   tp_mytext.AttributeSet(DataManager.Instance().writting.compnum,
					TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_mytext", ""+DataManager.Instance().writting.senindex);
		   tp_mytext.setTextpageSelectTextCallBack(tpstCallBack);
		   
		   
		   tp_explan.AttributeSet(DataManager.Instance().writting.compnum,
					TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_explan", ""+DataManager.Instance().writting.senindex);
			tp_explan.setTextpageSelectTextCallBack(tpstCallBack);

		tv_des=(TextView)findViewById(R.id.tv_des);
		tv_des.setText(""+ SPUtils.getPrefString("adTitle",""));

		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_name.setText(""+SPUtils.getClassDes("classdes",""));
		ig_name=(ImageView) findViewById(R.id.ig_name);
		// The banner image is loaded only when a non-empty URL is stored under "adbg". Otherwise
		// ig_name keeps its layout image.
		if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg",""))){
			Picasso
					.get()
					.load(SPUtils.getClassDes("adbg",""))
					.into(ig_name);
		}
		ll_tuijian_class=(LinearLayout)findViewById(R.id.ll_tuijian_class);
		ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
		NoHorizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hide the course banner while the page is being scrolled
				if(event.getAction()==MotionEvent.ACTION_MOVE){
					linearlayout_kctj.setVisibility(View.GONE);
				}else{
					linearlayout_kctj.setVisibility(View.VISIBLE);
				}
				int height = NoHorizontalScrollView.getChildAt(0).getHeight();
				int scrollViewMeasuredHeight = NoHorizontalScrollView.getHeight();
				int scrollY = NoHorizontalScrollView.getScrollY();
				// Returning false leaves the touch unconsumed, so the ScrollView still receives it
				// and scrolls as usual.
				return false;
			}
		});
	}
	/**
	 * Formats a compact date code by position: four characters of year, two of month, then, only
	 * when the length is exactly 7, one set number. For example, "2019121" yields "2019年12月第1套"
	 * and "201912" yields "2019年12月". Codes shorter than 6 give "", and codes of 8 or more
	 * characters drop the extra characters. A null argument throws NullPointerException.
	 */
	public String TransTextTime(String testtime){
		String yearstr="";
		int timelength = testtime.length();
		if(timelength>=6){
			yearstr = testtime.substring(0,4) + "年"+testtime.substring(4,6)+"月";
		}
		if(timelength==7){
			yearstr += "第" + testtime.substring(6)+"套";
		}
		return yearstr;
	}
	
	public void addListener(){
		this.btn_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	  	// Opens the explanation screen. The screen is given no extras, so it works from whatever
	  	// the shared DataManager state holds.
	  	ll_w_explain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		  		Intent intent=new Intent();
				intent.setClass(WrittingAnswerActivity.this, WrittingExplanationActivity.class);
				startActivity(intent);
			}
		});
	  	ll_w_push.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {

		super.onPause();

	}
	private View.OnClickListener backOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WrittingAnswerActivity.this.finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();


	}
	/**
	 * The static DialogThridUtils.shareTitle is set before the dialog is shown so that the dialog
	 * uses this page's title. A ParseException from the dialog is only printed.
	 */
	private View.OnClickListener favTitleOnClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(WrittingAnswerActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Shared by all five TextPages. Any open word card is hidden first, so a stale result never
	 * stays on screen while the new selection is checked.
	 */
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String text, String SentenceText,
									String articlenum, String articlename, String paragraphindex,String position) {
			wordCard.setVisibility(View.GONE);
			// matches() tests the whole string, so only letters-only selections pass. "word's" or
			// "a b" fails and shows the hint toast. The empty string also passes because of the *.
			if (text.matches("^[a-zA-Z]*")) {
				// The lookup goes online, so without a network the card stays hidden and a toast
				// is shown instead.
				if (CheckNetWork
						.isNetworkAvailable(WrittingAnswerActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(text, SentenceText, articlenum, articlename,
							paragraphindex,position);
				} else {
					Toast.makeText(WrittingAnswerActivity.this, R.string.play_check_network,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast
						.showToast(
								WrittingAnswerActivity.this,
								R.string.play_please_take_the_word,
								1000);
			}
		}

		@Override
		public void selectParagraph(int arg0) {

		}
	};



	/**
	 * Chooses the banner's target from the stored "adChickPicUrl". A URL containing "classid"
	 * opens CourseDetailActivity, but only when a class info response is already loaded; otherwise
	 * the tap does nothing.
	 */
	private void toClassDetils() {
		String adurl = ConfigManager.Instance(this).loadString("adChickPicUrl");
		String adtitle = ConfigManager.Instance(this).loadString("adTitle");
		if(adurl.contains("classid")){
			if (DataManager.Instance().myclassInfoResponse != null) {

				Intent intent = new Intent(this,
						CourseDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Carries the page and position the user came from into the course screen,
				// alongside the cached class info.
				UserCountInfo user_in = new UserCountInfo();
				user_in.from_page_code = "" + DataManager.Instance().PageAdapter;
				user_in.from_page_name = "" + DataManager.Instance().PageAdapterName;
				user_in.from_position_code = "ImageView_0";
				user_in.from_position_name = "" + ConfigManager.Instance(this).loadString("classdes");
				intent.putExtra(UserCountInfo.TYPE_USER, user_in);
				intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:2");
				startActivity(intent);

			}
		}else{
			// Any other URL must be longer than 5 characters. It is then opened in AllAppActivity
			// together with the stored banner title.
			if (adurl.length()>5){
				Intent intent=new Intent(this,AllAppActivity.class);
				intent.putExtra("url",adurl);
				intent.putExtra("title",adtitle);
				if(!adurl.equals(""))
				{
					startActivity(intent);
				}
			}
		}
	}
}
