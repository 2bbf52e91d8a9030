/*
 * Shows a swipeable pager of Prefix entries fetched for a given index, and lets the user share the
 * app. onCreate reads the "index" extra and wires the ViewFlow to a PrefixDetailAdapter over
 * DataManager's shared prefix list, then sends a PrefixRequest. Whether the request succeeds or
 * fails, its callback posts message 2 to a Handler, which rebinds the adapter to the current list
 * on the thread that built the activity. Switching pages copies the current Prefix's text into a
 * label. A text-selection callback looks words up in a WordCard when the device is online, and
 * ShareButtonProcess prepares a local image path and opens a OnekeyShare dialog.
 */
package com.telnonix.english.cet6.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.adapter.PrefixDetailAdapter;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.Prefix;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.PrefixRequest;
import com.telnonix.english.cet6.protocol.PrefixResponse;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.TLDBHelper;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.widget.CircleFlowIndicator;
import com.telnonix.english.cet6.widget.ViewFlow;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

@TargetApi(8)
public class PrefixDetailActivity extends BasisActivity implements AdapterView.OnItemClickListener {

    private TextPageSelectTextCallBack tpstCallBack;
    private TLDBHelper cet4dbHelper;

    private TextPage tp_title;
    private TextPage tp_text;
    private TextPage tp_comment;
    private Button backButton;


    private DownloadManager mDownloadManager;
    private int mCurrentBytesColumnId;
    private int mTotalBytesColumnId;

    private TextView testTitleTextView;
    private ViewFlow viewFlow;

    private PrefixDetailAdapter bannerAdapter;
    private WordCard wordCard;

    private CustomDialog wettingDialog;

    private int curView = 0;

    private Button btn_a;
    private Button btn_b;
    private Button btn_c;
    private Button btn_d;

    private Animation rightoutAnimation;
    private Animation leftoutAnimation;
    private Animation lefinAnimation;
    private Animation rightinAnimation;

    private LinearLayout title_base_linearlayout1;
    ZDBHelper helper;
    TLDBHelper cet4dbhelper;

    String year = "";
    /**
     * Inserted between the fixed parts of the share title and text; it starts as an empty string.
     */
    String title2 = "";
    String root = "";
    String strYear;
    private static final String TAG = PrefixDetailActivity.class.getName();
    /**
     * Page index sent in the PrefixRequest, read from the "index" intent extra and defaulting to 0
     * when the extra is absent.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prefix_detail);

        index = getIntent().getIntExtra("index", 0);

        findView();
        setView();

        // The fetch runs last so that bannerAdapter and viewFlow already exist when the handler
        // refreshes them.
        GetNewTypeData();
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

        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        Constant.SetActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void findView() {
        testTitleTextView = (TextView) findViewById(R.id.btn_title);
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
    }

    public void setView() {
        // tp is a field initializer, so it is already built by the time onCreate reaches this
        // line.
        tpstCallBack = tp;

        bannerAdapter = new PrefixDetailAdapter(this);
        // The adapter first gets whatever DataManager already holds, so the pager shows those
        // entries until the request returns.
        bannerAdapter.setPrefixes(DataManager.Instance().myPrefixList);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        viewFlow.setAdapter(bannerAdapter);

        final TextView tv_indic_lable = (TextView) findViewById(R.id.tv_indic_lable);

        final CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        // The dot indicator is attached to the pager but kept hidden, here and again on every
        // switch; the position is shown through the tv_indic_lable text instead.
        indic.setVisibility(View.GONE);

        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

            @Override
            public void onSwitched(View view, int position) {
                if (null != bannerAdapter) {
                    indic.setVisibility(View.GONE);

                    // Looks up the entry at the new position and shows its prefix field; a null
                    // item leaves the previous label in place.
                    Prefix banner = bannerAdapter.getItem(position);
                    if (null != banner) {
                        tv_indic_lable.setText(banner.prefix);
                    }
                }
            }
        });


        // Registered so the pager reports taps, but onItemClick does nothing with them.
        viewFlow.setOnItemClickListener(this);
    }


    /**
     * Formats a compact year-month code: the first four characters become the year and the next
     * two the month, each followed by its literal marker, and a seventh character adds a set
     * number. For example, "2016061" gives "2016年06月第1套" and "201606" gives "2016年06月". Input
     * shorter than six characters gives an empty string, input longer than seven keeps only the
     * year-month part, and null throws a NullPointerException.
     */
    public String TransTextTime(String testtime) {
        int l = testtime.length();
        String s = "";
        if (l >= 6) {
            s = testtime.substring(0, 4) + "年" + testtime.substring(4, 6) + "月";
        }

        if (l == 7) {
            s = s + "第" + testtime.substring(6) + "套";
        }

        return s;
    }


