/*
 * Drives a question-bank screen with two modes: a year mode of two lists, and a subject mode of
 * five tabs, each tab with its own list. onCreate reads intent extras, prepares the audio folder
 * and a download-complete receiver, wires the click listeners, shows any cached subject data, then
 * starts five section requests and one year request. Each response arrives on the main thread,
 * writes into the shared DataManager singleton, rebuilds the lists and reapplies the selected tab
 * through hidebutton and initType. A main-thread Handler refreshes the year adapter for the chosen
 * year when it gets message 3, and the receiver unzips finished downloads on a worker thread.
 */
package com.telnonix.english.cet6.activity.questionbank.ncre;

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

import butterknife.ButterKnife;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.other.ncre.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.ncre.NewYearLibRightAdapter;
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
 * Screen for one exam subject group. Views are public fields bound by ButterKnife in onCreate.
 * Data is shared with other screens through DataManager.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Stays 0 until onCreate reads the display metrics, so every adapter built after that gets the
     * real pixel width.
     */
    private int screenWidth = 0;

    /**
     * Given to the year adapter in ini. The year response later replaces this reference and hands
     * the new list to the adapter through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * Replaced in updateYearList by the shared DataManager.ShuXueDate list, which is then passed
     * to the right-hand adapter.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    private NewYearLibRightAdapter testRightAdapter;
    /**
     * Flipped by each press of either mode button. Those handlers set the two layouts' visibility
     * directly rather than from this flag.
     */
    boolean year_type = true;

    public LinearLayout year_type_ll;
    public LinearLayout function_type_ll;
    public ListView left_year_type_list;
    public TextView text_year_type_buttom;
    public TextView text_function_type_buttom;
    public ListView ll_year_list;
    public LinearLayout ll_year_title_left;

    public LinearLayout ll_function_title_left;

    public LinearLayout ll_function_listen;
    public LinearLayout ll_function_read;
    public LinearLayout ll_function_write;
    public LinearLayout ll_function_trans;
    public LinearLayout ll_function_word;

    public TextView tv_function_listen;
    public TextView tv_function_read;
    public TextView tv_function_write;
    public TextView tv_function_trans;
    public TextView tv_function_word;

    public ImageView icon_function_listen;
    public ImageView icon_function_read;
    public ImageView icon_function_write;
    public ImageView icon_function_trans;
    public ImageView icon_function_word;

    public ImageView ig_function_listen;
    public ImageView ig_function_read;
    public ImageView ig_function_write;
    public ImageView ig_function_trans;
    public ImageView ig_function_word;

    public ListView lv_listen_list;
    public ListView lv_read_list;
    public ListView lv_write_list;
    public ListView lv_trans_list;
    public ListView lv_word_list;

    /**
     * Backing lists for the five subject tabs, in tab order: listen, read, write, trans, word.
     * They are refilled in place with clear and addAll, so each adapter sees a copy of the
     * DataManager list and not the shared list itself.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();

    /**
     * Each adapter is created anew whenever cached or downloaded section data is shown, then set
     * on its ListView.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;

    NewTestLibFragmentAdapter ShizhangAdapter;
    public LinearLayout banner_ll;
    public ImageView btn_title_right_toolbar;
    public ImageView my_fav_img;
    public ImageView my_fav_img1;
    public ImageView my_wrong_img;
    public ImageView my_wrong_img1;
    NewYearLibAdapter testAdapterYear;
    private CheckIn ci;
    /**
     * initType sets this to 11 for the "Assess" title and to 22 for "Visual Basic". Those are the
     * two branches there that do not call hidebutton first.
     */
    int writeshow = 0;
    String type = "listen";
    /**
     * yeartype and yearNumber are chosen together in prepareDowload. The Handler reads both to
     * find and refresh the matching year entry.
     */
    String yeartype = "2019";
    String title = "";
    /**
     * ini may set this from the "id" extra. prepareDowload runs after ini and assigns it in both
     * branches, so its value after onCreate comes from prepareDowload.
     */
    String chapterid = "1";
    ZDBHelper mZDBHelper;
    ArrayList<String> titleList = new ArrayList<>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    String year = "";
    int haoping = 0;

    private long lastFragmentTime = 0;
    String curTitlestr="";
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



        }
    };

    TestInfo curTitleInfo;
    String description;
    /**
     * Position in DataManager.listYear whose downloading flag the receiver clears when an expected
     * zip is not found.
     */
    int index = 0;
    int yearNumber = 0;
    /**
     * Set back to false by the receiver's failure branch.
     */
    boolean isDownloading = false;
    private BroadcastReceiver mReceiver;
    private static final int EXIT_APP_FRAGMENT = 500;
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both true flags are passed straight to DialogThridUtils. Their meaning is set there.
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }


    };

    /**
     * Highlights the tab whose name equals the title extra and makes its list visible. The checks
     * are separate ifs, but the five names are different strings, so at most one branch runs. An
     * empty title runs none. The match is exact, so "MS office" matches but "MS Office" does not.
     * The highlighted look is alpha 1, 14 sp, bold and an orange indicator, which hidebutton
     * undoes.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "MS office".equals(title)) {

            hidebutton();
            ig_function_listen.setAlpha(1);
            tv_function_listen.setAlpha(1);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));

            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "二级C语言".equals(title)) {

            hidebutton();
            ig_function_read.setAlpha(1);
            tv_function_read.setAlpha(1);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));

            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "Assess".equals(title)) {
            // This branch and the "Visual Basic" branch leave the other tabs as they are, so the
            // earlier hidebutton calls in onCreate or in the section callback are what clear them.
            writeshow = 11;

            ig_function_write.setAlpha(1);
            tv_function_write.setAlpha(1);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "Visual Basic".equals(title)) {
            writeshow = 22;
            ig_function_trans.setAlpha(1);
            tv_function_trans.setAlpha(1);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "当代".equals(title)) {

            hidebutton();
            ig_function_word.setAlpha(1);
            tv_function_word.setAlpha(1);
            tv_function_word.setTextSize(14);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));

            lv_word_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters. The layout must be set and bound before any view field is touched.
     * screenWidth and mContext must be set before ini, because ini passes both to new adapters.
     * prepareDowload must run before setView and initType because it picks which mode layout is
     * visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ncre_question_type_layout);

        // Fills the public view fields from the layout. Every view access below relies on this
        // running first.
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Raw pixel width of the default display, passed to all seven adapters.
        screenWidth = dm.widthPixels;

        mContext = this;

        ini();
        prepareDowload();
        setView();
        //已有缓存数据时先显示
        if (DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0 && DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {

            // Only the first and fifth cached lists are tested for content before all five are
            // copied in, so cached data shows at once before the network replies.
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(this, listMayuan, screenWidth, "MS office");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(this, listMaozhongte, screenWidth, "二级C语言");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(this, listShigang, screenWidth, "Assess");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(this, listSixiu, screenWidth, "Visual Basic");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(this, listShizhang, screenWidth, "时政");
            lv_word_list.setAdapter(ShizhangAdapter);

            // Clears every tab and hides every list. initType below then selects the tab named by
            // the title.
            hidebutton();
        }
        // Starts one section request per chapter id 1 through 5. They run in the background and
        // may finish in any order. Each callback rebuilds all five lists.
        for (int i = 1; i < 6; i++) {
            getFragmentDate(i);
        }
        // Starts the year request. Its callback updates DataManager.YearDate and posts message 3.
        getFragmentDate();

        initType();

        if (!TextUtils.isEmpty(title)) {
            // Shares the subject title with later screens. An empty title leaves the earlier
            // shared value unchanged.
            DataManager.Instance().KaoyanBasetitle = title;
        }

        // The listen list is shown when initType opened no other list.
        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE) {
            // Fallback so that one list is always shown when the title matched none of the other
            // four tabs.
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops pending messages 0, 2 and 3 so no queued refresh runs against a destroyed screen. The
     * receiver registered in prepareDowload must be unregistered here, once per onCreate.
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
     * Created on the main thread with the no-argument constructor, so messages are handled on the
     * main thread. That lets both the unzip thread and the network callbacks post UI work through
     * it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //3: 刷新当前年份的试卷
            if (msg.what == 3) {
                // If no year entry matches, an empty TestInfo is passed on instead of null.
                TestInfo testinfo = new TestInfo();
                // YearDate must be non-null when this runs. If several entries share the year, the
                // last one wins. Example: yeartype "2018" and entries for 2019, 2018 and 2017 pick
                // the 2018 entry.
                for (TestInfo testinfo1 : DataManager.Instance().YearDate) {
                    if (testinfo1.year.equals(yeartype)) {
                        testinfo = testinfo1;
                    }
                }
                // yearNumber is the position (0 to 3) that prepareDowload chose for yeartype.
                testAdapterYear.upDateView(yeartype, testinfo, yearNumber);
            }
        }
    };

    /**
     * Takes the shared list by reference rather than copying it, so later changes to ShuXueDate
     * show up in the right-hand adapter's data.
     */
    public void updateYearList(String packName) {

        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);

    }


    /**
     * Chooses the mode and the year from the "yeartype" extra, then builds the audio folder path
     * in DataManager.pathRoot and registers the download receiver. When the extra is present, year
     * mode is shown. "2019" maps to position 0, "2018" to 1, "2017" to 2, and any other value to
     * position 3 with yeartype "2016". For example, "2015" ends as yearNumber 3 and yeartype
     * "2016".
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
            // The 100 ms delay lets setContentView and the adapters be in place before the Handler
            // calls upDateView on the year adapter.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else {
            // With no extra, subject mode is shown and 2019 is used.
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }

        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sdcard是否存在
        // This value is overwritten by both branches below, which rebuild the same three-level
        // path one folder at a time.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        if (sdcardExist) {
            // File.mkdir creates only the last folder of a path, so /knapp, then /cet6, then
            // /audio are each created in turn. The final pathRoot is the storage root followed by
            // /knapp/cet6/audio.
            String filePath = Environment.getExternalStorageDirectory().toString() + "/knapp";
            DataManager.Instance().pathRoot = filePath;
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            String filePath1 = file.toString() + "/cet6";
            DataManager.Instance().pathRoot = filePath1;
            File file1 = new File(DataManager.Instance().pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            String filePath2 = DataManager.Instance().pathRoot + "/audio";
            DataManager.Instance().pathRoot = filePath2;
            File file2 = new File(DataManager.Instance().pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        } else {
            // Without mounted external storage, the same three folders are created under the data
            // directory.
            File sdDir = Environment.getDataDirectory();
            String filePath = sdDir.toString() + "/knapp";
            DataManager.Instance().pathRoot = filePath;
            File file = new File(DataManager.Instance().pathRoot);
            if (!file.exists()) {
                file.mkdir();
            }
            String filePath1 = file.toString() + "/cet6";
            DataManager.Instance().pathRoot = filePath1;
            File file1 = new File(DataManager.Instance().pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            String filePath2 = DataManager.Instance().pathRoot + "/audio";
            DataManager.Instance().pathRoot = filePath2;
            File file2 = new File(DataManager.Instance().pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }
        }

        // Runs for every download-complete broadcast. The "title" extra names the zip, which is
        // expected at pathRoot/title.zip and is unpacked into pathRoot.
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title_path = intent.getStringExtra("title");
                final String path = DataManager.Instance().pathRoot + "/" + title_path + ".zip";
                final String path3 = DataManager.Instance().pathRoot + "/";
                final File f = new File(path);
                // Canonical paths resolve ".." and links. A title such as "../x" therefore points
                // outside the audio folder, goes to the failure branch, and its zip is not
                // unpacked.
                if (f.exists() && isInsideDirectory(f, DataManager.Instance().pathRoot)) {

                    // Unzipping is file I/O, so it runs on a new thread. Only the Handler message
                    // returns to the main thread.
                    new Thread() {
                        public void run() {
                            try {
                                ZipPackageTool.unzip(path, path3);
                                // The zip is deleted only after a successful unzip. On IOException
                                // it stays on disk and no message is sent.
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
                    String str = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + str, Toast.LENGTH_SHORT).show();
                    // Clears the downloading flag on the listYear entry at index so that entry can
                    // be started again.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // Runs in both branches, right after the unzip thread starts, so it does not wait
                // for the unzip to finish.
                if (MayuanAdapter != null) {
                    MayuanAdapter.notifyDataSetChanged();
                }
            }
        };

        // The action string is the value used by the platform DownloadManager's completion
        // broadcast.
        registerReceiver(mReceiver, new IntentFilter(
                "android.intent.action.DOWNLOAD_COMPLETE"));


        pm = getPackageManager();
    }

    PackageManager pm;

    /**
     * Returns true only when the file lies strictly below baseDir after both paths are made
     * canonical. The appended separator stops a sibling prefix from matching: with base /s/audio,
     * /s/audio2/a.zip is false and /s/audio/a.zip is true. The base folder itself is also false.
     * An IOException while resolving a path gives false.
     */
    private static boolean isInsideDirectory(File file, String baseDir) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts DownloadService by its explicit class.
     */
    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this,
                DownloadService.class);
        startService(intent);
    }

    /**
     * Puts all five tabs in the unselected look (alpha 0.5, 12 sp, normal weight, white indicator)
     * and hides all five lists. Each caller then selects exactly one tab, or relies on the
     * listen-list fallback.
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
     * An empty or missing extra keeps the field's default. Must run after ButterKnife.bind and
     * after screenWidth and mContext are set, since the adapters are built from them.
     */
    public void ini() {
        //根据科目、年份作不同的内容
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }

        // The adapter receives the current listFragmentYear object. The year response later passes
        // a new list to it through setBanners.
        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth, "ncre");

        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);

        ll_year_list.setAdapter(testRightAdapter);


    }

    /**
     * Wires every click handler. It only sets listeners, so it may run before the data arrives.
     */
    public void setView() {
        ll_function_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });

        ll_year_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.finish();
            }
        });

        // From year mode, this button switches to subject mode.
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

        // From subject mode, this button switches to year mode.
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

        // Each tab handler follows the same steps: reset all tabs, apply the selected look to its
        // own tab, show its list and store its subject name in the shared KaoyanBasetitle.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1);
                tv_function_listen.setAlpha(1);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "MS Office";
            }
        });

        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hidebutton();
                ig_function_read.setAlpha(1);
                tv_function_read.setAlpha(1);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "二级C语言";
            }
        });

        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1);
                tv_function_write.setAlpha(1);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "Assess";
            }
        });

        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1);
                tv_function_trans.setAlpha(1);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "Visual Basic";
            }
        });

        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1);
                tv_function_word.setAlpha(1);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//显示为粗体
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "当代";
            }
        });

        // The banner opens the dialog that ShareButtonProcess shows.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();

            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "qun" value from ConfigManager is passed unchanged to the account manager's
                // group-join call.
                String qun = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(qun);
            }
        });

        my_fav_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored phone means no login. The user is sent to log in, and the
                // favourites screen is not opened. The other three personal-list buttons use the
                // same check.
                String aphone = ConfigManager.Instance(mContext).loadString("phone");
                if (aphone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                // The "appid" extra is read by the opened screen.
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_fav_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String aphone = ConfigManager.Instance(mContext).loadString("phone");
                if (aphone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String aphone = ConfigManager.Instance(mContext).loadString("phone");
                if (aphone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String aphone = ConfigManager.Instance(mContext).loadString("phone");
                if (aphone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog helper declares ParseException. It is caught and printed, so a failure only means
     * the dialog does not appear.
     */
    public void ShareButtonProcess() {
        try{
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returns true only when the path exists. Any exception, such as the NullPointerException that
     * new File throws for a null path, gives false.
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
     * A total of -1 is treated as unknown size and gives 0. The product is formed in long before
     * the cast, so large sizes do not overflow int. Example: total 2000 and current 500 give 50000
     * / 2000 = 25.
     */
    public int getProgressValue(long mTotalSize, long mCurrentSize) {
        if (mTotalSize == -1) {
            return 0;
        }
        int res = 0;
        res = (int) ((mCurrentSize * 100) / mTotalSize);
        return res;
    }

    /**
     * Sends the stored phone and the opinion text. A reply stores its check-in data in ci, and the
     * error callback leaves ci as it was.
     */
    private void FeedBack(String opinion) {
        FeedBackRequest fbtr = new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), opinion);

        ExeProtocol.exe(fbtr, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse fbts = (FeedBackResponse) bhr;
                ci = fbts.ci;
            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Fetches the year list. Work runs on the io scheduler and onNext runs on the main thread, so
     * it can update adapters directly. A non-200 result code or an empty info list changes
     * nothing.
     */
    private void getFragmentDate() {

        ReviewsService reviewsService = ServiceFactory.createService(
                "http://www.quizhost.example/", ReviewsService.class);
        reviewsService.getChaptersByYear("YOUR_APP_ID")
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
                    public void onNext(XinliXueYearResponse newsInfoResponse) {
                        if (200 == newsInfoResponse.getResult_code()) {
                            if (newsInfoResponse.getInfo() != null && newsInfoResponse.getInfo().size() > 0) {
                                // listFragmentYear, the adapter data and DataManager.YearDate all
                                // end up as the same list object. The chapter_id writes below are
                                // therefore visible through all three.
                                listFragmentYear = newsInfoResponse.getInfo();
                                for(TestInfo testinfo : listFragmentYear){
                                    // Year entries use their year as chapter id, for example year
                                    // "2018" gives chapter_id "2018".
                                    testinfo.chapter_id = testinfo.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                //保留已有试卷的时间记录
                                for(TestInfo testinfo : DataManager.Instance().YearDate){
                                    // Keeps the stored time of each paper already known: an old
                                    // entry with id "7" copies its time onto the new entry with id
                                    // "7". New ids keep the time from the server, and the work
                                    // grows with old count times new count.
                                    for(TestInfo testinfo1 : newsInfoResponse.getInfo()){
                                        if(testinfo1.id.equals(testinfo.id)){
                                            testinfo1.time = testinfo.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = newsInfoResponse.getInfo();
                                if (mZDBHelper == null) {
                                    // Created once per activity, on the first year response, and
                                    // reused afterwards.
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    // Saves each year entry through the database helper, one call
                                    // per entry.
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                            // Posted after YearDate is replaced, so the Handler looks up yeartype
                            // in the new list.
                            handler.sendEmptyMessageDelayed(3,100);
                            }
                        }
                    }
                });
    }

    /**
     * The parameter hides the chapterid field. It is the section id 1 to 5, sent as text. A valid
     * response is stored in the matching DataManager list, and then all five tab lists are rebuilt
     * from DataManager, not only the one that arrived.
     */
    private void getFragmentDate(final int chapterid) {
        String id = chapterid+"";
        ReviewsService reviewsService = ServiceFactory.createService(
                "http://www.quizhost.example/", ReviewsService.class);
        reviewsService.getSectionChapters(id,"YOUR_APP_ID")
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
                    public void onNext(TextKaoyanResponse newsInfoResponse) {
                        if (200 == newsInfoResponse.getResult_code()) {
                            if (newsInfoResponse.getInfo() != null && newsInfoResponse.getInfo().size() > 0) {

                                // Ids outside 1 to 5 store nothing, but the five lists are still
                                // rebuilt below.
                                switch (chapterid) {
                                    case 1:
                                        DataManager.Instance().MayuanDate = newsInfoResponse.getInfo();
                                        break;
                                    case 2:
                                        DataManager.Instance().MaozhongteDate = newsInfoResponse.getInfo();
                                        break;
                                    case 3:
                                        DataManager.Instance().ShigangDate = newsInfoResponse.getInfo();
                                        break;
                                    case 4:
                                        DataManager.Instance().SixiuDate = newsInfoResponse.getInfo();
                                        break;
                                    case 5:
                                        DataManager.Instance().ShizhangDate = newsInfoResponse.getInfo();
                                        break;
                                }
                                listMayuan.clear();
                                // addAll copies from the shared DataManager lists, so each of the
                                // five must be non-null by the time this runs.
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, screenWidth, "MS Office");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, screenWidth, "二级C语言");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, screenWidth, "Assess");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, screenWidth, "Visual Basic");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, screenWidth, "时政");
                                lv_word_list.setAdapter(ShizhangAdapter);

                                // Re-selecting from the title means a tab the user picked is
                                // replaced by the title's tab each time a section response
                                // arrives.
                                hidebutton();

                                initType();
                                if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                        && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE) {
                                    // Same fallback as in onCreate: show the listen list when no
                                    // other list was opened.
                                    lv_listen_list.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }
}
