/*
 * Robolectric tests of the CET-4 listening flow. openPapers signs in, picks 英语四级, opens its tab
 * and the 听力 entry, and returns the paper list. One test expands the first paper, opens a section
 * and checks its transcript, then checks that a non-VIP user asking for an explanation gets the
 * pay page. The other test checks that the download button asks for storage permissions before it
 * offers 离线下载. The shared test backend runs for the whole class.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet4;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.fragment.cet4.QuestionBankFragment;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** CET-4: the 英语四级 tab → 听力 → a paper → a section; the download button's storage permission. */
@RunWith(RobolectricTestRunner.class)
public class ListeningQuestionDetailTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /** Home → subjects: 英语四级 → its tab → 听力, signed in; returns the paper list, its first row laid out. */
    private static Activity openPapers() {
        Activity home = openHome();
        // Signing in comes before the subject choice, so the whole path runs as a logged-in user.
        signedIn("13800000004");
        chooseSubjects(home, R.id.tv_cet4);
        openTab(home, "英语四级");
        fragment(home, QuestionBankFragment.class).getView().findViewById(R.id.ll_listen).performClick();
        Activity papers = next(home);
        // Idling the main looper lets the paper list lay out its rows before callers read them.
        shadowOf(Looper.getMainLooper()).idle();
        return papers;
    }

    private static View firstRow(Activity papers) {
        // Each call idles first and reads child 0 again, so callers always get the row as it is
        // laid out after the previous tap.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) papers.findViewById(R.id.lv_listen_list)).getChildAt(0);
    }

    @Test
    public void sectionShowsTranscriptAndSendsNonVipToThePayPageForTheExplanation() {
        Activity papers = openPapers();
        assertEquals("1、2017年12月四级听力 -第一套(模拟试题)", ((TextView) firstRow(papers).findViewById(R.id.tv_title)).getText().toString());
        // ll_title expands the first paper so that its tv_text12 section link can be tapped.
        tap(firstRow(papers).findViewById(R.id.ll_title));
        tap(firstRow(papers).findViewById(R.id.tv_text12));
        ListeningQuestionDetail detail = (ListeningQuestionDetail) next(papers);
        // Right after the section opens, the newest dialog is its loading dialog; waiting for it
        // to close means the transcript is in place.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertTrue(withText(detail.findViewById(R.id.title_tq_textpage), "Excuse me, I'm looking for the book list for the economics seminar.") != null);
        tap(detail.findViewById(R.id.title_base_prev_sen)); // 前一句, before any sentence is reached
        // Stepping back before the first sentence must leave the detail screen open.
        assertFalse(detail.isFinishing());

        tap(detail.findViewById(R.id.question_show_ll)); // 显示问题
        shadowOf(Looper.getMainLooper()).idle();
        View question = ((ListView) detail.findViewById(R.id.title_tq_list)).getChildAt(0);
        assertEquals("1. What is the man looking for?", ((TextView) question.findViewById(R.id.title_question_title)).getText().toString());
        tap(question.findViewById(R.id.title_question_content_option_expain));
        // The explanation button sends a non-VIP user to AllAppActivity with a url naming
        // payHalfYearAccount, and the explanation view stays hidden.
        assertTrue(started(detail, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
        assertFalse(question.findViewById(R.id.textview_answer_option_3_expain).isShown());
    }

    @Test
    public void downloadAsksForStorageFirst() {
        Activity papers = openPapers();
        tap(firstRow(papers).findViewById(R.id.ll_download));
        // The first tap asks for read and write external storage together, in that order.
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(papers).getLastRequestedPermission().requestedPermissions);

        // Only READ is granted, and the second tap already shows the 离线下载 dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(firstRow(papers).findViewById(R.id.ll_download));
        dialogWith("离线下载");
    }
}
