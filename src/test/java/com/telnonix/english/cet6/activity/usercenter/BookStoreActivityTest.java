/*
 * Walks the book purchase path against the local backend: a signed-in user, the home screen's
 * start-up, the store list, one book's page and its buy button. Each hand-over goes through an
 * Intent that started() captures and the next activity is built from, so the id and url extras
 * carry the data between screens. Nothing is paid; the test stops at the Intent for the in-app web
 * page.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.manager.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Book store: the server's books, a book's page, and its buy button (the pay page; nothing is paid). */
@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {

    @Test
    public void bookPageBuyOpensThePurchasePage() {
        // Server start and sign-in come first so that every request made while the screens are
        // built reaches the local backend as this phone number.
        startServer();
        signedIn("13800000165");
        // The home shell's start-up stores the server's book purchase address.
        Activity home = openHome();
        // Polls until booksurl holds text; until then the start-up has not stored it.
        waitFor(() -> !ConfigManager.Instance(home).loadString("booksurl").isEmpty());
        Activity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        ListView books = (ListView) store.findViewById(R.id.fav_word_list);
        // Three rows are expected; getChildAt(0) reads the first laid-out row, which exists only
        // once the adapter has data.
        waitFor(() -> books.getAdapter().getCount() == 3);
        TextView title = (TextView) books.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("六级真题详解", title.getText().toString());
        tap(books.getChildAt(0).findViewById(R.id.ll_class));
        Intent open = started(store, BookDetailerActivity.class);
        // The book id travels as a String extra, and the same 201 reappears as the bookid
        // parameter of the pay address.
        assertEquals("201", open.getStringExtra("id"));

        Activity page = Robolectric.buildActivity(BookDetailerActivity.class, open).setup().get();
        assertEquals("¥49", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        Button buy = (Button) page.findViewById(R.id.btn_buy);
        assertEquals("购买", buy.getText().toString());
        tap(buy);
        Intent pay = started(page, AllAppActivity.class);
        // Expected pay address: the backend base from cet6.backend, the paybook path, the test
        // flag, and bookid=201 taken from the chosen book.
        assertEquals(System.getProperty("cet6.backend") + "/site/info_mgt/paybook?test=test&bookid=201",
                pay.getStringExtra("url"));
    }
}
