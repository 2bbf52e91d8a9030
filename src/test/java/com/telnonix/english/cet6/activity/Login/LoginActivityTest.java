/*
 * Opens the home shell, follows it to the login screen, and signs in with QQ through an account
 * set up with Platform.setTestAccount. The first login binds the phone: the SMS screen is built,
 * the code sent to the phone is read back with SMSSDK.lastCode, and the stored phone, QQ id and
 * token are checked. After logging out, the same QQ account must log in without the SMS step. A
 * second test checks the refusal without ticked terms and a failed WeChat sign-in.
 */
package com.telnonix.english.cet6.activity.Login;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.smssdk.SMSSDK;

/** QQ / WeChat login from the login screen the home shell opens; a first login binds a phone by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13900000005";

    @BeforeClass
    public static void server() {
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Resets the server's state before stopping it, so later test classes start without this
        // class's accounts.
        backend.BackendServer.reset();
        backend.BackendServer.stop();
    }

    /** Signs in to QQ (stand-in account) on the login screen with the terms agreed. */
    private static void qq(Activity login) {
        // The second argument is the platform user id, which the bind intent later carries as
        // UserId.
        Platform.setTestAccount("qq-token", "QQ-7F3A", "小明", "m", "http://q.example/icon.png");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_qq).performClick();
    }

    @Test
    public void firstQqLoginBindsPhoneBySmsLaterOnesLogInDirectly() {
        Activity home = openHome();
        Activity login = next(home);
        qq(login);
        // peekNextStartedActivity leaves the intent in place, so next(login) can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).peekNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("QQ-7F3A", bind.getStringExtra("UserId"));
        Activity sms = next(login);
        assertEquals("绑定手机号", ((TextView) sms.findViewById(R.id.tv_login)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_phone)).setText(PHONE);
        // tv_cord requests a code for the typed phone, and SMSSDK.lastCode returns that code.
        sms.findViewById(R.id.tv_cord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) sms.findViewById(R.id.et_cord)).setText(SMSSDK.lastCode(PHONE));
        ((CheckBox) sms.findViewById(R.id.cb_agreement)).setChecked(true);
        sms.findViewById(R.id.tv_login).performClick();
        // Waits up to about 10 s for the binding request to finish and close the screen.
        waitFor(sms::isFinishing);

        ConfigManager config = ConfigManager.Instance(sms);
        assertEquals(PHONE, config.loadString("phone"));
        // The QQ id that was bound must be stored under qquserid.
        assertEquals("QQ-7F3A", config.loadString("qquserid"));
        assertFalse(config.loadString("token").isEmpty());

        // Logged out, the same QQ account now has its phone bound: no SMS step.
        AccountManager.Instace(home).loginOut();
        // Login opens the login screen again from home, and next builds it.
        AccountManager.Instace(home).Login(home);
        Activity again = next(home);
        qq(again);
        waitFor(again::isFinishing);
        // No SMS screen this time: the login screen closes having started nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(PHONE, config.loadString("phone"));
        assertTrue(AccountManager.Instace(home).checkUserLogin());
    }

    @Test
    public void noAgreementOrFailedWechatSignInLeavesUserLoggedOut() {
        Activity home = openHome();
        Activity login = next(home);
        // With the terms box unticked, the QQ login is refused with a toast.
        login.findViewById(R.id.btn_login_qq).performClick();
        assertEquals("请勾选同意后才能正常登录", ShadowToast.getTextOfLatestToast());

        // WeChat is not installed here: the stand-in's sign-in fails.
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_wechat).performClick();
        // Idling lets the sign-in failure reach the screen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.Instace(login).checkUserLogin());
    }
}
