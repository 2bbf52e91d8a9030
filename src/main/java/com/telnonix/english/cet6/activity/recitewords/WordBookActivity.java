/*
 * Shows a word book as four tabbed lists in a ViewFlipper, each list filled from the shared
 * DataManager word list according to each word's isGet value. onCreate and onResume both clear
 * lists A–D and refill A, B and C from listWordInfo; nothing here adds to list D. findView must
 * run before setView, because setView binds adapters and listeners to the views that findView
 * looks up. Tab buttons switch the flipper child and restyle the buttons, list rows open
 * WordDetailActivity, and a Handler polls a download's progress every 200 ms.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.recitewords.WordBookAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

/**
 * Implements OnItemClickListener itself, but each list view gets its own listener field in setView
 * instead.
 */
public class WordBookActivity extends BasisActivity implements OnItemClickListener {
    private final static String TAG = "com.telnonix.english.cet6.activity.recitewords.WordBookActivity";
    private ListView titleListViewA, titleListViewB, titleListViewC, titleListViewD;
    private Button backButton;
    private TextView testTitleTextView;
    private Button btn_title_left;
    private Button btn_title_right;
    private ViewFlipper container;
    String year = "";
    String title2 = "";
    /**
     * Set in onCreate to the external storage path plus "/tpo/audio".
     */
    String root = "";
    String strYear;
    boolean test;
    int index = 0;
    private ImageView ri_image;
    private LinearLayout title_base_linearlayout1;

    private Animation lefinAnimation;
    private Animation rightinAnimation;
    private Animation leftoutAnimation;
    private Animation rightoutAnimation;

    private ImageView btn_a;
    private ImageView btn_b;
    private ImageView btn_c;
    private ImageView btn_d;

    private Button tv_title_name;

    /**
     * Index of the flipper child on show, from 0 to 3. The tab listeners update it, and findView
     * uses it to pick the first child displayed.
     */
    private int curView = 0;

    private WordBookAdapter testAdapterA, testAdapterB, testAdapterC, testAdapterD;

