package com.telnonix.english.cet6.activity.questionbank.politics;

import static com.telnonix.english.cet6.TestSupport.launch;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.MyFavQuestionActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.activity.usercenter.MyWrongQuestionActivity;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16 learning record in review mode: the server's counts, and the saved questions (explanations for VIP). */
@RunWith(RobolectricTestRunner.class)
public class MyloadActivityTest {
    private static final String PHONE = "13800000168";

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    @Test
    public void countsAndSavedQuestions() {
        startServer();
        launch();
        signedIn(PHONE);
        // Saved earlier from the question screens, through the app's own client.
        ReviewsService service = ServiceFactory.createService("http://platform.example/", ReviewsService.class);
        service.addQeFav(PHONE, "", "2019_2_1", "10200", "马原", "1020001", "第一章", "", "1002").toBlocking().first();
        service.addQFav("2", PHONE, PHONE, "50101", "1", "501", "cet6", "1").toBlocking().first();
        service.addQWrong("2", PHONE, PHONE, "50101", "1", "501", "B", "cet6", "0").toBlocking().first();

        Activity page = Robolectric.buildActivity(MyloadActivity.class).setup().get();
        TextView favs = (TextView) page.findViewById(R.id.tv_collection_number);
        waitFor(() -> "1".contentEquals(favs.getText()));
        waitFor(() -> "1".contentEquals(((TextView) page.findViewById(R.id.tv_wrongtest_number)).getText()));
        page.findViewById(R.id.ly_word).performClick();
        started(page, MyFavWordActivity.class);
        page.findViewById(R.id.ly_wrongtest).performClick();
        started(page, MyWrongQuestionActivity.class);
        page.findViewById(R.id.ly_collection).performClick();
        Intent open = started(page, MyFavQuestionActivity.class);

        Activity list = Robolectric.buildActivity(MyFavQuestionActivity.class, open).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.waterdrop_listview);
        ListAdapter adapter = rows.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter() : rows.getAdapter();
        waitFor(() -> adapter.getCount() == 1);
        // The explanation is for VIP only.
        assertEquals(View.GONE, adapter.getView(0, null, rows).findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
        SettingConfig.Instance(list).setVip(1);
        assertEquals(View.VISIBLE, adapter.getView(0, null, rows).findViewById(R.id.ll_answer_option_3_reduc).getVisibility());
    }
}
