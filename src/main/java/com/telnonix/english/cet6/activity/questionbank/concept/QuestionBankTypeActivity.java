/*
 * Shows a question bank as two switchable panels: five category lists, each a ListView with its
 * own tab, and a year list with a right-hand companion list. onCreate binds views, reads intent
 * extras, prepares storage and the download receiver, and wires clicks. It then fills the category
 * lists from the DataManager singleton cache, or from five chapter requests when that cache is
 * empty, and also requests the year list, which is merged, cached, saved through ZDBHelper and
 * redrawn by handler message 3. Year zip downloads run one at a time: startDownload queues extra
 * requests, the handler polls progress, and the receiver unzips and sends message 2 to start the
 * next.
 */
package com.telnonix.english.cet6.activity.questionbank.concept;

import android.annotation.SuppressLint;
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

public class QuestionBankTypeActivity extends BasisActivity implements ListView.OnItemClickListener{
    @BindView(R.id.Left_year_type_list)
    public ListView left_year_type_list;
    @BindView(R.id.ll_year_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ll_year_list)
    public ListView ll_year_list;

    @BindView(R.id.year_type_ll)
    public LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public LinearLayout function_type_ll;
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    @BindView(R.id.text_year_type_buttom)
    public TextView text_year_type_buttom;

    @BindView(R.id.ll_function_title_left)
    public LinearLayout ll_function_title_left;

    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;

