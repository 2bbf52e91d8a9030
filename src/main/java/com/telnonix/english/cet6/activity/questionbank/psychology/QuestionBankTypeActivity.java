/*
 * Shows a question-bank screen with two alternative layouts: a year view with a left year list and
 * a right list, and a subject view with five tabs, each owning one ListView. onCreate binds the
 * views, builds the year adapters in ini, reads the intent in prepareDowload, wires clicks in
 * setView, fills the subject lists from DataManager's cache when present, then fetches chapters 35
 * to 39 and the year list over RxJava. Results are handled on the main thread, stored back into
 * DataManager's singleton fields, and used to rebuild the adapters. hidebutton and initType
 * together select the subject tab named by the title extra, while a download-complete receiver
 * unzips packages under DataManager.pathRoot on a worker thread.
 */
package com.telnonix.english.cet6.activity.questionbank.psychology;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.psychology.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.psychology.NewYearLibRightAdapter;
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
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Both layouts live in one content view; the visibility of year_type_ll and function_type_ll
 * decides which one is shown.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener{
    private static final int EXIT_APP_FRAGMENT = 500;
    /**
     * Registered in prepareDowload for DownloadManager.ACTION_DOWNLOAD_COMPLETE and unregistered
     * in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver mReceiver;
    private Context mContext;
    /**
     * Set from DisplayMetrics in onCreate before ini runs, because every adapter constructed in
     * this class takes it as an argument.
     */
    private int screenWidth = 0;
    public LinearLayout year_type_ll, function_type_ll, ll_year_title_left, ll_function_listen, ll_function_read, ll_function_write, ll_function_trans,
            ll_function_word, ll_function_title_left,banner_ll_year;
    public ImageView icon_function_listen, icon_function_read, icon_function_write, icon_function_trans, icon_function_word, ig_function_listen, ig_function_read,
            ig_function_write, ig_function_trans, ig_function_word,btn_title_right_toolbar;
    public TextView tv_function_listen, tv_function_read, tv_function_write, tv_function_trans, tv_function_word;
    public TextView text_year_type_buttom, text_function_type_buttom;
    public ListView left_year_type_list, ll_year_list;
    ZDBHelper mZDBHelper;
    public ImageView my_wrong_img,my_wrong_img1,my_fav_img,my_fav_img1;
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;
    /**
     * Rows of the left year list; getFragmentDate() replaces it wholesale with the server's list.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * Rows of the right-hand year adapter; updateYearList swaps in DataManager's ShuXueDate.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    /**
     * Flipped by both layout toggle buttons; the toggles switch layouts by visibility whatever its
     * value is.
     */
    boolean year_type = true;
    NewTestLibFragmentAdapter ShigangAdapter,MayuanAdapter,SixiuAdapter,ShizhangAdapter,MaozhongteAdapter;
    /**
     * The five lists below back the five subject ListViews; each is cleared and refilled from the
     * matching DataManager field before a new adapter is built on it.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();
    /**
     * Set to 11 or 22 by initType when the title selects the third or fourth subject tab; stays 0
     * otherwise.
     */
    int writeshow = 0;
    PackageManager pm;
    String type = "listen";
    /**
     * Year that the handler's message 3 looks up in DataManager.YearDate; prepareDowload sets it
     * to one of 2019, 2018, 2017 or 2016.
     */
    String yeartype = "2019";
    String title = "";
    /**
     * Starts as "1", may be overwritten by the id extra in ini, and is then reassigned in both
     * branches of prepareDowload.
     */
    String chapterid = "1";
    String description;
    public ListView lv_listen_list,lv_read_list,lv_write_list,lv_trans_list,lv_word_list;
    ArrayList<String> titleList = new ArrayList<>();

    public LinearLayout banner_ll;
    private OnItemClickListener ReadOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    TestInfo curTitleInfo;
    String year = "";
    int haoping = 0;
    private long lastFragmentTime = 0L;
    String curTitlestr = "";
    private OnItemClickListener titleOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    /**
     * Position in DataManager.listYear whose isDownloading flag the download receiver clears when
     * the expected zip is missing.
     */
    int index = 0;
    /**
     * Index 0 to 3 passed to the year adapter together with yeartype; 2019 maps to 0, down to 2016
     * at 3.
     */
    int yearNumber = 0;
    private CheckIn ci;
    /**
     * Cleared by the download receiver when the expected zip is missing.
     */
    boolean isDownloading = false;
    /**
     * Opens the dialog from DialogThridUtils with both boolean flags true.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };

    /**
     * Main-thread handler that acts on what == 3 by pushing the selected year's record into the
     * left year adapter; prepareDowload and getFragmentDate() post that message with a 100 ms
     * delay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 3) {
                // Starts with an empty TestInfo so the adapter still gets a non-null record when
                // no year matches; with several matches the last one in YearDate wins. Example:
                // yeartype 2018 and YearDate years [2019, 2018] passes the second entry.
                TestInfo testInfo = new TestInfo();
                for (TestInfo ti: DataManager.Instance().YearDate) {
                    if (ti.year.equals(yeartype)) {
                        testInfo = ti;
                    }
                }
                testAdapterYear.upDateView(yeartype, testInfo, yearNumber);
                testAdapterYear.notifyDataSetChanged();
            }
        }
    };

    /**
     * Order matters: ButterKnife must bind the views before ini, prepareDowload and setView touch
     * them, and ini must build testAdapterYear before the message 3 posted by prepareDowload is
     * handled 100 ms later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psychology_question_type_layout);
        ButterKnife.bind(this);
        // 获取屏幕分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // When DataManager already holds the first and fifth subject lists from an earlier load,
        // all five ListViews are filled from that cache at once, so content appears before the
        // requests below return.
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 &&
                DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {

            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth, "教育学");
            lv_listen_list.setAdapter(MayuanAdapter);
            MayuanAdapter.notifyDataSetChanged();

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth, "中教史");
            lv_read_list.setAdapter(MaozhongteAdapter);
            MaozhongteAdapter.notifyDataSetChanged();

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth, "外教史");
            lv_write_list.setAdapter(ShigangAdapter);
            ShigangAdapter.notifyDataSetChanged();

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth, "心理学");
            lv_trans_list.setAdapter(SixiuAdapter);
            SixiuAdapter.notifyDataSetChanged();

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth, "教研法");
            lv_word_list.setAdapter(ShizhangAdapter);
            ShizhangAdapter.notifyDataSetChanged();

            // Leaves every tab unhighlighted and every list hidden; initType below then selects
            // the tab named by title.
            hidebutton();
        }

        // One request per chapter id, 35 through 39; responses may arrive in any order, and each
        // one rebuilds all five lists.
        for (int i = 35; i<40; i++) {
            getFragmentDate(i);
        }

        // Loads the year list for the left pane of the year layout.
        getFragmentDate();

        initType();
        // The title extra, when given, becomes the shared KaoyanBasetitle, the same field the
        // subject tab clicks in setView write.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }
        // Both layout toggle buttons start hidden, so their click handlers in setView only fire
        // once the buttons are made visible.
        text_year_type_buttom.setVisibility(View.GONE);
        text_function_type_buttom.setVisibility(View.GONE);
    }

    /**
     * Highlights the subject tab whose label equals title and shows its list; a title that matches
     * no label changes nothing. The first, second and fifth branches clear all tabs through
     * hidebutton first, while the third and fourth set writeshow instead.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "教育学".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "中教史".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "外教史".equals(title)) {
            writeshow = 11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "心理学".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title) && "教研法".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending messages are removed so the handler no longer updates the adapters after the
     * activity is gone; unregisterReceiver pairs with the registration done in prepareDowload.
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
     * Points titleRightList at DataManager.ShuXueDate and hands that list to the right adapter.
     */
    public void updateYearList(String packName) {
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }

    /**
     * Chooses the year and the starting layout from the yeartype extra, builds
     * DataManager.pathRoot, then registers the download receiver. Example: yeartype "2015" falls
     * to the last branch, giving yearNumber 3 and yeartype "2016"; with no extra the year is 2019
     * and the subject layout is shown.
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
            // Delayed so the handler runs after onCreate has finished; it reads the yeartype and
            // yearNumber set just above.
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

        // pathRoot is built one level at a time because File.mkdir creates only the last path
        // element, so each parent (knapp, then cet6) must exist before its child. The final value
        // ends in /knapp/cet6/audio, on external storage when it is mounted and under the data
        // directory otherwise.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        DataManager.Instance();
        // Default value of pathRoot before the mounted check; both branches below overwrite it
        // with a path ending in the same suffix.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        if (sdCardExist) {
            File pathRootfile = Environment.getExternalStorageDirectory();
            DataManager.Instance();
            DataManager.pathRoot = pathRootfile.toString() + "/knapp";
            DataManager.Instance();
            File fKnapp = new File(DataManager.pathRoot);
            if (!fKnapp.exists()) {
                fKnapp.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = fKnapp.toString() + "/cet6";
            DataManager.Instance();
            File fQxb = new File(DataManager.pathRoot);
            if (!fQxb.exists()) {
                fQxb.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File fAudio = new File(DataManager.pathRoot);
            if (!fAudio.exists()) {
                fAudio.mkdir();
            }
        } else {
            File dataRootFile = Environment.getDataDirectory();
            DataManager.Instance();
            DataManager.pathRoot = dataRootFile.toString() + "/knapp";
            DataManager.Instance();
            File fKnapp = new File(DataManager.pathRoot);
            if (!fKnapp.exists()) {
                fKnapp.mkdir();
            }
            DataManager.Instance();
            DataManager.pathRoot = fKnapp.toString() + "/cet6";
            DataManager.Instance();
            File fQxb = new File(DataManager.pathRoot);
            if (!fQxb.exists()) {
                fQxb.mkdir();
            }
            DataManager.Instance();
            DataManager.Instance();
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            DataManager.Instance();
            File fAudio = new File(DataManager.pathRoot);
            if (!fAudio.exists()) {
                fAudio.mkdir();
            }
        }

        // Unzips the downloaded package once the download completes
        mReceiver = new BroadcastReceiver() {

            // Expects the title extra to name the zip as pathRoot/title.zip. The file is unzipped
            // into pathRoot only when it exists and its canonical path lies inside pathRoot;
            // otherwise a failure toast is shown and the download flags are cleared.
            @Override
            public void onReceive(final Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");

                DataManager.Instance();
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                DataManager.Instance();
                final String path3 = DataManager.pathRoot + "/";
                final File f = new File(path);
                // isInsideFolder stops a title such as ../x, whose canonical path leaves pathRoot,
                // from being unzipped.
                if (f.exists() && isInsideFolder(new File(path3), f)) {
                    // Unzipping runs on a new thread so file IO stays off the main thread. The zip
                    // is deleted only after unzip returns without an IOException, and a what = 2
                    // message is then posted to the handler.
                    Thread reloadThread = new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    reloadThread.start();
                } else {
                    String temp = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + temp, Toast.LENGTH_SHORT).show();
                    // index selects which DataManager.listYear entry to reset, so it must be a
                    // valid position in that list.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // Runs in both branches, before the worker thread has necessarily finished
                // unzipping.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        pm = getPackageManager();
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first, and appends
     * a separator to the base so that a sibling folder with a longer name does not match. Example:
     * base /s/knapp/cet6/audio and file /s/knapp/cet6/audio2/a.zip fails, because the prefix
     * tested is /s/knapp/cet6/audio/. Any IOException while resolving yields false.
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

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    /**
     * Resets all five tabs to the unselected look (alpha 0.5, 12sp, normal weight, white
     * indicator) and hides all five lists. Callers then restyle one tab as selected (alpha 1.0,
     * 14sp, bold, orange) and show its list.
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
     * Extras override the defaults only when they are non-empty. The adapters are built here on
     * the current lists and screenWidth, so this must run after screenWidth is set and before
     * anything posts message 3.
     */
    public void ini() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth, "psychology");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    /**
     * Attaches all click listeners; both back areas finish the activity.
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

        // Shows the subject layout and hides the year layout; text_function_type_buttom below does
        // the reverse.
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
                                                 }
        );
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
                                                     }
        );


        // Each subject tab repeats the same selection steps and records its label in
        // DataManager.KaoyanBasetitle; these are the same labels that initType matches against
        // title and that the adapters receive.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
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
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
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
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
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
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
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
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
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

        // This banner and the toolbar button both join the group whose id is stored in config
        // under qun.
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

        // The four shortcuts share one rule: when the stored phone is empty, the login flow starts
        // and nothing else happens. Otherwise the favourite or wrong-question screen opens with an
        // appid extra, which is 10200 except for my_wrong_img1, which passes 10201.
        my_fav_img .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "10200");
                startActivity(intent);
            }
        });
        my_fav_img1. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "10200");
                startActivity(intent);
            }
        });
        my_wrong_img. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "10200");
                startActivity(intent);
            }
        });
        my_wrong_img1. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "10201");
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the VIP dialog; a ParseException thrown by it is printed and otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(mContext,true,true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the path does not exist and when the existence check throws.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}


    /**
     * Percentage of curProgress over max, truncated toward zero; a max of -1 gives 0. Example: max
     * 200 and curProgress 50 give 5000 / 200 = 25. The multiplication happens in long before the
     * cast, so large byte counts do not overflow int.
     */
    public int getProgressValue(long max, long curProgress) {
        if (max == -1) {
            return 0;
        }
        return (int) ((curProgress * 100) / max);
    }

    /**
     * Sends the content with the stored phone through ExeProtocol; a successful response stores
     * its ci field, and errors are ignored.
     */
    private void FeedBack(String content) {
        FeedBackRequest request = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), content);
        ExeProtocol.exe(request, new ProtocolResponse() {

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
     * Fetches the year list for id 10201 on the IO scheduler and handles it on the main thread.
     * Only a result code of 200 with a non-empty list changes anything; errors, including an
     * unknown host, leave the screen as it is.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://server.example/", ReviewsService.class)
                .getChaptersByYear("10201")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if (null != Response.getInfo() && Response.getInfo().size() > 0) {
                                listFragmentYear = Response.getInfo();

                                // The year doubles as chapter_id for each row before the left
                                // adapter receives the list.
                                for (TestInfo ti:listFragmentYear) {
                                    ti.chapter_id = ti.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();

                                // Carries each stored time from the previous YearDate to the new
                                // row with the same id, so this must run before YearDate is
                                // replaced below. Example: an old row with id a and time t plus a
                                // new row with id a gives the new row time t; new ids absent from
                                // the old list keep their own time.
                                for (TestInfo oti : DataManager.Instance().YearDate) {
                                    for (TestInfo info : Response.getInfo()) {
                                        if (info.id.equals(oti.id)) {
                                            info.time = oti.time;
                                        }
                                    }
                                }

                                DataManager.Instance().YearDate = Response.getInfo();
                                // The helper is created lazily on the first successful response
                                // and reused afterwards; every year row is saved through it.
                                if (mZDBHelper == null) {
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                // Lets the handler re-read the refreshed YearDate for the selected
                                // year.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }

    // Chapters 35 to 39 fill the five subject lists
    private void getFragmentDate(final int chapterid) {
        // Requests chapter chapterid for id 10201 on the IO scheduler. A successful non-empty
        // response is stored in the DataManager field for that chapter, with 35 filling the first
        // list through 39 filling the fifth; any other chapter id stores nothing but still
        // rebuilds the lists.
        ServiceFactory.createService("http://server.example/", ReviewsService.class)
                .getSectionChapters(chapterid + "", "10201")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors, including an unknown host, leave the subject lists unchanged.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof java.net.UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse Response) {
                        if (200 == Response.getResult_code()) {
                            if (null != Response.getInfo() && Response.getInfo().size() > 0) {
                                switch (chapterid) {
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

                                // All five lists and adapters are rebuilt from DataManager on
                                // every response, so whichever of the five requests returns last,
                                // each ListView ends up showing the latest stored data.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "教育学");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "中教史");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "外教史");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "心理学");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "教研法");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Clears the selection, lets initType reselect the tab named by
                                // title, and falls back to showing the first list when none of the
                                // other four is visible.
                                hidebutton();
                                initType();
                                if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                        && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
                                    lv_listen_list.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

}
