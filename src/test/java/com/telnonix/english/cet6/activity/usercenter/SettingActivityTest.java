/*
 * Checks the settings screen's switches and account rows using activities built by Robolectric.
 * Each switch is tapped twice; after each tap the stored SettingConfig flag must have flipped, the
 * icon on the same page must show on or off to match, and a freshly built settings page must show
 * the same icon. The account test goes from rows that open nothing, through the account deletion
 * page, whose three confirmation dialogs run against the local backend, to the plain logout
 * button. Deletion is tried first for an account the server rejects and then for one it accepts,
 * with the logout button tested in between.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Settings: each switch stores its setting and its icon shows what is stored; account rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * getCreatedFromResId gives the drawable resource the icon was made from, so it can be
     * compared with R.drawable.on and R.drawable.off.
     */
    private static int icon(Activity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesStoreTheirSettingAndShowItAgain() {
        // setup() takes the activity through create, start and resume, so its icons are drawn from
        // the stored settings.
        Activity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SettingConfig config = SettingConfig.Instance(page);
        // tapped view, icon, stored setting
        Object[][] switches = {
                {R.id.set_image_play_single, R.id.set_image_play_single, (BooleanSupplier) config::isPlaySingle},
                {R.id.set_question_on, R.id.set_image_question_on, (BooleanSupplier) config::isQuestionOn},
                {R.id.set_right_mode, R.id.set_image_right_mode, (BooleanSupplier) config::isRightMode},
                {R.id.set_vedio_mode, R.id.set_image_vedio_mode, (BooleanSupplier) config::isVedioMode},
                {R.id.set_boundary, R.id.set_image_boundary, (BooleanSupplier) config::isBackgroundPlay},
                {R.id.set_auto_syncho, R.id.set_image_auto_syncho, (BooleanSupplier) config::isSyncho},
                {R.id.set_screen_lit, R.id.set_image_screen_lit, (BooleanSupplier) config::isScreenLit},
                {R.id.set_auto_next_title, R.id.set_auto_next_title, (BooleanSupplier) config::isAutoNextTitle},
        };
        // Two taps per switch cover both directions and leave each setting as it was before the
        // next switch is tested.
        for (Object[] s : switches) {
            BooleanSupplier stored = (BooleanSupplier) s[2];
            for (int i = 0; i < 2; i++) {
                boolean before = stored.getAsBoolean();
                tap(page.findViewById((Integer) s[0]));
                assertEquals(!before, stored.getAsBoolean());
                // If the setting was on before the tap it is now off, so the off icon is expected,
                // and the reverse.
                assertEquals(before ? R.drawable.off : R.drawable.on, icon(page, (Integer) s[1]));
                // A newly built page must show the same icon, so the icon comes from the stored
                // setting and not from the old view's state.
                Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
                assertEquals(before ? R.drawable.off : R.drawable.on, icon(again, (Integer) s[1]));
            }
        }
    }

    @Test
    public void accountRows() {
        // No server has been started yet at this point in the test.
        Activity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(page.findViewById(R.id.set_delete_data));
        started(page, DeleteQueBankActivity.class);
        // Rows whose listeners are still empty: they show and take the tap, and open nothing.
        for (int row : new int[]{R.id.set_personalhome, R.id.set_buy_vip, R.id.set_recommend}) {
            tap(page.findViewById(row));
            // A null result means the tap started no activity.
            assertNull(shadowOf(page).getNextStartedActivity());
        }
        signedIn("13800000162");
        // The page is built again after signing in so that its account rows reflect the signed-in
        // state.
        page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(page.findViewById(R.id.ll_logout));
        // The backend is started only now; the deletion page's URL and the deletion calls below go
        // to it.
        TestSupport.startServer();
        LogoutWebActivity deletion = (LogoutWebActivity) next(page);
        WebView web = deletion.findViewById(R.id.webView);
        // The deletion page loads a /paper/ page from the host given by the HostMapper property.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty(HostMapper.PROPERTY) + "/paper/"));
        // The server knows no account for this phone, so the deletion fails: the user stays signed in.
        tap(deletion.findViewById(R.id.cb_agreement));
        deleteAccount(deletion);
        // A failed deletion keeps the user signed in and shows the failure toast.
        assertTrue(AccountManager.Instace(page).checkUserLogin());
        assertEquals("账号注销失败，请稍后重试!", ShadowToast.getTextOfLatestToast());
        // The logout button's label shows the login state: 退出当前登录 while signed in.
        Button logout = (Button) page.findViewById(R.id.btn_logout);
        assertEquals("退出当前登录", logout.getText().toString());
        tap(logout);
        // The first tap signs the user out, and the label turns to 重新登录.
        assertFalse(AccountManager.Instace(page).checkUserLogin());
        assertEquals("重新登录", logout.getText().toString());
        tap(logout);
        // Tapped again while signed out, the same button opens the login screen.
        started(page, LoginActivity.class);
        // The built-in test account is known to the server: its deletion signs the user out.
        signedIn("18811111111");
        // The same deletion page is reused after signing in with the other account.
        deleteAccount(deletion);
        assertFalse(AccountManager.Instace(page).checkUserLogin());
        // Resets the server at the end, because this test has deleted the built-in account on it.
        backend.BackendServer.reset();
    }

    /** Confirms the deletion page's three dialogs and waits for the server's answer. */
    private static void deleteAccount(Activity deletion) {
        // btn_next starts the chain of confirmation dialogs.
        tap(deletion.findViewById(R.id.btn_next));
        // Each dialog is found by its message and confirmed with its 确定 button, in this order.
        for (String step : new String[]{"您需要进行注销账号信息嘛？", "删除用户数据信息？", "此账号已成功注销!"}) {
            tap(withText(dialogWith(step).getWindow().getDecorView(), "确定"));
        }
        TestSupport.settled();
    }
}
