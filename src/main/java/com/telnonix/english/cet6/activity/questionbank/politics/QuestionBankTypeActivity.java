/*
 * Shows a question bank for politics subjects in one of two layouts, a year view or a subject
 * view, picked from the launching intent's extras. onCreate reads a comma-separated chapters extra
 * and then calls ini(), prepareDowload() and setView() in that order: ini() builds the year
 * adapters, prepareDowload() picks the year, prepares the audio folder and registers a
 * download-complete receiver, and setView() wires the buttons. Subject lists already cached in the
 * DataManager singleton fill the five subject ListViews at once. Then one request per chapter id,
 * plus one request for the year list, refreshes them from the server. The chosen subject is kept
 * as one highlighted tab and one visible list; hidebutton() clears both and initType() sets them
 * again from the title field.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.annotation.SuppressLint;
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
import com.telnonix.english.cet6.adapter.other.politics.NewTestLibFragmentAdapter;
import com.telnonix.english.cet6.adapter.other.politics.NewYearLibAdapter;
import com.telnonix.english.cet6.adapter.other.politics.NewYearLibRightAdapter;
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

public class QuestionBankTypeActivity extends BasisActivity implements AdapterView.OnItemClickListener{
    /**
     * Indicator under the second subject tab: orange while that tab is selected, and set back to
     * white by hidebutton().
     */
    @BindView(R.id.icon_function_read)
    public ImageView icon_function_read;
    @BindView(R.id.ls_function_log_title_left)
    public LinearLayout ll_year_title_left;
    @BindView(R.id.ls_function_title_left)
    public LinearLayout ll_function_title_left;
    @BindView(R.id.ls_year_type_list)
    public ListView left_year_type_list;
    /**
     * Right-hand year list, backed by titleRightList through testRightAdapter.
     */
    @BindView(R.id.ls_year_type_rigth_list)
    public ListView ll_year_list;
    @BindView(R.id.my_fav_img)
    public ImageView my_fav_img;
    @BindView(R.id.my_wrong_img)
    public ImageView my_wrong_img;
    @BindView(R.id.my_fav_img1)
    public ImageView my_fav_img1;
    @BindView(R.id.my_wrong_img1)
    public ImageView my_wrong_img1;
    @BindView(R.id.my_1000)
    public ImageView my_1000;
    @BindView(R.id.my_2000)
    public ImageView my_2000;
    @BindView(R.id.year_type_ll)
    public  LinearLayout year_type_ll;
    @BindView(R.id.function_type_ll)
    public  LinearLayout function_type_ll;
    @BindView( R.id.ll_function_listen)
    public LinearLayout ll_function_listen;
    @BindView(R.id.ll_function_read)
    public LinearLayout ll_function_read;
    @BindView( R.id.ll_function_write)
    public LinearLayout ll_function_write;
    @BindView( R.id.ll_function_trans)
    public LinearLayout ll_function_trans;
    @BindView( R.id.ll_function_word)
    public LinearLayout ll_function_word;
    /**
     * Tab icons are shown at alpha 1.0 when their tab is selected and at 0.5 otherwise.
     */
    @BindView( R.id.ig_function_listen)
    public ImageView ig_function_listen;
    @BindView( R.id.ig_function_read)
    public ImageView ig_function_read;
    @BindView( R.id.ig_function_write)
    public ImageView ig_function_write;
    @BindView( R.id.ig_function_trans)
    public ImageView ig_function_trans;
    @BindView( R.id.ig_function_word)
    public ImageView ig_function_word;
    /**
     * Tab labels are drawn at 14sp bold when selected and at 12sp normal weight otherwise.
     */
    @BindView( R.id.tv_function_listen)
    public TextView tv_function_listen;
    @BindView( R.id.tv_function_read)
    public TextView tv_function_read;
    @BindView( R.id.tv_function_write)
    public TextView tv_function_write;
    @BindView( R.id.tv_function_trans)
    public TextView tv_function_trans;
    @BindView( R.id.tv_function_word)
    public TextView tv_function_word;
    @BindView( R.id.icon_function_write)
    public ImageView icon_function_write;
    @BindView(  R.id.icon_function_trans)
    public  ImageView icon_function_trans;
    @BindView(R.id.icon_function_listen)
    public  ImageView icon_function_listen;
    @BindView( R.id.icon_function_word)
    public  ImageView  icon_function_word;
    /**
     * Clicking this button hides the subject layout and shows the year layout.
     */
    @BindView(R.id.text_function_type_buttom)
    public TextView text_function_type_buttom;
    /**
     * Clicking this button hides the year layout and shows the subject layout.
     */
    @BindView(R.id.text_year_type_buttom)
    public  TextView text_year_type_buttom;
    /**
     * The five subject lists, in tab order, show the lists labelled "马原", "毛中特", "史纲", "思修" and
     * "时政". At most one of them is meant to be visible at a time.
     */
    @BindView(R.id.function_lv_listen)
    public ListView lv_listen_list;
    @BindView(R.id.function_lv_read)
    public ListView  lv_read_list;
    @BindView(R.id.function_lv_write)
    public ListView lv_write_list;
    @BindView(R.id.function_lv_trans)
    public ListView lv_trans_list;
    @BindView(R.id.function_lv_word)
    public ListView  lv_word_list;
    /**
     * Banner in the year layout that passes a stored group key to AccountManager.
     */
    @BindView(R.id.banner_ll)
    public LinearLayout banner_ll_year;
    /**
     * Banner in the subject layout that opens the VIP dialog through ShareButtonProcess().
     */
    @BindView(R.id.banner_ll01)
    public LinearLayout banner_ll;
    @BindView(R.id.btn_title_right_toolbar)
    public ImageView btn_title_right_toolbar;
    private static final int EXIT_APP_FRAGMENT = 500;
    private CheckIn ci;
    private Context mContext;
    /**
     * Stays 0 until onCreate reads the display width. Every adapter gets it as a constructor
     * argument, so the adapters must be built after that read.
     */
    private int screenWidth = 0;
    /**
     * Backing list of the left year adapter. getFragmentDate() replaces it with the server's list
     * and passes the new list to the adapter through setBanners.
     */
    ArrayList<TestInfo> listFragmentYear=new ArrayList<>();
    ArrayList<TestInfo> titleRightList = new ArrayList<>();
    NewYearLibAdapter testAdapterYear;
    private NewYearLibRightAdapter testRightAdapter;
    /**
     * Flipped by both layout-switch buttons in setView().
     */
    boolean year_type=true;
    /**
     * Activity-owned copies of the DataManager subject lists. Each is cleared and refilled before
     * a new adapter is built over it, so the cached lists themselves are never handed to an
     * adapter.
     */
    public  ArrayList<TestInfo> listMayuan=new ArrayList<>();
    public  ArrayList<TestInfo> listMaozhongte=new ArrayList<>();
    public  ArrayList<TestInfo> listShigang=new ArrayList<>();
    public  ArrayList<TestInfo> listSixiu=new ArrayList<>();
    public  ArrayList<TestInfo> listShizhang=new ArrayList<>();
    NewTestLibFragmentAdapter MayuanAdapter;
    NewTestLibFragmentAdapter MaozhongteAdapter;
    NewTestLibFragmentAdapter ShigangAdapter;
    NewTestLibFragmentAdapter SixiuAdapter;
    NewTestLibFragmentAdapter ShizhangAdapter;
    /**
     * initType() sets this to 11 for the third tab and 22 for the fourth.
     */
    int writeshow=0;
    String type = "listen";
    /**
     * Year whose entry the handler looks up in DataManager.YearDate and passes to the left year
     * adapter. prepareDowload() overwrites this default.
     */
    String yeartype = "2021";
    /**
     * Chapter ids from the intent. Their positions 0 to 4 map to the five subject slots in
     * getFragmentDate(String).
     */
    private String[] chapters ;
    /**
     * Subject label from the intent's "title" extra. It picks the first highlighted tab in
     * initType() and is stored as DataManager.KaoyanBasetitle.
     */
    String title = "";
    String chapterid = "1";
    ArrayList<String> titleList = new ArrayList<String>();
    private AdapterView.OnItemClickListener ReadOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> arg0, View view,
                                int arg2, long arg3) {
    }
    };
    /**
     * Index into DataManager.listYear that the download receiver resets when an extraction cannot
     * start.
     */
    String year="";
    int haoping=0;
    private long lastFragmentTime = 0;
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(android.widget.AdapterView<?> arg0, final View view,
                                int arg2, long arg3) {
        }
    };
    PackageManager pm ;
    private BroadcastReceiver mReceiver;
    ZDBHelper mZDBHelper;
    int index = 0;
    /**
     * Position passed with yeartype to the year adapter's upDateView. prepareDowload() derives it
     * from the yeartype extra.
     */
    int yearNumber = 0;
    boolean isDownloading = false;
    String description;
    TestInfo curTitleInfo;
    String curTitlestr = "";
    /**
     * Opens a dialog through DialogThridUtils with both boolean flags set to true.
     */
    private View.OnClickListener synsButtOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogThridUtils.showWinxinWindowDialog(QuestionBankTypeActivity.this, true, true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up views by id in the
        // content view.
        setContentView(R.layout.politis_question_type_layout);
        ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in pixels of the default display, passed to every adapter built below.
        screenWidth = dm.widthPixels;
        mContext = this;
        String chapter = getIntent().getStringExtra("chapters");
        // The extra is a comma-separated id list; for example "7,8,9" splits into three ids, which
        // fill only the first three subject slots in getFragmentDate(String).
        chapters = chapter.split(",");
        // ini() must run before prepareDowload(), because prepareDowload() posts message 3 and the
        // handler then calls testAdapterYear, which ini() creates.
        ini();
        // Picks the year and layout, creates the audio folder and registers the download receiver
        // that onDestroy unregisters.
        prepareDowload();
        setView();
        // Shows subject lists cached by an earlier visit right away, before any network reply
        // arrives. The condition tests only the first and fifth cached lists.
        if (null !=DataManager.Instance().MayuanDate&&DataManager.Instance().MayuanDate.size()>0&&null !=DataManager.Instance().ShizhangDate&&DataManager.Instance().ShizhangDate.size()>0){
            listMayuan.clear();
            listMayuan.addAll(DataManager.Instance().MayuanDate);
            MayuanAdapter  = new NewTestLibFragmentAdapter
                    (QuestionBankTypeActivity.this,
                            listMayuan,
                            screenWidth,
                            "马原");
            // Each adapter is given a fixed subject label along with its list and the screen
            // width.
            lv_listen_list.setAdapter(MayuanAdapter);
            listMaozhongte.clear();
            listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
            MaozhongteAdapter  = new NewTestLibFragmentAdapter
                    (QuestionBankTypeActivity.this,
                            listMaozhongte,
                            screenWidth,
                            "毛中特");
            lv_read_list.setAdapter(MaozhongteAdapter);
            listShigang.clear();
            listShigang.addAll(DataManager.Instance().ShigangDate);
            ShigangAdapter  = new NewTestLibFragmentAdapter
                    (QuestionBankTypeActivity.this,
                            listShigang,
                            screenWidth,
                            "史纲");
            lv_write_list.setAdapter(ShigangAdapter);
            listSixiu.clear();
            listSixiu.addAll(DataManager.Instance().SixiuDate);
            SixiuAdapter  = new NewTestLibFragmentAdapter
                    (QuestionBankTypeActivity.this,
                            listSixiu,
                            screenWidth,
                            "思修");
            lv_trans_list.setAdapter(SixiuAdapter);
            listShizhang.clear();
            listShizhang.addAll(DataManager.Instance().ShizhangDate);
            ShizhangAdapter  = new NewTestLibFragmentAdapter
                    (QuestionBankTypeActivity.this,
                            listShizhang,
                            screenWidth,
                            "时政");
            lv_word_list.setAdapter(ShizhangAdapter);
            // Clears every tab style and hides all five lists so that initType() can choose the
            // one to show.
            hidebutton();
        }
        // Sends one request per chapter id. Replies may arrive in any order, and each reply
        // rebuilds all five subject adapters.
        for (int i =0;i<chapters.length;i++){
            getFragmentDate(chapters[i]);
        }
        // Separate request for the year list, which feeds the left-hand list and
        // DataManager.YearDate.
        getFragmentDate();
        initType();
        if (!TextUtils.isEmpty(title)){
            // Writes the same shared field that the tab click handlers write, so later screens
            // read the subject chosen here.
            DataManager.Instance().KaoyanBasetitle = title;
        }
        // This runs after initType(): the first subject list is shown when no other list is.
        if (lv_read_list.getVisibility() != View.VISIBLE && lv_write_list.getVisibility() != View.VISIBLE
                && lv_trans_list.getVisibility() != View.VISIBLE && lv_word_list.getVisibility() != View.VISIBLE)
            lv_listen_list.setVisibility(View.VISIBLE);
    }
    /**
     * Compares title with five fixed labels and highlights the matching tab and its list; if
     * nothing matches, nothing changes. Example: title "毛中特" clears all tabs, raises the second
     * icon and label to alpha 1, sets the label to 14sp bold, turns its indicator orange and shows
     * lv_read_list. Only the first, second and fifth branches call hidebutton() first; the third
     * and fourth set writeshow instead.
     */
    private void initType(){
        if (!TextUtils.isEmpty(title)&& "马原".equals(title)) {
            hidebutton();
            ig_function_listen.setAlpha(1.0f);
            tv_function_listen.setAlpha(1.0f);
            tv_function_listen.setTextSize(14.0f);
            tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_listen_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&& "毛中特".equals(title)) {
            hidebutton();
            ig_function_read.setAlpha(1.0f);
            tv_function_read.setAlpha(1.0f);
            tv_function_read.setTextSize(14.0f);
            tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_read_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)&&"史纲".equals(title)) {
            writeshow=11;
            ig_function_write.setAlpha(1.0f);
            tv_function_write.setAlpha(1.0f);
            tv_function_write.setTextSize(14.0f);
            tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_write_list.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && "思修".equals(title)) {
            writeshow=22;
            ig_function_trans.setAlpha(1.0f);
            tv_function_trans.setAlpha(1.0f);
            tv_function_trans.setTextSize(14.0f);
            tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_trans_list.setVisibility(View.VISIBLE);
        }
        // This branch matches "当代", the same string the fifth tab's click handler stores.
        if (!TextUtils.isEmpty(title) && "当代".equals(title)) {
            hidebutton();
            ig_function_word.setAlpha(1.0f);
            tv_function_word.setAlpha(1.0f);
            tv_function_word.setTextSize(14.0f);
            tv_function_word.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            icon_function_word.setBackgroundColor(getResources().getColor(R.color.orange));
            lv_word_list.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onDestroy() {
        // Removes pending messages 0, 2 and 3 so the handler does not run after the activity is
        // gone. Message 3 comes from prepareDowload() and the year reply, and message 2 from the
        // unzip thread.
        handler.removeMessages(0);
        handler.removeMessages(2);
        handler.removeMessages(3);
        // Pairs with the single registerReceiver call in prepareDowload(), which onCreate always
        // reaches before the activity can be destroyed.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
    /**
     * Swaps the right-hand list for DataManager.ShuXueDate through the adapter's setBanners;
     * packName is not read.
     */
    public void updateYearList(String packName){
        titleRightList = DataManager.Instance().ShuXueDate;
        testRightAdapter.setBanners(titleRightList);
    }
    private void prepareDowload()
    {
        // A non-empty "yeartype" extra opens the year layout; without it the subject layout is
        // shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("yeartype"))) {
            chapterid = getIntent().getStringExtra("yeartype");
            // Maps the year to a position: "2022" gives 0, "2021" gives 1 and "2020" gives 2. Any
            // other value, for example "2019", gives yearNumber 3 with yeartype "2022".
            if (chapterid.equals("2022")){
                yearNumber = 0;
                yeartype="2022";
            }else if (chapterid.equals("2021")){
                yearNumber = 1;
                yeartype="2021";
            }else if (chapterid.equals("2020")){
                yearNumber = 2;
                yeartype="2020";
            }else {
                yearNumber = 3;
                yeartype="2022";
            }
            // The 100 ms delay makes message 3 run after onCreate has returned, by which time
            // ini() has built testAdapterYear.
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.VISIBLE);
            function_type_ll.setVisibility(View.GONE);
        }else {
            // Without a year extra, the year is "2021" with position 0, and the subject layout is
            // the one shown.
            chapterid = "2021";
            yeartype="2021";
            yearNumber = 0;
            handler.sendEmptyMessageDelayed(3, 100);
            year_type_ll.setVisibility(View.GONE);
            function_type_ll.setVisibility(View.VISIBLE);
        }
        // 判断sd卡是否存在
        boolean isCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Default value; both branches below overwrite pathRoot.
        DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory().getPath() +"/knapp/cet6/audio";
        if (isCardExist)
        {
            // File.mkdir creates only one level, so knapp, cet6 and audio are created one after
            // another. pathRoot ends as the storage root plus "/knapp/cet6/audio".
            DataManager.Instance().pathRoot = Environment.getExternalStorageDirectory() + "/knapp";
            File sdT = new File(DataManager.Instance().pathRoot);
            if (!sdT.exists())
            {
                sdT.mkdir();
            }
            DataManager.Instance().pathRoot = sdT + "/" + "cet6";
            File sdT1 = new File(DataManager.Instance().pathRoot);
            if (!sdT1.exists())
            {
                sdT1.mkdir();
            }
            DataManager.Instance().pathRoot =DataManager.Instance().pathRoot+ "/" + "audio";
            File sdT2 = new File(DataManager.Instance().pathRoot);
            if (!sdT2.exists())
            {
                sdT2.mkdir();
            }
        }else
        {
            // When external storage is not mounted, the same three folders are built under the
            // data directory instead.
            DataManager.Instance().pathRoot = Environment.getDataDirectory() + "/knapp";
            File sdT = new File(DataManager.Instance().pathRoot);
            if (!sdT.exists())
            {
                sdT.mkdir();
            }
            DataManager.Instance().pathRoot = sdT + "/" + "cet6";
            File sdT1 = new File(DataManager.Instance().pathRoot);
            if (!sdT1.exists())
            {
                sdT1.mkdir();
            }
            DataManager.Instance().pathRoot =DataManager.Instance().pathRoot+ "/" + "audio";
            File sdT2 = new File(DataManager.Instance().pathRoot);
            if (!sdT2.exists())
            {
                sdT2.mkdir();
            }
        }
        // On each download-complete broadcast, takes the "title" extra to find
        // pathRoot/<title>.zip. The zip is extracted into pathRoot on a background thread, and the
        // receiver then deletes the archive and posts message 2.
        mReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context arg0, Intent intent)
            {
                Toast.makeText(arg0, "开始解压已下载文件!", Toast.LENGTH_SHORT).show();
                // Kept in a field so the failure toast can name the item that was downloaded.
                description = intent.getStringExtra("description");
                String title = intent.getStringExtra("title");
                final String zipPath = DataManager.Instance().pathRoot+"/" + title + ".zip";
                final String unZipPath = DataManager.Instance().pathRoot + "/";
                final File zipFile = new File(zipPath);
                // Extraction starts only if the zip's canonical path lies inside pathRoot and the
                // file exists. For example, a title of "../x" resolves outside the folder and
                // takes the failure branch.
                if (isInsideFolder(zipFile, unZipPath) && zipFile.exists())
                {
                    // Unzipping is disk I/O, so it runs off the main thread. The handler is the
                    // route back to the UI thread.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                ZipPackageTool.unzip(zipPath, unZipPath);
                                zipFile.delete();
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                // On an I/O error, the archive is not deleted and no message is
                                // posted.
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
                else
                {
                    String failText = getResources().getString(R.string.notification_download_failed);
                    Toast.makeText(arg0, description + failText, Toast.LENGTH_SHORT).show();
                    // Marks the listYear entry at index as no longer downloading, and clears this
                    // activity's own flag as well.
                    DataManager.Instance().listYear.get(index).isDownloading = false;
                    isDownloading = false ;
                }
                // Runs on every broadcast, without waiting for the background extraction to
                // finish.
                if (MayuanAdapter != null)
                    MayuanAdapter.notifyDataSetChanged();
            }
        };
        // This action string is the value of DownloadManager.ACTION_DOWNLOAD_COMPLETE. The
        // receiver is unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        pm = getPackageManager();
    }
    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the prefix test. A
     * separator is appended so that a sibling such as "/a/audio2/x.zip" does not pass for folder
     * "/a/audio". If resolving either path throws IOException, the method returns false.
     */
    private boolean isInsideFolder(File file, String folder) {
        try {
            String base = new File(folder).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Starts DownloadService with an explicit intent.
     */
    private void startDownloadService()
    {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }
    /**
     * Sets all five tabs to the unselected style (alpha 0.5, 12sp, normal weight, white indicator)
     * and hides all five lists. It also hides the fifth label and its indicator, and nothing in
     * this class makes them visible again.
     */
    private void hidebutton(){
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
        tv_function_word.setVisibility(View.GONE);
        icon_function_word.setVisibility(View.GONE);
        lv_listen_list.setVisibility(View.GONE);
        lv_read_list.setVisibility(View.GONE);
        lv_write_list.setVisibility(View.GONE);
        lv_trans_list.setVisibility(View.GONE);
        lv_word_list.setVisibility(View.GONE);
    }
    /*
    初始化数据
     */
    public void ini(){
        // Empty or missing extras leave the field defaults in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            // prepareDowload() runs after ini() and assigns chapterid in both of its branches, so
            // this value is overwritten.
            chapterid = getIntent().getStringExtra("id");
        }
        // Starts over the still-empty listFragmentYear; the year reply later swaps in the server
        // list through setBanners.
        testAdapterYear = new NewYearLibAdapter
                (QuestionBankTypeActivity.this,
                        listFragmentYear,
                        screenWidth,"politics");
        left_year_type_list.setAdapter(testAdapterYear);
        // Relies on mContext, which onCreate sets before calling ini().
        testRightAdapter = new NewYearLibRightAdapter
                (mContext,
                        titleRightList,
                        screenWidth);
        ll_year_list.setAdapter(testRightAdapter);
    }
    /*
    设置相关监听事件
     */
    @SuppressLint("NewApi")
    public void setView(){
        // Both layouts have their own back area, and each one closes the activity.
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
        text_year_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag only toggles; the layout shown depends solely on which button was
                // clicked.
                if (year_type){
                    year_type = false;
                }else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.GONE);
                function_type_ll.setVisibility(View.VISIBLE);
            }
        });
        text_function_type_buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (year_type){
                    year_type = false;
                }else {
                    year_type = true;
                }
                year_type_ll.setVisibility(View.VISIBLE);
                function_type_ll.setVisibility(View.GONE);
            }
        });
        // Each tab handler first clears every tab with hidebutton() and then highlights its own.
        // It also stores its subject label in DataManager.KaoyanBasetitle for other screens to
        // read.
        ll_function_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_listen.setAlpha(1.0f);
                tv_function_listen.setAlpha(1.0f);
                tv_function_listen.setTextSize(14.0f);
                tv_function_listen.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_listen.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_listen_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "马原";
            }
        });
        ll_function_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_read.setAlpha(1.0f);
                tv_function_read.setAlpha(1.0f);
                tv_function_read.setTextSize(14.0f);
                tv_function_read.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_read.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_read_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "毛中特";
            }
        });
        ll_function_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_write.setAlpha(1.0f);
                tv_function_write.setAlpha(1.0f);
                tv_function_write.setTextSize(14.0f);
                tv_function_write.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_write.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_write_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "史纲";
            }
        });
        ll_function_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_trans.setAlpha(1.0f);
                tv_function_trans.setAlpha(1.0f);
                tv_function_trans.setTextSize(14.0f);
                tv_function_trans.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                icon_function_trans.setBackgroundColor(getResources().getColor(R.color.orange));
                lv_trans_list.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanBasetitle = "思修";
            }
        });
        ll_function_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidebutton();
                ig_function_word.setAlpha(1.0f);
                tv_function_word.setAlpha(1.0f);
                tv_function_word.setTextSize(14.0f);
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
        banner_ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the value stored under the key "qun" and passes it to
                // AccountManager.joinQQGroup. The year-banner handler here and the toolbar handler
                // below do the same thing.
                String qqKey = "qun";
                String key = ConfigManager.Instance(mContext).loadString(qqKey);
                AccountManager.Instace(mContext).joinQQGroup(key);
            }
        });
        btn_title_right_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qqKey = "qun";
                String key = ConfigManager.Instance(mContext).loadString(qqKey);
                AccountManager.Instace(mContext).joinQQGroup(key);
            }
        });
        my_fav_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored phone is taken to mean no one is logged in, so the login flow
                // opens instead of the favourites screen.
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else  {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_fav_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else  {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyFavQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login check as the favourites buttons, but it opens the wrong-question
                // screen.
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else  {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_wrong_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ConfigManager.Instance(mContext).loadString("phone");
                if (phone.equals("")) {
                    AccountManager.Instace(mContext).Login(mContext);
                } else  {
                    Intent intent = new Intent();
                    intent.setClass(mContext, MyWrongQuestionActivity.class);
                    intent.putExtra("appid", "YOUR_APP_ID");
                    startActivity(intent);
                }
            }
        });
        my_1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MoreQuestionBankActivity with no extras.
                Intent intent = new Intent(mContext,MoreQuestionBankActivity.class);
                startActivity(intent);
            }
        });
        my_2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, YatiQuestionBankActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Required by AdapterView.OnItemClickListener; no item clicks are handled here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    public void ShareButtonProcess() {
        try {
            // The dialog call may throw ParseException, which is printed rather than passed on.
            DialogThridUtils.show3DaysVipWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    /* ========== 检测文件是否存在======== */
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
    //得到进度条长度 进度0—100
    public int getProgressValue(long total_bytes, long current_progress) {
        // -1 means the total size is unknown; 0 would divide by zero
        if (total_bytes == -1 || total_bytes == 0)
            return 0;
        // Multiplying before dividing keeps precision in long arithmetic. For example, 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        return (int) (current_progress * 100 / total_bytes);
    }
    // 请求反馈接口
    private void FeedBack(String openTime) {
        // Sends the stored phone and openTime to the feedback request. A successful reply stores
        // its ci value, and errors are ignored.
        ExeProtocol.exe(new FeedBackRequest(ConfigManager.Instance(this).loadString("phone"),openTime), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                FeedBackResponse resp = (FeedBackResponse) bhr;
                ci = resp.ci;
            }
            @Override
            public void error() {
            }
        });
    }

    /**
     * Created on the main thread, so messages posted from the unzip thread are handled on the UI
     * thread. handleMessage acts only on what == 3.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what == 3)
            {
                TestInfo testInfo = new TestInfo();
                // The loop keeps the last entry whose year equals yeartype. If there is no match,
                // an empty TestInfo is passed instead. For example, with two entries for "2021",
                // the second one wins.
                for (TestInfo ti :DataManager.Instance().YearDate){
                    if (ti.year.equals(yeartype)){
                        testInfo = ti;
                    }
                }
                testAdapterYear.upDateView(yeartype,testInfo,yearNumber);
            }
        }
    };
    /**
     * Requests the chapter list by year on the I/O scheduler and delivers it on the main thread,
     * because onNext touches adapters and views.
     */
    private void getFragmentDate() {
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class)
                .getChaptersByYear("YOUR_APP_ID")
                // 在线程中执行
                .subscribeOn(Schedulers.io())
                // 在UI线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XinliXueYearResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors, including an unknown host, leave the current lists and cache
                        // unchanged.
                        if(e instanceof UnknownHostException){
                        }
                    }
                    @Override
                    public void onNext(XinliXueYearResponse response) {

                        // Only a result code of 200 with a non-empty info list changes any state.
                        if (200 == response.getResult_code()) {
                            if(response.getInfo() != null && response.getInfo().size() != 0)
                            {
                                listFragmentYear = response.getInfo();
                                for (TestInfo testInfo : listFragmentYear){
                                    // The year is copied into chapter_id so that later code keyed
                                    // on chapter_id sees the year.
                                    testInfo.chapter_id = testInfo.year;
                                }
                                testAdapterYear.setBanners(listFragmentYear);
                                testAdapterYear.notifyDataSetChanged();
                                // Copies time from cached YearDate entries to new entries with the
                                // same id, so locally held times survive the refresh. This must
                                // run before YearDate is replaced on the next line.
                                for (TestInfo ti2 :DataManager.Instance().YearDate){
                                    for (TestInfo ti3 :response.getInfo()){
                                        if (ti3.id.equals(ti2.id)){
                                            ti3.time = ti2.time;
                                        }
                                    }
                                }
                                DataManager.Instance().YearDate = response.getInfo();
                                // The database helper is created lazily on the first successful
                                // reply and reused after that.
                                if (null ==mZDBHelper)
                                    mZDBHelper = new ZDBHelper(QuestionBankTypeActivity.this);
                                for (int i = 0; i < DataManager.Instance().YearDate.size(); i++) {
                                    TestInfo info = DataManager.Instance().YearDate.get(i);
                                    // Every entry of the new year list is written to the database
                                    // through saveListTestInfo.
                                    mZDBHelper.saveListTestInfo(info);
                                }
                                // Message 3 runs again so that the year adapter highlights
                                // yeartype against the new YearDate.
                                handler.sendEmptyMessageDelayed(3, 100);
                            }
                        }
                    }
                });
    }
    /**
     * Fetches one chapter's sections. The index of id within chapters picks which DataManager
     * subject list is replaced.
     */
    private void getFragmentDate(String id) {
        ServiceFactory.createService("http://www.exam-service.example/", ReviewsService.class)
                .getSectionChapters(""+id,"YOUR_APP_ID")
                // 在线程中执行
                .subscribeOn(Schedulers.io())
                // 在UI线程执行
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
                    public void onNext(TextKaoyanResponse response) {
                        if (200 == response.getResult_code()) {
                            if(response.getInfo() != null && response.getInfo().size() != 0)
                            {
                                // Each slot is checked separately, so an id that appears at
                                // several positions fills several slots, and an id found at no
                                // position fills none.
                                if (chapters.length>0&&id.equals(chapters[0])){
                                    DataManager.Instance().MayuanDate = response.getInfo();
                                }
                                if (chapters.length>1&&id.equals(chapters[1])){
                                    DataManager.Instance().MaozhongteDate = response.getInfo();
                                }
                                if (chapters.length>2&&id.equals(chapters[2])){
                                    DataManager.Instance().ShigangDate = response.getInfo();
                                }
                                if (chapters.length>3&&id.equals(chapters[3])){
                                    DataManager.Instance().SixiuDate = response.getInfo();
                                }
                                if (chapters.length>4&&id.equals(chapters[4])){
                                    DataManager.Instance().ShizhangDate = response.getInfo();
                                }
                                // Rebuilds all five adapters from DataManager, not just the one
                                // that changed. Each reply therefore shows every list as cached so
                                // far.
                                listMayuan.clear();
                                listMayuan.addAll(DataManager.Instance().MayuanDate);
                                MayuanAdapter  = new NewTestLibFragmentAdapter
                                        (QuestionBankTypeActivity.this,
                                                listMayuan,
                                                screenWidth,
                                                "马原");
                                lv_listen_list.setAdapter(MayuanAdapter);
                                listMaozhongte.clear();
                                listMaozhongte.addAll(DataManager.Instance().MaozhongteDate);
                                MaozhongteAdapter  = new NewTestLibFragmentAdapter
                                        (QuestionBankTypeActivity.this,
                                                listMaozhongte,
                                                screenWidth,
                                                "毛中特");
                                lv_read_list.setAdapter(MaozhongteAdapter);
                                listShigang.clear();
                                listShigang.addAll(DataManager.Instance().ShigangDate);
                                ShigangAdapter  = new NewTestLibFragmentAdapter
                                        (QuestionBankTypeActivity.this,
                                                listShigang,
                                                screenWidth,
                                                "史纲");
                                lv_write_list.setAdapter(ShigangAdapter);
                                listSixiu.clear();
                                listSixiu.addAll(DataManager.Instance().SixiuDate);
                                SixiuAdapter  = new NewTestLibFragmentAdapter
                                        (QuestionBankTypeActivity.this,
                                                listSixiu,
                                                screenWidth,
                                                "思修");
                                lv_trans_list.setAdapter(SixiuAdapter);
                                listShizhang.clear();
                                listShizhang.addAll(DataManager.Instance().ShizhangDate);
                                ShizhangAdapter  = new NewTestLibFragmentAdapter
                                        (QuestionBankTypeActivity.this,
                                                listShizhang,
                                                screenWidth,
                                                "时政");
                                lv_word_list.setAdapter(ShizhangAdapter);
                                // Rebuilding leaves the tab styles unchanged, so the selection is
                                // reapplied here: hidebutton() first clears every tab and list,
                                // then initType() highlights the tab for the title. If no list is
                                // shown after that, the first subject list is shown.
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
