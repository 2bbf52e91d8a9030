/*
 * Drives two entry points into AllAppActivity against a local backend: the clickable span in
 * InitActivity's first-run dialog, and the second banner page on the home screen. Each test
 * catches the Intent the source screen started, builds AllAppActivity from that Intent, and reads
 * the URL its WebView last loaded. It then opens that URL over HTTP to prove the server really
 * serves the page. The server is started once for the class, and its base address is published
 * through the cet6.backend property; both expected URLs are built from that same base.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.Login.InitActivity;

import com.youth.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** The privacy link of the first-run dialog and a home banner open the in-app web page on the server's page. */
@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {
    /**
     * Loopback address of the backend, set once in server() before any test; every expected URL is
     * prefixed with it.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        // The port returned by start is appended to the loopback host, and the property is set
        // right away so activities built later see it.
        base = "http://127.0.0.1:" + backend.BackendServer.start(0);
        System.setProperty("cet6.backend", base);
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    @Test
    public void privacyLinkOpensServerPageAndBackCloses() throws Exception {
        Activity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Advances the main looper's clock by two seconds so queued and delayed work, including
        // showing the dialog, has run before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView text = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        // Fires the first ClickableSpan in the dialog text directly rather than tapping a
        // position, so the test relies on the privacy link being the first span.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);

        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(AllAppActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AllAppActivity.class, next).setup().get();
        assertEquals("隐私条款", ((TextView) page.findViewById(R.id.btn_title)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(base + "/paper/index/page/category/3/classid/4003.html?test=test", loaded);
        // Opening a real connection shows the loaded address exists on the server, not only that
        // the string matches.
        assertEquals(200, ((HttpURLConnection) new URL(loaded).openConnection()).getResponseCode());

        // The title bar's left button must finish the page.
        page.findViewById(R.id.btn_title_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void homeBannerOpensItsPageInApp() throws Exception {
        Activity home = TestSupport.openHome();
        // The question-bank home's banner: ad/get's banners for cet6, the second one a web page.
        ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.firstbanner)).getChildAt(0);
        TestSupport.settled();
        // The count is read only after settled(), once the banner data has had time to arrive.
        assertEquals(4, pages.getAdapter().getCount());
        // Empties the started-activity queue so that started() below finds the banner's own
        // Intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }
        // Jumps to page 1 without animation, then idles so the page change is handled before the
        // tap.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.tap(pages);

        Intent next = TestSupport.started(home, AllAppActivity.class);
        assertEquals("六级冲刺活动", next.getStringExtra("title"));
        Activity page = Robolectric.buildActivity(AllAppActivity.class, next).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(base + "/activity/tp/index?test=test", loaded);
        assertEquals(200, ((HttpURLConnection) new URL(loaded).openConnection()).getResponseCode());
    }
}
