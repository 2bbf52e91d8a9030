/*
 * Tests the three parts of a CET-6 reading paper (passage, banked cloze and paragraph matching)
 * against a local backend that is started once per class and reset before each test. Helpers lead
 * from the home screen to the paper list, expand the first paper only when its part links are
 * hidden, and open one part; isVipPayPage asserts that a tap launched the half-year pay page. Each
 * test checks answering first and then that analysis leads to the pay page. The passage test also
 * grants VIP on the server, refreshes it in the app and then sees the analysis open, in the
 * passage and in the cloze.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.widget.subtitle.TextPage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** CET-6: 阅读 → a paper → a passage, the banked cloze, the paragraph matching; analysis for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class ReadingQuestionDetailTest {
    /**
     * One account serves every test here and is also the one grantVip makes a member of on the
     * server.
     */
    private static final String PHONE = "13800000008";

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
        // Runs before each test; the passage test grants VIP to PHONE, while the cloze and
        // matching tests expect the pay page for the same phone.
        backend.BackendServer.reset();
    }

    /** Home → 阅读: the paper list, signed in. */
    private static Activity openPapers() {
        Activity home = openHome();
        signedIn(PHONE);
        // Here the reading entry is found on the home activity itself, unlike the CET-4 path,
        // which goes through a tab fragment.
        home.findViewById(R.id.ll_read).performClick();
        return next(home);
    }

    /** Opens the first paper's part on the paper list: the screen it opens. */
    private static Activity openPart(Activity papers, int part) {
        ListView rows = papers.findViewById(R.id.lv_read_list);
        // Idle first so that the list has laid out row 0 before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is tapped only while the part block is hidden, so a row that an earlier call
        // on the same list already expanded is left as it is.
        if (rows.getChildAt(0).findViewById(R.id.ll_new_tiku).getVisibility() != View.VISIBLE) {
            rows.getChildAt(0).findViewById(R.id.ll_title).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // part is a view id inside the row: tv_text12 opens the passage, tv_text811 the cloze and
        // tv_text1618 the matching, as the tests pass them.
        rows.getChildAt(0).findViewById(part).performClick();
        return next(papers);
    }

    private static Activity openPart(int part) {
        // Starts again from the home screen, so each call builds a fresh paper list.
        return openPart(openPapers(), part);
    }

    private static void isVipPayPage(Activity screen) {
        // The pay page is an AllAppActivity whose url extra contains payHalfYearAccount.
        assertTrue(started(screen, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
    }

    @Test
    public void passageAnswersAndItsAnalysisForVip() {
        Activity papers = openPapers();
        // The paper list is kept so that the cloze can later be opened from it once the account is
        // a member.
        ReadingQuestionDetail detail = (ReadingQuestionDetail) openPart(papers, R.id.tv_text12);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog hiding marks the passage as loaded.
        waitFor(() -> !loading.isShowing());
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "Since more companies allow remote work, many young professionals have left big cities for small towns."));
        View question = ((ListView) detail.findViewById(R.id.title_tq_list)).getChildAt(0);
        assertEquals("1. Why have many young professionals moved to small towns?",
                ((TextView) question.findViewById(R.id.title_question_title)).getText().toString());
        tap(question.findViewById(R.id.title_question_content_option_B));
        tap(question.findViewById(R.id.title_question_content_option_answer));
        // After choosing B, the answer view ends with the correct answer B, shown under option 3's
        // answer text.
        assertTrue(((TextView) question.findViewById(R.id.textview_answer_option_3_answer)).getText().toString().endsWith("正确答案：B"));

        tap(question.findViewById(R.id.title_question_content_option_expain));
        isVipPayPage(detail);
        // While not a member, the analysis text stays hidden even after the tap.
        assertFalse(question.findViewById(R.id.textview_answer_option_3_expain).isShown());
        // The grant is made on the server only; the app learns of it after the VIP button is
        // tapped.
        backend.BackendServer.grantVip(PHONE);
        detail.findViewById(R.id.btn_title_vip).performClick();
        // Waits for the app's stored VIP flag to read 1 before the analysis is tried again.
        waitFor(() -> SettingConfig.Instance(detail).isVip() == 1);
        tap(question.findViewById(R.id.title_question_content_option_answer)); // closes the open answer
        tap(question.findViewById(R.id.title_question_content_option_expain));
        // As a member, the same button now shows the analysis, which begins with the 解析： label.
        assertTrue(question.findViewById(R.id.textview_answer_option_3_expain).isShown());
        assertTrue(((TextView) question.findViewById(R.id.textview_answer_option_3_expain)).getText().toString().startsWith("解析："));
        // The next and previous passage buttons are checked again as a member, by each passage's
        // opening sentence.
        tap(detail.findViewById(R.id.title_base_next)); // 下一篇
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "It is often said that children learn languages more easily than adults."));
        tap(detail.findViewById(R.id.title_base_prev)); // 上一篇
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "Since more companies allow remote work, many young professionals have left big cities for small towns."));

        // now a member, the banked cloze's analysis opens too
        Activity cloze = openPart(papers, R.id.tv_text811);
        // openPart saw the row still expanded and skipped the title tap; the cloze's analysis
        // button opens a separate analysis screen.
        tap(cloze.findViewById(R.id.ll_fb_analysis));
        Activity analysis = next(cloze);
        // Blank 26's analysis is shown to a member and mentions the word offer; tapping
        // ll_fb_analysis1 hides it again.
        assertTrue(analysis.findViewById(R.id.tv_ana26).isShown());
        assertTrue(text(analysis.getWindow().getDecorView(), R.id.tv_ana26).contains("offer"));
        tap(analysis.findViewById(R.id.ll_fb_analysis1));
        assertFalse(analysis.findViewById(R.id.tv_ana26).isShown());
    }

    /** Opens the option card with this button; returns the page (a fragment's view) at this position. */
    private static View page(Activity screen, int button, int position) {
        // The button opens the option card; idling lets the pager add its page fragments before
        // they are read.
        tap(screen.findViewById(button));
        shadowOf(Looper.getMainLooper()).idle();
        // position indexes the fragment manager's list; the tests use 0 for the page of blank 26
        // or of the first statement.
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Touches the passage at the middle of this text's characters, as a finger does. */
    private static void touchPassage(Activity screen, String text) {
        // Searches under current_fb_original, since the pager can hold several TextPage views and
        // only the one with the text should be touched.
        TextPage page = passageWith(screen.findViewById(R.id.current_fb_original), text);
        View window = page.getRootView();
        TestSupport.touchText(page, text);
        // Robolectric draws no frames by itself; one frame drawn after the pager's move time ends the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bitmap is as large as the root view, so one full frame is drawn into it.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The passage's TextPage under root that holds this text, or null. */
    private static TextPage passageWith(View root, String text) {
        // Matching uses contains, so the first TextPage found depth first that holds the text
        // wins.
        if (root instanceof TextPage && ((TextPage) root).getText().toString().contains(text)) {
            return (TextPage) root;
        }
        // The loop condition tests for ViewGroup on each pass, so a plain view skips the loop and
        // the method returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextPage found = passageWith(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lays the passage's words out where a finger finds them
    public void bankedClozeKeepsMyWordsAndGatesTheAnalysis() {
        FillINBlankDetail cloze = (FillINBlankDetail) openPart(R.id.tv_text811);
        // Page 0 of the option card is blank 26.
        View blank26 = page(cloze, R.id.ll_fb_active, 0);
        tap(blank26.findViewById(R.id.b_op));
        // Tapping option B records B as my answer on the page.
        assertEquals("B", text(blank26, R.id.tv_my_answer));
        tap(cloze.findViewById(R.id.btn_op_up));
        // btn_op_up shows the strip of question numbers.
        assertTrue(cloze.findViewById(R.id.ll_question_num).isShown());
        tap(blank26.findViewById(R.id.ll_pm_anwser_btn));
        assertEquals(View.VISIBLE, blank26.findViewById(R.id.ll_pm_answer).getVisibility());
        // The answer button shows the correct answer A, which differs from the chosen B.
        assertEquals("A", text(blank26, R.id.tv_answer));
        tap(blank26.findViewById(R.id.ll_pm_analysis_btn));
        isVipPayPage(cloze);
        // The analysis stays hidden behind the pay page for a non-member.
        assertFalse(blank26.findViewById(R.id.tv_explain).isShown());
        tap(blank26.findViewById(R.id.ll_pm_course_btn));
        // The course button is not gated: it opens the course detail straight away.
        started(cloze, CourseDetailActivity.class);
        tap(cloze.findViewById(R.id.btn_op_gone));
        // btn_op_gone hides the whole option card, not only the page.
        assertEquals(View.GONE, cloze.findViewById(R.id.fb_option_card).getVisibility());
        tap(cloze.findViewById(R.id.ll_fb_analysis));
        isVipPayPage(cloze);
        tap(cloze.findViewById(R.id.ll_fb_course));
        started(cloze, CourseDetailActivity.class);

        tap(cloze.findViewById(R.id.ll_fb_answer));
        Activity sheet = next(cloze);
        // The answer sheet lists blank 26 with my answer B beside the correct answer A.
        assertEquals("B", text(sheet.getWindow().getDecorView(), R.id.tv_my_ans26));
        assertEquals("A", text(sheet.getWindow().getDecorView(), R.id.tv_rig_ans26));
        tap(sheet.findViewById(R.id.ll_fb_analysis1));
        // The sheet's analysis is gated as well.
        isVipPayPage(sheet);
        assertFalse(sheet.findViewById(R.id.tv_ana26).isShown());
        tap(sheet.findViewById(R.id.ll_fb_course1));
        started(sheet, CourseDetailActivity.class);
        tap(sheet.findViewById(R.id.ll_fb_anwser1));
        // The sheet's answer button closes the sheet.
        assertTrue(sheet.isFinishing());

        // In the passage a touch on a blank's label shows that blank's page; on a word, its card.
        TestSupport.backTo(cloze);
        touchPassage(cloze, "27.答题");
        // Touching the label 27.答题 turns the pager to item 1, the page of blank 27.
        assertEquals(1, cloze.mViewPager.getCurrentItem());
        // Answers blank 27 with A, after which the passage's label for it reads ✎(27), as the
        // touches below expect.
        tap(cloze.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.a_op));
        touchPassage(cloze, "✎(26)");
        // Touching ✎(26) goes back to blank 26's page, and ✎(27) forward again.
        assertEquals(0, cloze.mViewPager.getCurrentItem());
        touchPassage(cloze, "✎(27)");
        assertEquals(1, cloze.mViewPager.getCurrentItem());
        touchPassage(cloze, "cooking");
        assertTrue(cloze.findViewById(R.id.title_base_wordcard).isShown());
        // Touching an ordinary word opens the word card, whose key shows that word.
        assertEquals("cooking", text(cloze.findViewById(R.id.title_base_wordcard), R.id.word_key));
    }

    @Test
    public void paragraphMatchingKeepsMyChoiceAndGatesTheAnalysis() {
        ParaMatchDetail matching = (ParaMatchDetail) openPart(R.id.tv_text1618);
        // btn_start_to_do opens the option card; page 0 holds the first statement.
        View statement = page(matching, R.id.btn_start_to_do, 0);
        tap(statement.findViewById(R.id.ll_B));
        // Tapping ll_B records B as my answer for the statement.
        assertEquals("B", text(statement, R.id.tv_my_answer));
        tap(statement.findViewById(R.id.ll_pm_anwser_btn));
        // Here the correct answer is also B, matching the choice.
        assertEquals("B", text(statement, R.id.tv_answer));
        tap(statement.findViewById(R.id.ll_pm_analysis_btn));
        isVipPayPage(matching);
        // A non-member gets the pay page, and the explanation stays hidden.
        assertFalse(statement.findViewById(R.id.tv_explain).isShown());
    }
}
