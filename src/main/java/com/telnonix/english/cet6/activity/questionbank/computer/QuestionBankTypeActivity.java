/*
 * Shows a subject-based question bank screen with two switchable panels. One panel has five
 * subject tabs, each with its own ListView; the other has a year list beside a second list.
 * onCreate reads intent extras, prepares the audio folder and a download-complete receiver, and
 * wires the click handlers. It then fills the five lists from DataManager's cache and requests
 * five subject lists and one year list from the network. Each subject response writes its data
 * into DataManager, rebuilds all five adapters and reapplies the tab picked by the "title" extra.
 * Downloads run one at a time through startDownload, and the Handler drives them: message 0 polls
 * progress, message 2 starts the next queued item after an unzip, and message 3 refreshes the year
 * list.
 */
package com.telnonix.english.cet6.activity.questionbank.computer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.telnonix.english.cet6.adapter.other.computer.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.computer.NewYearLibRightAdapter;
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
import com.telnonix.english.cet6.providers.DownloadManager;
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
 * 计算机题库
 * @功能:计算机题库界面
 */
public class QuestionBankTypeActivity extends BasisActivity implements
        AdapterView.OnItemClickListener {
    /**
     * The five ll_function_* rows act as subject tabs; setView gives each one a handler that
     * highlights its own views and shows the matching lv_*_list.
     */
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

    //首先选择分类显示,然后选择分类进入各个题库
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;

    /**
     * Each tab's indicator view is painted orange when its tab is selected and white by
     * hidebutton.
     */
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

    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;

    /**
     * Selected tabs show their image and text at alpha 1 with 14sp bold text; hidebutton sets
     * alpha 0.5 and 12sp normal text.
     */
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

    /**
     * After a tab click exactly one of these five lists is visible, because hidebutton hides all
     * five before the clicked tab shows its own.
     */
    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;

    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;

    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;

    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;

    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;

    /**
     * Bound to the ll_read_list id; this is the year panel's second list, which ini connects to
     * testRightAdapter.
     */
    @BindView(R.id.ll_read_list)
    public ListView ll_year_list;

    /**
     * The fav and wrong buttons come in pairs, one per panel, and each pair shares the same
     * login-or-open behaviour.
     */
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;

    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;

    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;

    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;

    //加入qq群
    @BindView(R.id.banner_ll_year)
    public LinearLayout banner_ll_year;

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;

    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;

    //右上角加入qq群
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    /**
     * Year panel list backed by testAdapterYear; message 3 marks the entry for yeartype in it.
     */
    @BindView(R.id.left_year_type_list)
    public ListView left_year_type_list;

    private static final int EXIT_APP_FRAGMENT = 500;
    /**
     * Measured in onCreate before ini runs, so every adapter built later receives the real display
     * width instead of 0.
     */
    private int screenWidth = 0;
    private Context mContext;

    //年份列表
    NewYearLibAdapter testAdapterYear;
    //列表数据
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * Handed to testRightAdapter in ini; updateYearList later points this field at DataManager's
     * ShuXueDate list.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();

    /**
     * Flipped on every click of either panel-switch text.
     */
    boolean year_type = true;
    /**
     * These five list objects are never replaced, only cleared and refilled; a new adapter wraps
     * the same list object each time the data arrives.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    /**
     * Set to 11 or 22 by initType for the third and fourth subject titles.
     */
    int writeshow = 0;
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    String type = "listen";
    /**
     * The year chosen in prepareDowload; message 3 looks up the YearDate entry whose year equals
     * it.
     */
    String yeartype = "2019";
    ZDBHelper mZDBHelper;
    String title = "";
    /**
     * ini may set this from the "id" extra, but prepareDowload runs afterwards and always
     * overwrites it, with the "yeartype" extra or with "2019".
     */
    String chapterid = "1";
    TestInfo curTitleInfo;
    ArrayList<String> titleList = new ArrayList<>();
    String description;
    PackageManager pm;

    /**
     * Created in ini before updateYearList can use it.
     */
    private NewYearLibRightAdapter testRightAdapter;

    /**
     * Registered in prepareDowload and unregistered in onDestroy, so prepareDowload must run
     * exactly once per activity instance.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Created in prepareDowload; both the progress polling and startDownload query or enqueue
     * through it.
     */
    private DownloadManager mDownloadManager;

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    String year = "";
    int haoping = 0;
    private long lastFragmentTime = 0;
    String curTitlestr = "";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * The order matters: views are bound before use, screenWidth is set before ini builds
     * adapters, and ini runs before prepareDowload, which overwrites chapterid. The year adapter
     * also exists before prepareDowload queues message 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.computer_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // When data from an earlier visit is already held in DataManager (first and fifth subject
        // lists non-empty), the lists are shown at once. The network responses below then rebuild
        // them.
        if (DataManager.Instance().MayuanDate != null &&
                DataManager.Instance().MayuanDate.size() > 0 &&
                DataManager.Instance().ShizhangDate != null &&
                DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(
                    QuestionBankTypeActivity.this, listMayuan, screenWidth,"数据结构");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(
                    QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"操作系统");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(
                    QuestionBankTypeActivity.this, listShigang, screenWidth,"计算机网络");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(
                    QuestionBankTypeActivity.this, listSixiu, screenWidth,"组成原理");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(
                    QuestionBankTypeActivity.this, listShizhang, screenWidth,"教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();
            hidebutton();
        }

        // Loads the subjects with ids 1, 2, 5, 6 and 39; each response rebuilds all five lists.
        getFragmentDate(1);
        getFragmentDate(2);
        getFragmentDate(5);
        getFragmentDate(6);
        getFragmentDate(39);
        //年份
        getFragmentDate();
        // Applies the highlight for the tab named by the "title" extra; a title that is empty or
        // matches no subject label changes nothing.
        initType();
        // Only a non-empty title replaces KaoyanBasetitle, so without the extra the value left by
        // an earlier screen stays.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }

    /**
     * Five independent checks compare title with the labels given to the five adapters. For
     * example, title "操作系统" resets all tabs, makes the second tab opaque, 14sp, bold and orange,
     * and shows lv_read_list.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && title.equals("数据结构")) {
            hidebutton();
            ig_function_listen.setAlpha((float) 1);
            tv_function_listen.setAlpha((float) 1);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && title.equals("操作系统")) {
            hidebutton();
            ig_function_read.setAlpha((float) 1);
            tv_function_read.setAlpha((float) 1);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }

        // Unlike the other three branches, this branch and the next do not call hidebutton first,
        // so they add their highlight on top of the current tab state.
        if (!TextUtils.isEmpty(title) && title.equals("计算机网络")) {

            writeshow = 11;
            ig_function_write.setAlpha((float) 1);
            tv_function_write.setAlpha((float) 1);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && title.equals("组成原理")) {
            writeshow = 22;
            ig_function_trans.setAlpha((float) 1);
            tv_function_trans.setAlpha((float) 1);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && title.equals("教研法")) {
            hidebutton();
            ig_function_word.setAlpha((float) 1);
            tv_function_word.setAlpha((float) 1);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending messages are removed because message 0 re-posts itself every second and would
     * otherwise keep running after the activity ends. The receiver is unregistered to pair with
     * registerReceiver in prepareDowload.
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
     * titleRightList is made to reference DataManager's ShuXueDate list object itself, which is
     * then passed to the right-hand adapter.
     */
    public void updateYearList(String packName) {

        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);

    }

    /**
     * The "yeartype" extra picks the year and its position: "2019" gives 0, "2018" gives 1, "2017"
     * gives 2, and any other value gives 3 with "2016". For example, "2015" ends up as yearNumber
     * 3 and yeartype "2016". With the extra the year panel opens; without it the subject panel
     * opens with 2019.
     */
    private void prepareDowload() {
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
            // Posted with a delay rather than run now, so the year list is marked after onCreate
            // returns and the adapter is attached.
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
        // The download service is started right after the manager is created, so requests made
        // later by startDownload have a running service.
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();
        // Builds pathRoot as <external storage>/knapp/cet6/audio when storage is mounted,
        // otherwise <data directory>/knapp/cet6/audio.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // A provisional value; both branches below replace it.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath()
                + "/knapp/cet6/audio";
        if (sdCardExist) {
            // mkdir creates only the last path segment, so each level is created in turn: knapp,
            // then cet6, then audio.
            DataManager.Instance().pathRoot = Environment
                    .getExternalStorageDirectory().toString() + "/knapp";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance().pathRoot = file.toString() + "/cet6";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
        } else {
            DataManager.Instance().pathRoot = Environment.getDataDirectory().toString() + "/knapp";
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance().pathRoot = file.toString() + "/cet6";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance().pathRoot = DataManager.Instance().pathRoot + "/audio";
            file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
        }

        // Runs for every DOWNLOAD_COMPLETE broadcast. The unzip and the zip's deletion run on a
        // worker thread, and message 2, which advances the queue, is posted after the unzip, also
        // on an IOException, where the zip is kept. A missing zip clears the busy flags for the
        // current index right here.
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {

                //          解压
                Toast.makeText(context, ("开始解压已下载文件!"), Toast.LENGTH_SHORT).show();
                // The "title" extra names the zip file; "description" only appears in the failure
                // toast.
                description = intent.getStringExtra("description");
                String name = intent.getStringExtra("title");
//                                找到已经下载好的zip包
                String path = DataManager.Instance().pathRoot + "/" + name + ".zip";
                String path1 = DataManager.Instance().pathRoot + "/";

                File zipFile = new File(path);
                // Canonical paths are compared so that a title such as "../x" resolves outside
                // pathRoot and is rejected. The method then returns before any flag changes or
                // list refresh.
                if (!isInsideFolder(new File(path1), zipFile)) {
                    return;
                }
                if (zipFile.exists()) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path1);
                                zipFile.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } else {
                    String downloadFailed = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + downloadFailed, Toast.LENGTH_SHORT).show();
                    // Clears the flags at the current index, which is the item startDownload last
                    // began, not a position looked up from the title.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // The first subject adapter is refreshed so its rows reflect the changed download
                // flags.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };

        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();
    }


    /**
     * Canonical paths resolve ".." and links before the prefix check. The separator is appended so
     * that a folder ".../audio" does not match a file such as ".../audio2/a.zip". If the canonical
     * paths cannot be resolved, the file counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Returns all five tabs to the unselected look and hides all five lists; callers then
     * highlight a single tab.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha((float) 0.5);
        tv_function_listen.setAlpha((float) 0.5);
        tv_function_listen.setTextSize(12);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);


        ig_function_read.setAlpha((float) 0.5);
        tv_function_read.setAlpha((float) 0.5);
        tv_function_read.setTextSize(12);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);


        ig_function_trans.setAlpha((float) 0.5);
        tv_function_trans.setAlpha((float) 0.5);
        tv_function_trans.setTextSize(12);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);


        ig_function_write.setAlpha((float) 0.5);
        tv_function_write.setAlpha((float) 0.5);
        tv_function_write.setTextSize(12);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);


        ig_function_word.setAlpha((float) 0.5);
        tv_function_word.setAlpha((float) 0.5);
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
     * The "title" and "id" extras are read only when non-empty, so the defaults "" and "1" remain
     * otherwise.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        // Both year adapters start with the initially empty field lists; later data reaches them
        // through setBanners.
        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth,"computer");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(QuestionBankTypeActivity.this, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clicking the year-type text shows the subject panel, and the listener below does the
        // reverse.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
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

        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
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


        // Each tab handler follows the same pattern: reset all tabs, highlight this one, show its
        // list, and write a fixed label into the shared KaoyanBasetitle, replacing the value
        // stored in onCreate.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidebutton();
                ig_function_listen.setAlpha((float) 1);
                tv_function_listen.setAlpha((float) 1);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "教育学";
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha((float) 1);
                tv_function_read.setAlpha((float) 1);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "中教史";
            }
        });

        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha((float) 1);
                tv_function_write.setAlpha((float) 1);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "外教史";
            }
        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha((float) 1);
                tv_function_trans.setAlpha((float) 1);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "心理学";
            }
        });


        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha((float) 1);
                tv_function_word.setAlpha((float) 1);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "教研法";
            }
        });

        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });

        // The group number comes from the saved "qun" setting; the title-bar button below does the
        // same.
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qunNmuber = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qunNmuber);
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qunNmuber = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qunNmuber);
            }
        });

        // An empty saved "phone" counts as logged out and leads to the login flow; otherwise the
        // favourites screen opens with appid "10202".
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intentUserCenter = new Intent();
                    intentUserCenter.setClass(mContext, MyFavQuestionActivity.class);
                    intentUserCenter.putExtra("appid", "10202");
                    startActivity(intentUserCenter);
                }
            }
        });

        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intentUserCenter = new Intent();
                    intentUserCenter.setClass(mContext, MyFavQuestionActivity.class);
                    intentUserCenter.putExtra("appid", "10202");
                    startActivity(intentUserCenter);
                }
            }
        });

        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intentUserCenter = new Intent();
                    intentUserCenter.setClass(mContext, MyWrongQuestionActivity.class);
                    intentUserCenter.putExtra("appid", "10202");
                    startActivity(intentUserCenter);
                }
            }
        });

        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intentUserCenter = new Intent();
                    intentUserCenter.setClass(mContext, MyWrongQuestionActivity.class);
                    intentUserCenter.putExtra("appid", "10202");
                    startActivity(intentUserCenter);
                }
            }
        });

    }

    /**
     * A ParseException from the dialog helper is printed and swallowed, so the click simply shows
     * nothing.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true,
                    true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    // 0: 查询下载进度, 2: 解压完成后继续下载队列, 3: 刷新年份列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created without an explicit Looper while the activity is being built, so
            // handleMessage runs on the main thread.
            switch (msg.what) {
                case 0:
                    // msg.obj holds the download id, which is parsed back through its string form.
                    // The id is then wrapped in an array so the worker thread can use it and
                    // re-post it.
                    final long myDowmloadID = Long.parseLong(msg.obj
                            .toString());
                    final long[] myDownload = new long[]{myDowmloadID};
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query q = new DownloadManager.Query()
                                    .setFilterById(myDownload);
                            Cursor cur = mDownloadManager.query(q);
                            // The cursor query runs on a worker thread, off the main thread.
                            cur.moveToFirst();

                            long bytes_total1 = cur.getLong(5);
                            long bytes_downloaded1 = cur.getLong(9);
                            cur.close();
                            // Example: 500000 of 2000000 bytes gives 25, so another poll is posted
                            // 1000 ms later. Polling continues until the value reaches exactly
                            // 100.
                            int progress = getProgressValue(bytes_total1,
                                    bytes_downloaded1);
                            // The progress is written into the shared listYear entry at index, the
                            // entry of the active download.
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            if (progress != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = myDownload[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            lv_listen_list.getChildAt(index);
                        }
                    });
                    break;
                // Marks the finished item idle, then takes the oldest queued item. Because
                // isDownloading has just been cleared, startDownload starts it right away instead
                // of queueing it again.
                case 2:
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        // Both queue lists are removed at position 0 together, keeping each name
                        // paired with its listYear position.
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                case 3:
                    TestInfo curtest = new TestInfo();
                    // A linear scan in which the last entry matching yeartype wins. With no match,
                    // a fresh empty TestInfo is passed along with yearNumber.
                    for (TestInfo testI : DataManager.Instance().YearDate) {
                        if (testI.year.equals(yeartype)) {
                            curtest = testI;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, curtest, yearNumber);

                    testAdapterYear.notifyDataSetChanged();
                    break;
            }

        }
    };

    /**
     * The listYear position of the download in progress; message 0, message 2 and the receiver all
     * read it.
     */
    int index = 0;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }


    int yearNumber = 0;
    /**
     * True from the moment startDownload begins an item until message 2 or a missing zip clears
     * it; while it is true, new requests are queued.
     */
    boolean isDownloading = false;
    /**
     * Parallel first-in-first-out queues: the same position in each list holds an item's name and
     * its listYear position.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();

    /**
     * Starts the download only when idle; otherwise it marks the item waiting and queues it once
     * by name. For example, a second request for "2018" while it is already queued only sets
     * isWaiting again.
     */
    private void startDownload(final String yaer, int pos) {
        if (!isDownloading) {
            Toast.makeText(QuestionBankTypeActivity.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;

            DataManager.Instance().listYear.get(index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String url = "";
            String audiourl = ConfigManager.Instance(this).loadString("audiourl");
            if (!audiourl.contains("http://")) {
                audiourl = "http://audio-vip.example/4/";
            }
            url = audiourl + yaer + ".zip";
            // A download id stored under the item's name means an earlier request exists. That
            // request is restarted rather than enqueued again, and progress polling starts only on
            // the enqueue path.
            String id = ConfigManager.Instance(this).loadString(yaer);
            if (id.equals("")) {
                final String url1 = url;
                new Thread() {
                    public void run() {
                        Uri resource = Uri.parse(url1);
                        DownloadManager.Request request = new DownloadManager.Request(resource);
                        // The request is enqueued on a worker thread. Its id is saved under the
                        // item's name and then sent as message 0 to start polling.
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long downLoadId = mDownloadManager.enqueue(request);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = downLoadId;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, downLoadId + "");
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                mDownloadManager.restartDownload(Integer.parseInt(id));
            }
            MayuanAdapter.notifyDataSetChanged();
        } else {
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            Toast.makeText(QuestionBankTypeActivity.this, "已加入下载列表，请稍后！", 4).show();
        }

    }

    /**
     * Any exception while checking counts as missing, so the method only returns true for an
     * existing path.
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
     * A total of -1 gives 0. Multiplying before dividing keeps integer precision, for example 1 of
     * 3 bytes gives 33.
     */
    public int getProgressValue(long bytes_total, long bytes_downloaded) {

        if (bytes_total == -1) {
            return 0;
        }

        return (int) ((100 * bytes_downloaded) / bytes_total);
    }

    /**
     * Filled by the response handled in FeedBack.
     */
    private CheckIn ci;

    /**
     * Sends the saved phone and the given type; the returned check-in is kept in ci, and errors
     * are ignored.
     */
    private void FeedBack(String type) {

        FeedBackRequest sr = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), type);

        ExeProtocol.exe(sr,
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fbr = (FeedBackResponse) bhr;
                        ci = fbr.ci;
                    }

                    @Override
                    public void error() {

                    }

                });
    }

    /**
     * Loads the year list once per onCreate. A failed request is ignored, and only code 200 with a
     * non-empty list changes any state.
     */
    private void getFragmentDate() {

        ServiceFactory.createService("http://www.question-bank.example/", ReviewsService.class)
                .getChaptersByYear("10408")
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
                    public void onNext(XinliXueYearResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                listFragmentYear = response.getInfo();
                                // Each entry's chapter_id is set to its year before the left
                                // adapter receives the list.
                                for (TestInfo testInfo : listFragmentYear) {
                                    testInfo.chapter_id = testInfo.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();

                                // Copies the time value from each old YearDate entry onto the new
                                // entry with the same id, so refreshed data keeps locally held
                                // times.
                                for (TestInfo origininfo : DataManager.Instance().YearDate) {
                                    for (TestInfo newInfo : response.getInfo()) {
                                        if (newInfo.id.equals(origininfo.id)) {
                                            newInfo.time = origininfo.time;
                                        }
                                    }
                                }

                                DataManager.Instance().YearDate = response.getInfo();

                                // The database helper is created on the first response and reused
                                // afterwards; every year entry is saved through it.
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Re-runs message 3 so the current yeartype is marked in the new
                                // data.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }

                        }
                    }
                });

    }

    /**
     * Fetches one subject list. Ids 1, 2, 5, 6 and 39 fill the five DataManager subject fields,
     * and any other id stores nothing but still triggers the rebuild.
     */
    private void getFragmentDate(final int chapterid) {
        ServiceFactory.createService("http://www.question-bank.example/", ReviewsService.class)
                .getSectionChapters(chapterid + "", "10408")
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
                    public void onNext(TextKaoyanResponse response) {
                        if (200 == response.getResult_code()) {
                            if (response.getInfo() != null && response.getInfo().size() > 0) {
                                switch (chapterid) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = response.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = response.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().ShigangDate = response.getInfo();
                                        break;
                                    case 6:
                                        DataManager.Instance().SixiuDate = response.getInfo();
                                        break;
                                    case 39:
                                        DataManager.Instance().ShizhangDate = response.getInfo();
                                        break;
                                }


                                // Responses arrive in any order, so each one rebuilds all five
                                // adapters from whatever DataManager holds at that moment.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(
                                        QuestionBankTypeActivity.this, listMayuan, screenWidth,"数据结构");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(
                                        QuestionBankTypeActivity.this, listMaozhongte, screenWidth,"操作系统");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(
                                        QuestionBankTypeActivity.this, listShigang, screenWidth,"计算机网络");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(
                                        QuestionBankTypeActivity.this, listSixiu, screenWidth,"组成原理");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(
                                        QuestionBankTypeActivity.this, listShizhang, screenWidth,"教研法");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Resets the tabs and then reapplies the title's tab, so the
                                // selection survives each rebuild.
                                hidebutton();
                                initType();
                                // When no other list is visible the first list is shown by
                                // default. For example, with an empty title initType selects
                                // nothing, so lv_listen_list appears.
                                if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                        && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
                                    lv_listen_list.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
