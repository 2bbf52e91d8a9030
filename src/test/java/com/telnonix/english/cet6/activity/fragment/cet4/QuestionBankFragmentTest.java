/*
 * Picks 英语四级 as the subject on a fresh home screen and checks that each of the CET-4 tab's five
 * entries starts QuestionBankTypeActivity with its own type extra. The shared test backend is
 * started once before the class and stopped after it.
 */
package com.telnonix.english.cet6.activity.fragment.cet4;

import static com.telnonix.english.cet6.TestSupport.chooseSubjects;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.openTab;
import static com.telnonix.english.cet6.TestSupport.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.questionbank.cet4.QuestionBankTypeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With 英语四级 chosen, its tab's five section entries open the CET-4 question bank. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankFragmentTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    @Test
    public void cet4TabOpensTheCet4Sections() {
        Activity home = openHome();
        chooseSubjects(home, R.id.tv_cet4);
        openTab(home, "英语四级");
        // Entries are looked up inside the CET-4 fragment's own view, because a lookup on home
        // would return the first view with that id anywhere in the window.
        View tab = fragment(home, QuestionBankFragment.class).getView();

        // entries and types are parallel arrays of equal length: index i pairs a view with the
        // type its click must send, e.g. ll_writting at index 2 with "write".
        int[] entries = {R.id.ll_listen, R.id.ll_read, R.id.ll_writting, R.id.ll_translate, R.id.ll_mobclass};
        String[] types = {"listen", "read", "write", "trans", "word"};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertEquals(types[i], started(home, QuestionBankTypeActivity.class).getStringExtra("type"));
        }
    }
}
