package com.telnonix.english.cet6.activity.recitewords;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.dialogWith;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.manager.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.time.Duration;
import java.util.List;

/** J23: 背单词 tab → a book → a level's words: study, test, wrong-word book; level picker and exercise. */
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
        home.findViewById(R.id.main_navigate_fav_title).performClick();
        ListView shelves = home.findViewById(R.id.listview_item);
        waitFor(() -> shelves.getAdapter().getCount() == 2);
        View shelf = shelves.getAdapter().getView(at, null, shelves);
        assertEquals(at == 0 ? "六级词汇" : "考研词汇", ((TextView) shelf.findViewById(R.id.tv_title_item)).getText().toString());
        shelf.findViewById(R.id.title_item_ll).performClick();
        ListView books = shelves.getAdapter().getView(at, shelf, shelves).findViewById(R.id.mylistview_item);
        assertEquals(View.VISIBLE, books.getVisibility());
        List<Word> before = DataManager.Instance().listWordInfo;
        books.getAdapter().getView(0, null, books).findViewById(R.id.title_item_ll).performClick();
        WordMainActivity main = (WordMainActivity) next(home);
        waitFor(() -> DataManager.Instance().listWordInfo != before && DataManager.Instance().listWordInfo.size() == 10);
        return main;
    }

    @Test
    public void studyTestAndWrongWordBookThenStudyMarksComeBack() {
        Activity home = openHome();
        signedIn(PHONE);
        WordMainActivity main = firstBook(home, 0);
        assertEquals("abandon", DataManager.Instance().listWordInfo.get(0).body);

        // Study: every word marked 不用背; past the last word the screen offers the test.
        main.findViewById(R.id.ly_study).performClick();
        WordStudyActivity study = (WordStudyActivity) next(main);
        assertEquals("abandon", ((TextView) study.findViewById(R.id.tv_word)).getText().toString());
        for (int i = 0; i <= 10; i++) {
            study.findViewById(R.id.ll_buyongbei).performClick();
            pass(Duration.ofSeconds(1));
        }
        withText(dialogWith("您已学习10个单词").getWindow().getDecorView(), "测试模式").performClick();

        // Test: one question per known word; the first answered wrong lands in the wrong-word book.
        WordTestActivity test = (WordTestActivity) next(study);
        assertEquals(10, test.listIndex.size());
        String missed = ((TextView) test.findViewById(R.id.tv_word)).getText().toString();
        for (int i = 0; i < 10; i++) {
            test.findViewById(ANSWERS[i == 0 ? (test.curAnswer + 1) % 4 : test.curAnswer]).performClick();
            pass(Duration.ofSeconds(2));
        }
        withText(dialogWith("恭喜您完成此关卡的测试").getWindow().getDecorView(), "错词本").performClick();
        WordWrongDataActivity wrong = (WordWrongDataActivity) next(test);
        ListView wrongWords = wrong.findViewById(R.id.word_wrong_list);
        assertEquals(1, wrongWords.getAdapter().getCount());
        assertEquals(missed, DataManager.Instance().listFalseWordInfo.get(0).body);

        // Back on the book page the words are fetched again and the study marks are read back.
        List<Word> studied = DataManager.Instance().listWordInfo;
        backTo(main);
        waitFor(() -> DataManager.Instance().listWordInfo != studied
                && DataManager.Instance().listWordInfo.get(9).isGet == 0);
        // The word book (生词本) sorts them under 不用背.
        main.findViewById(R.id.ly_cigen).performClick();
        Activity book = next(main);
        assertEquals(10, ((ListView) book.findViewById(R.id.test_listC)).getAdapter().getCount());
        assertEquals(0, ((ListView) book.findViewById(R.id.test_listA)).getAdapter().getCount());
    }

    @Test
    public void studyNeedsLoginAndThePickerAndExerciseWork() {
        Activity home = openHome();
        WordMainActivity main = firstBook(home, 1);
        main.findViewById(R.id.ly_study).performClick();
        started(main, LoginActivity.class);

        signedIn(PHONE);
        main.findViewById(R.id.ll_title_name).performClick();
        WordSelectLevelActivity levels = (WordSelectLevelActivity) next(main);
        GridView grid = levels.gv_read_grid;
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        withText(dialogWith("确定要切换到当前关卡吗!").getWindow().getDecorView(), "确定").performClick();
        assertEquals(2, DataManager.Instance().curLevel);
        backTo(main);
        waitFor(() -> "bias".equals(DataManager.Instance().listWordInfo.get(0).body));

        // Exercise: a wrong meaning shows the word's detail and counts it as a wrong word.
        main.findViewById(R.id.ly_lianxi).performClick();
        WordExerciseActivity exercise = (WordExerciseActivity) next(main);
        String word = ((TextView) exercise.findViewById(R.id.tv_word)).getText().toString();
        exercise.findViewById(ANSWERS[(exercise.curAnswer + 1) % 4]).performClick();
        Intent detail = started(exercise, WordDetailActivity.class);
        assertEquals(word, DataManager.Instance().listWordInfo.get(detail.getIntExtra("index", -1)).body);
        assertEquals(word, DataManager.Instance().listFalseWordInfo.get(0).body);
    }
}
