/*
 * Drives the CET-4 reading flow end to end under Robolectric, against a local backend started once
 * for the class. It signs in, picks the CET-4 subject, opens its tab, taps the reading entry and
 * expands the first paper's row. From that row it checks that the cloze and matching parts launch
 * their detail screens with the paper's part title as an extra. It then opens the passage screen
 * and checks the passage text, the first question, the pay page behind the analysis button and
 * moving to the next and previous passage. Every step starts from the screen the step before
 * reached, so their order is fixed.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet4;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.ParaMatchDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** CET-4: the 英语四级 tab → 阅读 → a paper: its passage (analysis for VIP only), cloze and matching. */
@RunWith(RobolectricTestRunner.class)
public class ReadingQuestionDetailTest {

    /**
     * Runs once for the whole class; unlike the CET-6 test, nothing resets the server between
     * tests.
     */
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Shuts the backend down after all tests of this class have run.
        backend.BackendServer.stop();
    }

    @Test
    public void cet4PaperOpensItsPassageClozeAndMatching() {
        Activity home = openHome();
        // No VIP is granted to this account, so the analysis tap near the end is expected to open
        // the pay page.
        signedIn("13800000048");
        chooseSubjects(home, R.id.tv_cet4);
        openTab(home, "英语四级");
        // The reading entry sits in the CET-4 question bank fragment's view, so it is found
        // through that fragment rather than through the home activity.
        fragment(home, QuestionBankFragment.class).getView().findViewById(R.id.ll_read).performClick();
        Activity papers = next(home);
        ListView rows = papers.findViewById(R.id.lv_read_list);
        // Idling the main looper lets the list lay out its rows, so getChildAt(0) has a row to
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(0).findViewById(R.id.ll_title).performClick();
        // A second idle lets the expanded row show its part links before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        View paper = rows.getChildAt(0);

        paper.findViewById(R.id.tv_text811).performClick();
        // started() yields the intent the paper list launched; its title extra joins the paper
        // name with the part name, here the 选词填空 part.
        assertEquals("四级真题2019年12月(第一套)选词填空", started(papers, FillINBlankDetail.class).getStringExtra("title"));
        paper.findViewById(R.id.tv_text1618).performClick();
        assertEquals("四级真题2019年12月(第一套)段落匹配", started(papers, ParaMatchDetail.class).getStringExtra("title"));

        paper.findViewById(R.id.tv_text12).performClick();
        // Unlike the cloze and matching taps, which are only checked as intents, the passage
        // screen is actually created so that its views can be read.
        ReadingQuestionDetail detail = (ReadingQuestionDetail) next(papers);
        // The loading dialog is caught right after the screen opens; once it hides, the passage
        // has loaded and the checks below can run.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "Since more companies allow remote work, many young professionals have left big cities for small towns."));
        View question = ((ListView) detail.findViewById(R.id.title_tq_list)).getChildAt(0);
        assertEquals("1. Why have many young professionals moved to small towns?",
                ((TextView) question.findViewById(R.id.title_question_title)).getText().toString());
        tap(question.findViewById(R.id.title_question_content_option_expain));
        // A url containing payHalfYearAccount marks the VIP pay page, so analysis stays gated for
        // this account.
        assertTrue(started(detail, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
        tap(detail.findViewById(R.id.title_base_next)); // 下一篇
        // Moving to the next passage reuses the same screen, so the activity must not be
        // finishing.
        assertFalse(detail.isFinishing());
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "It is often said that children learn languages more easily than adults."));
        // The previous button must bring back the first passage, checked by its opening sentence.
        tap(detail.findViewById(R.id.title_base_prev)); // 上一篇
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "Since more companies allow remote work, many young professionals have left big cities for small towns."));
    }
}
