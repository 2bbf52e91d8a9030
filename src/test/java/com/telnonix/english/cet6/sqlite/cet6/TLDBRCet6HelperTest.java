/*
 * Installs the bundled reading database before each test, then reads its papers, their passages
 * and each passage's texts, answers and explanations, and the cloze and matching rows by paper
 * key. A key with no row returns null instead of an empty object.
 */
package com.telnonix.english.cet6.sqlite.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.telnonix.english.cet6.entity.TitleInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Reading papers, their passages and the cloze / matching of a paper. */
@RunWith(RobolectricTestRunner.class)
public class TLDBRCet6HelperTest {
    private TLDBRCet6Helper helper;

    /**
     * Open then close installs the database; it runs before every test, so each test starts from
     * the bundled data.
     */
    @Before
    public void install() {
        Application app = RuntimeEnvironment.getApplication();
        TLDBRCet6Manager manager = new TLDBRCet6Manager(app);
        manager.openDatabase();
        manager.closeDatabase();
        helper = new TLDBRCet6Helper(app);
    }

    @Test
    public void papersNewestFirstWithTheirPassages() {
        // Two papers, newest first, the December 2019 paper at the top.
        ArrayList<TitleInfo> years = helper.getYears();
        assertEquals(2, years.size());
        assertEquals("六级真题2019年12月(第一套)", years.get(0).year);

        ArrayList<TitleInfo> passages = helper.getTitleInfo(years.get(0).PackName);
        assertEquals(2, passages.size());
        assertEquals(2, passages.get(1).PartType);
        // TitleNum is the key that links a passage to its sentences, answers and explanations.
        int titleNum = passages.get(1).TitleNum;
        assertEquals(1, helper.geTexts(titleNum).get(0).SenIndex);
        // the answer card splits the options on "++" and numbers the right one 1..4
        assertEquals(4, helper.getAnswers(titleNum).get(0).AnswerText.split("\\+\\+").length);
        // Each answer has exactly one explanation, so the two lists line up by index.
        assertEquals(helper.getAnswers(titleNum).size(), helper.getExplains(titleNum).size());
    }

    @Test
    public void clozeAndMatchingByPaperKeyElseNull() {
        // the key NewTestLibRAdapter derives from "六级真题2019年12月(第一套)"
        assertNotNull(helper.getfllinblank("20191201").word);
        assertEquals("B,C,D", helper.getparamatch("20191201").answer);
        // No cloze or matching row exists for 20130601, so both lookups return null.
        assertNull(helper.getfllinblank("20130601"));
        assertNull(helper.getparamatch("20130601"));
    }
}
