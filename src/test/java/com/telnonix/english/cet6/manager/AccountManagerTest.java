/*
 * Checks the user centre's login gate by hosting UserCenterFragment in a bare FragmentActivity and
 * reading which activity the 我的会员 row starts. A stored "phone" in ConfigManager counts as signed
 * in, and AccountManager.loginOut() closes the gate again. The backend runs for the whole class
 * and is stopped afterwards.
 */
package com.telnonix.english.cet6.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login gate: a guarded row of the user centre sends a logged-out user to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @BeforeClass
    public static void server() {
        // BackendServer.start(0) binds a free port and returns it; the app reads the cet6.backend
        // property to reach it.
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /** Taps "我的会员" in the user-centre tab and answers the screen it opens. */
    private static String tapMyVip(FragmentActivity host) {
        // A new fragment is added on each call; commitNow attaches it at once, so getView() is not
        // null on the next line.
        UserCenterFragment fragment = new UserCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.ll_myvip).performClick();
        // getNextStartedActivity consumes the recorded launch, so each call reports only the
        // launch its own tap caused.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), tapMyVip(host));
    }

    @Test
    public void loggedInUserPassesAndLoginOutClosesTheGate() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Writing a phone number is all the gate checks; no login request is made.
        ConfigManager.Instance(host).putString("phone", "13912345678");
        assertEquals(MyVipadminActivity.class.getName(), tapMyVip(host));

        // loginOut clears the sign-in, so the same row now leads to login again.
        AccountManager.Instace(host).loginOut();
        assertEquals(LoginActivity.class.getName(), tapMyVip(host));
    }
}
