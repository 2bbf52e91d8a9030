/*
 * Walks the 考研英语一 question-bank tab of the home shell against the local test backend, signed in
 * under one fixed phone number. The server is reset before each test so grants do not carry over.
 * kaoyanTab prepares the tab, and year2018 builds on it to reach the past-paper screen set to
 * 2018. Tests then tap buttons on QuestionBankTypeActivity and check the started screen, its
 * intent extras and the lists the pages leave in the DataManager singleton. Membership gates the
 * matching analysis and the course videos: without VIP they start AllAppActivity, and the title
 * bar's VIP button reloads membership once the backend grants it. Native graphics mode measures
 * text as a device would, which the touches on words rely on.
 */
package com.telnonix.english.cet6.activity.questionbank.kaoyan;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.settled;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.touchText;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.fragment.tiku.KaoyanTikuFragment;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FillINBlankDetail;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.xh.TitleBaseTwo;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.KaoyanTitleBase;
import com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti.MatchingDetail;
import com.telnonix.english.cet6.activity.questionbank.translate.TranslateDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.writting.WrittingDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** 考研英语一 tab → past papers by year (texts, cloze, matching, translation, writing) and the 150-text units. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text as a device measures it: the matching card's page fits its pager
public class QuestionBankTypeActivityTest {
    /**
     * signedIn and grantVip share this number, so the VIP granted on the server reaches the
     * signed-in user.
     */
    private static final String PHONE = "13800000012";

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void freshServer() {
        // Clears backend state, such as the VIP grant made in the pay-page test, so each test
        // starts as a non-VIP user.
        backend.BackendServer.reset();
    }

    private static Activity kaoyanTab() {
        Activity home = openHome();
        signedIn(PHONE);
        chooseSubjects(home, R.id.tv_english01);
        openTab(home, "考研英语一");
        waitFor(() -> home.findViewById(R.id.ll_zhenti) != null);
        // The tab lists the subject's online banks (exam/gettype for pid -1).
        ListView banks = home.findViewById(R.id.tiku_list);
        // Two banks is what the test backend returns for this subject. Waiting for that count also
        // waits for the list reply to be bound.
        waitFor(() -> banks.getAdapter().getCount() == 2);
        return home;
    }

    /** 历年真题 → the year list → 2018 (the third row: newest first). */
    private static QuestionBankTypeActivity year2018() {
        Activity home = kaoyanTab();
        home.findViewById(R.id.ll_zhenti).performClick();
        QuestionBankTypeActivity bank = (QuestionBankTypeActivity) next(home);
        assertEquals(View.VISIBLE, bank.year_type_ll.getVisibility());
        // Moves the main looper ahead one second so the year list reply and its binding finish
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView years = bank.left_year_type_list;
        assertEquals(3, years.getAdapter().getCount());
        // The year it opens with (2024) has its texts.
        bank.tv_text1.performClick();
        // Before a year is picked, the screen shows the newest year, 2024, so its first text is
        // 2024A01.
        assertEquals("2024A01", next(bank).getIntent().getStringExtra("titleNum"));
        // Rows run newest first, so index 2 of the three is 2018. The row is built detached, and
        // its click handler switches the screen's year and title.
        years.getAdapter().getView(2, null, years).findViewById(R.id.test_in_relativlayout).performClick();
        assertEquals("2018年全国硕士研究生招生考试", bank.tv_title.getText().toString());
        return bank;
    }

