package com.telnonix.english.cet6.activity.questionbank.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.activity.fragment.tiku.TikuFragment;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** J13: 考研政治 tab → 章节练习 → a chapter's questions: answer, explanation gate, favourites list. */
@RunWith(RobolectricTestRunner.class)
public class TikuDetailBaseTest {
    private static final String PHONE = "13800000013";

    @BeforeClass
    public static void server() {
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.reset();
        backend.BackendServer.stop();
    }

    @Before
    public void startedAndSignedIn() {
        // A device creates the manifest's providers with the process; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        backend.BackendServer.reset();
        // The start opens the databases the question screens write to.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SPUtils.setPhone("phone", PHONE);
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Dialog latestDialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(withText(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /** The 考研政治 tab's 章节练习 tile, as the question-bank tab host sets it up. */
    private static TikuListActivity openChapterList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TikuFragment tiku = new TikuFragment();
        tiku.weid = "2";
        tiku.pid = "16";
        tiku.type = "kaoyan";
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tiku).commitNow();
        tiku.getView().findViewById(R.id.ll_chapter).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(TikuListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(TikuListActivity.class, list).setup().get();
    }

    /** Opens the first chapter of the list and waits until its questions are on screen. */
    private static TikuDetailBase openFirstChapter(TikuListActivity chapters) throws InterruptedException {
        final ListView rows = (ListView) chapters.findViewById(R.id.tiku_list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rl_root_view).performClick();
        Intent detail = shadowOf(chapters).getNextStartedActivity();
        assertEquals(TikuDetailBase.class.getName(), detail.getComponent().getClassName());
        final TikuDetailBase page = Robolectric.buildActivity(TikuDetailBase.class, detail).setup().get();
        waitFor(() -> DataManager.Instance().KaoyanTestinfo.size() == 3
                && page.title_question_content_option_A.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void boughtSubjectAnswersExplainsAndListsFavourites() throws Exception {
        backend.BackendServer.grantPurchase(PHONE, "16");
        TikuListActivity chapters = openChapterList();
        final TikuDetailBase page = openFirstChapter(chapters);
        waitFor(() -> "1".equals(page.is_buy));

        page.title_question_content_option_A.performClick();
        page.title_question_content_option_answer.performClick();
        assertEquals(View.VISIBLE, page.ll_answer_option_3_answer.getVisibility());
        assertTrue(page.textview_answer_option_3_answer.getText().toString().contains("正确答案“A”"));

        page.title_question_content_option_expain.performClick();
        assertEquals(View.VISIBLE, page.ll_answer_option_3_reduc.getVisibility());
        waitFor(() -> page.textview_answer_option_3_expain_html.getText().toString().contains("正确答案是A"));

        page.title_question_content_option_shoucang.performClick();
        chapters.findViewById(R.id.ll_my_fav).performClick();
        Intent favs = shadowOf(chapters).getNextStartedActivity();
        assertEquals(TikuOptDetailBase.class.getName(), favs.getComponent().getClassName());
        assertEquals("1", favs.getStringExtra("type"));
        Robolectric.buildActivity(TikuOptDetailBase.class, favs).setup();
        waitFor(() -> DataManager.Instance().KaoyanTestinfo.size() == 1
                && "16101".equals(DataManager.Instance().KaoyanTestinfo.get(0).question_id));
    }

    @Test
    public void explanationSendsNonVipUnboughtUserToBuyDialog() throws Exception {
        TikuDetailBase page = openFirstChapter(openChapterList());
        shadowOf(Looper.getMainLooper()).idle();

        page.title_question_content_option_expain.performClick();
        assertEquals(View.GONE, page.ll_answer_option_3_reduc.getVisibility());
        Dialog offer = latestDialogWith("获取VIP使用权限");
        withText(offer.getWindow().getDecorView(), "直接购买").performClick();
        latestDialogWith("购买会员享受会员服务?");
        assertEquals(View.GONE, page.ll_answer_option_3_reduc.getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
