/*
 * Shows exam practice material in five tabs (listening sets, reading sets, writing, translation
 * and word-root groups), switching which list is visible and styling the active tab. On creation
 * it fills shared DataManager lists from two local databases, fetches the writing and translation
 * lists over the network, and picks the starting tab from the "type" intent extra. Listening sets
 * can be opened directly or downloaded as audio archives; downloads run one at a time, queued sets
 * wait in two parallel lists, a Handler polls progress, and a completion broadcast triggers
 * unpacking. Opening a set loads its section titles into DataManager, and choosing a section item
 * loads answers and texts before starting ListeningQuestionDetail. Much state sits in fields such
 * as index, curTitlestr and strYear, so the order matters: a set is resolved by initHelperData or
 * initOffLine before initBaseData runs, and initBaseData runs before toQunOrClass.
 */
package com.telnonix.english.cet6.activity.questionbank.cet6;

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
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.adapter.other.cet6.NewTestLibAdapter;
import com.telnonix.english.cet6.adapter.other.cet6.NewTestLibRAdapter;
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
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Helper;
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
    private static final int EXIT_APP_FRAGMENT = 500;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView(R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView(R.id.icon_function_word)
    public ImageView icon_function_word;


    @BindView(R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;


    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;

    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;

    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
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

    @BindView(R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView(R.id.left_year_type_list)
    public MyListView left_year_type_list;
    /**
     * Built in ini over yearList, which nothing here fills, and attached to the left-hand list.
     */
    TikuYearLeftAdapter mTikuYearLeftAdapter;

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

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;

    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;
    @BindView(R.id.ll_all)
    public LinearLayout ll_all;
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    /**
     * Built in ini over functionList but never attached to a view in this class.
     */
    TikuYearLeftAdapter mTikuFunctionLeftAdapter;
    private CetLevelInfoResponse mBookInfoResponse;
    private Context mContext;
    private int phone_Type;
    private int screenWidth = 0;
    private ArrayList<TestInfo> yearList = new ArrayList<>();
    private ArrayList<TestInfo> functionList = new ArrayList<>();
    boolean year_type = true;
    private Boolean isNotch = false;
    private ArrayList<Writting> mWrittinList = new ArrayList<>();
    private ArrayList<Translate> mTranslateList = new ArrayList<>();
    WrittingAdapter mWrittingAdapter;
    TranslateAdapter mTranslateAdapter;
    PrefixAdapter mPrefixAdapter;
    ArrayList<String> mPrefixList = new ArrayList<>();
    NewTestLibAdapter listenAdapter;
    NewTestLibRAdapter mReadAdapter;
    /**
     * Tab requested through the "type" intent extra. initType recognises "listen", "read",
     * "write", "trans" and "word"; null, empty or any other value leaves the tab styling as
     * onCreate left it.
     */
    String type = "";
    String TAG = "QuestionBankTypeActivity";
    /**
     * Listening set last resolved from DataManager listYear; its year text is the source for
     * curTitlestr.
     */
    TestInfo curTitleInfo;
    /**
     * Position in listYear that DownloadBank last received; Request hands it to initOffLine.
     */
    int downlaodIndex = 0;
    PackageManager pm;
    /**
     * Stays 0 unless initType sees "write" (11) or "trans" (22). The network callbacks test it so
     * they can re-select their own tab once their data arrives, after onCreate may have reset the
     * tab styling.
     */
    int writeshow = 0;
    String year = "";
    private DownloadManager mDownloadManager;
    private BroadcastReceiver mReceiver;
    String description;
    /**
     * Number of logged-in set openings on the current day, persisted under "haoping";
     * initHelperData shows the rating prompt when it reaches 5.
     */
    int haoping = 0;
    private long lastFragmentTime = 0L;
    TLDBRCet6Helper cet4Rdbhelper;
    TLDBCet6Helper cet4dbhelper;
    TLDBCet6Helper cet4dbHelper;
    /**
     * Year text of the chosen listening set with the Chinese year, month, ordinal and set markers
     * and the edition suffix stripped; it names the audio folder, the archive and the download
     * key.
     */
    String curTitlestr = "";

    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * listYear position of the archive being downloaded. The completion receiver and both handler
     * cases update that entry, so it must not change while isDownloading is true.
     */
    int index = 0;
    /**
     * Keeps downloads to one at a time: startDownload queues a request instead of starting it
     * while this is true, and handler case 2 clears it.
     */
    boolean isDownloading = false;
    /**
     * Year keys of queued downloads, kept in step with listDownLoadindex, which holds their
     * listYear positions; both lists are appended and trimmed at the same index so each pair stays
     * aligned.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.question_bank_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        mContext = this;
        // May be null when the caller sets no extra; initType tolerates that through
        // TextUtils.isEmpty.
        type = getIntent().getStringExtra("type");
        // Builds the adapters and fills the shared year lists; prepareDowload then creates the
        // download manager, the audio folders and the completion receiver.
        ini();
        prepareDowload();
        if (cet4Rdbhelper == null) {
            cet4Rdbhelper = new TLDBRCet6Helper(this);
        }
        // Rebuilds the shared lists after ini. listYear now holds only getTestYears, without the
        // getYears rows that ini appended.
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();
        if (cet4dbhelper == null) {
            cet4dbhelper = new TLDBCet6Helper(this);
        }
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        // Both requests finish asynchronously; their callbacks replace the lists and adapter data
        // later, so the cached copies below give the tabs content right away.
        GetWriteData();
        GetTranslateData();
        setView();
        // Uses lists cached in DataManager from an earlier visit. When only translations are
        // cached, only that tab is filled; with no cached translations, neither tab is filled
        // here.
        if ((DataManager.Instance().mCet6TranslateList != null) && DataManager.Instance().mCet6TranslateList.size() > 0) {
            if ((DataManager.Instance().mCet6WrittinList != null) && DataManager.Instance().mCet6WrittinList.size() > 0) {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet6TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();

                mWrittinList.clear();
                mWrittinList.addAll(DataManager.Instance().mCet6WrittinList);
                mWrittingAdapter.setBanners(mWrittinList);
                mWrittingAdapter.notifyDataSetChanged();
                // Resets every tab to the unselected state and hides all five lists; initType,
                // which runs next, then selects the requested tab.
                hidebutton();
            } else {
                mTranslateList.clear();
                mTranslateList.addAll(DataManager.Instance().mCet6TranslateList);
                mTranslateAdapter.setBanners(mTranslateList);
                mTranslateAdapter.notifyDataSetChanged();
            }
        }
        // Runs last so the tab requested by the caller overrides the reset done above.
        initType();
    }

    private void initType() {
        if (!TextUtils.isEmpty(type)) {
            // The listen, read and word branches clear all tabs first; the write and trans
            // branches only highlight their own tab and record writeshow.
            if ("listen".equals(type)) {
                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14.0f);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));


                lv_listen_list.setVisibility(View.VISIBLE);
            }
            if ("read".equals(type)) {
                hidebutton();
                ig_function_read.setAlpha(1f);
                tv_function_read.setAlpha(1f);
                tv_function_read.setTextSize(14.0f);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));


                lv_read_list.setVisibility(View.VISIBLE);
            }


            if ("write".equals(type)) {
                // Lets GetWriteData redo this selection when its response arrives, since that
                // callback may run after other styling changes.
                writeshow = 11;
                ig_function_write.setAlpha(1f);
                tv_function_write.setAlpha(1f);
                tv_function_write.setTextSize(14.0f);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_write_list.setVisibility(View.VISIBLE);
            }

            if ("trans".equals(type)) {
                writeshow = 22;
                ig_function_trans.setAlpha(1f);
                tv_function_trans.setAlpha(1f);
                tv_function_trans.setTextSize(14.0f);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_trans_list.setVisibility(View.VISIBLE);
            }
            if ("word".equals(type)) {
                hidebutton();
                ig_function_word.setAlpha(1f);
                tv_function_word.setAlpha(1f);
                tv_function_word.setTextSize(14.0f);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));


                lv_word_list.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending progress polls (0) and queue steps (2) so the handler does nothing more
        // for this screen; the receiver registered in prepareDowload is released to match.
        handler.removeMessages(0);
        handler.removeMessages(2);
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void prepareDowload() {
        // Used to enqueue, restart and query the archive downloads in startDownload and handler
        // case 0.
        mDownloadManager = new DownloadManager(getContentResolver(),
                getPackageName());
        startDownloadService();


        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        DataManager.Instance();
        // Default root, overwritten below in both branches.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        // File.mkdir creates one level only, so the knapp, cet6 and audio folders are created in
        // turn, and pathRoot is extended after each step to end at .../knapp/cet6/audio.
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();      //获取根目录
            DataManager.Instance();
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File f = new File(DataManager.pathRoot);
            if (!f.exists()) {
                f.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = f.toString() + "/cet6";
            File f2 = new File(DataManager.pathRoot);
            if (!f2.exists()) {
                f2.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File f3 = new File(DataManager.pathRoot);
            if (!f3.exists()) {
                f3.mkdir();
            }
        } else {
            // Without mounted external storage the same three-level folder chain is built under
            // the system data directory.
            File sdDir = Environment.getDataDirectory();
            DataManager.Instance();
            DataManager.pathRoot = sdDir.toString() + "/knapp";
            File f = new File(DataManager.pathRoot);
            if (!f.exists()) {
                f.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = f.toString() + "/cet6";
            File f2 = new File(DataManager.pathRoot);
            if (!f2.exists()) {
                f2.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File f3 = new File(DataManager.pathRoot);
            if (!f3.exists()) {
                f3.mkdir();
            }
        }
        // Handles each download-complete broadcast: the "title" extra names the archive
        // <pathRoot>/<title>.zip, which is unpacked into pathRoot on a worker thread.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!",
                        Toast.LENGTH_SHORT).show();
                // Kept in a field because the failure toast below prefixes it to the error text.
                description = intent.getStringExtra("description");
                String zipTitle = intent.getStringExtra("title");

                DataManager.Instance();
                String path = DataManager.pathRoot + "/" + zipTitle + ".zip";
                DataManager.Instance();
                String path3 = DataManager.pathRoot + "/";
                final File f = new File(path);
                // Ignores broadcasts whose title resolves outside pathRoot, for example a title
                // containing "../" segments.
                if (!isInsideFolder(f, DataManager.pathRoot)) {
                    return;
                }
                if (f.exists()) {
                    // Unzipping runs off the main thread; the result reaches the handler as
                    // message 2, which ends the current download and starts the next queued one.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path,
                                        path3);
                                // The archive is deleted only after a successful unzip; on
                                // IOException it stays on disk, yet message 2 is still sent so the
                                // queue keeps moving.
                                f.delete();
                                Message msg1 = new Message();
                                msg1.what = 2;
                                handler.sendMessage(msg1);

                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();
                } else {
                    // No archive on disk counts as a failed download: the entry at index and the
                    // isDownloading flag are cleared here, and the queue does not advance.
                    String string = getResources().getString(
                            R.string.notification_download_failed);
                    Toast.makeText(context,
                            description + string,
                            Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }

                // Runs for both outcomes so the listening rows redraw their download state.
                listenAdapter.notifyDataSetChanged();
            }

        };
        // Registered for every download-complete broadcast; the title check above limits which
        // ones lead to unzipping.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved and symbolic links followed
     * before the check.
     */
    private static boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = file.getCanonicalPath();
            // A trailing separator is added so sibling folders do not match: with base /x/audio
            // the prefix is /x/audio/, so /x/audio/2019.zip passes and /x/audio2/a.zip fails.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // Any path that cannot be resolved is treated as outside the folder.
            return false;
        }
    }

    private void startDownloadService() {
        // Starts DownloadService explicitly by class; the DownloadManager built just before this
        // call is what enqueues and queries the downloads.
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Puts all five tabs into the unselected style (half alpha, 12sp normal text, white indicator)
     * and hides all five lists. Every tab handler calls it first and then applies the selected
     * style (full alpha, 14sp bold, orange indicator) to one tab.
     */
    private void hidebutton() {
        ig_function_listen.setAlpha(0.5f);
        tv_function_listen.setAlpha(0.5f);
        tv_function_listen.setTextSize(12.0f);
        tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_listen.setBackgroundColor(Color.WHITE);


        ig_function_read.setAlpha(0.5f);
        tv_function_read.setAlpha(0.5f);
        tv_function_read.setTextSize(12.0f);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_read.setBackgroundColor(Color.WHITE);


        ig_function_trans.setAlpha(0.5f);
        tv_function_trans.setAlpha(0.5f);
        tv_function_trans.setTextSize(12.0f);
        tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_trans.setBackgroundColor(Color.WHITE);

        ig_function_write.setAlpha(0.5f);
        tv_function_write.setAlpha(0.5f);
        tv_function_write.setTextSize(12.0f);
        tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_write.setBackgroundColor(Color.WHITE);

        ig_function_word.setAlpha(0.5f);
        tv_function_word.setAlpha(0.5f);
        tv_function_word.setTextSize(12.0f);
        tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        icon_function_word.setBackgroundColor(Color.WHITE);

        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }

    /**
     * Creates the database helpers and adapters and binds each list; onCreate calls it before
     * prepareDowload, and onResume later rebinds fresh data to these adapters.
     */
    public void ini() {
        cet4dbhelper = new TLDBCet6Helper(this);
        DataManager.Instance().listYear.clear();
        DataManager.Instance().listYear = cet4dbhelper.getTestYears();
        // listYear holds the getTestYears rows first and the getYears rows after them, so
        // listening positions index this combined list.
        DataManager.Instance().listYear.addAll(cet4dbhelper.getYears());
        mTikuYearLeftAdapter = new TikuYearLeftAdapter(mContext, yearList);
        left_year_type_list.setAdapter(mTikuYearLeftAdapter);
        mTikuFunctionLeftAdapter = new TikuYearLeftAdapter(mContext, functionList);

        // The listening adapter receives the shared listYear object and the current
        // mDownloadManager and screenWidth values; screenWidth was already measured in onCreate.
        listenAdapter = new NewTestLibAdapter(this, DataManager.Instance().listYear, mDownloadManager,
                screenWidth);
        lv_listen_list.setAdapter(listenAdapter);
        listenAdapter.notifyDataSetChanged();


        cet4Rdbhelper = new TLDBRCet6Helper(this);
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper.getYears();

        mReadAdapter = new NewTestLibRAdapter(this, DataManager.Instance().listRYear, mDownloadManager,
                screenWidth);
        lv_read_list.setAdapter(mReadAdapter);
        mReadAdapter.notifyDataSetChanged();

        mWrittingAdapter = new WrittingAdapter(this);
        mWrittingAdapter.setBanners(mWrittinList);
        lv_write_list.setAdapter(mWrittingAdapter);


        mTranslateAdapter = new TranslateAdapter(this);
        mTranslateAdapter.setBanners(mTranslateList);
        lv_trans_list.setAdapter(mTranslateAdapter);

        // Fills the word tab with 29 labels numbered 1 to 29; onResume rebuilds them with shorter
        // text and a new adapter.
        mPrefixList.clear();
        for (int i = 0; i < 29; i++) {
            mPrefixList.add("米考试词根词缀 第" + (i + 1) + "组");
        }
        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);
    }

    public void setView() {


        // The left title area closes the screen.
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab click clears every tab through hidebutton and then highlights and shows only
        // its own list, so exactly one list is visible afterwards.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                hidebutton();
                ig_function_listen.setAlpha(1f);
                tv_function_listen.setAlpha(1f);
                tv_function_listen.setTextSize(14.0f);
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
                tv_function_read.setTextSize(14.0f);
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
                tv_function_write.setTextSize(14.0f);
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
                tv_function_trans.setTextSize(14.0f);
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
                tv_function_word.setTextSize(14.0f);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_word_list.setVisibility(View.VISIBLE);
            }
        });


        // The banner opens the VIP offer dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });
        // Hands the group value stored under the "qun" config key to AccountManager.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
    }

    public void ShareButtonProcess() {
        try {
            // The dialog helper declares ParseException; it is only printed, so nothing is shown
            // when parsing fails.
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads both year lists from the databases on every resume so download and test state
     * changed elsewhere show up, then pushes the new lists and the cached writing and translation
     * lists into the adapters.
     */
    @Override
    public void onResume() {
        super.onResume();

        cet4dbhelper = new TLDBCet6Helper(this);
        DataManager.Instance().listYear.clear();
        // listYear holds only getTestYears rows here, unlike ini, which appended getYears rows as
        // well.
        DataManager.Instance().listYear = cet4dbhelper
                .getTestYears();
        cet4Rdbhelper = new TLDBRCet6Helper(this);
        DataManager.Instance().listRYear.clear();
        DataManager.Instance().listRYear = cet4Rdbhelper
                .getYears();


        listenAdapter.setBanners(DataManager.Instance().listYear);
        listenAdapter.notifyDataSetChanged();
        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        mReadAdapter.notifyDataSetChanged();
        mWrittingAdapter.setBanners(DataManager.Instance().mCet6WrittinList);
        mWrittingAdapter.notifyDataSetChanged();
        mTranslateAdapter.setBanners(DataManager.Instance().mCet6TranslateList);
        mTranslateAdapter.notifyDataSetChanged();
        // Rebuilds the 29 word-group labels and binds a new PrefixAdapter each time the screen
        // resumes.
        mPrefixList.clear();

        for (int i = 0; i < 29; i++) {
            mPrefixList.add("词根词缀 第" + (i + 1) + "组");
        }
        mPrefixAdapter = new PrefixAdapter(this);
        mPrefixAdapter.setBanners(mPrefixList);
        lv_word_list.setAdapter(mPrefixAdapter);


    }


    /**
     * 开始下载音频资源
     */
    private void startDownload(String yaer, int pos) {
        // Starts a download only when none is running; otherwise the request waits in the queue
        // that handler case 2 drains.
        if (!isDownloading) {
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", Toast.LENGTH_SHORT).show();
            // Fixes index on this entry for the receiver and the handler and resets its progress
            // and waiting flags.
            index = pos;
            DataManager.Instance().listYear.get(pos).isDownloading = true;
            DataManager.Instance().listYear.get(pos).Progress = 0;
            DataManager.Instance().listYear.get(pos).isWaiting = false;
            listenAdapter.notifyDataSetChanged();
            isDownloading = true;
            String audiourl = ConfigManager.Instance(this).loadString("audiourl");
            if (!audiourl.contains("http://"))
                audiourl = "http://cetsounds.exam-site.example/6/";
            String url = audiourl + yaer + ".zip";
            // A download id saved earlier under the year key means this archive was enqueued
            // before, so that download is restarted instead of enqueuing a new one.
            String downloadId = ConfigManager.Instance(this).loadString(yaer);
            if (downloadId.equals("")) {
                // Enqueues on a worker thread, saves the new id under the year key for later
                // restarts, and sends message 0 with the id so the handler starts polling
                // progress.
                new Thread() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir(
                                "/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);

                        long id = mDownloadManager.enqueue(request);

                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = id;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + id);
                        handler.sendMessage(msg);


                    }
                }.start();

            } else {
                // The stored id is parsed as an int; a value outside int range or one that is not
                // numeric throws NumberFormatException here.
                mDownloadManager.restartDownload(Integer.
                        parseInt(downloadId));
            }
            listenAdapter.notifyDataSetChanged();
        } else {
            // A queued year is stored only once: a second request for the same year just marks the
            // row as waiting again and shows the toast.
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取最新的。
     */
    private void GetWriteData() {
        // Loads the writing list with RxJava: the request runs on the IO scheduler and the result
        // is delivered on the main thread, so the views below can be changed directly.
        ReviewsService service = ServiceFactory.createService(
                "http://www.exam-site.example/", ReviewsService.class);
        service.getWriteData("cet6")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WriteDataResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures, including an unknown host, leave the lists and tabs unchanged.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(WriteDataResponse myItem) {

                        // Only result code 200 changes anything; an empty or null info list keeps
                        // the current writing list but still reapplies it to the adapter.
                        if (200 == myItem.getResult_code() && myItem != null) {
                            if ((myItem.getInfo() != null) && myItem.getInfo().size() > 0) {
                                mWrittinList.clear();
                                // The local list and the DataManager cache are both replaced by
                                // the response list; onCreate and onResume later read the cache.
                                mWrittinList = myItem.getInfo();
                                DataManager.Instance().mCet6WrittinList.clear();
                                DataManager.Instance().mCet6WrittinList = myItem.getInfo();
                            }
                            // When the caller asked for the write tab, it is selected again here,
                            // since onCreate may have called hidebutton on the cached-data path
                            // after initType set writeshow.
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
                            // Rebinds the adapter to mWrittinList, which now points at the
                            // response list when one was received.
                            mWrittingAdapter.setBanners(mWrittinList);
                            mWrittingAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    private void GetTranslateData() {
        // Loads the translation list through ExeProtocol; the response is cast to
        // TranslateResponse, and error() does nothing, so a failed request leaves the tab
        // unchanged.
        ExeProtocol.exe(new TranslateRequest("cet6"), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                TranslateResponse response = (TranslateResponse) bhr;
                // Only a non-empty list replaces the local list and the DataManager cache; an
                // empty result changes nothing, including the tab selection below.
                if (response.listWritting.size() > 0) {
                    mTranslateList.clear();
                    mTranslateList = response.listWritting;
                    DataManager.Instance().mCet6TranslateList = response.listWritting;
                    // Selects the translation tab again when the caller asked for it, for the same
                    // reason as writeshow 11 in GetWriteData.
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
     * 判断sd文件是否存在
     */
    public boolean fileIsExists(String strFile) {
        // Returns true only when the path exists; a missing path or any exception while checking
        // gives false.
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
     * 获取下载进度
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        // Percentage from byte counts, with -1 total (size not yet known) shown as 0. Example:
        // 500000 of 2000000 bytes gives 500000*100/2000000 = 25.
        if (totalBytes == -1) {
            return 0;
        } else {
            return (int) (currentBytes * 100 / totalBytes);
        }
    }

    /**
     * Created with no Looper argument while the activity is being built, so messages are handled
     * on the main thread. Message 2 ends a download and starts the next queued one; message 0
     * polls progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Frees the slot first, so the startDownload call below starts the queued head
                    // instead of queueing it again.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    // Starts the oldest queued year with its saved position, then removes that
                    // pair from both parallel lists at index 0 to keep them aligned.
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    // Refreshes the listening rows with the current listYear after the queue
                    // changes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listenAdapter.setBanners(DataManager.Instance().listYear);
                            listenAdapter.notifyDataSetChanged();
                        }
                    });

                    break;
                case 0:
                    // msg.obj holds the download id as a Long, whether it came from startDownload
                    // or from an earlier poll.
                    final long TASK_ID = Long.parseLong(msg.obj.toString());

                    final long[] tasksId = {TASK_ID};

                    // The query runs on a worker thread; while progress is below 100 it posts
                    // itself again after 1000 ms, which keeps the polling going.
                    new Thread() {
                        @Override
                        public void run() {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(
                                    tasksId);
                            Cursor c = mDownloadManager.query(query);
                            c.moveToFirst();
                            // Reads columns 5 and 9 of the query result as the total and current
                            // byte counts.
                            long totalBytes = c.getLong(5);
                            long currentBytes = c.getLong(9);
                            c.close();
                            int progress = getProgressValue(totalBytes, currentBytes);

                            // Writes the progress onto the entry at index, the download that is
                            // currently running.
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            // Polling stops only at exactly 100; a total of -1 keeps progress at
                            // 0, so polls continue until onDestroy removes message 0.
                            if (progress != 100) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = TASK_ID;
                                handler.sendMessageDelayed(msg, 1000);
                            } else {
                                handler.removeMessages(0);
                            }
                        }

                    }.start();


                    // Asks the adapter to redraw the child view at index with the progress stored
                    // so far.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View view = lv_listen_list.getChildAt(index);
                            listenAdapter.updateView(view, index);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 意见反馈
     */
    private void FeedBack(String support) {
        // Sends the chosen rating answer together with the phone number stored under "phone";
        // error() does nothing.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), support), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse response = (FeedBackResponse) bhr;
                // Keeps the CheckIn from the reply in ci.
                ci = response.ci;
            }

            @Override
            public void error() {

            }
        });
    }

    private CheckIn ci;
    String title2;

    //阅读加载数据
    public void initHelperReadingData(int pos, TitleInfo titleInfo) {
        // Refreshes the reading list from listRYear; the one-pixel scroll makes the list move
        // slightly after the data change.
        mReadAdapter.setBanners(DataManager.Instance().listRYear);
        lv_read_list.smoothScrollBy(1, 1);
        mReadAdapter.notifyDataSetChanged();
        // The page-stats index comes from the index download field, not from pos.
        DataManager.Instance().PageStats_index = index + "";
        // Strips the Chinese markers and the edition suffix, for example "2019年12月第1套" gives
        // "2019121", and stores it as the page-stats year.
        String year = titleInfo.year.replace("年", "").replace("月", "").replace("第", "").replace("套", "").replace("星火版", "");
        DataManager.Instance().PageStats_year = year + "";
        DataManager.Instance().PageStats_title = titleInfo.PackName + "";
        TLDBRCet6Helper tldbhelp = new TLDBRCet6Helper(mContext);
        // Loads the title rows for this package from the reading database into DataManager
        // titleInfoList.
        ArrayList<TitleInfo> listTitle = tldbhelp.getTitleInfo(titleInfo.PackName);
        DataManager.Instance().titleInfoList = listTitle;
    }


    //听力逐句加载数据
    public void initHelperData(int pos, TestInfo titleInfo) {
        // Clears every row's expanded state before one row is opened; this relies on newshow being
        // at least as long as oldshow.
        boolean istrue = false;
        for (int i = 0; i < listenAdapter.oldshow.length; i++) {
            listenAdapter.oldshow[i] = istrue;
            listenAdapter.newshow[i] = istrue;
        }
        // Without a login nothing opens and the login flow starts instead.
        if (AccountManager.Instace(this).checkUserLogin()) {

            // Counts openings per calendar day: the first call on a new date sets the count to 0
            // and each later call that day adds one, so the sixth opening of a day reaches 5.
            String curDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            haoping = ConfigManager.Instance(this).loadInt("haoping");
            if (curDate.equals(ConfigManager.Instance(this).loadString("lastdate"))) {
                haoping++;
            } else {
                haoping = 0;
            }
            ConfigManager.Instance(this).putString("lastdate", curDate);
            ConfigManager.Instance(this).putInt("haoping", haoping);
            // The prompt shows only when the count equals 5 and the user is not VIP; that call
            // shows only the prompt and does not open the set.
            if (haoping == 5 && !SPUtils.getIsVipe("is_vip", false)) {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("米考试App提升计划")
                        .setContentText("米考试-六级听力应用，需要您的支持与鼓励，让我们一起让米考试应用做得更好，欢迎大家去应用商店与手机助手给个五星好评！你的好评就是我们前进的动力！")
                        .setCancelText("残忍拒绝")
                        .setConfirmText("给个好评")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Refusing sends feedback and resets the count to 0 so the prompt
                                // can return after five more openings.
                                FeedBack("残忍拒绝");
                                haoping = 0;
                                ConfigManager.Instance(mContext).putInt("haoping", 0);
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Opens the app store page; when no app handles market links the
                                // exception is ignored and the feedback is still sent.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telnonix.english.cet6"));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // no app handles market links
                                }
                                FeedBack("给个好评");
                                sDialog.dismiss();
                            }
                        }).show();
            } else {
                // Non-VIP users cannot open 2018 sets until the "20181" preference is true; until
                // then the share flow runs instead.
                if (!SPUtils.getIsVipe("is_vip", false) && titleInfo.year.contains("2018") && !SPUtils.getPrefBoolean("20181", false)) {
                    AccountManager.Instace(mContext).ShareButtonProcess("20181");
                } else {
                    // Resolves the set by position in listYear and strips its year text, for
                    // example "2019年12月第1套" becomes "2019121".
                    curTitleInfo = DataManager.Instance().listYear.get(pos);
                    curTitlestr = curTitleInfo.year;
                    curTitlestr = curTitlestr.replace("年", "");
                    curTitlestr = curTitlestr.replace("月", "");
                    curTitlestr = curTitlestr.replace("第", "");
                    curTitlestr = curTitlestr.replace("套", "");
                    curTitlestr = curTitlestr.replace("星火版", "");
                    if (curTitlestr.equals("2016060")) {
                        curTitlestr = "2016060";
                    }
                    if (curTitlestr.equals("2016060")) {
                        curTitlestr = "2016060";
                    }
                    String year = curTitleInfo.year;
                    this.year.equals("2016060");
                    // isTest picks which detail view the row expands: oldshow for sets that are
                    // not tests, newshow for tests.
                    if (!DataManager.Instance().listYear.get(pos).isTest) {
                        listenAdapter.oldshow[pos] = true;
                        listenAdapter.newshow[pos] = false;
                    } else {
                        listenAdapter.oldshow[pos] = false;
                        listenAdapter.newshow[pos] = true;
                    }
                    lv_read_list.smoothScrollBy(1, 1);

                    listenAdapter.notifyDataSetChanged();
                    // Must follow the curTitlestr assignment above, since initBaseData derives
                    // strYear from it.
                    initBaseData(pos);
                }
            }
        } else {
            AccountManager.Instace(this).Login(this);
        }
    }

    void Request() {
        // Runs before the permission check, so the dialog or the set view appears even while
        // permission is still being requested.
        initOffLine(downlaodIndex);
        // On Android 6 and later, a missing read permission triggers a request for read and write
        // external storage with request code 1, plus a notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);//检查授权
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);//如果没有授权，则请求授权

                Toast.makeText(mContext, "下载题库，需要获取本地sd卡写入的权限！", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Checks for an unpacked folder <pathRoot>/<curTitlestr>/: if it is missing the offline dialog
     * is offered, otherwise the row is expanded and its section titles loaded.
     */
    public void initOffLine(int pos) {
        curTitleInfo = DataManager.Instance().listYear.get(pos);
        curTitlestr = curTitleInfo.year;
        curTitlestr = curTitlestr.replace("年", "");
        curTitlestr = curTitlestr.replace("月", "");
        curTitlestr = curTitlestr.replace("第", "");
        curTitlestr = curTitlestr.replace("套", "");
        curTitlestr = curTitlestr.replace("星火版", "");
        DataManager.Instance();
        // fileIsExists returns false on any error as well, which also leads to the dialog.
        if (!fileIsExists(DataManager.pathRoot + "/" + curTitlestr + "/")) {
            offLine(pos);
        } else {
            if (curTitlestr.equals("2016060")) {
                curTitlestr = "2016060";
            }
            String year = curTitleInfo.year;
            this.year.equals("2016060");
            // Same expansion rule as initHelperData: oldshow for sets that are not tests, newshow
            // for tests.
            if (!DataManager.Instance().listYear.get(pos).isTest) {
                listenAdapter.oldshow[pos] = true;
                listenAdapter.newshow[pos] = false;
            } else {
                listenAdapter.oldshow[pos] = false;
                listenAdapter.newshow[pos] = true;
            }
            initBaseData(pos);
            listenAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Offers two choices. The cancel-side button goes down the offline path (use an existing
     * folder, unpack an archive found on disk, or download), and the confirm-side button opens the
     * set online without checking for files.
     */
    private void offLine(int pos) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("温馨提醒：")
                .setContentText("本版本支持在线学习啦，可暂时不需要下载~")
                .setCancelText("离线下载")
                .setConfirmText("直接进入")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // Any exception along this path is swallowed; the finally block still
                    // dismisses the dialog.
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        try {
                            DataManager.Instance();
                            // Checks the unpacked folder first; when it is missing, an archive
                            // named <curTitlestr>.rar under pathRoot is looked for before anything
                            // is downloaded.
                            String newPath = DataManager.pathRoot + "/" + curTitlestr + "/";
                            File file = new File(newPath);
                            if (!file.exists()) {
                                DataManager.Instance();
                                String path = DataManager.pathRoot + "/" + curTitlestr
                                        + ".rar";

                                final File f = new File(path);
                                if (!f.exists()) {
                                    // On a network other than Wi-Fi the user must confirm before
                                    // startDownload runs; cancelling does nothing.
                                    if (!NetWorkState.isWifiConnected(QuestionBankTypeActivity.this)) {
                                        new AlertDialog.Builder(QuestionBankTypeActivity.this)
                                                .setTitle("温馨提示")
                                                .setMessage("当前网络不是WIFI网络,是否继续下载？")
                                                .setPositiveButton(
                                                        "继续",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (curTitlestr.equals("2016060")) {
                                                                    curTitlestr = "2016060";
                                                                }
                                                                startDownload(curTitlestr, pos);
                                                            }
                                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }
                                        }).show();
                                    } else {
                                        if (curTitlestr.equals("2016060")) {
                                            curTitlestr = "2016060";
                                        }
                                        startDownload(curTitlestr, pos);

                                    }

                                } else {
                                    DataManager.Instance();
                                    // Unpacks the archive already on disk into pathRoot on the
                                    // main thread, deletes it and reports completion; the set
                                    // itself is not opened on this path.
                                    ZipPackageTool.unzip(path, DataManager.pathRoot + "/");
                                    String string = getResources().getString(
                                            R.string.notification_download_complete);
                                    f.delete();
                                    Toast.makeText(QuestionBankTypeActivity.this, "已下载直接解压，" + string,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (curTitlestr.equals("2016060")) {
                                    curTitlestr = "2016060";
                                }
                                String year = curTitleInfo.year;
                                QuestionBankTypeActivity.this.year.equals("2016060");
                                // The folder already exists, so the row expands and its section
                                // titles load as in initOffLine.
                                if (!DataManager.Instance().listYear.get(pos).isTest) {
                                    listenAdapter.oldshow[pos] = true;
                                    listenAdapter.newshow[pos] = false;
                                } else {
                                    listenAdapter.oldshow[pos] = false;
                                    listenAdapter.newshow[pos] = true;
                                }
                                initBaseData(pos);
                                listenAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        } finally {
                            // Dismisses the dialog whichever branch ran and even after an
                            // exception.
                            sDialog.dismiss();
                        }
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Opening online loads the same section titles; any missing audio is left
                        // to the detail screen.
                        if (curTitlestr.equals("2016060")) {
                            curTitlestr = "2016060";
                        }
                        String year = curTitleInfo.year;
                        QuestionBankTypeActivity.this.year.equals("2016060");
                        if (!DataManager.Instance().listYear.get(pos).isTest) {
                            listenAdapter.oldshow[pos] = true;
                            listenAdapter.newshow[pos] = false;
                        } else {
                            listenAdapter.oldshow[pos] = false;
                            listenAdapter.newshow[pos] = true;
                        }
                        initBaseData(pos);
                        listenAdapter.notifyDataSetChanged();
                        sDialog.dismiss();
                    }
                }).show();
    }


    String title3;

    /**
     * Loads the section title lists of the set at pos into DataManager and records test, title and
     * year for toQunOrClass and initData. curTitlestr must already hold this set's stripped year,
     * as initHelperData, initOffLine and offLine arrange.
     */
    private void initBaseData(int pos) {
        if (cet4dbHelper == null) {
            cet4dbHelper = new TLDBCet6Helper(mContext);
        }
        // test picks which tables are read below and is passed on to the detail screen.
        test = DataManager.Instance().listYear.get(pos).isTest;
        // title2 is the display title and gets the adjustments below; title3 keeps the raw year
        // text passed as the "title" extra.
        title2 = DataManager.Instance().listYear.get(pos).year;
        title3 = DataManager.Instance().listYear.get(pos).year;
        positiong = pos + "";
        // Stripped again so strYear also matches when curTitlestr still carries markers.
        strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        // This one set gets a fixed display title instead of its year text.
        if (strYear.equals("2016060")) {
            title2 = "2016年6月新题型样卷";
        }
        DataManager.Instance().titleListA.clear();
        DataManager.Instance().titleListB.clear();
        ArrayList<String> listDa = new ArrayList<>();
        // For sets that are not tests, section A table rows are split: titles containing "-" go to
        // titleListB and all others to titleListA, so "3.mp3" lands in A and "9-10.mp3" in B.
        if (!test) {
            listDa = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);

            for (int i = 0; i < listDa.size(); i++) {

                if (listDa.get(i).contains("-")) {
                    DataManager.Instance().titleListB.add(listDa.get(i));
                } else {
                    DataManager.Instance().titleListA.add(listDa.get(i));
                }
            }
            listDa.clear();
            // titleListC is replaced by a new list from the section B table rather than cleared
            // and refilled.
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);
            listDa = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_ANSWERC4);

            DataManager.Instance().titleListD.clear();
            if (listDa.size() > 0) {
                // Section D shows as a single range built from the first and last titles with
                // ".mp3" and "Q" removed: ["Q16.mp3", ..., "Q25.mp3"] becomes "16-25". An empty
                // result leaves titleListD empty.
                DataManager.Instance().titleListD.add(listDa.get(0).replace(".mp3", "").replace("Q", "") + "-" + listDa.get(listDa.size() - 1).replace(".mp3", "").replace("Q", ""));
            }


        } else {
            // Test sets read sections A, B and C from their own text tables and load no section D.
            DataManager.Instance().titleListA = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTA4);
            DataManager.Instance().titleListB = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTB4);
            DataManager.Instance().titleListC = cet4dbHelper.getTitleByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTC4);
        }
        // Removes the three characters at indices 9 to 11 and then any remaining edition suffix;
        // the title must be at least 12 characters long for this substring call.
        if (title2.contains("星火版")) {
            title2 = title2.substring(0, 9) + title2.substring(12);
            title2 = title2.replace("星火版", "");
        }
    }

    boolean test;
    String strYear = "";
    String positiong;

    /**
     * Handles a tap in section s ("A" to "D") at item_position. Positions inside the title list
     * open that question in ListeningQuestionDetail. For A and B the position just past the list
     * opens the group; for C and D it shows the dialog, and the next one opens the group.
     */
    public void toQunOrClass(String s, int item_position) {
        if ("A".equals(s)) {
            // Example: with 10 titles in A, positions 0 to 9 open questions, 10 opens the group
            // and larger values do nothing.
            if (item_position > (DataManager.Instance().titleListA.size() - 1)) {
                if (item_position == DataManager.Instance().titleListA.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int nextRowPosition = DataManager.Instance().titleListA.size() + 1;
                }
            } else {
                // The question label is "第 N 题" from the title without ".mp3", or empty when the
                // title contains the configured "qundes" or "adTitle" text; empty settings never
                // match.
                String title = DataManager.Instance().titleListA.get(item_position);
                String text;
                if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", "")) ||
                        !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
                    text = "";
                } else {
                    text = "第 " + title.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + text;
                // Fills the DataManager section lists before the detail screen starts, since the
                // extras carry only the index, type, test flag, title and year.
                initData("", s, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", item_position);
                intent.putExtra("test", test);
                intent.putExtra("type", s);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
        if ("B".equals(s)) {
            if (item_position > (DataManager.Instance().titleListB.size() - 1)) {
                if (item_position == DataManager.Instance().titleListB.size()) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int nextRowPosition = DataManager.Instance().titleListB.size() + 1;
                }
            } else {
                String title = DataManager.Instance().titleListB.get(item_position);

                String text;
                if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", "")) ||
                        !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
                    text = "";
                } else {
                    text = "第 " + title.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + text;
                initData("", s, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", item_position);
                intent.putExtra("test", test);
                intent.putExtra("type", s);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
        if ("C".equals(s)) {
            if (item_position > (DataManager.Instance().titleListC.size() - 1)) {
                // Example: with 8 titles in C, position 8 shows the dialog, 9 opens the group and
                // 10 or more do nothing.
                if (item_position == DataManager.Instance().titleListC.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (item_position == (DataManager.Instance().titleListC.size() + 1)) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int nextRowPosition = DataManager.Instance().titleListC.size() + 2;
                }
            } else {
                String title = DataManager.Instance().titleListC.get(item_position);
                String text;
                if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", "")) ||
                        !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
                    text = "";
                } else {
                    text = "第 " + title.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + text;
                initData("", s, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", item_position);
                intent.putExtra("test", test);
                intent.putExtra("type", s);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }

        if ("D".equals(s)) {
            if (item_position > (DataManager.Instance().titleListD.size() - 1)) {
                if (item_position == DataManager.Instance().titleListD.size()) {
                    DialogThridUtils.showWinxinWindowDialog(mContext, true, true);
                } else if (item_position == (DataManager.Instance().titleListD.size() + 1)) {
                    String qun = ConfigManager.Instance(mContext).loadString("qun");
                    AccountManager.Instace(mContext).joinQQGroup(qun);
                } else {
                    int nextRowPosition = DataManager.Instance().titleListD.size() + 2;
                }
            } else {


                String title = DataManager.Instance().titleListD.get(item_position);
                String text;
                if (!SPUtils.getQunDes("qundes", "").isEmpty() && title.contains(SPUtils.getQunDes("qundes", "")) ||
                        !SPUtils.getPrefString("adTitle", "").isEmpty() && title.contains(SPUtils.getPrefString("adTitle", ""))) {
                    text = "";
                } else {
                    text = "第 " + title.replace(".mp3", "") + " 题";
                }
                DataManager.Instance().PageStats_Number_text = "" + text;
                initData("", s, test);
                Intent intent = new Intent();
                intent.setClass(mContext, ListeningQuestionDetail.class);
                intent.putExtra("title", title3);
                intent.putExtra("index", item_position);
                intent.putExtra("test", test);
                intent.putExtra("type", s);
                intent.putExtra("year", strYear);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Fills the DataManager answer, text and explanation lists for section type of the current
     * set. The Year argument is not used; the year comes from curTitlestr.
     */
    private void initData(String Year, String type, boolean test) {
        strYear = curTitlestr.replace("年", "");
        strYear = strYear.replace("月", "");
        strYear = strYear.replace("第", "");
        strYear = strYear.replace("套", "");
        strYear = strYear.replace("星火版", "");
        // Clears every section list first, so only the requested section ends up filled, plus
        // section B when type A or B is split below.
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();
        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();

        // Uses a new local helper that hides the cet4dbHelper field.
        TLDBCet6Helper cet4dbHelper = new TLDBCet6Helper(mContext);
        if (!test) {
            if (type.equals("A") || type.equals("B")) {
                ArrayList<AnswerAB> tempAnswerA = new ArrayList<>();
                tempAnswerA = cet4dbHelper.getSectionAByYear(strYear, cet4dbHelper.TABLE_ANSWERA4);
                ArrayList<TextAB> tempText = new ArrayList<>();
                tempText = cet4dbHelper.getTextsByYear(strYear, cet4dbHelper.TABLE_TEXTA4, 0);
                // Walks the longer of the answer and text lists so surplus rows are still placed,
                // always in step by index.
                int lenthType = tempAnswerA.size();
                if (lenthType < tempText.size()) {
                    lenthType = tempText.size();
                }
                for (int i = 0; i < lenthType; i++) {
                    // An answer whose Sound contains "-" sends both it and the text at the same
                    // index to section B; everything else goes to A. With 3 answers and 5 texts,
                    // texts 3 and 4 have no answer and go to A.
                    if (i < tempAnswerA.size() && tempAnswerA.get(i).Sound.contains("-")) {
                        if (i < tempAnswerA.size()) {
                            DataManager.Instance().sectionAnswerB.add(tempAnswerA.get(i));
                        }
                        if (i < tempText.size()) {
                            DataManager.Instance().sectionBtext.add(tempText.get(i));
                        }
                    } else {
                        if (i < tempAnswerA.size()) {
                            DataManager.Instance().sectionAnswerA.add(tempAnswerA.get(i));
                        }
                        if (i < tempText.size()) {
                            DataManager.Instance().sectionAtext.add(tempText.get(i));
                        }
                    }
                }


            }

            // Section C of sets that are not tests reads the section B answer and text tables.
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = cet4dbHelper.getSectionAByYear(strYear, cet4dbHelper.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = cet4dbHelper.getTextsByYear(strYear, cet4dbHelper.TABLE_TEXTB4, 1);
            }
            // Section D reads the section C tables through helpers specific to that table layout.
            if (type.equals("D")) {
                DataManager.Instance().sectionAnswerD = cet4dbHelper.getSectionCbyYear(strYear, cet4dbHelper.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = cet4dbHelper.getTextCsByYear(strYear, cet4dbHelper.TABLE_TEXTC4);
            }

            // Explanations are replaced for every type, after the section lists are filled.
            DataManager.Instance().explains = cet4dbHelper.getExplains(strYear, cet4dbHelper.TABLE_EXPLAIN4, 1);
        } else {
            // Test sets read each section's own tables; type "D" has no test branch, so its lists
            // stay cleared.
            if (type.equals("A")) {
                DataManager.Instance().sectionAnswerA = cet4dbHelper.getSectionAByYear(strYear, cet4dbHelper.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionAtext = cet4dbHelper.getNewTypeTextsByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTA4, 0);
                // Each test section also requests Chinese sentences with its own key: "newtype"
                // for A, "logcon" for B, "passage" for C.
                GetSentenceCN(strYear, "newtype");
            }
            if (type.equals("B")) {
                DataManager.Instance().sectionAnswerB = cet4dbHelper.getSectionAByYear(strYear, cet4dbHelper.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = cet4dbHelper.getNewTypeTextsByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTB4, 0);
                GetSentenceCN(strYear, "logcon");
            }
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = cet4dbHelper.getSectionAByYear(strYear, cet4dbHelper.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionCtext = cet4dbHelper.getNewTypeTextsByYear(strYear, cet4dbHelper.TABLE_TEST_TEXTC4, 0);
                GetSentenceCN(strYear, "passage");
            }

            DataManager.Instance().explains = cet4dbHelper.getExplains(strYear, cet4dbHelper.TABLE_TEST_EXPLAIN4, 1);
        }
    }

    private void GetSentenceCN(String strYear, String type) {
        // Sends the request only for a logged-in user; both callbacks are empty, so nothing here
        // uses the reply. Without a login the login flow starts.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            ExeProtocol.exe(new SentenceCNRequest(strYear, type), new ProtocolResponse() {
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


    public void DownloadBank(int pos) {
        // Stores the listYear position to download, then Request resolves that set through
        // initOffLine and checks storage permission.
        downlaodIndex = pos;
        Request();
    }
}
