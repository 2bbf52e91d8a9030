/*
 * Checks that the maths wrong-question and favourites list adapters start KaoyanFavWrongBase with
 * "type" set to "wrong" or "fav". The page then loads the full question by the saved row's id and
 * stores it back on that row. The test fills the DataManager singleton by hand with what the bank
 * screens would have left, builds each adapter's row into a bare FragmentActivity and taps it. A
 * second open checks that the question already kept on the row is reused as DataManager's current
 * question.
 */
package com.telnonix.english.cet6.activity.questionbank.mathematics;

import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.adapter.usercenter.MyFavQuesAdapter;
import com.telnonix.english.cet6.adapter.usercenter.MyWrongQuesAdapter;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A row of the maths favourites / wrong-question list opens the saved question, loaded by its id. */
@RunWith(RobolectricTestRunner.class)
public class KaoyanFavWrongBaseTest {
    private static final String PHONE = "13800000016";
    private static final String QUESTION = "2019_1_3";
    /**
     * The started server's URL, reused for the course ad's image address.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        // start(0) takes a free port and returns it. The property points the app's client there
        // before any activity is built.
        base = "http://127.0.0.1:" + backend.BackendServer.start(0);
        System.setProperty("cet6.backend", base);
    }

    @AfterClass
    public static void stopServer() {
        // Resetting before stopping clears this class's server state for the test classes that run
        // later.
        backend.BackendServer.reset();
        backend.BackendServer.stop();
    }

    @Test
    public void listRowOpensTheSavedQuestion() throws Exception {
        // The start opens the databases the question screen writes to.
        TestSupport.launch();
        // The phone goes into both SPUtils and ConfigManager, so each of the two stores finds the
        // account.
        SPUtils.setPhone("phone", PHONE);
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putString("phone", PHONE);
        DataManager dm = DataManager.Instance();
        // Left by the maths bank screens these lists are reached from: their questions and course ad.
        dm.KaoyanTestinfo = new ArrayList<>();
        dm.KaoyanTestinfo.add(new KaoyanTestInfo());
        MyClass ad = new MyClass();
        ad.imgurl = base + "/image/ad.png";
        dm.myRecoAdClassList = new ArrayList<>();
        dm.myRecoAdClassList.add(ad);
        // The list's host keeps the rows in DataManager; a saved row carries only the question id.
        MyTiKuWrongInfo saved = new MyTiKuWrongInfo();
        saved.question_id = QUESTION;
        saved.title = "";
        saved.chapter_parent_title = "";
        saved.chapter_title = "";
        dm.favTikuInfoList = new ArrayList<>();
        dm.favTikuInfoList.add(saved);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        // getView(0, null, parent) builds a fresh row for item 0 with no view to reuse. Idling
        // lets the row finish anything it posted before the tap.
        parent.addView(new MyWrongQuesAdapter(host, dm.favTikuInfoList, "10401").getView(0, null, parent));
        shadowOf(Looper.getMainLooper()).idle();
        tap(parent.getChildAt(0).findViewById(R.id.ll_test_name));
        // Reading the intent also removes it, so the check after the favourites tap sees only that
        // adapter's start.
        assertEquals("wrong", shadowOf(host).getNextStartedActivity().getStringExtra("type"));
        parent.removeAllViews();
        parent.addView(new MyFavQuesAdapter(host, dm.favTikuInfoList, "10401").getView(0, null, parent));
        shadowOf(Looper.getMainLooper()).idle();
        tap(parent.getChildAt(0).findViewById(R.id.ll_test_name));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(KaoyanFavWrongBase.class.getName(), open.getComponent().getClassName());
        assertEquals("fav", open.getStringExtra("type"));

        // The page is built from the very intent the adapter started, so it gets the same extras.
        final KaoyanFavWrongBase page = Robolectric.buildActivity(KaoyanFavWrongBase.class, open).setup().get();
        // The question loads asynchronously by id; waiting for the title's HTML as well makes sure
        // it has been drawn, not just fetched.
        waitFor(() -> QUESTION.equals(page.curMyTiKuWrongInfo.kaoyanTestInfo.question_id)
                && page.title_question_book_title_html.getText().length() > 0);
        // The same object, not a copy: the page stores the loaded question back on the saved row.
        assertTrue(saved.kaoyanTestInfo == page.curMyTiKuWrongInfo.kaoyanTestInfo);
        assertEquals(View.VISIBLE, page.title_question_content_option_expain.getVisibility());

        // Opened again, the row already holds the loaded question, which is drawn as it is.
        page.finish();
        // This tap goes through the favourites row still in parent, whose item now holds the
        // loaded question.
        tap(parent.getChildAt(0).findViewById(R.id.ll_test_name));
        final KaoyanFavWrongBase again = Robolectric.buildActivity(KaoyanFavWrongBase.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> again.title_question_book_title_html.getText().length() > 0);
        // The kept question becomes DataManager's current question, by identity.
        assertTrue(saved.kaoyanTestInfo == DataManager.Instance().curKaoyanTestInfo);
    }
}
