/*
 * Opens a translation question from intent extras. onCreate rebuilds a Writting from the extras
 * and publishes it as DataManager.Instance().writting, where TranslateAnswerActivity reads it. It
 * then runs findView and setView in that order, since findView already reads the item's compname.
 * Only the question shows at first; the start button reveals a SubjectivePage set to the
 * "translate" type. Tapping a word opens a WordCard lookup, share opens a dialog titled with the
 * item name, and the AI button copies the question and opens a WeChat mini program for a logged-in
 * user.
 */
package com.telnonix.english.cet6.activity.questionbank.translate;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.iflytek.cloud.SpeechRecognizer;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.writting.SubjectivePage;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Writting;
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;

public class TranslateDetailActivity extends BasisActivity {
	private Button btn_title_left, btn_title_right;
	private TextPage tp_title;
	private SpeechRecognizer mIat;
	private Toast mToast;
	private TextPageSelectTextCallBack tpstCallBack;
	/**
	 * Built in onCreate before findView and setView, which both read it.
	 */
	private Writting writting;
	public String shareTitle = "";
	private WordCard wordCard;
	private Button tv_title_name, btn_ai;
	private Button btn_start_to_do;
	private LinearLayout ll_start_to_do;
	private SubjectivePage subjective_page;
	private KeyboardHelper keyboardHelper;
	private String mEngineType = "cloud";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN shifts the window rather than resizing it when the keyboard opens, and
		// ALWAYS_HIDDEN keeps the keyboard closed as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_translate_main);
		// A missing extra leaves its field null.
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
		writting.app = getIntent().getStringExtra("app");
		writting.order = getIntent().getStringExtra("order");
		// Published before any view is built, so readers of DataManager's current item see this
		// question.
		DataManager.Instance().writting = writting;
		findView();
		setView();
	}

	public void findView() {
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
		subjective_page = (SubjectivePage) findViewById(R.id.subjective_page);
		btn_title_right.setVisibility(View.VISIBLE);
		btn_title_right.setBackgroundResource(R.drawable.share);
		btn_title_right.setBackgroundResource(R.drawable.share);
		tv_title_name = (Button) findViewById(R.id.btn_title);
		shareTitle = writting.compname.replace("", "");//分享标题
		tv_title_name.setText(shareTitle);
		tp_title = (TextPage) findViewById(R.id.tp_title);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do_yuedu);
		btn_ai = (Button) findViewById(R.id.btn_ai);
		btn_ai.setVisibility(View.VISIBLE);
		String channel = ApplicationUIUtils.getMetaDataIntFromAppication(this,
				"UMENG_CHANNEL");
		if(channel.equals("huawei")||channel.equals("vivo")){
		}
		btn_ai.setVisibility(View.GONE);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		ll_start_to_do.setVisibility(View.VISIBLE);
		// The answer page starts hidden; btn_start_to_do reveals it.
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType="translate";
	}

	private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

		// Same word rule as the answer screen: only an all-letter selection, including an empty
		// one, is looked up, and only while the network is available.
		@Override
		public void selectTextEvent(String text, String comp,String compnum,String compname,String testpart,String testnumber) {

			wordCard.setVisibility(View.GONE);
			if(text.matches("^[a-zA-Z]*")){
				boolean ischecknetwork = CheckNetWork
						.isNetworkAvailable(TranslateDetailActivity.this);
				if (ischecknetwork) {
					wordCard.setVisibility(View.VISIBLE);
					wordCard.searchWord(text, comp,compnum,compname,testpart,testnumber);
				} else {
					Toast toast = Toast.makeText(TranslateDetailActivity.this,
							R.string.play_check_network, Toast.LENGTH_SHORT);
					toast.show();
				}
			}else {
				CustomToast.showToast(TranslateDetailActivity.this,
						R.string.play_please_take_the_word, 1000);
			}
		}


		@Override
		public void selectParagraph(int paragraph) {

		}

	};

	public void setView() {
		//点开弹出单词卡
		tv_title_name.setText(writting.compname.replace("", ""));
		tp_title.setText(writting.question);
		// For "2019061", the second argument is "2019年06月第1套"; a null compnum throws inside
		// TransTextTime.
		tp_title.AttributeSet(writting.compnum,
				TransTextTime(writting.compnum), "cet6_writting_question", writting.senindex + "");
		tp_title.setTextpageSelectTextCallBack(tp);
		btn_title_left.setOnClickListener(backOnClickListener);
		btn_title_right.setOnClickListener(favTitleOnClickListener);
		btn_start_to_do.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated taps keep the page shown and the "continue" label; there is no toggle
				// back.
				subjective_page.setVisibility(View.VISIBLE);
				btn_start_to_do.setText("继续做题");
			}
		});
		btn_ai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-in users get the question copied and the mini program launched; others
				// only get the login flow on this tap.
				if (AccountManager.Instace(TranslateDetailActivity.this).checkUserLogin()) {
					boolean copyClipboardAvailable = UIUtils.isCopyClipboardAvailable(TranslateDetailActivity.this, tp_title.getText().toString());
					// The toast about pasting into the AI helper appears only when
					// isCopyClipboardAvailable returns true.
					if (copyClipboardAvailable) {
						CustomToast.showToast(TranslateDetailActivity.this, "已为您复制翻译标题，可以直接粘贴到 米考试AI助手里进行翻译！", 3000);
					}
					IWXAPI msgApi = WXAPIFactory.createWXAPI(TranslateDetailActivity.this, "YOUR_WX_APP_ID");
					ConfigManager.Instance(TranslateDetailActivity.this).loadString("phone");
					// Asks WeChat to open the release build of the mini program named by userName.
					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
					req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
					msgApi.sendReq(req);
				} else {
					AccountManager.Instace(TranslateDetailActivity.this).Login(TranslateDetailActivity.this);
				}

			}
		});
	}

	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	//分享按钮
	private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Sets the static title before the dialog opens; a ParseException is only logged.
			try {
				DialogThridUtils.shareTitle = shareTitle;
				DialogThridUtils.showAppPageWindowDialog(TranslateDetailActivity.this,true,true);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	//日期处理
	public String TransTextTime(String time) {
		// Same rule as the answer screen: "201906" becomes "2019年06月", a seventh character adds
		// the set number, and under six characters give an empty string.
		int testnum = time.length();
		String str = "";
		if (testnum >= 6) {
			str = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
			if (testnum == 7) {
				str = str + "第" + time.substring(6) + "套";
			}
		}
		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
