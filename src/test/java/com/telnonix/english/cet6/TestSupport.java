/*
 * Holds static helpers that screen tests call in sequence. The usual order is startServer, then
 * launch or openHome, then next and backTo to move between screens, then tap or touchText to act,
 * then waitFor or settled to let replies arrive. REQUESTS, fed by an RxJava hook installed when
 * the class loads, is the state that settled() waits on. SCREENS maps each activity that next()
 * built to its controller, so backTo can drive its lifecycle.
 */
package com.telnonix.english.cet6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.PicassoProvider;
import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: the server replacement, the program's start, waiting and finding views. */
public final class TestSupport {

    /** The screens that next() built, to bring one to the front again. */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new WeakHashMap<>();

    /** The app's requests in flight: each runs as one action on the io scheduler. */
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    static {
        // RxJava passes every scheduled action through this hook. The counter rises when an action
        // is scheduled and falls in finally when it ends, so an action that throws is still
        // uncounted.
        RxJavaHooks.setOnScheduleAction(action -> {
            REQUESTS.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    REQUESTS.decrementAndGet();
                }
            };
        });
    }

    private TestSupport() {
    }

    /** Starts the server replacement (once per JVM) and points the app's backend setting at it. */
    public static void startServer() {
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    /** Launches the manifest's launcher as the device would and lets its start-up chain run. */
    public static InitActivity launch() {
        // A device starts each run in a new process; here the classes stay loaded between tests,
        // so the previous test's in-memory app state is dropped first.
        try {
            // Clears DataManager's static instance so the next start-up creates it afresh. If the
            // field is missing, the test fails with an AssertionError.
            Field instance = DataManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A device creates the manifest's providers with the process; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // Two seconds of looper time let the splash's delayed start-up tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /** From a first launch: agrees to the privacy terms and opens the home shell that the splash starts. */
    public static Activity openHome() {
        InitActivity splash = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog appears only on a first run; when it is absent, the splash is
        // expected to have started home on its own.
        if (privacy != null && privacy.isShowing()) {
            privacy.getWindow().findViewById(R.id.tv_agree).performClick();
        }
        return next(splash);
    }

    /** Builds and shows the activity that the given one started last. */
    public static Activity next(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call to next
        // needs a new start from that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
            Activity started = screen.get();
            // Being a WeakHashMap, it lets screens that are no longer referenced be dropped.
            // backTo works only for screens stored here.
            SCREENS.put(started, screen);
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back to a screen that next() built: it is paused and resumed, as when the screen over it closes. */
    public static void backTo(Activity screen) {
        // Pausing and then resuming gives the screen the onPause and onResume calls it would get
        // on returning to the front.
        SCREENS.get(screen).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the home shell's question-bank tab: picks these subjects (view ids of the picker) and saves. */
    public static void chooseSubjects(Activity home, int... subjects) {
        home.findViewById(R.id.ll_subject).performClick();
        Activity picker = next(home);
        for (int subject : subjects) {
            picker.findViewById(subject).performClick();
        }
        picker.findViewById(R.id.tv_agree).performClick();
        // The picker must close itself after saving; backTo then gives home its resume.
        assertTrue(picker.isFinishing());
        backTo(home);
    }

    /**
     * Taps the home shell's subject tab with this name, then draws the window's frames for a second,
     * as a display does, so that the pager's scroll to the tab's page runs to its end.
     */
    public static void openTab(Activity home, String name) {
        View window = home.getWindow().getDecorView();
        tap(withText(window, name));
        // The bitmap takes the window's size, so the window must already be laid out, with a
        // non-zero size.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixty frames 16 ms apart make about one second. Each frame draws the window, which
        // drives the scroll animation forward.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
        }
    }

    /** The fragment of this type on the home shell, looked up through the tab pagers' child fragments. */
    public static <T extends Fragment> T fragment(Activity home, Class<T> type) {
        return find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // Depth-first: a fragment's children are searched before its next sibling. The first
            // match is returned, and null if none matches.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Asserts that the activity started the given screen last, and returns that intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        // This call also removes the intent, like next().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Stores the signed-in state as the SMS login screen writes it (for tests that skip the login screens). */
    public static void signedIn(String phone) {
        ConfigManager config = ConfigManager.Instance(RuntimeEnvironment.getApplication());
        // The same phone value goes into phone, userid and username in ConfigManager and into
        // three SPUtils entries.
        config.putString("phone", phone);
        config.putString("userid", phone);
        config.putString("username", phone);
        SPUtils.setPhone("phone", phone);
        SPUtils.setUserId("user_id", phone);
        SPUtils.setStateLogin("loginState", "1");
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier done) {
        // Polls up to 400 times, 25 ms apart, about 10 s of real time. Each round idles the main
        // looper, and the condition is asserted at the end.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Waits until every request that the app has sent is answered and its answer handed to the screen. */
    public static void settled() {
        do {
            waitFor(() -> REQUESTS.get() == 0);
            // The loop repeats until the counter stays at zero across one more idle.
            shadowOf(Looper.getMainLooper()).idle(); // answers may send further requests
        } while (REQUESTS.get() > 0);
    }

    /**
     * Taps at the centre of the view as a finger does: where a ScrollView holds it, it is scrolled into
     * the window first; then down and up go to the window at that point, which hands them to whatever
     * view lies on top there.
     */
    public static void tap(View view) {
        // Precondition: the view must be shown and have a non-zero size.
        assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // immediate = true scrolls at once, without animation, so the location read below is
        // already final.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at window position (100, 200) sized 80×40 is tapped at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        assertTrue(view + " lies outside its window", x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        // Down and up go 50 ms apart to the root view, so the window's own hit-testing chooses the
        // receiving view, as a real tap would.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Touches a text view at the middle of this part of its text as a finger does, through the window;
     * the line is scrolled into sight first.
     */
    public static void touchText(TextView page, String part) {
        // Precondition: part must occur in the text. For "hello world" and "world", the offset is
        // 6 + 2 = 8.
        int offset = page.getText().toString().indexOf(part) + part.length() / 2;
        Layout layout = page.getLayout();
        int line = layout.getLineForOffset(offset);
        page.requestRectangleOnScreen(new Rect(0, layout.getLineTop(line), page.getWidth(), layout.getLineBottom(line)), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        page.getLocationInWindow(at);
        // getPrimaryHorizontal gives the leading edge of the character at offset; adding 1 px puts
        // the touch inside that character. y is the vertical middle of its line.
        float x = at[0] + page.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = at[1] + page.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        View window = page.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        // An invisible view and all its children are skipped. contentEquals requires the whole
        // text to match, not just a part of it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen now, asserted to show the given text. */
    public static Dialog dialogWith(String text) {
        // Only the most recent dialog is checked; an earlier dialog that is still open is not
        // searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog on screen", dialog != null && dialog.isShowing());
        assertNotNull("dialog lacks " + text, withText(dialog.getWindow().getDecorView(), text));
        return dialog;
    }
}
