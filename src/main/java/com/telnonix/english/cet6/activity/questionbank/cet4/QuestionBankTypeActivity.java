/*
 * Shows the CET-4 question bank as five tabbed lists: listening papers, reading papers, writing,
 * translation and 29 root-and-affix groups. Each tab click calls hidebutton to dim every tab, then
 * highlights its own tab and list. Listening and reading papers come from local SQLite helpers
 * into shared DataManager lists, while writing and translation items are fetched over the network
 * and cached in DataManager. Listening audio is downloaded one paper at a time: a Handler polls
 * progress each second, and a download-complete broadcast unzips the archive and starts the next
 * queued paper. Choosing a paper fills section titles, and toQunOrClass loads the chosen section's
 * data before opening ListeningQuestionDetail.
 */
package com.telnonix.english.cet6.activity.questionbank.cet4;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.listening.cet4.ListeningQuestionDetail;
import com.telnonix.english.cet6.adapter.other.cet4.NewTestLibAdapter;
import com.telnonix.english.cet6.adapter.other.cet4.NewTestLibRAdapter;
import com.telnonix.english.cet6.adapter.PrefixAdapter;
import com.telnonix.english.cet6.adapter.questionbank.TikuYearLeftAdapter;
import com.telnonix.english.cet6.adapter.questionbank.TranslateAdapter;
import com.telnonix.english.cet6.adapter.questionbank.WrittingAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.WriteDataResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.CheckIn;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.TextAB;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.Translate;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.FeedBackRequest;
import com.telnonix.english.cet6.protocol.FeedBackResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.SentenceCNRequest;
import com.telnonix.english.cet6.protocol.TranslateRequest;
import com.telnonix.english.cet6.protocol.TranslateResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.providers.downloads.ZipPackageTool;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet6.sqlite.cet4.TLDBRCet4Helper;
import com.telnonix.english.cet6.util.NetWorkState;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MyListView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.ll_function_word)
    public LinearLayout ll_function_word;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;

    @BindView(R.id.lv_listen_list)
    public ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_word_list)
    public ListView lv_word_list;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    /**
     * Created in prepareDowload and shared with the listening and reading adapters, with
     * startDownload (enqueue or restart) and with the handler's progress queries.
     */
    private DownloadManager mDownloadManager;
    /**
     * Holds the result of the last FeedBack request; nothing else in this class reads it.
     */
    private CheckIn ci;
    /**
     * Set from the "description" extra of the last download-complete broadcast and used in its
     * failure toast.
     */
    String description;

    NewTestLibAdapter listenAdapter;
    private CetLevelInfoResponse mBookInfoResponse;

    public MyListView left_year_type_list;
    public TextView text_year_type_buttom;

    /**
     * Listens for download completion; it is registered at the end of prepareDowload and
     * unregistered in onDestroy, so the two must stay paired.
     */
    private BroadcastReceiver mReceiver;
    private Context mContext;
    /**
     * Display width in pixels, read in onCreate and passed to both paper adapters.
     */
    private int screenWidth = 0;

    PackageManager pm;

    private ArrayList<TestInfo> yearList = new ArrayList<>();
    private ArrayList<TestInfo> functionList = new ArrayList<>();

    boolean year_type = true;

    private ArrayList<Writting> mWrittinList = new ArrayList<>();
    private ArrayList<Translate> mTranslateList = new ArrayList<>();
    ArrayList<String> mPrefixList = new ArrayList<>();

    /**
     * The listening paper chosen last; its year text, with its markers stripped, becomes
     * curTitlestr.
     */
    TestInfo curTitleInfo;
    /**
     * Builds the listening year list in ini, onCreate and onResume; initBaseData lazily creates
     * the separate cet4dbHelper below for title queries.
     */
    TLDBCet4Helper cet4dbhelper;
    TLDBCet4Helper cet4dbHelper;
    TLDBRCet4Helper cet4Rdbhelper;

    NewTestLibRAdapter mReadAdapter;
    WrittingAdapter mWrittingAdapter;
    TranslateAdapter mTranslateAdapter;
    PrefixAdapter mPrefixAdapter;
    TikuYearLeftAdapter mTikuYearLeftAdapter;
    TikuYearLeftAdapter mTikuFunctionLeftAdapter;
    String title2;
    String title3;

    String positiong;
    boolean test;

    String type="";

    String TAG = "QuestionBankTypeActivity";

    int downlaodIndex = 0;
    /**
     * Remembers which tab the launching intent asked for: 11 for writing, 22 for translation. The
     * network callbacks check it and restyle the tabs when their data arrives later.
     */
    int writeshow = 0;
    String year = "";
    /**
     * Counts how many papers the user has opened on the current calendar day; it is persisted
     * under "haoping" and decides when the rating prompt appears.
     */
    int haoping = 0;

    private static final int EXIT_APP_FRAGMENT = 500;
    private long lastFragmentTime = 0;
    String curTitlestr = "";

    /**
     * Row in DataManager.listYear whose download is running; the handler and the receiver both use
     * it to update that row's progress and flags.
     */
    int index = 0;
    /**
     * True while one download is active; startDownload queues later requests instead of starting
     * them.
     */
    boolean isDownloading = false;
    /**
     * Queue of paper names waiting to download, kept in step with listDownLoadindex, which holds
     * their rows; both lists are always added to and removed from together, at position 0 on
     * dequeue.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ini runs before prepareDowload, so the adapters built there receive mDownloadManager and
        // the receiver setup comes afterwards; the display width must be read before either.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_bank_type_layout);
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        mContext = this;
        // The "type" extra picks the first tab shown; initType ignores a null or empty value, so
        // no tab is highlighted then.
        type = getIntent().getStringExtra("type");

        ini();
        prepareDowload();

        if (cet4Rdbhelper == null) {
            cet4Rdbhelper = new TLDBRCet4Helper(this);
        }

        // The year lists are reloaded after ini has already filled them, and onResume reloads them
        // again and passes them to the adapters with setBanners.
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();

        if (cet4dbhelper == null) {
            cet4dbhelper = new TLDBCet4Helper(this);//底层database类
        }

        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();

        // Both fetches are asynchronous; their callbacks fill the writing and translation lists
        // later, after setView and initType have run.
        GetWriteData();
        GetTranslateData();

        setView();

        // Cached lists from an earlier visit are shown at once. The writing cache is applied only
        // when the translation cache is non-empty too, and only that full case resets the tabs
        // with hidebutton before initType highlights one.
        if (DataManager.Instance().mCet4TranslateList != null && DataManager.Instance().mCet4TranslateList.size() > 0) {
            if (DataManager.Instance().mCet4WrittinList != null && DataManager.Instance().mCet4WrittinList.size() > 0) {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet4TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();

                mWrittinList.clear();
                mWrittinList.addAll(DataManager.Instance().mCet4WrittinList);
                mWrittingAdapter.setBanners(mWrittinList);
                mWrittingAdapter.notifyDataSetChanged();

                hidebutton();
            } else {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet4TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();
            }
        }

        initType();
    }

    /**
     * The listening, reading and word branches reset all tabs first. The write and trans branches
     * only highlight their own tab and set writeshow, so the network callback finishes the
     * restyling. Example: type "trans" sets writeshow to 22, and GetTranslateData then dims the
     * other tabs once data arrives.
     */
    private void initType() {
        if(!TextUtils.isEmpty(type)){
            if("listen".equals(type)){
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
            }

            if("read".equals(type)){
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);

            }

            if("write".equals(type)){
                writeshow = 11;
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
            }

            if("trans".equals(type)){
                writeshow = 22;
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }

            if("word".equals(type)){
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress polls (what 0) and queue-advance messages (what 2), so the
        // handler does not touch list rows after the activity is gone.
        handler.removeMessages(0);
        handler.removeMessages(2);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Builds the audio root as <storage>/knapp/cet6/audio, using external storage when it is
     * mounted and the data directory otherwise. Each level is created with a single-level mkdir,
     * so the levels must be made in this order. DataManager.pathRoot is static, and the receiver,
     * initOffLine and offLine all build paths from its final value.
     */
    private void prepareDowload() {
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();
        // Compared with MEDIA_MOUNTED; any other state, such as read-only or removed, takes the
        // data-directory branch.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取跟目录
            DataManager.pathRoot = sdCardDir.getPath() + "/knapp/cet6/audio";
            DataManager.Instance();
            DataManager.pathRoot = sdCardDir.toString() + "/knapp";
            DataManager.Instance();
            File file = new File(DataManager.pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet6";
            DataManager.Instance();
            File file1 = new File(DataManager.pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File file2 = new File(DataManager.pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        } else {
            File rootPath = Environment.getDataDirectory();
            DataManager.Instance();
            DataManager.pathRoot = rootPath.toString() + "/knapp";
            DataManager.Instance();
            File file = new File(DataManager.pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = file.toString() + "/cet6";
            DataManager.Instance();
            File file1 = new File(DataManager.pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File file2 = new File(DataManager.pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        }

        // When a download completes, the archive is expected at <pathRoot>/<title>.zip, where the
        // title is the paper name set in startDownload. Example: title "201906" gives
        // .../audio/201906.zip, which is extracted into .../audio/.
        mReceiver = new BroadcastReceiver() {//下载完成广播监听
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                DataManager.Instance();
                String path = DataManager.pathRoot + "/" + title + ".zip";
                DataManager.Instance();
                final String unzipDir = DataManager.pathRoot + "/";
                final File zipFile = new File(path);
                // Extraction runs only if the zip's canonical path lies inside the audio folder
                // and the file exists; a title that resolves elsewhere takes the failure branch
                // instead.
                if (isInsideFolder(new File(unzipDir), zipFile) && zipFile.exists()) {
                    // Unzipping is done off the main thread. Message 2 is sent both on success and
                    // after an IOException, so the current row is released and the next queued
                    // paper starts either way.
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, unzipDir);
                                zipFile.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } else {
                    String failed = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + failed, Toast.LENGTH_SHORT).show();
                    // On failure the queue is not advanced here; only the current row and the busy
                    // flag are cleared, so a later startDownload call can begin immediately.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }

                listenAdapter.notifyDataSetChanged();

            }
        };

        // Matches the system download-complete action broadcast.
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));

        pm = getPackageManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads both year lists on every resume so that download and test flags written
        // elsewhere appear, then hands the fresh lists to the adapters with setBanners.
        if (cet4Rdbhelper == null) {
            cet4Rdbhelper = new TLDBRCet4Helper(this);
        }
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();

        if (cet4dbhelper == null) {
            cet4dbhelper = new TLDBCet4Helper(this);
        }
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        listenAdapter.setBanners(DataManager.Instance().listYear);
        listenAdapter.notifyDataSetChanged();

        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        mReadAdapter.notifyDataSetChanged();

        // The writing and translation adapters get the DataManager caches directly, which the
        // network callbacks replace when they succeed.
        mWrittingAdapter.setBanners(DataManager.Instance().mCet4WrittinList);
        mWrittingAdapter.notifyDataSetChanged();

        mTranslateAdapter.setBanners(DataManager.Instance().mCet4TranslateList);
        mTranslateAdapter.notifyDataSetChanged();

        // The word tab always has 29 fixed labels, numbered from 1: i = 0 gives "第1组" and i = 28
        // gives "第29组". A new PrefixAdapter is built each time.
        mPrefixList.clear();

        for (int i = 0; i < 29; i++) {
            mPrefixList.add("词根词缀 第" + (i + 1) + "组");
        }

        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);
    }

    private void startDownloadService() {
        // Starts DownloadService so that queued requests in the download provider are processed.
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Resets all five tabs to the unselected look (alpha 0.5, 12sp, normal weight, white
     * indicator) and hides every list. Each selection then raises one tab to alpha 1, 14sp bold
     * with an orange indicator and shows its list.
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
     * Creates the helpers and every list adapter. It runs in onCreate before prepareDowload and
     * setView, and the later reloads in onCreate and onResume rely on these adapters existing.
     */
    public void ini() {
        cet4dbhelper = new TLDBCet4Helper(this);//底层database类
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();

        // The year and function adapters start from empty local lists that nothing in this class
        // fills.
        mTikuYearLeftAdapter = new TikuYearLeftAdapter(mContext, yearList);//获取套题
        left_year_type_list.setAdapter(mTikuYearLeftAdapter);

        mTikuFunctionLeftAdapter = new TikuYearLeftAdapter(mContext, functionList);//获取套题

        //设置listview的adapter
        listenAdapter = new NewTestLibAdapter(this, DataManager.Instance().listYear, mDownloadManager, screenWidth);//listview配置adapter类
        lv_listen_list.setAdapter(listenAdapter);
        listenAdapter.notifyDataSetChanged();

        cet4Rdbhelper = new TLDBRCet4Helper(this);

        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();
        // The reading adapter is built over DataManager.listRYear, the same list that
        // initHelperReadingData later rebinds.
        mReadAdapter = new NewTestLibRAdapter(this, DataManager.Instance().listRYear, mDownloadManager, screenWidth);
        lv_read_list.setAdapter(mReadAdapter);
        mReadAdapter.notifyDataSetChanged();

        // The writing and translation adapters start with this activity's empty lists until the
        // cache or a network callback supplies data.
        mWrittingAdapter = new WrittingAdapter(this);
        mWrittingAdapter.setBanners(mWrittinList);
        lv_write_list.setAdapter(mWrittingAdapter);

        mTranslateAdapter = new TranslateAdapter(this);
        mTranslateAdapter.setBanners(mTranslateList);
        lv_trans_list.setAdapter(mTranslateAdapter);

        mPrefixList.clear();

        for (int i = 0; i < 29; i++) {
            mPrefixList.add("词根词缀 第" + (i + 1) + "组");
        }

        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);
    }

    /**
     * Wires the back button, the five tabs, the banner and the toolbar icon. Each tab listener
     * repeats the initType styling for its own tab after hidebutton.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
            }
        });

        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
            }
        });

        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });

        // The target value is read from ConfigManager under "qun" on each tap, so a changed config
        // takes effect without recreating the screen.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
    }

    /**
     * Opens the DialogThridUtils window dialog for this activity.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * A ParseException thrown while the dialog is built is printed and otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two messages. What 0 carries a download id in obj and polls that download's
     * progress; what 2 marks the current download finished and starts the next queued one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The id arrives as a Long from startDownload or from the re-posted poll, so
                    // toString and parseLong restore it.
                    long downloadId = Long.parseLong(msg.obj.toString());
                    final long[] Id = new long[1];
                    Id[0] = downloadId;
                    // The cursor query runs off the main thread. Columns 5 and 9 are read as the
                    // total and downloaded byte counts, and the result is written into the current
                    // row's Progress.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(Id);
                            Cursor cursor = mDownloadManager.query(query);
                            cursor.moveToFirst();
                            long sumBytes = cursor.getLong(5);
                            long curBytes = cursor.getLong(9);
                            cursor.close();
                            int progress = getProgressValue(sumBytes, curBytes);
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            // Re-posts itself with a 1000 ms delay until progress reaches 100.
                            // Example: 300 KB of 1200 KB stores 25 and schedules another poll; at
                            // 1200 of 1200 it stores 100 and removes any pending what-0 messages.
                            if (progress != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = Id[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Refreshes only the row view at the current download index instead of
                            // re-binding the whole list.
                            View v = lv_listen_list.getChildAt(index);
                            listenAdapter.updateView(v, index);
                        }
                    });

                    break;

                case 2:
                    // The flags are cleared before the queue is read. startDownload then sees
                    // isDownloading false and starts the head entry instead of re-queueing it.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;

                    // Dequeues from the front of both parallel lists. Example: with queue [B, C]
                    // and rows [4, 7], B starts at row 4, and the queue becomes [C] and [7].
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listenAdapter.setBanners(DataManager.Instance().listYear);
                            listenAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * When idle, marks the row as downloading with progress 0 and starts the transfer. When busy,
     * flags the row as waiting and appends it to the queue once per paper name, so tapping the
     * same waiting paper twice does not add it twice.
     */
    private void startDownload(final String yaer, final int index) {

        if (!isDownloading) {
            Toast.makeText(QuestionBankTypeActivity.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            this.index = index;
            DataManager.Instance().listYear.get(this.index).isDownloading = true;
            DataManager.Instance().listYear.get(this.index).Progress = 0;
            DataManager.Instance().listYear.get(this.index).isWaiting = false;
            listenAdapter.notifyDataSetChanged();
            isDownloading = true;
            String url = ConfigManager.Instance(this).loadString("audiourl");
            if (!url.contains("http://")) {
                url = "http://cetsounds.example/4/";
            }

            url += yaer + ".zip";
            final String url2 = url;
            // The download id is stored in ConfigManager under the paper name. An empty value
            // means the paper has never been enqueued, and any other value is restarted by id.
            String downloadId = ConfigManager.Instance(this).loadString(yaer);
            if (downloadId.equals("")) {
                // Enqueueing runs on a background thread. It saves the new id under the paper name
                // before posting message 0, which starts the one-second progress polling.
                new Thread() {
                    public void run() {
                        Uri uri = Uri.parse(url2);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long id = mDownloadManager.enqueue(request);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = id;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + id);
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                // The restart path parses the saved id as an int and posts no what-0 message, so
                // progress polling begins only on the enqueue path.
                mDownloadManager.restartDownload(Integer.parseInt(downloadId));
            }
            listenAdapter.notifyDataSetChanged();
        } else {
            // The queued index is kept alongside the name because the handler needs the row to
            // clear isWaiting when the entry starts.
            DataManager.Instance().listYear.get(index).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(index);
                listDownLoading.add(yaer);
            }
            Toast.makeText(QuestionBankTypeActivity.this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    /**
     * Requests writing items for "cet4" on the io scheduler and receives the result on the main
     * thread, so the callback can touch views directly. Errors are swallowed, leaving the list as
     * it was.
     */
    private void GetWriteData() {
        String getWriteDataUrl = "http://www.exam-api.example/";
        ServiceFactory.createService(getWriteDataUrl, ReviewsService.class).
                getWriteData("cet4").
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<WriteDataResponse>() {


            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(WriteDataResponse Response) {
                // Only result code 200 is handled. A non-empty info list replaces both the local
                // list and the shared DataManager cache with the response's list; an empty list
                // keeps the previous contents and still rebinds them.
                if (200 == Response.getResult_code()) {
                    if (Response != null) {
                        if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                            if (Response.getInfo().size() > 0) {
                                mWrittinList.clear();
                                mWrittinList = Response.getInfo();
                                DataManager.Instance().mCet4WrittinList.clear();
                                DataManager.Instance().mCet4WrittinList = Response.getInfo();
                            }
                        }

                        // When the intent asked for the writing tab, every tab's alpha and
                        // indicator are restyled here because initType did not call hidebutton for
                        // it. Text size and typeface are left as initType set them.
                        if (writeshow == 11) {
                            ig_function_listen.setAlpha(0.5f);
                            tv_function_listen.setAlpha(0.5f);
                            icon_function_listen.setBackgroundColor(Color.WHITE);

                            ig_function_read.setAlpha(0.5f);
                            tv_function_read.setAlpha(0.5f);
                            icon_function_read.setBackgroundColor(Color.WHITE);

                            ig_function_trans.setAlpha(0.5f);
                            tv_function_trans.setAlpha(0.5f);
                            icon_function_trans.setBackgroundColor(Color.WHITE);

                            ig_function_write.setAlpha(1f);
                            tv_function_write.setAlpha(1f);
                            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

                            ig_function_word.setAlpha(0.5f);
                            tv_function_word.setAlpha(0.5f);
                            icon_function_word.setBackgroundColor(Color.WHITE);

                            lv_listen_list.setVisibility(View.GONE);
                            lv_read_list.setVisibility(View.GONE);
                            lv_write_list.setVisibility(View.VISIBLE);
                            lv_trans_list.setVisibility(View.GONE);
                            lv_word_list.setVisibility(View.GONE);
                        }

                        mWrittingAdapter.setBanners(mWrittinList);
                        mWrittingAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Fetches translation items for "cet4" through ExeProtocol. The finish callback casts the
     * response to TranslateResponse and ignores an empty list; error() does nothing.
     */
    private void GetTranslateData() {
        ExeProtocol.exe(new TranslateRequest("cet4"),
                new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        TranslateResponse response = (TranslateResponse) bhr;
                        // A non-empty list replaces the local list and the DataManager cache. If
                        // the launch type was "trans" (writeshow 22), the tabs are restyled to
                        // translation before the adapter is rebound.
                        if (response.listWritting.size() > 0) {
                            mTranslateList.clear();
                            mTranslateList = response.listWritting;
                            DataManager.Instance().mCet4TranslateList = response.listWritting;

                            if (writeshow == 22) {
                                ig_function_listen.setAlpha(0.5f);
                                tv_function_listen.setAlpha(0.5f);
                                icon_function_listen.setBackgroundColor(Color.WHITE);

                                ig_function_read.setAlpha(0.5f);
                                tv_function_read.setAlpha(0.5f);
                                icon_function_read.setBackgroundColor(Color.WHITE);

                                ig_function_trans.setAlpha(1f);
                                tv_function_trans.setAlpha(1f);
                                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

                                ig_function_write.setAlpha(0.5f);
                                tv_function_write.setAlpha(0.5f);
                                icon_function_write.setBackgroundColor(Color.WHITE);

                                ig_function_word.setAlpha(0.5f);
                                tv_function_word.setAlpha(0.5f);
                                icon_function_word.setBackgroundColor(Color.WHITE);

                                lv_listen_list.setVisibility(View.GONE);
                                lv_read_list.setVisibility(View.GONE);
                                lv_write_list.setVisibility(View.GONE);
                                lv_trans_list.setVisibility(View.VISIBLE);
                                lv_word_list.setVisibility(View.GONE);
                            }

                            mTranslateAdapter.setBanners(mTranslateList);
                            mTranslateAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void error() {
                    }
                });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires the base path
     * plus a separator as the prefix. Example: base /a/audio and file /a/audio/../x.zip resolve to
     * /a/x.zip and give false; /a/audio2/x.zip also gives false because of the separator. An
     * IOException gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reports whether the path exists; any exception while checking is treated as not existing.
     */
    public boolean fileIsExists(String strFile) {//判断文件是否存在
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
     * A total of -1 reports 0. Otherwise the bytes are multiplied by 100 before dividing so the
     * integer result keeps its percentage. Example: 750,000 of 3,000,000 bytes gives 75,000,000 /
     * 3,000,000 = 25.
     */
    public int getProgressValue(long sumBytes, long curBytes) {//下载进度条
        if (sumBytes == -1) {
            return 0;
        } else {
            return (int) ((curBytes * 100) / (sumBytes));
        }
    }

    /**
     * Sends the user's choice text together with the "phone" value from ConfigManager; the
     * callback only stores the returned ci.
     */
    private void FeedBack(String value) {
        String phone = ConfigManager.Instance(this).loadString("phone");
        ExeProtocol.exe(new FeedBackRequest(phone, value),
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
     * Rebinds the reading list and records page statistics for the chosen pack. The year is stored
     * with its markers stripped (年, 月, 第, 套, 星火版); for example "2019年6月第1套" becomes "201961". The
     * pack's title info is then loaded into DataManager.titleInfoList.
     */
    public void initHelperReadingData(int index, TitleInfo curTitleInfo) {
        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        lv_read_list.smoothScrollBy(1, 1);
        mReadAdapter.notifyDataSetChanged();
        // Records this.index, the field last set by startDownload, not the index parameter.
        DataManager.Instance().PageStats_index = this.index + "";
        String year = curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        DataManager.Instance().PageStats_year = "" + year;
        DataManager.Instance().PageStats_title = curTitleInfo.PackName + "";
        TLDBRCet4Helper DBRhelper = new TLDBRCet4Helper(mContext);
        ArrayList<TitleInfo> titleInfoList = DBRhelper.getTitleInfo(curTitleInfo.PackName);
        DataManager.Instance().titleInfoList = titleInfoList;
    }

    /**
     * Entry point for tapping a listening paper. It first collapses every row's flags, then
     * requires login; without it only the login flow starts. A logged-in user may get the rating
     * prompt, the share step for 2018 papers, or the chosen paper opened.
     */
    public void initHelperData(int index, TestInfo curTitleInfo) {
        for (int i = 0; i < listenAdapter.oldshow.length; i++) {
            listenAdapter.oldshow[i] = false;
            listenAdapter.newshow[i] = false;
        }

        if (AccountManager.Instace(this).checkUserLogin()) {
            // Counts opens per calendar day. The first open on a new date saves 0, and each later
            // open that day adds 1, so the sixth open of the day reaches 5 and shows the prompt to
            // non-VIP users; the seventh reaches 6 and does not.
            String time = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(time);
            Date date = new Date();
            String ndate = sdf.format(date);
            haoping = ConfigManager.Instance(this).loadInt("haoping");
            String ldate = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString("lastdate");
            if (ndate.equals(ldate)) {
                haoping++;
            } else {
                haoping = 0;
            }
            ConfigManager.Instance(this).putString("lastdate", ndate);
            ConfigManager.Instance(this).putInt("haoping", haoping);

            if (haoping == 5 && (!SPUtils.getIsVipe("is_vip", false))) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(QuestionBankTypeActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("乐学App提升计划")
                        .setContentText("乐学-六级听力应用，需要您的支持与鼓励，让我们一起让乐学应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                        .setCancelText("残忍拒绝").setConfirmText("给个好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                FeedBack("残忍拒绝");
                                haoping = 0;
                                ConfigManager.Instance(QuestionBankTypeActivity.this).putInt("haoping", haoping);
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Opens the store page for this package; if no app handles the
                                // market scheme, the exception is ignored and the feedback is
                                // still sent.
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                marketIntent.setData(Uri.parse("market://details?id=com.telnonix.english.cet6"));
                                try {
                                    startActivity(marketIntent);
                                } catch (ActivityNotFoundException e) {
                                    // no app handles market links
                                }
                                FeedBack("给个好评");
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                // Non-VIP users opening a paper whose year contains "2018" go through
                // AccountManager's share step until the preference "20181" is true; the paper does
                // not open on that tap.
                if ((!SPUtils.getIsVipe("is_vip", false)) && curTitleInfo.year.contains("2018") && (!SPUtils.getPrefBoolean(20181 + "", false))) {
                    AccountManager.Instace(mContext).ShareButtonProcess(20181 + "");
                } else {
                    // Selects the row, derives curTitlestr with the year markers stripped, and
                    // sets oldshow for ordinary papers or newshow for test-format ones before
                    // loading the paper's titles.
                    this.curTitleInfo = DataManager.Instance().listYear.get(index);
                    curTitlestr = this.curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");

                    if ((curTitlestr).equals("2016060")) {
                        curTitlestr = "2016060";
                    }

                    if ((curTitlestr).equals("2016060")) {
                        curTitlestr = "2016060";
                    }

                    String yearTemp = this.curTitleInfo.year;
                    year.equals("2016060");

                    if (!(DataManager.Instance().listYear.get(index).isTest)) {
                        listenAdapter.oldshow[index] = true;
                        listenAdapter.newshow[index] = false;
                    } else {
                        listenAdapter.oldshow[index] = false;
                        listenAdapter.newshow[index] = true;
                    }

                    lv_listen_list.smoothScrollBy(1, 1);
                    listenAdapter.notifyDataSetChanged();

                    initBaseData(index);
                }
            }
        } else {
            AccountManager.Instace(this).Login(this);
        }
    }

    /**
     * On API 23 and above, checks read-storage permission. If it is missing, requests read and
     * write with request code 1 and shows a toast; if granted, continues with the index stored by
     * DownloadBank.
     */
    void Request() {
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermisson = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermisson != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Toast.makeText(mContext, "下载题库，需要获取本地sd卡写入的权限！", Toast.LENGTH_LONG).show();
            } else {
                initOffLine(downlaodIndex);
            }
        }
    }

    /**
     * Uses the audio folder <pathRoot>/<paper>/ to decide the path. If it exists the paper opens
     * straight away; otherwise offLine asks whether to download or study online. Example: paper
     * "2019年6月第1套" checks .../audio/201961/.
     */
    public void initOffLine(final int index) {
        this.curTitleInfo = DataManager.Instance().listYear.get(index);
        curTitlestr = this.curTitleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");

        DataManager.Instance();
        String soundPath = DataManager.pathRoot + "/" + curTitlestr + "/";
        boolean fileIsExists = fileIsExists(soundPath);
        if (fileIsExists) {
            if ((curTitlestr).equals("2016060")) {
                curTitlestr = "2016060";
            }

            String yearTemp = this.curTitleInfo.year;
            year.equals("2016060");

            // Ordinary papers expand the old-format row area and test-format papers the new-format
            // one; initBaseData then loads the matching title tables.
            if (!(DataManager.Instance().listYear.get(index).isTest)) {
                listenAdapter.oldshow[index] = true;
                listenAdapter.newshow[index] = false;
            } else {
                listenAdapter.oldshow[index] = false;
                listenAdapter.newshow[index] = true;
            }

            initBaseData(index);
            listenAdapter.notifyDataSetChanged();

        } else {
            offLine(index);
        }
    }

    /**
     * 提示直接在线学习或离线下载试题
     */
    private void offLine(final int index) {
        // Offers two choices: the cancel button downloads for offline use and the confirm button
        // opens the paper online at once. Both read the curTitlestr set by initOffLine and the
        // index captured when the dialog was shown.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(QuestionBankTypeActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText("温馨提醒：").setContentText("本版本支持在线学习啦，可暂时不需要下载~")
                .setCancelText("离线下载")
                .setConfirmText("直接进入")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            boolean isfiele = false;
                            DataManager.Instance();
                            String soundPath = DataManager.pathRoot + "/" + curTitlestr + "/";

                            // If the audio folder appeared meanwhile, the paper opens as in
                            // initOffLine. Otherwise a "<paper>.rar" file is looked for, and its
                            // absence leads to a download.
                            File file = new File(soundPath);
                            if (file.exists()) {
                                isfiele = true;
                            } else {
                                DataManager.Instance();
                                final String zipPath = DataManager.pathRoot + "/" + curTitlestr + ".rar";
                                File dirIcon = new File(zipPath);

                                if (!dirIcon.exists()) {
                                    // On Wi-Fi the download starts at once; on any other network a
                                    // second dialog asks first, and cancelling it does nothing.
                                    if (NetWorkState.isWifiConnected(QuestionBankTypeActivity.this)) {
                                        if ((curTitlestr).equals("2016060")) {
                                            curTitlestr = "2016060";
                                        }
                                        startDownload(curTitlestr, index);
                                    } else {
                                        new AlertDialog.Builder(QuestionBankTypeActivity.this).setTitle("温馨提示")
                                                .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        if ((curTitlestr).equals("2016060")) {
                                                            curTitlestr = "2016060";
                                                        }
                                                        startDownload(curTitlestr, index);
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {

                                                    }
                                                })
                                                .show();
                                    }
                                } else {
                                    DataManager.Instance();
                                    // When the .rar file exists, ZipPackageTool.unzip is run into
                                    // pathRoot, the file is deleted and a completion toast is
                                    // shown; the paper is not opened on this path.
                                    ZipPackageTool.unzip(soundPath, DataManager.pathRoot + "/");
                                    String completed = getResources().getString(R.string.notification_download_complete);
                                    dirIcon.delete();
                                    Toast.makeText(QuestionBankTypeActivity.this,
                                            "已下载直接解压，" + completed,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (isfiele) {
                                if ((curTitlestr).equals("2016060")) {
                                    curTitlestr = "2016060";
                                }

                                String yearTemp = curTitleInfo.year;
                                year.equals("2016060");

                                if (!(DataManager.Instance().listYear.get(index).isTest)) {
                                    listenAdapter.oldshow[index] = true;
                                    listenAdapter.newshow[index] = false;
                                } else {
                                    listenAdapter.oldshow[index] = false;
                                    listenAdapter.newshow[index] = true;
                                }

                                initBaseData(index);
                                listenAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        } finally {
                            // Any exception from the file work or the unzip is swallowed, and the
                            // finally block still closes the dialog.
                            sDialog.dismiss();
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Opening online skips every file check and loads the titles from the
                        // database straight away.
                        if ((curTitlestr).equals("2016060")) {
                            curTitlestr = "2016060";
                        }

                        String yearTemp = curTitleInfo.year;
                        year.equals("2016060");

                        if (!(DataManager.Instance().listYear.get(index).isTest)) {
                            listenAdapter.oldshow[index] = true;
                            listenAdapter.newshow[index] = false;
                        } else {
                            listenAdapter.oldshow[index] = false;
                            listenAdapter.newshow[index] = true;
                        }

                        initBaseData(index);
                        listenAdapter.notifyDataSetChanged();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Fills DataManager's section title lists for the chosen paper and sets test, title2, title3,
     * positiong and strYear, which toQunOrClass and initData read later. It expects curTitlestr to
     * have been set first.
     */
    private void initBaseData(final int index) {
        if (cet4dbHelper == null) {
            cet4dbHelper = new TLDBCet4Helper(mContext);//底层database类
        }

        test = DataManager.Instance().listYear.get(index).isTest;
        title2 = DataManager.Instance().listYear.get(index).year;
        title3 = DataManager.Instance().listYear.get(index).year;
        positiong = index + "";
        strYear = curTitlestr.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");

        // The paper key "2016060" gets a fixed display title instead of its year text.
        if (strYear.equals("2016060")) {
            title2 = "2016年6月新题型样卷";
        }

        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        ArrayList<String> tempList = new ArrayList<>();

        // For ordinary papers, the titles from the first answer table are split: entries
        // containing "-" go to list B and the rest to list A.
        if (!test) {

            tempList = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);

            for (int j = 0; j < tempList.size(); j++) {
                if ((tempList.get(j)).contains("-")) {
                    DataManager.Instance().titleListB.add(tempList.get(j));
                } else {
                    DataManager.Instance().titleListA.add(tempList.get(j));
                }
            }

            tempList.clear();

            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);

            // Third-table titles collapse into one range entry after ".mp3" and "Q" are removed.
            // Example: ["Q16.mp3", ..., "Q25.mp3"] gives "16-25". An empty table leaves titleListD
            // empty.
            tempList = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
            DataManager.Instance().titleListD.clear();
            if (tempList.size() > 0) {
                String t1 = tempList.get(0).replace(".mp3", "").replace("Q", "");
                String t2 = tempList.get(tempList.size() - 1).replace(".mp3", "").replace("Q", "");
                DataManager.Instance().titleListD.add(t1 + "-" + t2);
            }

        } else {
            // Test-format papers take lists A, B and C from the three test text tables, replacing
            // the lists cleared above; list D stays as it was.
            DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTA4);
            DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTC4);
        }

        // Keeps characters 0-8, drops characters 9-11 and removes any remaining "星火版" marker. The
        // code assumes title2 has at least 12 characters when the marker is present.
        if (title2.contains("星火版")) {
            String headStr = title2.substring(0, 9);
            String endStr = title2.substring(12);
            title2 = headStr + endStr;
            title2 = title2.replace("星火版", "");
        }
    }

    /**
     * Paper key without year markers; set by initBaseData and initData and passed to the detail
     * screen as the "year" extra.
     */
    String strYear = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    }

    /**
     * Handles a tap at position in section A, B, C or D. Positions inside the list open that
     * question; the first position after the list runs an extra action. Example: with 3 C titles,
     * positions 0-2 open questions, 3 shows the DialogThridUtils dialog and 4 joins the group
     * saved under "qun". For A and B only the group action exists, at position size.
     */
    public void toQunOrClass(String type, int position) {
        if ("A".equals(type)) {
            if (position > DataManager.Instance().titleListA.size() - 1) {
                if (position == DataManager.Instance().titleListA.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                }
            } else {
                String t = DataManager.Instance().titleListA.get(position);

                // Because && binds tighter than ||, each configured text ("qundes" or "adTitle")
                // is checked only when it is non-empty. A title containing either is shown blank;
                // otherwise "5.mp3" becomes "第 5 题".
                if (!SPUtils.getQunDes("qundes", "").isEmpty() && t.contains(SPUtils.getQunDes("qundes", ""))
                        || !SPUtils.getPrefString("adTitle", "").isEmpty() && t.contains(SPUtils.getPrefString("adTitle", ""))) {
                    t = "";
                } else {
                    t = "第 " + t.replace(".mp3", "") + " 题";
                }

                DataManager.Instance().PageStats_Number_text = "" + t;
                // The section data must be loaded into DataManager before the detail activity
                // starts, so initData always runs before startActivity.
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        // Same flow as section A, using titleListB.
        if ("B".equals(type)) {
            if (position > DataManager.Instance().titleListB.size() - 1) {
                if (position == DataManager.Instance().titleListB.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                }
            } else {
                String t = DataManager.Instance().titleListB.get(position);

                if (!SPUtils.getQunDes("qundes", "").isEmpty() && t.contains(SPUtils.getQunDes("qundes", ""))
                        || !SPUtils.getPrefString("adTitle", "").isEmpty() && t.contains(SPUtils.getPrefString("adTitle", ""))) {
                    t = "";
                } else {
                    t = "第 " + t.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + t;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        // Section C has two extra rows after its titles: one for the DialogThridUtils dialog and
        // one for joining the group.
        if ("C".equals(type)) {
            if (position > DataManager.Instance().titleListC.size() - 1) {
                if (position == DataManager.Instance().titleListC.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (position == DataManager.Instance().titleListC.size() + 1) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                }
            } else {
                String t = DataManager.Instance().titleListC.get(position);

                if (!SPUtils.getQunDes("qundes", "").isEmpty() && t.contains(SPUtils.getQunDes("qundes", ""))
                        || !SPUtils.getPrefString("adTitle", "").isEmpty() && t.contains(SPUtils.getPrefString("adTitle", ""))) {
                    t = "";
                } else {
                    t = "第 " + t.replace(".mp3", "") + " 题";
                }

                DataManager.Instance().PageStats_Number_text = "" + t;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        // Section D has the same two extra rows. Ordinary papers hold a single range entry here,
        // built by initBaseData.
        if ("D".equals(type)) {
            if (position > DataManager.Instance().titleListD.size() - 1) {
                if (position == DataManager.Instance().titleListD.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (position == DataManager.Instance().titleListD.size() + 1) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                }
            } else {
                String t = DataManager.Instance().titleListD.get(position);

                if (!SPUtils.getQunDes("qundes", "").isEmpty() && t.contains(SPUtils.getQunDes("qundes", ""))
                        || !SPUtils.getPrefString("adTitle", "").isEmpty() && t.contains(SPUtils.getPrefString("adTitle", ""))) {
                    t = "";
                } else {
                    t = "第 " + t.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + t;
                initData("", type, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", position);
                intent.putExtra("test", test);
                intent.putExtra("type", type);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Loads the answers, texts and explanations for one section into DataManager. All eight
     * section lists and explains are cleared first, and then only the tapped section is filled
     * again. strYear is rebuilt from curTitlestr rather than taken from the Year argument.
     */
    private void initData(String Year, String type, boolean isTest) {
        strYear = curTitlestr;
        strYear = strYear.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();

        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();

        DataManager.Instance().explains.clear();

        TLDBCet4Helper dbCet4 = new TLDBCet4Helper(mContext);
        if (!isTest) {
            if (type.equals("A") || type.equals("B")) {
                ArrayList<AnswerAB> tempa = new ArrayList<>();

                // Answers and texts are paired by position i. A text is added only when i is
                // within the text list, so a shorter text list leaves the later answers without
                // texts.
                tempa = dbCet4.getSectionAByYear(strYear, dbCet4.TABLE_ANSWERA4);
                ArrayList<TextAB> tempt = new ArrayList<>();

                tempt = dbCet4.getTextsByYear(strYear, dbCet4.TABLE_TEXTA4, 0);
                int length = tempa.size();
                if (length < tempt.size()) {
                    length = tempt.size();
                }

                // 声音名含 "-" 的归入 B 部分，其余归入 A 部分
                for (int i = 0; i < tempa.size(); i++) {
                    String title = tempa.get(i).Sound;
                    if (title.contains("-")) {
                        if (i < tempa.size()) {
                            DataManager.Instance().sectionAnswerB.add(tempa.get(i));
                        }
                        if (i < tempt.size())
                            DataManager.Instance().sectionBtext.add(tempt.get(i));
                    } else {
                        if (i < tempa.size()) {
                            DataManager.Instance().sectionAnswerA.add(tempa.get(i));
                        }
                        if (i < tempt.size())
                            DataManager.Instance().sectionAtext.add(tempt.get(i));
                    }
                }
            }

            if (type.equals("C")) {
                // Section C reads the second answer and text tables (text flag 1), and section D
                // uses the helper's C-specific queries on the third tables.
                DataManager.Instance().sectionAnswerC = dbCet4.getSectionAByYear(strYear, dbCet4.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = dbCet4.getTextsByYear(strYear, dbCet4.TABLE_TEXTB4, 1);
            }

            if (type.equals("D")) {
                DataManager.Instance().sectionAnswerD = dbCet4.getSectionCbyYear(strYear, dbCet4.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = dbCet4.getTextCsByYear(strYear, dbCet4.TABLE_TEXTC4);
            }

            // Explanations are loaded for every ordinary-paper section from the ordinary explain
            // table.
            DataManager.Instance().explains = dbCet4.getExplains(strYear, dbCet4.TABLE_EXPLAIN4, 1);

        } else {
            // Test-format sections map A to "newtype", B to "logcon" and C to "passage". Each
            // branch also requests sentence translations for that type; a D tap loads only the
            // explanations.
            String strType = "";
            if (type.equals("A")) {
                DataManager.Instance().sectionAnswerA = dbCet4.getSectionAByYear(strYear, dbCet4.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionAtext = dbCet4.getNewTypeTextsByYear(strYear, dbCet4.TABLE_TEST_TEXTA4, 0);
                strType = "newtype";

                GetSentenceCN(strYear, strType);
            }

            if (type.equals("B")) {
                DataManager.Instance().sectionAnswerB = dbCet4.getSectionAByYear(strYear, dbCet4.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = dbCet4.getNewTypeTextsByYear(strYear, dbCet4.TABLE_TEST_TEXTB4, 0);

                strType = "logcon";
                GetSentenceCN(strYear, strType);
            }

            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = dbCet4.getSectionAByYear(strYear, dbCet4.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionCtext = dbCet4.getNewTypeTextsByYear(strYear, dbCet4.TABLE_TEST_TEXTC4, 0);

                strType = "passage";
                GetSentenceCN(strYear, strType);
            }

            DataManager.Instance().explains = dbCet4.getExplains(strYear, dbCet4.TABLE_TEST_EXPLAIN4, 1);
        }
    }

    /**
     * Requests the Chinese sentences for a paper and section type only when the user is logged in,
     * and starts login otherwise. Both callbacks are empty, so the response changes nothing here.
     */
    private void GetSentenceCN(String strYear, String strType) {
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            SentenceCNRequest request = new SentenceCNRequest(strYear, strType);
            ExeProtocol.exe(request,
                    new ProtocolResponse() {
                        @Override
                        public void finish(BaseHttpResponse bhr) {
                        }

                        @Override
                        public void error() {
                        }
                    });
        } else {
            AccountManager.Instace(mContext).Login(mContext);
        }
    }

    /**
     * Stores the row first because Request takes no argument and reads downlaodIndex when
     * permission is already granted.
     */
    public void DownloadBank(int index) {
        downlaodIndex = index;
        Request();
    }
}
