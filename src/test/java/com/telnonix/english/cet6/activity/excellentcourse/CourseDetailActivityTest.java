/*
 * Runs the course screens against a local test backend. The home shell's course tab lists
 * sections, a tap on a course row starts CourseDetailActivity, and a tap on a lesson row either
 * starts AdvancedPlayActivity or shows a purchase dialog. Access depends on three things: the
 * course reply's is_buy, the VIP flag stored in SettingConfig, and whether the course is free. The
 * backend's purchase grant feeds is_buy, and SettingConfig.setVip sets the flag. The tests also
 * check that the player's rating dialog is opaque behind its submit button, that a page left
 * before its course reply arrives starts nothing, and that sharing works through the share dialog.
 */
package com.telnonix.english.cet6.activity.excellentcourse;

import static com.telnonix.english.cet6.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.fragment.ExcellentCourseFragment;
import com.telnonix.english.cet6.activity.fragment.ke.KeFragment;
import com.telnonix.english.cet6.itemvideoplayer.ItemVideoPlayer;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;

import cn.sharesdk.framework.Platform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Course list → detail → a free lesson plays, a paid one asks to buy; a bought course opens. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    /**
     * Base URL of the test backend, kept so that expected media URLs can be built from it.
     */
    private static String base;

    @BeforeClass
    public static void server() {
        base = "http://127.0.0.1:" + backend.BackendServer.start(0);
        System.setProperty("cet6.backend", base);
    }

    @AfterClass
    public static void stopServer() {
        // reset clears grants, such as the purchase made in boughtCourseOpensItsLessons, before
        // the server stops.
        backend.BackendServer.reset();
        backend.BackendServer.stop();
    }

    /** Taps the first course of a section of the course tab's list; returns the detail intent. */
    private static Intent tapCourse(FragmentActivity host, ListView sections, int section) {
        // getView with a null convertView inflates a fresh, unattached row for the section. Its
        // nested course list is reached the same way, and the click listener on ll_class is what
        // starts the detail screen.
        View row = sections.getAdapter().getView(section, null, sections);
        ListView courses = (ListView) row.findViewById(R.id.test_list);
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.ll_class).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static CourseDetailActivity openWithLessons(Intent intent) {
        final CourseDetailActivity page = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The lesson list fills only after the course reply is handled. Waiting for both a group
        // and a non-empty course id keeps later item clicks from landing on an empty list.
        waitFor(() -> page.expand_lv.getExpandableListAdapter().getGroupCount() > 0 && !page.myClass.id.isEmpty());
        return page;
    }

    /** Alpha of the dialog's own drawing at the far end of this word's row: 255 where the panel hides the page. */
    private static int alphaBeside(Dialog dialog, View word) {
        View decor = dialog.getWindow().getDecorView();
        // The dialog's decor view is drawn into an ARGB_8888 bitmap, so a pixel's alpha reflects
        // only what the dialog itself paints.
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Samples the pixel two in from the right edge, at the vertical middle of the word's row.
        // The top byte of an ARGB int is alpha, so an opaque 0xFF pixel gives 255 and a
        // transparent one gives 0.
        return drawn.getPixel(decor.getWidth() - 2, at[1] + word.getHeight() / 2) >>> 24;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rating dialog is drawn as on a device
    public void freeLessonPlaysAndPaidLessonAsksToBuy() throws Exception {
        // The 精品课 tab of the home shell opens on its first category, 四六级.
        FragmentActivity host = (FragmentActivity) TestSupport.openHome();
        host.findViewById(R.id.main_navigate_blog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = null;
        // Scans all fragments and keeps the last ExcellentCourseFragment found.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            tab = f instanceof ExcellentCourseFragment ? f : tab;
        }
        assertTrue(tab.isVisible());
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager_home_fragment);
        assertEquals("四六级", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        KeFragment ke = (KeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        final ListView sections = (ListView) ke.getView().findViewById(R.id.class_list);
        waitFor(() -> sections.getAdapter().getCount() >= 2);
        // Drains intents already queued by start-up, so the next getNextStartedActivity returns
        // only the intent from the course tap.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }

        // Section 0 is 公开课 (free course 102), section 1 全程班 (course 101, 199 yuan).
        CourseDetailActivity free = openWithLessons(tapCourse(host, sections, 0));
        // Flat position 1 is the row after the first header, taken as the first lesson; for free
        // course 102 that is lesson1021.
        free.expand_lv.performItemClick(null, 1, 0);
        Intent play = shadowOf(free).getNextStartedActivity();
        assertEquals(AdvancedPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "/media/lesson1021.mp4", play.getStringExtra("videoInfo"));
        assertEquals("102", play.getStringExtra("classid"));
        String media = play.getStringExtra("videoInfo");
        // Registers a 60000 ms duration and a 10 ms preparation delay for this URL with
        // ShadowMediaPlayer so the player can prepare it. The 100 ms idle below outlasts that
        // delay, so the state reaches playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(media)),
                new ShadowMediaPlayer.MediaInfo(60000, 10));
        AdvancedPlayActivity player = Robolectric.buildActivity(AdvancedPlayActivity.class, play).setup().get();
        final ItemVideoPlayer video = (ItemVideoPlayer) player.findViewById(R.id.item_video_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ItemVideoPlayer.STATE_PLAYING, video.getState());
        // 评价 opens the rating dialog; its panel hides the page behind 提交.
        TestSupport.tap(player.findViewById(R.id.btn_title_right));
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(255, alphaBeside(rating, rating.findViewById(R.id.tv_tijiao)));

        CourseDetailActivity paid = openWithLessons(tapCourse(host, sections, 1));
        paid.expand_lv.performItemClick(null, 1, 0);
        // The paid, unbought course starts no screen and shows a SweetAlertDialog instead.
        assertNull(shadowOf(paid).getNextStartedActivity());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SweetAlertDialog && ask.isShowing());
    }

    @Test
    public void boughtCourseOpensItsLessons() throws Exception {
        // The stored phone identifies the user to the backend, which is then granted course 101,
        // so the course reply marks it bought with is_buy "1".
        SPUtils.setPhone("phone", "13800000001");
        backend.BackendServer.grantPurchase("13800000001", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", "101");
        CourseDetailActivity page = openWithLessons(intent);
        assertEquals("1", page.myClass.is_buy);
        page.expand_lv.performItemClick(null, 1, 0);
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(base + "/media/lesson1011.mp4", play.getStringExtra("videoInfo"));
    }

    @Test
    public void vipCourseOpensOnlyForVip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("class_id", "103");
        CourseDetailActivity page = openWithLessons(intent);
        // Without VIP the first click starts nothing. After setVip(1) the same click opens the
        // lesson, so the flag is read at click time, not when the course loads.
        page.expand_lv.performItemClick(null, 1, 0);
        assertNull(shadowOf(page).getNextStartedActivity());

        SettingConfig.Instance(page).setVip(1);
        page.expand_lv.performItemClick(null, 1, 0);
        assertEquals(base + "/media/lesson1031.mp4", shadowOf(page).getNextStartedActivity().getStringExtra("videoInfo"));
    }

    @Test
    public void lessonIsNotOpenedAfterThePageIsLeft() throws Exception {
        // As the home shell opens a lesson of free course 102: the page opens it once the course is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("videoInfo", base + "/media/lesson1021.mp4").putExtra("videoStyle", "0")
                .putExtra("classid", "102").putExtra("id", "1021").putExtra("lessonid", "");
        // The activity is only created, started and resumed, then destroyed before the course
        // reply is delivered. settled() lets the reply arrive afterwards, and it must then not
        // start the lesson named in the extras.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).create().start().resume();
        controller.pause().stop().destroy(); // left before the course's reply is handed to the page
        TestSupport.settled();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void courseIsSharedFromItsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("id", "101");
        CourseDetailActivity page = openWithLessons(intent);
        TestSupport.tap(page.findViewById(R.id.tv_buttom_share));
        Dialog share = ShadowDialog.getLatestDialog();
        // Tells the Platform test hook to report the next share as complete. The page answers with
        // the success toast and dismisses the dialog.
        Platform.setNextShareOutcome(Platform.TEST_SHARE_COMPLETE);
        TestSupport.tap(share.findViewById(R.id.ll_wechat));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }
}
