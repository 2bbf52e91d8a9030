/*
 * Checks that the learning record screen counts downloaded banks from folders on the device and
 * favourite words from the server. The test creates bank folders under pathRoot and sends one
 * favourite word through the app's own ClientSession. It waits for the reply before building the
 * screen, so the screen's server query already sees the word. Both count rows are then tapped to
 * check which screens they open. The backend is reset after the class so the word added here does
 * not carry over.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.launch;
import static com.telnonix.english.cet6.TestSupport.signedIn;
import static com.telnonix.english.cet6.TestSupport.started;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.WordUpdateRequest;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Learning record: downloaded banks counted on the device, favourite words on the server. */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordActivityTest {

    @AfterClass
    public static void resetServer() {
        backend.BackendServer.reset();
    }

    @Test
    public void countsBanksAndFavouriteWords() {
        startServer();
        launch();
        signedIn("13800000169");
        File root = new File(Environment.getExternalStorageDirectory(), "knapp/cet6/audio");
        DataManager.pathRoot = root.getPath();
        new File(root, "2015061").mkdirs();
        new File(root, "2015062").mkdirs();
        // Two bank folders plus covers; the expected count of 2 shows covers is not counted as a
        // bank.
        new File(root, "covers").mkdirs();
        // A word favourited earlier, as the word screens send it.
        boolean[] sent = {false};
        ClientSession.Instace().asynGetResponse(new WordUpdateRequest("13800000169", "", "abandon"),
                (response, request, cookie) -> sent[0] = true, null, null);
        waitFor(() -> sent[0]);

        Activity page = Robolectric.buildActivity(LearningRecordActivity.class).setup().get();
        // The bank count is checked at once because it comes from local folders; the word count
        // needs waitFor because it arrives from the server.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_tiku_number)).getText().toString());
        TextView words = (TextView) page.findViewById(R.id.tv_word_number);
        waitFor(() -> "1".contentEquals(words.getText()));
        page.findViewById(R.id.ly_tiku).performClick();
        // started() fetches the Intent this tap launched for the named screen.
        started(page, DeleteQueBankActivity.class);
        page.findViewById(R.id.ly_word).performClick();
        started(page, MyFavWordActivity.class);
    }
}