    @Test
    public void yearOpensTextsClozeMatchingTranslationAndWriting() {
        QuestionBankTypeActivity bank = year2018();
        bank.tv_text1.performClick();
        KaoyanTitleBase text = (KaoyanTitleBase) next(bank);
        assertEquals("2018A01", text.getIntent().getStringExtra("titleNum"));
        assertEquals("2018年考研英语英语一 Text 1", ((TextView) text.findViewById(R.id.btn_title)).getText().toString());
        // The tabs flip the pages: 原文 the text, 组合 text with questions, 课程 the courses, 问题 the questions.
        tap(text.findViewById(R.id.btn_downloading));
        assertTrue(text.findViewById(R.id.title_t_textpage).isShown());
        tap(text.findViewById(R.id.btn_downloaded));
        assertTrue(text.findViewById(R.id.title_tq_textpage).isShown() && text.findViewById(R.id.title_tq_list).isShown());
        tap(text.findViewById(R.id.btn_class));
        String course = ((TextView) text.findViewById(R.id.ad_q_class_title)).getText().toString();
        tap(text.findViewById(R.id.ll_class_q));
        // The course row's intent carries the MyClass whose title matches the one the course tab
        // showed.
        assertEquals(course, ((MyClass) started(text, CourseDetailActivity.class).getSerializableExtra("cetLevelInfo")).title);
        tap(text.findViewById(R.id.btn_download));
        assertTrue(text.findViewById(R.id.title_q_list).isShown());
        tap(text.findViewById(R.id.title_base_next)); // the screen holds one text: 下一题 keeps it
        assertTrue(text.findViewById(R.id.title_q_list).isShown());

        bank.tv_fill.performClick();
        assertEquals("2018A01", started(bank, FillINBlankDetail.class).getStringExtra("year"));
        // Opening the cloze stores its three answers in the DataManager singleton for the detail
        // screen.
        assertEquals(3, DataManager.Instance().rfillAnwserList.size());
        bank.tv_match.performClick();
        MatchingDetail matching = (MatchingDetail) next(bank);
        tap(matching.findViewById(R.id.ll_fb_active));
        // The first fragment is the page for the first matching blank.
        View first = ((FragmentActivity) matching).getSupportFragmentManager().getFragments().get(0).getView();
        tap(first.findViewById(R.id.ll_pm_anwser_btn));
        assertTrue(first.findViewById(R.id.tv_answer).isShown());
        tap(first.findViewById(R.id.ll_pm_analysis_btn));
        // Without VIP, analysis starts the pay page and leaves the explanation and the correct
        // answer hidden.
        started(matching, AllAppActivity.class);
        assertFalse(first.findViewById(R.id.tv_explain).isShown());
        assertFalse(first.findViewById(R.id.tv_rig_answer).isShown());
        // A finger on the third blank's label opens that blank's page; one on a word opens the word card.
        touchText(paragraph(matching, 5), "\u270e(43)答题");
        assertEquals(2, ((ViewPager) matching.findViewById(R.id.viewPager)).getCurrentItem());
        touchText(paragraph(matching, 1), "cities");
        assertTrue(matching.findViewById(R.id.title_base_wordcard).isShown());
        assertEquals("cities", ((TextView) matching.findViewById(R.id.word_key)).getText().toString());

        // The translation and writing lists are filled by their own replies, and the buttons read
        // from them, so both need rows first.
        waitFor(() -> bank.lv_trans_list.getAdapter().getCount() > 0 && bank.lv_write_list.getAdapter().getCount() > 0);
        bank.tv_translation.performClick();
        assertEquals("2018年考研英语一翻译", started(bank, TranslateDetailActivity.class).getStringExtra("compname"));
        bank.tv_writting1.performClick();
        assertEquals("201801a", started(bank, WrittingDetailActivity.class).getStringExtra("compnum"));

        ListView years = bank.left_year_type_list;
        // Switching to row 0 (2024) must change the names that the translation and writing buttons
        // send.
        years.getAdapter().getView(0, null, years).findViewById(R.id.test_in_relativlayout).performClick();
        bank.tv_translation.performClick();
        assertEquals("2024年考研英语一翻译", started(bank, TranslateDetailActivity.class).getStringExtra("compname"));
        bank.tv_writting1.performClick();
        assertEquals("202401a", started(bank, WrittingDetailActivity.class).getStringExtra("compnum"));
        opensText(bank, bank.tv_text3, "2024年考研英语英语一 Text 3", LIBRARIES, "1. Why do many libraries stay open late in the evening?");
        opensText(bank, bank.tv_text4, "2024年考研英语英语一 Text 4", TREES, "1. What does the author say about planting trees along streets?");
        years.getAdapter().getView(1, null, years).findViewById(R.id.test_in_relativlayout).performClick();
        // For 2019, texts 3 and 4 are expected to show the same passages and questions as for
        // 2024; only the year in the title changes.
        opensText(bank, bank.tv_text3, "2019年考研英语英语一 Text 3", LIBRARIES, "1. Why do many libraries stay open late in the evening?");
        opensText(bank, bank.tv_text4, "2019年考研英语英语一 Text 4", TREES, "1. What does the author say about planting trees along streets?");
    }


