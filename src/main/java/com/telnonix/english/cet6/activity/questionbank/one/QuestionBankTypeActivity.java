/*
 * Shows the question-bank screen. It has two panels: a year panel (a year list plus a detail list)
 * and a category panel with six tabs, each tab owning its own ListView. onCreate reads intent
 * extras, builds the storage path, registers a download-complete receiver and wires the clicks. It
 * then fills the lists from data cached in the DataManager singleton and requests fresh data for
 * six chapters and for the year list. Each chapter reply stores its list back into DataManager and
 * rebuilds all six adapters, after which hidebutton and initType reselect the tab named by title.
 * A finished download is unzipped on a worker thread into the audio folder, but only after a check
 * that the zip path resolves inside that folder.
 */
package com.telnonix.english.cet6.activity.questionbank.one;

import android.app.DownloadManager;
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
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.one.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.one.NewYearLibRightAdapter;
import com.telnonix.english.cet6.adapter.questionbank.NewYearLibAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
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

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 题库分类
 */

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    private static final int EXIT_APP_FRAGMENT = 500;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;
    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;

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
    @BindView(R.id.ll_function_ppt)
    public LinearLayout ll_function_ppt;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;
    @BindView(R.id.icon_function_ppt)
    public ImageView icon_function_ppt;

    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.ig_function_ppt)
    public ImageView ig_function_ppt;

    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.tv_function_ppt)
    public TextView tv_function_ppt;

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
    @BindView(R.id.lv_ppt_list)
    public ListView lv_ppt_list;
    /**
     * One adapter per category tab, each wrapping its own list below and a fixed label. All six
     * are replaced rather than updated whenever a chapter reply arrives, so a reference held
     * elsewhere points at an adapter no longer attached to its ListView.
     */
    NewTestLibFragmentAdapter MayuanAdapter, MaozhongteAdapter, ShigangAdapter, SixiuAdapter, ShizhangAdapter, pptAdapter;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    /**
     * Display width in pixels, passed to every adapter. onCreate measures it before calling ini(),
     * so no adapter is built with the initial 0.
     */
    private int screenWidth = 0;
    /**
     * Created on the first successful year reply and reused for every later save.
     */
    ZDBHelper mZDBHelper;
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();// 历年真题
    ArrayList<TestInfo> titleRightList = new ArrayList<>();// 右侧列表
    /**
     * Inverted by both panel-switch buttons; the panel each button shows does not depend on this
     * value.
     */
    boolean year_type = true;// 年份为true
    private NewYearLibRightAdapter testRightAdapter;
    NewYearLibAdapter testAdapterYear;
    /**
     * Activity-owned lists backing the six category adapters. Each is cleared and refilled with
     * addAll from the matching DataManager list, so the adapters hold these lists rather than the
     * shared ones.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listppt = new ArrayList<TestInfo>();
    int writeshow = 0;
    String type = "listen";
    private Context mContext;

    /**
     * Defaults for the selected year and chapter. prepareDowload overwrites both in either branch
     * before it posts the handler message that reads yeartype.
     */
    String yeartype = "2019";
    /**
     * Category label taken from the "title" extra; when it is empty, initType preselects no tab.
     */
    String title = "";
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<String>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


        }
    };


    String year = "";
    int haoping = 0;


    PackageManager pm;

    private long lastFragmentTime = 0;

    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


        }
    };


    /**
     * Call order matters here. ButterKnife must bind before any view field is touched, and
     * screenWidth must be set before ini() builds adapters. prepareDowload must register
     * mReceiver, because onDestroy unregisters it without checking.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_one_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // The activity itself, used by the click handlers for config lookups, login and starting
        // activities.
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // Cached data from an earlier visit fills the lists at once, before any network reply. The
        // guard tests only the MayuanDate, ShizhangDate and pptDate caches; the requests below
        // refresh all six lists afterwards.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 &&
                DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0
                && DataManager.Instance().pptDate != null && DataManager.Instance().pptDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this,
                    listMayuan, screenWidth, "选择题");
            lv_listen_list.setAdapter(MayuanAdapter);


            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this,
                    listMaozhongte, screenWidth, "基本操作");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this,
                    listShigang, screenWidth, "上网题");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this,
                    listSixiu, screenWidth, "字处理");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this,
                    listShizhang, screenWidth, "电子表格");
            lv_word_list.setAdapter(ShizhangAdapter);


            listppt.clear();
            listppt.addAll(DataManager.Instance().pptDate);
            pptAdapter = new NewTestLibFragmentAdapter(this,
                    listppt, screenWidth, "演示文稿");
            lv_ppt_list.setAdapter(pptAdapter);

            // Resets every tab and hides every list; initType then highlights the tab named by
            // title.
            hidebutton();
        }
        // Chapter ids 1 to 6 go out as six separate asynchronous requests. Replies can arrive in
        // any order, and each one rebuilds all six lists.
        for (int i = 1; i < 7; i++) {
            getFragmentDate(i);
        }

        // Requests the year list; its reply repopulates YearDate and posts message 3 to reselect
        // the current year.
        getFragmentDate();
        initType();
        // Publishes the chosen category to the shared DataManager field, which each tab click also
        // overwrites.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
        // Fallback so that at least one list is visible. Example: title "演示文稿" makes lv_ppt_list
        // visible and this branch is skipped; with no tab list visible, the choice-question list
        // is shown.
        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE
                && lv_ppt_list.getVisibility() != View.VISIBLE)
            lv_listen_list.setVisibility(View.VISIBLE);


    }

    /**
     * Highlights the tab whose label equals title and shows its list: full alpha, 14 sp bold text,
     * orange underline. Each label is tested in its own block, but title can equal only one label,
     * so at most one block runs. An empty or unmatched title changes nothing and leaves the
     * visibility set before the call. Example: title "字处理" selects the trans tab and shows
     * lv_trans_list.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title)) {
            if ("选择题".equals(title)) {

                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);

            }
        }
        if (!TextUtils.isEmpty(title)) {
            if ("基本操作".equals(title)) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if ("上网题".equals(title)) {
                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if ("字处理".equals(title)) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if ("电子表格".equals(title)) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            if ("演示文稿".equals(title)) {
                hidebutton();
                ig_function_ppt.setAlpha(1f);
                tv_function_ppt.setAlpha(1f);
                tv_function_ppt.setTextSize(14);
                tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_ppt.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_ppt_list.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Drops pending handler messages, including the 100 ms delayed message 3 and the message 2
     * posted after unzipping, so none of them runs after the views are gone. The receiver was
     * registered exactly once in prepareDowload, and this call must stay paired with that:
     * unregistering a receiver that is not registered throws IllegalArgumentException.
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
     * Points titleRightList at the shared ShuXueDate list itself rather than a copy, and hands it
     * to the right-hand adapter. Later changes to ShuXueDate therefore show through this field.
     */
    public void updateYearList(String packName) {


        ArrayList<TestInfo> listFragmentyear = DataManager.Instance().ShuXueDate;
        titleRightList = listFragmentyear;
        testRightAdapter.setBanners(titleRightList);

    }

    /**
     * description is set from each download broadcast and used in that broadcast's failure
     * message.
     */
    TestInfo curTitleInfo;
    String description;

    /**
     * Maps the "yeartype" extra to a year and a position. "2019" gives 0, "2018" gives 1, "2017"
     * gives 2, and any other non-empty value gives 3 with yeartype forced to "2016" (so "2015"
     * shows as "2016"); chapterid keeps the raw extra. A present extra opens the year panel, while
     * an absent or empty one picks 2019 and opens the category panel.
     */
    private void prepareDowload() {
        // 获得前一个页面传递过来的intent对象
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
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
            // Posted with a 100 ms delay instead of running now; handler case 3 then applies
            // yeartype and yearNumber to the year adapter.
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

        // 指定存储路径
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED); // 判断SDCARD可用

        // Starting value only; both branches below rebuild the path one level at a time.
        DataManager.pathRoot = Environment.getExternalStorageDirectory()
                .getPath() + "/knapp/cet6/audio";
        // File.mkdir creates a single level, so knapp, cet6 and audio are created in turn, each
        // only if missing. Either branch leaves pathRoot as base/knapp/cet6/audio, where base is
        // external storage when it is mounted and the system data directory otherwise.
        if (sdCardExist) {// sdcard目录下的knapp/cet6文件夹
            File sdCardDir = Environment.getExternalStorageDirectory();// 获取SDCARD目录
            DataManager.pathRoot = sdCardDir.toString() + "/knapp";
            File fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            DataManager.pathRoot = fileDir.toString() + "/cet6";
            fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        } else {
            File filesDir = Environment.getDataDirectory();
            DataManager.pathRoot = filesDir.toString() + "/knapp";
            File fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            DataManager.pathRoot = fileDir.toString() + "/cet6";
            fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            fileDir = new File(DataManager.pathRoot);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
        }

        // 注册广播接收，监听下载完成
        mReceiver = new BroadcastReceiver() {

            // Runs on the main thread for every DownloadManager completion broadcast. The "title"
            // extra names the zip under pathRoot and shadows the activity's title field, which
            // stays untouched. Example: title "unit1" gives pathRoot/unit1.zip, which is unzipped
            // into pathRoot/.
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!",
                        Toast.LENGTH_SHORT).show();
                description = intent
                        .getStringExtra("description");
                String title = intent
                        .getStringExtra("title");

                final String path = DataManager.pathRoot + "/" + title + ".zip";
                final String path3 = DataManager.pathRoot + "/";
                final File f = new File(path);
                // Ignores the broadcast when the zip path resolves outside pathRoot. A title such
                // as "../x" resolves to the cet6 folder, fails isInsideFolder and is dropped here.
                if (!isInsideFolder(f, new File(DataManager.pathRoot))) {
                    return;
                }
                // Unzipping runs on a new thread so the broadcast callback does not block on file
                // I/O. The zip is deleted only after unzip returns without an IOException.
                if (f.exists()) {// 下载完成
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();// 解压完成删除压缩文件

                                // This code runs on the worker thread, so the result goes through
                                // the main-thread handler.
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {// 下载失败
                    // No zip exists at the path: shows the download's description followed by the
                    // failure string, then clears both the shared and the local downloading flags.
                    // index selects which DataManager.listYear entry is cleared.
                    String downloadFailed = getResources().getString(
                            R.string.notification_download_failed);
                    Toast.makeText(context, description + downloadFailed,
                            Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // This runs on every broadcast that passes the folder check, usually before the
                // unzip thread finishes.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        // Registered once per activity instance and unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        pm = this.getPackageManager();

    }

    /**
     * yearNumber is the 0 to 3 position set together with yeartype and passed to the year adapter
     * by handler case 3.
     */
    int index = 0;
    int yearNumber = 0;
    boolean isDownloading = false;
    private BroadcastReceiver mReceiver;

    /**
     * Starts DownloadService with an explicit intent; calling it while the service runs delivers
     * another start to the same instance.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    // 重置所有分类按钮并隐藏列表
    private void hidebutton() {

        // Every tab gets the unselected look: half-alpha icon and label, 12 sp normal text, white
        // underline. Callers restore one tab to full alpha, 14 sp bold and orange, so these two
        // styles must stay in step with the click handlers and initType.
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
        ig_function_ppt.setAlpha(0.5f);
        tv_function_ppt.setAlpha(0.5f);
        tv_function_ppt.setTextSize(12);
        tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_ppt.setBackgroundColor(Color.WHITE);
        // All six lists are hidden here, so each caller decides which single list becomes visible.
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
        lv_ppt_list.setVisibility(View.GONE);

    }

    /**
     * Reads the "title" and "id" extras, keeping the defaults when they are absent or empty. It
     * then builds the two year-panel adapters over the activity's lists, using the screenWidth
     * measured beforehand.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {// 习题类型
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {// 历年真题
            chapterid = getIntent().getStringExtra("id");
        }
        // 初始化
        testAdapterYear = new NewYearLibAdapter(this,
                listFragmentYear, screenWidth, "one");
        left_year_type_list.setAdapter(testAdapterYear);


        // Built over titleRightList; updateYearList later swaps in a new list through setBanners.
        testRightAdapter = new NewYearLibRightAdapter(mContext,
                titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);


    }

    /**
     * Attaches every click handler. It needs the views bound by ButterKnife and mContext already
     * set, and onCreate does both first.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });
        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });
        // Switches from the year panel to the category panel; flipping the flag has no effect on
        // which panel appears.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (year_type) {

                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });
        // Switches from the category panel back to the year panel.
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (year_type) {

                    year_type = false;
                } else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });

        // 选择题
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            // Each tab click resets all tabs, highlights this one, shows its list and records its
            // label in KaoyanBasetitle. The labels match the ones initType tests, so a later title
            // of "选择题" reselects this same tab.
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "选择题";

            }
        });
        //基本操作
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            // Same pattern for the 基本操作 tab and lv_read_list.
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "基本操作";

            }
        });
        //  上网题
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "上网题";
            }
        });
        // The trans tab carries the 字处理 label and the word tab the 电子表格 label, matching the
        // adapters attached to lv_trans_list and lv_word_list.
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "字处理";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "电子表格";
            }
        });
        ll_function_ppt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hidebutton();
                ig_function_ppt.setAlpha(1f);
                tv_function_ppt.setAlpha(1f);
                tv_function_ppt.setTextSize(14);
                tv_function_ppt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_ppt.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_ppt_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "演示文稿";
            }
        });


        // A tap on the banner opens the app-page dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareButtonProcess();
            }
        });
        // Passes the stored "qun" config value to AccountManager.joinQQGroup exactly as loadString
        // returns it.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Key = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(Key);
            }
        });

        // Favourites and wrong answers need a stored phone value; when it is empty, login starts
        // instead of the activity. The "1" variants of both images repeat the same handlers.
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Last check-in record received by FeedBack.
     */
    private CheckIn ci;


    /**
     * Opens the app-page dialog; a ParseException from the dialog helper is printed and otherwise
     * ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the showWinxinWindowDialog dialog from DialogThridUtils for whatever view this
     * listener is attached to.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Compares canonical paths, which resolve "..", "." and symbolic links, and requires the
     * folder path plus a separator as a prefix. So /sd/knapp/cet6/audio/a.zip passes, while
     * /sd/knapp/cet6/audio2/a.zip and the folder itself fail. Any IOException while resolving also
     * counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when the path exists. Any exception while checking, such as the
     * NullPointerException from a null path, gives false.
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
     * Percentage of cur out of total, computed in long before the cast so large byte counts do not
     * overflow int. A total of -1 means unknown and gives 0. Division truncates: with total 2000,
     * cur 500 gives 25 and cur 1999 gives 99. A total of 0 throws ArithmeticException.
     */
    public int getProgressValue(long total, long cur) {
        if (total == -1) {
            return 0;
        }

        return (int) (cur * 100 / total);
    }

    /**
     * 签到
     */
    private void FeedBack(String support) {
        // Sends the stored phone value and support to the server. On success the reply's check-in
        // record replaces ci; errors are ignored and leave ci as it was.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support),
                new ProtocolResponse() {
                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fbr = (FeedBackResponse) bhr;
                        ci = fbr.ci;

                    }

                    @Override
                    public void error() {

                    }
                }
        );
    }
    /**
     * Fetches the year list on an I/O thread and handles the reply on the main thread. A reply
     * counts only with result code 200 and a non-empty info list; anything else, or a failed
     * request, leaves the year data unchanged.
     */
    private void getFragmentDate() {// 历年真题
        ServiceFactory.createService("http://api.example/", ReviewsService.class)
                .getChaptersByYear("YOUR_APP_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<XinliXueYearResponse>() {

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(XinliXueYearResponse Response) {
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        listFragmentYear = Response.getInfo();
                        // Copies each entry's year into chapter_id, so for these entries
                        // chapter_id holds the year.
                        for (TestInfo taskInfo : listFragmentYear) {
                            taskInfo.chapter_id = taskInfo.year;
                        }
                        testAdapterYear.setBanners(listFragmentYear);
                        testAdapterYear.notifyDataSetChanged();

                        // Before the cache is replaced, each cached entry's time is copied to the
                        // new entry with the same id, so those values survive a refresh. Example:
                        // a cached id "7" with time 30 gives the new id "7" entry time 30.
                        for (TestInfo taskInfo : DataManager.Instance().YearDate) {
                            for (TestInfo taskInfo2 : Response.getInfo()) {
                                if (taskInfo2.id.equals(taskInfo.id)) {
                                    taskInfo2.time = taskInfo.time;
                                }
                            }
                        }
                        // The new list becomes the shared cache, and each of its entries is saved
                        // through ZDBHelper.
                        DataManager.Instance().YearDate = Response.getInfo();
                        if (mZDBHelper == null) {
                            mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                        }

                        for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                            mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate
                                    .get(i));
                        }
                        // Reapplies the selected year now that YearDate holds the fresh entries.
                        handler.sendEmptyMessageDelayed(3, 100);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    // 知识点
    private void getFragmentDate(int chapterid) {
        // The chapterid parameter shadows the field of the same name. The reply is handled on the
        // main thread, and only result code 200 with a non-empty info list changes anything.
        ServiceFactory.createService("http://api.example/",
                ReviewsService.class).getSectionChapters(chapterid + "", "YOUR_APP_ID").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanResponse>() {
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(TextKaoyanResponse Response) {
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // Ids map to caches and tabs: 1 MayuanDate/选择题, 2 MaozhongteDate/基本操作, 3
                        // SixiuDate/字处理, 4 ShizhangDate/电子表格, 5 pptDate/演示文稿, 6 ShigangDate/上网题.
                        // An id outside 1 to 6 stores nothing here but still rebuilds the lists
                        // below.
                        switch (chapterid) {
                            case 1:
                                DataManager.Instance().MayuanDate = Response.getInfo();
                                break;
                            case 2:
                                DataManager.Instance().MaozhongteDate = Response.getInfo();
                                break;
                            case 3:
                                DataManager.Instance().SixiuDate = Response.getInfo();
                                break;
                            case 4:
                                DataManager.Instance().ShizhangDate = Response.getInfo();
                                break;
                            case 5:
                                DataManager.Instance().pptDate = Response.getInfo();
                                break;
                            case 6:
                                DataManager.Instance().ShigangDate = Response.getInfo();
                                break;

                        }
                        // All six lists are rebuilt from the caches on every reply, not just the
                        // chapter received, so each reply shows everything fetched so far.
                        listMayuan.clear();
                        listMayuan.addAll(DataManager.Instance().MayuanDate);
                        MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listMayuan, screenWidth, "选择题");
                        lv_listen_list.setAdapter(MayuanAdapter);


                        listMaozhongte.clear();
                        listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                        MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listMaozhongte, screenWidth, "基本操作");
                        lv_read_list.setAdapter(MaozhongteAdapter);

                        listShigang.clear();
                        listShigang.addAll(DataManager.Instance().ShigangDate);
                        ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listShigang, screenWidth, "上网题");
                        lv_write_list.setAdapter(ShigangAdapter);

                        listSixiu.clear();
                        listSixiu.addAll(DataManager.Instance().SixiuDate);
                        SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listSixiu, screenWidth, "字处理");
                        lv_trans_list.setAdapter(SixiuAdapter);

                        listShizhang.clear();
                        listShizhang.addAll(DataManager.Instance().ShizhangDate);
                        ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listShizhang, screenWidth, "电子表格");
                        lv_word_list.setAdapter(ShizhangAdapter);


                        listppt.clear();
                        listppt.addAll(DataManager.Instance().pptDate);
                        pptAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                listppt, screenWidth, "演示文稿");
                        lv_ppt_list.setAdapter(pptAdapter);
                        // The order matters: hidebutton first hides every list, then initType
                        // shows the one named by title. If it shows none, the listen list is shown.
                        hidebutton();
                        initType();
                        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE
                                && lv_ppt_list.getVisibility() != View.VISIBLE)
                            lv_listen_list.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Created with the activity on the main thread, so messages posted from the unzip thread are
     * handled on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // Picks the YearDate entry whose year equals yeartype. With duplicates the
                    // last match wins, and with none an empty TestInfo is passed. Example:
                    // yeartype "2018" with yearNumber 1 passes the 2018 entry and position 1.
                    TestInfo curryearInfo = new TestInfo();
                    for (TestInfo taskInfo1 : DataManager.Instance().YearDate) {
                        if (taskInfo1.year.equals(yeartype)) {
                            curryearInfo = taskInfo1;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, curryearInfo, yearNumber);
                    break;

            }
        }
    };

}
