/*
 * Installs the bundled listening and user databases through their DBManager subclasses, then reads
 * them through the matching helpers. The listening test checks the papers and section A rows for
 * key 2016121; the records test saves a favourite word, installs again and checks the row is still
 * there.
 */
package com.telnonix.english.cet6.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.FavoriteWord;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Manager;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The start installs the bundled databases; the listening list and the user's records read them. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Opening and then closing the database is what installs the bundled copy; the helpers read
     * only after this has run.
     */
    private static void start(DBManager manager) {
        manager.openDatabase();
        manager.closeDatabase();
    }

    @Test
    public void installedListeningPapersAreListedWithTheirQuestions() {
        Application app = RuntimeEnvironment.getApplication();
        start(new TLDBCet6Manager(app));
        TLDBCet6Helper helper = new TLDBCet6Helper(app);

        // The installed listening data holds three papers, and the first is marked as a test
        // paper.
        ArrayList<TestInfo> years = helper.getTestYears();
        assertEquals(3, years.size());
        assertEquals("2016年12月第1套", years.get(0).year);
        assertTrue(years.get(0).isTest);

        // Section A rows of paper 2016121 in the A4 answer table; there are eight, and the first
        // uses sound 1-4.mp3.
        ArrayList<AnswerAB> answers = helper.getSectionAByYear("2016121", helper.TABLE_TEST_ANSWERA4);
        assertEquals(8, answers.size());
        assertEquals(1, answers.get(0).Number);
        assertEquals("1-4.mp3", answers.get(0).Sound);
        // The title query returns the paper's audio files in order, two files covering questions
        // 1–4 and 5–8.
        assertEquals("[1-4.mp3, 5-8.mp3]",
                helper.getTitleByYear("2016121", helper.TABLE_TEST_TEXTA4).toString());
    }

    @Test
    public void reinstallKeepsTheUsersRecords() {
        Application app = RuntimeEnvironment.getApplication();
        start(new ZDBCet6Manager(app));
        FavoriteWord word = new FavoriteWord();
        word.Word = "abandon";
        word.userName = "u1";
        assertTrue(new ZDBCet6Helper(app).saveFavoriteWord(word));

        // A second install over the same app must not replace the user's tables, so the favourite
        // saved for u1 is still found.
        start(new ZDBCet6Manager(app));

        assertEquals(1, new ZDBCet6Helper(app).getFavoriteWords("u1").size());
    }
}
