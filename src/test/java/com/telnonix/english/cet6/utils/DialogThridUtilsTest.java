package com.telnonix.english.cet6.utils;

import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

/** J19: daily sign-in from the home shell's attendance dialog, by sharing the card (J20 outcomes). */
@RunWith(RobolectricTestRunner.class)
public class DialogThridUtilsTest {
    private static final String PHONE = "13900000019";

    @BeforeClass
    public static void server() {
        startServer();
    }

    @AfterClass
    public static void stopServer() {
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
        started(home, LoginActivity.class);
        signedIn(PHONE);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The shell hides the attendance icon once sign_show answers; its tap handler needs that answer.
        waitFor(() -> home.findViewById(R.id.main_gif_attendance).getVisibility() == View.GONE);
        return home;
    }

    /** Taps the attendance icon and shares the card to a platform with the given stand-in outcome. */
    private static Dialog share(Activity home, int button, int outcome) {
        home.findViewById(R.id.main_gif_attendance).performClick();
        Dialog card = dialogWith(PHONE);
        Platform.setNextShareOutcome(outcome);
        card.findViewById(button).performClick();
        waitFor(() -> !card.isShowing());
        return card;
    }

    private static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sharedCardSignsInOncePerDay() {
        Activity home = home();
        share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_COMPLETE);
        toast("签到成功 您已连续签到1天");

        Dialog again = share(home, R.id.btn_weixin_moments_share, Platform.TEST_SHARE_COMPLETE);
        assertEquals("1", ((TextView) again.findViewById(R.id.attendance_day_number)).getText().toString());
        toast("今日已签到");
    }

    @Test
    public void cancelledOrFailedShareSignsNothing() {
        Activity home = home();
        share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_CANCEL);
        toast("分享取消");
        // No outcome set: the stand-in reports the share as failed; the dialog closes without a word.
        share(home, R.id.btn_weixin_moments_share, 0);
        assertEquals("已为您复制微信号，直接截图扫码或搜索微信号添加好友！", ShadowToast.getTextOfLatestToast());

        Dialog card = share(home, R.id.btn_weixin_friend_share, Platform.TEST_SHARE_COMPLETE);
        assertEquals("0", ((TextView) card.findViewById(R.id.attendance_day_number)).getText().toString());
        toast("签到成功 您已连续签到1天");
        assertFalse(card.isShowing());
    }
}
