/*
 * Exercises the learning-record screen MyloadActivity and the lists it leads to. The first test
 * saves a politics favourite, a cet6 favourite, a wrong question and a word through the app's own
 * ReviewsService and ClientSession. It then checks the record's counts, the saved-word list and
 * its word card, the starts of the wrong-question and favourite lists, and that a favourite's
 * explanation shows only once VIP is set. The second test opens one saved politics question twice
 * through MyFavQuesAdapter and expects it both times. Both tests run startServer, launch and
 * signedIn first, and the server is reset after the class.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import static com.telnonix.english.cet6.TestSupport.launch;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.adapter.usercenter.MyFavQuesAdapter;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.WordUpdateRequest;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Learning record in review mode: the server's counts, saved words, and the saved questions (explanations for VIP). */
@RunWith(RobolectricTestRunner.class)
public class MyloadActivityTest {
    private static final String PHONE = "13800000168";

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    /** The row of the list's first item (below its pull-to-refresh header), once it is laid out. */
    private static View firstRow(ListView list) {
        // Header rows come before item 0, and child indexes count from the first visible position.
        // With one header and nothing scrolled, item 0 is child 1. Until the list is laid out, or
        // once item 0 is scrolled away, this gives null, so callers poll it with waitFor.
        int at = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        return at >= 0 && at < list.getChildCount() ? list.getChildAt(at) : null;
    }

    @Test
    public void countsAndSavedQuestions() {
        startServer();
        launch();
        signedIn(PHONE);
        // Saved earlier from the question screens, through the app's own client.
        ReviewsService service = ServiceFactory.createService("http://platform.example/", ReviewsService.class);
        // Each call blocks on toBlocking().first(), so the record is on the server before
        // MyloadActivity asks for counts.
        service.addQeFav(PHONE, "", "2019_2_1", "10200", "马原", "1020001", "第一章", "", "1002").toBlocking().first();
        service.addQFav("2", PHONE, PHONE, "50101", "1", "501", "cet6", "1").toBlocking().first();
        service.addQWrong("2", PHONE, PHONE, "50101", "1", "501", "B", "cet6", "0").toBlocking().first();
        // A one-element array, because the lambda can only write through an effectively final
        // reference; waitFor polls it until the response callback runs.
        boolean[] sent = {false};
        ClientSession.Instace().asynGetResponse(new WordUpdateRequest(PHONE, "", "abandon"),
                (response, request, cookie) -> sent[0] = true, null, null);
        waitFor(() -> sent[0]);

        Activity page = Robolectric.buildActivity(MyloadActivity.class).setup().get();
        TextView favs = (TextView) page.findViewById(R.id.tv_collection_number);
        // The counts arrive asynchronously from the server and replace the screen's first text.
        waitFor(() -> "1".contentEquals(favs.getText()));
        waitFor(() -> "1".contentEquals(((TextView) page.findViewById(R.id.tv_wrongtest_number)).getText()));
        tap(page.findViewById(R.id.ly_word));
        // started returns the intent MyFavWordActivity was started with, so the built screen gets
        // the real extras.
        Activity words = Robolectric.buildActivity(MyFavWordActivity.class, started(page, MyFavWordActivity.class)).setup().get();
        // A saved word opens in the word card.
        ListView wordRows = (ListView) words.findViewById(R.id.waterdrop_listview);
        // ListView.getCount includes header and footer views, so it exceeds the single saved word.
        waitFor(() -> wordRows.getCount() == 3 && firstRow(wordRows) != null);
        View card = words.findViewById(R.id.title_base_wordcard);
        assertFalse(card.isShown());
        tap(firstRow(wordRows).findViewById(R.id.ll_test_name));
        assertTrue(card.isShown());
        tap(page.findViewById(R.id.ly_wrongtest));
        started(page, MyWrongQuestionActivity.class);
        tap(page.findViewById(R.id.ly_collection));
        Intent open = started(page, MyFavQuestionActivity.class);

        Activity list = Robolectric.buildActivity(MyFavQuestionActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.waterdrop_listview);
        // The adapter is unwrapped so its count covers saved items only, without the list's header
        // and footer.
        ListAdapter adapter = rows.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() : rows.getAdapter();
        waitFor(() -> adapter.getCount() == 1 && firstRow(rows) != null);
        // The explanation is for VIP only.
        View row = firstRow(rows);
        assertTrue(row.findViewById(R.id.test_name).isShown());
        assertFalse(row.findViewById(R.id.textview_answer_option_3_expain_html).isShown());
        // setVip changes only the stored setting. Calling getView again with the drawn row as the
        // reused view makes the adapter read VIP afresh.
        SettingConfig.Instance(list).setVip(1);
        assertTrue(adapter.getView(0, row, rows).findViewById(R.id.textview_answer_option_3_expain_html).isShown());
    }

    /** A saved politics question opened a second time (its detail kept from the first visit) shows that question again. */
    @Test
    public void savedQuestionOpensAgainFromTheKeptDetail() {
        startServer();
        launch();
        signedIn(PHONE);
        DataManager dm = DataManager.Instance();
        // Left by the bank screens these lists are reached from: their questions and course ad.
        dm.KaoyanTestinfo = new ArrayList<>();
        dm.KaoyanTestinfo.add(new KaoyanTestInfo());
        MyClass ad = new MyClass();
        // Points the ad image at whichever backend startServer configured.
        ad.imgurl = System.getProperty("cet6.backend") + "/image/ad.png";
        dm.myRecoAdClassList = new ArrayList<>();
        dm.myRecoAdClassList.add(ad);
        MyTiKuWrongInfo saved = new MyTiKuWrongInfo();
        saved.question_id = "2019_2_1";
        saved.title = "";
        saved.chapter_parent_title = "马原";
        saved.chapter_title = "第一章";
        dm.favTikuInfoList = new ArrayList<>();
        dm.favTikuInfoList.add(saved);

        // A plain Activity is enough to host MyFavQuesAdapter's row here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        host.setContentView(parent);
        parent.addView(new MyFavQuesAdapter(host, dm.favTikuInfoList, "10200").getView(0, null, parent));
        shadowOf(Looper.getMainLooper()).idle();
        // The first visit loads the question and keeps its detail; the second is drawn from the
        // kept detail. Both must show the same question title.
        for (int visit = 0; visit < 2; visit++) {
            tap(parent.getChildAt(0).findViewById(R.id.ll_test_name));
            KaoyanFavWrongBase page = Robolectric.buildActivity(KaoyanFavWrongBase.class, started(host, KaoyanFavWrongBase.class)).setup().get();
            waitFor(() -> page.title_question_title.getText().toString().contains("马克思主义最根本的世界观"));
        }
    }
}
