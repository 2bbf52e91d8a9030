/*
 * Static UI helpers shared by screens: sending a page-statistics record, opening a store link,
 * checking for an installed package, copying text to the clipboard and handing a group key to
 * AccountManager. The statistics call builds a ReviewsService through ServiceFactory, subscribes
 * on the RxJava io scheduler and ignores every result and error, so callers never learn whether
 * the record arrived. Most helpers take a Context; setPageStatslog instead reads the stored phone
 * through RuntimeManager's context.
 */
package com.telnonix.english.cet6.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.telnonix.english.cet6.entity.PageGotoResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.RuntimeManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * Sends one page-statistics record (App/Stats/log) for the signed-in phone, in the background.
     * The reply is not used.
     */
    public static void setPageStatslog(UserCountInfo info) {
        // The phone is read from ConfigManager's saved settings under "phone" at call time, so the
        // record carries whichever value was stored last.
        String phone = ConfigManager.Instance(RuntimeManager.getContext()).loadString("phone");
        // createService is called afresh on every call; subscribeOn(Schedulers.io()) starts the
        // request on an io thread, so this method returns at once.
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .setPageStatslog(phone, info.page_code, info.page_name, info.from_page_code,
                        info.from_page_name, info.from_position_code, info.from_position_name,
                        info.from_app_id, info.from_app_name, info.version_code, info.vendor,
                        info.customize_code, info.content_type, info.ext1, info.ext2, info.ext3,
                        info.ext4, info.ext5, info.ext6, info.ext7, info.ext8)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<PageGotoResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network and server failures end here and are dropped without any log.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PageGotoResponse response) {
                    }
                });
    }

    /**
     * Opens a store link such as "market://details?id=...". Nothing happens when no app handles it.
     */
    public static void openAppstore(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the link, the error is only printed and the caller sees
            // nothing.
            e.printStackTrace();
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        try {
            // Only whether this lookup throws is used; flags 0 requests no extra data about the
            // package.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Puts text on the clipboard; true when it was copied.
     */
    public static boolean isCopyClipboardAvailable(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can give null; the method then reports false instead of throwing.
        if (clipboard == null) {
            return false;
        }
        // The text serves as both the clip's label and its content, and it replaces whatever was
        // on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        return true;
    }

    public static void joinQQGroup(String key, Context context) {
        // Only forwards the key; the joining itself is done by AccountManager.
        AccountManager.Instace(context).joinQQGroup(key);
    }
}
