package com.telnonix.english.cet6.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.words.PrefixDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** J11: a word-root group of the CET-6 bank opens the word-root detail on the server's first page. */
@RunWith(RobolectricTestRunner.class)
public class PrefixAdapterTest {

    @BeforeClass
    public static void server() {
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void groupRowOpensPrefixDetailWithTheServersList() throws Exception {
        // The start opens the databases the bank screen reads.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(InitActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent bank = new Intent().putExtra("type", "word");
        Activity activity = Robolectric.buildActivity(QuestionBankTypeActivity.class, bank).setup().get();
        ListView list = activity.findViewById(R.id.lv_word_list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.ll_sub_title).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefixDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("prefix"));
        assertEquals(0, next.getIntExtra("index", -1));

        Activity detail = Robolectric.buildActivity(PrefixDetailActivity.class, next).setup().get();
        TextView id = detail.findViewById(R.id.tv_id);
        waitFor(() -> "NO.1".equals(id.getText().toString()));
    }
}
