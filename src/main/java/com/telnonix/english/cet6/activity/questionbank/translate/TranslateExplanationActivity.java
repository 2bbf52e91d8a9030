/*
 * Shows the review page for one translation exercise: the question, the reference text, the user's
 * saved answer and a recommended-course banner. Every exercise field arrives as a string extra and
 * is copied into a single Writting object in onCreate, which the later steps read. The question
 * and text views report selected words through one shared callback that looks words up in a
 * WordCard. Buttons let the user go back, share, or retry the exercise, and the banner leads
 * either to a course page or to a web page, depending on a stored link.
 */
package com.telnonix.english.cet6.activity.questionbank.translate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.Writting;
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

/**
 * Reads its exercise data only from the launching Intent; the retry button sends most of the same
 * extras back out, so the two activities must agree on the key names.
 */
public class TranslateExplanationActivity extends BasisActivity{
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    private TextPage tp_text;
    private TextPage tp_title;
    private TextView tv_mywritting;
    private WordCard wordCard;
    private Button btn_w_explain;
    private Button btn_w_restart;
    public String shareTitle = "";
    private LinearLayout ll_tuijian_class;
    private Writting writting;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_explain);
        context = this;
        // The intent extras are copied one by one. my_writting is read here but is not passed on
        // when retrying.
        writting = new Writting();
        writting.id = getIntent().getStringExtra("id");
        writting.compnum = getIntent().getStringExtra("compnum");
        writting.senindex = getIntent().getStringExtra("senindex");    // 题号
        writting.compname = getIntent().getStringExtra("compname");    // 考试名称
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
        writting.my_writting = getIntent().getStringExtra("my_writting"); // 我的写作

        // The order matters: setView needs the views that findView looks up, and addListener needs
        // the buttons.
        findView();
        setView();
        addListener();
    }


    /**
     * Binds the layout views and shows the title-bar buttons. It also stores the exam name in
     * shareTitle so the share dialog can use it later.
     */
    public void findView() {
        tp_text = (TextPage)this.findViewById(R.id.tp_text);
        tv_mywritting = (TextView)this.findViewById(R.id.tv_my_writting);
        ll_tuijian_class = (LinearLayout) findViewById(R.id.ll_tuijian_class);

        wordCard = this.findViewById(R.id.title_base_wordcard);

        btn_title_left = (Button)this.findViewById(R.id.btn_title_left);
        btn_w_explain = (Button)this.findViewById(R.id.btn_w_explain);
        btn_w_restart = (Button)this.findViewById(R.id.btn_w_restart);

        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button)this.findViewById(R.id.btn_title_right);



        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_right.setBackgroundResource(R.drawable.share);
        tv_title_name =this.findViewById(R.id.btn_title);

        tv_title_name.setText(shareTitle = writting.compname.replace("", ""));
        tp_title = this.findViewById(R.id.tp_title);
    }

    /**
     * Set in setView from tp, which is a field initializer. It is therefore already built when
     * onCreate runs, and both TextPages get the same instance.
     */
    private TextPageSelectTextCallBack tpstCallBack;
    /**
     * Fills the views from writting and from stored preferences, then connects the two title-bar
     * buttons.
     */
    public void setView() {
        tpstCallBack =tp ;
        // 设置答案
        if(writting.my_writting.equals("")) tv_mywritting.setText("您还未作答");
       else tv_mywritting.setText(writting.my_writting);
        // 推荐课程的描述、标题和图片
        ((TextView)findViewById(R.id.tv_des)).setText(SPUtils.getPrefString("classdes", ""));
        ((TextView)findViewById(R.id.tv_name)).setText(SPUtils.getClassDes("adTitle", "")+"");
        // The banner image is loaded with Picasso only when a stored "adbg" value exists, so an
        // empty setting leaves the ImageView as it is.
        ImageView ig =(ImageView) findViewById(R.id.ig_name);
        if(!TextUtils.isEmpty(SPUtils.getClassDes("adbg", "")))
        Picasso.get().load(SPUtils.getClassDes("adbg", "")).into(ig);
        tv_title_name.setText(writting.compname.replace("", ""));
        // Blank-line pairs are removed from the question. In the body text they are removed too,
        // and each "++" becomes a line break, so "A++B" is shown as "A" and "B" on two lines.
        tp_title.setText(writting.question.replace("\r\n\r\n",""));
        // Each TextPage is tagged with the exam number, its readable date from TransTextTime, a
        // fixed content tag and the question index. These are the values that come back in
        // selectTextEvent.
        tp_title.AttributeSet(writting.compnum, TransTextTime(writting.compnum), "cet6_writting_question", writting.senindex+"");
        tp_title.setTextpageSelectTextCallBack(tpstCallBack);

        tp_text.setText(writting.text.replace("\r\n\r\n","").replace("++","\r\n"));
        tp_text.AttributeSet(writting.compnum,TransTextTime(writting.compnum),"cet6_writting_text",writting.senindex+"");
        tp_text.setTextpageSelectTextCallBack(tpstCallBack);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
    }




    /**
     * Handles word selection in either TextPage. The card is hidden first, so a rejected selection
     * never leaves an old lookup on screen.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String text,String before, String compname,
                                    String paprtname, String linenotemp, String linenum) {
            wordCard.setVisibility(View.GONE);
            // matches() must cover the whole selection, so "word" is accepted but "two words" or
            // "don't" are not. Those get the "please pick a word" toast, with a duration argument
            // of 1000.
            if (text.matches("^[a-zA-Z]*")) {

                // A lookup needs the network. When offline, a toast is shown and the card stays
                // hidden.
                if (CheckNetWork.isNetworkAvailable(TranslateExplanationActivity.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(text, before, compname, paprtname, linenotemp, linenum);
                }else {
                    Toast.makeText(TranslateExplanationActivity.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            }else{
                CustomToast.showToast(TranslateExplanationActivity.this, R.string.play_please_take_the_word,1000);
            }
        }

        @Override
        public void selectParagraph(int index) {


        }



    };

    /**
     * Turns an exam number of the form yyyyMM, with an optional set digit, into a Chinese date
     * label. For example, "201806" gives "2018年06月" and "2018061" gives "2018年06月第1套". A length of
     * 8 or more gives only the year and month, and a length under 6 gives an empty string.
     */
    public String TransTextTime(String testtime) {
        String newtime = "";
        int length = testtime.length();
        if (length >= 6)
            newtime = testtime.substring(0, 4) + "年"
                    + testtime.substring(4, 6) + "月";

        if (length == 7)
            newtime += "第" + testtime.substring(6) + "套";

        return newtime;
    }

    /**
     * Wires the retry button and the course banner.
     */
    public void addListener() {
        btn_w_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the exercise in TranslateDetailActivity with the same extras this page
                // received. This activity stays on the back stack.
                Intent intent = new Intent();
                intent.setClass(TranslateExplanationActivity.this, TranslateDetailActivity.class);
                intent.putExtra("id",writting.id);
                intent.putExtra("compnum",writting.compnum);
                intent.putExtra("senindex",writting.senindex);
                intent.putExtra("compname",writting.compname);
                intent.putExtra("text",writting.text);
                intent.putExtra("text_cn",writting.text_cn);
                intent.putExtra("comment",writting.comment);
                intent.putExtra("question",writting.question);
                intent.putExtra("titlename",writting.titlename);
                intent.putExtra("categoryid",writting.categoryid);
                intent.putExtra("categoryname",writting.categoryname);
                intent.putExtra("comment",writting.comment);
                intent.putExtra("imagename",writting.imagename);
                intent.putExtra("is_valid",writting.is_valid);
                intent.putExtra("date_recorded",writting.date_recorded);
                intent.putExtra("app",writting.app);
                intent.putExtra("order",writting.order);
                startActivity(intent);
            }
        });

        btn_w_explain.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
           }
       });

        ll_tuijian_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
    }

    /*
     * 推荐课程点击，跳转到相应页面
     */
    private void toClassDetils() {
        // The banner target comes from ConfigManager under "adChickPicUrl", while the banner text
        // shown in setView comes from SPUtils.
        String url =ConfigManager.Instance(context).loadString("adChickPicUrl");
        String title =ConfigManager.Instance(context).loadString("adTitle");
        // Links that contain "classid" open the course detail page, but only if the course list is
        // already loaded in DataManager. Otherwise the tap does nothing.
        if (url.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Attaches where the tap came from: the current page code and name from
                // DataManager, plus a fixed position code and the course description.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = DataManager.Instance().PageAdapter +"";
                userCountInfo.from_page_name =DataManager.Instance().PageAdapterName +"";
                userCountInfo.from_position_code = "ImageView_0";
                userCountInfo.from_position_name = ConfigManager.Instance(context).loadString("classdes")+"";
                intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);// 精品课程初始数据
                intent.putExtra("from_page_code","SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code","List:2"); // 课程位置
                context.startActivity(intent);
            }
        } else if (url.length() > 5) {
            Intent intent = new Intent(context, AllAppActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",title);
            if(!url.equals("")){
                context.startActivity(intent);
            }
        }
    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The dialog call takes no title argument, so the static DialogThridUtils.shareTitle must be
     * set before the dialog is shown. showAppPageWindowDialog declares ParseException, which is
     * why the try block is needed; the exception is only printed.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {

                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(TranslateExplanationActivity.this,true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * These lifecycle overrides only call the base class; no state is saved or restored here.
     */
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
