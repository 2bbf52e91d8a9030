/*
 * Walks the essay practice flow through the UI under Robolectric, with native graphics so a touch
 * lands on the laid-out word. The first test opens the essay list, checks the row kept as a web
 * page, then opens an essay and uses a prompt word's card and its 生词 button. It then writes and
 * submits an answer, and on the answer page checks the model essay, the word card, the word book
 * and the recommended courses before moving to the explanation and a restart. The second test does
 * the same listing for the CET-4 tab. The backend is started once for the class and stopped after
 * it.
 */
package com.telnonix.english.cet6.activity.questionbank.writting;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.touchText;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** 写作 → an essay: start, write, submit → my answer with the model essay (a word of it opens the word card) → the explanation → do it again; CET-4 too. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is laid out as on a device, so a tap finds the word under it
public class SubjectivePageTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /**
     * Searches depth-first and returns the first EditText in pre-order, or null if there is none;
     * a leaf that is not a ViewGroup fails the loop condition at once.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the prompt's words out where a finger finds them
    public void essayIsAnsweredThenComparedWithTheModelAndExplained() {
        Activity home = openHome();
        tap(home.findViewById(R.id.ll_writting));
        Activity essays = next(home);
        ListView rows = essays.findViewById(R.id.lv_write_list);
        // Three rows must be both in the adapter and laid out, because row 2 is tapped next.
        waitFor(() -> rows.getAdapter().getCount() == 3 && rows.getChildCount() == 3);
        tap(rows.getChildAt(2).findViewById(R.id.ll_sub_title)); // an essay kept as a web page
        assertTrue(started(essays, AllAppActivity.class).getStringExtra("url").endsWith("/site/writing/3"));

        tap(rows.getChildAt(0).findViewById(R.id.ll_sub_title));
        WrittingDetailActivity essay = (WrittingDetailActivity) next(essays);
        // The prompt must match exactly, since the next touch searches this text for a word.
        assertEquals("Directions: Write an essay on the importance of lifelong learning. You should write at least 150 words.",
                text(essay, R.id.tp_title));
        // A word of the prompt shows its card with the meaning; its 生词 button makes it a favourite word.
        touchText(essay.findViewById(R.id.tp_title), "importance");
        waitFor(() -> text(essay, R.id.word_def).contains("重要性"));
        // Signing in comes after the card shows, so the lookup needs no account but 生词 is tapped
        // only when signed in.
        signedIn("13800000009");
        tap(essay.findViewById(R.id.word_add));
        // Checks the local word database through the activity's context, not the server.
        assertTrue(new ZDBCet6Helper(essay).selectFavoriteWord("importance"));
        SubjectivePage page = essay.findViewById(R.id.subjective_page);
        assertEquals(View.GONE, page.getVisibility());
        tap(essay.findViewById(R.id.btn_start_to_do));
        assertEquals(View.VISIBLE, page.getVisibility());
        // A hundred copies of a three-word sentence make 300 words.
        String mine = String.join(" ", Collections.nCopies(100, "Learning never ends.")); // 300 words
        input(page).setText(mine);
        shadowOf(Looper.getMainLooper()).idle(); // the page grows with the answer before the finger comes
        tap(withText(page, "提交"));

        Activity answer = next(essay);
        // The submitted text is shown with a six-space prefix.
        assertEquals("      " + mine, text(answer, R.id.tp_mytext));
        assertTrue(text(answer, R.id.tp_text).contains("Nowadays, more and more people realize the importance of lifelong learning."));
        // The model essay must be shown without the @@@ sequence.
        assertFalse(text(answer, R.id.tp_text).contains("@@@"));
        assertTrue(text(answer, R.id.tp_explan).contains("本文结构清晰"));
        // A plain tap hits the text view at its tap point, and the word found there is expected to
        // be "learning".
        tap(answer.findViewById(R.id.tp_text)); // the word under the finger opens the word card
        View card = answer.findViewById(R.id.title_base_wordcard);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("learning", text(answer, R.id.word_key));
        waitFor(() -> text(answer, R.id.word_def).contains("学习"));
        // Both pronunciation buttons are tapped only to show that they run without ending the
        // test.
        tap(card.findViewById(R.id.ll_listen_en));
        tap(card.findViewById(R.id.ll_listen_am));
        waitFor(() -> DataManager.Instance().myclassInfoResponse != null);
        tap(card.findViewById(R.id.ll_tuijian_class)); // the card's recommended course
        started(answer, CourseDetailActivity.class);
        tap(card.findViewById(R.id.ll_back));
        assertEquals(View.GONE, card.getVisibility());
        // A word outside the word books has its meaning too, and the card's 生词 button adds it to the word book.
        touchText(answer.findViewById(R.id.tp_text), "lifelong");
        waitFor(() -> text(answer, R.id.word_def).contains("终身的"));
        tap(card.findViewById(R.id.word_add));
        // The word from outside the word books is stored in the same local favourites table as the
        // prompt word.
        assertTrue(new ZDBCet6Helper(answer).selectFavoriteWord("lifelong"));
        tap(card.findViewById(R.id.word_book));
        // The word-book screen is the next activity started from the answer page; its list fills
        // after the tap.
        View favourites = next(answer).findViewById(R.id.waterdrop_listview);
        waitFor(() -> withText(favourites, "1. lifelong") != null); // the newest first
        backTo(answer);
        // Closes the card again so that the screen's own recommended course, and not the card's,
        // is tapped next.
        tap(card.findViewById(R.id.ll_back));
        tap(answer.findViewById(R.id.ll_tuijian_class)); // the screen's own recommended course
        started(answer, CourseDetailActivity.class);
        tap(answer.findViewById(R.id.ll_w_push)); // its listener does nothing
        tap(answer.findViewById(R.id.ll_w_explain));
        Activity explanation = next(answer);
        // The explanation repeats the answer without the prefix.
        assertEquals(mine, text(explanation, R.id.tv_my_writting));
        tap(explanation.findViewById(R.id.ll_tuijian_class));
        started(explanation, CourseDetailActivity.class);
        Intent last = shadowOf(explanation).peekNextStartedActivity();
        tap(explanation.findViewById(R.id.btn_w_explain)); // its listener does nothing: nothing opens, the screen stays
        assertSame(last, shadowOf(explanation).peekNextStartedActivity());
        assertFalse(explanation.isFinishing());
        tap(explanation.findViewById(R.id.btn_w_restart));
        // Restarting only has to start the essay screen again; this test does not answer the essay
        // a second time.
        assertNotNull(started(explanation, WrittingDetailActivity.class));
    }

    @Test
    public void cet4TabListsTheCet4Essays() {
        Activity home = openHome();
        chooseSubjects(home, R.id.tv_cet4);
        openTab(home, "英语四级");
        fragment(home, QuestionBankFragment.class).getView().findViewById(R.id.ll_writting).performClick();
        Activity essays = next(home);
        ListView rows = essays.findViewById(R.id.lv_write_list);
        // The CET-4 list waits for one laid-out row before tapping it.
        waitFor(() -> rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.ll_sub_title));
        assertEquals("2016年12月四级写作", text(next(essays), R.id.btn_title));
    }
}
