package com.telnonix.english.cet6.activity.recitewords;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** 背单词 tab → a book → a level's words: study, test, wrong-word book; level picker and exercise. */
@RunWith(RobolectricTestRunner.class)
public class WordMainActivityTest {
    private static final String PHONE = "13800000023";
    private static final int[] ANSWERS = {R.id.rl_answera, R.id.rl_answerb, R.id.rl_answerc, R.id.rl_answerd};

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshServer() {
        backend.BackendServer.reset();
        // The book page asks for its words twice (onCreate and onResume); answered in order, a late
        // reply can't overwrite a later level's words.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void threads() {
        RxJavaHooks.reset();
    }

    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Home → 背单词 → a shelf (0 六级词汇, 1 考研词汇) → its first book, with the level's words loaded. */
    private static WordMainActivity firstBook(Activity home, int at) {
        tap(home.findViewById(R.id.main_navigate_fav_title));
        ListView shelves = home.findViewById(R.id.listview_item);
        waitFor(() -> shelves.getChildCount() == 2);
        View shelf = shelves.getChildAt(at);
        assertEquals(at == 0 ? "六级词汇" : "考研词汇", ((TextView) shelf.findViewById(R.id.tv_title_item)).getText().toString());
        tap(shelf.findViewById(R.id.title_item_ll));
        ListView books = shelves.getChildAt(at).findViewById(R.id.mylistview_item);
        assertEquals(View.VISIBLE, books.getVisibility());
        List<Word> before = DataManager.Instance().listWordInfo;
        tap(books.getChildAt(0).findViewById(R.id.title_item_ll));
        WordMainActivity main = (WordMainActivity) next(home);
        waitFor(() -> DataManager.Instance().listWordInfo != before && DataManager.Instance().listWordInfo.size() == 10);
        return main;
    }