    /**
     * Receives words that the TextPage reports as selected; the paragraph event is ignored.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String selectText, String selectSentence, String compnum,
                                    String compname, String testpart, String testnumber) {
            // The card is hidden first, so a rejected selection never leaves an earlier lookup on
            // screen.
            wordCard.setVisibility(View.GONE);
            // matches() tests the whole string, so only letters pass: "word" is looked up, while
            // "it's" or "42" shows the hint toast instead. An empty selection also matches because
            // of the *.
            if (selectText.matches("^[a-zA-Z]*")) {
                // The lookup needs the network; offline, the card stays hidden and a toast
                // explains why.
                if (CheckNetWork.isNetworkAvailable(PrefixDetailActivity.this)) {

                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(selectText, selectSentence, compnum, compname, testpart,
                            testnumber);

                } else {
                    // 无网络
                    Toast.makeText(PrefixDetailActivity.this, R.string.play_check_network, 1000).show();
                }
            } else {
                CustomToast.showToast(PrefixDetailActivity.this, R.string.play_please_take_the_word, 1000);
            }
        }

        @SuppressLint("ShowToast")
        @Override
        public void selectParagraph(int paragraph) {
        }
    };

    private void showDownloadList() {
        Intent intent = new Intent();

        intent.setClass(this, DownloadList.class);

        startActivity(intent);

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
            // Runs the share flow from a click.
            ShareButtonProcess();
        }
    };


    /**
     * Highlights button a with the over background and resets b, c and d to the plain one,
     * skipping any button whose field is null. toBPage, toCPage and toDPage follow the same
     * pattern for their own button.
     */
    void toAPage() {
        if (null != btn_a) {
            btn_a.setSelected(true);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg_over);

        }