    @BindView(R.id.lv_listen_list)
    public  ListView lv_listen_list;
    @BindView(R.id.lv_read_list)
    public ListView lv_read_list;
    @BindView(R.id.lv_write_list)
    public ListView lv_write_list;
    @BindView(R.id.lv_trans_list)
    public ListView lv_trans_list;
    @BindView(R.id.lv_word_list)
    public  ListView lv_word_list;
    @BindView(R.id.ig_function_listen)
    public  ImageView ig_function_listen;
    @BindView(R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView(R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView(R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView(R.id.ig_function_word)
    public ImageView ig_function_word;
    @BindView(R.id.icon_function_listen)
    public ImageView icon_function_listen;
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(R.id.icon_function_trans)
    public ImageView icon_function_trans;
    @BindView(R.id.icon_function_word)
    public  ImageView icon_function_word;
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
    @BindView(R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public  LinearLayout ll_function_read;
    @BindView(R.id.ll_function_write)
    public  LinearLayout ll_function_write;
    @BindView(R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView(R.id.ll_function_word)
    public  LinearLayout ll_function_word;

    /**
     * Download client created in prepareDowload from this activity's ContentResolver and package
     * name; used to enqueue, restart and query downloads.
     */
    private DownloadManager mDownloadManager;

    //广播接受者，接收下载状态
    private BroadcastReceiver mReceiver;
    /**
     * Width in pixels of the default display, set in onCreate before ini so each adapter built
     * afterwards receives the real width instead of 0.
     */
    private int screenWidth = 0;
    /**
     * One adapter per category tab, matched to lv_listen_list, lv_read_list, lv_write_list,
     * lv_trans_list and lv_word_list in that order; they are replaced with new instances, not
     * updated, whenever chapter data arrives.
     */
    NewTestLibFragmentAdapter MayuanAdapter,MaozhongteAdapter,ShigangAdapter,SixiuAdapter,ShizhangAdapter;
    /**
     * Left year list adapter, created in ini and later refreshed through setBanners and
     * upDateView.
     */
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;
    /**
     * Backs the left year list; getFragmentDate() replaces this reference with the server list and
     * passes it to testAdapterYear through setBanners, so the adapter is told about the new list
     * explicitly.
     */
    ArrayList<TestInfo> listFragmentYear = new ArrayList<TestInfo>();
    /**
     * Backs the right-hand year list; updateYearList points it at DataManager's ShuXueDate and
     * passes it to testRightAdapter.
     */
    ArrayList<TestInfo> titleRightList= new ArrayList<TestInfo>();
    private final static int EXIT_APP_FRAGMENT = 500;
    /**
     * Flipped by both panel-switch buttons; the buttons set the visibility of year_type_ll and
     * function_type_ll directly rather than from this flag.
     */
    boolean year_type= true;
    private CheckIn ci;
    /**
     * Local copies of the five DataManager category lists; each is cleared and refilled with
     * addAll before a new adapter wraps it, so every adapter is given the activity's own list
     * rather than the DataManager list.
     */
    public ArrayList<TestInfo> listMayuan = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listMaozhongte = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShigang = new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listSixiu= new ArrayList<TestInfo>();
    public ArrayList<TestInfo> listShizhang = new ArrayList<TestInfo>();
    /**
     * Set to 11 or 22 by initType when title is "Assess" or "Visual Basic"; stays 0 otherwise.
     */
    int writeshow=0;
    String type = "listen";
    /**
     * Selected year, matched against each YearDate entry's year by handler message 3; defaults to
     * "2019" and is set in prepareDowload.
     */
    String yeartype = "2019";
    String title = "";
    /**
     * Starts at "1", may be replaced by the id extra in ini, and is then reassigned in both
     * branches of prepareDowload.
     */
    String chapterid = "1";
    TestInfo curTitleInfo;
    ArrayList<String> titleList = new ArrayList<String>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

        }
    };
    String year = "";
    private Context mContext;
    int haoping = 0;
    private long lastFragmentTime = 0;
    String curTitlestr= "";
    /**
     * Description extra of the last download-complete broadcast, placed before the failure text in
     * the toast shown when the zip is missing.
     */
    String description;
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
    /**
     * Setup order matters: ButterKnife.bind must run before any view field is touched, screenWidth
     * must be set before ini builds adapters, and ini must run before prepareDowload, which
     * reassigns chapterid and schedules message 3 that uses testAdapterYear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.concept_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = this;
        ini();
        prepareDowload();
        setView();
        // The cache check looks only at MayuanDate and ShizhangDate; when both are non-empty the
        // other three DataManager lists are copied as well, otherwise all five chapters are
        // requested and the lists fill in as responses arrive.
        if(DataManager.Instance().MayuanDate!=null&&
                DataManager.Instance().MayuanDate.size()>0&&
                DataManager.Instance().ShizhangDate!=null&&
                DataManager.Instance().ShizhangDate.size()>0){
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listMayuan, screenWidth,"MS office");
            lv_listen_list.setAdapter(MayuanAdapter);

            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listMaozhongte, screenWidth,"二级C语言");
            lv_read_list.setAdapter(MaozhongteAdapter);


            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listShigang, screenWidth,"Assess");
            lv_write_list.setAdapter(ShigangAdapter);

            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listSixiu, screenWidth,"Visual Basic");
            lv_trans_list.setAdapter(SixiuAdapter);

            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                    listShizhang, screenWidth,"时政");
            lv_word_list.setAdapter(ShizhangAdapter);

            // Dims every tab and hides all five lists so initType below can highlight only the tab
            // that matches title.
            hidebutton();
        }else{
            // Chapter ids 1 to 5 map to MayuanDate, MaozhongteDate, ShigangDate, SixiuDate and
            // ShizhangDate in getFragmentDate(int).
            for(int i=1;i<6;i++){
                getFragmentDate(i);
            }
        }
        // Runs on every launch, cached or not, so the year list and its local database copy are
        // refreshed each time the screen opens.
        getFragmentDate();
        initType();
        // Publishes a non-empty title to the DataManager singleton; an empty title leaves whatever
        // value it held before.
        if(!TextUtils.isEmpty(title)){
            DataManager.Instance().KaoyanBasetitle = title;
        }
        // The listen list is shown unless title names one of the other four tabs, so an empty or
        // unrecognised title falls back to it. Example: title "" passes all four checks and
        // lv_listen_list becomes visible.
        if(!"二级C语言".equals(title)&&!"Assess".equals(title)
                &&!"Visual Basic".equals(title)&&!"当代".equals(title)){
            lv_listen_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights the tab whose label equals title, using exact, case-sensitive equals. The Assess
     * and Visual Basic branches set writeshow and do not call hidebutton, so they leave the other
     * tabs and lists as they were; the other three branches reset everything first. A title
     * matching no branch changes nothing.
     */
    private void initType() {
        if(!TextUtils.isEmpty(title)&&"MS office".equals(title)){
            hidebutton();
            ig_function_listen.setAlpha(1f);
            tv_function_listen.setAlpha(1f);
            tv_function_listen.setTextSize(14);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title)&&"二级C语言".equals(title)){
            hidebutton();
            ig_function_read.setAlpha(1f);
            tv_function_read.setAlpha(1f);
            tv_function_read.setTextSize(14);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title)&&"Assess".equals(title)){
            writeshow=11;
            ig_function_write.setAlpha(1f);
            tv_function_write.setAlpha(1f);
            tv_function_write.setTextSize(14);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title)&&"Visual Basic".equals(title)){
            writeshow =22;
            ig_function_trans.setAlpha(1f);
            tv_function_trans.setAlpha(1f);
            tv_function_trans.setTextSize(14);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(title)&&"当代".equals(title)){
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
     * Drops pending handler messages of all three codes the handler uses, so no delayed refresh or
     * progress poll queued on the handler reaches views after destruction, and unregisters the
     * receiver that prepareDowload registered.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Points titleRightList at the shared ShuXueDate list and hands that list to the right
     * adapter.
     */
    public void updateYearList(String packName) {
        // 右侧列表显示数学数据
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }
    /**
     * Chooses the initial year and panel from the yeartype extra, starts the download service,
     * builds the audio directory recorded in DataManager.pathRoot, and registers the
     * download-complete receiver.
     */
    private void prepareDowload(){
        // Any yeartype other than 2019, 2018 or 2017 falls into the last branch. Example: "2015"
        // gives yearNumber 3 and yeartype "2016", while chapterid keeps "2015".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))){
            chapterid = getIntent().getStringExtra("yeartype");
            if(chapterid.equals("2019")){
                yearNumber=0;
                yeartype = "2019";
            }else if(chapterid.equals("2018")){
                yearNumber=1;
                yeartype = "2018";
            }else if(chapterid.equals("2017")){
                yearNumber=2;
                yeartype = "2017";
            }else{
                yearNumber=3;
                yeartype = "2016";
            }
            // The handler lives on the main thread, so this refresh of the year adapter can only
            // run after onCreate has returned, and at least 100 ms later.
            handler.sendEmptyMessageDelayed(3, 100);
            // Launching with a year extra shows the year panel; launching without one shows the
            // category panel.
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }else{
            chapterid = "2019";
            yeartype = "2019";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        mDownloadManager = new DownloadManager(this.getContentResolver(),
                this.getPackageName());
        startDownloadService();
        boolean isSDCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        // 确保单例已创建，再设置存储根目录
        DataManager.Instance();
        // This first value is replaced in both branches below.
        DataManager.pathRoot = Environment.getExternalStorageDirectory().getPath() + "/knapp/cet6/audio";    //SD卡根目录
        // Each level is made with mkdir, which creates only the last path component, so knapp,
        // then cet6, then audio must be created in this order. Example: pathRoot ends as <external
        // storage>/knapp/cet6/audio.
        if (isSDCardExist) {
            DataManager.pathRoot = Environment.getExternalStorageDirectory()
                    .toString() + "/knapp";
            File file1 = new File(DataManager.pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            DataManager.pathRoot = file1.toString() + "/cet6";
            File file2 = new File(DataManager.pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }

            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File file3 = new File(DataManager.pathRoot);
            if (!file3.exists()) {
                file3.mkdir();
            }

        } else {

            // Without mounted external storage, the same three levels are built under the system
            // data directory instead.
            DataManager.pathRoot = Environment.getDataDirectory().toString()
                    + "/knapp";
            File file1 = new File(DataManager.pathRoot);
            if (!file1.exists()) {
                file1.mkdir();
            }
            DataManager.pathRoot = file1.toString() + "/cet6";
            File file2 = new File(DataManager.pathRoot);
            if (!file2.exists()) {
                file2.mkdir();
            }

            DataManager.pathRoot = DataManager.pathRoot + "/audio";
            File file3 = new File(DataManager.pathRoot);
            if (!file3.exists()) {
                file3.mkdir();
            }

        }
        // Reacts to each DOWNLOAD_COMPLETE broadcast; the title extra names the zip expected at
        // pathRoot/<title>.zip, which is unpacked into pathRoot.
        mReceiver = new BroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                description = intent.getStringExtra("description");
                // This local title shadows the activity's title field; only the broadcast value is
                // used to build the path.
                String title = intent.getStringExtra("title");
                final String path = DataManager.pathRoot+"/"
                        +title+".zip";
                final String parent = DataManager.pathRoot+"/";
                final File f = new File(path);
                // Stops when the zip path resolves outside pathRoot, for example a title
                // containing ../, before anything is unzipped or deleted.
                if (!isInsideFolder(new File(parent), f)) {
                    return;
                }
                if (f.exists()) {
                    //解压包
                    new Thread() {
                        public void run() {
                            try {

                                ZipPackageTool.unzip(path, parent);
                                f.delete();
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
                    // No zip on disk: shows the failure toast and clears the downloading flags for
                    // the current index without sending message 2, so years still waiting in the
                    // queue are not started here.
                    String downloadFailed = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(context, (description + downloadFailed), Toast.LENGTH_SHORT).show();
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                }
                // Runs right after the unzip thread is started or the failure is reported, so it
                // can come before the unzip finishes.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();

            }
        };
        // Registered here and unregistered in onDestroy; the receiver handles any broadcast
        // carrying this action.
        registerReceiver(mReceiver,
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = this.getPackageManager();
    }
    /**
     * Compares canonical paths, which resolve .. segments, and requires the base path plus a
     * separator as prefix, so neither the base itself nor a sibling such as audio2 counts.
     * Example: base /x/audio and file /x/audio/../a.zip become /x/audio and /x/a.zip, giving
     * false. An IOException while resolving also gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Started each time prepareDowload runs; starting a service that is already running only
     * delivers another start request to it.
     */
    private void startDownloadService(){
        Intent intent =new Intent();
        intent.setClass(this,DownloadService.class);
        startService(intent);
    }
    /**
     * Resets all five tabs to the unselected look (half alpha, 12sp normal text, white indicator)
     * and hides all five lists; callers then restore one tab to full alpha, 14sp bold text and an
     * orange indicator, and show its list.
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
     * Reads the title and id extras only when they are non-empty, so the defaults "" and "1" stand
     * otherwise, then attaches both year adapters to their backing lists, which are still empty at
     * this point.
     */
    public void ini()
    {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            chapterid = getIntent().getStringExtra("id");
        }
        testAdapterYear = new NewYearLibAdapter(this, listFragmentYear, screenWidth,"concept");
        left_year_type_list.setAdapter(testAdapterYear);
        testRightAdapter = new NewYearLibRightAdapter(mContext, titleRightList, screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }
    /**
     * Wires all click handlers; must run after ButterKnife.bind because every target is a bound
     * view.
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
        // Each panel button toggles year_type and swaps panels: this one reveals the category
        // panel, the next one reveals the year panel.
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(year_type){
                    year_type = false;
                }else{
                    year_type=true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);

            }
        });
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(year_type){
                    year_type = false;
                }else{
                    year_type=true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);

            }
        });
        // Each tab handler follows the same pattern: reset with hidebutton, highlight this tab,
        // show its list, then record the tab name in DataManager.KaoyanBasetitle.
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
                DataManager.Instance().KaoyanBasetitle = "MS Office";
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
                DataManager.Instance().KaoyanBasetitle = "二级C语言";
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
                DataManager.Instance().KaoyanBasetitle = "Assess";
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
                DataManager.Instance().KaoyanBasetitle = "Visual Basic";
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
                DataManager.Instance().KaoyanBasetitle = "当代";
            }
        });

        banner_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareButtonProcess();
            }
        });
        // The group key is read from the stored "qun" config string and passed to AccountManager.
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Group = ConfigManager.Instance(mContext).loadString("qun");
                AccountManager.Instace(mContext).joinQQGroup(Group);
            }
        });

    }
    /**
     * Opens the VIP dialog through DialogThridUtils; a ParseException it throws is printed and
     * otherwise ignored.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.show3DaysVipWindowDialog(
                    QuestionBankTypeActivity.this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
    }
    /**
     * Position in DataManager.listYear of the active download; the receiver, the progress poll and
     * message 2 all update that entry.
     */
    int index = 0;
    /**
     * Row position of the selected year passed to upDateView; prepareDowload sets it to a value
     * from 0 to 3.
     */
    int yearNumber = 0;
    /**
     * True while a download is in progress; startDownload queues requests while it is set, and
     * message 2 clears it.
     */
    boolean isDownloading = false;
    /**
     * Parallel queues of year names and their listYear positions, kept in step by adding and
     * removing at the same index.
     */
    ArrayList<String> listDownLoading = new ArrayList<String>();
    ArrayList<Integer> listDownLoadindex = new ArrayList<Integer>();
    private void startDownload(final String yaer, final int pos) {
        if(!isDownloading){
            Toast.makeText(this, "下载试题时会出现卡顿现象，请等待下载完成提示后，进入试题进行学习！",4).show();
            index = pos;
            DataManager.Instance().listYear.get(index).isDownloading = true;
            DataManager.Instance().listYear.get(index).Progress = 0;
            DataManager.Instance().listYear.get(index).isWaiting = false;
            MayuanAdapter.notifyDataSetChanged();
            isDownloading = true;
            String realUrl =  ConfigManager.Instance(this).loadString("audiourl");
            if (!realUrl.contains("http://")){
                realUrl = "http://sounds.example/4/";
            }
            // Example: year "2019" yields <base>2019.zip.
            realUrl += (yaer+".zip");
            final String url = realUrl;
            String downloadid = ConfigManager.Instance(this).loadString(yaer);
            // An empty stored id means this year was never enqueued: the request is built and
            // enqueued off the main thread, its id is saved under the year key for later restarts,
            // and message 0 starts progress polling with that id.
            if(downloadid.equals("")){
                new Thread() {
                    public void run() {
                        Uri resource = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(resource);
                        request.setDestinationInExternalPublicDir("/knapp/cet6/audio", "");
                        request.setDescription(yaer);
                        request.setTitle(yaer);
                        long id = mDownloadManager.enqueue(request);
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = id;
                        ConfigManager.Instance(QuestionBankTypeActivity.this).putString(yaer,""+id);
                        handler.sendMessage(msg);
                    }
                }.start();
            }else{
                // A saved id resumes the earlier download; this path sends no message 0.
                mDownloadManager.restartDownload(Integer.parseInt(downloadid));
            }

            MayuanAdapter.notifyDataSetChanged();
        }else{
            DataManager.Instance().listYear.get(pos).isWaiting = true;
            // A year that is already queued is not added twice, although its entry is still marked
            // as waiting.
            if(!listDownLoading.contains(yaer)){
                listDownLoadindex.add(Integer.valueOf(pos));
                listDownLoading.add(yaer);
            }
            Toast.makeText(this, "已加入下载列表，请稍后！",4).show();
        }
    }
    /**
     * Returns false if the path is missing or if checking it throws; returns true only when
     * File.exists reports the file present.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if(!f.exists()) {
                return false;
            }
        }catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Turns byte counts into a percentage, treating a total of -1 as unknown and returning 0.
     * Multiplying before dividing keeps precision in long arithmetic. Example: total 2000 and
     * loaded 500 give 500*100/2000 = 25.
     */
    public int getProgressValue(long totalLength, long loadedLength) {
        if(totalLength == -1) {
            return 0;
        }
        else {
            return ((int) (loadedLength*100/totalLength));
        }
    }
    /**
     * Assigned at the end of prepareDowload.
     */
    PackageManager pm;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs there; worker threads post to it to reach the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0: 查询下载进度, 2: 解压完成, 3: 刷新年份列表
            switch (msg.what) {
                // Picks the YearDate entry whose year equals yeartype; with several matches the
                // last one wins, and with none an empty TestInfo is passed. testAdapterYear then
                // marks the selection using yearNumber.
                case 3:
                    TestInfo info = new TestInfo();
                    for (TestInfo infoo: DataManager.Instance().YearDate){
                        if(infoo.year.equals(yeartype)){
                            info = infoo;
                        }
                    }
                    testAdapterYear.upDateView(yeartype,info,yearNumber);
                    break;
                // Polling loop: each message queries the download on a new thread, stores the
                // percentage in listYear[index], and reschedules itself one second later until the
                // value reaches 100.
                case 0:
                    final long[] pb1 = {Long.parseLong(msg.obj.toString())}; // 获取唯一id
                    Thread download = new Thread(){
                        public void run(){

                            DownloadManager.Query query = new DownloadManager.Query().setFilterById(pb1);

                            Cursor cursor = mDownloadManager.query(query);
                            cursor.moveToFirst();
                            // Values are read by fixed column position rather than by column name,
                            // so they depend on the provider's column order.
                            long sumBytes = cursor.getLong(5);
                            long curBytes = cursor.getLong(9);
                            cursor.close();
                            int progress = getProgressValue(sumBytes, curBytes);

                            DataManager.Instance().listYear.get(index).Progress = progress;
                            if (progress != 100) {
                                Message msg1 = new Message();
                                msg1.what = 0;
                                msg1.obj = pb1[0];

                                handler.sendMessageDelayed(msg1, 1000);
                            }
                            else {
                                // Reaching 100 ends the loop by dropping any pending message 0.
                                handler.removeMessages(0);

                            }
                        }
                    };
                    download.start();
                    QuestionBankTypeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            View v = lv_listen_list.getChildAt(index);
                        }
                    });

                    break;
                // Runs after each unzip attempt. isDownloading must be cleared before
                // startDownload is called, or the call would queue the year again instead of
                // starting it; after the start, the head of both queues is removed.
                case 2:
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false;
                    if(listDownLoading.size()>0){
                        Toast.makeText(QuestionBankTypeActivity.this, "开始下载"+listDownLoading.get(0)+"试题！", Toast.LENGTH_SHORT).show();
                        startDownload(listDownLoading.get(0),listDownLoadindex.get(0));
                        DataManager.Instance().listYear.get(listDownLoadindex.get(0)).isWaiting = false;
                        listDownLoading.remove(0);
                        listDownLoadindex.remove(0);
                    }
                    QuestionBankTypeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    break;
            }
        }
    };

