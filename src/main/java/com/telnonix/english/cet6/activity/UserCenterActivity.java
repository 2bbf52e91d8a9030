/*
 * Runs the user-center screen. onCreate binds the title buttons and menu rows to this activity as
 * their shared click listener, and uses an online config value to decide whether the rating row is
 * shown. onClick sends each tapped view id to one of these actions: login, question-bank
 * management, favourite questions, the word book, settings, the store page, feedback, logout or
 * sharing. onResume refreshes the username label each time the screen comes back, and reports the
 * resume to Constant, as onPause reports the pause. Sharing renders the icon view to a PNG file
 * once, then passes that path, a message and the channel's app link to OnekeyShare.
 */
package com.telnonix.english.cet6.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.SettingActivity;
import com.telnonix.english.cet6.activity.usercenter.DeleteQueBankActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.frame.util.Utility;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BasisActivity implements View.OnClickListener {

    /**
     * Created again on every feedback tap. It is a field so the background Runnable started in
     * that branch can call updateUserInfo on the same agent.
     */
    private FeedbackAgent fb;
    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name, tv_username;
    private Button btn_logout;
    private LinearLayout ly_login, ly_heard_bg;
    private RelativeLayout rl_feedback, rl_download, rl_fav, rl_wordbook, rl_comment, rl_friends;
    private ImageView ly_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.button_back);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);

        Button btn_title = ((Button) findViewById(R.id.btn_title));
        btn_title.setText("用户中心");
        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);

        btn_logout = (Button) findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        ly_login = (LinearLayout) findViewById(R.id.ly_login);
        ly_heard_bg = (LinearLayout) findViewById(R.id.ly_heard_bg);
        tv_username = (TextView) findViewById(R.id.tv_username);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_download = (RelativeLayout) findViewById(R.id.rl_download);
        rl_fav = (RelativeLayout) findViewById(R.id.rl_fav);
        rl_wordbook = (RelativeLayout) findViewById(R.id.rl_wordbook);
        rl_friends = (RelativeLayout) findViewById(R.id.rl_friends);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        ly_icon = (ImageView) findViewById(R.id.ly_icon);
        ly_login.setOnClickListener(this);
        ly_heard_bg.setOnClickListener(this);
        rl_download.setOnClickListener(this);
        rl_fav.setOnClickListener(this);
        rl_wordbook.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        // 根据在线参数，判断是否显示这个评分。
        MobclickAgent.updateOnlineConfig(this);
        String GoogleAPPUrl = MobclickAgent.getConfigParams(this, "allappurl");
        if (GoogleAPPUrl.contains("http://")) {
            rl_comment.setVisibility(View.VISIBLE);
        } else {
            rl_comment.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_heard_bg:
                // A non-empty stored phone is taken to mean the user is logged in, and then the
                // header tap does nothing. An empty one starts the login flow.
                if (!ConfigManager.Instance(this).loadString("phone").equals("")) {
                } else {
                    AccountManager.Instace(this).Login(this);

                }
                break;
            // The download, favourites and word-book rows each open their screen with an explicit
            // intent that carries no extras.
            case R.id.rl_download:
                Intent intent = new Intent();
                intent.setClass(this, DeleteQueBankActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_fav:
                Intent intent_title = new Intent();
                intent_title.setClass(this, MyFavQuestionActivity.class);
                startActivity(intent_title);
                break;
            case R.id.rl_wordbook:
                Intent intent_word = new Intent();
                intent_word.setClass(this, FavWord.class);
                startActivity(intent_word);
                break;
            case R.id.rl_friends:
                ShareButtonProcess();
                break;
            case R.id.rl_comment:
                // This opens the app's page in whatever store handles market: links; with no
                // store installed the tap does nothing.
                Uri uri = Uri.parse("market://details?id=com.telnonix.english.cet6");
                Intent intent_comment = new Intent(Intent.ACTION_VIEW, uri);
                // The store app is started in its own task instead of on top of this activity's
                // back stack.
                intent_comment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent_comment);
                } catch (ActivityNotFoundException e) {
                    // no app handles market links
                }

                break;
            case R.id.rl_feedback:
                fb = new FeedbackAgent(this);
                // sync runs before openAudioFeedback and before the user info is filled, so the
                // agent is prepared before its screen is configured.
                fb.sync();
                fb.openAudioFeedback();

                // Contact data is merged into any existing UserInfo instead of replacing it. Phone
                // is added only when one is stored, so a logged-out user sends no empty phone
                // entry.
                String phone = ConfigManager.Instance(this).loadString("phone");
                UserInfo info = fb.getUserInfo();
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<String, String>();
                }
                if (!phone.equals("")) {
                    contact.put("phone", phone);
                }

                // 添加渠道、app、version版本信息
                contact.put("channel", getString(R.string.channel));
                contact.put("app", getString(R.string.app_name));
                contact.put("version", getString(R.string.version));

                // 将用户的位置信息也记录下来。
                if (!AMapLocalParam.mLocationCity.equals("")) {
                    contact.put("city", AMapLocalParam.mLocationCity);
                    contact.put("Des", AMapLocalParam.mLocationDes);
                }

                info.setContact(contact);
                fb.setUserInfo(info);
                fb.setWelcomeInfo("用户您好，当前版本为" + getResources().getString(R.string.version) + "\n有什么问题及时与我们联系，在此页面："
                    + "\n  1.可以使用左下角语音键切换语音反馈。" + "\n  2.可以使用右下角按纽上传截图的图片。"
                    + "\n  3.可以直接输入文本进行反馈。" + "\n  4.可以加QQ群：100000000,进行交流与探讨。" + "\n  谢谢大家的支持！");
                // updateUserInfo runs on a separate thread started before startFeedbackActivity,
                // so opening the feedback screen does not wait for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fb.updateUserInfo();
                    }
                }).start();
                fb.startFeedbackActivity();
                break;
            case R.id.btn_logout:
                // The label is set here directly because onResume runs only when the screen
                // returns, not after this tap.
                tv_username.setText("未登录");
                AccountManager.Instace(this).loginOut();
                CustomToast.showToast(this, "已退出登录！", 1000);
                break;
            case R.id.btn_title_left:
                // Closes this screen and returns to the one below it in the back stack.
                finish();

                break;
            case R.id.btn_title_right:
                Intent intent_setting = new Intent();
                intent_setting.setClass(this, SettingActivity.class);
                startActivity(intent_setting);
                break;
            default:
                break;
        }

    }

    // 将视图绘制成图片保存到指定路径，以供分享所用。
    private void getScreenHot(View v, String filePath) {

        // Draws v at its current laid-out size onto an ARGB_8888 bitmap and writes it as PNG,
        // where the quality of 100 has no effect because PNG is lossless. A view not yet laid out
        // has zero width or height, so createBitmap throws, the exception is only printed, and no
        // image is written.
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);

            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(filePath);
                if (null != fos) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
            } catch (FileNotFoundException e) {
                // A path that cannot be opened becomes InvalidParameterException, which the outer
                // catch prints like any other failure.
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Builds the local image path, makes sure an image exists there, then fills and shows the
     * one-key share sheet with the channel's app link and the current location if one is known.
     */
    public void ShareButtonProcess() {

        String f_name = "/icon.png";

        String sdDirPath = "";

        // 判断SD卡是否已挂载
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 获得SD卡根目录
            File p = Environment.getExternalStorageDirectory();

            // The knapp/cet6/audio tree is built one level at a time with mkdir, which does not
            // create parents, so each step depends on the one before it. With storage at /sdcard,
            // for example, the final image path is /sdcard/knapp/cet6/audio/icon.png.
            sdDirPath = p.toString() + "/knapp";
            File f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }

            sdDirPath = f.toString() + "/cet6";
            f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }
            sdDirPath = sdDirPath + "/audio";
            f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }
        } else {
            // When external storage is not mounted, the same three-level tree is built under
            // Environment.getDataDirectory() instead.
            File p = Environment.getDataDirectory();

            sdDirPath = p.toString() + "/knapp";
            File f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }

            sdDirPath = f.toString() + "/cet6";
            f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }
            sdDirPath = sdDirPath + "/audio";
            f = new File(sdDirPath);
            if (!f.exists()) {
                // 创建文件夹
                f.mkdir();
            }
        }
        sdDirPath = sdDirPath + f_name;
        File file = new File(sdDirPath);
        // The icon is rendered only on the first share. Later shares reuse the existing file, so
        // changes to the icon view are not picked up until the file is removed.
        if (!file.exists()) {
            getScreenHot(ly_icon, sdDirPath);
        }

        // 获取渠道，得到对应的AppUrl
        String GoogleAPP = getResources().getString(R.string.channel);
        // The link appended to both texts and used for every URL field comes from
        // Utility.GetAppUrl, called with this build's channel string.
        String GoogleAPPUrl = Utility.GetAppUrl(this, GoogleAPP);

        String msgTitle = "最近一直使用这个[六级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语六级考试就靠它了。不要谢我，请叫我活雷锋！" + GoogleAPPUrl;
        // Title and text are the same message with the app link appended.
        String msgText = "最近一直使用这个[六级听力]APP,简洁又好用，推荐给大家，2015年12月份考英语六级考试就靠它了。不要谢我，请叫我活雷锋！" + GoogleAPPUrl;

        // 初始化
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        // 初始化OnekeyShare
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(msgTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(GoogleAPPUrl);
        // text是分享文本
        oks.setText(msgText);
        // imagePath是图片的本地路径
        oks.setImagePath(sdDirPath);
        // url是分享的链接
        oks.setUrl(GoogleAPPUrl);
        // comment是我对这条分享的评论
        oks.setComment(msgText);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(GoogleAPPUrl);

        oks.setAddress("示例工作室,示例平台");
        // A network image URL is supplied alongside the local imagePath set above.
        oks.setImageUrl("http://static.yingyonghui.com/screenshots/2725/2725882_3.jpg");
        // A latitude of exactly 0 is taken to mean no location fix, so coordinates are attached
        // only when it is non-zero.
        if (AMapLocalParam.mLocationLat != 0) {
            oks.setLatitude(AMapLocalParam.mLocationLat);
            oks.setLongitude(AMapLocalParam.mLocationlng);
        }

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label follows the account state every time the screen becomes visible, which also
        // covers a return from the login flow started by the header tap.
        if (AccountManager.Instace(this).checkUserLogin()) {
            tv_username.setText(AccountManager.Instace(this).userName);
        } else {
            tv_username.setText("未登录");
        }
        // Called on every resume and paired with SetActivityPause in onPause, so Constant sees
        // each visibility change of this screen.
        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.SetActivityPause(this);
    }

    /**
     * File name appended to the share cache directory by initImagePath.
     */
    private static final String FILE_NAME = "/share.jpg";
    /**
     * Path of the cached share image. initImagePath sets it, and leaves it null when any step of
     * writing the image throws.
     */
    private String testImage;

    private void initImagePath() {
        try {
            // The cache directory comes from the share library, so the image lives where that
            // library keeps its own files.
            String sd = cn.sharesdk.framework.utils.R.getCachePath(this, null);
            testImage = sd + FILE_NAME;
            File file = new File(testImage);
            // The cover2 drawable is encoded as JPEG at quality 100 only when the file is missing.
            // An existing file is reused as it is.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.cover2);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            testImage = null;
        }
    }

    /**
     * Fills a share sheet with fixed text, links and coordinates. It calls initImagePath first, so
     * imagePath and filePath get that call's testImage, which may be null.
     */
    private void initOnekeyShare() {
        initImagePath();

        OnekeyShare oks = new OnekeyShare();
        // address是接收短信的手机号
        oks.setAddress("12345678901");
        // title标题
        oks.setTitle(getString(R.string.share));

        // titleUrl是标题的网络链接
        oks.setTitleUrl("http:www.app-site.example");
        // text是分享文本
        oks.setText(getString(R.string.share_content));
        // imagePath是图片的本地路径
        oks.setImagePath(testImage);
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://img.appgo.cn/imgs/sharesdk/content/2013/07/25/1374723172663.jpg");
        // url是分享的链接
        oks.setUrl("http:www.app-site.example");
        // filePath是待分享文件的本地路径
        oks.setFilePath(testImage);
        // comment是我对这条分享的评论
        oks.setComment(getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http:www.app-site.example");

        // venueName是分享社区名称
        oks.setVenueName(getString(R.string.app_name));
        // venueDescription是分享社区描述
        oks.setVenueDescription("This is a beautiful place!");

        oks.setAddress("示例工作室,示例平台");
        oks.setImageUrl("http://static.yingyonghui.com/screenshots/2725/2725882_3.jpg");
        // Unlike ShareButtonProcess, fixed coordinates are attached here with no check for a
        // location fix.
        oks.setLatitude(23.056082f);
        oks.setLongitude(113.385710f);
        oks.disableSSOWhenAuthorize();

        // The callback runs for the platform the user picks. Only a platform named exactly
        // "Twitter" gets the short text, and every other platform keeps the text set above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 分享到Twitter时使用短文本。
                if ("Twitter".equals(platform.getName())) {
                    // The short text is read through the platform's own context, not this
                    // activity.
                    paramsToShare.setText(platform.getContext().getString(R.string.share_content_short));
                }
            }
        });

        // 启动分享GUI
        oks.show(this);

    }

}
