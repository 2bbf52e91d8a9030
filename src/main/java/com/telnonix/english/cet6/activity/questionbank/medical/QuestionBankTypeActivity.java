/*
 * Shows a question-bank screen with two alternate panels: a year panel (a year list beside a
 * detail list) and a subject panel of tabs, each tab backed by a chapter list held in the shared
 * DataManager singleton. onCreate measures the screen, reads intent extras, builds the audio
 * directories and a download-complete receiver, and wires click listeners. It then fills the
 * subject lists from cached DataManager data before sending one network request per entry in
 * chapterIDs plus one for the year list. Each chapter response stores its list in DataManager,
 * rebuilds all five bound adapters and re-applies the tab highlight chosen by the title extra.
 * Delayed handler message 3 syncs the year adapter with the selected year, and onDestroy removes
 * pending messages and unregisters the receiver that setup registered.
 */
package com.telnonix.english.cet6.activity.questionbank.medical;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.medical.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.medical.NewYearLibRightAdapter;
import com.telnonix.english.cet6.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.bean.TextKaoyanResponse;
import com.telnonix.english.cet6.bean.XinliXueYearResponse;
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
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hosts both panels; year_type_ll and function_type_ll are toggled so that one of them is visible
 * at a time, and each of the seven function tabs (ll_function_*) pairs with an lv_*_list shown
 * beneath it. The activity-level onItemClick it implements has an empty body.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;

    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ll_function_six)
    public LinearLayout ll_function_six;
    @BindView(R.id.ll_function_seven)
    public LinearLayout ll_function_seven;

    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;

    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;

    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;

    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;

    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;

    @BindView(R.id.ig_function_six)
    public ImageView ig_function_six;
    @BindView(R.id.icon_function_six)
    public ImageView icon_function_six;
    @BindView(R.id.tv_function_six)
    public TextView tv_function_six;

    @BindView(R.id.ig_function_seven)
    public ImageView ig_function_seven;
    @BindView(R.id.icon_function_seven)
    public ImageView icon_function_seven;
    @BindView(R.id.tv_function_seven)
    public TextView tv_function_seven;

    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;
    @BindView(R.id.lv_six_list)
    public ListView lv_six_list;
    @BindView(R.id.lv_seven_list)
    public ListView lv_seven_list;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;

    /**
     * Width in pixels, measured in onCreate before ini() runs, so the adapters built there and in
     * the response handlers receive the real width rather than 0.
     */
    private int screenWidth = 0;
    NewYearLibAdapter testAdapterYear;
    /**
     * Rows of the year list. The year response replaces this reference and hands the new list to
     * the adapter through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    /**
     * Rows for the detail list on the year panel; updateYearList swaps this reference for
     * DataManager.ShuXueDate.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<TestInfo>();

    /**
     * Flipped by both panel buttons; each button sets the panel visibility directly and does not
     * read this flag.
     */
    boolean year_type = true;
    /**
     * Random banner position computed in updateYearList and clamped to the bounds of
     * DataManager.myFristBannerClassList.
     */
    int adIndex = 0;
    String subject_type = "";
    PackageManager pm;

    /**
     * Each of the five subject lists below is cleared and refilled from DataManager before a new
     * adapter is built on it, so the adapter works over this activity's list, which holds the same
     * element references as the shared one.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter MayuanAdapter;
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter MaozhongteAdapter;
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter ShigangAdapter;
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter SixiuAdapter;
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    NewTestLibFragmentAdapter ShizhangAdapter;

    // Chapters requested on start; each response fills one subject list
    int[] chapterIDs = {1, 2, 3, 35, 36, 297, 311};

    /**
     * Set to 11 or 22 by initType when the title extra selects the third or fourth tab.
     */
    int writeshow = 0;
    TestInfo curTitleInfo;
    String type = "listen";
    /**
     * Selected year, matched against TestInfo.year by handler message 3; prepareDowload sets it to
     * one of four year strings.
     */
    String yeartype = "2019";
    /**
     * Subject title from the intent's title extra. initType compares it by exact equality with
     * fixed subject strings to pick a tab, and onCreate copies it to DataManager.KaoyanBasetitle
     * when it is not empty.
     */
    String title = "";
    /**
     * Read from the id extra in ini(), then assigned again in both branches of prepareDowload, so
     * the value that remains is the yeartype extra or "2019".
     */
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<String>();

    private NewYearLibRightAdapter testRightAdapter;
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };
    String year = "";
    int haoping = 0;
    /**
     * Registered in prepareDowload and unregistered in onDestroy. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so onCreate must reach
     * prepareDowload before onDestroy can finish cleanly.
     */
    private BroadcastReceiver mReceiver;
    private Context mContext;
    private long lastFragmentTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };
    private static final int EXIT_APP_FRAGMENT = 500;
    /**
     * Position in DataManager.listYear whose isDownloading flag the receiver clears when the
     * expected zip is missing.
     */
    int index = 0;
    /**
     * Index paired with yeartype: 2019 gives 0, 2018 gives 1, 2017 gives 2, and any other extra
     * gives 3. It is passed to the year adapter's upDateView.
     */
    int yearNumber = 0;
    /**
     * Cleared together with the listYear entry's flag when a completed download has no zip on
     * disk.
     */
    boolean isDownloading = false;

    /**
     * The order of steps matters. screenWidth and mContext are set before ini() because ini builds
     * adapters from both, and setView runs before the cached-data block so the tab listeners exist
     * when the first lists appear. Cached lists are bound first for an immediate display; then
     * every chapter in chapterIDs and the year list are requested again, and their responses
     * rebind the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it looks up the @BindView ids in the
        // inflated layout; every view field is null until it runs.
        setContentView(R.layout.medical_question_type_layout);
        ButterKnife.bind(this);
        // Reads the pixel width of the default display. Every adapter this class creates receives
        // this width.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // The cache is used only when both the first and the fifth subject lists are non-null and
        // non-empty. These lists are set by earlier getFragmentDate(int) responses, and they
        // outlive this activity in the singleton. Otherwise the lists stay empty until the chapter
        // responses arrive.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            // Each subject list gets a fresh adapter built over this activity's copy of the cached
            // list and labelled with its subject string.
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth, "生理学");
            lv_listen_list.setAdapter(MayuanAdapter);
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth, "生物化学");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth, "病理学");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth, "内科学");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth, "外科史");
            lv_word_list.setAdapter(ShizhangAdapter);

            // Dims the first five tabs and hides their lists; initType below then re-highlights
            // the tab chosen by title.
            hidebutton();
        }
        // The requests complete independently, in any order, with callbacks on the main thread.
        // Every successful response rebuilds all five adapters from DataManager, so the screen
        // ends up reflecting every response that succeeded.
        for (int i = 0; i < chapterIDs.length; i++) {
            getFragmentDate(chapterIDs[i]);
        }
        // Fetches the year list; its response refreshes the year adapter and posts message 3.
        getFragmentDate();
        initType();
        // Seeds the shared subject title from the intent, so DataManager.KaoyanBasetitle matches
        // the highlighted tab before any tab is clicked.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
        // Fallback for a title that initType did not match, or an empty title: if none of the
        // other six lists is visible, the first subject list is shown. Example: with title "" and
        // cached data present, hidebutton has hidden the five lists, so lv_listen_list becomes
        // visible as long as lv_six_list and lv_seven_list are not showing.
        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE
                && lv_six_list.getVisibility() != View.VISIBLE && lv_seven_list.getVisibility() != View.VISIBLE)
            lv_listen_list.setVisibility(View.VISIBLE);
        // subject_type is read from the config store; in either branch tab six is hidden and tab
        // seven is shown.
        subject_type = ConfigManager.Instance(mContext).loadString("subject_type");
        if (!subject_type.equals("2")) {
            ll_function_six.setVisibility(View.GONE);
            ll_function_seven.setVisibility(View.VISIBLE);
        } else {
            ll_function_six.setVisibility(View.GONE);
            ll_function_seven.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the tab that matches title: full alpha, a 14sp bold label and an orange
     * indicator, then shows that tab's list. The branches are independent exact-equality checks,
     * so an empty or unmatched title changes nothing. The third and fourth branches set writeshow
     * instead of calling hidebutton. The last three branches all highlight the fifth tab's views
     * but show the word, six or seven list respectively.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && title.equals("生理学")) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen
                    .setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("生理化学")) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read
                    .setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("病理学")) {
            writeshow = 11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("内科学")) {
            writeshow = 22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("外科学")) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word
                    .setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("人为精神")) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word
                    .setBackgroundColor(getResources().getColor(R.color.orange));
            lv_six_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && title.equals("诊断学")) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word
                    .setBackgroundColor(getResources().getColor(R.color.orange));
            lv_seven_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing what values 0, 2 and 3 drops any pending message 3, which prepareDowload and the
     * year response post with a 100 ms delay, so the handler does not touch the adapter after the
     * activity is gone. Unregistering the receiver stops further DOWNLOAD_COMPLETE callbacks into
     * this instance.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Rebinds the detail list to DataManager.ShuXueDate and picks a random banner index; the
     * packName argument is not read.
     */
    public void updateYearList(String packName) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
        // Math.random() returns a value in [0,1), so with n banners the cast yields 1 to n+1, and
        // the checks below clamp anything from n upward to n−1. Example with n = 4: 0.5 gives
        // 0.5·5+1 = 3.5, which becomes 3 and is kept; 0.9 gives 5.5, which becomes 5 and is
        // clamped to 3.
        adIndex = (int) (Math.random() * (DataManager.Instance().myFristBannerClassList.size() - 0 + 1) + 1);
        if (adIndex < 0) {
            adIndex = 0;
        }
        if (adIndex >= DataManager.Instance().myFristBannerClassList.size()) {
            adIndex = DataManager.Instance().myFristBannerClassList.size() - 1;
        }
    }

    /**
     * Sets the chosen year from the yeartype extra and picks a panel: with the extra, the year
     * panel is shown; without it, the subject panel is shown and the year is 2019. It then builds
     * DataManager.pathRoot, creating each directory level in turn, and registers the receiver that
     * unpacks finished downloads there.
     */
    private void prepareDowload() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
            // Any value other than 2019, 2018 or 2017 falls through to yearNumber 3 and year 2016,
            // while chapterid still holds the raw extra.
            if (chapterid.equals("2019")) {
                yearNumber = 0;
                yeartype = "2019";
            } else if (chapterid.equals("2018")) {
                yearNumber = 1;
                yeartype = "2018";
            } else if (chapterid.equals("2017")) {
                yearNumber = 2;
                yeartype = "2017";
            } else {
                yearNumber = 3;
                yeartype = "2016";
            }
            // Posted with a delay, so it is handled on the main looper only after onCreate has
            // returned; the handler then reads DataManager.YearDate and updates testAdapterYear,
            // which ini() has already built.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else {
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

        // This default is replaced in both branches below. Each branch uses mkdir, which creates a
        // single level, so knapp is created before cet6, and cet6 before audio.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File f_knapp = new File(DataManager.pathRoot);
            if (!f_knapp.exists()) {
                f_knapp.mkdir();
            }
            DataManager.pathRoot = f_knapp.toString() + "/cet6";// 在knapp下面建cet6文件夹
            File f_cet6 = new File(DataManager.pathRoot);
            if (!f_cet6.exists()) {
                f_cet6.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";// 在cet6文件夹目录下建名为audio的文件夹
            File f_audio = new File(DataManager.pathRoot);
            if (!f_audio.exists()) {
                f_audio.mkdir();
            }
        } else {
            // Without mounted external storage, the same three-level knapp/cet6/audio tree is
            // built under the data directory.
            File sdDir = Environment.getDataDirectory();// 获取数据目录
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File f_knapp = new File(DataManager.pathRoot);
            if (!f_knapp.exists()) {
                f_knapp.mkdir();
            }
            DataManager.pathRoot = f_knapp.toString() + "/cet6";// 在knapp下面建cet6文件夹
            File f_cet6 = new File(DataManager.pathRoot);
            if (!f_cet6.exists()) {
                f_cet6.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";// 在cet6文件夹目录下建名为audio的文件夹
            File f_audio = new File(DataManager.pathRoot);
            if (!f_audio.exists()) {
                f_audio.mkdir();
            }
        }
        // Runs on the main thread for each DOWNLOAD_COMPLETE broadcast. It expects a title extra
        // naming a zip in pathRoot and a description extra that is used in the failure toast.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Shown before the zip path is checked, so it appears for every broadcast
                // received, including failures and rejected paths.
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                // Example: title lesson1 gives pathRoot/lesson1.zip, unpacked into pathRoot/. A
                // title containing ../ can resolve outside pathRoot; isInsideFolder rejects such a
                // path before anything is unpacked.
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                final String path3 = DataManager.pathRoot + "/";
                final File f = new File(path);
                if (!isInsideFolder(new File(path3), f)) {
                    return;
                }
                if (f.exists()) {
                    // Unpacking runs on a new thread to keep file I/O off the main thread. The zip
                    // is deleted only after unzip returns without an IOException, and completion
                    // is then sent to handler as what=2.
                    new Thread() {

                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }.start();

                } else {
                    // No zip exists at the expected path: shows the description followed by the
                    // failure string, and clears both the listYear entry's download flag and this
                    // activity's flag.
                    String text = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + text, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // Refreshes the first subject list after either branch; in the success case the
                // unzip thread may still be running at this point.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        // One receiver is registered per activity instance, matching the single unregister in
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));
        pm = this.getPackageManager(); // 获得PackageManager对象
    }

    /**
     * Resolves both paths with getCanonicalPath, which removes .. segments and resolves symbolic
     * links, then requires the file path to start with the base path plus a separator. Example:
     * base /x/audio/ and file /x/audio/../a.zip resolve to /x/audio and /x/a.zip, so it returns
     * false; the added separator also stops /x/audio2/a.zip from passing. Any IOException while
     * resolving yields false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService with an explicit intent that carries no extras.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Resets the first five tabs to the unselected look (half alpha, 12sp normal label, white
     * indicator) and hides their five lists. Tabs six and seven and lv_six_list and lv_seven_list
     * are not touched, so their visibility survives this call.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha(0.5f);
        tv_function_listen.setAlpha(0.5f);
        tv_function_listen.setTextSize(12);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen
                .setBackgroundColor(Color.WHITE);

        ig_function_read.setAlpha(0.5f);
        tv_function_read.setAlpha(0.5f);
        tv_function_read.setTextSize(12);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read
                .setBackgroundColor(Color.WHITE);

        ig_function_trans.setAlpha(0.5f);
        tv_function_trans.setAlpha(0.5f);
        tv_function_trans.setTextSize(12);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans
                .setBackgroundColor(Color.WHITE);
        ig_function_write.setAlpha(0.5f);
        tv_function_write.setAlpha(0.5f);
        tv_function_write.setTextSize(12);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write
                .setBackgroundColor(Color.WHITE);

        ig_function_word.setAlpha(0.5f);
        tv_function_word.setAlpha(0.5f);
        tv_function_word.setTextSize(12);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word
                .setBackgroundColor(Color.WHITE);
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);

    }

    /**
     * Reads the title and id extras, keeping the field defaults when an extra is missing or empty.
     * It then binds adapters to the year list and the detail list; these lists fill when the year
     * response or updateYearList supplies data. It uses screenWidth and mContext, so it must run
     * after onCreate sets them.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(this,
                listFragmentYear, screenWidth, "medical");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Registers every click listener; setting them up changes no data.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both panel buttons flip year_type, but each one sets the panels directly: this one shows
        // the subject panel, and the next one shows the year panel.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                if (year_type) {
                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });
        // Each tab listener resets the first five tabs through hidebutton, restyles its own tab as
        // selected, shows its list and records its subject string in DataManager.KaoyanBasetitle,
        // the same field onCreate seeds from title.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen
                        .setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "生理学";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read
                        .setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "生理化学";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write
                        .setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "病理学";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans
                        .setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "内科学";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word
                        .setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "外科学";
            }
        });
        // Shows the VIP dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });
        // This listener and the toolbar button both join the group whose number is stored under
        // the qun config key.
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qunnum = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qunnum);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String qunnum = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qunnum);
            }
        });
        // The four favorite and wrong-answer buttons share one rule: an empty phone config value
        // starts the login flow; otherwise the list activity opens with an appid extra.
        // my_fav_img1 and my_wrong_img1 repeat the first two.
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent it = new Intent();
                    it.setClass(mContext, MyFavQuestionActivity.class);
                    it.putExtra("appid", "YOUR_APP_ID");
                    startActivity(it);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent it = new Intent();
                    it.setClass(mContext, MyFavQuestionActivity.class);
                    it.putExtra("appid", "YOUR_APP_ID");
                    startActivity(it);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent it = new Intent();
                    it.setClass(mContext, MyWrongQuestionActivity.class);
                    it.putExtra("appid", "YOUR_APP_ID");
                    startActivity(it);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent it = new Intent();
                    it.setClass(mContext, MyWrongQuestionActivity.class);
                    it.putExtra("appid", "YOUR_APP_ID");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * show3DaysVipWindowDialog declares ParseException; when it is thrown, the stack trace is
     * printed and nothing else happens.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a file or directory exists at strFile. Any exception yields false,
     * such as a NullPointerException for a null path or a SecurityException from exists().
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

    /**
     * Computes the percent complete from byte counts, truncated by integer division; a total of -1
     * gives 0. Example: total 200 and current 50 give 50·100/200 = 25. Multiplying before dividing
     * keeps whole percents from collapsing to 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int) (currentBytes * 100 / totalBytes);
    }

    /**
     * Sends the feedback text together with the stored phone number. On success the response's
     * CheckIn is kept in ci; the error callback does nothing.
     */
    private void FeedBack(String support) {
        FeedBackRequest mRequest = new FeedBackRequest(
                ConfigManager.Instance(this).loadString("phone"), support);
        ExeProtocol.exe(mRequest, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse br = (FeedBackResponse) bhr;
                ci = br.ci;
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Last CheckIn returned by a FeedBack response.
     */
    private CheckIn ci;
    String description;
    /**
     * Created on first use by the year response and reused by later responses.
     */
    ZDBHelper mZDBHelper;

    /**
     * Loads the chapter-by-year list. subject_type and unit_type are coerced so that only "2"
     * passes through and any other stored value is sent as "1"; for example, a unit_type of 3 is
     * sent as 1.
     */
    private void getFragmentDate() {
        String subject_type = ConfigManager.Instance(this).loadString("subject_type");
        String unit_type = ConfigManager.Instance(this).loadString("unit_type");
        if (!subject_type.equals("2")) {
            subject_type = "1";
        }
        if (!unit_type.equals("2")) {
            unit_type = "1";
        }
        // The request runs on the io scheduler and its callbacks on the main thread, so onNext can
        // touch views directly. Errors, including an unreachable host, are dropped without user
        // feedback.
        ServiceFactory.createService("http://www.exam-cn.example/", ReviewsService.class).getJurismasterChaptersByYear("YOUR_APP_ID", subject_type.toString(), unit_type.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse chapterListResponse) {
                        // State changes only for a result code of 200 with a non-empty info list;
                        // any other response leaves the adapter and DataManager as they were.
                        if (200 == chapterListResponse.getResult_code()) {
                            if (chapterListResponse.getInfo() != null && chapterListResponse.getInfo().size() > 0) {
                                listFragmentYear = chapterListResponse.getInfo();
                                for (TestInfo one : listFragmentYear
                                        ) {
                                    // chapter_id is overwritten with the title for each row before
                                    // the adapter refreshes.
                                    one.chapter_id = one.title;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Carries each row's time over from the previous
                                // DataManager.YearDate by matching id, so a refreshed list keeps
                                // times recorded earlier; rows with no match keep the value from
                                // the response. This nested scan performs n × m comparisons.
                                for (TestInfo itemclass : DataManager.Instance().YearDate
                                        ) {
                                    for (TestInfo one : chapterListResponse.getInfo()
                                            ) {
                                        if (one.id.equals(itemclass.id)) {
                                            one.time = itemclass.time;
                                        }
                                    }
                                }
                                // Replaces the shared year list, then saves every row through the
                                // ZDBHelper.
                                DataManager.Instance().YearDate = chapterListResponse.getInfo();
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Re-runs the year selection in handler case 3 now that YearDate
                                // holds the fresh rows.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }

                    }
                });
    }

    /**
     * Loads one subject's chapters. The switch stores the response in the DataManager field for
     * chapterID; an ID not listed falls to default and stores nothing, although the lists are
     * still rebuilt.
     */
    private void getFragmentDate(final int chapterID) {
        ConfigManager.Instance(this).loadString("subject_type").equals("2");

        ServiceFactory.createService("http://www.exam-cn.example/", ReviewsService.class).getSectionChapters("" + chapterID, "YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse chapterListResponse) {
                        if (200 == chapterListResponse.getResult_code()) {
                            if (chapterListResponse.getInfo() != null && chapterListResponse.getInfo().size() > 0) {
                                // IDs 297 and 311 fill SixDate and SevenDate, which the rebuild
                                // below does not bind to any list.
                                switch (chapterID) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = chapterListResponse.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = chapterListResponse.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = chapterListResponse.getInfo();
                                        break;
                                    case 35:
                                        DataManager.Instance().SixiuDate = chapterListResponse.getInfo();
                                        break;
                                    case 36:
                                        DataManager.Instance().ShizhangDate = chapterListResponse.getInfo();
                                        break;
                                    case 297:
                                        DataManager.Instance().SixDate = chapterListResponse.getInfo();
                                        break;
                                    case 311:
                                        DataManager.Instance().SevenDate = chapterListResponse.getInfo();
                                        break;
                                    default:
                                        break;
                                }
                                // All five adapters are rebuilt from DataManager on every
                                // response, not just the one for chapterID. Responses arrive in
                                // any order, and each rebuild uses whatever the earlier responses
                                // stored.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "生理学");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "生理化学");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "病理学");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "内科学");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "外科学");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // hidebutton clears the tab state, initType restores the tab
                                // chosen by title, and the check below shows the first list when
                                // title matched no tab, the same sequence onCreate uses.
                                hidebutton();
                                initType();
                                if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                        && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE
                                        && lv_six_list.getVisibility() != View.VISIBLE && lv_seven_list.getVisibility() != View.VISIBLE)
                                    lv_listen_list.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }

    /**
     * Fetches the class list for class_id and the stored phone. On a 200 result with rows, it
     * opens CourseDetailActivity for the first row, passed as a Serializable extra with
     * FLAG_ACTIVITY_NEW_TASK set; an empty list or an error opens nothing.
     */
    private void getClasspayrecord(String class_id) {
        ServiceFactory.createService("http://www.exam-com.example/", ReviewsService.class).loadCetClassList(class_id, SPUtils.getPhone("phone", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerClassDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(BannerClassDataResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            if (bookListResponse.getInfo() != null && bookListResponse.getInfo().size() > 0) {
                                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("cetLevelInfo", (Serializable) bookListResponse.getInfo().get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the dialog from DialogThridUtils.showWinxinWindowDialog when clicked.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Created during field initialization, so it is bound to the main thread's looper and its
     * messages run there. Case 3 selects the year entry for yeartype and pushes it to the year
     * adapter; any other what value reaches only super.handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    TestInfo testInfo = new TestInfo();
                    // The loop does not break, so when several entries share the year, the last
                    // one wins; with no match, an empty TestInfo is passed. Example: with yeartype
                    // 2018 and rows for 2019 and 2018, the 2018 row is passed with yearNumber 1.
                    for (TestInfo one : DataManager.Instance().YearDate
                            ) {
                        if (one.year.equals(yeartype)) {
                            testInfo = one;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, testInfo, yearNumber);
                    break;
            }
        }
    };

}