        if (null != btn_b) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_c) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_d) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }


    }

    void toBPage() {
        if (null != btn_a) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_b) {
            btn_b.setSelected(true);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg_over);
        }

        if (null != btn_c) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_d) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }
    }

    void toCPage() {
        if (null != btn_a) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_b) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_c) {
            btn_c.setSelected(true);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg_over);
        }

        if (null != btn_d) {
            btn_d.setSelected(false);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg);
        }


    }

    void toDPage() {
        if (null != btn_a) {
            btn_a.setSelected(false);
            btn_a.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_b) {
            btn_b.setSelected(false);
            btn_b.setBackgroundResource(R.drawable.house_comm_bg);
        }

        if (null != btn_c) {
            btn_c.setSelected(false);
            btn_c.setBackgroundResource(R.drawable.house_comm_bg);
        }


        if (null != btn_d) {
            btn_d.setSelected(true);
            btn_d.setBackgroundResource(R.drawable.house_comm_bg_over);
        }


    }

    /**
     * Created on the thread that builds the activity, so the UI updates posted from the request
     * callbacks run on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 2 is posted after both success and error. The prefixes are set again
                // because GetNewTypeData replaces DataManager's list object instead of filling it,
                // so the adapter has to be handed the new reference.
                case 2:
                    viewFlow.setAdapter(bannerAdapter);
                    bannerAdapter.setPrefixes(DataManager.Instance().myPrefixList);
                    bannerAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    private void getScreenHot(View v, String filePath) {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the share content and opens the OnekeyShare dialog; a click on downOnClickListener
     * leads here.
     */
    public void ShareButtonProcess() {
        String sdDirPath;
        File sdDir;
        // Build the knapp/cet6/audio folder on external storage, or in the data directory if none is mounted
        if (Environment.getExternalStorageState().equals("mounted")) {
            // mkdir creates only one level, so each parent folder is made before its child.
            File sdDir1 = Environment.getExternalStorageDirectory();
            sdDirPath = sdDir1.toString() + "/knapp";
            File sdDir2 = new File(sdDirPath);
            if (!sdDir2.exists()) {
                sdDir2.mkdir();
            }
            sdDirPath = sdDir2.toString() + "/cet6";
            File sdDir3 = new File(sdDirPath);
            if (!sdDir3.exists()) {
                sdDir3.mkdir();
            }
            sdDirPath = sdDirPath + "/audio";
            File sdDir4 = new File(sdDirPath);
            if (!sdDir4.exists()) {
                sdDir4.mkdir();
            }
        } else {
            sdDir = Environment.getDataDirectory();
            sdDirPath = sdDir.toString() + "/knapp";
            File sdDir1 = new File(sdDirPath);
            if (!sdDir1.exists()) {
                sdDir1.mkdir();
            }
            sdDirPath = sdDir1.toString() + "/cet6";
            File sdDir2 = new File(sdDirPath);
            if (!sdDir2.exists()) {
                sdDir2.mkdir();
            }
            sdDirPath = sdDirPath + "/audio";
            File sdDir3 = new File(sdDirPath);
            if (!sdDir3.exists()) {
                sdDir3.mkdir();
            }
        }
        // The image path handed to OnekeyShare is icon.png inside the audio folder built above.
        sdDirPath = sdDirPath + "/icon.png";
        sdDir = new File(sdDirPath);
        if (!sdDir.exists()) {
            sdDir.delete();
        }
        String msgURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
        // Title and text are built from the same parts in the same order: a fixed lead-in, title2,
        // a fixed body, and the download link at the end.
        String msgTitle = "\u6211\u8981\u5f00\u59cb\u7ec3\u4e60" + title2
                + "\u5927\u5b66\u82f1\u8bed\u56db\u7ea7\u8003\u8bd5\u771f\u9898\uff0c\u540c\u65f6\u4e5f\u63a8\u8350\u7ed9\u5927\u5bb6\uff0c2016\u5e7406\u6708\u4efd\u8003\u82f1\u8bed\u56db\u7ea7\u8003\u8bd5\u5c31\u9760\u5b83\u4e86\u3002\u4e0d\u8981\u8c22\u6211\uff0c\u8bf7\u53eb\u6211\u6d3b\u96f7\u950b\uff01"
                + msgURL;
        String msgText = "\u6211\u8981\u5f00\u59cb\u7ec3\u4e60" + title2
                + "\u5927\u5b66\u82f1\u8bed\u56db\u7ea7\u8003\u8bd5\u771f\u9898\uff0c\u540c\u65f6\u4e5f\u63a8\u8350\u7ed9\u5927\u5bb6\uff0c2016\u5e7406\u6708\u4efd\u8003\u82f1\u8bed\u56db\u7ea7\u8003\u8bd5\u5c31\u9760\u5b83\u4e86\u3002\u4e0d\u8981\u8c22\u6211\uff0c\u8bf7\u53eb\u6211\u6d3b\u96f7\u950b\uff01"
                + msgURL;
        // ShareSDK is initialised on each press, before the OnekeyShare dialog is built.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on during platform authorisation.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(msgTitle);
        oks.setTitleUrl(msgURL);
        oks.setText(msgText);
        oks.setImagePath(sdDirPath);
        oks.setUrl(msgURL);
        oks.setComment(msgText);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(msgURL);
        oks.setAddress("\u7c73\u8003\u8bd5-\u56db\u7ea7\u542c\u529b");
        oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");
        // Coordinates are attached only when the stored latitude is non-zero; a latitude of
        // exactly 0 leaves both latitude and longitude out.
        if (AMapLocalParam.mLocationLat != 0.0F) {
            oks.setLatitude(AMapLocalParam.mLocationLat);
            oks.setLongitude(AMapLocalParam.mLocationlng);
        }
        oks.show(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * Requests prefixes for index and moves the result into the shared DataManager list, then
     * signals the handler.
     */
    private void GetNewTypeData() {
        ExeProtocol.exe(new PrefixRequest(index), new ProtocolResponse() {

            @Override
            public void finish(BaseHttpResponse bhr) {


                // The cast expects ExeProtocol to return a PrefixResponse for a PrefixRequest; any
                // other type would throw ClassCastException.
                PrefixResponse classResponse = (PrefixResponse) bhr;
                // Only a non-empty result replaces the list, so an empty reply keeps the current
                // entries. clear() empties the old list object before the reference is swapped, so
                // anything still holding that object sees it empty.
                if (classResponse.listWritting.size() > 0) {
                    DataManager.Instance().myPrefixList.clear();
                    DataManager.Instance().myPrefixList = classResponse.listWritting;
                }

                // The handler ignores the obj argument 0 and reads only what == 2.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                // Errors post the same message, so the pager is rebound with whatever list is
                // already there.
                Message message = handler.obtainMessage(2, 0);
                handler.sendMessage(message);
            }

        });

    }


}
