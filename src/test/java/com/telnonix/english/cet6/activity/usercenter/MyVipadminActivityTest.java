/*
 * Checks how the VIP page turns the server's VIP record into text, stored settings and navigation.
 * Both tests go through refreshed(), which signs a phone number in, builds the page, confirms the
 * starting non-VIP text, then taps refresh and waits for the expected text. An end date still
 * ahead stores isVip 1 and endtime and opens the group link. One already passed stores isVip 0 and
 * sends every VIP action to the pay page. VIP grants are backend state and are reset after the
 * class.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** VIP page: the VIP state comes from user/getVipInfo; a user without it meets the buy page. */
@RunWith(RobolectricTestRunner.class)
public class MyVipadminActivityTest {

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    /**
     * Shared setup; the grant is made before calling it, so the refresh it triggers reads it from
     * the server.
     */
    private static Activity refreshed(String phone, String expect) {
        startServer();
        signedIn(phone);
        Activity page = Robolectric.buildActivity(MyVipadminActivity.class).setup().get();
        TextView time = (TextView) page.findViewById(R.id.tv_time);
        // Before refresh the page shows the non-VIP text whatever the server holds, so the VIP
        // state only comes in through the refresh.
        assertEquals("当前不是VIP会员", time.getText().toString());
        page.findViewById(R.id.btn_title_right).performClick();
        // Polls until the TextView's CharSequence equals expect.
        waitFor(() -> expect.contentEquals(time.getText()));
        return page;
    }

    @Test
    public void refreshShowsVipUntilItsEnd() {
        backend.BackendServer.grantVip("13800000163", "2099-06-30");
        Activity page = refreshed("13800000163", "您的VIP有效期至：2099-06-30");
        assertEquals(1, SettingConfig.Instance(page).isVip());
        assertEquals("2099-06-30", ConfigManager.Instance(page).loadString("endtime"));
        // The VIP group is open to a VIP.
        ConfigManager.Instance(page).putString("vipqun", "123456789");
        page.findViewById(R.id.rl_join_vip_qun).performClick();
        // The group link ends with the stored vipqun value after a percent-encoded equals sign,
        // k%3D123456789.
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().endsWith("k%3D123456789"));
    }

    @Test
    public void expiredVipIsSentToTheBuyPage() {
        backend.BackendServer.grantVip("13800000164", "2020-01-01");
        Activity page = refreshed("13800000164", "您的VIP已过期：请重新购买！");
        assertEquals(0, SettingConfig.Instance(page).isVip());
        // An expired user is sent to the pay page by the refresh itself, before any tap.
        assertTrue(started(page, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
        // Renewing and the VIP group both lead a non-VIP to the pay page.
        page.findViewById(R.id.tv_xufei).performClick();
        assertTrue(started(page, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
        // Joining the group is refused to a non-VIP the same way.
        page.findViewById(R.id.rl_join_vip_qun).performClick();
        assertTrue(started(page, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
    }
}
