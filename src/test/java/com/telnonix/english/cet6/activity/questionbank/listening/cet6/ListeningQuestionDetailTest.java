/*
 * Drives the CET-6 listening question bank end to end under Robolectric against the local test
 * backend. openPapers opens the paper list from home, row scrolls that list and returns a row's
 * view, and tapTitle, openFirstSection and firstQuestion open a paper, its first section and its
 * question list in turn. The backend starts once per class and is reset before each test, so one
 * test's VIP grant or open count does not carry into the next. Two tests point the JVM-wide
 * "cet6.backend" property at a port where nothing listens, and each restores the property in
 * finally.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet6;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.DBManager;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

/** CET-6: 听力 → a past paper → a section: transcript, answers, the explanation's VIP gate; the list's gates. */
@RunWith(RobolectricTestRunner.class)
public class ListeningQuestionDetailTest {
    /**
     * The account every test signs in with; BackendServer.grantVip uses the same value to pick
     * whose VIP state it changes.
     */
    private static final String PHONE = "13800000007";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    @Before
    public void freshServer() {
        backend.BackendServer.reset();
    }

    /** Home → 听力: the paper list of the CET-6 question bank (with no started screen left over). */
    private static Activity openPapers(Activity home) {
        home.findViewById(R.id.ll_listen).performClick();
        Activity papers = next(home);
        // getNextStartedActivity removes each intent it returns, so this empty loop drains every
        // start the paper list made while opening. Later checks of papers' started activities then
        // see only what the test's own taps start.
        while (shadowOf(papers).getNextStartedActivity() != null) {
            continue;
        }
        return papers;
    }

