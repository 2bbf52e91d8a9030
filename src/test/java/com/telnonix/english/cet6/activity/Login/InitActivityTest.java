/*
 * Drives the launcher activity through Robolectric against a local test backend. The backend's
 * address goes into the cet6.backend system property before any test runs, and the backend is
 * stopped after all of them. Each test starts the activity and moves the main looper past the
 * splash delay. It then checks the first-run defaults stored through ConfigManager, the privacy
 * dialog, and which screen, if any, starts next. The stored agreement flag picks the path: when it
 * is unset the dialog shows, and when it is 1 the activity goes straight to MainInterActivity.
 */
package com.telnonix.english.cet6.activity.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.main.cet6.MainInterActivity;
import com.telnonix.english.cet6.manager.ConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash, first-run defaults, databases, privacy dialog, agree or cancel. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @BeforeClass
    public static void server() {
        // The port returned by start(0) is joined into the base URL the app reads, so it has to be
        // set before any activity is built.
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /**
     * Resolving the package's launch intent first makes the test fail if the manifest stops naming
     * InitActivity as the launcher.
     */
    private Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(InitActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // setup() only runs the lifecycle. Moving the paused main looper ahead two seconds lets
        // splash work posted with a delay run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void firstRunShowsPrivacyDialogAndAgreeOpensHome() {
        Activity activity = launch();
        ConfigManager config = ConfigManager.Instance(activity);
        // These are the first-run defaults: firstLoad becomes 1 and subject_type becomes "1".
        assertEquals(1, config.loadInt("firstLoad"));
        assertEquals("1", config.loadString("subject_type"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // The buttons live in the dialog's window, not in the activity's view tree, so they are
        // looked up there.
        dialog.getWindow().findViewById(R.id.tv_agree).performClick();

        assertEquals(1, config.loadInt("agreement"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainInterActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelKeepsAgreementUnsetAndCloses() {
        Activity activity = launch();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();

        // Cancelling leaves agreement unstored, which reads as 0. It finishes the activity and
        // starts no other screen.
        assertEquals(0, ConfigManager.Instance(activity).loadInt("agreement"));
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDuringSplashStopsStartup() {
        // The activity is built without the launch intent, and back is pressed and the activity
        // destroyed before the looper moves. Any delayed splash work therefore runs only after
        // destruction, and it must neither show a dialog nor start a screen.
        ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchSkipsDialog() {
        // This is stored before launch, so the activity reads agreement 1 on start and skips the
        // dialog.
        ConfigManager.Instance(RuntimeEnvironment.getApplication()).putInt("agreement", 1);
        Activity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This passes when no dialog was made, or when one exists but is not showing.
        assertFalse(dialog != null && dialog.isShowing());
        assertEquals(MainInterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
