/*
 * Wraps the signed-in account held in ConfigManager and SPUtils. Instace reloads the id and name,
 * checkUserLogin reads the phone, and loginOut blanks the stored values. The remaining methods
 * open the login screen, a QQ group or a WeChat Moments share. joinQQGroup and ShareButtonProcess
 * work from the stored application context rather than from a caller's activity.
 */
package com.telnonix.english.cet6.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.SPUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The signed-in account. The login screens store it (ConfigManager "phone", "userid", "username",
 * "token", ... and the SPUtils copies); a user counts as logged in while a phone is stored.
 * userId and userName are read fresh from the store on every Instace call.
 */
public class AccountManager {
    private static final String APP_SHARE_URL = "http://www.exam-site.example/h5/app/appMatrix?app=cet6";
    private static final String QQ_GROUP_URI =
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    private static AccountManager instance;
    private final Context appContext;

    /**
     * Public, and overwritten by every Instace call, so a value set here lasts only until the next
     * Instace.
     */
    public String userId = "";
    public String userName = "";

    private AccountManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AccountManager Instace(Context context) {
        // A context from another application replaces the instance. Either way the two fields are
        // reloaded, so a caller sees the stored values as of this call.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AccountManager(context);
        }
        ConfigManager config = ConfigManager.Instance(context);
        instance.userId = config.loadString("userid");
        instance.userName = config.loadString("username");
        return instance;
    }

    public boolean checkUserLogin() {
        // A missing phone also reads as "", so a store that never held an account counts as logged
        // out.
        return !ConfigManager.Instance(appContext).loadString("phone").equals("");
    }

    /** Opens the login screen, unless someone is logged in already. */
    public void Login(Context context) {
        if (checkUserLogin()) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an Activity has no task to start in, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forgets the account: the values the login screens stored, and the VIP state with them. */
    public void loginOut() {
        ConfigManager config = ConfigManager.Instance(appContext);
        // The keys are written as "" rather than removed; because missing keys also read as "",
        // checkUserLogin gives false afterwards either way.
        for (String key : new String[]{"phone", "token", "userid", "username", "userschool",
                "usergrade", "usermajor", "endtime"}) {
            config.putString(key, "");
        }
        SettingConfig.Instance(appContext).setVip(0);
        SPUtils.setPhone("phone", "");
        SPUtils.setUserId("user_id", "");
        SPUtils.setToken("token", "");
        SPUtils.setStateLogin("loginState", "0");
        SPUtils.setIsVipe("is_vip", false);
        SPUtils.setEndTime("endtime", "");
        userId = "";
        userName = "";
    }

    /** Stores the account an older registration screen got back. */
    public void saveUserNameAndPwd(String name, String pwd, String token) {
        // Leaves phone and userid untouched, so checkUserLogin and userId do not change here.
        ConfigManager config = ConfigManager.Instance(appContext);
        config.putString("username", name);
        config.putString("userpwd", pwd);
        config.putString("token", token);
        userName = name;
    }

    /** Opens QQ on the group with this key. */
    public void joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(QQ_GROUP_URI + key));
        // appContext is an application context, so the new-task flag is needed. When no installed
        // app handles the URI, startActivity throws and a toast is shown instead.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(appContext, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the app to WeChat Moments; once the share went through, the content behind key is
     * open (the flag SPUtils.getPrefBoolean(key) reads true).
     */
    public void ShareButtonProcess(final String key) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(appContext.getString(R.string.app_name));
        sp.setTitleUrl(APP_SHARE_URL);
        sp.setUrl(APP_SHARE_URL);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        // The listener is set before share so that the outcome is caught. Only onComplete writes,
        // with commit, so an error or a cancel leaves the flag as it was.
        moments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                appContext.getSharedPreferences(SPUtils.PREFS_NAME, Context.MODE_PRIVATE)
                        .edit().putBoolean(key, true).commit();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        moments.share(sp);
    }
}
