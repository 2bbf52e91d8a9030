// Stand-in for ShareSDK's Platform (QQ, WeChat, ... sign-in and share). No platform client and no
// network sign-in exist here: sign-in (showUser) and share report an error to the listener, on the
// main thread after the call returns, unless a test has first set the outcome with the hooks below.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** Outcomes for the test hook setNextShareOutcome. */
    public static final int TEST_SHARE_COMPLETE = 1;
    public static final int TEST_SHARE_CANCEL = 2;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private static String[] sTestAccount;
    private static int sNextShareOutcome;

    private final String name;
    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, Context context) {
        this.name = name;
        this.context = context;
        this.db = new PlatformDb(name);
    }

    /**
     * Test hook: the next sign-in (showUser) on any platform completes with this account, which
     * getDb() then gives back. Used once.
     */
    public static synchronized void setTestAccount(String token, String userId, String userName,
                                                   String userGender, String userIcon) {
        sTestAccount = new String[]{token, userId, userName, userGender, userIcon};
    }

    /** Test hook: the next share on any platform ends with TEST_SHARE_COMPLETE or TEST_SHARE_CANCEL. Used once. */
    public static synchronized void setNextShareOutcome(int outcome) {
        sNextShareOutcome = outcome;
    }

    private static synchronized String[] takeTestAccount() {
        String[] account = sTestAccount;
        sTestAccount = null;
        return account;
    }

    private static synchronized int takeShareOutcome() {
        int outcome = sNextShareOutcome;
        sNextShareOutcome = 0;
        return outcome;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No platform client app is installed here. */
    public boolean isClientValid() {
        // Always false in this stub, whereas ShareSDK's Platform reports whether the platform's
        // own client app is installed on the device.
        return false;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * The removeCookie argument is ignored here and only the stored account is dropped, whereas
     * ShareSDK's Platform also clears the platform's web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Client (SSO) or web sign-in: neither exists here, so the choice changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        final String[] testAccount = takeTestAccount();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (testAccount == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(name + ": no sign-in service on this device"));
                    return;
                }
                db.putAccount(testAccount);
                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", db.getUserName());
                res.put("gender", db.getUserGender());
                res.put("icon", db.getUserIcon());
                listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void share(ShareParams params) {
        final int outcome = takeShareOutcome();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (outcome == TEST_SHARE_COMPLETE) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else if (outcome == TEST_SHARE_CANCEL) {
                    listener.onCancel(Platform.this, ACTION_SHARE);
                } else {
                    listener.onError(Platform.this, ACTION_SHARE,
                            new IllegalStateException(name + ": no share service on this device"));
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What to share; the stand-in platforms send it nowhere. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
