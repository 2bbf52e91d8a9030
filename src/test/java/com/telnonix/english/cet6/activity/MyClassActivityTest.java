/*
 * A Robolectric test of the "my courses" page, reached from the course tab's ll_myclass row after
 * a phone number is granted two purchases on the backend. The test taps through the home shell,
 * then moves the page's ViewPager through its tabs and checks each tab's list count and empty
 * panel. The backend is reset after the class so that these grants do not reach other test
 * classes.
 */
package com.telnonix.english.cet6.activity;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.settled;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My courses: from the course tab, the bought courses under the all / public / full-course tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    @Test
    public void courseTabOpensBoughtCoursesByKind() {
        // The server is started inside the test, and the purchases are granted before home opens,
        // so the first load already sees them.
        startServer();
        backend.BackendServer.grantPurchase("13800000170", "101");
        backend.BackendServer.grantPurchase("13800000170", "102");
        Activity home = openHome();
        // The empty loop takes every activity the launch started off the queue, so the next(home)
        // call below returns the courses page.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }
        signedIn("13800000170");
        home.findViewById(R.id.main_navigate_blog).performClick();
        // Several tabs hold views with the same ids, so the click goes only to the ll_myclass
        // inside ExcellentCourseFragment.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExcellentCourseFragment) {
                f.getView().findViewById(R.id.ll_myclass).performClick();
            }
        }
        MyClassActivity page = (MyClassActivity) next(home);
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager_myclass);
        // 全部课程 both, 公开课 the free one, 全程班 the other.
        int[] rows = {2, 1, 1};
        for (int tab = 0; tab < rows.length; tab++) {
            pager.setCurrentItem(tab);
            // Idling the main looper lets the ViewPager create and attach the selected page's
            // fragment before getView is read.
            shadowOf(Looper.getMainLooper()).idle();
            // page.list holds one fragment per tab, in the pager's order.
            View shown = page.list.get(tab).getView();
            ListView list = (ListView) shown.findViewById(R.id.list_view_my);
            View empty = shown.findViewById(R.id.ll_null_layout);
            final int want = rows[tab];
            // The lists load from the server in the background, so the test waits until the
            // adapter exists and holds the expected number of rows.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == want);
            assertEquals(View.GONE, empty.getVisibility());
        }
        assertEquals("会员课", pager.getAdapter().getPageTitle(3));
        // 会员课: neither bought course is a member course, so none is listed and the empty panel shows.
        pager.setCurrentItem(3);
        // The member tab expects zero rows, so it waits through settled instead of a row-count
        // condition before reading the adapter.
        settled();
        View member = page.list.get(3).getView();
        assertEquals(0, ((ListView) member.findViewById(R.id.list_view_my)).getAdapter().getCount());
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_null_layout).getVisibility());
    }
}
