/*
 * Builds and shows dialogs: a loading dialog whose label can be updated, contact cards that copy a
 * saved ID or comment to the clipboard, share sheets that send a rendered screenshot or a link
 * card through ShareSDK, a VIP page jump, a QQ group card, and a half-star rating form posted
 * through RxJava. Most show methods inflate a layout, wrap its dialog_view in a styled Dialog,
 * size the window, show it, then attach listeners that dismiss it. Static fields carry state
 * between calls, so a screenshot share needs a show method to set share_type and the background
 * view before a tap renders it.
 */
package com.telnonix.english.cet6.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.main.cet6.MainInterActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.bean.StatisticsClassInfoResponse;
import com.telnonix.english.cet6.course_video.reading.CetLevelInfoResponse;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.manager.RuntimeManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加载等待对话框
 */

public class DialogThridUtils {
    /**
     * Rows of the course_dialog share sheet. Every method that inflates course_dialog overwrites
     * all five with its own views before attaching listeners, so these fields only point at the
     * rows of the most recently built sheet. An older sheet still responds, because its listeners
     * were bound to its own views when it was built.
     */
    private static LinearLayout ll_sinaweibo;
    private static LinearLayout ll_qzone;
    private static LinearLayout ll_wechat;
    private static LinearLayout ll_wechatmoments;
    private static LinearLayout ll_qq;
    /**
     * Shown in the question-bank card inside title marks. It is read only when that card is built,
     * so assigning it later does not change a card that is already open.
     */
    public static String shareTitle = "11260";

    /**
     * Set by the contact and screenshot-share show methods and used for their clipboard copy and
     * first toast. showJoinQQWindowDialog takes a parameter with the same name, which hides this
     * field, so that method neither reads nor changes it.
     */
    static Context mContext;
    /**
     * Label of the most recent loading dialog. setDialogText writes to it, so it has to run after
     * showWaitDialog has stored a label here; a newer loading dialog replaces the reference and
     * the older one stops receiving updates.
     */
    static TextView tipTextView;
     /**
      * While false, the feedback text watcher snapshots the cursor and text before each edit;
      * onTextChanged clears it after the edit it covered, so the next edit is recorded again.
      */
     static boolean resetText;
     //记录光标的位置
    static int cursorPos;
    //保存EditText上次输入的字符串
    static String tmp;
    /**
     * The last rating picked in the feedback dialog, from 0.5 to 5.0. It is reset to 0 when a
     * feedback dialog opens.
     */
    static double star;
    /**
     * Name and exam labels of the last attendance or question-bank card; each build replaces them,
     * so they refer to the newest card only.
     */
    public static TextView tv_username;
    public static TextView tv_now_exam;
    /**
     * Consecutive check-in count kept as text. The attendance card shows an empty value as 0, but
     * the check-in toasts insert the value as it is, so an empty count gives a toast with no
     * number.
     */
    public static String success_login = "0";
    static long days;
    static int index;
    static int interval;
    /**
     * Platform tag used in the screenshot file name. Each screenshot share button sets it before
     * calling getScreenHot. Inside the ShareSDK callbacks a parameter also named platform hides
     * this field, so platform.getName() there reads the SDK object, not this String.
     */
    static String platform = "wechat";
    /**
     * Chooses which background getScreenHot renders and starts the file name. Only attendance and
     * question_bank lead to a drawn image; the attendance and question-bank show methods set it,
     * and the other share sheets leave it untouched.
     */
    static String share_type = "attendance";

    /**
     * Backgrounds that getScreenHot renders, stored by the attendance and question-bank show
     * methods. They must have been laid out with a non-zero size when a share button is tapped, or
     * rendering fails and no image is written.
     */
    static RelativeLayout attendance_background;
    static RelativeLayout question_bank_sign_bg;


    /**
     * 显示等待进度框
     * @param context          上下文
     * @param msg              提示语
     * @param isTransBg        是否是透明的
     * @param isCancelable     是否允许按返回键取消
     * @return
     */
    public static Dialog showWaitDialog(Context context, String msg, boolean isTransBg, boolean isCancelable) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Matching msg against the download string resource picks the download layout; any other
        // text, including null, gets the login-style layout, because equals on the resource string
        // returns false rather than throwing.
        if (context.getString(R.string.dowlod_string).equals(msg)) {
            v = inflater.inflate(R.layout.dowload_dialog_loading, null);
        } else {
            v = inflater.inflate(R.layout.thridlogin_dialog_loading, null);
        }
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView imgView = (ImageView) v.findViewById(R.id.img);
        // Stored statically so setDialogText can change this dialog's text later, for example to
        // report download progress.
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        imgView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        tipTextView.setText(msg);// 设置加载信息
        // isTransBg chooses between the two dialog styles; isCancelable governs only the back key,
        // since touches outside the window are turned off in both cases two lines below.
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the loading dialog spans the full width
        // while its height follows its content, unlike the full-screen cards further down.
        lp.width = -1; // 宽度
        lp.height = -2; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        // The dialog is shown before returning; the caller keeps the reference and hides it later,
        // typically through closeDialog.
        loadingDialog.show();

