/*
 * Drives the politics chapter-practice flow through the real screens under Robolectric against the
 * local test backend. Each test goes from home to the chapter list and then into the first
 * chapter, and then checks the question page. One test grants a purchase first and covers
 * answering, the explanation, favouriting, the jump grid and the three personal lists that the
 * question then appears in. The other test stays unbought and walks the share-or-buy gate in front
 * of the explanation. The server is started once per class and reset before every test, so a
 * purchase or share from one test is not seen by the other.
 */
package com.telnonix.english.cet6.activity.questionbank.tiku;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.sharesdk.framework.Platform;

/** 考研政治 tab → 章节练习 → a chapter's questions: answer, explanation gate, my lists. */
@RunWith(RobolectricTestRunner.class)
public class TikuDetailBaseTest {
    /**
     * Both tests sign in with this account, and the purchase grant and the favourites query use it
     * too, so all of them must name the same account.
     */
    private static final String PHONE = "13800000013";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshServer() {
        // Runs before each test, after the class-level start, so each test begins on a reset
        // backend; the gate test's count of exactly three share records depends on starting from
        // that.
        backend.BackendServer.reset();
    }

    /** Home → subjects: 考研政治 → its tab → 章节练习. */
    private static TikuListActivity openChapterList() {
        Activity home = openHome();
        signedIn(PHONE);
        chooseSubjects(home, R.id.tv_politics);
        openTab(home, "考研政治");
        // The chapter entry belongs to the tab's content, which may not exist right after openTab;
        // clicking it earlier would dereference a null view.
        TestSupport.waitFor(() -> home.findViewById(R.id.ll_chapter) != null);
        home.findViewById(R.id.ll_chapter).performClick();
        // The cast fails the test if anything other than the chapter list opened.
        return (TikuListActivity) next(home);
    }

    /** Opens the first chapter of the list and waits until its questions are on screen. */
    private static TikuDetailBase openFirstChapter(TikuListActivity chapters) {
        ListView rows = chapters.findViewById(R.id.tiku_list);
        // Requires the single row both in the adapter and laid out as a child, because
        // getChildAt(0) below needs a real view and not just adapter data.
        waitFor(() -> rows.getAdapter().getCount() == 1 && rows.getChildCount() == 1);
        tap(rows.getChildAt(0).findViewById(R.id.rl_root_view));
        TikuDetailBase page = (TikuDetailBase) next(chapters);
        // The three questions land in the shared DataManager list; also waiting for option A to be
        // visible makes sure the first question is bound before any tap.
        waitFor(() -> DataManager.Instance().KaoyanTestinfo.size() == 3
                && page.title_question_content_option_A.getVisibility() == View.VISIBLE);
        return page;
    }

    /** Opens one of my lists (1 favourites, 2 wrong, 3 exercises) and waits for its first question. */
    private static void myList(TikuListActivity chapters, int shortcut, String questionId) {
        tap(chapters.findViewById(shortcut));
        next(chapters);
        // The list screen reloads the same shared DataManager field the chapter filled, so a size
        // of 1 holding 16101 shows this list replaced the chapter's three questions.
        waitFor(() -> DataManager.Instance().KaoyanTestinfo.size() == 1
                && questionId.equals(DataManager.Instance().KaoyanTestinfo.get(0).question_id));
    }