    /** Paragraph i of the matching passage (each paragraph's text is followed by its row of buttons). */
    private static TextView paragraph(Activity matching, int i) {
        // Under the container's first child, paragraph views and button rows alternate, so
        // paragraph i is child 2*i; for i = 5 that is child 10.
        return (TextView) ((ViewGroup) ((ViewGroup) matching.findViewById(R.id.current_fb_original)).getChildAt(0)).getChildAt(2 * i);
    }

    private static final String LIBRARIES = "Many public libraries now stay open late in the evening so that working people can visit after their jobs.";
    private static final String TREES = "Planting trees along city streets is one of the cheapest ways to cool a town in summer.";

    /** Text 3 or 4 of the chosen year: its screen shows the first question with its answer (B), and 原文 the passage. */
    private static void opensText(QuestionBankTypeActivity bank, TextView button, String title, String sentence, String question) {
        tap(button);
        KaoyanTitleBase text = (KaoyanTitleBase) next(bank);
        assertEquals(title, ((TextView) text.findViewById(R.id.btn_title)).getText().toString());
        View first = text.findViewById(R.id.title_q_list);
        assertNotNull(withText(first, question));
        // Tapping the answer control fills the third option's answer row, which must end with the
        // correct answer B.
        tap(first.findViewById(R.id.title_question_content_option_answer));
        assertTrue(((TextView) first.findViewById(R.id.textview_answer_option_3_answer)).getText().toString().endsWith("正确答案：B"));
        tap(text.findViewById(R.id.btn_downloading));
        assertNotNull(withText(text.findViewById(R.id.title_t_textpage), sentence));
    }

