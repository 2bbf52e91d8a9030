package com.telnonix.english.cet6.activity.questionbank.writting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.Writting;
import com.telnonix.english.cet6.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: on the essay screen, start, type an answer and submit: the answer page opens with the text kept as mytext. */
@RunWith(RobolectricTestRunner.class)
public class SubjectivePageTest {

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((Button) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void submitOpensAnswerPageWithMyText() {
        Writting writting = new Writting();
        writting.compnum = "2018061";
        writting.compname = "2018年6月六级作文";
        writting.question = "Write an essay on reading.";
        writting.senindex = "1";
        DataManager.Instance().writting = writting;
        WrittingDetailActivity screen = Robolectric.buildActivity(WrittingDetailActivity.class).setup().get();
        SubjectivePage page = screen.findViewById(R.id.subjective_page);
        assertEquals(View.GONE, page.getVisibility());
        screen.findViewById(R.id.btn_start_to_do).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());

        find(page, EditText.class, null).setText("Reading widens the mind.");
        find(page, Button.class, "提交").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WrittingAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Reading widens the mind.", DataManager.Instance().writting.mytext);
    }
}
