/*
 * Walks the app from its first screen through a fixed run of taps and checks each screen reached
 * on a 360 x 740 dp configuration. The test method drives the route through the TestSupport
 * helpers, and at each stop usable walks the view tree with check. check adds every problem to the
 * shared faults list instead of failing at once, so one run reports all of them, and the single
 * assertion at the end fails with the whole list. check uses shown to clip a view by its
 * ancestors, scrolls to excuse clipping inside scrolling or paging containers, and hit with within
 * to test a tap at a control's centre.
 */
package com.telnonix.english.cet6;

import static com.telnonix.english.cet6.TestSupport.backTo;
import static com.telnonix.english.cet6.TestSupport.fragment;
import static com.telnonix.english.cet6.TestSupport.launch;
import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.settled;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static com.telnonix.english.cet6.TestSupport.tap;
import static com.telnonix.english.cet6.TestSupport.waitFor;
import static com.telnonix.english.cet6.TestSupport.withText;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.activity.Login.InitActivity;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the first screen on a phone of 360 x 740 dp, by touch: on each screen, every control and
 * every text that the code looks up, when shown, has a size, lies in the window (or in something that scrolls
 * or pages), and a control takes a tap at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensFromStartTest {

    /**
     * Runs once, after every test in the class has finished, and stops the backend server.
     */
    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /** What is wrong, screen by screen. */
    private final List<String> faults = new ArrayList<>();

    /**
     * The steps must stay in this order, because each tap finds its control on the screen the step
     * before it left in front.
     */
    @Test
    public void screensWithinThreeTouchesOfTheStartAreUsable() {
        startServer();
        InitActivity splash = launch();
        // shownDialog gives null when no dialog is showing, so a missing privacy dialog fails here
        // at once with "is not shown".
        usable("privacy dialog", shownDialog());
        tap(shownDialog().findViewById(R.id.tv_agree));
        Activity home = next(splash);
        settled();
        // Polls until the latest dialog is showing and its img_dowm image has a drawable, so the
        // ad is checked with its picture in place.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the picture loader's batching
            return shownDialog() != null && ((ImageView) shownDialog().findViewById(R.id.img_dowm)).getDrawable() != null;
        });
        usable("home pop-up ad", shownDialog());
        tap(shownDialog().findViewById(R.id.img_bottom));
        // Each tab is found by its visible text, and the whole window is checked after each tap,
        // so every fault names the tab it was on.
        for (String tab : new String[] {"题库", "精品课", "AI模考", "背单词", "我的"}) {
            tap(withText(home.getWindow().getDecorView(), tab));
            settled();
            usable("tab " + tab, home.getWindow().getDecorView());
        }
        open("settings", home, home.findViewById(R.id.rl_title_right));

        tap(withText(home.getWindow().getDecorView(), "背单词"));
        ListView shelves = home.findViewById(R.id.listview_item);
        // Waits for at least one row, since getChildAt(0) below would otherwise return null.
        waitFor(() -> shelves.getChildCount() > 0);
        tap(shelves.getChildAt(0).findViewById(R.id.title_item_ll));
        usable("word shelves", home.getWindow().getDecorView());
        // The nested list is read from inside the first shelf row, after that row's title has been
        // tapped.
        ListView books = shelves.getChildAt(0).findViewById(R.id.mylistview_item);
        open("word book", home, books.getChildAt(0).findViewById(R.id.title_item_ll));

        tap(withText(home.getWindow().getDecorView(), "题库"));
        open("subject picker", home, home.findViewById(R.id.ll_subject));
        tap(withText(home.getWindow().getDecorView(), "会员"));
        Activity login = next(home);
        usable("sign-in", login.getWindow().getDecorView());
        // The agreement box is ticked before the SMS button is tapped.
        tap(login.findViewById(R.id.cb_agreement));
        open("SMS sign-in", login, login.findViewById(R.id.btn_login_sms));
        // Sign-in is finished by hand, because open finishes only the screen that it opened
        // itself, and backTo brings home to the front again for the taps that follow.
        login.finish();
        backTo(home);
        open("listening papers", home, home.findViewById(R.id.ll_listen));
        open("reading papers", home, home.findViewById(R.id.ll_read));
        open("class kinds", home, home.findViewById(R.id.ll_feiyueban));

        tap(withText(home.getWindow().getDecorView(), "精品课"));
        open("course", home, fragment(home, ExcellentCourseFragment.class).getView().findViewById(R.id.ll_class));
        // The faults, joined by newlines, become the failure message, so the test fails only here.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Taps the control, checks the screen that it opens, and goes back. */
    private void open(String screen, Activity from, View control) {
        tap(control);
        Activity opened = next(from);
        settled();
        usable(screen, opened.getWindow().getDecorView());
        // Finishing the opened screen and then going back leaves from in front, so the next open
        // starts from the same screen.
        opened.finish();
        backTo(from);
    }

    /**
     * A dismissed dialog counts as none, and the ad wait above relies on this.
     */
    private static View shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private void usable(String screen, View root) {
        // A null root fails at once rather than being collected, since there is no tree to walk.
        assertTrue(screen + " is not shown", root != null);
        check(screen, root, root);
    }

    private void check(String screen, View root, View view) {
        // Returning before the child loop skips a hidden view's whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // List views are clickable containers, so they are not treated as controls, though their
        // rows still are. Text counts only when it is non-empty and has an id.
        boolean control = view.isClickable() && !(view instanceof AbsListView);
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getId() != View.NO_ID;
        if (control || text) {
            String name = screen + ": " + describe(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            }
            Rect shown = shown(view);
            // Example: a 200 px wide button that its parent cuts to 150 px gives shown.width() of
            // 150, which is below 200, so it is reported unless some ancestor scrolls.
            if (shown.width() < view.getWidth() || shown.height() < view.getHeight()) {
                if (!scrolls(view)) {
                    faults.add(name + " lies off the screen");
                }
            }
            // The tap goes to the centre of the visible part, not of the whole view. A control
            // with nothing in sight has an empty rect and is skipped.
            if (control && !shown.isEmpty()) {
                View hit = hit(root, shown.exactCenterX(), shown.exactCenterY());
                // The hit may be a clickable view inside the control, and within accepts it by
                // walking up from the hit.
                if (hit == null || !within(view, hit)) {
                    faults.add(name + " is covered by " + (hit == null ? "nothing that takes a tap" : describe(hit)));
                }
            }
        }
        // Children are checked even under a control, so text inside a clickable row is checked
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The part of the view in sight: its place in the window, cut by each view around it. */
    private static Rect shown(View view) {
        Rect shown = place(view);
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // Rect.intersect returns false and leaves the rect unchanged when the two are
            // disjoint, hence the explicit empty Rect. The loop ends at the first parent that is
            // not a View.
            if (!shown.intersect(place((View) parent))) {
                return new Rect();
            }
        }
        return shown;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        // The location includes the scroll offsets of the ancestors, so a row scrolled above the
        // top of its list gets a negative y.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String describe(View view) {
        // Gives, for example, TextView#tv_agree followed by its text in quotes.
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    /** Something around the view scrolls or pages, so a part of it out of sight can be brought in. */
    private static boolean scrolls(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            // Only these container kinds count as scrolling or paging.
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof NestedScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View view, View hit) {
        // The walk starts at hit itself, so a hit on the view itself counts.
        for (Object v = hit; v instanceof View; v = ((View) v).getParent()) {
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at this point of the window goes to: the topmost one there that takes touches. */
    private static View hit(View view, float x, float y) {
        // The float point is truncated to int. A view whose visible part misses the point cannot
        // hold the hit, so its whole subtree is pruned.
        if (view.getVisibility() != View.VISIBLE || !shown(view).contains((int) x, (int) y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children go from last to first because later children draw on top, so the first
            // match found is the topmost one.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that does not take touches yields null, so the search moves on to the siblings
        // drawn beneath it, or falls back to its parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
