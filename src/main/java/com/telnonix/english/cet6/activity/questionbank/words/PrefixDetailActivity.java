/*
 * Shows one word prefix at a time from the list shared through DataManager, which is filled on
 * start by a PrefixRequest built from the intent's "prefix" and "index" extras. The request
 * callback posts message 2 to the handler, which draws the entry at prefixIndex and slides the
 * panel in. A horizontal fling or a tap on the header calls doResult, which moves prefixIndex
 * within the list bounds, redraws, and starts a 500 ms slide-out. A message delayed by the same
 * 500 ms redraws again once that animation ends. The text-selection callback opens the word card
 * for an all-letter selection when the network is up.
 */
package com.telnonix.english.cet6.activity.questionbank.words;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.adapter.questionbank.PrefixDetailSubAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.PrefixRequest;
import com.telnonix.english.cet6.protocol.PrefixResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;

public class PrefixDetailActivity extends BasisActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = PrefixDetailActivity.class.getCanonicalName();
    String year = "";
    String strYear;
    String title2 = "";
    String root = "";

    /**
     * Value of the "index" extra, sent only with the prefix request; prefixIndex is separate and
     * starts at 0 whatever this holds.
     */
    int mindex = 0;
    private GestureDetector gestureDetector;

    /**
     * Position in DataManager's myPrefixList that setView shows; doResult pulls it back when a
     * move runs past either end.
     */
    int prefixIndex = 0;
    private TextPageSelectTextCallBack tpstCallBack;// 被回调的TP
    private TextPage tp_title, tp_text, tp_comment;
    private WordCard wordCard;
    private int curView = 0;
    /**
     * Direction codes for doResult: RIGHT moves to the next prefix and LEFT back one. They are
     * final and set to constants, so they can serve as switch labels.
     */
    final int RIGHT = 0;
    final int LEFT = 1;

    public ListView test_listA;
    private Button btn_a, btn_b, btn_c, btn_d;
    private Button btn_title_left;
    private Button backButton;
    public ImageView im_to_left;

    private TextView testTitleTextView;
    String mPrefix;

    private LinearLayout title_base_linearlayout1;
    public PrefixDetailSubAdapter testAdapterA;

    // layout init
    public TextView tv_prefix, tv_useful, tv_id;
    public LinearLayout ll_prefix_detail, ll_prefix_header;
    /**
     * Looked up with the same id as ll_prefix_header, so it is the header itself that gets
     * toLeftOnClickListener.
     */
    private LinearLayout ll_to_left;

    /* 翻屏动画集 */
    private Animation myAnimation_Translate_From_left, lefinAnimation;
    /**
     * Each animation is a 500 ms horizontal slide measured in the panel's own width; onCreate sets
     * the direction of each.
     */
    private Animation myAnimation_Translate_From_right, rightinAnimation;

    private Animation myAnimation_Translate_To_left, leftoutAnimation;
    private Animation myAnimation_Translate_To_right, rightoutAnimation;

    private CustomDialog wettingDialog;

    private int mTotalBytesColumnId;

    private int mCurrentBytesColumnId;

    private DownloadManager mDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefix_detail_in_new);
        StatusBarUtils.setTranslucentStatus(this);
        // A missing "index" extra defaults to 0.
        mindex = this.getIntent().getIntExtra("index", 0);
        mPrefix = this.getIntent().getStringExtra("prefix");
        // Slides the panel from its place to one width to the right, so it leaves rightward;
        // AnimationFromLeft plays it when moving forward.
        myAnimation_Translate_From_left = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_From_left.setDuration(500);
        myAnimation_Translate_From_left.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        // Slides the panel in from one width to the left back to its place; played once the
        // forward slide-out has ended.
        myAnimation_Translate_To_right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_To_right.setDuration(500);
        myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));

        // Same leftward-entry slide as the one above, kept as a separate object and played after
        // the data load.
        myAnimation_Translate_To_left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_To_left.setDuration(500);
        myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));

        // Slides the panel from its place to one width to the left, so it leaves leftward when
        // going back one prefix.
        myAnimation_Translate_From_right = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_From_right.setDuration(500);
        myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));

        GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only the horizontal distance decides the direction: a positive distance moves
                // forward, a negative one moves back, and exactly zero does nothing. The fling is
                // reported as handled in every case.
                float xlen = e2.getX() - e1.getX();
                @SuppressWarnings("unused")
                float ylen = e2.getY() - e1.getY();
                if (xlen > 0) {
                    doResult(RIGHT);// 向右划
                } else if (xlen < 0) {
                    doResult(LEFT);
                }

                return true;
            }
        };
        gestureDetector
                = new GestureDetector(this, onGestureListener);
        findView();
        CustomToast.showToast(this, "尝试向左右划动单词头部固定区域，可以切换词根！", 5000);
        // The first draw happens only when the request callback posts message 2. Until then
        // setView has not run, so the header is empty and the click listeners are not attached.
        GetNewTypeData();
    }

    /**
     * Starts the rightward slide-out and posts message 1 after 500 ms, the animation's length, so
     * the handler redraws and slides the panel back in only after it has left.
     */
    public void AnimationFromLeft() {
        ll_prefix_detail.startAnimation(myAnimation_Translate_From_left);

        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 500);
    }

    public void AnimationToRight() {

        ll_prefix_detail.startAnimation(myAnimation_Translate_To_right);
    }

    public void AnimationToLeft() {

        ll_prefix_detail.startAnimation(myAnimation_Translate_To_left);
    }

    /**
     * Starts the leftward slide-out and posts message 4 after 500 ms; message 4 redraws the views
     * but starts no slide-in animation.
     */
    public void AnimationFromRight() {

        ll_prefix_detail.startAnimation(myAnimation_Translate_From_right);
        Message message = new Message();
        message.what = 4;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Built while the activity is constructed, so it is bound to that thread and both the request
     * callback's messages and the delayed ones run their view updates there. Codes 1 and 3 redraw
     * and slide in from the left after a forward move; 2 does the same with the other slide-in
     * object after the data load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setView();
                    AnimationToRight();
                    break;
                case 2:
                    setView();
                    AnimationToLeft();
                    break;
                case 3:
                    setView();
                    AnimationToRight();
                    break;
                // With no break, case 4 continues into case 5, and both call setView.
                case 4:
                    setView();
                case 5:
                    setView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity unhandled goes to the gesture detector, whose
        // result is returned as the handled flag.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Moves prefixIndex one step in the given direction and redraws only if the new index is
     * inside the shared list.
     */
    public void doResult(int type) {
        switch (type) {
            case RIGHT:
                // Example with three prefixes at index 2: it becomes 3, fails the size check, and
                // is set back to 2 with no redraw. With an empty list it is set to -1, which
                // setView's range check skips.
                prefixIndex++;
                if (prefixIndex < DataManager.Instance().myPrefixList.size()) {
                    setView();
                    // setView already shows the new entry before the slide-out starts; the delayed
                    // message 1 redraws the same entry and slides it in.
                    AnimationFromLeft();
                } else {
                    prefixIndex = DataManager.Instance().myPrefixList.size() - 1;
                }
                break;
            case LEFT:
                // Going back from index 0 gives -1, which is reset to 0 with no redraw.
                prefixIndex--;
                if (prefixIndex >= 0) {
                    setView();
                    AnimationFromRight();
                } else {
                    prefixIndex = 0;
                }
                break;
        }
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
     * Handles text selected in the TextPage views; setView stores it in tpstCallBack.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack()

    {

        @Override
        public void selectParagraph(int paragraph) {

        }

        @Override
        public void selectTextEvent(String text, String selectSentence, String compnum,
                String compname, String testpart, String testnumber) {
            // The card is hidden first, so a selection that fails the checks below leaves it
            // closed.
            wordCard.setVisibility(View.GONE);
            // String.matches needs the whole text to match, so only runs of ASCII letters pass.
            // The empty string passes too, since the star allows zero letters.
            if (text.matches("^[a-zA-Z]*")) {
                if (CheckNetWork.isNetworkAvailable(PrefixDetailActivity.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(text, selectSentence, compnum, compname, testpart,
                            testnumber);
                } else {
                    Toast.makeText(PrefixDetailActivity.this,
                            R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            } else {
                CustomToast.showToast(PrefixDetailActivity.this,
                        R.string.play_please_take_the_word,
                        1000);
            }
        }

    };

    public void findView() {
        testTitleTextView = (TextView) findViewById(com.telnonix.english.cet6.R.id.btn_title);
        btn_title_left = (Button) findViewById(com.telnonix.english.cet6.R.id.btn_title_left);
        // The left title button shows a close image and, once setView attaches
        // backOnClickListener, finishes the activity.
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.close_prefix);
        wordCard = (WordCard) findViewById(com.telnonix.english.cet6.R.id.title_base_wordcard);
        tp_title = (TextPage) findViewById(com.telnonix.english.cet6.R.id.tp_title);
        tp_text = (TextPage) findViewById(com.telnonix.english.cet6.R.id.tp_text);
        tp_comment = (TextPage) findViewById(com.telnonix.english.cet6.R.id.tp_comment);
        tv_prefix = (TextView) findViewById(com.telnonix.english.cet6.R.id.tv_prefix);
        tv_useful = (TextView) findViewById(com.telnonix.english.cet6.R.id.tv_useful);
        tv_id = (TextView) findViewById(com.telnonix.english.cet6.R.id.tv_id);
        ll_prefix_header = (LinearLayout) findViewById(com.telnonix.english.cet6.R.id.ll_prefix_header);
        test_listA = (ListView) findViewById(com.telnonix.english.cet6.R.id.test_listA);

        ll_prefix_detail = (LinearLayout) findViewById(R.id.ll_prefix_detail);
        ll_to_left = (LinearLayout) findViewById(R.id.ll_prefix_header);
        im_to_left = (ImageView) findViewById(R.id.im_to_left);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Fills the header with the prefix, its usage text and "NO." plus its id, and gives the
     * ListView a new adapter over that entry's classContentList. An out-of-range prefixIndex
     * leaves the previous content in place.
     */
    public void setView() {

        tpstCallBack = tp;
        if (prefixIndex >= 0 && prefixIndex < DataManager.Instance().myPrefixList.size()) {
            tv_prefix.setText(DataManager.Instance().myPrefixList.get(prefixIndex).prefix);
            tv_useful.setText(DataManager.Instance().myPrefixList.get(prefixIndex).useful);
            tv_id.setText("NO." + DataManager.Instance().myPrefixList.get(prefixIndex).id);
            testAdapterA = new PrefixDetailSubAdapter(this);

            testAdapterA.setBanners(
                    DataManager.Instance().myPrefixList.get(prefixIndex).classContentList);
            testAdapterA.notifyDataSetChanged();
            test_listA.setAdapter(testAdapterA);
        }
        // Runs on every call, replacing each listener with the same one; before the first call no
        // tap is handled.
        btn_title_left.setOnClickListener(backOnClickListener);
        ll_to_left.setOnClickListener(toLeftOnClickListener);
        im_to_left.setOnClickListener(toLeftOnClickListener);
    }

    public String TransTextTime(String test_Time) {
        String str = "";
        // Example: "1234567" gives "1234年56月第7套" and "123456" gives "1234年56月". Five characters or
        // fewer give an empty string, and eight or more keep only the year and month parts.
        if (test_Time.length() >= 6) {
            str = test_Time.substring(0, 4) + "年" + test_Time.substring(4, 6) + "月";
        }
        if (test_Time.length() == 7) {
            str += "第" + test_Time.substring(6) + "套";
        }
        return str;
    }

    /**
     * Marks btn_a selected with the highlighted background and resets the other three; toBPage,
     * toCPage and toDPage do the same for their own button. findView never assigns these buttons,
     * so each is checked for null first.
     */
    void toAPage() {
        if (btn_a != null) {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);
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
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toBPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(true);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_c != null) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toCPage() {
        if (btn_a != null) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_b != null) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }
        if (btn_c != null) {
            btn_c.setSelected(true);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
        }
        if (btn_d != null) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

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
     * title back button点击监听事件
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * A tap on the header or the arrow image moves forward to the next prefix, the same as a
     * rightward fling.
     */
    private View.OnClickListener toLeftOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doResult(RIGHT);
        }
    };

    private View.OnClickListener downOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ShareButtonProcess();
        }
    };

    /**
     * Opens the app page dialog; a ParseException from it is only printed and the screen stays as
     * it is.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests prefix data for mPrefix and mindex. The success and error callbacks both post
     * message 2, so the screen is drawn and slid in even when the request fails, using whatever
     * the shared list already holds.
     */
    private void GetNewTypeData() {
        PrefixRequest webRequest = new PrefixRequest(mPrefix, this.mindex);
        ExeProtocol.exe(webRequest, new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {
                PrefixResponse webreponse = (PrefixResponse) bhr;
                // An empty response keeps the previous shared list. Otherwise the old list object
                // is emptied and the field is pointed at the response's list, so any other holder
                // of the old list sees it empty.
                if (webreponse.listWritting.size() > 0) {
                    DataManager.Instance().myPrefixList.clear();
                    DataManager.Instance().myPrefixList = webreponse.listWritting;
                }
                // obtainMessage(2, 0) sets what to 2 and boxes 0 as obj, which the handler
                // ignores. prefixIndex is not reset here, so the entry shown is at whatever index
                // it already holds.
                Message msg = handler.obtainMessage(2, 0);
                handler.sendMessage(msg);
            }

            @Override
            public void error() {
                Message msg = handler.obtainMessage(2, 0);
                handler.sendMessage(msg);
            }
        });
    }
}
