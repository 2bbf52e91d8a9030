/*
 * Builds a TextPage in a Robolectric activity, gives it a three-sentence text and four
 * AttributeSet values, then simulates taps at chosen character offsets and checks what the
 * listener receives. The tap helper turns an offset into view coordinates through the page's
 * Layout, so the page must be laid out before any tap; the looper idle after setContentView does
 * that. A second listener that overrides only the one-argument selectTextEvent replaces the first
 * one before the last tap.
 */
package com.telnonix.english.cet6.widget.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** A tap on a word reports the word, its sentence and the AttributeSet values; a tap on a space reports nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPageTest {
    private static final String TEXT = "Cats sleep. The dog barks loudly! Birds sing.";

    private static void tap(TextPage page, int offset) {
        Layout layout = page.getLayout();
        int line = layout.getLineForOffset(offset);
        // The x is the midpoint between this character's left edge and the next one's. The total
        // left padding is added to move it from layout coordinates to view coordinates, so the
        // touch lands inside the glyph.
        float x = page.getTotalPaddingLeft()
                + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = page.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a short tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapReportsWordAndSentence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextPage page = new TextPage(activity);
        page.setText(TEXT);
        page.AttributeSet("2018061", "2018年06月第1套", "cet6_writting_question", "3");
        final List<String> events = new ArrayList<>();
        page.setTextpageSelectTextCallBack(new TextPageSelectTextCallBack() {
            @Override
            public void selectTextEvent(String word, String sentence, String compnum, String compname,
                    String testpart, String testnumber) {
                events.add(word + "|" + sentence + "|" + compnum + "|" + compname + "|" + testpart + "|" + testnumber);
            }

            @Override
            public void selectParagraph(int paragraph) {
            }
        });
        activity.setContentView(page);
        shadowOf(Looper.getMainLooper()).idle();

        // Offset 20 + 2 = 22 is the r of "barks". Offset 15 is the space before "dog", which must
        // add no event.
        tap(page, TEXT.indexOf("barks") + 2);
        tap(page, TEXT.indexOf(" dog"));
        assertEquals(1, events.size());
        assertEquals("barks|The dog barks loudly!|2018061|2018年06月第1套|cet6_writting_question|3", events.get(0));

        // A listener with only the old word-only form still gets the word.
        final List<String> words = new ArrayList<>();
        page.setTextpageSelectTextCallBack(new TextPageSelectTextCallBack() {
            @Override
            public void selectTextEvent(String word) {
                words.add(word);
            }

            @Override
            public void selectParagraph(int paragraph) {
            }
        });
        // Offset 1 is the a of "Cats".
        tap(page, 1);
        assertTrue(words.contains("Cats"));
    }
}
