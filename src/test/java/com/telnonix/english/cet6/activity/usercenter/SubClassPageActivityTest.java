/*
 * Drives the CET-6 home to the 飞跃班 course page against the local test backend and checks each
 * course kind's list, the detail launch and the empty-kind panel. It reads list rows through the
 * shared TestSupport helpers, polling with waitFor because courses arrive asynchronously.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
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
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.cet6.QuestionBankFragment;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.entity.MyClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CET-6 home's 飞跃班 opens the course list by kind; a kind without courses offers 返回. */
@RunWith(RobolectricTestRunner.class)
public class SubClassPageActivityTest {

    /**
     * Reads the title of the list's first row, so a caller must already know a row is laid out;
     * getChildAt(0) returns null on an empty list.
     */
    private static String title(ListView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void kindsListTheirCoursesAndOpenThem() {
        // The backend must be running before the home opens, or the course request made by the
        // page has nowhere to go.
        startServer();
        Activity home = openHome();
        // A signed-out home launches LoginActivity on start; this checks that launch before the
        // test moves on to the course page.
        started(home, LoginActivity.class);
        tap(fragment(home, QuestionBankFragment.class).getView().findViewById(R.id.ll_feiyueban));
        Activity page = next(home);
        ListView list = (ListView) page.findViewById(R.id.fav_word_list);
        // The default kind returns exactly one course; the child-count check comes first so
        // title() is never called on an empty list.
        waitFor(() -> list.getChildCount() == 1 && title(list).equals("六级全程班"));

        View empty = page.findViewById(R.id.ll_null_layout);
        tap(page.findViewById(R.id.ll_vip));
        // Switching to a kind that has courses leaves the empty panel hidden while its list
        // reloads.
        assertEquals(View.GONE, empty.getVisibility());
        waitFor(() -> title(list).equals("六级听力公开课"));
        tap(list.getChildAt(0).findViewById(R.id.ll_class));
        // The detail screen receives the tapped course as a serialized MyClass under
        // NEWTYPE_INFO_KEY, so its id identifies the row that was tapped.
        MyClass course = (MyClass) started(page, CourseDetailActivity.class)
                .getSerializableExtra(SpeakingApplication.NEWTYPE_INFO_KEY);
        assertEquals("102", course.id);

        // No 专项班 course: the empty panel shows 返回 and closes the screen.
        tap(page.findViewById(R.id.ll_single));
        assertEquals("返回", ((TextView) page.findViewById(R.id.tv_null_layout)).getText().toString());
        // The empty panel itself is the click target; tapping it finishes the page.
        tap(empty);
        assertTrue(page.isFinishing());
    }
}