    @Test
    public void nonVipMeetsThePayPageUntilTheVipButtonRefreshesMembership() {
        QuestionBankTypeActivity bank = year2018();
        bank.tv_match.performClick();
        MatchingDetail matching = (MatchingDetail) next(bank);
        tap(matching.findViewById(R.id.ll_fb_analysis));
        // Without VIP, analysis starts the pay page with its VIP title, while the answer button
        // still opens FBAnswerActivity.
        assertEquals("购买示例题库全平台VIP会员", started(matching, AllAppActivity.class).getStringExtra("title"));
        tap(matching.findViewById(R.id.ll_fb_answer));
        started(matching, FBAnswerActivity.class);

        bank.tv_text1.performClick();
        KaoyanTitleBase text = (KaoyanTitleBase) next(bank);
        View video = text.findViewById(R.id.ad_class_image_4);
        // The audio URL is set from the text's reply, so waiting on it makes sure the reply was
        // handled.
        waitFor(() -> text.mp3.endsWith("/audio/reading/2018A01.mp3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rows are sorted half a second later
        tap(text.findViewById(R.id.btn_class));
        assertFalse(text.findViewById(R.id.ad_class_image_1).isShown()); // this text has no video explanation
        // Without VIP, the course video starts the pay page.
        tap(video);
        started(text, AllAppActivity.class);

        backend.BackendServer.grantVip(PHONE);
        // The VIP button fetches membership again. Waiting for SettingConfig's flag to turn 1
        // confirms that the refresh stored it.
        tap(text.findViewById(R.id.btn_title_vip));
        waitFor(() -> SettingConfig.Instance(RuntimeEnvironment.getApplication()).isVip() == 1);
        tap(video);
        // With VIP stored, the same video starts the player, and the earlier matching screen's
        // analysis now opens the explanation page.
        started(text, AdvancedPlayActivity.class);
        tap(matching.findViewById(R.id.ll_fb_analysis));
        Activity explain = next(matching);
        assertTrue(explain.findViewById(R.id.tv_ana01).isShown());
        assertFalse(explain.findViewById(R.id.tv_ana06).isShown()); // three statements: the second line stays hidden
    }

    @Test
    public void bannerOnTheCodesOwnHostOpensInTheApp() {
        Activity home = kaoyanTab();
        // The Banner's first child is its ViewPager, which holds the banner pages and takes the
        // tap.
        ViewPager pages = (ViewPager) ((Banner) fragment(home, KaoyanTikuFragment.class).getView().findViewById(R.id.firstbanner)).getChildAt(0);
        settled(); // the tab's view is made twice, and each answer starts the banner again
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3, false); // the fourth banner: a page on the code's own host
        shadowOf(Looper.getMainLooper()).idle();
        tap(pages);
        // A tap on a banner linking to the code's own host opens it in AllAppActivity, titled from
        // the page.
        assertEquals("考研英语备考指南", started(home, AllAppActivity.class).getStringExtra("title"));
    }

    @Test
    public void unitsAndReadingGridOpenTheirTexts() {
        Activity home = kaoyanTab();
        home.findViewById(R.id.ll_mokao).performClick();
        QuestionBankTypeActivity bank = (QuestionBankTypeActivity) next(home);
        // The mock-exam button shows the units list on the same screen type.
        assertEquals(View.VISIBLE, bank.lv_listen_list.getVisibility());
        ListView units = bank.lv_listen_list;
        // Unit rows start collapsed, and the text titles stay hidden until ll_title is tapped.
        assertFalse(units.getChildAt(0).findViewById(R.id.tv_one).isShown());
        tap(units.getChildAt(0).findViewById(R.id.ll_title));
        View unit = units.getChildAt(0);
        // Once expanded, the first unit's row shows its first text's title.
        assertEquals("Remote work and small towns", ((TextView) unit.findViewById(R.id.tv_one)).getText().toString());
        tap(unit.findViewById(R.id.ll_one));
        TitleBaseTwo two = (TitleBaseTwo) next(bank);
        assertTrue(two.getIntent().getStringExtra("title").endsWith(" Text 1"));
        // Opening a unit text leaves the unit's texts in DataManager.textTwoList for TitleBaseTwo.
        assertNotNull(DataManager.Instance().textTwoList.get(0));
        units.setSelection(13); // the 14th row opens unit 1 of the intensive basic texts
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count only laid-out rows, so adapter position 13 is offset by the first
        // visible position. If row 10 is first, row 13 is child 3.
        tap(units.getChildAt(13 - units.getFirstVisiblePosition()).findViewById(R.id.ll_title));
        tap(units.getChildAt(13 - units.getFirstVisiblePosition()).findViewById(R.id.ll_one));
        assertEquals("精读部分*基础篇 Unit1 Text 1", next(bank).getIntent().getStringExtra("title"));

        bank.ll_function_read.performClick();
        GridView grid = bank.gv_read_grid;
        // The grid item is built detached and passed as the clicked view for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Activity reading = next(bank);
        // The reading grid opens the mba KaoyanTitleBase, a class distinct from the zhenti one
        // imported above, and stores four texts.
        assertEquals(com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.mba.KaoyanTitleBase.class, reading.getClass());
        assertEquals(4, DataManager.Instance().textList.size());
    }

    @Test
    public void aUnitTextsPreviousAndNextButtonsShowTheNeighbouringText() {
        Activity home = kaoyanTab();
        home.findViewById(R.id.ll_mokao).performClick();
        QuestionBankTypeActivity bank = (QuestionBankTypeActivity) next(home);
        View unit = bank.lv_listen_list.getChildAt(0);
        tap(unit.findViewById(R.id.ll_title));
        // ll_two opens Text 2 of the first unit.
        tap(unit.findViewById(R.id.ll_two));
        TitleBaseTwo two = (TitleBaseTwo) next(bank);
        View questions = two.findViewById(R.id.title_q_list_2);
        assertNotNull(withText(questions, "What do recent studies show?"));
        tap(two.findViewById(R.id.title_base_prev)); // 上一篇: Text 1
        assertNotNull(withText(questions, "Why have many young professionals moved to small towns?"));
        tap(two.findViewById(R.id.title_base_next)); // 下一篇: Text 2 again
        assertNotNull(withText(questions, "What do recent studies show?"));
    }

    @Test
    public void aRecycledUnitRowKeepsNoTextsOfAnotherUnit() {
        Activity home = kaoyanTab();
        home.findViewById(R.id.ll_mokao).performClick();
        ListView units = ((QuestionBankTypeActivity) next(home)).lv_listen_list;
        // With no convertView a fresh row is made, and expanding it shows unit 1's first title.
        View row = units.getAdapter().getView(0, null, units);
        row.findViewById(R.id.ll_title).performClick();
        assertEquals("Remote work and small towns", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
        // The list hands the row on to the 16th unit (intensive basic unit 3), which has no texts.
        row = units.getAdapter().getView(15, row, units);
        row.findViewById(R.id.ll_title).performClick();
        // Expanding the reused row must clear the title left over from unit 1, leaving tv_one
        // empty.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_one)).getText().toString());
    }
}
