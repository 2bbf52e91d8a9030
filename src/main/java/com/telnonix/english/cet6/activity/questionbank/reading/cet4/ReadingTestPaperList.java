/*
 * Shows a list of reading exam passages from a shared in-memory title list, with a banner carousel
 * above it. onCreate sizes the banner area to the screen width, picks one random banner from
 * DataManager, reads the intent extras and logs a page-view statistic. Each onResume re-reads the
 * title list from DataManager and rebuilds the list, calling findView before setView because
 * setView uses the views that findView binds. Tapping a real title loads that title's answers,
 * texts and explanations into DataManager and opens ReadingQuestionDetail. Three extra rows after
 * the titles open a share dialog, a QQ group or a recommended-course ad.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.adapter.questionbank.TestRAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.TitleInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Helper;
import com.telnonix.english.cet6.sqlite.cet4.TLDBRCet4Helper;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity itself is registered as the banner ViewFlow's item click listener in onCreate.
 */
public class ReadingTestPaperList extends BasisActivity implements
        AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView titleListViewA;// 标题列表
    private Button backButton;// 返回按钮
    private Button btn_title_left;
    private TextView tv_title_name;
    private Button btn_title_right;

    private TextView testTitleTextView;
    String year = "";
    String title = "";
    String root = "";
    int index = 0;
    private TestRAdapter testAdapterA;// A/B卷列表Adapter

    private ViewFlipper container;
    /**
     * Shared reference taken from DataManager on every resume; list positions below its size map
     * straight to it, and the extra rows sit at offsets past its size.
     */
    private ArrayList<TitleInfo> titleList;
    private int curView = 0;// 当前选项卡
    private TLDBCet4Helper cet4dbHelper;
    String testTitleString = "";

    private ViewFlow viewFlow;
    private FrameLayout framelayout;
    private BannerAdapter bannerAdapter;
    private int screenWidth = 0;
    /**
     * Gets at most one entry, picked at random in onCreate; stays empty when DataManager holds no
     * banners.
     */
    private ArrayList<Banner> listBanner = new ArrayList<Banner>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testr);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        mContext = ReadingTestPaperList.this;
        if (null == cet4dbHelper) {
            cet4dbHelper = new TLDBCet4Helper(ReadingTestPaperList.this);
        }

        // 轮播
        if (DataManager.Instance().myBannerClassList.size() > 0) {
            // rand.nextInt(n) gives an index in [0, n), so with 4 banners any of indexes 0 to 3
            // can be shown; the guard above keeps n from being 0, which nextInt would reject.
            Random rand = new Random();
            int cc = rand.nextInt(DataManager.Instance().myBannerClassList.size());
            this.listBanner.add(DataManager.Instance().myBannerClassList.get(cc));
        }
        bannerAdapter = new BannerAdapter(getApplicationContext());
        bannerAdapter.setBanners(listBanner);

        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams params = framelayout.getLayoutParams();
        // Keeps a 640:360 aspect ratio and multiplies before dividing so integer division does not
        // truncate early; a 1080-pixel width gives 1080*360/640 = 607 pixels of height.
        params.height = screenWidth * 360 / 640;
        params.width = screenWidth;
        framelayout.setLayoutParams(params);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        // The side buffer follows the banner count, which is 0 or 1 here.
        viewFlow.setmSideBuffer(listBanner == null ? 0 : listBanner.size());
        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setSelection(0);
        // Auto-scrolling only runs with more than one banner, and listBanner gets at most one
        // entry in this method, so the timer is stopped on this path.
        if (listBanner != null && listBanner.size() > 1) {
            indic.setVisibility(View.VISIBLE);
            viewFlow.setFlowIndicator(indic);
            viewFlow.startAutoFlowTimer();
        } else {
            viewFlow.stopAutoFlowTimer();
        }

        viewFlow.setAdapter(bannerAdapter);
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (null != bannerAdapter) {
                    Banner banner = bannerAdapter.getItem(position);
                    if (null != banner) {
                        // Keeps the caption under the carousel in step with the banner now on
                        // screen.
                        tv_indic_lable.setText(banner.name);
                    }
                }
            }
        });
        // This overrides the visibility set above: the indicator is hidden only for exactly one
        // banner and is shown for zero or several.
        if (listBanner.size() == 1) {
            indic.setVisibility(View.GONE);
        } else {
            indic.setVisibility(View.VISIBLE);
        }
        viewFlow.setOnItemClickListener(this);

        Intent intent = ReadingTestPaperList.this.getIntent();
        // Read here for the statistics record; onResume reads the same extras again before
        // building the list.
        title = intent.getStringExtra("packName");
        year = intent.getStringExtra("year");

        // 统计埋点
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "ReadingTestPaperList";
        userCountInfo.page_name = "阅读真题题目列表";
        userCountInfo.from_page_code = "RTestLib";
        userCountInfo.from_page_name = "阅读真题列表";
        // The position index is the one the previous page stored in DataManager when the user
        // tapped into this screen.
        userCountInfo.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" + ConfigManager.Instance(ReadingTestPaperList.this).loadString("channel");
        userCountInfo.content_type = "test_content_list";
        userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
        userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;

        // Logged once per activity creation, not on each resume.
        ApplicationUIUtils.setPageStatslog(userCountInfo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(this, DownloadService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContext = ReadingTestPaperList.this;
        // Reloaded on each resume so changes to the shared list show up when returning to this
        // screen.
        titleList = DataManager.Instance().titleInfoList;
        Intent intent = ReadingTestPaperList.this.getIntent();
        title = intent.getStringExtra("packName");
        year = intent.getStringExtra("year");
        // Order matters: setView attaches adapters and listeners to the views that findView binds.
        findView();
        setView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查找控件并初始化标题栏
     */
    public void findView() {
        titleListViewA = (ListView) findViewById(R.id.test_listA);
        // backButton and btn_title_left are bound to the same view id.
        backButton = (Button) findViewById(R.id.btn_title_left);
        testTitleTextView = (TextView) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // The right title button is set invisible, so its download listener cannot be tapped.
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.downloadall);
        ((Button) findViewById(R.id.btn_title)).setText(title);

    }

    /**
     * 为控件赋值
     */
    public void setView() {
        ArrayList<TitleInfo> listViewInfoList = null;
        listViewInfoList = new ArrayList<TitleInfo>();
        // Copying into a new list lets the extra rows be appended without changing the shared
        // DataManager list.
        listViewInfoList.addAll(titleList);

        TitleInfo titleInfo = new TitleInfo();
        titleInfo.PartType = -1;
        TitleInfo titleInfo1 = new TitleInfo();
        titleInfo1.PartType = -2;
        TitleInfo titleInfo2 = new TitleInfo();
        titleInfo2.PartType = -3;
        // Markers are appended in the order -3, -1, -2 after the real titles. With 5 titles,
        // positions 5, 6 and 7 hold them, and the click listener sends these to the share dialog,
        // the QQ group and the course ad.
        listViewInfoList.add(titleInfo2);
        listViewInfoList.add(titleInfo);
        listViewInfoList.add(titleInfo1);

        testAdapterA = new TestRAdapter(this, listViewInfoList);

        titleListViewA.setAdapter(testAdapterA);
        titleListViewA.setOnItemClickListener(titleOnItemClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);

        btn_title_right.setOnClickListener(downOnClickListener);

    }

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
            }
        }
    };

    /**
     * 考卷列表项Item监听
     */
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions past the last real title are the appended marker rows; with 5 titles,
            // positions 0 to 4 are passages and 5 to 7 are the extras.
            if (position > titleList.size() - 1) {

                if (position == titleList.size()) {
                    // 微信微博弹框
                    DialogThridUtils.showWinxinWindowDialog(ReadingTestPaperList.this, true,
                            true);
                } else if (position == titleList.size() + 1) {
                    // 加qq
                    String qunURL = ConfigManager.Instance(ReadingTestPaperList.this)
                            .loadString("qun");
                    AccountManager.Instace(ReadingTestPaperList.this).joinQQGroup(
                            qunURL);
                } else if (position == titleList.size() + 2) {
                    // 专业推荐广告位
                    toClassDetils();
                }
            } else {
                // The title number keys the lookups in the reading database, and the results are
                // written to DataManager before the detail screen is started.
                TitleInfo info = titleList.get(position);
                int titleNum = info.TitleNum;
                String PartType = info.year;
                TLDBRCet4Helper rcet4Helper = new TLDBRCet4Helper(mContext);
                DataManager.Instance().anwserList = rcet4Helper
                        .getAnswers(titleNum);
                DataManager.Instance().textList = rcet4Helper.geTexts(titleNum);
                DataManager.Instance().rExplains = rcet4Helper
                        .getExplains(titleNum);

                Intent intent = new Intent();
                intent.setClass(mContext, ReadingQuestionDetail.class);
                intent.putExtra("position", position);
                intent.putExtra("year", year);
                // The screen title joins the pack name and the passage number; PackName "Paper A"
                // with PartType 2 gives "Paper A-第2篇".
                intent.putExtra("title", info.PackName + "-第" + info.PartType+ "篇");

                DataManager.Instance().PageStats_title = title;
                // Stored as text so the next page's statistics can record where the user came
                // from.
                DataManager.Instance().PageStats_index = position + "";
                DataManager.Instance().PageStats_Number_text = info.PackName + "-第" + info.PartType+ "篇";
                mContext.startActivity(intent);
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    private void showDownloadList() {
    }

    private DownloadManager mDownloadManager;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;

    /**
     * 广告位 专业推荐
     */
    private void toClassDetils() {
        // The ad target comes from saved config. A URL containing "classid" opens the course
        // detail, but only when class info is cached. Any other URL longer than 5 characters opens
        // in AllAppActivity with the ad title. Shorter URLs do nothing.
        String url = ConfigManager.Instance(ReadingTestPaperList.this).loadString(
                "adChickPicUrl");
        String adTitle = ConfigManager.Instance(ReadingTestPaperList.this).loadString(
                "adTitle");

        if (url.contains("classid")) {
            if (null != DataManager.Instance().myclassInfoResponse) {
                Intent intent = new Intent(ReadingTestPaperList.this,
                        CourseDetailActivity.class);
                // NEW_TASK launches the course detail in a new task instead of the current one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                UserCountInfo uc = new UserCountInfo();
                uc.from_page_code = "ReadingTestPaperList";
                uc.from_page_name = "阅读真题题目列表";
                uc.from_position_code = "ListView_" + (titleList.size() + 1);
                uc.from_position_name = "" + adTitle;
                intent.putExtra(UserCountInfo.TYPE_USER, uc);

                intent.putExtra("from_page_code", "ReadingTestPaperList(阅读推荐)");
                intent.putExtra("from_position_code", "List:" + 2);
                // The cached class info is passed along as the course data the detail screen
                // shows.
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                startActivity(intent);
            }
        } else if (url.length() > 5) {
            Intent intent = new Intent(ReadingTestPaperList.this,
                    AllAppActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", adTitle);
            if (!url.equals("")) {
                startActivity(intent);
            }
        }
    }
}
