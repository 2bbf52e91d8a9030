/*
 * Shows the question bank for one subject area in two modes: a subject view, with five tab rows
 * that each switch in one ListView of sections, and a year view, with a left year list and a right
 * list. onCreate binds the views and reads the intent extras, which pick the starting mode. It
 * then prepares the audio folder and the download-complete receiver, shows any cached section
 * lists from DataManager, and fires five section requests (chapter ids 35 to 39) and one year
 * request. Each response writes into DataManager, rebuilds the adapters and highlights the tab
 * again. Downloads run one at a time: startDownload enqueues or restarts a job, handler message 0
 * polls progress every second, and the receiver unzips the finished archive into pathRoot and
 * sends message 2, which frees the slot and starts the next queued item. The download fields and
 * DataManager.Instance().listYear are shared across these steps, so onDestroy must clear the
 * pending handler messages.
 */
package com.telnonix.english.cet6.activity.questionbank.e311;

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

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.education.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.education.NewYearLibRightAdapter;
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
 * Implements OnItemClickListener with an empty onItemClick, so registering the activity itself as
 * a list listener has no effect.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * Created in prepareDowload and handed to every section adapter; it is also used to enqueue,
     * restart and query downloads, so it must exist before any NewTestLibFragmentAdapter is built.
     */
    private DownloadManager mDownloadManager;
    PackageManager pm;
    /**
     * Bound to ll_year_list in ini over titleRightList; updateYearList later replaces its data.
     */
    private NewYearLibRightAdapter testRightAdapter;
    private static final int EXIT_APP_FRAGMENT = 500;
    private CheckIn ci;
    public LinearLayout year_type_ll;
    public LinearLayout function_type_ll;
    /**
     * Measured in onCreate before ini runs, so every adapter built afterwards receives the real
     * display width in pixels.
     */
    private int screenWidth = 0;
    /**
     * Registered in prepareDowload and unregistered in onDestroy; both calls must stay paired.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Backs the left year list; getFragmentDate() replaces this reference with the response list
     * and pushes it into testAdapterYear.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    NewYearLibAdapter testAdapterYear;
    ZDBHelper mZDBHelper;
    String description;
    /**
     * Flips on every click of either mode button; the visible mode itself is set directly through
     * the two layouts' visibility.
     */
    boolean year_type = true;
    public LinearLayout banner_ll, banner_ll_year;
    public TextView text_year_type_buttom;
    public ImageView btn_title_right_toolbar, my_fav_img, my_fav_img1, my_wrong_img, my_wrong_img1;
    public TextView text_function_type_buttom;
    public LinearLayout ll_function_listen, ll_function_read, ll_function_write, ll_function_trans, ll_function_word;
    public ListView lv_listen_list;
    public ListView lv_read_list;
    public ListView lv_write_list;
    public ListView lv_trans_list;
    public ListView lv_word_list;
    /**
     * One adapter per subject ListView; all five are recreated on every section response rather
     * than updated in place.
     */
    NewTestLibFragmentAdapter MayuanAdapter, MaozhongteAdapter, ShigangAdapter, SixiuAdapter, ShizhangAdapter;
    TestInfo curTitleInfo;


    public ImageView icon_function_listen, icon_function_read, icon_function_write, icon_function_trans, icon_function_word;
    public TextView tv_function_listen, tv_function_read, tv_function_write, tv_function_trans, tv_function_word;
    public ImageView ig_function_listen, ig_function_read, ig_function_write, ig_function_trans, ig_function_word;
    public LinearLayout ll_function_title_left;
    public LinearLayout ll_year_title_left;
    public ListView ll_year_list, left_year_type_list;

    /**
     * Lists the section adapters hold; they are cleared and refilled from DataManager, so an
     * adapter built on one of these sees new contents after a notify.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    /**
     * Set by initType when the intent title selects "外教史" or "心理学".
     */
    int writeshow = 0;
    /**
     * Starting values only; prepareDowload always reassigns chapterid and yeartype, and ini
     * reassigns title from the intent.
     */
    String type = "listen", yeartype = "2019", title = "", chapterid = "1";
    ArrayList<String> titleList = new ArrayList<>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    };
    String year = "";
    int haoping = 0;

    /**
     * Order matters: ButterKnife must bind the views before ini touches them, screenWidth must be
     * known before adapters are created, and prepareDowload must create mDownloadManager before
     * the section adapters below use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // Cached sections are shown at once only when both the first and the last DataManager
        // lists are non-empty; otherwise the lists stay empty until the requests below answer.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, mDownloadManager, screenWidth, "教育学");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, mDownloadManager, screenWidth, "中教史");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, mDownloadManager, screenWidth, "外教史");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, mDownloadManager, screenWidth, "心理学");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, mDownloadManager, screenWidth, "教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();

            // Resets every tab to its unselected look and hides all five lists; initType later
            // picks the one to show.
            hidebutton();
        }
        // Fires five independent requests, for chapter ids 35, 36, 37, 38 and 39. Responses may
        // arrive in any order, and each one rebuilds all five lists.
        for (int i = 35; i < 40; i++) {
            getFragmentDate(i);
        }
        // Loads the year chapters for the left year list; its response also queues handler message
        // 3.
        getFragmentDate();
        initType();
        // Stores the selected subject in DataManager, the same field the tab clicks in setView
        // write.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
    }

    /**
     * Highlights the tab whose label equals the intent title, using full alpha, 14 text size, bold
     * and an orange icon background, and shows its list. An empty or unmatched title highlights
     * nothing. The branches for "外教史" and "心理学" set writeshow and do not call hidebutton
     * themselves, so callers reset the tabs first, as getFragmentDate(int) does.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "教育学".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1f);
            tv_function_listen.setAlpha(1f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "中教史".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1f);
            tv_function_read.setAlpha(1f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "外教史".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha(1f);
            tv_function_write.setAlpha(1f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "心理学".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha(1f);
            tv_function_trans.setAlpha(1f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "教研法".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1f);
            tv_function_word.setAlpha(1f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes queued messages 0 (progress polling), 2 (download finished) and 3 (year refresh) so
     * none runs against a destroyed activity, then drops the receiver registered in
     * prepareDowload.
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
     * Points titleRightList at DataManager.Instance().ShuXueDate and hands the same list to the
     * right-hand adapter.
     */
    public void updateYearList(String packName) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Picks the start mode from the "yeartype" extra. "2019", "2018" and "2017" map to yearNumber
     * 0, 1 and 2; any other non-empty value maps to 3 with yeartype "2016". For example, "2015"
     * gives yearNumber 3 and yeartype "2016", and the year layout is shown. Without the extra, the
     * subject layout is shown with the 2019 defaults.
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
            // The 100 ms delay lets ini's year adapter be in place before message 3 calls
            // upDateView on it.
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
        // Built from this app's content resolver and package name; startDownloadService then
        // launches the service that runs the queued jobs.
        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();
        // pathRoot first gets an external-storage default and is then rebuilt in whichever branch
        // applies.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        // Builds knapp/cet6/audio one level at a time under external storage, or under the data
        // directory when no card is mounted. mkdir creates only the last path element, so the
        // parent folders are created first; its return value is not checked.
        if (sdCardExist) {
            File front = Environment.getExternalStorageDirectory();
            DataManager.Instance().pathRoot = front.toString() + "/knapp";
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
            File front = Environment.getDataDirectory();
            DataManager.Instance().pathRoot = front.toString() + "/knapp";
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
        // Handles each download-complete broadcast. The "title" extra names the archive: for title
        // "2018" the file is pathRoot/2018.zip, and it is unpacked into pathRoot/.
        mReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();

                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                final String zipPath = DataManager.Instance().pathRoot + "/" + title + ".zip";
                final String destDir = DataManager.Instance().pathRoot + "/";
                final File zipFile = new File(zipPath);
                // The canonical-path check keeps the archive inside pathRoot before anything is
                // unpacked or deleted. The unzip runs on a new thread so the receiver returns
                // quickly.
                if (isUnderPathRoot(zipFile) && zipFile.exists()) {
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(zipPath, destDir);
                                // The archive is deleted only after a successful unzip. Both the
                                // success path and the IOException path send message 2, so the
                                // queue moves on either way.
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
                    String result = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + result, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // MayuanAdapter is null until a section list has been loaded, hence the check.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        // Listens for the platform download-complete action; the matching unregister is in
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = this.getPackageManager();

    }

    /**
     * Compares canonical paths, so "..", links and repeated separators are resolved first. The
     * separator appended to the base stops a sibling folder from matching: with pathRoot
     * ".../audio", a file under ".../audio2/" does not start with ".../audio/". Any IOException
     * counts as outside.
     */
    private boolean isUnderPathRoot(File file) {
        try {
            String basePath = new File(DataManager.Instance().pathRoot).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService explicitly by class.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        this.startService(intent);
    }

    /**
     * Puts all five tabs in the unselected style, with alpha 0.5, text size 12, normal typeface
     * and a white icon background, and hides all five lists. Every selection path calls this first
     * and then restyles one tab and shows one list.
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
     * Reads the "title" and "id" extras; prepareDowload runs afterwards and assigns chapterid
     * again in both of its branches. It also binds the year-mode adapters to the field lists so
     * later setBanners calls can replace their data.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth, "education");
        left_year_type_list.setAdapter(testAdapterYear);

        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Wires every click handler. Each listener only changes views and DataManager fields, so
     * setView can run as soon as the views are bound.
     */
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
        // Despite the name, this button switches to the subject layout, and the function-mode
        // button below switches to the year layout.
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
        // Each tab click resets all tabs, highlights its own, shows its list, and records its
        // subject in DataManager.Instance().KaoyanBasetitle, as onCreate does for the intent
        // title.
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

                DataManager.Instance().KaoyanBasetitle = "教育学";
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

                DataManager.Instance().KaoyanBasetitle = "中教史";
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

                DataManager.Instance().KaoyanBasetitle = "外教史";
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

                DataManager.Instance().KaoyanBasetitle = "心理学";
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

                DataManager.Instance().KaoyanBasetitle = "教研法";
            }
        });
        // Opens the three-day VIP dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });
        // The year banner and the toolbar button do the same thing: they read the group id saved
        // under config key "qun" and pass it to AccountManager.joinQQGroup.
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });
        // The four favourites and wrong-answer images share one rule: an empty stored "phone"
        // means not logged in, which opens the login flow. Otherwise the matching list screen is
        // opened with the "appid" extra "10202". The images come in pairs, one for each layout.
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "10202");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "10202");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "10202");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadString("phone").equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "10202");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * ParseException from the dialog helper is only printed, so a failure leaves the screen
     * unchanged.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Position in DataManager.Instance().listYear of the download now running; the receiver,
     * message 0 and message 2 all read it, so only one download may be active.
     */
    int index = 0;
    int yearNumber = 0;
    /**
     * True while a download is in progress; startDownload queues new requests instead of starting
     * them while this is set.
     */
    boolean isDownloading = false;
    /**
     * Parallel queues: listDownLoading holds the names waiting to download and listDownLoadindex
     * holds their listYear positions at the same indexes. Both are always added to and removed
     * from together.
     */
    ArrayList<String> listDownLoading = new ArrayList<>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<>();

    private void startDownload(final String yaer, final int pos) {
        if (!isDownloading) {
            Toast.makeText(QuestionBankTypeActivity.this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！", 4).show();
            index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String audioUrlRoot = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString("audiourl");
            if (!audioUrlRoot.contains("http://")) {
                audioUrlRoot = "http://audio.example/4/";
            }
            final String url = audioUrlRoot + yaer + ".zip";
            String s = ConfigManager.Instance(QuestionBankTypeActivity.this).loadString(yaer);
            if (s.equals("")) {
                // Enqueues on a background thread and saves the new id under yaer, so a later call
                // restarts the same job. The id travels in message 0 to start progress polling.
                new Thread() {
                    public void run() {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long downloadId = mDownloadManager.enqueue(request);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = downloadId;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, downloadId + "");
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // The stored id is parsed as an int and widened to long. This branch sends no
                // message 0, so no progress polling starts for a restarted job.
                long downloadId = Integer.parseInt(s);
                mDownloadManager.restartDownload(downloadId);
            }
            MayuanAdapter.notifyDataSetChanged();
        } else {
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer)) {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！", 4).show();
        }
    }

    /**
     * Returns false for a missing path and for any exception raised while checking; otherwise
     * true.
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
     * Shows the WeChat dialog helper when clicked.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Returns a whole percentage rounded down, computed in long so current*100 cannot overflow an
     * int. An unknown total of -1 gives 0. Example: 2,500,000 of 10,000,000 bytes gives
     * 250,000,000 / 10,000,000 = 25.
     */
    public int getProgressValue(long total, long current) {
        if (total == -1) {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    // 处理异步消息
    private Handler handler = new Handler() {
        // Message codes: 0 polls the progress of one download id, 2 finishes the current download
        // and starts the next queued one, and 3 pushes the selected year's TestInfo into the left
        // year adapter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is the Long id, sent either by startDownload or by the poll below;
                    // the poll re-posts ids[0] until the job finishes.
                    final long[] ids = {Long.parseLong(msg.obj.toString())};

                    // The cursor query runs off the main thread. Its progress is stored in
                    // listYear at index, and the thread posts itself again after 1000 ms until
                    // progress reaches 100.
                    new Thread() {
                        public void run() {
                            DownloadManager.Query mDilaoadQuery = new DownloadManager.Query();
                            Cursor cursor = null;
                            mDilaoadQuery.setFilterById(ids);
                            // 使用DownloadManager执行查询
                            cursor = mDownloadManager.query(mDilaoadQuery);
                            cursor.moveToFirst();
                            // 获取文件下载总量
                            long bytesTotal = cursor.getLong(5);
                            // 获取已下载文件的总量
                            long bytesDownloaded = cursor.getLong(9);

                            cursor.close();

                            int progress = getProgressValue(bytesTotal, bytesDownloaded);
                            DataManager.Instance().listYear.get(index).Progress = progress;
                            // keep polling once a second until the download completes
                            if (progress != 100) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = ids[0];
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                // At 100 percent, any pending poll message is dropped, so polling
                                // stops.
                                handler.removeMessages(0);
                            }
                        }
                    }.start();

                    runOnUiThread(new Runnable() {
                        public void run() {
                            lv_listen_list.getChildAt(index);
                        }
                    });
                    break;
                // Clears the running flags first, so the startDownload call below takes its start
                // path rather than queueing again. After that, the head of both queues is marked
                // no longer waiting and removed.
                case 2:
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (listDownLoading.size() > 0) {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载" + listDownLoading.get(0) + "试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });

                    break;
                // Keeps the last YearDate entry whose year equals yeartype, since later matches
                // overwrite earlier ones. With no match, an empty TestInfo is passed together with
                // yearNumber.
                case 3:
                    TestInfo testInfo = new TestInfo();
                    for (TestInfo testInfo2 : DataManager.Instance().YearDate) {
                        if (testInfo2 != null && testInfo2.year != null && testInfo2.year.equals(yeartype)) {
                            testInfo = testInfo2;
                        }
                    }
                    testAdapterYear.upDateView(yeartype, testInfo, yearNumber);
                    testAdapterYear.notifyDataSetChanged();
                    break;
            }
        }
    };

    private long lastFragmentTime = 0;


    String curTitlestr = "";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Sends the stored phone with the feedback text and keeps the returned CheckIn in ci; errors
     * are ignored.
     */
    private void FeedBack(String content) {
        final FeedBackRequest request = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),
                content);
        ExeProtocol.exe(request, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse response) {
                FeedBackResponse feedBackResponse = (FeedBackResponse) response;
                ci = feedBackResponse.ci;
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * Fetches the year chapters for id "10202" on the io scheduler and handles the reply on the
     * main thread. Only a result code of 200 with a non-empty info list changes anything; errors
     * are swallowed.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://api.example/", ReviewsService.class).getChaptersByYear("10202")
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
                    public void onNext(XinliXueYearResponse Response) {
                        if (200 == Response.getResult_code() && null != Response.getInfo() && Response.getInfo().size() > 0) {
                            listFragmentYear = Response.getInfo();
                            // Year rows use their year as chapter_id, so year entries are keyed by
                            // year from here on.
                            for (TestInfo testInfo : listFragmentYear) {
                                testInfo.chapter_id = testInfo.year;
                            }
                            testAdapterYear.setBanners(listFragmentYear);
                            testAdapterYear.notifyDataSetChanged();

                            // Before the cached year list is replaced, each local time value is
                            // copied onto the response entry with the same id, so the stored times
                            // survive the refresh.
                            for (TestInfo testInfoLocal : DataManager.Instance().YearDate) {
                                for (TestInfo testInfo : Response.getInfo()) {
                                    if (testInfo.id.equals(testInfoLocal.id))
                                        testInfo.time = testInfoLocal.time;
                                }
                            }
                            // The merged list becomes the cache and is saved row by row through
                            // ZDBHelper, which is created on first use. Message 3 then reselects
                            // the current year in the adapter.
                            DataManager.Instance().YearDate = Response.getInfo();
                            if (mZDBHelper == null) {
                                mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                            }
                            for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                            }
                            handler.sendEmptyMessageDelayed(3, 100);
                        }
                    }
                });
    }

    /**
     * Fetches the sections of one chapter. Ids 35 to 39 fill MayuanDate, MaozhongteDate,
     * ShigangDate, SixiuDate and ShizhangDate in that order; any other id changes no store, but a
     * successful reply still rebuilds the views below.
     */
    private void getFragmentDate(int chapterId) {
        ServiceFactory.createService("http://api.example/", ReviewsService.class).getSectionChapters("" + chapterId, "10202")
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
                    public void onNext(TextKaoyanResponse Response) {
                        if (200 == Response.getResult_code() && null != Response.getInfo() && Response.getInfo().size() > 0) {
                            switch (chapterId) {
                                case 35:
                                    DataManager.Instance().MayuanDate = Response.getInfo();
                                    break;
                                case 36:
                                    DataManager.Instance().MaozhongteDate = Response.getInfo();
                                    break;
                                case 37:
                                    DataManager.Instance().ShigangDate = Response.getInfo();
                                    break;
                                case 38:
                                    DataManager.Instance().SixiuDate = Response.getInfo();
                                    break;
                                case 39:
                                    DataManager.Instance().ShizhangDate = Response.getInfo();
                                    break;
                            }
                            // All five adapters are rebuilt from the DataManager stores, not only
                            // the one that changed, so whichever of the five replies arrives last
                            // decides the final contents.
                            listMayuan.clear();
                            listMayuan.addAll(DataManager.Instance().MayuanDate);
                            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth, "教育学");
                            lv_listen_list.setAdapter(MayuanAdapter);

                            listMaozhongte.clear();
                            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth, "中教史");
                            lv_read_list.setAdapter(MaozhongteAdapter);

                            listShigang.clear();
                            listShigang.addAll(DataManager.Instance().ShigangDate);
                            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth, "外教史");
                            lv_write_list.setAdapter(ShigangAdapter);

                            listSixiu.clear();
                            listSixiu.addAll(DataManager.Instance().SixiuDate);
                            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth, "心理学");
                            lv_trans_list.setAdapter(SixiuAdapter);

                            listShizhang.clear();
                            listShizhang.addAll(DataManager.Instance().ShizhangDate);
                            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth, "教研法");
                            lv_word_list.setAdapter(ShizhangAdapter);
                            // Resets every tab, then lets initType select from the intent title.
                            // If none of the other four lists ended up visible, the first list is
                            // shown, so the screen never shows an empty subject view.
                            hidebutton();
                            initType();
                            if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                    && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
                                lv_listen_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
