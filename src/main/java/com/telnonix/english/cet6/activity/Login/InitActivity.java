/*
 * Splash screen that runs the app's startup steps one at a time through a main-thread Handler and
 * then either opens the main screen or shows a privacy and agreement dialog. onCreate starts a
 * network request for welcome images, stores the install channel and calls iniData. iniData sends
 * message 1, LoadAdImage then sends message 2 after one second, iniDb sends 3, and iniAudio sends
 * 5 unless an ad click has already opened a course page. The stored "agreement" flag decides the
 * last step: 0 shows the dialog, anything else goes straight to MainInterActivity.
 */
package com.telnonix.english.cet6.activity.Login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.main.cet6.MainInterActivity;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.bean.MainBitmapResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.RuntimeManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.TLDBRManager;
import com.telnonix.english.cet6.sqlite.ZDBManager;
import com.telnonix.english.cet6.sqlite.ZDBRManager;
import com.telnonix.english.cet6.sqlite.cet4.TLDBCet4Manager;
import com.telnonix.english.cet6.sqlite.cet4.TLDBRCet4Manager;
import com.telnonix.english.cet6.sqlite.cet4.ZDBCet4Manager;
import com.telnonix.english.cet6.sqlite.cet4.ZDBRCet4Manager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Manager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Manager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Manager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBRCet6Manager;
import com.telnonix.english.cet6.sqlite.kaoyan.ELDBManager;
import com.telnonix.english.cet6.sqlite.kaoyan.PLDBManager;
import com.telnonix.english.cet6.sqlite.kaoyan.RLDBManager;
import com.telnonix.english.cet6.sqlite.kaoyan.TLDBMBAManager;
import com.telnonix.english.cet6.sqlite.kaoyan.TLDBManager;
import com.telnonix.english.cet6.sqlite.kaoyan.ZDBKYManager;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.utils.ImageUtils;
import com.telnonix.english.cet6.util.ReadBitmap;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InitActivity extends Activity {
    private static final int REQUEST_CODE = 0;
    private Boolean isNotch = false;
    private boolean isVerifySupport = false;
    LinearLayout ll_all;
    /**
     * Dispatches the startup steps by message code: 1 shows the ad, 2 touches the databases, 3
     * decides whether to continue, 5 picks dialog or main screen, 6 closes the screen. It is
     * created in a field initializer while the activity is built on the main thread, so every
     * step, including the database work, runs on the UI thread in the order the messages are sent.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoadAdImage();
                    break;
                case 2:
                    iniDb();
                    break;
                case 3:
                    iniAudio();
                    break;
                case 4:
                    checkFiles();
                case 5:
                    // "agreement" is 0 until the user taps agree in the dialog, and startFinish
                    // writes 0 again on refusal, so the dialog returns on each launch until it is
                    // accepted.
                    if (ConfigManager.Instance(InitActivity.this).loadInt("agreement") == 0) {
                        startDialog();
                    } else {
                        startInitActivity();
                    }
                    break;
                case 6:
                    finish();
                    break;
            }
        }
    };

    /**
     * Sets up the window and views, starts the welcome-image request, records the install channel
     * and then starts the message chain through iniData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title-bar removal has to be requested before setContentView, or the framework rejects
        // the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        RuntimeManager.setApplication(getApplication());
        RuntimeManager.setDisplayMetrics(this);

        setContentView(R.layout.activity_ini);
        StatusBarUtils.setTranslucentStatus(this);
        ivAd = (ImageView) findViewById(R.id.ad);
        ivBase = findViewById(R.id.base);
        // The welcome images load in the background while the message chain runs, so the
        // downloaded image and the local ad file can both end up on ivAd; whichever is set last is
        // what stays on screen.
        changeWelcome();
        // 获取友盟的渠道
        try {
            // The channel name is read from the application's manifest meta-data under the key
            // "UMENG_CHANNEL" and saved as "channel" for later use.
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            ConfigManager.Instance(InitActivity.this).putString("channel", channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package info cannot be found, the literal "umeng" is stored, so "channel" is
            // always written on each launch.
            ConfigManager.Instance(InitActivity.this).putString("channel", "umeng");
        }
        iniData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops every pending step message, including the one-second delayed message 2, so no
        // startup step runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private ImageView ivAd;
    private ImageView ivBase;

    /**
     * Step 1: shows the locally saved ad image with a click handler, then schedules step 2 one
     * second later. The delay is sent whether or not an image was shown, so the chain always
     * continues.
     */
    public void LoadAdImage() {
        // The local ad is skipped until the user has accepted the agreement, so a first launch
        // shows only the base layout behind the dialog.
        if (ConfigManager.Instance(InitActivity.this).loadInt("agreement") != 0) {
            if (new File(Constant.APP_AD_PATH + "ad/ad.png").exists()) {
                // The screen size in pixels is passed to the resize helper together with the ad
                // file path.
                int width = getWindowManager().getDefaultDisplay().getWidth();

                int height = getWindowManager().getDefaultDisplay().getHeight();
                ivBase.setImageBitmap(ReadBitmap.readBitmap(InitActivity.this,
                        R.drawable.base));
                ivAd.setImageDrawable(ImageUtils.resizeImage2(
                        Constant.APP_AD_PATH + "ad/ad.png", width, height));
                // Reads the ad's target URL and title from ConfigManager at click time, not when
                // the listener is set up, so the most recently stored values are used.
                ivAd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = ConfigManager.Instance(InitActivity.this).loadString("adChickPicUrl");
                        String title = ConfigManager.Instance(InitActivity.this).loadString("adTitle");
                        // A "classid" URL opens the course detail page only when a non-empty
                        // "is_buy" value is cached; otherwise the click does nothing.
                        if (url.contains("classid")) {
                            if (!TextUtils.isEmpty(SPUtils.getPrefString("is_buy", ""))) {
                                // Setting TO_CETLEVER makes iniAudio skip message 5, so after the
                                // course page opens the splash does not also launch the main
                                // screen or the dialog.
                                TO_CETLEVER = true;
                                ConfigManager.Instance(InitActivity.this).putInt("firstLoad", 1);
                                toClassDetils();
                            }
                        } else if (url.contains("com.telnonix.")) {

                            // The text after the package prefix is joined back onto the prefix to
                            // form an app id, which is opened as a market details page.
                            String[] split = url.split("com.telnonix.");

                            if (split.length > 0) {
                                String s = "com.telnonix." + split[1];


                                UIUtils.openAppstore(InitActivity.this, "market://details?id=" + s);

                            } else {
                                Intent intent = new Intent(InitActivity.this, AllAppActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("title", title);
                                if (!url.equals(""))
                                    startActivity(intent);
                            }
                        } else if (url.length() > 5) {
                            Intent intent = new Intent(InitActivity.this, AllAppActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            if (!url.equals(""))
                                startActivity(intent);
                        }
                    }
                });
            }
        }
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private ELDBManager eldbManager;
    private PLDBManager pldbManager;
    private RLDBManager rldbManager;
    private TLDBCet4Manager tlCet4Manager;
    private TLDBCet6Manager tldbCet6Manager;
    private TLDBManager tldbManager;
    private ZDBKYManager zKYManager;
    private TLDBMBAManager tlMbaManager;
    private ZDBManager zManager;
    private TLDBRCet6Manager tldbCet6RManager;
    private ZDBCet6Manager zCet6Manager;
    private ZDBRCet6Manager zCet6RManager;
    private ZDBCet4Manager zCet4Manager;
    private TLDBRCet4Manager tlCet4RManager;
    private ZDBRCet4Manager zCet4RManager;

    private int type;

    private TLDBRManager tldbRManager;
    private ZDBRManager zRManager;

    /**
     * 初始化数据表
     */
    public void iniDb() {
        //CET4
        tlCet4Manager = new TLDBCet4Manager(this);
        zCet4Manager = new ZDBCet4Manager(this);
        // Each database manager is opened and at once closed, so whatever its open step does runs
        // here, on the main thread, before the agreement step. The order is CET-4, CET-6, MBA and
        // then the remaining groups.
        tlCet4Manager.openDatabase();
        tlCet4Manager.closeDatabase();
        zCet4Manager.openDatabase();
        zCet4Manager.closeDatabase();

        tlCet4RManager = new TLDBRCet4Manager(this);
        zCet4RManager = new ZDBRCet4Manager(this);
        tlCet4RManager.openDatabase();
        tlCet4RManager.closeDatabase();
        zCet4RManager.openDatabase();
        zCet4RManager.closeDatabase();

        //CET6
        tldbCet6Manager = new TLDBCet6Manager(this);
        zCet6Manager = new ZDBCet6Manager(this);
        tldbCet6Manager.openDatabase();
        tldbCet6Manager.closeDatabase();
        zCet6Manager.openDatabase();
        zCet6Manager.closeDatabase();

        tldbCet6RManager = new TLDBRCet6Manager(this);
        zCet6RManager = new ZDBRCet6Manager(this);
        tldbCet6RManager.openDatabase();
        tldbCet6RManager.closeDatabase();
        zCet6RManager.openDatabase();
        zCet6RManager.closeDatabase();


        tlMbaManager = new TLDBMBAManager(this);
        tlMbaManager.openDatabase();
        tlMbaManager.closeDatabase();

        //考研
        eldbManager = new ELDBManager(this);
        eldbManager.openDatabase();
        eldbManager.closeDatabase();

        pldbManager = new PLDBManager(this);
        pldbManager.openDatabase();
        pldbManager.closeDatabase();

        rldbManager = new RLDBManager(this);
        rldbManager.openDatabase();
        rldbManager.closeDatabase();

        tldbManager = new TLDBManager(this);
        tldbManager.openDatabase();
        tldbManager.closeDatabase();

        zKYManager = new ZDBKYManager(this);
        zKYManager.openDatabase();
        zKYManager.closeDatabase();

        zManager = new ZDBManager(this);
        zManager.openDatabase();
        zManager.closeDatabase();
        // Step 3 is queued only after every manager has opened and closed; an exception in any of
        // them stops the chain here.
        handler.sendEmptyMessage(3);
    }

    /**
     * Writes first-run defaults when "firstLoad" is 0, then starts the chain with message 1. The
     * last three writes run on every launch, so "updateAD" is reset to the epoch date and the VIP
     * level and amount are reset to zero each time.
     */
    public void iniData() {
        int firstLoad = ConfigManager.Instance(this).loadInt("firstLoad");
        // "firstLoad" stays 0 until a first-run path sets it to 1, either here, in
        // startInitActivity or by an ad click, so the defaults are written only once.
        if (firstLoad == 0) {
            ConfigManager.Instance(this).putInt("firstLoad", 0);
            /**
             * 首次安装时的初始设置
             */
            ConfigManager.Instance(this).putBoolean("keepScreenLit", true);
            ConfigManager.Instance(this).putBoolean("backgroundPlay", true);
            ConfigManager.Instance(this).putBoolean("slideChangeQuestion", true);
            ConfigManager.Instance(this).putBoolean("textSyns", true);
            ConfigManager.Instance(this).putBoolean("keepPlaySingle", false);
            ConfigManager.Instance(this).putInt("themeBackground", getResources().getColor(R.color.background1));
            ConfigManager.Instance(this).putInt("textSize", 18);
            ConfigManager.Instance(this).putInt("textColor", getResources().getColor(R.color.skyBlue));
            ConfigManager.Instance(this).putInt("isLogin", 0);
            ConfigManager.Instance(this).putInt("exerciseMode", 0);
            ConfigManager.Instance(this).putBoolean("autoLogin", true);
            ConfigManager.Instance(this).putBoolean("vedioMode", false);
            SettingConfig.Instance(this).setAutoNextTitle(true);
            ConfigManager.Instance(this).putInt("firstLoad", 1);
            ConfigManager.Instance(this).putString("phone", "");
            ConfigManager.Instance(this).putString("userName", "");
            SettingConfig.Instance(this).setQuestion(false);
            ConfigManager.Instance(this).putInt("haoping", 0);
            ConfigManager.Instance(this).putString("is_miReview", "9.475.0608");
            // The install date is stored as text in yyyy-MM-dd form, using the device's default
            // time zone and locale.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            ConfigManager.Instance(this).putString("lastdate", date);
            ConfigManager.Instance(this).putString("subject_type", "1");
            ConfigManager.Instance(this).putString("uint_type", "1");
        }
        // Sent before the reset writes below, but because the handler runs on this same thread,
        // step 1 runs only after iniData has returned.
        handler.sendEmptyMessage(1);

        ConfigManager.Instance(this).putString("updateAD", "1970-01-01");
        SettingConfig.Instance(InitActivity.this).setVip(0);
        SettingConfig.Instance(InitActivity.this).setIyubaAmount("0");
    }

    /**
     * Step 3: if an ad click already opened the course page, the flag is cleared and the chain
     * stops here. Otherwise it continues to message 5.
     */
    public void iniAudio() {
        if (TO_CETLEVER) {
            TO_CETLEVER = false;
        } else
            handler.sendEmptyMessage(5);
    }

    /**
     * Opens the main screen, removes this splash from the back stack and marks first-run setup as
     * done.
     */
    public void startInitActivity() {
        Intent intent = new Intent();
        intent.setClass(InitActivity.this, MainInterActivity.class);
        startActivity(intent);
        // Passing 0 for both animations switches screens with no transition.
        overridePendingTransition(0, 0);
        finish();
        // This write runs after finish() is called; finish only schedules the activity's
        // destruction, so the write still runs.
        ConfigManager.Instance(InitActivity.this).putInt("firstLoad", 1);
    }

    /**
     * Set by a course-ad click and read once by iniAudio, which clears it so later runs go back to
     * normal.
     */
    boolean TO_CETLEVER = false;
    //跳转至课程详情
    private void toClassDetils() {
        // Builds the course-detail intent from fields cached under fixed keys in SPUtils, each
        // defaulting to an empty string when it is absent. UserCountInfo records that the visit
        // came from the launch-screen ad.
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // Launched as a new task, so CourseDetailActivity does not depend on this splash staying
        // alive.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "InitActivity";
        userCountInfo.from_page_name = "启动页广告";
        userCountInfo.from_position_code = "Button_0";
        userCountInfo.from_position_name = "启动页广告";
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("id", SPUtils.getPrefString("id", ""));
        intent.putExtra("title", SPUtils.getPrefString("title", ""));
        intent.putExtra("des", SPUtils.getPrefString("des", ""));
        intent.putExtra("price", SPUtils.getPrefString("price", ""));
        intent.putExtra("org_price", SPUtils.getPrefString("org_price", ""));
        intent.putExtra("object", SPUtils.getPrefString("object", ""));
        intent.putExtra("imgurl", SPUtils.getPrefString("imgurl", ""));
        intent.putExtra("desurl", SPUtils.getPrefString("desurl", ""));
        intent.putExtra("number", SPUtils.getPrefString("number", ""));
        intent.putExtra("type", SPUtils.getPrefString("type", ""));
        intent.putExtra("sales", SPUtils.getPrefString("sales", ""));
        intent.putExtra("like", SPUtils.getPrefString("like", ""));
        intent.putExtra("comment", SPUtils.getPrefString("comment", ""));
        intent.putExtra("is_buy", SPUtils.getPrefString("is_buy", ""));
        intent.putExtra("is_free_vip", SPUtils.getPrefString("is_free_vip", ""));
        intent.putExtra("is_valid", SPUtils.getPrefString("is_valid", ""));
        intent.putExtra("end_time", SPUtils.getPrefString("end_time", ""));
        intent.putExtra("is_web_play", SPUtils.getPrefString("is_web_play", ""));
        intent.putExtra("free_vip_month", SPUtils.getPrefString("free_vip_month", ""));
        intent.putExtra("is_download", SPUtils.getPrefString("is_download", ""));
        intent.putExtra("teachers", SPUtils.getPrefString("teachers", ""));
        intent.putExtra("start_time", SPUtils.getPrefString("start_time", ""));
        intent.putExtra("videoId", "");
        intent.putExtra("initActivity", "initActivity");
        intent.putExtra("videoUrl", "http://media.app.example/%E5%A4%A7%E7%94%BB%E5%9B%9B%E7%BA%A7day2-04.mp4");
        startActivity(intent);
    }

    public void checkFiles() {

    }

    AlertDialog dialog;

    /**
     * Shows a modal dialog that cannot be cancelled and holds the privacy text with two tappable
     * links. The user must either agree, which calls enterApp, or cancel, which calls startFinish.
     */
    private void startDialog() {
        dialog = new AlertDialog.Builder(this).create();
        // The custom layout is applied only after show(), because showing an AlertDialog installs
        // its own default content first and would replace a layout set earlier.
        dialog.show();
        // With cancel turned off, Back and taps outside the dialog do nothing, so one of the two
        // buttons is the only way out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_privacy_two);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigning 2, the value of FLAG_DIM_BEHIND, replaces all other window flags, and
            // together with dimAmount 0.5 it darkens the screen behind the dialog by half.
            attributes.flags = 2;
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);

            TextView tv_privacy = (TextView) window.findViewById(R.id.tv_1);
            TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView) window.findViewById(R.id.tv_agree);

            tv_cancel.setOnClickListener(v -> {
                startFinish();
            });
            tv_agree.setOnClickListener(view -> enterApp());

            String s = "感谢您选择" + getString(R.string.app_name)
                    + "APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:" +
                    "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; " +
                    "2. 约定我们的限制责任、免责条款; " +
                    "3.其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或发邮件至app@app.example与我们联系。" +
                    "您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";
            tv_privacy.setText(s);


            // The same text is wrapped in a SpannableStringBuilder so parts of it can be made
            // clickable; this replaces the plain text set just above.
            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(s);
            // 《隐私政策》
            int start = s.indexOf("《");
            // The first "《" starts the privacy-policy title. Each span covers six characters
            // because "《隐私政策》" is the two brackets plus four characters, so the span runs from
            // start up to start + 6.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(InitActivity.this, AllAppActivity.class);
                    intent.putExtra("url", "http://www.app-cn.example/paper/index/page/category/3/classid/4003.html?test=test");
                    intent.putExtra("title", "隐私条款");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {// 重写此方法可以去掉下划线，以及设置文字颜色
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, start, start + 6, 0);
            // 《用户协议》
            start = s.lastIndexOf("《");
            // lastIndexOf picks the second bracketed title, "《用户协议》", which is also six characters
            // long. Both lookups depend on the text containing exactly these two "《" characters.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(InitActivity.this, AllAppActivity.class);
                    intent.putExtra("url", "http://www.app-cn.example/paper/index/page/category/3/classid/3003.html?test=test");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {// 重写此方法可以去掉下划线，以及设置文字颜色
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.main_color));
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, start, start + 6, 0);

            // Without LinkMovementMethod, the TextView would draw the ClickableSpans but would not
            // pass taps to them.
            tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
            tv_privacy.setText(style, TextView.BufferType.SPANNABLE);
        }

    }

    /**
     * Accepting stores agreement 1, so later launches go from step 5 straight to the main screen,
     * then sets the "SUBJECTS" preference and opens MainInterActivity.
     */
    private void enterApp() {
        dialog.cancel();
        ConfigManager.Instance(InitActivity.this).putInt("agreement", 1);
        SPUtils.setPrefString("SUBJECTS", "、幼儿");
        startInitActivity();
    }

    /**
     * Refusing stores agreement 0, so the dialog appears again on the next launch, and then this
     * screen closes without opening the main screen.
     */
    private void startFinish() {
        ConfigManager.Instance(InitActivity.this).putInt("agreement", 0);
        dialog.cancel();
        finish();
    }

    /**
     * Asks the review service for "cet6"/"android" welcome data on an IO thread and handles the
     * result on the main thread. Errors and completion are ignored, so a failed request leaves the
     * splash unchanged.
     */
    private void changeWelcome() {


        ReviewsService reviewsService = ServiceFactory.createService("http://www.app.example/", ReviewsService.class);
        reviewsService.getBookReviews("cet6", "android")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MainBitmapResponse>() {
                    @Override
                    public void onCompleted() {
                    }


                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(MainBitmapResponse response) {
                        // Continues only for result code 200 with at least one info entry. For
                        // example, with two entries both URLs are checked, while with one entry
                        // only index 0 is used.
                        if (200 == response.getResult_code() && response != null && response.getInfo() != null && response.getInfo().size() >= 1) {
                            if (response.getInfo().size() > 0) {
                                // An image URL is downloaded only when it contains "http". Each
                                // download runs on a new plain Thread, because getURLimage blocks
                                // on the network and must not run on the main thread.
                                if (response.getInfo().get(0).getImgurl().contains("http"))
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = getURLimage(response.getInfo().get(0).getImgurl());
                                            Message msg = new Message();
                                            msg.what = 0;
                                            msg.obj = bitmap;
                                            handle.sendMessage(msg);
                                        }
                                    }).start();
                            }

                            // The second entry's image is downloaded the same way and posted with
                            // code 1.
                            if (response.getInfo().size() > 1)
                                if (response.getInfo().get(1).getImgurl().contains("http"))
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = getURLimage(response.getInfo().get(1).getImgurl());
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = bitmap;
                                            handle.sendMessage(msg);
                                        }
                                    }).start();
                        }
                    }
                });

    }

    /**
     * Receives downloaded bitmaps on the main thread, since views may only be changed there. Code
     * 0 replaces ivAd's image and keeps the bitmap in the bmp field.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                bmp = (Bitmap) msg.obj;
                ivAd.setImageBitmap(bmp);
            }
        }
    };

    Bitmap bmp;//定义一个位图对象

    //加载网络图片
    public Bitmap getURLimage(String url) {
        // Opens an HTTP connection, decodes the response body as a bitmap and returns it. Any
        // error is printed and swallowed, so the caller gets null instead of an exception.
        Bitmap bmp = null;
        try {
            URL myurl = new URL(url);
            // 获得连接
            try {
                HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
                // The 6000 ms limit applies only to establishing the connection; reading the body
                // has no timeout set here.
                conn.setConnectTimeout(6000);//设置超时时间为6000毫秒
                conn.setDoInput(true);
                conn.setUseCaches(false);//不缓存本地
                conn.connect();
                InputStream is = conn.getInputStream();//获得图片的数据流
                // decodeStream returns null if the data cannot be decoded as an image, so a
                // non-image response also leads to a null result.
                bmp = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result is still posted by the caller, and for code 0 it clears whatever image
        // ivAd was showing.
        return bmp;
    }

}