    /** The colour each view's background picture shows (the code swaps the pictures). */
    private static int[] colours(Activity page, int... ids) {
        int[] colours = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colours[i] = ((BitmapDrawable) page.findViewById(ids[i]).getBackground()).getBitmap().getPixel(0, 0);
        }
        return colours;
    }

    @Test
    public void studyTestAndWrongWordBookThenStudyMarksComeBack() {
        Activity home = openHome();
        signedIn(PHONE);
        WordMainActivity main = firstBook(home, 0);
        assertEquals("abandon", DataManager.Instance().listWordInfo.get(0).body);

        // Study: the first word marked 不熟悉, the second 没见过, the rest 不用背; each mark turns to the
        // next word, and past the last word the screen offers the test.
        tap(main.findViewById(R.id.ly_study));
        WordStudyActivity study = (WordStudyActivity) next(main);
        TextView shown = study.findViewById(R.id.tv_word);
        assertEquals("abandon", shown.getText().toString());
        assertFalse(study.findViewById(R.id.tv_cegen).isShown()); // no word root given: its panel is hidden
        int[] marks = {R.id.ll_bushuxi, R.id.ll_meijianguo};
        for (int i = 0; i <= 10; i++) {
            tap(study.findViewById(i < 2 ? marks[i] : R.id.ll_buyongbei));
            pass(Duration.ofSeconds(1));
            if (i == 0) {
                assertEquals(1, DataManager.Instance().listWordInfo.get(0).isGet);
                assertEquals("abstract", shown.getText().toString());
            }
        }
        tap(withText(dialogWith("您已学习10个单词").getWindow().getDecorView(), "测试模式"));

        // Test: a 没见过 word is asked three times, a 不熟悉 one twice, the others once; the first
        // answered wrong lands in the wrong-word book.
        WordTestActivity test = (WordTestActivity) next(study);
        assertEquals(13, test.listIndex.size());
        String missed = ((TextView) test.findViewById(R.id.tv_word)).getText().toString();
        for (int i = 0; i < 13; i++) {
            tap(test.findViewById(ANSWERS[i == 0 ? (test.curAnswer + 1) % 4 : test.curAnswer]));
            if (i == 0) {
                tap(test.findViewById(ANSWERS[(test.curAnswer + 1) % 4])); // a second tap while the answer shows counts once
            }
            pass(Duration.ofSeconds(2));
        }
        tap(withText(dialogWith("恭喜您完成此关卡的测试").getWindow().getDecorView(), "错词本"));
        WordWrongDataActivity wrong = (WordWrongDataActivity) next(test);
        ListView wrongWords = wrong.findViewById(R.id.word_wrong_list);
        assertEquals(1, wrongWords.getAdapter().getCount());
        assertEquals(missed, DataManager.Instance().listFalseWordInfo.get(0).body);

        // Back on the book page the words are fetched again and the study marks are read back.
        List<Word> studied = DataManager.Instance().listWordInfo;
        backTo(main);
        waitFor(() -> DataManager.Instance().listWordInfo != studied
                && DataManager.Instance().listWordInfo.get(9).isGet == 0);
        assertEquals(1, DataManager.Instance().listWordInfo.get(0).isGet);
        // The word book (生词本) shows one list at a time: 没见过 first, the tabs turn to 不熟悉 and 不用背.
        tap(main.findViewById(R.id.ly_cigen));
        Activity book = next(main);
        ListView unseen = book.findViewById(R.id.test_listA);
        ListView known = book.findViewById(R.id.test_listC);
        assertEquals(1, unseen.getAdapter().getCount());
        assertFalse(known.isShown());
        // Each tab shows its word; a tap on tab B (at the centre, under its word) turns B to its strong
        // colour and A back to its light one, and shows B's list.
        View tabs = (View) book.findViewById(R.id.btn_a).getParent().getParent();
        int[] tabColours = colours(book, R.id.btn_a, R.id.btn_b, R.id.btn_c);
        assertTrue(withText(tabs, "没见过").isShown() && withText(tabs, "不熟悉").isShown() && withText(tabs, "不用背").isShown());
        tap(book.findViewById(R.id.btn_b));
        int[] picked = colours(book, R.id.btn_a, R.id.btn_b, R.id.btn_c);
        assertNotEquals(tabColours[0], picked[0]);
        assertNotEquals(tabColours[1], picked[1]);
        assertEquals(tabColours[2], picked[2]);
        assertTrue(book.findViewById(R.id.test_listB).isShown());
        assertEquals(1, ((ListView) book.findViewById(R.id.test_listB)).getAdapter().getCount());
        tap(book.findViewById(R.id.btn_c));
        assertFalse(unseen.isShown());
        assertEquals(8, known.getAdapter().getCount());

        // A word's detail: marked 没见过 there; a tap on its meaning closes the page.
        tap(known.getChildAt(0));
        pass(Duration.ofSeconds(1)); // a list takes the tap once the press has shown
        WordDetailActivity detail = (WordDetailActivity) next(book);
        String word = ((TextView) detail.findViewById(R.id.tv_word)).getText().toString();
        int[] ratings = colours(detail, R.id.riv_buyongbei, R.id.riv_bushuxi, R.id.riv_meijianguo);
        tap(detail.findViewById(R.id.ll_meijianguo));
        // The chosen rating turns from its light colour to its strong one; the others stay light.
        int[] chosen = colours(detail, R.id.riv_buyongbei, R.id.riv_bushuxi, R.id.riv_meijianguo);
        assertEquals(ratings[0], chosen[0]);
        assertEquals(ratings[1], chosen[1]);
        assertNotEquals(ratings[2], chosen[2]);
        assertEquals(7, DataManager.Instance().listWordInfo.stream().filter(w -> w.body.equals(word)).findFirst().get().isGet);
        tap(detail.findViewById(R.id.ll_ciyi));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void testEndSendsItsRecordAndNextLevelFollows() throws Exception {
        Activity home = openHome();
        signedIn(PHONE);
        WordMainActivity main = firstBook(home, 0);
        tap(main.findViewById(R.id.ly_test));
        WordTestActivity test = (WordTestActivity) next(main);
        for (int i = test.listIndex.size(); i > 0; i--) {
            tap(test.findViewById(ANSWERS[test.curAnswer]));
            pass(Duration.ofSeconds(2));
        }
        // Level 1 of a 20-word book: 下一关 goes on to level 2.
        tap(withText(dialogWith("恭喜您完成此关卡的测试").getWindow().getDecorView(), "下一关"));
        assertEquals(2, DataManager.Instance().curLevel);
        assertTrue(test.isFinishing());
        // The server answers word/record with the phone's count of test records: the screen's and this one.
        waitFor(() -> ServiceFactory.getClient().dispatcher().runningCallsCount() == 0);
        try (InputStream in = new URL(System.getProperty(HostMapper.PROPERTY) + "/word/record?cellphone=" + PHONE).openStream()) {
            assertEquals(2, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("info").getAsInt());
        }
    }

    @Test
    public void studyNeedsLoginAndThePickerAndExerciseWork() {
        Activity home = openHome();
        WordMainActivity main = firstBook(home, 1);
        tap(main.findViewById(R.id.ly_study));
        started(main, LoginActivity.class);

        signedIn(PHONE);
        tap(main.findViewById(R.id.btn_title_right));
        WordSelectLevelActivity levels = (WordSelectLevelActivity) next(main);
        GridView grid = levels.gv_read_grid;
        tap(grid.getChildAt(1));
        pass(Duration.ofSeconds(1));
        tap(withText(dialogWith("确定要切换到当前关卡吗!").getWindow().getDecorView(), "确定"));
        assertEquals(2, DataManager.Instance().curLevel);
        backTo(main);
        waitFor(() -> "bias".equals(DataManager.Instance().listWordInfo.get(0).body));

        // Exercise: a wrong meaning shows the word's detail and counts it as a wrong word.
        tap(main.findViewById(R.id.ly_lianxi));
        WordExerciseActivity exercise = (WordExerciseActivity) next(main);
        String word = ((TextView) exercise.findViewById(R.id.tv_word)).getText().toString();
        tap(exercise.findViewById(ANSWERS[(exercise.curAnswer + 1) % 4]));
        Intent detail = started(exercise, WordDetailActivity.class);
        assertEquals(word, DataManager.Instance().listWordInfo.get(detail.getIntExtra("index", -1)).body);
        assertEquals(word, DataManager.Instance().listFalseWordInfo.get(0).body);
    }
}
