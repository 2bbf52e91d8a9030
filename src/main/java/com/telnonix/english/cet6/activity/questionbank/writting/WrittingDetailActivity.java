/*
 * Shows a writing question from DataManager.Instance().writting with its title text, an optional
 * image, and a start button that reveals the answer page (a SubjectivePage tagged "writting").
 * onCreate first sets the keyboard mode, then calls findView and setView in that order, because
 * setView attaches listeners to views that findView looks up. Selecting a word in the question
 * opens a WordCard lookup through callback tp. The title bar has a back button and a share button,
 * and the AI button copies the question and launches a mini-program after a login check.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cloud.SpeechRecognizer;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.translate.KeyboardHelper;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;

public class WrittingDetailActivity extends BasisActivity {


	private TextPage tp_title;

	private WordCard wordCard;
	private ImageView riv_question_img;
	private Button btn_title_right;
	private Button btn_title_left;
	public  String shareTitle = "";
	private LinearLayout ll_start_to_do;
	private Button btn_start_to_do,btn_ai;
	private SubjectivePage subjective_page;
	private KeyboardHelper keyboardHelper;

	private Button tv_title_name;

	private TextPageSelectTextCallBack tpstCallBack;
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 引擎类型
	private String mEngineType = "cloud";
	private Toast mToast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden when the screen opens. When it does appear, the window
		// pans instead of resizing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_writting_main);
        findView();
        setView();
	}

	public void findView(){

		this.btn_title_left=(Button)this.findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		this.btn_title_right=(Button)this.findViewById(R.id.btn_title_right);
		wordCard=(WordCard)this.findViewById(R.id.title_base_wordcard);
		subjective_page=(SubjectivePage)this.findViewById(R.id.subjective_page);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		this.tv_title_name=(Button)this.findViewById(R.id.btn_title);
		// Kept in a field so that the share listener can pass it to the share dialog.
		shareTitle = DataManager.Instance().writting.compname;
		this.tv_title_name.setText(shareTitle);
		this.tp_title=(TextPage)this.findViewById(R.id.tp_title);
		this.btn_start_to_do=(Button) findViewById(R.id.btn_start_to_do);
		 btn_ai=(Button) findViewById(R.id.btn_ai);

		btn_ai.setVisibility(View.VISIBLE);
		String channel=ApplicationUIUtils.getMetaDataIntFromAppication(this,"UMENG_CHANNEL");
		if(!channel.equals("huawei")){
			channel.equals("vivo");
		}
		btn_ai.setVisibility(View.GONE);
		ll_start_to_do=(LinearLayout)this.findViewById(R.id.ll_start_to_do);
		this.riv_question_img=(ImageView) this.findViewById(R.id.riv_question_img);
		// A null or empty image URL leaves riv_question_img as the layout defines it. Only a
		// non-empty value containing "http" is loaded, and any other value hides the view.
		if(DataManager.Instance().writting.questionimg == null || DataManager.Instance().writting.questionimg.isEmpty()){
		}else{
			if(DataManager.Instance().writting.questionimg.contains("http")){
				riv_question_img.setVisibility(View.VISIBLE);
				Picasso
						.get()
						.load(DataManager.Instance().writting.questionimg)

						.into(riv_question_img);
			}else{
				riv_question_img.setVisibility(View.GONE);
			}
		}

		// The screen starts with the start panel shown and the answer page hidden until the start
		// button is pressed.
		ll_start_to_do.setVisibility(View.VISIBLE);
		subjective_page.setVisibility(View.GONE);
		// Tells the SubjectivePage which kind of question it is answering.
		subjective_page.mQuestionType="writting";
	}
	public void setView(){
		tv_title_name.setText(DataManager.Instance().writting.compname);
		tp_title.setText(DataManager.Instance().writting.question);
		// The question page gets the question number, the formatted date, the
		// "cet6_writting_question" tag and the sentence index.
		tp_title.AttributeSet(DataManager.Instance().writting.compnum,
				TransTextTime(DataManager.Instance().writting.compnum), "cet6_writting_question", ""+DataManager.Instance().writting.senindex);
		tp_title.setTextpageSelectTextCallBack(tp);
		
		  btn_title_left.setOnClickListener(backOnClickListener);
		   btn_title_right.setOnClickListener(favTitleOnClickListener);
		   btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pressing start reveals the answer page and relabels the button. Later presses
				// keep the page visible and the label unchanged.
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		   btn_ai.setOnClickListener(new View.OnClickListener() {

			   @Override
			   public void onClick(View v) {
				   // A user who is not logged in is sent to the login flow instead, and no copy or
				   // launch happens.
				   if (AccountManager
						   .Instace(WrittingDetailActivity.this).checkUserLogin()) {
					   // The copy toast appears only when the clipboard copy of the question text
					   // succeeds. The mini-program is launched either way.
					   if(UIUtils.isCopyClipboardAvailable(WrittingDetailActivity.this,tp_title.getText().toString())){
						   CustomToast.showToast(WrittingDetailActivity.this,
								   "已为您复制作文的标题，可以直接粘贴到 示例AI助手里进行AI创作！",
								   3000);
					   }
					   IWXAPI api = WXAPIFactory.createWXAPI(WrittingDetailActivity.this,
							   "YOUR_WX_APP_ID");
					   String phone = ConfigManager.Instance(WrittingDetailActivity.this).loadString("phone");
					   WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					   req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
					   // The release build of the mini-program is requested, and sendReq hands the
					   // request to the IWXAPI client.
					   req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
					   api.sendReq(req);
				   } else {
					   AccountManager.Instace(WrittingDetailActivity.this).Login(WrittingDetailActivity.this);
				   }
			   }
		   });



		}
	/**
	 * Works the same way as in WrittingAnswerActivity: "2020061" gives "2020年06月第1套", a
	 * six-character code gives only year and month, and shorter codes give "".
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
			WrittingDetailActivity.this.finish();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();


	}
	/**
	 * Copies this screen's title into the static DialogThridUtils.shareTitle before the dialog
	 * reads it. A ParseException from the dialog is only printed.
	 */
	private View.OnClickListener favTitleOnClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(WrittingDetailActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
		@Override
		public void selectTextEvent(String text, String SentenceText,
									String articlenum, String articlename, String paragraphindex,String position) {
			// Any previous card is hidden first. A letters-only selection (matches() checks the
			// whole string) is looked up only when a network is available. Other selections, such
			// as "it's", show the pick-a-word hint.
			wordCard.setVisibility(View.GONE);
			if (text.matches("^[a-zA-Z]*")) {
				if (CheckNetWork
						.isNetworkAvailable(WrittingDetailActivity.this)) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(text, SentenceText, articlenum, articlename,
							paragraphindex,position);
				} else {
					Toast.makeText(WrittingDetailActivity.this, R.string.play_check_network,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CustomToast
						.showToast(
								WrittingDetailActivity.this,
								R.string.play_please_take_the_word,
								1000);
			}
		}

		@Override
		public void selectParagraph(int arg0) {

		}
	};
}