        return loadingDialog;
    }

    /**
     * Replaces the last loading dialog's label with a progress sentence, placing msg directly
     * before the percent sign, so passing 42 yields text saying 42% is downloaded followed by a
     * request to wait before studying. It must run after showWaitDialog, which is what sets
     * tipTextView, and it always targets the newest loading dialog.
     */
    public static void setDialogText(String msg) {
        tipTextView.setText("已下载" + msg + "%：" + "请等待下载完成后，进入试题进行学习！");// 设置加载信息
    }

    /**
     * 关闭等待窗口
     *
     * @param mDialogUtils
     */
    public static void closeDialog(Dialog mDialogUtils) {
        // A null reference or a dialog that is not showing leaves nothing to do, so the method can
        // be called more than once for the same dialog without dismissing twice.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }


    /**
     * Shows a full-screen contact card: copies the stored WeChat ID to the clipboard, loads the
     * stored QR image when one is saved, and opens WeChat from the QR image. Tapping the
     * background or the bottom image only closes the card. The returned dialog is already visible.
     */
    public static Dialog showWinxinWindowDialog(final Context context, boolean isTransBg, boolean isCancelable) {
        mContext = context;
        // An empty or missing stored ID falls back to a fixed placeholder ID, so the clipboard
        // always receives a non-empty string.
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "example_wechat_id";
        }
        String wechatimg = "";
        wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        // The toast appears only when the clipboard copy reports success.
        boolean success = UIUtils.isCopyClipboardAvailable(mContext, wechat);
        // The copy happens before the card is built, so the toast can appear while the dialog
        // animates in.
        if (success) {
            CustomToast.showToast(mContext, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.weixinwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        ImageView btn_weixin_moments_share = (ImageView) v.findViewById(R.id.btn_weixin_moments_share);
        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);
        // Picasso loads asynchronously, so the QR image may arrive after the dialog is on screen;
        // with no stored URL the layout's own image stays in place.
        if (!TextUtils.isEmpty(wechatimg)) {
            Picasso.get().load(wechatimg).into(img_dowm);
        }
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        // Both dimensions are MATCH_PARENT, so the card covers the whole screen and its root view
        // receives any tap outside the inner widgets.
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // The listeners capture loadingDialog as an effectively final local; the isShowing check
        // keeps a second quick tap from dismissing a dialog that has already closed.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // The toast appears before the launch check, so it is shown even when no launch
                // intent is found and nothing opens.
                CustomToast.showToast(context, "已为您复制了微信号，请直接粘贴使用哦~", 5000);
                // 未安装微信时没有启动入口
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
                // The card closes whether or not another app was started.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    /**
     * Shows the check-in share card with the user's name or phone, the check-in count, a day
     * countdown to a fixed moment, and two WeChat buttons that share a screenshot of the card and,
     * on success, report the check-in through MainInterActivity. context must be a
     * MainInterActivity for that report. The declared ParseException never leaves this method,
     * because the only parse sits inside a catch-all block.
     */
    public static Dialog showAttendanceWindowDialog(Context context, boolean isTransBg, boolean isCancelable) throws ParseException {
        mContext = context;
        // Set before any share tap so getScreenHot renders attendance_background and names the
        // file with the attendance prefix; a question-bank card opened later would switch it.
        share_type = "attendance";
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "example_wechat_id";
        }
        String wechatimg = "";
        wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        boolean success = UIUtils.isCopyClipboardAvailable(mContext, wechat);
        if (success) {
            CustomToast.showToast(mContext, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.attendance_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        tv_username = (TextView) v.findViewById(R.id.tv_username);
        // The stored user name takes priority; an empty name falls back to the stored phone, and
        // when both are empty the label keeps whatever text the layout defines.
        if (!ConfigManager.Instance(context).loadString("username").equals("")) {
            tv_username.setText(ConfigManager.Instance(context).loadString("username"));
        } else {
            if (!ConfigManager.Instance(context).loadString("phone").equals("")) {
                tv_username.setText(ConfigManager.Instance(context).loadString("phone"));
            }
        }
        TextView sign_number = (TextView) v.findViewById(R.id.attendance_day_number);
        // An empty count is shown as 0; any other value, numeric or not, is displayed exactly as
        // stored.
        if (success_login.equals("")) {
            sign_number.setText("0");
        } else {
            sign_number.setText(success_login);
        }
        TextView tv_count_down = (TextView) v.findViewById(R.id.tv_count_down);
        // The catch-all means a parse problem cannot stop the card from opening; in that case
        // tv_count_down keeps its layout text and nothing is logged.
        try {
            //提供日期格式
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // The target moment is a fixed literal read in the device's default time zone, so the
            // countdown shifts with the phone's zone setting.
            Date parse = df.parse("2019-12-14 15:00:00");
            long diff = parse.getTime() - date.getTime();//这样得到的差值是毫秒级别
            // Integer division truncates: a target 3 days and 20 hours away gives diff 331,200,000
            // ms and dayCount 3. Less than one full day ahead gives 0, and a past moment gives a
            // negative value; both show 0. The divisor 86,400,000 is computed in int arithmetic
            // and fits within its range.
            long dayCount = diff / (1000 * 60 * 60 * 24);
            if (dayCount > 0) {
                tv_count_down.setText("" + dayCount);
            } else {
                tv_count_down.setText("0");
            }
        } catch (Exception e) {
        }

        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        // Kept in a static field so getScreenHot can render this card when a share button is
        // tapped.
        attendance_background = (RelativeLayout) v.findViewById(R.id.attendance_background);
        ImageView btn_weixin_moments_share = (ImageView) v.findViewById(R.id.btn_weixin_moments_share);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);
        if (!TextUtils.isEmpty(wechatimg)) {
            Picasso.get().load(wechatimg).into(img_dowm);
        }
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        btn_weixin_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "wechat";
                // The screenshot is rendered synchronously on the UI thread at tap time, after
                // platform is set, so the file name carries the wechat tag and the image reflects
                // the card as it is now.
                String img = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                // SHARE_IMAGE with a local image path sends the rendered card as a picture rather
                // than a link card.
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(img);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    // On success the check-in is reported to the activity with the SDK platform's
                    // name; platform here is the callback parameter. A context that is not a
                    // MainInterActivity fails with ClassCastException at this cast, inside the
                    // callback.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ((MainInterActivity) context).userSign(platform.getName());
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }

                    // Errors close the card without any message; the check-in is not reported.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Cancel shows a short toast and closes the card; the check-in is not
                    // reported.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // The card stays open until one of the three callbacks above fires; a tap on the
                // background can still close it earlier.
                plat.share(sp);
            }
        });
        btn_weixin_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the friend button but tagged wechatmoments, so the two targets
                // write separate files on the same day.
                platform = "wechatmoments";
                String img = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(img);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    // A Moments share reports the check-in as well, so in this card both WeChat
                    // targets count as a check-in.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ((MainInterActivity) context).userSign(platform.getName());
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        return loadingDialog;
    }

    /**
     * Sends a check-in for the stored phone to the reviews service on an IO thread and handles the
     * answer on the main thread. The fourth argument joins cet6, DataManager's channel and a fixed
     * suffix with underscores, so channel abc gives cet6_abc_ followed by that suffix.
     */
    private static void checkInHere() {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .checkInHere("cet6", SPUtils.getPhone("phone", ""), "json", "cet6_" + DataManager.Instance().channel + "_9.475.0608", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(CheckinhereResponse response) {
                        // Code 200 shows the streak toast using success_login as it stands when
                        // the response arrives; -19 shows that today is already checked in; any
                        // other code, and any error, shows nothing.
                        if (200 == response.getResult_code()) {
                            CustomToast.showToast(RuntimeManager.context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        } else if (-19 == response.getResult_code()) {
                            CustomToast.showToast(RuntimeManager.context, "今日已签到", 1000);
                        }
                    }
                });
    }

    // 将指定View绘制成图片，保存到png文件
    public static void getScreenHot(View v, String fileName) {
        // Renders the view at its current laid-out size into an ARGB_8888 bitmap, four bytes per
        // pixel, so a 1080 by 1920 view takes about 8.3 MB. A view with zero width or height makes
        // createBitmap throw, and the outer catch only prints the stack trace, so no file appears.
        try {
            Bitmap b = null;
            int width = v.getWidth();
            int height = v.getHeight();
            b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas();
            // v.draw paints the view and its children into the bitmap as they are right now,
            // without needing a new frame on screen.
            c.setBitmap(b);
            v.draw(c);

            // 保存文件
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName );
            } catch (FileNotFoundException e) {
                // A path that cannot be opened becomes an unchecked exception that the outer catch
                // prints, so callers never see an exception and get no file.
                throw new InvalidParameterException();
            }

            // The quality argument of 100 is ignored for PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a folder, builds a file name from share_type, platform and today's date, removes a
     * same-named file, renders the matching background into it and returns the path. The path is
     * returned even when nothing could be drawn, so callers cannot tell from the result whether a
     * file exists.
     */
    private static String getScreenHot() {
        String file_name;
        String PATH = "";
        // External storage is used when it is mounted; otherwise the same knapp and cet6
        // subfolders are made under the system data directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            PATH = Environment.getExternalStorageDirectory().toString() + "/knapp";
            File file = new File(PATH);
            if (!file.exists()) {
                // mkdir creates a single level, which is why knapp is created before cet6; its
                // result is not checked.
                file.mkdir();
            }
            PATH = file.toString() + "/cet6";
            File file_1 = new File(PATH);
            if (!file_1.exists()) {
                file_1.mkdir();
            }
        } else {
            PATH = Environment.getDataDirectory().toString() + "/knapp";
            File file = new File(PATH);
            if (!file.exists()) {
                file.mkdir();
            }
            PATH = file.toString() + "/cet6";
            File file_1 = new File(PATH);
            if (!file_1.exists()) {
                file_1.mkdir();
            }
        }
        // 文件名由分享类型、平台和当天日期组成
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date= new Date( System.currentTimeMillis() );
        String time = simpleDateFormat.format(date);
        // For example share_type attendance and platform wechat give
        // attendance.wechat.YYYY-MM-DD.png, so there is one name per type, platform and day, and a
        // second share on the same day reuses it.
        file_name = share_type + "." + platform + "."+ time + ".png";
        String file_path = PATH+file_name;
        File file = new File(file_path);
        // Deleting a same-day file first means the new render fully replaces the earlier image.
        if (file.exists()) {
            file.delete();
        }
        // Only the two known share types draw a view; any other value skips rendering but the path
        // is still returned.
        if (share_type.equals("attendance")) {
            getScreenHot(attendance_background, file_path);

        }else if (share_type.equals("question_bank")) {
            getScreenHot(question_bank_sign_bg, file_path);
        }
        return file_path;
    }

    /**
     * Shows the question-bank share card with the user's name and shareTitle, and four buttons
     * that share a screenshot of question_bank_sign_bg to QZone, Sina Weibo, WeChat or WeChat
     * Moments. No check-in is reported from this card. As with the attendance card, the
     * ParseException in the signature is never thrown by this body.
     */
    public static Dialog showQuestionBankShareWindowDialog(Context context, boolean isTransBg, boolean isCancelable) throws ParseException {
        mContext = context;
        // Set first so getScreenHot renders question_bank_sign_bg and prefixes the file with
        // question_bank instead of attendance.
        share_type = "question_bank";
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "example_wechat_id";
        }
        String wechatimg = "";
        wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        boolean success = UIUtils.isCopyClipboardAvailable(mContext, wechat);
        if (success) {
            CustomToast.showToast(mContext, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.question_bank_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        // Both labels are stored statically, replacing any labels from an earlier attendance or
        // question-bank card.
        tv_username = (TextView) v.findViewById(R.id.tv_username);
        tv_now_exam = (TextView) v.findViewById(R.id.tv_now_exam);
        if (!ConfigManager.Instance(context).loadString("username").equals("")) {
            tv_username.setText(ConfigManager.Instance(context).loadString("username"));
        } else {
            if (!ConfigManager.Instance(context).loadString("phone").equals("")) {
                tv_username.setText(ConfigManager.Instance(context).loadString("phone"));
            }
        }
        // shareTitle X is displayed as 《X》, using the value at build time.
        tv_now_exam.setText("《" + shareTitle + "》");

        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        // Stored so getScreenHot can render this card; it replaces the view from any earlier
        // question-bank card.
        question_bank_sign_bg = (RelativeLayout) v.findViewById(R.id.question_bank_sign_bg);
        ImageView btn_weixin_moments_share = (ImageView) v.findViewById(R.id.btn_weixin_moments_share);
        ImageView btn_qzone_share = (ImageView) v.findViewById(R.id.btn_qzone_share);
        ImageView btn_sina_share = (ImageView) v.findViewById(R.id.btn_sina_share);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);

        if (!TextUtils.isEmpty(wechatimg)) {
            Picasso.get().load(wechatimg).into(img_dowm);
        }
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        btn_qzone_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets its own platform tag before rendering, so every target writes a
                // differently named file.
                platform = "qzone";
                String img = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setImageUrl(img);
                sp.setSite("发布分享的网站名称");
                sp.setSiteUrl("发布分享网站的地址");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // QZone and Sina successes show the check-in streak toast with success_login,
                    // even though nothing is reported to an activity from this card.
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    // Cancel shows a short toast and then closes, the same as the Sina button
                    // below.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                qZone.share(sp);
            }
        });

        btn_sina_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = "sina";
                String ico = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                // Sina receives an empty text, so the screenshot is the only content of the post.
                sp.setText("");
                sp.setImagePath(ico);
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "签到成功 您已连续签到" + success_login + "天", 3000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        btn_weixin_friend_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat friend share renders its own file with the wechat tag, independent of
                // files made by the other three buttons.
                platform = "wechat";
                String img = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(img);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                // Both WeChat targets in this card close it on every outcome without any toast.
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        btn_weixin_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments gets the same image-only share as the friend button, tagged
                // wechatmoments.
                platform = "wechatmoments";
                String img = getScreenHot();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(img);
                sp.setTitle("text");
                sp.setTitle("title");
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        return loadingDialog;
    }

    //分享课程
    public static Dialog showCourseShareWindowDialog(Context context, boolean isTransBg, boolean isCancelable) throws ParseException {
        // Course share sheet: after the clipboard copy of the WeChat ID, its five rows share a
        // link card built from mBookInfoResponse. The course's title, subtitle, image URL and id
        // are read when a row is tapped, so the field has to be set before a tap, and changing it
        // while the sheet is open changes what is shared.
        mContext = context;
        String wechat = ConfigManager.Instance(context).loadString("wechat");
        if (TextUtils.isEmpty(wechat)) {
            wechat = "example_wechat_id";
        }
        String wechatimg = "";
        wechatimg = ConfigManager.Instance(context).loadString("wechatimg");
        boolean success = UIUtils.isCopyClipboardAvailable(mContext, wechat);
        if (success) {
            CustomToast.showToast(mContext, "已为您复制微信号，直接截图扫码或搜索微信号添加好友！", 3000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        // The static row fields are overwritten here; listeners below bind to these exact views,
        // so an older sheet keeps its own working rows.
        ll_sinaweibo = (LinearLayout) v.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) v.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) v.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) v.findViewById(R.id.ll_qq);


        ImageView btn_weixin_moments_share = (ImageView) v.findViewById(R.id.btn_weixin_moments_share);
        ImageView btn_qzone_share = (ImageView) v.findViewById(R.id.btn_qzone_share);
        ImageView btn_sina_share = (ImageView) v.findViewById(R.id.btn_sina_share);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);

        // isTransBg and isCancelable apply the same way as in every other card; outside touches
        // never close it, but a tap on the root layout does.
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // Weibo receives the subtitle as text, the course image as its image path and a
                // link to the course detail page built from the course id, so id 12 gives a link
                // ending in /detail/12.
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setImagePath(mBookInfoResponse.getImgurl());
                sp.setUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // QZone needs a title, a title URL, a site name and a site URL besides text and
                // image; the title URL and site URL both point at the same course detail page.
                sp.setTitle(mBookInfoResponse.getTitle());
                sp.setTitleUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());

                sp.setText(mBookInfoResponse.getshare_subtitle());

                sp.setImageUrl(mBookInfoResponse.getImgurl());

                sp.setSite("示例题库");
                sp.setSiteUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());
                Platform plat = ShareSDK.getPlatform(QZone.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });


        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform is fetched before the parameters are filled; share only happens
                // after the listener is attached.
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setTitle(mBookInfoResponse.getTitle());
                sp.setUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                // SHARE_WEBPAGE makes WeChat send a link card with title, text and thumbnail
                // instead of a bare image.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(mBookInfoResponse.getshare_subtitle());
                sp.setTitle(mBookInfoResponse.getTitle());
                sp.setUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());
                sp.setImageUrl(mBookInfoResponse.getImgurl());
                // Moments receives the same fields as the friend share plus a title URL pointing
                // at the course page.
                sp.setTitleUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());

                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ takes title, title URL, text and image URL; success and cancel both toast
                // before the sheet closes, errors close it silently.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mBookInfoResponse.getTitle());
                sp.setTitleUrl("http://www.exam-app-cn.example/h5/class/detail/"+mBookInfoResponse.getId());

                sp.setText(mBookInfoResponse.getshare_subtitle());

                sp.setImageUrl(mBookInfoResponse.getImgurl());

                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });

                plat.share(sp);
            }
        });
        // The sheet is returned already showing; callers may close it themselves, though every
        // share outcome closes it too.
        return loadingDialog;
    }

    //打开VIP购买页面
    public static Dialog showVipWindowDialog(String link_url, String link_name, final Context context, boolean isTransBg, boolean isCancelable) {
        // Logs a page-stat record describing a renewal tap, then opens AllAppActivity on a fixed
        // VIP purchase page. The Dialog it returns is created but neither filled nor shown, so the
        // activity start is the visible effect of the call.
        UserCountInfo mUserCountInfo = new UserCountInfo();
        mUserCountInfo.page_code = "AllAppActivity";
        mUserCountInfo.page_name = "Html页面";
        mUserCountInfo.from_page_code = "MyVipadminActivity";
        mUserCountInfo.from_page_name = "我的课程";
        mUserCountInfo.from_position_code = "Button_0";
        mUserCountInfo.from_position_name = "续费";
        // Prefixing an empty string turns a null channel into the text null rather than leaving
        // the field null.
        mUserCountInfo.vendor = "" + ConfigManager.Instance(context).loadString("channel");
        mUserCountInfo.content_type = "action";
        mUserCountInfo.ext1 = "我的课程";
        ApplicationUIUtils.setPageStatslog(mUserCountInfo);

        // The Banner holds the page title and address that are handed to the activity in two forms
        // below.
        Banner mBanner = new Banner();
        mBanner.name = "购买示例题库全平台VIP会员";
        mBanner.url = "https://www.exam-app.example/site/info_mgt/payHalfYearAccount?test=test";

        Intent intent;
        intent = new Intent(context, AllAppActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context, which Android
        // otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundle = new Bundle();
        // The Banner travels as a Serializable under DUITANG_INFO_KEY, while its url and name are
        // also put as separate url and title extras.
        bundle.putSerializable(SpeakingApplication.DUITANG_INFO_KEY, mBanner);
        intent.putExtra("url", mBanner.url);
        intent.putExtra("title", mBanner.name);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
    }


    //复制评论内容并跳转应用市场评价
    public static Dialog showBannerIgFeedBackWindowDialog(final Context context, boolean isTransBg, boolean isCancelable) {
        mContext = context;
        // The stored comment is copied with an empty-string prefix, so a null comment would be
        // copied as the text null; the toast appears only when the copy reports success.
        final boolean success = UIUtils.isCopyClipboardAvailable(mContext, "" + SPUtils.getComment("comment", ""));
        if (success) {
            CustomToast.showToast(context, "以为您复制【评论内容】到剪切板上，请直接【粘贴】使用哦~", 2000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        // Same full-screen card pattern as the WeChat contact card: the root layout and the bottom
        // image only close it, and img_dowm carries the action.
        v = inflater.inflate(R.layout.bannerig_feedback_window_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);

        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        //去应用市场
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package through UIUtils, then closes the
                // card whatever the outcome.
                UIUtils.openAppstore(context, "market://details?id=com.telnonix.english.cet6");
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }


    //跳转微信扫码
    public static Dialog showBannerIgWindowDialog(final Context context, boolean isTransBg, boolean isCancelable) {
        mContext = context;
        // Copies the same stored comment as the feedback card, though its toast asks the user to
        // screenshot the QR page and scan it in WeChat.
        final boolean success = UIUtils.isCopyClipboardAvailable(mContext, "" + SPUtils.getComment("comment", ""));
        if (success) {
            CustomToast.showToast(context, "截屏此弹出二维码页面，跳转到微信扫码添加考研助手微信，回复'VIP会员领取'~", 5000);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.bannerigwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView img_bottom = (ImageView) v.findViewById(R.id.img_bottom);
        ImageView img_dowm = (ImageView) v.findViewById(R.id.img_dowm);

        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        img_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        //去扫码
        img_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Starts WeChat's launcher activity directly by component, with the launcher
                    // category and an extra naming the scanner shortcut, in a new task because
                    // context may not be an Activity.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e)
                {
                    // Only ActivityNotFoundException is caught here, reported with a short system
                    // toast.
                    Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
                }
                // Runs after the try block, so the card closes whether or not WeChat started.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        return loadingDialog;
    }

    //加入QQ群弹窗
    public static Dialog showJoinQQWindowDialog(final Context mContext, String qun, String qqid, String success, String title, boolean isTransBg, boolean isCancelable) {
        // Shows a full-screen class card whose button either joins a QQ group or, without a qqid,
        // only closes. The parameter mContext hides the static field, so this method works only
        // with the context passed in.
        ConfigManager.Instance(mContext).loadString("qun");

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = null;
        v = inflater.inflate(R.layout.joinqqwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        LinearLayout joinqq_dialog_bg = (LinearLayout) v.findViewById(R.id.joinqq_dialog_bg);
        TextView content_main = (TextView) v.findViewById(R.id.text_success);
        // success is shown verbatim as the card's main text.
        content_main.setText(success);
        TextView mainTitle = (TextView) v.findViewById(R.id.text_title);

        if (TextUtils.isEmpty(title)){
            mainTitle.setText("/\t领取课程讲义\t/");
        }else{
            mainTitle.setText("/\t领取课程讲义\t/");
        }
        TextView tv_qqid = (TextView) v.findViewById(R.id.tv_qqid);
        TextView tv_massage = (TextView) v.findViewById(R.id.tv_massage);
        // An empty qqid hides the group number with INVISIBLE, which keeps its space, and labels
        // the button as a start-learning action; otherwise the number is visible and the button
        // invites joining the class group.
        if (TextUtils.isEmpty(qqid)){
            tv_qqid.setVisibility(View.INVISIBLE);
            tv_massage.setText("开始学习");
        }else{
            tv_qqid.setVisibility(View.VISIBLE);
            tv_massage.setText("加入班级Q群");
        }
        // Set in both cases; with an empty qqid the hidden label holds only the QQ group prefix.
        tv_qqid.setText("QQ群:" + qqid);
        // Styled and sized like the other cards: back key per isCancelable, no close on outside
        // touch, full screen.
        Dialog loadingDialog = new Dialog(mContext, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        joinqq_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join intent fires only when qqid is non-empty; qun, not qqid, is appended to
                // the percent-encoded key prefix of the request URI without any further encoding.
                if (!TextUtils.isEmpty(qqid)){
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qun));
                    try {
                        // Any failure to start, such as no app handling the URI scheme, is caught
                        // and reported with a toast instead of crashing.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // 未安装手Q或安装的版本不支持
                        CustomToast.showToast(mContext, "未安装手Q或QQ的版本不支持", 1000);
                    }
                }
                // The card closes after the join attempt; with no qqid a tap on the button only
                // closes it.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }



    /**
     * Course whose title, subtitle, image URL and id fill the course share sheet's link cards; it
     * is read when a row is tapped, not when the sheet opens.
     */
    public static CetLevelInfoResponse mBookInfoResponse;

    //课程评分反馈
    public static Dialog showFeedWindowDialog(String code, String title, final String name, final String phone, final String class_id, final String classcontentid, final String apptyope, final Context context, boolean isTransBg, boolean isCancelable) {

        // Done before any listener exists; because star is shared, opening a second rating dialog
        // also clears the choice made in a first one still on screen.
        star = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.feedwindow_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);


        // Ten image views form five stars split into halves: the left half of star n is worth n
        // minus 0.5 and the right half n.
        ImageView ig_seek_left01 = (ImageView) v.findViewById(R.id.ig_seek_left01);
        ImageView ig_seek_right01 = (ImageView) v.findViewById(R.id.ig_seek_right01);

        ImageView ig_seek_left02 = (ImageView) v.findViewById(R.id.ig_seek_left02);
        ImageView ig_seek_right02 = (ImageView) v.findViewById(R.id.ig_seek_right02);

        ImageView ig_seek_left03 = (ImageView) v.findViewById(R.id.ig_seek_left03);
        ImageView ig_seek_right03 = (ImageView) v.findViewById(R.id.ig_seek_right03);

        ImageView ig_seek_left04 = (ImageView) v.findViewById(R.id.ig_seek_left04);
        ImageView ig_seek_right04 = (ImageView) v.findViewById(R.id.ig_seek_right04);

        ImageView ig_seek_left05 = (ImageView) v.findViewById(R.id.ig_seek_left05);
        ImageView ig_seek_right05 = (ImageView) v.findViewById(R.id.ig_seek_right05);



        // Holds the free-text comment sent with the rating; its text is read only when submit is
        // tapped.
        final EditText m_inputNickname = (EditText) v.findViewById(R.id.edit_text);
        TextView submit_button = (TextView) v.findViewById(R.id.tv_tijiao);



        // 每半颗星一个点击区域，点亮到被点击的位置为止
        ig_seek_left01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every half-star listener repaints all ten images rather than only the changed
                // ones, so the row always matches the last tap no matter what was lit before,
                // including when the rating goes down.
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                // star is static and is reset to 0 when a dialog opens. Submitting without tapping
                // sends 0.0.
                star = 0.5;

            }
        });
        ig_seek_right01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                // Right half of star one: both halves of the first star lit, 1.0.
                star = 1.0;

            }
        });
        ig_seek_left02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                // Left half of star two: star one full plus this half, 1 + 0.5 = 1.5.
                star = 1.5;

            }
        });
        ig_seek_right02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                star = 2.0;

            }
        });
        ig_seek_left03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                // Left half of star three: stars one and two full plus this half, 2 + 0.5 = 2.5.
                star = 2.5;

            }
        });
        ig_seek_right03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                star = 3.0;

            }
        });

        ig_seek_left04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                // Three full stars plus the left half of star four give 3.5.
                star = 3.5;

            }
        });
        ig_seek_right04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));
                star = 4.0;

            }
        });

        ig_seek_left05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_false_right_icon));

                // Four full stars plus the left half of star five give 4.5.
                star = 4.5;

            }
        });
        ig_seek_right05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ig_seek_left01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right01.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right02.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right03.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right04.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                ig_seek_left05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_left_icon));
                ig_seek_right05.setImageDrawable(context.getResources().getDrawable(R.drawable.ig_feed_seek_true_right_icon));

                // Every half lit, the highest rating of 5.0.
                star = 5.0;

            }
        });
        // Only the before and on callbacks act; afterTextChanged is empty, so the watcher never
        // changes the typed text.
        m_inputNickname.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (!resetText){
                    // getSelectionEnd returns the caret position, or -1 when the field has no
                    // selection.
                    cursorPos = m_inputNickname.getSelectionEnd();
                    // 用s.toString()保存一份副本，避免tmp随s一起改变
                    tmp = s.toString();
                }
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears the flag after the edit it covered, so the next edit is snapshotted
                // again.
                if (resetText) {
                    resetText = false;
                }
            }

            public void afterTextChanged(Editable s) {

            }

        });



        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);

        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        // The listener is attached after show(), like the close listeners in the other cards.
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the rating on an IO thread; star becomes text through concatenation, so
                // 4.5 becomes 4.5 and 5 becomes 5.0. It is followed by the typed comment, a fixed
                // client tag and apptyope.
                ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class)
                        .addclassfeedback(phone,name,class_id,classcontentid,""+star,""+m_inputNickname.getText().toString(),"android",apptyope)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StatisticsClassInfoResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors only close the dialog; no message is shown to the user.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onNext(StatisticsClassInfoResponse status) {
                                // Any response closes the dialog; the result code does not change
                                // the outcome.
                                status.getResult_code();
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                        });

                // Dismissal happens right after subscribing, without waiting for the server, so
                // the request continues after the dialog is gone and the callbacks' isShowing
                // checks normally find it already closed.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        return loadingDialog;
    }




    //分享页面的三天的vip
    public static Dialog show3DaysVipWindowDialog(final Context context, boolean isTransBg, boolean isCancelable) throws ParseException {

        // Same course_dialog sheet, but every row shares a fixed gift-VIP link card with fixed
        // text, title and image, so it needs no course data and copies nothing to the clipboard.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        // Overwrites the shared row fields like the course sheet, so after this call they point at
        // this sheet's rows.
        ll_sinaweibo = (LinearLayout) v.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) v.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) v.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) v.findViewById(R.id.ll_qq);
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("请查收，示例题库官方赠送大家三天免费VIP会员");
                sp.setImagePath("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // The link is passed to every platform exactly as written.
                sp.setUrl("http://www.exam-app-cn.example/activity/sharevip");
                sp.setTitle("见者有份，赠送3天vip给你");
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // QZone also receives a title URL and site URL, both set to the gift page.
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setTitleUrl("http://www.exam-app-cn.example/activity/sharevip");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setSite("示例题库");
                sp.setSiteUrl("http://www.exam-app-cn.example/activity/sharevip");
                sp.setText("请查收，示例题库官方赠送大家三天免费VIP会员");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                qZone.share(sp);
            }
        });
        // WeChat gets a webpage card with the gift text, title, link and image.
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("请查收，示例题库官方赠送大家三天免费VIP会员");
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setUrl("http://www.exam-app-cn.example/activity/sharevip");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setShareType(Platform.SHARE_WEBPAGE);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // Moments receives the image address as its title URL as well as its image URL.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText("请查收，示例题库官方赠送大家三天免费VIP会员");
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setUrl("http://www.exam-app-cn.example/activity/sharevip");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setTitleUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");

                Platform qZone1 = ShareSDK.getPlatform(QZone.NAME);
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("见者有份，赠送3天vip给你");
                sp.setTitleUrl("http://www.exam-app-cn.example/activity/sharevip");

                sp.setText("请查收，示例题库官方赠送大家三天免费VIP会员");

                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);

                // QQ success and cancel both toast; errors close the sheet without a message.
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });

                plat.share(sp);
            }
        });
        return loadingDialog;
    }
    //APP总页面分享页面
    public static Dialog showAppPageWindowDialog(final Context context, boolean isTransBg, boolean isCancelable) throws ParseException {

        // Same sheet again with fixed app-collection text, title and link; the five rows differ
        // only in which fields each platform receives.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        ll_sinaweibo = (LinearLayout) v.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) v.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) v.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) v.findViewById(R.id.ll_qq);
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setImagePath("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // Weibo gets the link through setUrl and the fixed image address through
                // setImagePath.
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级考研及考研专业的题库APP");
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级考研及考研专业的题库APP");
                // QZone uses the app-collection link for both the title URL and the site URL.
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setSite("示例题库");
                sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                qZone.share(sp);
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级考研及考研专业的题库APP");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // SHARE_WEBPAGE makes the WeChat friend share a link card rather than a picture.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级考研及考研专业的题库APP");
                sp.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // Moments gets the image address as its title URL, while the collection link goes
                // in setUrl.
                sp.setTitleUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");

                Platform qZone1 = ShareSDK.getPlatform(QZone.NAME);
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        // QQ links the title to the collection page and uses the fixed thumbnail.
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("分享给大家一个好东东，包括了最新最全的四六级考研及考研专业的题库APP");
                sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");

                sp.setText("包括四六级，计算机等级，考研英语，政治，数学，MBA,法硕，教育学，心理学，医学等专业课APP");

                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);

                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        return loadingDialog;
    }




    //分享指定链接页面
    public static Dialog showUrlPageWindowDialog(final Context context, String url,String name,String content,boolean isTransBg, boolean isCancelable) throws ParseException {

        // Same sheet with the caller's url, name and content as link, title and text, plus a fixed
        // thumbnail. The arguments are passed to ShareSDK as given, with no check for empty or
        // null values.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = null;
        v = inflater.inflate(R.layout.course_dialog, null);
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        ImageView btn_weixin_friend_share = (ImageView) v.findViewById(R.id.btn_weixin_friend_share);
        ll_sinaweibo = (LinearLayout) v.findViewById(R.id.ll_sinaweibo);
        ll_qzone = (LinearLayout) v.findViewById(R.id.ll_qzone);
        ll_wechat = (LinearLayout) v.findViewById(R.id.ll_wechat);
        ll_wechatmoments = (LinearLayout) v.findViewById(R.id.ll_wechatmoments);
        ll_qq = (LinearLayout) v.findViewById(R.id.ll_qq);
        Dialog loadingDialog = new Dialog(context, isTransBg ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);
        loadingDialog.setContentView(layout);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -1; // 宽度
        lp.height = -1; // 高度
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
        loadingDialog.show();
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        ll_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // content becomes the Weibo text and name its title; url is the shared link.
                sp.setText(content);
                sp.setImagePath("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setUrl(url);
                sp.setTitle(name);
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                plat.share(sp);
            }
        });
        ll_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // QZone uses url for both the title link and the site link.
                sp.setTitle(name);
                sp.setTitleUrl(url);
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                sp.setSite("示例题库");
                sp.setSiteUrl(url);
                sp.setText(content);
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                qZone.share(sp);
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText(content);
                sp.setTitle(name);
                sp.setUrl(url);
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // WeChat receives url as the page link of a webpage card titled name.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(content);
                sp.setTitle(name);
                sp.setUrl(url);
                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                // Moments sets the thumbnail address as its title URL; url goes in setUrl.
                sp.setTitleUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");

                Platform qZone1 = ShareSDK.getPlatform(QZone.NAME);
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                plat.share(sp);
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(name);
                // QQ links the title to url, with content as the text below it.
                sp.setTitleUrl(url);

                sp.setText(content);

                sp.setImageUrl("https://video.exam-app-cn.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png");
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);

                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        CustomToast.showToast(context, "分享成功", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        CustomToast.showToast(context, "分享取消", 1000);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    }
                });
                // Each tap starts one share; the sheet stays open until that share reports back or
                // the background is tapped.
                plat.share(sp);
            }
        });
        return loadingDialog;
    }

}
