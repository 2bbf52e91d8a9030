/*
 * Logs in by SMS code through the same path a user takes. A plain host activity calls
 * AccountManager.Login, and the login screen it starts is built. Its SMS button leads to
 * LoginSmsActivity, where the phone is typed and a code requested. The three tests then submit the
 * right code, a wrong code, or the right code with the backend property pointing at a closed port.
 * Afterwards they check the login and VIP state in ConfigManager, SPUtils, AccountManager and
 * SettingConfig.
 */
package com.telnonix.english.cet6.activity.Login;

import static com.telnonix.english.cet6.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import cn.smssdk.SMSSDK;

/** Log in by SMS code, from AccountManager.Login through both login screens to the VIP state. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsActivityTest {
    private static final String PHONE = "13912345678";

    @BeforeClass
    public static void server() {
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
        backend.BackendServer.reset();
    }

    /** The SMS screen as the login screen opens it, with the phone typed and a code sent. */
    private LoginSmsActivity openSmsScreen() {
        // A bare Activity is enough as a host: only the intent that Login starts from it is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.Instace(host).Login(host);
        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((CheckBox) loginScreen.findViewById(R.id.cb_agreement)).setChecked(true);
        loginScreen.findViewById(R.id.btn_login_sms).performClick();
        Intent sms = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), sms.getComponent().getClassName());

        LoginSmsActivity smsScreen = Robolectric.buildActivity(LoginSmsActivity.class, sms).setup().get();
        ((EditText) smsScreen.findViewById(R.id.et_phone)).setText(PHONE);
        // The code is requested before the terms box is ticked; idling lets the send finish, so
        // SMSSDK.lastCode has a value.
        smsScreen.findViewById(R.id.tv_cord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) smsScreen.findViewById(R.id.cb_agreement)).setChecked(true);
        return smsScreen;
    }

    /**
     * Polls up to 500 times, 20 ms apart, about 10 s, for the screen to finish. It asserts nothing
     * itself; callers check the result afterwards.
     */
    private static void waitFor(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void codeFromSmsLogsInAndReadsVip() throws Exception {
        // VIP is granted before login so that the login's VIP read returns it.
        backend.BackendServer.grantVip(PHONE);
        LoginSmsActivity smsScreen = openSmsScreen();
        ((EditText) smsScreen.findViewById(R.id.et_cord)).setText(SMSSDK.lastCode(PHONE));
        smsScreen.findViewById(R.id.tv_login).performClick();
        waitFor(smsScreen);

        assertTrue(smsScreen.isFinishing());
        ConfigManager config = ConfigManager.Instance(smsScreen);
        assertEquals(PHONE, config.loadString("phone"));
        assertFalse(config.loadString("token").isEmpty());
        // The token must be the same in ConfigManager and in SPUtils.
        assertEquals(config.loadString("token"), SPUtils.getPrefString("token", ""));
        AccountManager account = AccountManager.Instace(smsScreen);
        assertTrue(account.checkUserLogin());
        assertEquals(config.loadString("userid"), account.userId);
        assertEquals(1, SettingConfig.Instance(smsScreen).isVip());
        assertTrue(SPUtils.getIsVipe("is_vip", false));
    }

    @Test
    public void wrongCodeStaysLoggedOut() throws Exception {
        LoginSmsActivity smsScreen = openSmsScreen();
        ((EditText) smsScreen.findViewById(R.id.et_cord)).setText("not-the-code");
        smsScreen.findViewById(R.id.tv_login).performClick();
        // A fixed 50 rounds of about 10 ms, since the screen is expected to stay open and no
        // finish can be awaited.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertFalse(smsScreen.isFinishing());
        assertFalse(AccountManager.Instace(smsScreen).checkUserLogin());
        // A failed login must leave the stored token empty.
        assertEquals("", ConfigManager.Instance(smsScreen).loadString("token"));
    }

    @Test
    public void failedLoginRequestLetsTheUserTryAgain() throws Exception {
        LoginSmsActivity smsScreen = openSmsScreen();
        ((EditText) smsScreen.findViewById(R.id.et_cord)).setText(SMSSDK.lastCode(PHONE));
        // The real backend URL is saved, so the finally block can restore it for later tests.
        String backend = System.getProperty("cet6.backend");
        int closed;
        // Binding port 0 yields a free port; once the socket closes, nothing listens there, so the
        // login request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("cet6.backend", "http://127.0.0.1:" + closed);
        try {
            // The tap goes through the window, as a finger's would, rather than calling
            // performClick.
            tap(smsScreen.findViewById(R.id.tv_login));
            // Polls up to 200 times, 20 ms apart, for tv_login to be enabled again.
            for (int i = 0; i < 200 && !smsScreen.findViewById(R.id.tv_login).isEnabled(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restoring in finally keeps the other tests on the working server even if this block
            // throws.
            System.setProperty("cet6.backend", backend);
        }

        assertTrue(smsScreen.findViewById(R.id.tv_login).isEnabled());
        // Some dialog must have been shown during the attempt, and it must be closed again after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.Instace(smsScreen).checkUserLogin());
    }
}
