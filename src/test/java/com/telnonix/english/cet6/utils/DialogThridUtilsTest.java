/*
 * Exercises the home's daily attendance sign-in through the share card and the 邀请好友 share sheet,
 * with the ShareSDK Platform set to end each share with a chosen outcome. Every test first brings
 * up a signed-in home via home(): the pop-up ad is closed and the animated attendance icon shown.
 * The backend is reset before each test, because signing in succeeds only once per day and the
 * streak would otherwise carry over. A completed share signs in and writes the card's screenshot
 * to external storage; a cancelled or failed share signs nothing.
 */
package com.telnonix.english.cet6.utils;

import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.framework.Platform;

/** Daily sign-in from the home shell's attendance dialog, by sharing the card; the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class DialogThridUtilsTest {
    private static final String PHONE = "13900000019";

    @BeforeClass
    public static void server() {
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Reset before stopping, so the next class does not see this class's sign-ins.
        backend.BackendServer.reset();
        backend.BackendServer.stop();
    }

    @Before
    public void freshServer() {
        backend.BackendServer.reset();
    }

    /** The home shell of a signed-in user, once its pop-up ad and sign-in state (user/sign_show) are in. */
    private static Activity home() {
        Activity home = openHome();
        // The home launches LoginActivity for a signed-out user first; signedIn then sets the user
        // the rest of the test acts as.
        started(home, LoginActivity.class);
        signedIn(PHONE);
        // The device's storage is mounted: the card's screenshot is written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The pop-up ad arrives asynchronously; the test waits for it because it would cover the
        // attendance icon.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popad = ShadowDialog.getLatestDialog();
        tap(popad.findViewById(R.id.img_bottom)); // the pop-up ad's close button
        assertFalse(popad.isShowing());
        // user/sign_show answered, not signed in today: the still attendance icon gives way to the animated one.
        waitFor(() -> !home.findViewById(R.id.main_image_attendance).isShown()
                && home.findViewById(R.id.main_gif_attendance).isShown());
        return home;
    }

    /** Opens the attendance card and taps a share button; the stand-in share ends with the given outcome. */
    private static Dialog share(Activity home, int button, int outcome) {
        tap(home.findViewById(R.id.main_gif_attendance));
        Dialog card = dialogWith(PHONE);
        Platform.setNextShareOutcome(outcome);
        tap(card.findViewById(button));
        waitFor(() -> !card.isShowing());
        return card;
    }

    /**
     * Polls until the latest toast equals the text, so it also passes when that toast was already
     * showing.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharedCardSignsInOncePerDay() {
        Activity home = home();
        share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_COMPLETE);
        toast("签到成功 您已连续签到1天");
        // The shared picture is the card (name, streak, countdown) drawn to a file.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "knapp")
                .listFiles((dir, name) -> name.contains("attendance.wechat."));
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        // Signed in for today: the icon is gone until tomorrow.
        assertEquals(View.GONE, home.findViewById(R.id.main_gif_attendance).getVisibility());
    }

    @Test
    public void cancelledOrFailedShareSignsNothing() {
        Activity home = home();
        share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_CANCEL);
        toast("分享取消");
        // No outcome set: the stand-in reports the share as failed; the dialog closes without a word.
        share(home, R.id.btn_weixin_moments_share, 0);
        // The failed share adds no toast of its own, so the latest toast is this text and not a
        // share result.
        assertEquals("已为您复制微信号，直接截图扫码或搜索微信号添加好友！", ShadowToast.getTextOfLatestToast());

        Dialog card = share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_COMPLETE);
        // The streak on the card is still 0, since neither earlier share signed in.
        assertEquals("0", ((TextView) card.findViewById(R.id.attendance_day_number)).getText().toString());
        toast("签到成功 您已连续签到1天");
        assertFalse(card.isShowing());
    }

    @Test
    public void inviteFriendsSharesToEachPlatform() {
        Activity home = home();
        tap(home.findViewById(R.id.main_navigate_set));
        int[] rows = {R.id.ll_sinaweibo, R.id.ll_qzone, R.id.ll_wechat, R.id.ll_wechatmoments, R.id.ll_qq};
        // One round per platform row; the toast is reset before each tap so the 分享成功 check cannot
        // pass on the previous row's toast.
        for (int row : rows) {
            tap(home.findViewById(R.id.rl_friends)); // 邀请好友
            // The share sheet is found by a label it shows.
            Dialog sheet = dialogWith("朋友圈");
            Platform.setNextShareOutcome(Platform.TEST_SHARE_COMPLETE);
            ShadowToast.reset();
            tap(sheet.findViewById(row));
            waitFor(() -> !sheet.isShowing());
            toast("分享成功");
        }
        // A cancelled share says so.
        tap(home.findViewById(R.id.rl_friends));
        Platform.setNextShareOutcome(Platform.TEST_SHARE_CANCEL);
        // The cancel round finds the sheet by its QQ label instead.
        tap(dialogWith("QQ").findViewById(R.id.ll_qq));
        toast("分享取消");
    }
}
