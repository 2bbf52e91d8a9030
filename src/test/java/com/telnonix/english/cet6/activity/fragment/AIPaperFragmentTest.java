/*
 * Robolectric tests of the AI mock-exam tab in the home shell. The first test signs in as a new
 * user, opens the tab and taps its page and image, then checks that no activity starts and home
 * stays open. The second sets the app's UMENG_CHANNEL metadata to "vivo" before home opens and
 * checks that the tab's navigation button is gone.
 */
package com.telnonix.english.cet6.activity.fragment;

import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telnonix.english.cet6.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AI mock-exam tab hands its page to WeChat, which is not installed here; hidden for vivo/oppo. */
@RunWith(RobolectricTestRunner.class)
public class AIPaperFragmentTest {

    @Test
    public void tappingThePageAsksWeChatAndStaysHome() {
        startServer();
        Activity home = openHome();
        // Takes the login and other start-up screens off the queue, so the later null check sees
        // only what the AI tab started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }
        home.findViewById(R.id.main_navigate_ai).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ai = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            // The last AIPaperFragment found is kept; if none exists ai stays null and the
            // visibility check throws.
            ai = f instanceof AIPaperFragment ? f : ai;
        }
        assertTrue(ai.isVisible());
        // Both the panel and its image are tapped, so neither of them may start an activity.
        ai.getView().findViewById(R.id.ll_ai_paper).performClick();
        ai.getView().findViewById(R.id.img_ai_paper).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void vivoChannelHidesTheTab() {
        startServer();
        // The channel is written into the installed package's metadata before openHome, because
        // home reads it while it is being created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "vivo");
        Activity home = openHome();
        assertEquals(View.GONE, home.findViewById(R.id.main_navigate_ai).getVisibility());
    }
}
