/*
 * Checks the paid classes screen: the backend is given one purchase for a test user, and the
 * screen must list that course, open its detail page with the course object attached, and sort it
 * under the right tab. The tabs share one list and one empty-state layout, so each tab tap is
 * checked through that layout's visibility. The VIP tab's empty state carries a buy action leading
 * to the pay page. The backend is reset after the class because the granted purchase is server
 * state.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.MyClass;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paid classes: the courses the server says the user bought, by tab, each opening its course. */
@RunWith(RobolectricTestRunner.class)
public class MyPaidClassActivityTest {

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    @Test
    public void boughtCourseIsListedAndOpens() {
        startServer();
        // The purchase is granted before sign-in and before the screen is built, so the first list
        // request already returns course 101.
        backend.BackendServer.grantPurchase("13800000167", "101");
        signedIn("13800000167");
        Activity page = Robolectric.buildActivity(MyPaidClassActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.fav_word_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("六级全程班", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        tap(row.findViewById(R.id.ll_class));
        // The course travels as a Serializable MyClass under NEWTYPE_INFO_KEY, with is_buy
        // arriving as the string 1.
        MyClass course = (MyClass) started(page, CourseDetailActivity.class)
                .getSerializableExtra(SpeakingApplication.NEWTYPE_INFO_KEY);
        assertEquals("101", course.id);
        assertEquals("1", course.is_buy);

        // 全程班 is a system course, not a public one; a course outside VIP leaves the VIP tab to buy.
        View empty = page.findViewById(R.id.ll_null_layout);
        tap(page.findViewById(R.id.ll_system));
        // System tab: the course is listed there, so the empty layout stays hidden.
        assertEquals(View.GONE, empty.getVisibility());
        tap(page.findViewById(R.id.ll_free));
        // Free tab: nothing matches, so the empty layout shows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        tap(page.findViewById(R.id.ll_vip));
        assertEquals("购买", ((TextView) page.findViewById(R.id.tv_null_layout)).getText().toString());
        // Tapping the empty layout on the VIP tab opens the in-app web page at a
        // payHalfYearAccount address.
        tap(empty);
        assertTrue(started(page, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
    }
}