    @Test
    public void boughtSubjectAnswersExplainsAndFillsMyLists() {
        // Granted before the chapter opens; the page's is_buy turns "1" only after it has loaded
        // the purchase, which the wait below checks before any tap.
        backend.BackendServer.grantPurchase(PHONE, "16");
        TikuListActivity chapters = openChapterList();
        TikuDetailBase page = openFirstChapter(chapters);
        waitFor(() -> "1".equals(page.is_buy));

        // 答案 lies below the window: the tap scrolls to it. A wrong choice offers 加入错题本.
        tap(page.title_question_content_option_B);
        // Option B is the wrong choice here, since the shown answer names A as correct.
        tap(page.title_question_content_option_answer);
        assertTrue(page.textview_answer_option_3_answer.isShown());
        assertTrue(page.textview_answer_option_3_answer.getText().toString().contains("正确答案“A”"));
        // Accepting the offer after the wrong answer is what later puts 16101 into the
        // wrong-question list.
        tap(page.btn_start_to_do);

        tap(page.title_question_content_option_expain);
        assertTrue(page.textview_answer_option_3_expain_html.isShown());
        waitFor(() -> page.textview_answer_option_3_expain_html.getText().toString().contains("正确答案是A"));

        // 收藏 saves the question; a second tap (取消收藏) takes it out of 我的收藏; a third keeps it.
        ReviewsService lists = ServiceFactory.createService("http://platform.example/", ReviewsService.class);
        // Asks the server for PHONE's favourites with the arguments "0" and "10", and blocks for
        // the first emission; any non-empty result counts as saved.
        BooleanSupplier saved = () -> !lists.getFav(PHONE, null, "0", "10").toBlocking().first().getInfo().isEmpty();
        tap(page.title_question_content_option_shoucang);
        waitFor(saved);
        tap(page.title_question_content_option_shoucang);
        waitFor(() -> !saved.getAsBoolean());
        // After three taps, an odd number, the question ends up saved, which the 我的收藏 check at the
        // end relies on.
        tap(page.title_question_content_option_shoucang);
        waitFor(saved);
        // The question counter opens the jump grid; 关闭 closes it. 下一题 moves on.
        tap(page.ll_kaoyan_kefu);
        // popupWindow is the page's field, so the jump grid's state is read directly and not
        // looked up in the view tree.
        assertTrue(page.popupWindow.isShowing());
        tap(page.image_scale_rll);
        assertFalse(page.popupWindow.isShowing());
        tap(page.tv_kaoyan_right);
        // The counter reads position over total, so after one 下一题 in a chapter of three it shows
        // 2/3.
        assertEquals("2/3", page.tv_kaoyan_kefu.getText().toString());
        // The three lists are opened from the chapter list, which is still alive behind the
        // question page.
        myList(chapters, R.id.ll_my_fav, "16101");
        myList(chapters, R.id.ll_my_wrong, "16101");
        myList(chapters, R.id.ll_my_exercise, "16101");
    }

    @Test
    public void nonVipUnboughtUserMeetsTheShareOrBuyGate() {
        // No purchase is granted here, so the page loads as unbought.
        TikuDetailBase page = openFirstChapter(openChapterList());

        // Answering shows the answer, as the code lets anyone; the explanation stays hidden.
        assertFalse(page.textview_answer_option_3_answer.isShown());
        assertFalse(page.textview_answer_option_3_expain_html.isShown());
        tap(page.title_question_content_option_B);
        tap(page.title_question_content_option_answer);
        assertTrue(page.textview_answer_option_3_answer.isShown());
        assertFalse(page.textview_answer_option_3_expain_html.isShown());

        // 直接购买 leads to the second step of the buy dialog, and nothing opens yet.
        Intent lastStarted = shadowOf(page).peekNextStartedActivity();
        tap(page.title_question_content_option_expain);
        assertFalse(page.textview_answer_option_3_expain_html.isShown());
        Dialog offer = dialogWith("获取VIP使用权限");
        tap(withText(offer.getWindow().getDecorView(), "直接购买"));
        dialogWith("购买会员享受会员服务?");
        assertFalse(page.textview_answer_option_3_expain_html.isShown());
        assertSame(lastStarted, shadowOf(page).peekNextStartedActivity());

        // A cancelled share opens nothing; a completed one opens the explanation for today.
        Platform.setNextShareOutcome(Platform.TEST_SHARE_CANCEL);
        tap(page.title_question_content_option_expain);
        tap(withText(dialogWith("获取VIP使用权限").getWindow().getDecorView(), "免费分享"));
        // Drains the main looper so the cancel callback has run; waitFor cannot be used for a
        // condition that has to stay false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.textview_answer_option_3_expain_html.isShown());

        Platform.setNextShareOutcome(Platform.TEST_SHARE_COMPLETE);
        tap(page.title_question_content_option_expain);
        tap(withText(dialogWith("获取VIP使用权限").getWindow().getDecorView(), "免费分享"));
        waitFor(() -> page.textview_answer_option_3_expain_html.isShown());
        // The screen scrolls to the explanation; a person taps once it has come to rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(page.title_question_content_option_expain);
        // Once visible, the explanation toggles: one tap hides it and the next tap shows it again.
        assertFalse(page.textview_answer_option_3_expain_html.isShown());
        tap(page.title_question_content_option_expain);
        assertTrue(page.textview_answer_option_3_expain_html.isShown());

        // The server keeps each outcome: the buy step, the cancelled and the completed share.
        waitFor(() -> backend.BackendServer.records("shares").size() == 3);
        assertEquals("0", backend.BackendServer.records("shares").get(1).get("is_success").getAsString());
        assertEquals("1", backend.BackendServer.records("shares").get(2).get("is_success").getAsString());
    }
}
