/*
 * Robolectric tests of the 我的 tab in the home shell and the screens its rows open, both signed in
 * and signed out. userCentre starts the backend, opens home, waits for the server's system info,
 * drains the start-up screens and optionally signs in before switching to the tab. The tap helper
 * presses a row inside UserCenterFragment's own view and returns the intent that row started, or
 * null. Further tests cover logout, an expired VIP, and stored notices whose count shows on a
 * badge and which open the web page or course they point to.
 */
package com.telnonix.english.cet6.activity.fragment;

import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.MyClassActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.politics.MyloadActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.BookStoreActivity;
import com.telnonix.english.cet6.activity.usercenter.LearningRecordActivity;
import com.telnonix.english.cet6.activity.usercenter.MessageActivity;
import com.telnonix.english.cet6.activity.usercenter.MyMessage;
import com.telnonix.english.cet6.activity.usercenter.MyPaidClassActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.activity.usercenter.SettingActivity;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 我的 tab of the home shell and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** From the launcher to the 我的 tab, signed in as phone (or signed out for null). */
    private static Activity userCentre(String phone) {
        // The backend is started on every call; each test builds its own home screen.
        startServer();
        Activity home = openHome();
        // The system info has to be loaded first, because the learning-record row reads
        // is_miReview from its first entry.
        waitFor(() -> !DataManager.Instance().listSystemInfo.isEmpty());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }
        // With null nothing is signed in, so rows that need an account send the user to
        // LoginActivity.
        if (phone != null) {
            signedIn(phone);
        }
        // Switching to the 我的 tab makes UserCenterFragment show its rows.
        TestSupport.tap(home.findViewById(R.id.main_navigate_set));
        return home;
    }

    /** Taps the row of the 我的 tab (the other tabs hold views of the same ids) and returns what it started. */
    private static Intent tap(Activity home, int row) {
        TestSupport.tap(fragment(home, UserCenterFragment.class).getView().findViewById(row));
        // Each call takes the started intent off the queue, so every tap's result is independent
        // of the earlier ones.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutSignsOut() {
        Activity home = userCentre("13800000160");
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.rl_title_right).getComponent().getClassName());
        assertEquals(MyVipadminActivity.class.getName(), tap(home, R.id.ll_myvip).getComponent().getClassName());
        assertEquals(MyClassActivity.class.getName(), tap(home, R.id.ll_myclass).getComponent().getClassName());
        assertEquals(MyPaidClassActivity.class.getName(), tap(home, R.id.rl_myclass).getComponent().getClassName());
        assertEquals(BookStoreActivity.class.getName(), tap(home, R.id.ll_book).getComponent().getClassName());
        assertEquals(LearningRecordActivity.class.getName(), tap(home, R.id.ll_myload).getComponent().getClassName());
        // The server's review mode sends the learning record to the other screen.
        DataManager.Instance().listSystemInfo.get(0).is_miReview = "9.475.0608";
        assertEquals(MyloadActivity.class.getName(), tap(home, R.id.ll_myload).getComponent().getClassName());
        // The review value is set back to "0" so the taps that follow take the normal path.
        DataManager.Instance().listSystemInfo.get(0).is_miReview = "0";
        Intent buy = tap(home, R.id.ly_heard_vip_buy);
        assertEquals(AllAppActivity.class.getName(), buy.getComponent().getClassName());
        // The buy row opens AllAppActivity on a payment page whose URL contains
        // payHalfYearAccount.
        assertTrue(buy.getStringExtra("url").contains("payHalfYearAccount"));

        // Rows whose listener (the tab's onClick) has no case for them open nothing.
        for (int row : new int[]{R.id.rl_download, R.id.rl_fav, R.id.rl_wordbook, R.id.rl_qun}) {
            assertNull(tap(home, row));
        }

        // Logout clears the login state and the stored phone, and resets the name shown on the tab
        // to 未登录.
        tap(home, R.id.ly_logout);
        assertFalse(AccountManager.Instace(home).checkUserLogin());
        assertEquals("", SPUtils.getPhone("phone", ""));
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void signedOutRowsAskToLogIn() {
        Activity home = userCentre(null);
        // Signed out, every row that needs an account opens LoginActivity instead of its own
        // screen.
        for (int row : new int[]{R.id.ll_myvip, R.id.ll_myclass, R.id.rl_myclass, R.id.ll_myload, R.id.ly_heard_vip_buy}) {
            assertEquals(LoginActivity.class.getName(), tap(home, row).getComponent().getClassName());
        }
    }

    @Test
    public void expiredVipIsShownAsExpired() {
        Activity home = userCentre("13800000162");
        // The end of a VIP that the sign-in stored has passed; the tab is shown again.
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("endtime", "2020-01-01 00:00:00");
        TestSupport.backTo(home);
        TextView endtime = fragment(home, UserCenterFragment.class).getView().findViewById(R.id.tv_endtime);
        assertEquals("您的VIP已过期：请重新购买！", endtime.getText().toString());
    }

    /**
     * Builds a notice with only the fields that the badge and the notice list read.
     */
    private static MyMessage message(int maxid, String title, String type, String url) {
        MyMessage m = new MyMessage();
        m.maxid = maxid;
        m.title = title;
        m.type = type;
        m.url = url;
        return m;
    }

    @Test
    public void storedNoticesShowWithTheirCountAndOpen() {
        // As the push receiver keeps them: MyMessage1 carries the count.
        SPUtils.putBean("MyMessage1", message(2, "【通知】六级报名开始", "web", "http://www.exam-app.example/site/notice/1"));
        SPUtils.putBean("MyMessage2", message(0, "公开课开讲", "class", "http://www.exam-app.example/class/102.html?classid=102"));
        Activity home = userCentre("13800000161");
        // The badge shows MyMessage1's maxid, which is 2.
        TextView badge = (TextView) home.findViewById(R.id.number_message);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The notices screen is built from the intent that the rl_message row started.
        Activity notices = Robolectric.buildActivity(MessageActivity.class, tap(home, R.id.rl_message)).setup().get();
        ListView list = (ListView) notices.findViewById(R.id.test_listA);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        // 六 is the first character of the title after its 【通知】 prefix.
        assertEquals("六", ((TextView) first.findViewById(R.id.tv_icon)).getText().toString());
        TestSupport.tap(first.findViewById(R.id.linearlayout_test));
        // A "web" notice opens AllAppActivity with the notice's own url.
        Intent page = started(notices, AllAppActivity.class);
        assertEquals("http://www.exam-app.example/site/notice/1", page.getStringExtra("url"));
        // A course notice opens the course as the server has it.
        TestSupport.tap(list.getChildAt(1).findViewById(R.id.linearlayout_test));
        // A "class" notice starts its screen only after the course has been fetched, so the test
        // waits for an intent to be queued.
        waitFor(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent course = started(notices, CourseDetailActivity.class);
        // The course page receives the fetched MyClass under the cetLevelInfo extra, with id 102
        // taken from the notice's classid.
        assertEquals("102", ((MyClass) course.getSerializableExtra("cetLevelInfo")).id);
    }
}