    /**
     * Sends the stored phone value and the book name through ExeProtocol; on success the CheckIn
     * from the response is kept in ci, and errors are ignored.
     */
    private void FeedBack(String book){
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"), book)
                , new ProtocolResponse() {

                    @Override
                    public void finish(BaseHttpResponse bhr) {
                        FeedBackResponse fdr = (FeedBackResponse) bhr;
                        ci = fdr.ci;
                    }

                    @Override
                    public void error() {

                    }
                });
    }
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };
    /**
     * Fetches the year list on an IO thread and handles the result on the main thread. Only a
     * response with code 200 and a non-empty list changes anything; errors and other codes leave
     * the current lists in place.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://api.example/", ReviewsService.class)
                .getChaptersByYear("10204")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }

                    @Override
                    public void onNext(XinliXueYearResponse xinliXueYearResponse) {
                        if (200 == xinliXueYearResponse.getResult_code()) {
                            if(xinliXueYearResponse.getInfo()!=null
                                    &&xinliXueYearResponse.getInfo().size()>0){
                                listFragmentYear = xinliXueYearResponse.getInfo();

                                for(TestInfo info :listFragmentYear){
                                    // Each year entry uses its year as its chapter id.
                                    info.chapter_id = info.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Copies each cached entry's time onto the new entry with the same
                                // id before the cache is replaced, so locally kept times survive
                                // the refresh.
                                for(TestInfo info : DataManager.Instance().YearDate){
                                    for(TestInfo infoo : xinliXueYearResponse.getInfo()){
                                        if(infoo.id.equals(info.id)){
                                            infoo.time = info.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = xinliXueYearResponse.getInfo();
                                // The helper is created on the first successful response and
                                // reused afterwards.
                                if(mZDBHelper==null){
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                }
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    mZDBHelper.saveListTestInfo(DataManager.Instance().YearDate.get(i));
                                }
                                
                                // Message 3 re-marks the selected year in the fresh list.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }

                        }
                    }
                });
    }
    ZDBHelper mZDBHelper;
    /**
     * Fetches one chapter's items and stores them in the DataManager list for that chapter (1 to
     * 5); any other id stores nothing but still triggers the rebuild. Each successful response
     * rebuilds all five adapters from the DataManager lists, then reapplies tab highlighting and
     * list visibility the same way onCreate does.
     */
    private void getFragmentDate(final int chapterid) {
        ServiceFactory.createService("http://api.example/", ReviewsService.class)
                .getSectionChapters(chapterid+"","10204")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanResponse xinliXuekaoyanResponse) {
                        if (200 == xinliXuekaoyanResponse.getResult_code()) {
                            if(xinliXuekaoyanResponse.getInfo()!=null
                                    &&xinliXuekaoyanResponse.getInfo().size()>0){
                                if(chapterid==1){
                                    DataManager.Instance().MayuanDate = xinliXuekaoyanResponse.getInfo();
                                }else if(chapterid==2){
                                    DataManager.Instance().MaozhongteDate = xinliXuekaoyanResponse.getInfo();
                                }else if(chapterid==3){
                                    DataManager.Instance().ShigangDate = xinliXuekaoyanResponse.getInfo();
                                }else if(chapterid==4){
                                    DataManager.Instance().SixiuDate = xinliXuekaoyanResponse.getInfo();
                                }else if(chapterid==5){
                                    DataManager.Instance().ShizhangDate = xinliXuekaoyanResponse.getInfo();
                                }
                                // All five lists are rebuilt, not only the one just fetched, so
                                // each response refreshes the whole category panel.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listMayuan, screenWidth,"MS Office");
                                lv_listen_list.setAdapter(MayuanAdapter);

                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listMaozhongte, screenWidth,"二级C语言");
                                lv_read_list.setAdapter(MaozhongteAdapter);

                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listShigang, screenWidth,"Assess");
                                lv_write_list.setAdapter(ShigangAdapter);

                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listSixiu, screenWidth,"Visual Basic");
                                lv_trans_list.setAdapter(SixiuAdapter);

                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter = new NewTestLibFragmentAdapter(QuestionBankTypeActivity.this,
                                        listShizhang, screenWidth,"时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // Resets first and then reapplies title, so the rebuild keeps the
                                // selected tab.
                                hidebutton();
                                initType();
                                if(!"二级C语言".equals(title)&&!"Assess".equals(title)
                                        &&!"Visual Basic".equals(title)&&!"当代".equals(title)){
                                    lv_listen_list.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                });
    }
}
