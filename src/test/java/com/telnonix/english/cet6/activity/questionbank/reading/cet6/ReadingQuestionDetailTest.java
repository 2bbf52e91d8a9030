package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J8 (CET-6): 阅读 → a paper → a passage, the banked cloze, the paragraph matching; analysis for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class ReadingQuestionDetailTest {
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
        backend.BackendServer.reset();
    }

    /** Home → 阅读: the paper list, signed in. */
    private static Activity openPapers() {
        Activity home = openHome();
        signedIn(PHONE);
        home.findViewById(R.id.ll_read).performClick();
        return next(home);
    }

    /** Opens the first paper's part on the paper list: the screen it opens. */
    private static Activity openPart(Activity papers, int part) {
        ListView rows = papers.findViewById(R.id.lv_read_list);
        shadowOf(Looper.getMainLooper()).idle();
        if (rows.getChildAt(0).findViewById(R.id.ll_new_tiku).getVisibility() != View.VISIBLE) {
            rows.getChildAt(0).findViewById(R.id.ll_title).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.getChildAt(0).findViewById(part).performClick();
        return next(papers);
    }

    private static Activity openPart(int part) {
        return openPart(openPapers(), part);
    }

    private static void isVipPayPage(Activity screen) {
        assertTrue(started(screen, AllAppActivity.class).getStringExtra("url").contains("payHalfYearAccount"));
    }

    @Test
    public void passageAnswersAndItsAnalysisForVip() {
        Activity papers = openPapers();
        ReadingQuestionDetail detail = (ReadingQuestionDetail) openPart(papers, R.id.tv_text12);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNotNull(withText(detail.findViewById(R.id.title_tq_textpage),
                "Since more companies allow remote work, many young professionals have left big cities for small towns."));
        View question = ((ListView) detail.findViewById(R.id.title_tq_list)).getChildAt(0);
        assertEquals("1. Why have many young professionals moved to small towns?",
                ((TextView) question.findViewById(R.id.title_question_title)).getText().toString());
        question.findViewById(R.id.title_question_content_option_B).performClick();
        question.findViewById(R.id.title_question_content_option_answer).performClick();
        assertTrue(((TextView) question.findViewById(R.id.textview_answer_option_3_answer)).getText().toString().endsWith("正确答案：B"));

        question.findViewById(R.id.title_question_content_option_expain).performClick();
        isVipPayPage(detail);
        backend.BackendServer.grantVip(PHONE);
        detail.findViewById(R.id.btn_title_vip).performClick();
        waitFor(() -> SettingConfig.Instance(detail).isVip() == 1);
        question.findViewById(R.id.title_question_content_option_expain).performClick();
        assertTrue(((TextView) question.findViewById(R.id.textview_answer_option_3_expain)).getText().toString().startsWith("解析："));

        // now a member, the banked cloze's analysis opens too
        Activity cloze = openPart(papers, R.id.tv_text811);
        cloze.findViewById(R.id.ll_fb_analysis).performClick();
        Activity analysis = next(cloze);
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.ll_analysis).getVisibility());
        assertTrue(text(analysis.getWindow().getDecorView(), R.id.tv_ana26).contains("offer"));
    }

    /** Opens the option card with this button; returns the page (a fragment's view) at this position. */
    private static View page(Activity screen, int button, int position) {
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bankedClozeKeepsMyWordsAndGatesTheAnalysis() {
        FillINBlankDetail cloze = (FillINBlankDetail) openPart(R.id.tv_text811);
        View blank26 = page(cloze, R.id.ll_fb_active, 0);
        blank26.findViewById(R.id.b_op).performClick();
        assertEquals("B", text(blank26, R.id.tv_my_answer));
        blank26.findViewById(R.id.ll_pm_anwser_btn).performClick();
        assertEquals(View.VISIBLE, blank26.findViewById(R.id.ll_pm_answer).getVisibility());
        assertEquals("A", text(blank26, R.id.tv_answer));
        blank26.findViewById(R.id.ll_pm_analysis_btn).performClick();
        isVipPayPage(cloze);
        assertEquals(View.GONE, blank26.findViewById(R.id.ll_pm_analysis).getVisibility());
        cloze.findViewById(R.id.ll_fb_analysis).performClick();
        isVipPayPage(cloze);

        cloze.findViewById(R.id.ll_fb_answer).performClick();
        Activity sheet = next(cloze);
        assertEquals("B", text(sheet.getWindow().getDecorView(), R.id.tv_my_ans26));
        assertEquals("A", text(sheet.getWindow().getDecorView(), R.id.tv_rig_ans26));
        sheet.findViewById(R.id.ll_fb_analysis1).performClick();
        isVipPayPage(sheet);
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_analysis).getVisibility());
    }

    @Test
    public void paragraphMatchingKeepsMyChoiceAndGatesTheAnalysis() {
        ParaMatchDetail matching = (ParaMatchDetail) openPart(R.id.tv_text1618);
        View statement = page(matching, R.id.btn_start_to_do, 0);
        statement.findViewById(R.id.ll_B).performClick();
        assertEquals("B", text(statement, R.id.tv_my_answer));
        statement.findViewById(R.id.ll_pm_anwser_btn).performClick();
        assertEquals("B", text(statement, R.id.tv_answer));
        statement.findViewById(R.id.ll_pm_analysis_btn).performClick();
        isVipPayPage(matching);
        assertEquals(View.GONE, statement.findViewById(R.id.ll_pm_analysis).getVisibility());
    }
}
