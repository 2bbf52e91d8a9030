/*
 * Robolectric tests of the CET-6 home tab against the shared test backend, which is started once
 * before the class and stopped after it. The first test waits for the server's course list and
 * banners, then closes the comment card and checks the group number saved in ConfigManager. It
 * then switches the course filter, opens a course from the list and from the first banner, and
 * walks the five section entries. The second test checks that the 会员 button leads to login until a
 * phone is signed in, and to the VIP page after that.
 */
package com.telnonix.english.cet6.activity.fragment.cet6;

import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.settled;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.usercenter.MyVipadminActivity;
import com.telnonix.english.cet6.manager.ConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CET-6 tab of the home shell: server data, the five section entries, the comment card, the VIP page's login gate. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    @Test
    public void homeLoadsItsDataAndEachSectionOpensItsTab() {
        Activity home = openHome();
        ListView courses = home.findViewById(R.id.test_list);
        // Polls until the course list holds the server's three rows and the comment banner is on
        // screen, so the taps below act on loaded data.
        waitFor(() -> courses.getAdapter().getCount() == 3 && home.findViewById(R.id.banner_ig).isShown());
        tap(home.findViewById(R.id.banner_ig)); // the comment banner: a card leading to the store's comment page
        Dialog comment = dialogWith("去评论");
        tap(comment.findViewById(R.id.img_bottom)); // 关闭
        assertFalse(comment.isShowing());
        assertEquals("123456789", ConfigManager.Instance(home).loadString("qun"));
        // the course filter starts on 四六级; 全部 shows every course
        home.findViewById(R.id.tv_s_all).performClick();
        // Under 全部 the same list grows from three rows to six.
        assertEquals(6, courses.getAdapter().getCount());
        // getView(0, null, courses) inflates a fresh view for row 0 instead of reading an
        // on-screen child, and clicking its ll_class must start CourseDetailActivity.
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ll_class).performClick();
        started(home, CourseDetailActivity.class);
        settled();
        tap(home.findViewById(R.id.firstbanner)); // the first banner advertises a course
        assertEquals("101", started(home, CourseDetailActivity.class).getStringExtra("class_id"));

        int[] entries = {R.id.ll_listen, R.id.ll_read, R.id.ll_writting, R.id.ll_translate, R.id.ll_mobclass};
        String[] types = {"listen", "read", "write", "trans", "word"};
        // Same index pairing as the CET-4 test: entry i must start the cet6
        // QuestionBankTypeActivity with types[i], e.g. ll_mobclass with "word".
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(types[i], started(home, QuestionBankTypeActivity.class).getStringExtra("type"));
        }
    }

    /**
     * The same 会员 view is tapped twice: before sign-in it must start LoginActivity, and after
     * signedIn it must start MyVipadminActivity.
     */
    @Test
    public void vipPageNeedsLogin() {
        Activity home = openHome();
        View vip = home.findViewById(R.id.btn_title_right); // 会员
        tap(vip);
        started(home, LoginActivity.class);

        signedIn("13800000006");
        tap(vip);
        assertNotNull(started(home, MyVipadminActivity.class));
    }
}