    private View.OnClickListener adOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            String strUrl = ConfigManager.Instance(WordBookActivity.this).loadString("adurl");
            if (strUrl.contains("http://")) {
                Intent i = new Intent();
                i.setClass(WordBookActivity.this, AllAppActivity.class);
                i.putExtra("url", strUrl);
                i.putExtra("title", "米考试推荐");
                startActivity(i);
            }
        }
    };

    /**
     * tab点击事件
     */
    private View.OnClickListener AOnClickListener = new View.OnClickListener() {
        // Each tab listener first flips the container to its child, then records that index in
        // curView, then restyles the tab buttons so the chosen one looks selected.
        public void onClick(View arg0) {
            container.setDisplayedChild(0);
            curView = 0;
            toAPage();
        }
    };

    private View.OnClickListener BOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            container.setDisplayedChild(1);
            curView = 1;
            toBPage();
        }
    };

    private View.OnClickListener COnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            container.setDisplayedChild(2);
            curView = 2;
            toCPage();
        }
    };

    private View.OnClickListener DOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            container.setDisplayedChild(3);
            curView = 3;
            toDPage();
        }
    };

    /**
     * Starts the AccountManager login flow only when no user is logged in.
     */
    private View.OnClickListener MOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            if (!AccountManager.Instace(WordBookActivity.this).checkUserLogin())
                AccountManager.Instace(WordBookActivity.this).Login(WordBookActivity.this);
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            ShareButtonProcess();
        }
    };

    /**
     * arg2 is the clicked row's position, used to index the same DataManager list that backs this
     * ListView. That word's own index field, not the position, is passed to WordDetailActivity as
     * the "index" extra.
     */
    private OnItemClickListener titleAOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent i = new Intent();
            i.setClass(WordBookActivity.this, WordDetailActivity.class);
            i.putExtra("index", DataManager.Instance().titleWordListA.get(arg2).index);
            startActivity(i);
        }
    };

    private OnItemClickListener titleBOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent i = new Intent();
            i.setClass(WordBookActivity.this, WordDetailActivity.class);
            i.putExtra("index", DataManager.Instance().titleWordListB.get(arg2).index);
            startActivity(i);
        }
    };

    private OnItemClickListener titleCOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            Intent i = new Intent();
            i.setClass(WordBookActivity.this, WordDetailActivity.class);
            i.putExtra("index", DataManager.Instance().titleWordListC.get(arg2).index);
            startActivity(i);
        }
    };

    private OnItemClickListener titleDOnItemClickListener = new OnItemClickListener() {

        // Rows in tab D do nothing when clicked.
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
    };

    private DownloadManager mDownloadManager;
    /**
     * Column indexes into the download query cursor, looked up again on each progress poll.
     */
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_book);

        StatusBarUtils.setTranslucentStatus(this);

        // The waiting dialog covers the list sorting and view setup below and is dismissed at the
        // end of onCreate.
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();

        mDownloadManager = new DownloadManager(getContentResolver(), getPackageName());
        startDownloadService();

        // Only stored here. Nothing else in this class reads root.
        root = Environment.getExternalStorageDirectory().getPath() + "/tpo/audio";

        // All four lists are cleared and refilled in place rather than replaced. Any adapter or
        // other code holding these list objects therefore sees the new contents.
        DataManager.Instance().titleWordListA.clear();
        DataManager.Instance().titleWordListB.clear();
        DataManager.Instance().titleWordListC.clear();
        DataManager.Instance().titleWordListD.clear();

        // Sorts each word by isGet: 7 goes to list A, 1 to list B and 0 to list C. Any other value
        // leaves the word out of all tabs. For example, words with isGet 7, 0, 3 add one word to
        // A, one to C, and skip the third.
        for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(i).isGet == 7) {
                DataManager.Instance().titleWordListA.add(DataManager.Instance().listWordInfo.get(i));
            } else if (DataManager.Instance().listWordInfo.get(i).isGet == 1) {
                DataManager.Instance().titleWordListB.add(DataManager.Instance().listWordInfo.get(i));
            } else if (DataManager.Instance().listWordInfo.get(i).isGet == 0) {
                DataManager.Instance().titleWordListC.add(DataManager.Instance().listWordInfo.get(i));
            }
        }

        // Order matters: setView uses the ListView and button fields that findView assigns.
        findView();
        setView();

        wettingDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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

        // The lists are rebuilt on each resume, so isGet changes made elsewhere (for example in
        // WordDetailActivity) show up when the user returns. The adapters built in setView during
        // onCreate exist by the time this runs.
        DataManager.Instance().titleWordListA.clear();
        DataManager.Instance().titleWordListB.clear();
        DataManager.Instance().titleWordListC.clear();
        DataManager.Instance().titleWordListD.clear();

        for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(i).isGet == 7) {
                DataManager.Instance().titleWordListA.add(DataManager.Instance().listWordInfo.get(i));
            } else if (DataManager.Instance().listWordInfo.get(i).isGet == 1) {
                DataManager.Instance().titleWordListB.add(DataManager.Instance().listWordInfo.get(i));
            } else if (DataManager.Instance().listWordInfo.get(i).isGet == 0) {
                DataManager.Instance().titleWordListC.add(DataManager.Instance().listWordInfo.get(i));
            }
        }

        // Only the adapters for A, B and C are notified here, matching the three lists the loop
        // fills.
        testAdapterA.notifyDataSetChanged();
        testAdapterB.notifyDataSetChanged();
        testAdapterC.notifyDataSetChanged();

        String strUrl = ConfigManager.Instance(WordBookActivity.this).loadString("adimg");
        if (strUrl.contains("http://")) {
            ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
            ri_image.setImageResource(R.drawable.cet43);
            Picasso.get().load(strUrl).into(ri_image);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void findView() {
        titleListViewA = (ListView) findViewById(R.id.test_listA);
        titleListViewB = (ListView) findViewById(R.id.test_listB);
        titleListViewC = (ListView) findViewById(R.id.test_listC);
        titleListViewD = (ListView) findViewById(R.id.test_listD);

        // backButton and btn_title_left look up the same view id, so they refer to one button.
        // testTitleTextView and tv_title_name likewise share btn_title.
        backButton = (Button) findViewById(R.id.btn_title_left);
        testTitleTextView = (TextView) findViewById(R.id.btn_title);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        tv_title_name.setText("生词本");

        btn_a = (ImageView) findViewById(R.id.btn_a);
        btn_b = (ImageView) findViewById(R.id.btn_b);
        btn_c = (ImageView) findViewById(R.id.btn_c);
        btn_d = (ImageView) findViewById(R.id.btn_d);

        btn_a.setOnClickListener(AOnClickListener);
        btn_b.setOnClickListener(BOnClickListener);
        btn_c.setOnClickListener(COnClickListener);
        btn_d.setOnClickListener(DOnClickListener);

        ri_image = (ImageView) findViewById(R.id.ri_image);
        ri_image.setOnClickListener(adOnClickListener);

        // Only lefinAnimation and rightoutAnimation are set on the flipper below; the other two
        // are loaded but not set here.
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);

        container = (ViewFlipper) findViewById(R.id.title_base_container);
        // Shows the child held in curView, which is 0 on first creation, so tab A is visible at
        // start.
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
    }

    public void setView() {

        // Each adapter gets the matching DataManager list, so the refills in onResume take effect
        // after notifyDataSetChanged.
        testAdapterA = new WordBookAdapter(this, DataManager.Instance().titleWordListA);
        titleListViewA.setAdapter(testAdapterA);
        titleListViewA.setOnItemClickListener(titleAOnItemClickListener);

        testAdapterB = new WordBookAdapter(this, DataManager.Instance().titleWordListB);
        titleListViewB.setAdapter(testAdapterB);
        titleListViewB.setOnItemClickListener(titleBOnItemClickListener);

        testAdapterC = new WordBookAdapter(this, DataManager.Instance().titleWordListC);
        titleListViewC.setAdapter(testAdapterC);
        titleListViewC.setOnItemClickListener(titleCOnItemClickListener);

        testAdapterD = new WordBookAdapter(this, DataManager.Instance().titleWordListD);
        titleListViewD.setAdapter(testAdapterD);
        titleListViewD.setOnItemClickListener(titleDOnItemClickListener);

        backButton.setVisibility(View.VISIBLE);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
    }

    /**
     * Marks btn_a as selected with its highlighted drawable and gives the other three their normal
     * drawables. The null checks allow calls before findView has assigned the buttons.
     */
    void toAPage() {
        if (btn_a != null) {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.opt77);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.opt1);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.opt0);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toBPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.opt7);
        }
        if (btn_b != null) {
            btn_b.setSelected(true);
            btn_b.setBackgroundResource(R.drawable.opt11);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.opt0);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toCPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.opt7);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.opt1);
        }
        if (btn_c != null) {
            btn_c.setSelected(true);
            btn_c.setBackgroundResource(R.drawable.opt00);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    /**
     * Unlike the other three tab methods, this one gives A, B and C the shared house_comm_bg
     * drawable rather than each button's own normal image.
     */
    void toDPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null) {
            btn_d.setSelected(true);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
    }

    /**
     * Handles only what == 0, where msg.obj holds a download id whose string form is parsed as a
     * long. It reads total_size and bytes_so_far from the first row of that download's query,
     * refreshes list A, and closes the cursor before deciding whether to poll again.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                long id = Long.parseLong(msg.obj.toString());
                long[] downloadIds = {id};
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadIds);
                Cursor cursor = mDownloadManager.query(query);
                mTotalBytesColumnId = cursor.getColumnIndexOrThrow("total_size");
                mCurrentBytesColumnId = cursor.getColumnIndexOrThrow("bytes_so_far");
                cursor.moveToFirst();
                long totalBytes = cursor.getLong(mTotalBytesColumnId);
                long currentBytes = cursor.getLong(mCurrentBytesColumnId);

                int progress = getProgressValue(totalBytes, currentBytes);

                testAdapterA.notifyDataSetChanged();

                cursor.close();

                // poll again until the download is complete
                if (progress != 100) {
                    Message msgs = new Message();
                    msgs.what = 0;
                    msgs.obj = downloadIds[0];
                    handler.sendMessageDelayed(msgs, 200);
                } else
                    handler.removeMessages(0);
            }
        }
    };

    private CustomDialog wettingDialog;

    /**
     * Shows the app page dialog; a ParseException from it is only printed, and the screen stays as
     * it was.
     */
    public void ShareButtonProcess() {

        try {
            DialogThridUtils.showAppPageWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives whole-percent progress by integer division, truncating toward zero. For example, 500
     * of 2000 bytes gives 500*100/2000 = 25. A total of -1 is treated as unknown and gives 0.
     */
    public int getProgressValue(long totalBytes, long currentBytes) {
        if (totalBytes == -1) {
            return 0;
        }
        return (int) ((currentBytes * 100L) / totalBytes);
    }

    /**
     * Required by the implemented interface; no list view in this class uses the activity as its
     * listener, so the body is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }
}
