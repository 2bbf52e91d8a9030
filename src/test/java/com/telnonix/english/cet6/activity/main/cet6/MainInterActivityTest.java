/*
 * Robolectric tests of MainInterActivity, the home shell, against the shared test backend. Each
 * test begins in freshState, which resets the backend's records and empties DataManager's teacher
 * list, so waits on server-filled data pass only once the current test's own requests are
 * answered. shownTab inspects the support fragment manager to prove that exactly one tab is
 * visible. pages() turns the backend's recorded stats into page codes for the statistics test. The
 * push test checks that the message action resolves to a single MessageReceiver.
 */
package com.telnonix.english.cet6.activity.main.cet6;

import static com.telnonix.english.cet6.TestSupport.launch;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.settled;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.AIPaperFragment;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet6.activity.fragment.ReciteWordsNewFragment;
import com.telnonix.english.cet6.activity.fragment.UserCenterFragment;
import com.telnonix.english.cet6.activity.fragment.main.Cet6QuestionBankFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Home shell (tabs, start-up work, login over home), push receiver, page statistics. */
@RunWith(RobolectricTestRunner.class)
public class MainInterActivityTest {
    private static final String ACTION = "com.telnonix.english.cet6.MESSAGE_RECEIVED_ACTION";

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
    public void freshState() {
        backend.BackendServer.reset();
        // A new empty list replaces any teachers an earlier test left behind, so the first test's
        // wait for a non-empty list is met only by this run's teacher/get answer.
        DataManager.Instance().teacherAll = new ArrayList<>();
    }

    /** The one tab fragment on screen. */
    private static Class<?> shownTab(Activity home) {
        // Stays null if every fragment is hidden, and a second visible fragment fails the
        // assertion, so the result names the single shown tab.
        Class<?> shown = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void firstStartShowsLoginOverHomeRunsStartUpWorkAndSwitchesTabs() {
        Activity home = openHome();
        assertTrue(home instanceof MainInterActivity);
        // Nobody is logged in: the home shell's start opens the login screen over itself.
        started(home, LoginActivity.class);
        // The login screen opens over home rather than replacing it, so home must not be
        // finishing.
        assertFalse(home.isFinishing());
        assertEquals(Cet6QuestionBankFragment.class, shownTab(home));

        // ad/getAll: the pop-up ad is shown; its class ad opens that course.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popad = ShadowDialog.getLatestDialog();
        View ad = popad.findViewById(R.id.img_dowm);
        // The ad's picture arrives; the image loader hands results over in batches 200 ms apart.
        waitFor(() -> {
            // Each poll advances the main looper's clock by 200 ms, one image-loader batch, until
            // the ad image is laid out with a non-zero height.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ad.getHeight() > 0;
        });
        tap(ad);
        // Tapping the ad must both start CourseDetailActivity with id 102 and close the pop-up.
        assertEquals("102", started(home, CourseDetailActivity.class).getStringExtra("id"));
        assertFalse(popad.isShowing());
        // ... and the next splash ad is cached; teacher/get fills the teachers, also kept in the database.
        waitFor(() -> ConfigManager.Instance(home).loadString("adChickPicUrl").endsWith("classid=103"));
        waitFor(() -> !DataManager.Instance().teacherAll.isEmpty());
        // The helper reads the database directly, so this proves the teachers were stored and not
        // only held in DataManager.
        assertEquals("王老师", new ZDBCet6Helper(home).getTeachers().get(0).name);
        // user/sign_show answered, not signed in today: the still attendance icon gives way to the animated one.
        waitFor(() -> !home.findViewById(R.id.main_image_attendance).isShown()
                && home.findViewById(R.id.main_gif_attendance).isShown());

        int[] tabs = {R.id.main_navigate_blog, R.id.main_navigate_ai, R.id.main_navigate_fav_title,
                R.id.main_navigate_set, R.id.main_navigate_testlib};
        Class<?>[] shown = {ExcellentCourseFragment.class, AIPaperFragment.class, ReciteWordsNewFragment.class,
                UserCenterFragment.class, Cet6QuestionBankFragment.class};
        // tabs and shown are parallel arrays. The order ends on the question-bank tab, so the loop
        // also checks the switch back to the starting tab. The button of each selected tab must
        // stop being clickable.
        for (int i = 0; i < tabs.length; i++) {
            tap(home.findViewById(tabs[i]));
            assertEquals(shown[i], shownTab(home));
            assertFalse(home.findViewById(tabs[i]).isClickable());
        }
    }

    @Test
    public void homeRecreatedByTheSystemShowsOneTabAtATime() {
        // Splash start: agree in the first dialog, sign in, then take the intent the splash
        // started so that home is built from it.
        InitActivity splash = launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        signedIn("13900000031");
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The system rebuilds the home shell (e.g. after a rotation); its tab fragments come back restored.
        Activity home = Robolectric.buildActivity(MainInterActivity.class, intent).setup().recreate().get();
        settled();
        assertEquals(Cet6QuestionBankFragment.class, shownTab(home));
        tap(home.findViewById(R.id.main_navigate_set));
        assertEquals(UserCenterFragment.class, shownTab(home));
    }

    @Test
    public void pageStatisticsOfStartAndTabsReachTheServer() {
        // Signed in after the first run's defaults (which clear the phone), before home opens.
        InitActivity splash = launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        signedIn("13900000025");
        Activity home = next(splash);
        // A logged-in start stays on the home shell.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Opening 我的 should record a UserCenterFragment visit whose source is the home shell.
        tap(home.findViewById(R.id.main_navigate_set));
        // pages() is rebuilt on every poll, so the wait sees new records as they arrive.
        waitFor(() -> pages().contains("UserCenterFragment") && pages().contains("MyMainActivity"));

        List<JsonObject> stats = backend.BackendServer.records("stats");
        // pages() lists each record's page_code in the order records returns them, so indexOf
        // gives the position of the first matching record in stats. The two lookups line up as
        // long as records returns the same order each time.
        JsonObject start = stats.get(pages().indexOf("MyMainActivity"));
        assertEquals("InitActivity", start.get("from_page_code").getAsString());
        assertEquals("13900000025", start.get("phone").getAsString());
        JsonObject tab = stats.get(pages().indexOf("UserCenterFragment"));
        assertEquals("MyMainActivity", tab.get("from_page_code").getAsString());
        // For a tab visit, ext1 carries the tab's label, here 我的.
        assertEquals("我的", tab.get("ext1").getAsString());
    }

    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        for (JsonObject o : backend.BackendServer.records("stats")) {
            pages.add(o.get("page_code").getAsString());
        }
        return pages;
    }

    @Test
    public void pushBroadcastReachesTheHomeReceiver() {
        Activity home = openHome();
        Intent push = new Intent(ACTION).putExtra("message", "今晚八点直播").putExtra("extras", "{}");
        List<BroadcastReceiver> receivers =
                shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof MainInterActivity.MessageReceiver);
        // After sending, the main looper is idled so the receiver's onReceive runs; the test
        // passes if that completes without throwing.
        home.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