    private static View row(Activity papers, int position) {
        ListView rows = papers.findViewById(R.id.lv_listen_list);
        // Rows scrolled out of view have no child view. setSelection scrolls the wanted position
        // to the top, and idling the main looper lets the list lay it out.
        if (position != rows.getFirstVisiblePosition()) {
            rows.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child indexes count from the first visible row: with position 4 and first visible
        // position 2, the row is child 2.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /** Taps a paper's title; the list is laid out again. */
    private static void tapTitle(Activity papers, int position) {
        row(papers, position).findViewById(R.id.ll_title).performClick();
        // The click lays the list out again, so a row view taken before it may be replaced; idling
        // builds the new rows before row is called again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a paper's title and, when it opens, its first section (questions 1-4). */
    private static ListeningQuestionDetail openFirstSection(Activity papers, int position) {
        tapTitle(papers, position);
        // The row is fetched again rather than kept from tapTitle, because the relayout may have
        // replaced its view.
        row(papers, position).findViewById(R.id.tv_text12).performClick();
        return (ListeningQuestionDetail) next(papers);
    }

    /** Shows the questions (they start hidden) and returns the first one. */
    private static View firstQuestion(ListeningQuestionDetail detail) {
        tap(detail.findViewById(R.id.question_show_ll)); // 显示问题
        shadowOf(Looper.getMainLooper()).idle();
        // Until the tap above and a looper idle, the hidden list has no child at index 0.
        return ((ListView) detail.findViewById(R.id.title_tq_list)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionShowsTranscriptAnswerAndExplanationForVip() {
        Activity home = openHome();
        signedIn(PHONE);
        ListeningQuestionDetail detail = openFirstSection(openPapers(home), 0);
        // The detail screen shows a loading dialog while it fetches. Taking it right after the
        // start lets waitFor poll until that request is over.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing()); // the transcript's translation arrived
        assertTrue(withText(detail.findViewById(R.id.title_tq_textpage),
                "Excuse me, I'm looking for the book list for the economics seminar.") != null);
        tap(detail.findViewById(R.id.title_base_prev_sen)); // 前一句, before any sentence is reached
        // Previous-sentence before playback has reached any sentence must leave the screen open
        // rather than finishing it.
        assertFalse(detail.isFinishing());

        View question = firstQuestion(detail);
        assertEquals("1. What is the man looking for?", text(question, R.id.title_question_title));
        tap(question.findViewById(R.id.title_question_content_option_B));
        tap(question.findViewById(R.id.title_question_content_option_answer));
        // A wrong pick (B) still lets the answer be revealed, and the revealed text names the
        // correct option, A.
        assertTrue(text(question, R.id.textview_answer_option_3_answer).endsWith("正确答案：A"));

        tap(question.findViewById(R.id.title_question_content_option_expain));
        // Without VIP the explanation button starts AllAppActivity on the half-year pay page
        // instead of expanding the explanation.
        assertTrue(started(detail, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
        assertFalse(question.findViewById(R.id.textview_answer_option_3_expain).isShown());

        // grantVip changes only the server's record. The refresh button makes the screen read the
        // account again, waitFor polls until SettingConfig reports VIP, and after that the same
        // explanation button expands it.
        backend.BackendServer.grantVip(PHONE);
        tap(question.findViewById(R.id.title_question_content_option_shuaxin));
        waitFor(() -> SettingConfig.Instance(detail).isVip() == 1);
        tap(question.findViewById(R.id.title_question_content_option_expain));
        assertTrue(question.findViewById(R.id.textview_answer_option_3_expain).isShown());
        assertTrue(text(question, R.id.textview_answer_option_3_expain).contains("知识点：细节理解"));
    }

    @Test
    public void paperNeedsLoginAndTheFifthOpenOfADayAsksForARating() {
        Activity home = openHome();
        Activity papers = openPapers(home);
        row(papers, 0).findViewById(R.id.ll_title).performClick();
        // Signed out, the first tap on a title starts LoginActivity instead of opening the paper.
        started(papers, LoginActivity.class);

        signedIn(PHONE);
        // Four opens while signed in each show the paper's sections; the fifth tap after them is
        // the one that brings up the rating dialog.
        for (int i = 1; i <= 4; i++) {
            tapTitle(papers, 0);
            assertEquals(View.VISIBLE, row(papers, 0).findViewById(R.id.ll_new_tiku).getVisibility());
        }
        row(papers, 0).findViewById(R.id.ll_title).performClick();
        Dialog rate = TestSupport.dialogWith("给个好评");
        withText(rate.getWindow().getDecorView(), "给个好评").performClick();
        // The rating button starts the store's market URI for this package.
        assertEquals("market://details?id=com.telnonix.english.cet6", shadowOf(papers).getNextStartedActivity().getDataString());

        // On a device with no store app the same tap just closes the dialog.
        ConfigManager.Instance(papers).putInt("haoping", 4);
        // With checkActivities(true), Robolectric throws for an intent that no installed activity
        // handles, so this tap takes the dialog's failing path.
        shadowOf(papers.getApplication()).checkActivities(true);
        row(papers, 0).findViewById(R.id.ll_title).performClick();
        Dialog again = TestSupport.dialogWith("给个好评");
        withText(again.getWindow().getDecorView(), "给个好评").performClick();
        assertFalse(again.isShowing());
    }

    /** Adds a paper to the installed CET-6 papers (the bundled ones are of 2016-2017), as a copy of another one. */
    private static void copyPaper(String from, String to) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DBManager.DB_PATH + "/ring475", null, SQLiteDatabase.OPEN_READWRITE);
        for (String table : new String[] {"answera6", "answerb6", "answerc6", "texta6", "textb6", "textc6", "explain6"}) {
            db.execSQL("create temp table t as select * from newtype_" + table + " where TestTime = ?", new Object[] {from});
            db.execSQL("update t set TestTime = ?", new Object[] {to});
            db.execSQL("insert into newtype_" + table + " select * from t");
            // t is dropped on every pass, or the next table's "create temp table t" would fail.
            db.execSQL("drop table t");
        }
        db.close();
    }

    @Test
    public void papersOf2018NeedAShareAndDecember2015ExplainsFree() {
        Activity home = openHome();
        signedIn(PHONE);
        // The two copies add two papers to the list. The title assertion below shows the 2018 one
        // at position 4.
        copyPaper("2016121", "2015121");
        copyPaper("2017061", "2018061");
        Activity papers = openPapers(home);
        assertEquals("5、2018年06月六级听力-第一套(模拟试题)", text(row(papers, 4), R.id.tv_title));

        // A cancelled share leaves the 2018 paper closed.
        Platform.setNextShareOutcome(Platform.TEST_SHARE_CANCEL);
        tapTitle(papers, 4);
        assertEquals(View.GONE, row(papers, 4).findViewById(R.id.ll_new_tiku).getVisibility());
        Platform.setNextShareOutcome(Platform.TEST_SHARE_COMPLETE);
        // A completed share only records the "20181" preference; it takes the next title tap to
        // open the paper.
        tapTitle(papers, 4);
        assertTrue(SPUtils.getPrefBoolean("20181", false));
        tapTitle(papers, 4);
        assertEquals(View.VISIBLE, row(papers, 4).findViewById(R.id.ll_new_tiku).getVisibility());

        // Position 0 is the December 2015 copy. Its explanation expands even though this test
        // never grants VIP and the server was reset.
        View question = firstQuestion(openFirstSection(papers, 0));
        tap(question.findViewById(R.id.title_question_content_option_expain));
        assertTrue(question.findViewById(R.id.textview_answer_option_3_expain).isShown());
    }

    @Test
    public void withTheServerUnreachableThePaperStillOpensFromTheBundledData() throws Exception {
        Activity home = openHome();
        signedIn(PHONE);
        Activity papers = openPapers(home);
        String backend = System.getProperty("cet6.backend");
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the screen's requests fail with a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("cet6.backend", "http://127.0.0.1:" + closedPort);
        try {
            ListeningQuestionDetail detail = openFirstSection(papers, 0);
            Dialog loading = ShadowDialog.getLatestDialog();
            // Here the dialog closes because the request failed; the question text below comes
            // from the bundled database.
            waitFor(() -> !loading.isShowing()); // the failed request closes the wait dialog
            assertEquals("1. What is the man looking for?", text(firstQuestion(detail), R.id.title_question_title));
        } finally {
            System.setProperty("cet6.backend", backend);
        }
    }

    @Test
    public void aQuestionSharesAfterAStartWithoutTheServer() throws Exception {
        String backend = System.getProperty("cet6.backend");
        try (ServerSocket socket = new ServerSocket(0)) {
            // The property is set before openHome, so the whole app start runs without a reachable
            // server.
            System.setProperty("cet6.backend", "http://127.0.0.1:" + socket.getLocalPort());
        }
        try {
            Activity home = openHome();
            signedIn(PHONE);
            tap(firstQuestion(openFirstSection(openPapers(home), 0)).findViewById(R.id.title_question_content_option_share));
            // dialogWith is called for its lookup of a dialog that names the WeChat platform.
            TestSupport.dialogWith(Wechat.NAME);
        } finally {
            System.setProperty("cet6.backend", backend);
        }
    }
}
