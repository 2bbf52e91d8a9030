/*
 * Robolectric tests that drive the subject pickers by taps and check both the text they save under
 * the "SUBJECTS" preference and how the question-bank tab's pager follows it. One backend serves
 * every test in the class and is stopped at the end. Each home-screen test opens home through
 * home(), then chooseSubjects opens the picker from the tab's subject row, taps label ids, saves
 * and returns to home so the tab reloads. tabs() and tab() then read titles and fragments from the
 * ViewPager's current adapter. The teacher and accounting pickers are built directly, then built
 * again to check that the saved choice shows as selected.
 */
package com.telnonix.english.cet6.activity.Login;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.fragment.main.Cet6QuestionBankFragment;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The question-bank tab's subject picker saves the choice; the tab shows one tab per subject, CET-6 first. */
@RunWith(RobolectricTestRunner.class)
public class SelectSubjectNewActivityTest {

    /**
     * Runs once before all tests, so every test in the class shares one backend and its state; it
     * is stopped after the last test.
     */
    @BeforeClass
    public static void server() {
        startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    private static Activity home() {
        Activity home = openHome();
        // A new user's launch also starts the login screen; this checks that it was started, so
        // the tests below deal only with home.
        started(home, LoginActivity.class);
        return home;
    }

    /** As TestSupport.chooseSubjects, by taps: the tab's subject button, these subjects, save. */
    private static void chooseSubjects(Activity home, int... subjects) {
        Activity picker = openPicker(home);
        for (int subject : subjects) {
            // Each tap toggles a label, so a subject tapped twice ends up unpicked, as the second
            // test relies on.
            tap(picker.findViewById(subject));
        }
        // tv_agree saves the choice and closes the picker; backTo brings home to the front so the
        // question-bank tab can rebuild its tabs from the saved text.
        tap(picker.findViewById(R.id.tv_agree));
        assertTrue(picker.isFinishing());
        backTo(home);
    }

    private static Activity openPicker(Activity home) {
        // The subject row is looked up inside Cet6QuestionBankFragment's own view, and next
        // returns the activity that the tap started, which is the picker.
        tap(fragment(home, Cet6QuestionBankFragment.class).getView().findViewById(R.id.ll_subject));
        return next(home);
    }

    private static PagerAdapter pager(Activity home) {
        return ((ViewPager) fragment(home, Cet6QuestionBankFragment.class).getView()
                .findViewById(R.id.viewPager_home_fragment)).getAdapter();
    }

    private static List<String> tabs(Activity home) {
        List<String> titles = new ArrayList<>();
        // pager(home) is fetched again on every pass, so the titles come from whatever adapter the
        // tab holds now, even after the tab rebuilt it.
        for (int i = 0; i < pager(home).getCount(); i++) {
            titles.add(pager(home).getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void chosenSubjectsBecomeTabsAfterCet6() {
        Activity home = home();
        // Before any choice is saved, the tab shows only the CET-6 page.
        assertEquals(List.of("英语六级"), tabs(home));

        chooseSubjects(home, R.id.tv_cet4, R.id.tv_politics, R.id.tv_two_py);

        // Each saved name is prefixed with 、 in tap order, and 幼儿 is in the text although the test
        // never taps it; the tabs below leave 幼儿 out.
        assertEquals("、幼儿、英语四级、考研政治、二级Python", SPUtils.getPrefString("SUBJECTS", ""));
        assertEquals(List.of("英语六级", "英语四级", "考研政治", "二级Python"), tabs(home));
        // Position 2 is 考研政治, because position 0 is always the CET-6 tab and the chosen subjects
        // follow it.
        TikuFragment politics = (TikuFragment) tab(home, 2);
        // The politics page is a TikuFragment set up with pid "16" and type "kaoyan", which is how
        // this test tells it apart from the other subject pages.
        assertEquals("16", politics.pid);
        assertEquals("kaoyan", politics.type);
    }

    @Test
    public void pickerShowsTheSavedChoiceAndCancelOrNoChangeKeepsTheTabs() {
        Activity home = home();
        chooseSubjects(home, R.id.tv_politics);
        // The fragment instance is kept so that later assertSame checks can prove the tab was not
        // rebuilt.
        Fragment politics = tab(home, 1);

        Activity picker = openPicker(home);
        // A label counts as selected when its background is the main colour; see selected below.
        assertTrue(selected(picker, R.id.tv_politics) && !selected(picker, R.id.tv_cet4));
        tap(picker.findViewById(R.id.tv_politics));
        tap(picker.findViewById(R.id.tv_cet4));
        // Cancel closes the picker without saving the two toggles, so both the saved text and the
        // tab's fragment stay as they were.
        tap(picker.findViewById(R.id.tv_cancel));
        assertTrue(picker.isFinishing());
        backTo(home);
        assertEquals("、幼儿、考研政治", SPUtils.getPrefString("SUBJECTS", ""));
        assertSame(politics, tab(home, 1));

        // Unpicking and picking again leaves the same text: nothing is saved, no tab is rebuilt.
        chooseSubjects(home, R.id.tv_politics, R.id.tv_politics);
        assertSame(politics, tab(home, 1));
        assertEquals(List.of("英语六级", "考研政治"), tabs(home));
    }

    @Test
    public void teacherPickerSavesMusicAndShowsItWhenOpenedAgain() {
        RuntimeEnvironment.setQualifiers("+h2000dp"); // the picker's list of 30 subjects runs past 760 dp
        Activity picker = Robolectric.buildActivity(SelectSubjectJiaoziActivity.class).setup().get();
        // This label saves 高中音乐 with no leading 、, unlike the other two pickers.
        tap(picker.findViewById(R.id.tv_gaozhong_yingyue));
        tap(picker.findViewById(R.id.tv_agree));
        assertEquals("高中音乐", SPUtils.getPrefString("SUBJECTS", ""));

        // A fresh picker instance has to read the saved preference to show the label as selected.
        picker = Robolectric.buildActivity(SelectSubjectJiaoziActivity.class).setup().get();
        assertTrue(selected(picker, R.id.tv_gaozhong_yingyue));
    }

    @Test
    public void accountingPickerSavesTheNameItsTabReadsAndShowsItWhenOpenedAgain() {
        Activity picker = Robolectric.buildActivity(SelectSubjectKuaijiActivity.class).setup().get();
        tap(picker.findViewById(R.id.tv_chujijingjifa));
        tap(picker.findViewById(R.id.tv_agree));
        // KuaijiQuestionBankFragment adds the tab for "初级经济法基础"
        assertEquals("、初级经济法基础", SPUtils.getPrefString("SUBJECTS", ""));

        picker = Robolectric.buildActivity(SelectSubjectKuaijiActivity.class).setup().get();
        assertTrue(selected(picker, R.id.tv_chujijingjifa));
    }

    private static Fragment tab(Activity home, int position) {
        // The cast holds only while the tab uses a FragmentPagerAdapter; getItem returns the
        // fragment at that position, which the tests compare by identity.
        return ((FragmentPagerAdapter) pager(home)).getItem(position);
    }

    private static boolean selected(Activity picker, int subject) {
        View label = picker.findViewById(subject);
        // Throws ClassCastException if the label's background is not a plain ColorDrawable; a
        // selected label's colour equals R.color.main_color.
        return ((ColorDrawable) label.getBackground()).getColor()
                == picker.getResources().getColor(R.color.main_color);
    }
}
