/*
 * Shows a question bank as five subject lists plus a year-based list, fills them from the network,
 * and keeps the results in DataManager. onCreate computes the screen width, reads intent extras,
 * creates the download manager and wires the clicks. It then shows any cached subject lists and
 * fires five chapter requests plus one year request, and each response rebuilds the adapters on
 * the main thread. hidebutton clears every subject tab, and initType re-highlights the tab named
 * by the "title" extra. Zip downloads run one at a time: startDownload queues extra requests in
 * two parallel lists, the handler polls progress and starts the next queued item, and a broadcast
 * receiver unzips each finished file under DataManager.pathRoot. The receiver, the handler and
 * startDownload share index and isDownloading.
 */
package com.telnonix.english.cet6.activity.questionbank.jurismaster;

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
import com.telnonix.english.cet6.adapter.other.jurismaster.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.jurismaster.NewYearLibRightAdapter;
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
 * Holds two alternative layouts, year_type_ll and function_type_ll. Every code path that changes
 * them makes one visible and the other gone, so only one view mode shows at a time.
 */
public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener
{
    private Context mContext;
    private static final int EXIT_APP_FRAGMENT = 500;
    /**
     * Set in onCreate before ini runs, so every adapter built later receives the real pixel width
     * rather than 0.
     */
    private int screenWidth = 0;
    NewYearLibAdapter testAdapterYear;
    /**
     * Backing list for the left year adapter. The year response reassigns this field to the
     * response list, so it no longer refers to the list the adapter was first built with.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<>();
    /**
     * Data for the right-hand year adapter. updateYearList makes it the same list object as
     * DataManager's ShuXueDate.
     */
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    boolean year_type = true;

    public ImageView my_fav_img, my_fav_img1, my_wrong_img, my_wrong_img1;

    /**
     * Local copy of the chapter-1 cache. Each of the five lists is cleared and refilled from its
     * DataManager cache before its adapter is rebuilt, so an adapter never wraps the shared cache
     * list itself. Chapter ids 1 to 5 map to Mayuan, Maozhongte, Shigang, Sixiu and Shizhang in
     * that order.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<>();
    public ArrayList<TestInfo> listShigang = new ArrayList<>();
    public ArrayList<TestInfo> listSixiu = new ArrayList<>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<>();


    int writeshow = 0;
    public LinearLayout ll_function_title_left, ll_year_title_left;
    public LinearLayout ll_function_listen, ll_function_read, ll_function_write, ll_function_trans;
    public LinearLayout ll_function_word;
    public ImageView ig_function_listen, ig_function_read, ig_function_write, ig_function_trans, ig_function_word;
    public TextView tv_function_listen, tv_function_read, tv_function_write, tv_function_trans, tv_function_word;
    public TextView text_year_type_buttom, text_function_type_buttom;
    public LinearLayout year_type_ll, function_type_ll;
    public ImageView btn_title_right_toolbar;
    public ImageView icon_function_listen, icon_function_read, icon_function_write, icon_function_trans, icon_function_word;
    public ListView lv_listen_list, lv_read_list, lv_write_list, lv_trans_list, lv_word_list;
    public ListView left_year_type_list, ll_year_list;

    public LinearLayout banner_ll, banner_ll_year;

    /**
     * Replaced with a new instance on every rebuild rather than refreshed, so any reference held
     * elsewhere to an older adapter goes stale. startDownload and the receiver notify whichever
     * instance is current.
     */
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    private NewYearLibRightAdapter testRightAdapter;
    /**
     * Created lazily on the first successful year response and reused for every later save.
     */
    ZDBHelper mZDBHelper;
    String type = "listen";
    /**
     * Defaults to "2019" and is always overwritten in prepareDowload. Handler message 3 compares
     * it against each year entry.
     */
    String yeartype = "2019";
    /**
     * ini copies the "id" extra into chapterid, but prepareDowload runs right after and sets
     * chapterid in both of its branches. The value that survives is therefore the "yeartype"
     * extra, or "2019" when that extra is absent.
     */
    String title = "", chapterid = "1";

    ArrayList<String> titleList = new ArrayList<>();

    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener ()
    {
        public void onItemClick (AdapterView<?> parent, View view, int position, long id)
        {
        }
    };
    String year = "";
    int haoping = 0;

    private long lastFragmentTime = 0;


    String curTitlestr = "";
    TestInfo curTitleInfo;

    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener ()
    {
        public void onItemClick (AdapterView<?> parent, View view, final int position, long id)
        {
        }
    };

    /**
     * The order of calls matters. screenWidth must be set before ini builds the adapters, and ini
     * must run before prepareDowload, whose delayed message 3 uses testAdapterYear. prepareDowload
     * must create mDownloadManager before the cached block below passes it to the subject
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jurismaster_question_type_layout);

        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();

        // Cached lists are shown only when both the first and the fifth caches are non-empty. The
        // three middle caches are copied without their own check, so they must be non-null
        // whenever those two are filled.
        if(DataManager.Instance().MayuanDate != null && DataManager.Instance().MayuanDate.size() > 0&&
                DataManager.Instance().ShizhangDate != null && DataManager.Instance().ShizhangDate.size() > 0) {
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth,"刑法学");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth, "民法学");
            lv_read_list.setAdapter(MaozhongteAdapter);

            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth, "法理学");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth, "宪法学");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth, "法制史");
            lv_word_list.setAdapter(ShizhangAdapter);

            // Resets every tab to the dimmed style and hides all five lists. initType and the
            // visibility fallback below then decide which list reappears.
            hidebutton();

        }

        // Fires requests for chapter ids 1 through 5. The responses come back asynchronously in
        // any order, and each one rebuilds all five lists.
        for (int i = 1; i < 6; i ++){
            getFragmentDate(i);
        }
        // Year-list request. Its success path also reposts handler message 3, so the year
        // highlight is refreshed after the data changes.
        getFragmentDate();

        initType();

        // Stores the subject title in the same shared field that the tab clicks write, so other
        // screens see the subject chosen on entry.
        if (!TextUtils.isEmpty(title)) {
            DataManager.Instance().KaoyanBasetitle = title;
        }

        // Shows the first list when no other list is visible. For example, with cached data and an
        // empty title, hidebutton hid all five and initType matched nothing, so the first list is
        // shown here.
        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
            lv_listen_list.setVisibility(View.VISIBLE);

    }

    /**
     * Highlights the tab whose subject string equals title, giving it alpha 1, 14sp bold text and
     * an orange indicator, and shows its list. At most one branch can match. An empty title or any
     * other string changes nothing.
     */
    private void initType() {
        if (!TextUtils.isEmpty(title) && "刑法学".equals(title)){
            hidebutton();
            ig_function_listen.setAlpha((float) 1);
            tv_function_listen.setAlpha((float) 1);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "民法学".equals(title)){
            hidebutton();
        ig_function_read.setAlpha((float) 1);
        tv_function_read.setAlpha((float) 1);
        tv_function_read.setTextSize(14);
        tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
        lv_read_list.setVisibility(View.VISIBLE);
    }
        // This branch and the next one do not call hidebutton first. They add the highlight and
        // the visible list on top of whatever state is already shown, and set writeshow instead.
        if (!TextUtils.isEmpty(title) && "法理学".equals(title)){
            writeshow = 11;
            ig_function_write.setAlpha((float) 1);
            tv_function_write.setAlpha((float) 1);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "宪法学".equals(title)){
            writeshow = 22;
            ig_function_trans.setAlpha((float) 1);
            tv_function_trans.setAlpha((float) 1);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "法制史".equals(title)){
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
     * Drops any pending poll (0), finish (2) and year-refresh (3) messages, so delayed handler
     * work does not touch this activity after it is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * The packName argument plays no part. titleRightList becomes the same object as
     * DataManager.ShuXueDate, and the right adapter receives that list.
     */
    public void updateYearList(String packName)
    {
        ArrayList<TestInfo> list = titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(list);
    }

    /**
     * Index of the selected year, passed to upDateView: 0 for 2019, 1 for 2018, 2 for 2017, and 3
     * for anything else.
     */
    int yearNumber = 0;


    /**
     * With a non-empty "yeartype" extra, opens in year mode. Any value other than "2019", "2018"
     * or "2017", such as "2015", maps to yearNumber 3 and yeartype "2016", while chapterid keeps
     * the raw extra. Without the extra, opens in subject mode on 2019. Both paths post message 3
     * after 100 ms, so the year adapter is updated once the layout exists.
     */
    private void prepareDowload()
    {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype")))
        {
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
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        } else
        {
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }

        // Created here because the subject adapters and startDownload both rely on this instance.
        mDownloadManager = new DownloadManager (getContentResolver (), getPackageName ());
        startDownloadService();

        // The path is rebuilt one level at a time because File.mkdir creates only the last missing
        // directory. When external storage is mounted, the result is <external>/knapp/cet6/audio.
        // Otherwise the data directory is used as the base. The mkdir results are not checked.
        boolean sdCardExist = (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));//判断sd卡是否存在
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";
        if (sdCardExist)
        {
            //如果SD卡存在，则获取跟目录
            File eFile = Environment.getExternalStorageDirectory();
            DataManager.pathRoot = eFile.toString() + "/knapp";
            File dir = new File(DataManager.pathRoot);
            if (!dir.exists())
            {
                dir.mkdir();
            }
            DataManager.pathRoot = dir.toString() + "/cet6";
            File dirMonth = new File(DataManager.pathRoot);
            if (!dirMonth.exists())
            {
                dirMonth.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File dirDay = new File(DataManager.pathRoot);
            if (!dirDay.exists())
            {
                dirDay.mkdir();
            }
        } else
        {
            File eFile = Environment.getDataDirectory();
            DataManager.pathRoot = eFile.toString() + "/knapp";
            File dir = new File(DataManager.pathRoot);
            if (!dir.exists())
            {
                dir.mkdir();
            }
            DataManager.pathRoot = dir.toString() + "/cet6";
            File dirMonth = new File(DataManager.pathRoot);
            if (!dirMonth.exists())
            {
                dirMonth.mkdir();
            }
            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File dirDay = new File(DataManager.pathRoot);
            if (!dirDay.exists())
            {
                dirDay.mkdir();
            }
        }
        // For each completion broadcast, looks for pathRoot/<title>.zip, where title is the
        // intent's "title" extra. It unzips the file into pathRoot on a worker thread, deletes the
        // zip, and then sends message 2 so the download queue advances.
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                final String path = DataManager.pathRoot + "/" + title + ".zip";
                final String path3 = DataManager.pathRoot + "/";
                final File f = new File(path);
                // Canonical-path check against pathRoot. A title such as "../x" resolves outside
                // the audio directory and takes the failure branch instead of being unzipped.
                if (f.exists() && isInsideDirectory(new File(path3), f))
                {

                    new Thread()
                    {
                        public void run()
                        {
                            try
                            {
                                ZipPackageTool.unzip(path, path3);
                                f.delete();
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                                // Message 2 is sent on an IOException as well, so a failed unzip
                                // still clears the busy flag and starts the next queued download.
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }.start();

                } else
                {
                    // No message 2 is sent on this path. The flags for the current index are
                    // cleared directly, and the next queued download is not started from here.
                    String fail = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, description + fail, Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // Runs right away on the receiver's thread, before the unzip thread has finished,
                // so the list refreshes again only on a later notify.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        // Matched by action string alone. onDestroy unregisters it.
        registerReceiver (mReceiver, new IntentFilter ("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager ();
    }

    private void startDownloadService()
    {
        Intent intent = new Intent ();
        intent.setClass (this,DownloadService.class);
        startService (intent);
    }

    /**
     * Puts all five tabs in the dimmed state (alpha 0.5, 12sp normal text, white indicator) and
     * hides all five lists. Callers then highlight and show a single tab.
     */
    private void hidebutton(){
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
     * The extras are copied only when non-empty, so missing or empty ones keep the field defaults
     * ("" for title, "1" for chapterid).
     */
    public void ini()
    {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(QuestionBankTypeActivity.this, listFragmentYear, screenWidth,"jurismaster");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, null,screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    /**
     * The two back buttons both finish the activity. text_year_type_buttom switches to subject
     * mode and text_function_type_buttom switches to year mode. Each subject tab resets all tabs
     * and then highlights itself and writes its subject string to KaoyanBasetitle. Those are the
     * same strings initType compares title against.
     */
    public void setView()
    {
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
        text_year_type_buttom.setOnClickListener(new View.OnClickListener () {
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
        text_function_type_buttom.setOnClickListener(new View.OnClickListener () {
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
        ll_function_listen.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_listen.setAlpha((float) 1);
                tv_function_listen.setAlpha((float) 1);
                tv_function_listen.setTextSize(14);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "刑法学";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_read.setAlpha((float) 1);
                tv_function_read.setAlpha((float) 1);
                tv_function_read.setTextSize(14);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));

                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "民法学";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_write.setAlpha((float) 1);
                tv_function_write.setAlpha((float) 1);
                tv_function_write.setTextSize(14);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "法理学";

            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_trans.setAlpha((float) 1);
                tv_function_trans.setAlpha((float) 1);
                tv_function_trans.setTextSize(14);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "宪法学";

            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                hidebutton();
                ig_function_word.setAlpha((float) 1);
                tv_function_word.setAlpha((float) 1);
                tv_function_word.setTextSize(14);
                tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_word_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "法制史";

            }
        });
        // Opens the VIP dialog through ShareButtonProcess.
        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionBankTypeActivity.this.ShareButtonProcess ();
            }
        });

        // Both this banner and the toolbar button join the group whose key is stored under "qun".
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance (mContext).loadString ("qun");
                AccountManager.Instace (mContext).joinQQGroup (qun);
            }
        });

        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qun = ConfigManager.Instance (mContext).loadString ("qun");
                AccountManager.Instace (mContext).joinQQGroup (qun);
            }
        });

        // An empty stored "phone" is treated as logged out. That case opens login and returns
        // without navigating. The other three favourite and wrong-question buttons use the same
        // gate.
        my_fav_img.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });


        my_fav_img1.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyFavQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, MyWrongQuestionActivity.class);
                intent.putExtra("appid", "YOUR_APP_ID");
                startActivity(intent);
            }
        });

        my_wrong_img1.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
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
     * A ParseException from the dialog helper is caught and printed, so a click cannot crash the
     * activity this way.
     */
    public void ShareButtonProcess ()
    {
        try {
            DialogThridUtils.show3DaysVipWindowDialog (mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace ();
        }

    }



    /**
     * The parameter shadows the chapterid field. Requests run on the io scheduler and deliver
     * callbacks on the main thread. Only a result code of 200 with a non-empty info list updates a
     * cache; any other response, and every error, leaves the caches and lists as they were.
     */
    private void getFragmentDate(final int chapterid) {
        String subject_type = ConfigManager.Instance(this).loadString("subject_type");
        boolean ischecked = subject_type.equals("2");
        ServiceFactory.createService("http://www.service.example/", ReviewsService.class)
                .getSectionChapters(chapterid+"", "YOUR_APP_ID")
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
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            // Ids outside 1 to 5 store nothing, but they still fall through to the
                            // full rebuild below.
                            switch (chapterid) {
                                case 1:
                                    DataManager.Instance().MayuanDate = response.getInfo();
                                    break;
                                case 2:
                                    DataManager.Instance().MaozhongteDate = response.getInfo();
                                    break;
                                case 3:
                                    DataManager.Instance().ShigangDate = response.getInfo();
                                    break;
                                case 4:
                                    DataManager.Instance().SixiuDate = response.getInfo();
                                    break;
                                case 5:
                                    DataManager.Instance().ShizhangDate = response.getInfo();
                                    break;
                                default:
                                    break;
                            }



                            // Rebuilds all five lists and adapters from the caches after every
                            // successful chapter response. This addAll reads every cache, so each
                            // cache must be non-null by the time any response arrives.
                            listMayuan.clear();
                            listMayuan.addAll(DataManager.Instance().MayuanDate);
                            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMayuan, mDownloadManager, screenWidth,"刑法学");
                            lv_listen_list.setAdapter(MayuanAdapter);

                            listMaozhongte.clear();
                            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listMaozhongte, mDownloadManager, screenWidth, "民法学");
                            lv_read_list.setAdapter(MaozhongteAdapter);

                            listShigang.clear();
                            listShigang.addAll(DataManager.Instance().ShigangDate);
                            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShigang, mDownloadManager, screenWidth, "法理学");
                            lv_write_list.setAdapter(ShigangAdapter);

                            listSixiu.clear();
                            listSixiu.addAll(DataManager.Instance().SixiuDate);
                            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listSixiu, mDownloadManager, screenWidth, "宪法学");
                            lv_trans_list.setAdapter(SixiuAdapter);

                            listShizhang.clear();
                            listShizhang.addAll(DataManager.Instance().ShizhangDate);
                            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this, listShizhang, mDownloadManager, screenWidth, "法制史");
                            lv_word_list.setAdapter(ShizhangAdapter);

                            // Repeats the onCreate selection logic. As a result, a tab the user
                            // picked by clicking is replaced by the tab matching title, or by the
                            // first list when no other list is visible.
                            hidebutton();
                            initType();
                            if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                                    && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
                                lv_listen_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Any stored subject_type or unit_type other than "2" is sent as "1". For example, a stored
     * "3" or "" becomes "1". On a non-empty 200 response, each item's chapter_id is set to its
     * title and the left year adapter gets the new list.
     */
    private void getFragmentDate() {
        String subject_type = ConfigManager.Instance(this).loadString("subject_type");
        boolean checked = subject_type.equals("2");
        String unit_type = ConfigManager.Instance(this).loadString("unit_type");
        boolean ischecked = unit_type.equals("2");
        if (!checked)
            subject_type = "1";
        if (!ischecked)
            unit_type = "1";
        ServiceFactory.createService("http://www.service.example/", ReviewsService.class)
                .getJurismasterChaptersByYear("YOUR_APP_ID", subject_type.toString(), unit_type.toString())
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
                        if (200 == response.getResult_code() && response.getInfo() != null && response.getInfo().size() > 0) {
                            listFragmentYear =  response.getInfo();
                            for (TestInfo list:listFragmentYear) {
                                list.chapter_id = list.title;
                            }
                            testAdapterYear.setBanners(listFragmentYear);
                            testAdapterYear.notifyDataSetChanged();
                            // Copies the time value from each old YearDate entry onto the new
                            // entry with the same id, so locally kept times survive the refresh.
                            // YearDate must be non-null here, since it is iterated before being
                            // replaced.
                            for (TestInfo testInfo:DataManager.Instance().YearDate) {
                                for (TestInfo testInfo1: response.getInfo()) {
                                    if (testInfo1.id.equals(testInfo.id)){
                                        testInfo1.time=testInfo.time;
                                    }
                                }
                            }
                            DataManager.Instance().YearDate=response.getInfo();
                            if (mZDBHelper == null) {
                                mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                            }
                            // Saves every year entry through ZDBHelper, then posts message 3 so
                            // the adapter re-highlights yeartype using the new data.
                            for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                            }
                            handler.sendEmptyMessageDelayed(3, 100);
                        }
                    }
                });
    }

    /**
     * Returns false when the file is missing or when building or checking the File throws.
     * Otherwise it returns true.
     */
    public boolean fileIsExists(String strFile)
    {
        try
        {
            File f = new File(strFile);
            if (!f.exists())
            {
                return false;
            }
        } catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * Compares canonical paths, which resolves ".." segments and symbolic links. A separator is
     * appended to the base first, so a file under a sibling such as /x/audio2 does not count as
     * inside /x/audio. An IOException yields false.
     */
    private static boolean isInsideDirectory(File base, File file)
    {
        try
        {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Position in DataManager.listYear of the active download. startDownload sets it, and both the
     * handler and the receiver read it.
     */
    int index = 0;

    boolean isDownloading = false;
    /**
     * Names and positions of queued downloads, kept at matching indices in the two lists. They are
     * added together and removed together from the head in handler case 2. A name already queued
     * is not added twice.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    String description;

    private View.OnClickListener   synsButtOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            //微信分享
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this,true,true);
        }
    };

    private void startDownload(final String yaer, final int pos)
    {
        if (!isDownloading)
        {
            String waring="下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！";
            Toast.makeText(QuestionBankTypeActivity.this, waring, 4).show();
            index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();

            isDownloading = true;

            String AudioUrl = ConfigManager.Instance(this).loadString("audiourl");
            if (!AudioUrl.contains("http://"))
            {
                AudioUrl = "http://audio.example/4/";
            }
            final String url = AudioUrl + yaer + ".zip";
            String id = ConfigManager.Instance(this).loadString(yaer);
            // An empty stored id means this zip was never enqueued. In that case the request is
            // made on a worker thread, its id is saved under the key yaer, and polling starts via
            // message 0. Otherwise the saved id is parsed and the existing download restarted.
            if (id.equals(""))
            {
                new Thread()
                {
                    public void run()
                    {
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        // Title and description are both set to yaer. The receiver uses the
                        // "title" extra of the completion broadcast to find <title>.zip.
                        request.setTitle(yaer);

                        long downloadId = mDownloadManager.enqueue(request);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = downloadId;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer, "" + downloadId);
                        handler.sendMessage(msg);
                    }

                }.start();
            } else
            {
                mDownloadManager.restartDownload(Integer.parseInt(id));
            }
            MayuanAdapter.notifyDataSetChanged();
        } else
        {
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            if (!listDownLoading.contains(yaer))
            {
                listDownLoadindex.add(pos);
                listDownLoading.add(yaer);
            }
            String waittingHint="已加入下载列表，请稍后！";
            Toast.makeText(QuestionBankTypeActivity.this, waittingHint, 4).show();
        }
    }
    private DownloadManager mDownloadManager;
    /**
     * Created on the main thread with no explicit looper, so every message below is handled on the
     * UI thread. Message 0 polls progress, message 2 finishes the current download and starts the
     * next queued one, and message 3 updates the year adapter.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // msg.obj carries the download id as a Long. It is turned back into a long
                    // through its string form, because startDownload and the poll itself both send
                    // it this way.
                    final long[] longs = {Long.parseLong(msg.obj.toString())};
                    new Thread()
                    {
                        public void run()
                        {
                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(longs);
                            Cursor cursor = mDownloadManager.query(query);
                            cursor.moveToFirst();
                            // 已经下载的字节数
                            long currentByte = cursor.getLong(9);
                            // 总需下载的字节数
                            long totalByte = cursor.getLong(5);
                            cursor.close();
                            // Re-polls every 1000 ms until the computed percentage reaches 100,
                            // then clears any pending poll. The finish step itself comes from the
                            // receiver's message 2.
                            int per = getProgressValue(totalByte, currentByte);
                            DataManager.Instance().listYear.get(index).Progress = per;
                            if (per != 100)
                            {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = longs[0];
                                handler.sendMessageDelayed(msg, 1000);
                            } else
                            {
                                handler.removeMessages(0);
                            }
                        }
                    }.start();
                    QuestionBankTypeActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            lv_listen_list.getChildAt(index);
                        }
                    });
                    break;
                case 2:
                    // isDownloading is cleared before startDownload is called, so the head of the
                    // queue really starts rather than being queued again. Only after that are its
                    // waiting flag and its entries in both lists removed.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if (listDownLoading.size() > 0)
                    {
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载"+listDownLoading.get(0)+"试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0), listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    QuestionBankTypeActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                        }
                    });
                    break;
                // Uses the last YearDate entry whose year equals yeartype. If none matches, an
                // empty TestInfo is passed. Each entry's year must be non-null for equals to be
                // called on it.
                case 3:
                    TestInfo testInfoYear = new TestInfo ();
                    for (TestInfo temp : DataManager.Instance ().YearDate)
                    {
                        if (temp.year.equals (yeartype))
                        {
                            testInfoYear = temp;
                        }
                    }

                    testAdapterYear.upDateView(yeartype, testInfoYear,yearNumber);
                    break;

                default:
                    break;
            }
        }

    };
    private BroadcastReceiver mReceiver;
    PackageManager pm;

    /**
     * A total of -1 yields 0. The multiplication happens before the division, so integer math
     * keeps precision: a total of 2000 bytes with 500 done gives 500 * 100 / 2000 = 25.
     */
    public int getProgressValue(long total, long current)
    {
        if (total == -1)
        {
            return 0;
        }
        return (int) (current * 100 / total);
    }

    /**
     * Sends the stored phone with the message text. On success, the response's CheckIn is kept in
     * ci. Errors are ignored.
     */
    private void FeedBack(final String mess)
    {
        FeedBackRequest request = new FeedBackRequest (ConfigManager.Instance (this).loadString ("phone"),mess);
        ExeProtocol.exe (request, new ProtocolResponse ()
        {
            @Override
            public void finish (BaseHttpResponse bhr)
            {
                FeedBackResponse response = (FeedBackResponse) bhr;
                ci = response.ci;
            }

            @Override
            public void error ()
            {
            }
        });
    }

    private CheckIn ci;
}
