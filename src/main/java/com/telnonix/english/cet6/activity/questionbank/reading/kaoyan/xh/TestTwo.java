/*
 * Shows a scaled banner carousel above a list of reading texts for one unit. Tapping a row loads
 * that passage's text, answers and explanations from one of three database helpers, chosen by the
 * "type" extra. The results are stored in the shared DataManager singleton, and then TitleBaseTwo
 * is opened. Banner data is copied from DataManager when the screen is created, and the row list
 * is DataManager's textItemList. onCreate calls findView before setView because setView wires
 * listeners onto views that findView looks up.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.adapter.other.BannerAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.kaoyan.ELDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.PLDBHelper;
import com.telnonix.english.cet6.sqlite.kaoyan.RLDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ViewFlow;

import java.text.ParseException;
import java.util.ArrayList;

public class TestTwo extends BasisActivity {
    private static final String TAG = TestTwo.class.getName();

    private ListView titleListViewA;
    private BannerAdapter bannerAdapter;
    private TestTwoAdapter testAdapterA;
    private Button backButton;
    private TextView testTitleTextView;
    private Context mContext;

    private String title = "";
    private String unit = "";
    private int index = 0;
    private int curView = 0;
    /**
     * Selects the database helper in onItemClick: 0 uses ELDBHelper, 1 PLDBHelper and 2
     * RLDBHelper. Any other value loads nothing but still opens TitleBaseTwo.
     */
    private int type;

    private Button btn_title_left;
    private Button btn_title_right;
    private TextView tv_title_name;

    String testTitleString = "";
    /**
     * Filled once in onCreate by copying the elements of DataManager's banner list, so later
     * changes to that list do not reach this screen.
     */
    ArrayList<Banner> listBanner = new ArrayList<Banner>();
    int screenWidth = 0;
    private ViewFlipper container;
    private View header;


    private ViewFlow viewFlow;
    private LayoutInflater inflater; //动态布局映射
    private DownloadManager mDownloadManager;

    private int mTotalBytesColumnId;   //下载文件大小
    private int mCurrentBytesColumnId;   //当前下载文件大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.test2);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in pixels, used below to size the banner area.
        screenWidth = dm.widthPixels;

        mContext = this;


        if (DataManager.Instance().myBannerClassList.size() > 0) {
            listBanner.addAll(DataManager.Instance().myBannerClassList);
        }
        Intent intent = getIntent();
        // A missing "type" extra falls back to 0, which selects ELDBHelper.
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("name");
        unit = intent.getStringExtra("Unit");
        bannerAdapter = new BannerAdapter(this);
        bannerAdapter.setBanners(listBanner);
        // 横幅区域按 640x360 比例缩放到屏幕宽度
        FrameLayout fl = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup.LayoutParams vp = fl.getLayoutParams();
        // Integer arithmetic, e.g. a 1080 px wide screen gives 1080 * 360 / 640 = 607 px of
        // height.
        vp.height = screenWidth * 360 / 640;
        vp.width = screenWidth;
        fl.setLayoutParams(vp);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        viewFlow.setAdapter(bannerAdapter);

        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);

        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        // Shows the name of the banner now in view; a null item leaves the previous label in
        // place.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (bannerAdapter != null) {
                    Banner info = bannerAdapter.getItem(position);
                    if (info != null) {
                        tv_indic_lable.setText(info.name);
                    }
                }
            }
        });
        // Exactly one banner hides the dot indicator, while zero or several banners leave it
        // visible.
        if (listBanner.size() == 1) {
            indic.setVisibility(View.GONE);
        } else {
            indic.setVisibility(View.VISIBLE);
        }


        // Order matters: setView uses titleListViewA and the title buttons that findView assigns.
        findView();
        setView();
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "TestTwo";
        userCountInfo.page_name = "150篇真题题目列表";
        userCountInfo.from_page_code = "TestLibTwo";
        userCountInfo.from_page_name = "150篇";
        // Page-stats record that ties this list to the row index DataManager held for the previous
        // screen.
        userCountInfo.from_position_code = "ListView_" + DataManager.Instance().PageStats_index;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" + ConfigManager.Instance(this).loadString("channel");
        userCountInfo.content_type = "test_content_list";
        // String concatenation, not addition: an index of 3 yields " Unit_31".
        userCountInfo.ext1 = " Unit_" + DataManager.Instance().PageStats_index + "1";
        userCountInfo.ext2 = "" + title;

        UIUtils.setPageStatslog(userCountInfo);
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
        mContext = this;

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
     * Looks up the list and the title bar. backButton and btn_title_left resolve to the same view
     * id. The right button is made invisible, so it takes no taps even though setView gives it a
     * listener.
     */
    public void findView() {
        titleListViewA = (ListView) this.findViewById(R.id.test_listA);
        backButton = (Button) findViewById(R.id.btn_title_left);
        testTitleTextView = (TextView) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.INVISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.user);
        Button button = (Button) findViewById(R.id.btn_title);
        button.setText(title);

    }

    /**
     * The adapter keeps a reference to DataManager.textItemList, so the rows reflect whatever that
     * shared list holds.
     */
    public void setView() {
        testAdapterA = new TestTwoAdapter(this, DataManager.Instance().textItemList);
        titleListViewA.setAdapter(testAdapterA);
        titleListViewA.setOnItemClickListener(titleOnItemClickListener);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
    }

    //返回按钮点击事件
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens the app page dialog through ShareButtonProcess.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareButtonProcess();
        }
    };

    //Item点击事件
    private AdapterView.OnItemClickListener titleOnItemClickListener = new AdapterView.OnItemClickListener() {
        // A row at position p maps to the record key "Text " + (p + 1); position 0 queries "Text
        // 1" for the current unit and gets the title "<title> Text 1". The three result lists go
        // into DataManager fields rather than into the intent.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (type == 0) {
                ELDBHelper myDBHelper = new ELDBHelper(mContext);
                DataManager.Instance().textTwoList = myDBHelper.geTexts(unit, "Text " + (position + 1));
                DataManager.Instance().anwserTwoList = myDBHelper.getAnswers(unit, "Text " + (position + 1));
                DataManager.Instance().explainTwos = myDBHelper.getExplains(unit, "Text " + (position + 1));

            } else if (type == 1) {
                PLDBHelper myDBHelper = new PLDBHelper(mContext);
                DataManager.Instance().textTwoList = myDBHelper.geTexts(unit, "Text " + (position + 1));
                DataManager.Instance().anwserTwoList = myDBHelper.getAnswers(unit, "Text " + (position + 1));
                DataManager.Instance().explainTwos = myDBHelper.getExplains(unit, "Text " + (position + 1));

            } else if (type == 2) {
                RLDBHelper myDBHelper = new RLDBHelper(mContext);
                DataManager.Instance().textTwoList = myDBHelper.geTexts(unit, "Text " + (position + 1));
                DataManager.Instance().anwserTwoList = myDBHelper.getAnswers(unit, "Text " + (position + 1));
                DataManager.Instance().explainTwos = myDBHelper.getExplains(unit, "Text " + (position + 1));

            }
            // Only the position, type and combined title travel in the intent; the loaded texts
            // are read from DataManager.
            Intent i = new Intent();
            i.setClass(mContext, TitleBaseTwo.class);
            i.putExtra("position", position);
            i.putExtra("type", type);
            i.putExtra("title", title + " Text " + (position + 1));
            mContext.startActivity(i);

        }
    };

    /**
     * If the dialog call throws ParseException, the stack trace is printed and no dialog appears.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;

            }
        }
    };


}
