package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16 book store: the server's books, a book's page, and its buy button (the pay page; nothing is paid). */
@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {

    @Test
    public void bookPageBuyOpensThePurchasePage() {
        startServer();
        signedIn("13800000165");
        Activity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        ListView books = (ListView) store.findViewById(R.id.fav_word_list);
        waitFor(() -> books.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = books.getChildAt(0);
        assertEquals("六级真题详解", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // the row is the book's button: a tap opens the book's page, not the list's paper screen
        tap(row.findViewById(R.id.ll_class));
        Intent open = started(store, BookDetailerActivity.class);
        assertEquals("201", open.getStringExtra("id"));

        Activity page = Robolectric.buildActivity(BookDetailerActivity.class, open).setup().get();
        assertEquals("¥49", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        Button buy = (Button) page.findViewById(R.id.btn_buy);
        assertEquals("购买", buy.getText().toString());
        tap(buy);
        Intent pay = started(page, AllAppActivity.class);
        assertTrue(pay.getStringExtra("url").endsWith("paybook?test=test&bookid=201"));
    }
}
