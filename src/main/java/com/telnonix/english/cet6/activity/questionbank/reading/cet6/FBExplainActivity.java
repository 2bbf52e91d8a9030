/*
 * Shows the answer review for a fill-in-the-blank reading section. The learner's answer, the
 * correct answer, an answer note and an HTML explanation are shown for up to ten blanks, which the
 * layout labels 26 to 35. All per-blank data comes from the shared DataManager singleton, so its
 * lists must be filled before this activity starts. onCreate calls ini, findView, setView and
 * addListener in that order. A tab shows or hides the analysis panel, and another tab opens a
 * course page or a web page, chosen by a stored ad URL. A call-state listener is registered in ini
 * and removed in onDestroy.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;

import java.util.ArrayList;

public class FBExplainActivity extends Activity {
	private Context mContext;
    public ArrayList<RFillInBlank> original;
    public String shareTitle = "";
    public RFillInBlank sectionrfillInBlank;
    private SubtitleSynView currentTextViewOriginal = null;
    private String year;
    private String title;
    private String LessonId;
    
    private LinearLayout ll_analysis,ll_fb_answer1,ll_fb_analysis1,ll_fb_course1;
    private ImageView im_fb_analysis,im_fb_anwser;
    private GetDeviceInfo getDeviceInfo;
    private StudyRecordInfo studyRecordInfo;
	private WordCard wordCard;
	private MyPhoneStateListener phoneStateListener;
	/**
	 * Tracks whether the analysis panel is shown: 1 means visible, 0 means hidden. It starts at 1
	 * to match setView, which makes the panel visible, so the first tap on the analysis tab hides
	 * it.
	 */
	private int flag=1;
    private Button btn_title_left, btn_title_right, tv_title_name;
    
    /**
     * Each group holds one TextView per blank, with the suffix being the blank's label. The tv_ana
     * views get the explanation, tv_ans the answer note, tv_my_ans the learner's answer and
     * tv_rig_ans the correct answer.
     */
    private TextView tv_ana26,tv_ana27,tv_ana28,tv_ana29,tv_ana30,tv_ana31,tv_ana32,tv_ana33,tv_ana34,tv_ana35;
    private TextView tv_ans26,tv_ans27,tv_ans28,tv_ans29,tv_ans30,tv_ans31,tv_ans32,tv_ans33,tv_ans34,tv_ans35;
    private TextView tv_my_ans26,tv_my_ans27,tv_my_ans28,tv_my_ans29,tv_my_ans30,tv_my_ans31,tv_my_ans32,tv_my_ans33,tv_my_ans34,tv_my_ans35;
    private TextView tv_rig_ans26,tv_rig_ans27,tv_rig_ans28,tv_rig_ans29,tv_rig_ans30,tv_rig_ans31,tv_rig_ans32,tv_rig_ans33,tv_rig_ans34,tv_rig_ans35;
    
	/**
	 * Shared by the title bar's left button. It only closes this screen, returning to whatever
	 * activity launched it.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
       
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fb_analysis);
		// ini must run first because it sets mContext, which toClassDetils later uses. findView
		// must run before setView and addListener, since both dereference the view fields it
		// assigns and would throw a NullPointerException if run earlier.
		ini();
		findView();
		setView();
		addListener();
	}

	public void findView() {

		// Lookups are split into four groups of ten, one per widget group. The ids must exist in
		// fragment_fb_analysis or the casts yield null and setView fails on the first setText.
		tv_rig_ans26 = (TextView) findViewById(R.id.tv_rig_ans26);
		tv_rig_ans27 =(TextView) findViewById(R.id.tv_rig_ans27);
		tv_rig_ans28 = (TextView) findViewById(R.id.tv_rig_ans28);
		tv_rig_ans29 =(TextView) findViewById(R.id.tv_rig_ans29);
		tv_rig_ans30 = (TextView) findViewById(R.id.tv_rig_ans30);
		tv_rig_ans31 =(TextView) findViewById(R.id.tv_rig_ans31);
		tv_rig_ans32 = (TextView) findViewById(R.id.tv_rig_ans32);
		tv_rig_ans33 =(TextView) findViewById(R.id.tv_rig_ans33);
		tv_rig_ans34 = (TextView) findViewById(R.id.tv_rig_ans34);
		tv_rig_ans35 =(TextView) findViewById(R.id.tv_rig_ans35);
                                      
		tv_ans26 = (TextView) findViewById(R.id.tv_ans26);
		tv_ans27 = (TextView) findViewById(R.id.tv_ans27);
		tv_ans28 = (TextView) findViewById(R.id.tv_ans28);
		tv_ans29 = (TextView) findViewById(R.id.tv_ans29);
		tv_ans30 = (TextView) findViewById(R.id.tv_ans30);
		tv_ans31 = (TextView) findViewById(R.id.tv_ans31);
		tv_ans32 = (TextView) findViewById(R.id.tv_ans32);
		tv_ans33 = (TextView) findViewById(R.id.tv_ans33);
		tv_ans34 = (TextView) findViewById(R.id.tv_ans34);
		tv_ans35 = (TextView) findViewById(R.id.tv_ans35);
		
		tv_ana26 =(TextView)findViewById(R.id.tv_ana26);
		tv_ana27 = (TextView)findViewById(R.id.tv_ana27);
		tv_ana28 = (TextView)findViewById(R.id.tv_ana28);
		tv_ana29 =(TextView)findViewById(R.id.tv_ana29);
		tv_ana30 = (TextView)findViewById(R.id.tv_ana30);
		tv_ana31 =(TextView)findViewById(R.id.tv_ana31);
		tv_ana32 = (TextView)findViewById(R.id.tv_ana32);
		tv_ana33 =(TextView)findViewById(R.id.tv_ana33);
		tv_ana34 = (TextView)findViewById(R.id.tv_ana34);
		tv_ana35 =(TextView)findViewById(R.id.tv_ana35);
		
		tv_my_ans26 = (TextView) findViewById(R.id.tv_my_ans26);
		tv_my_ans27 = (TextView) findViewById(R.id.tv_my_ans27);
		tv_my_ans28 = (TextView) findViewById(R.id.tv_my_ans28);
		tv_my_ans29 = (TextView) findViewById(R.id.tv_my_ans29);
		tv_my_ans30 = (TextView) findViewById(R.id.tv_my_ans30);
		tv_my_ans31 = (TextView) findViewById(R.id.tv_my_ans31);
		tv_my_ans32 = (TextView) findViewById(R.id.tv_my_ans32);
		tv_my_ans33 = (TextView) findViewById(R.id.tv_my_ans33);
		tv_my_ans34 = (TextView) findViewById(R.id.tv_my_ans34);
		tv_my_ans35 = (TextView) findViewById(R.id.tv_my_ans35);
		
		ll_analysis = (LinearLayout) findViewById(R.id.ll_analysis);
		// The field is spelled answer, but the layout id is spelled anwser; both names must stay
		// as they are to match the resources.
		ll_fb_answer1 = (LinearLayout) findViewById(R.id.ll_fb_anwser1);
		ll_fb_analysis1 = (LinearLayout) findViewById(R.id.ll_fb_analysis1);
		ll_fb_course1 = (LinearLayout) findViewById(R.id.ll_fb_course1);
		im_fb_analysis=(ImageView)findViewById(R.id.im_fb_analysis);
         im_fb_anwser=(ImageView)findViewById(R.id.im_fb_anwser);
		wordCard = (WordCard)findViewById(R.id.title_base_wordcard);

		btn_title_left = (Button)findViewById(R.id.btn_title_left);
		btn_title_left.setVisibility(View.VISIBLE);
		btn_title_right = (Button)findViewById(R.id.btn_title_right);
		// INVISIBLE rather than GONE keeps the right button's space in the title bar, so the title
		// stays in the same place.
		btn_title_right.setVisibility(View.INVISIBLE);
		// The title widget is declared and cast as a Button even though it is used only for its
		// text.
		tv_title_name = (Button)findViewById(R.id.btn_title);
	}

	public void addListener() {
		btn_title_left.setOnClickListener(backOnClickListener);
		// Tapping the answer tab closes the screen, the same as the back button.
		ll_fb_answer1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ll_fb_analysis1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Each tap flips between the two states and swaps the tab icon to match. For
				// example, starting from flag 1, a tap hides ll_analysis, sets the white analysis
				// icon and stores 0; the next tap restores the panel and stores 1 again.
				if(flag==0){
					
					ll_analysis.setVisibility(View.VISIBLE);
					im_fb_analysis.setBackgroundResource(R.drawable.img_explain_o);
					flag = 1;
				}else{
					
					ll_analysis.setVisibility(View.GONE);
					im_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);
					flag = 0;
				}
			}
		});
		
		ll_fb_course1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toClassDetils();
			}
		});
	}

	public void setView() {

		// Sets the initial state that flag's starting value of 1 assumes: the analysis panel is
		// visible and both tab icons are in their selected look.
		ll_analysis.setVisibility(View.VISIBLE);
		im_fb_analysis.setBackgroundResource(R.drawable.img_explain_o);
		im_fb_anwser.setBackgroundResource(R.drawable.right_answer_selected_bg);
		// The list index picks the widget set: index 0 fills the views labelled 26 and index 9
		// fills those labelled 35. A list with fewer than ten entries leaves the remaining views
		// untouched, and entries past index 9 fall to the default case and are never shown.
		for(int i=0;i<DataManager.Instance().mFillInBlankList.size();i++){
			
			switch (i) {
			case 0:
				tv_my_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
				tv_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
				tv_rig_ans26.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
				// The explanation is turned into HTML line breaks before parsing, because
				// Html.fromHtml would otherwise collapse newlines. For example, "a++b\nc" becomes
				// "a<br></br>b<br></br>c" and displays as three lines. The "++" is replaced first;
				// the order does not change the result because the two patterns do not overlap.
				tv_ana26.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
				break;
                case 1:
                	tv_my_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans27.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana27.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 2:
                	tv_my_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans28.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana28.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 3:
                	tv_my_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans29.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana29.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 4:
                	tv_my_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans30.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana30.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 5:
                	tv_my_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans31.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana31.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 6:
                	tv_my_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans32.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana32.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 7:
                	tv_my_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans33.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana33.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 8:
                	tv_my_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans34.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana34.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;
                case 9:
                	tv_my_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).myanswer);
    				tv_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).explain_answer);
    				tv_rig_ans35.setText(DataManager.Instance().mFillInBlankList.get(i).answer);
    				tv_ana35.setText(Html.fromHtml(DataManager.Instance().mFillInBlankList.get(i).explain.replace("++", "<br></br>").replace("\n", "<br></br>")));
					break;

			default:
				break;
			}
		}
		
		// The title is set only after the loop, so it appears even when the list is empty.
		tv_title_name.setText("标准答案");
	}
	
	String Read_text = "";
    /**
     * Reads the launch extras, registers the call-state listener and builds a study record for the
     * current user. Because original is read directly, DataManager's rfillInBlank must be non-null
     * when the activity is created.
     */
    public void ini() {
    	        
    	mContext = this;
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
	    title = intent.getStringExtra("title");
       
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        // The listener is registered here and must be removed in onDestroy. Otherwise the
        // telephony service keeps a reference to it and, through the inner class, to this
        // activity.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        
        sectionrfillInBlank= DataManager.Instance().rfillInBlank;

        
       
        // Read_text keeps its empty default when the section has no original text.
        if (sectionrfillInBlank.original!=null) {
        	Read_text= sectionrfillInBlank.original;	
		}
      

        getDeviceInfo = new GetDeviceInfo(mContext);

        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "1002";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet6";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        // Logged-out users are recorded with uid "0" instead of a real account id.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        } else {
            studyRecordInfo.uid = "0";
        }

       
    }
    
    /**
     * Routes the course tab based on the ad URL stored in ConfigManager. A URL containing
     * "classid" opens CourseDetailActivity with the cached class info. Any other URL longer than
     * five characters opens AllAppActivity with that URL and the ad title.
     */
    private void toClassDetils() {
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail)mContext).ViewToActivity();
        }
        String picUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        if (picUrl.contains("classid")) {
            // If the class info has not been loaded yet, a "classid" URL does nothing at all, and
            // the web-page branch is not tried as a fallback.
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK is set because the launch goes through mContext as a general Context
                // rather than through an activity reference.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = DataManager.Instance().PageAdapter+ "";
                userCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                // Records the page the user came from, taken from DataManager's current page
                // fields, so the course screen can attribute the visit.
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:" + 2);
                mContext.startActivity(intent);
            }
        }else {
            // URLs of five characters or fewer are ignored. For example, a stored value of "none"
            // (4 characters) opens nothing, while a full http address passes this check.
            if (picUrl.length() > 5) {
                Intent intent = new Intent(mContext,AllAppActivity.class);
                intent.putExtra("url", picUrl);
                intent.putExtra("title", adTitle);
                if (!picUrl.equals("")) {
                    mContext.startActivity(intent);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with LISTEN_NONE stops call-state callbacks. The null check covers an
        // activity that is destroyed before ini created the listener.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Registered for LISTEN_CALL_STATE in ini, but it takes no action on any state change.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
        }
    }
    
}
