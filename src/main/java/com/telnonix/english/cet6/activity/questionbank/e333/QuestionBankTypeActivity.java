/*
 * Shows a question-bank screen with two layouts that replace each other: a five-tab subject view,
 * in which each tab shows one ListView, and a year view with a year menu on the left and a chapter
 * list on the right. onCreate measures the screen, reads the "chapter_id" and "title" extras,
 * builds the views, and fills the tab lists from data cached in the DataManager singleton if it is
 * there. It then starts background requests for ids 126 to 129 and for the year menu, and uses
 * chapter_id to pick which layout is visible. Each request result arrives on the main thread, is
 * stored in DataManager, and the affected adapters are rebuilt or refreshed. The highlighted tab
 * is chosen by comparing the title field with the five subject strings, and a tab click writes its
 * subject string into DataManager.KaoyanBasetitle.
 */
package com.telnonix.english.cet6.activity.questionbank.e333;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.e333.NewCollageFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.e333.NewSchoolFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.e333.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.TextKaoyanResponse;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.FeedBackRequest;
import com.telnonix.english.cet6.protocol.FeedBackResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.DialogThridUtils;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    private static final int EXIT_APP_FRAGMENT = 500;
    private int screenWidth = 0;
    /**
     * Set by onCreate depending on chapter_id, then flipped by each of the two layout-switch
     * buttons in setView.
     */
    boolean year_type = true;
    String title;

    /**
     * Backing lists for the five subject ListViews, in tab order listen, read, write, trans, word.
     * They are refilled in place with clear and addAll from the matching DataManager list, not
     * reassigned.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    /**
     * Right-hand chapter list of the year layout; getFragmentDate(String) reassigns it to the
     * response list.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();
    /**
     * Left-hand year menu; getFragmentDate() reassigns it, and updateYearList indexes into
     * whatever list it holds at that moment.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter MayuanAdapter, MaozhongteAdapter, ShigangAdapter, SixiuAdapter, ShizhangAdapter;
    NewSchoolFragmentAdapter testAdapterYear;
    NewCollageFragmentAdapter testRightAdapter;
    int chapter_id;
    TestInfo curTitleInfo;
    private CheckIn ci;
    PackageManager pm;
    public ImageView my_fav_img,my_fav_img1,my_wrong_img,my_wrong_img1,btn_title_right_toolbar;
    public ImageView icon_function_listen, icon_function_read, icon_function_write, icon_function_trans, icon_function_word;
    public ImageView ig_function_listen, ig_function_read, ig_function_write, ig_function_trans, ig_function_word;
    public TextView tv_function_listen, tv_function_read, tv_function_write, tv_function_trans, tv_function_word;
    public TextView text_year_type_buttom, text_function_type_buttom;
    public LinearLayout function_type_ll, ll_function_listen, ll_function_read, ll_function_write, ll_function_trans, ll_function_word;
    public LinearLayout year_type_ll, ll_function_title_left, ll_year_title_left,banner_ll,banner_ll_year;
    public ListView left_year_type_list, lv_listen_list, lv_read_list, lv_write_list, lv_trans_list, lv_word_list, ll_year_list;
    /**
     * initType sets this to 11 for "外教史" and 22 for "心理学"; no other shown code reads or writes it.
     */
    int writeshow=0;
    String type = "listen";
    String yeartype = "2019";
    String year = "";
    int haoping=0;

    private long lastFragmentTime = 0;
    String curTitlestr = "";
    private DownloadManager mDownloadManager;
    ZDBHelper mZDBHelper;
    private BroadcastReceiver mReceiver;
    private Context mContext;
    String description;

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true,true);
        }};

    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * UI thread's looper. It acts only on messages whose what is 0.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what ==0) {
                if (testRightAdapter != null) {
                    // The adapter is rebuilt around DataManager.YearDate only when one already
                    // exists; setBanners below then passes it the same list.
                    testRightAdapter = new NewCollageFragmentAdapter(QuestionBankTypeActivity.this, DataManager.Instance().YearDate,
                            mDownloadManager, screenWidth, "教研法");
                }
                testRightAdapter.setBanners(DataManager.Instance().YearDate);
                ll_year_list.setAdapter(ShizhangAdapter);
                Toast.makeText(mContext, titleRightList.size()+"  123 "+DataManager.Instance().YearDate.size(), Toast.LENGTH_LONG).show();
                testRightAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Steps run in a fixed order: screenWidth is measured before any adapter is built, because
     * every adapter constructor takes it, and ini and setView need the layout from setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_333_question_type_layout);
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        mContext = QuestionBankTypeActivity.this;

        Intent intent = getIntent();
        // If the extra is missing this is 0, which selects the subject layout further down.
        chapter_id=intent.getIntExtra("chapter_id",0);
        title = intent.getStringExtra("title");

        ini();
        setView();

        // The cache is used only when both MayuanDate and ShizhangDate are non-empty.
        // MaozhongteDate, ShigangDate and SixiuDate must then be non-null too, since addAll is
        // called on each of them.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0) {
            if (DataManager.Instance().ShizhangDate!= null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager,
                    screenWidth, "教育学");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager,
                    screenWidth, "中教史");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();
            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager,
                    screenWidth, "外教史");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager,
                    screenWidth, "心理学");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager,
                    screenWidth, "教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();
            // Hides all five lists; initType, called after the requests are started, shows the tab
            // that matches title again.
            hidebutton();
            }
        }

        // Requests ids 126, 127, 128 and 129, one for each case in getFragmentDate(int). The
        // replies can arrive in any order, and each reply rebuilds all five tab adapters.
        for(int j = 0; j < 4; j++){
            getFragmentDate(j+126);
        }
        // Loads the left-hand year menu, using request id "0".
        getFragmentDate();
        initType();

        // A non-empty title is stored as the shared current subject; an empty or missing title
        // leaves the previous value in DataManager.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle=title;
        }
        // The right-hand adapter starts with an empty list. Later data reaches it through
        // setBanners in getFragmentDate(String), not through this list instance, because that
        // method reassigns titleRightList.
        titleRightList.clear();
        testRightAdapter = new NewCollageFragmentAdapter(QuestionBankTypeActivity.this, titleRightList, mDownloadManager,
                screenWidth, "历年真题");
        ll_year_list.setAdapter(testRightAdapter);

        testRightAdapter.notifyDataSetChanged();
        // chapter_id 0 leaves year_type false and shows the subject tabs. Any other id leaves it
        // true, shows the year layout, and loads that chapter's list into the right-hand adapter.
        if(chapter_id==0){
            year_type=true;
            year_type=false;
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }else{
            year_type=false;
            year_type=true;
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
            getFragmentDate(chapter_id + "");
        }
    }
    /**
     * Highlights the tab whose subject string equals title and shows its list; if title matches
     * none of the five strings, nothing is highlighted. Unlike the other three branches, the "外教史"
     * and "心理学" branches do not call hidebutton first; they only set writeshow.
     */
    private void initType(){
        if(!TextUtils.isEmpty(title) && "教育学".equals(title)){
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title) && "中教史".equals(title)){
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title) && "外教史".equals(title)){
            writeshow=11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title) && "心理学".equals(title)){
            writeshow=22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title) && "教研法".equals(title)){
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages with what 0, 2 and 3 so the handler does not touch views after
        // the activity is destroyed.
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        super.onDestroy();
    }



    /**
     * Puts all five tabs into the unselected state (alpha 0.5, text size 12, normal typeface,
     * white indicator) and hides all five lists. Callers then highlight a single tab, so only that
     * tab's list stays visible.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha(0.5f);
        tv_function_listen.setAlpha(0.5f);
        tv_function_listen.setTextSize(12);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);
        ig_function_read.setAlpha(0.5f);
        tv_function_read.setAlpha(0.5f);
        tv_function_read.setTextSize(12);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);
        ig_function_trans.setAlpha(0.5f);
        tv_function_trans.setAlpha(0.5f);
        tv_function_trans.setTextSize(12);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);
        ig_function_write.setAlpha(0.5f);
        tv_function_write.setAlpha(0.5f);
        tv_function_write.setTextSize(12);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);
        ig_function_word.setAlpha(0.5f);
        tv_function_word.setAlpha(0.5f);
        tv_function_word.setTextSize(12);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word.setBackgroundColor(Color.WHITE);
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Binds the year-menu adapter while listFragmentYear is still empty; getFragmentDate() fills
     * it later through setBanners.
     */
    public void ini() {
        //初始化菜单数据
        testAdapterYear = new NewSchoolFragmentAdapter(QuestionBankTypeActivity.this, listFragmentYear, mDownloadManager, screenWidth, "教研法");
        left_year_type_list.setAdapter(testAdapterYear);
    }

    //加载所选年份对应的章节
    public void updateYearList(int postion) {
        if (listFragmentYear.size() > postion) {
            String chapter_id = listFragmentYear.get(postion).chapter_id;
            getFragmentDate(chapter_id);
        }
    }

    /**
     * Wires the two back buttons, the two layout-switch buttons, the five subject tabs, the
     * banners and the favourite and wrong-answer shortcuts. It must run after the view fields are
     * set, because it calls setOnClickListener on each of them.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // This button flips year_type and always switches to the subject layout; the next listener
        // flips year_type and always switches to the year layout.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });
        // Each of the five tab listeners follows the same pattern: reset every tab with
        // hidebutton, highlight this one, show its list, and record its subject string in
        // DataManager.KaoyanBasetitle.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="教育学";
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="中教史";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="外教史";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="心理学";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle="教研法";
            }
        });
        banner_ll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });
        // This banner and the toolbar button below do the same thing: they pass the group id saved
        // in config under "qun" to AccountManager's join method.
        banner_ll_year.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        my_fav_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // An empty saved "phone" counts as logged out, so the login flow runs instead of
                // opening the favourites screen. The three listeners below use the same check.
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid","YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid","YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid","YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                }else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid","YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A ParseException from the dialog helper is caught and printed, so on failure the click shows
     * nothing.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the path does not exist or when building the File throws, for example on
     * a null path. Any existing path returns true, directories included.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }



    /**
     * 计算滑动条在进度条中的比例值
     */
    public int getProgressValue(long max, long progress) {
        if (max == -1) {
            return 0;
        }
        // The multiplication happens before the division, so integer division does not truncate
        // small ratios to 0 before scaling; the result is cast to int.
        return (int) (progress * 100 / max);
    }

    /**
     * Sends the saved "phone" value with the given text. On success the response's ci is kept in
     * the ci field; the error callback does nothing.
     */
    private void FeedBack(String content) {

        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(QuestionBankTypeActivity.this).
                        loadString("phone"), content),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse response = (FeedBackResponse) bhr;
                        ci = response.ci;
                    }

                    @Override
                    public void error() {

                    }
                });
    }




    /**
     * Fetches the year menu on an IO thread and handles the reply on the main thread. Only result
     * code 200 with a non-empty info list replaces listFragmentYear; any other reply or error
     * leaves the menu unchanged.
     */
    private void getFragmentDate() {
        Observable<TextKaoyanResponse> observability = ServiceFactory.createService("http://www.quizbank.example/", ReviewsService.class).getSectionChapters("0","YOUR_QUESTION_APP_ID");
        observability.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                               @Override
                               public void onError(Throwable e) {
                                   if (e instanceof UnknownHostException) {

                                   }
                               }

                               @Override
                               public void onNext(TextKaoyanResponse Response) {
                                   if (200 == Response.getResult_code()) {
                                       if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                           if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                               // Reassigning the field, rather than copying into
                                               // it, keeps updateYearList indexing into the same
                                               // list the adapter now shows.
                                               listFragmentYear = Response.getInfo();
                                               testAdapterYear.setBanners(listFragmentYear);
                                               testAdapterYear.notifyDataSetChanged();
                                           }
                                       }
                                   }
                               }

                               @Override
                               public void onCompleted() {

                               }
                           }
                );
    }

    /**
     * Loads the chapters for one year id into the right-hand list. onCreate calls it with a
     * non-zero chapter_id, and updateYearList calls it with the chapter_id of the chosen menu row.
     */
    private void getFragmentDate(final String chapterid) {
        Observable<TextKaoyanResponse> observability = ServiceFactory.createService("http://www.quizbank.example/", ReviewsService.class).getSectionChapters(chapterid,"YOUR_QUESTION_APP_ID");
        observability.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                               @Override
                               public void onError(Throwable e) {
                                   if (e instanceof UnknownHostException) {

                                   }
                               }

                               @Override
                               public void onNext(TextKaoyanResponse Response) {
                                   if (200 == Response.getResult_code()) {
                                       if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                           // The list is cached in DataManager.YearDate, so the
                                           // handler's what-0 path can reuse it.
                                           DataManager.Instance().YearDate = Response.getInfo();
                                           titleRightList = Response.getInfo();
                                           // Overwriting title changes later initType calls:
                                           // "历年真题" matches none of the five subject strings, so a
                                           // subject reply arriving after this highlights no tab,
                                           // and the fallback in getFragmentDate(int) shows the
                                           // first list.
                                           title="历年真题";
                                           testRightAdapter.setBanners(titleRightList);
                                           testRightAdapter.notifyDataSetChanged();
                                       }
                                   }
                               }

                               @Override
                               public void onCompleted() {

                               }
                           }
                );
    }

    /**
     * Fetches one subject's question list by numeric id. The id is copied into a final local so
     * the anonymous subscriber can switch on it once the reply arrives.
     */
    private void getFragmentDate(int mchapter) {
        final int chapterid=mchapter;
        Observable<TextKaoyanResponse> observability = ServiceFactory.createService("http://www.quizbank.example/", ReviewsService.class).getSectionChapters(chapterid+"","YOUR_QUESTION_APP_ID");
        observability.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                               @Override
                               public void onError(Throwable e) {
                                   if (e instanceof UnknownHostException) {

                                   }
                               }

                               @Override
                               public void onNext(TextKaoyanResponse Response) {
                                   if (200 == Response.getResult_code()) {
                                       if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                           // Each of 126 to 129 stores its reply in one
                                           // DataManager list. Any other id stores nothing but
                                           // still goes on to rebuild all five lists from whatever
                                           // DataManager already holds.
                                           switch (chapterid){
                                               case 126:
                                                   DataManager.Instance().MayuanDate = Response.getInfo();
                                                   break;
                                               case 127:
                                                   DataManager.Instance().MaozhongteDate = Response.getInfo();
                                                   break;
                                               case 128:
                                                   DataManager.Instance().ShigangDate = Response.getInfo();
                                                   break;
                                               case 129:
                                                   DataManager.Instance().SixiuDate = Response.getInfo();
                                                   break;
                                           }
                                           // All five DataManager lists must be non-null here,
                                           // because addAll is called on each. No case above sets
                                           // ShizhangDate, so the fifth list shows whatever
                                           // DataManager already holds for it.
                                           listMayuan.clear();
                                           listMayuan.addAll(DataManager.Instance().MayuanDate);
                                           MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager,
                                                   screenWidth, "教育学");
                                           lv_listen_list.setAdapter(MayuanAdapter);

                                           listMaozhongte.clear();
                                           listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                           MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager,
                                                   screenWidth, "中教史");
                                           lv_read_list.setAdapter(MaozhongteAdapter);

                                           listShigang.clear();
                                           listShigang.addAll(DataManager.Instance().ShigangDate);
                                           ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager,
                                                   screenWidth, "外教史");
                                           lv_write_list.setAdapter(ShigangAdapter);

                                           listSixiu.clear();
                                           listSixiu.addAll(DataManager.Instance().SixiuDate);
                                           SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager,
                                                   screenWidth, "心理学");
                                           lv_trans_list.setAdapter(SixiuAdapter);

                                           listShizhang.clear();
                                           listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                           ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager,
                                                   screenWidth, "教研法");
                                           lv_word_list.setAdapter(ShizhangAdapter);
                                           // Resetting and then reapplying the selection from
                                           // title keeps the chosen tab highlighted after the
                                           // adapters are replaced.
                                           hidebutton();
                                           initType();
                                           // When initType made no list visible, for example
                                           // because title is empty or was set to "历年真题", the
                                           // first subject list is shown so the screen is not left
                                           // blank.
                                           if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                                   && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
                                               lv_listen_list.setVisibility(View.VISIBLE);

                                       }
                                   }
                               }

                               @Override
                               public void onCompleted() {

                               }
                           }
                );
    }



}
