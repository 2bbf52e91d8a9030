/*
 * Exercises the translation practice flow through the UI under Robolectric. From home the
 * translate entry opens a list; one row opens a web page, and another opens a passage that is
 * started, answered and submitted. The answer page then shows the text beside the model, with its
 * word card and recommended course, and leads to the explanation and to a new attempt. A second
 * test switches to CET-4 and checks its own single passage. The backend is started before the
 * class and stopped after it, with no reset in between, so both tests read the same server data.
 */
package com.telnonix.english.cet6.activity.questionbank.translate;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.touchText;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.questionbank.writting.SubjectivePage;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.manager.DataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** 翻译 → a passage: start, translate, submit → my answer with the model → the explanation; CET-4 too. */
@RunWith(RobolectricTestRunner.class)
public class TranslateDetailActivityTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /**
     * Fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The translation list that this home entry opens, once its rows are on screen. */
    private static ListView openList(Activity home, View entry, int rowCount) {
        // The click is made before next(home), which returns the list activity it started.
        entry.performClick();
        ListView rows = next(home).findViewById(R.id.lv_trans_list);
        // Counts laid-out children rather than adapter items, so that getChildAt can reach every
        // row.
        waitFor(() -> rows.getChildCount() == rowCount);
        return rows;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a long answer takes as much room as on a device
    public void passageIsTranslatedThenComparedWithTheModelAndExplained() {
        Activity home = openHome();
        ListView rows = openList(home, home.findViewById(R.id.ll_translate), 3);
        // The list activity is recovered from the row's context, because openList returned only
        // the ListView.
        Activity list = (Activity) rows.getContext();
        tap(rows.getChildAt(2).findViewById(R.id.ll_sub_title)); // kept as a web page
        // Only the URL suffix is checked, so the test does not depend on the server's host.
        assertTrue(started(list, AllAppActivity.class).getStringExtra("url").endsWith("/site/translate/13"));

        tap(rows.getChildAt(0).findViewById(R.id.ll_sub_title));
        TranslateDetailActivity passage = (TranslateDetailActivity) next(list);
        assertTrue(text(passage, R.id.tp_title).endsWith("1、请将下面这段话翻译成英文：中国茶文化历史悠久。"));
        SubjectivePage page = passage.findViewById(R.id.subjective_page);
        tap(passage.findViewById(R.id.btn_start_to_do_yuedu));
        assertEquals(View.VISIBLE, page.getVisibility());
        // Thirty copies of a ten-word sentence give 300 words, enough that the input grows beyond
        // one screen.
        String mine = String.join(" ", Collections.nCopies(30,
                "Chinese tea culture has a remarkably long and distinguished history.")); // 300 words
        ((EditText) page.getChildAt(1)).setText(mine);
        shadowOf(Looper.getMainLooper()).idle(); // the page grows with the answer before the finger comes
        tap(withText(page, "提交"));

        Activity answer = next(passage);
        // The answer page puts six spaces in front of the text, so the expected value adds them.
        assertEquals("      " + mine, text(answer, R.id.tp_mytext));
        assertTrue(text(answer, R.id.tp_text).contains("China's tea culture has a long history."));
        touchText(answer.findViewById(R.id.tp_text), "1、China"); // the first word of a numbered line opens the word card
        waitFor(() -> text(answer, R.id.word_def).contains("中国"));
        // The card's key is lower case even though the touched token reads "1、China".
        assertEquals("china", text(answer, R.id.word_key));
        tap(answer.findViewById(R.id.title_base_wordcard).findViewById(R.id.ll_back));
        // Waits for the course data before tapping the recommended course that uses it.
        waitFor(() -> DataManager.Instance().myclassInfoResponse != null);
        tap(answer.findViewById(R.id.ll_tuijian_class)); // the recommended course
        started(answer, CourseDetailActivity.class);
        tap(answer.findViewById(R.id.ll_w_push)); // its listener does nothing
        tap(answer.findViewById(R.id.ll_w_explain));
        Activity explanation = next(answer);
        // The explanation repeats the answer without the six-space prefix that the answer page
        // added.
        assertEquals(mine, text(explanation, R.id.tv_my_writting));
        tap(explanation.findViewById(R.id.ll_tuijian_class));
        started(explanation, CourseDetailActivity.class);
        Intent last = shadowOf(explanation).peekNextStartedActivity();
        tap(explanation.findViewById(R.id.btn_w_explain)); // its listener does nothing: nothing opens, the screen stays
        assertSame(last, shadowOf(explanation).peekNextStartedActivity());
        assertFalse(explanation.isFinishing());
        tap(explanation.findViewById(R.id.btn_w_restart));
        TranslateDetailActivity redo = (TranslateDetailActivity) next(explanation);
        // The new attempt shows the same passage title as the first one.
        assertEquals(text(passage, R.id.tp_title), text(redo, R.id.tp_title));
        tap(redo.findViewById(R.id.btn_start_to_do_yuedu));
        ((EditText) ((SubjectivePage) redo.findViewById(R.id.subjective_page)).getChildAt(1)).setText("China's tea culture is old.");
        tap(withText(redo.findViewById(R.id.subjective_page), "提交"));
        // The second attempt goes through the same submit path, and its short text also gets the
        // six-space prefix.
        assertEquals("      China's tea culture is old.", text(next(redo), R.id.tp_mytext));
    }

    @Test
    public void cet4TabListsTheCet4Passages() {
        Activity home = openHome();
        chooseSubjects(home, R.id.tv_cet4);
        openTab(home, "英语四级");
        // Uses the CET-4 tab's own translate entry, found inside QuestionBankFragment, and expects
        // one row.
        ListView rows = openList(home, fragment(home, QuestionBankFragment.class).getView().findViewById(R.id.ll_translate), 1);
        tap(rows.getChildAt(0).findViewById(R.id.ll_sub_title));
        assertEquals("2016年12月四级翻译", text(next((Activity) rows.getContext()), R.id.btn_title));
    }
}
