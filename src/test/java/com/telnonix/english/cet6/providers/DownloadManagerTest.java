/*
 * Robolectric tests that drive the listening paper list as a user would: open home, sign in, open
 * the list, tap a row's download button and pick the offline option in the dialog that opens. The
 * tests then wait for the outcome by alternately sleeping and running the main looper. They share
 * one backend for the whole class and read the DataManager and ConfigManager singletons keyed by
 * the paper id "2016121". The helper click walks a dialog's view tree to press an option by its
 * text.
 */
package com.telnonix.english.cet6.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.util.FilesDownProcessBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A listening paper's download button fetches its audio package, unpacked where the paper reads it; the list is refreshed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @BeforeClass
    public static void server() {
        // Every test talks to this one backend, which is started once before the first test and
        // stopped only after the last.
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    /** The paper list's first row (the list is laid out first). */
    private static View firstRow(Activity papers) {
        // Running queued main-looper work first lets the ListView lay out its rows; before that,
        // getChildAt returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) papers.findViewById(R.id.lv_listen_list)).getChildAt(0);
    }

    /** The signed-in user's CET-6 paper list, opened from the home tab. */
    private static Activity openPapers() {
        // Set before the home screen opens, so everything it starts sees storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = TestSupport.openHome();
        // Signing in after home opens but before the listening tab is tapped makes the list load
        // as a signed-in user.
        TestSupport.signedIn("13800000018");
        home.findViewById(R.id.ll_listen).performClick();
        return TestSupport.next(home);
    }

    /** Taps a paper row's download button and picks 离线下载. */
    private static void download(Activity papers, int row) {
        // Same idle as in firstRow, so row index row exists when its button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) papers.findViewById(R.id.lv_listen_list)).getChildAt(row).findViewById(R.id.ll_download).performClick();
        // assertTrue fails the test at once if no shown view in the sheet carries the option text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离线下载"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) { // not on wifi: "continue?"
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void offlineDownloadUnpacksThePackageAndThePaperOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity papers = openPapers();
        assertEquals("2016年12月第1套", DataManager.Instance().listYear.get(0).year);

        download(papers, 0);
        // Up to 50 rounds of about 100 ms each, until a non-empty value is stored under the paper
        // id.
        for (int i = 0; i < 50 && ConfigManager.Instance(app).loadString("2016121").isEmpty(); i++) {
            idle(0);
        }
        // Robolectric does not run a started service by itself, so the service is built and given
        // a start command here.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        File paper = new File(DataManager.pathRoot + "/2016121/1-4.mp3");
        // Up to 100 rounds of about 100 ms: the unpacked audio must exist and the row must have
        // left the downloading state.
        for (int i = 0; i < 100 && (!paper.exists() || DataManager.Instance().listYear.get(0).isDownloading); i++) {
            idle(0);
        }
        assertTrue(paper.exists());
        // After unpacking, the package itself is gone.
        assertFalse(new File(DataManager.pathRoot + "/2016121.zip").exists());
        assertFalse(DataManager.Instance().listYear.get(0).isDownloading);

        firstRow(papers).findViewById(R.id.ll_download).performClick(); // downloaded: its sections show at once
        // firstRow idles again, so this taps the row as refreshed after the download.
        firstRow(papers).findViewById(R.id.tv_text12).performClick();
        Intent open = shadowOf(papers).getNextStartedActivity();
        assertEquals(ListeningQuestionDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("2016121", open.getStringExtra("year"));
    }

    /** A package that fails to unpack still frees the download queue: the paper queued behind it starts. */
    @Test
    public void aPackageThatFailsToUnpackLetsTheQueuedPaperStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity papers = openPapers();
        download(papers, 0); // the first paper downloads, the second waits behind it
        download(papers, 1);
        // Lets the queueing from the second tap settle before the waiting flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataManager.Instance().listYear.get(1).isWaiting);

        // The zip holds one entry of 100000 zero bytes; only its first 60 bytes are written below.
        ByteArrayOutputStream zip = new ByteArrayOutputStream(); // the first package arrives cut short
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("2016121/1-4.mp3"));
            out.write(new byte[100000]);
        }
        // 60 bytes keep the 30-byte local header and the 15-byte entry name, leaving 15 bytes of
        // compressed data and no central directory, so unpacking must fail.
        Files.write(new File(DataManager.pathRoot + "/2016121.zip").toPath(), Arrays.copyOf(zip.toByteArray(), 60));
        // The paper id travels as the title extra of the completion broadcast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("title", "2016121"));
        // Waits until the queued second paper has started, at most 50 rounds.
        for (int i = 0; i < 50 && !DataManager.Instance().listYear.get(1).isDownloading; i++) {
            idle(0);
        }
        assertFalse(DataManager.Instance().listYear.get(0).isDownloading);
        assertTrue(DataManager.Instance().listYear.get(1).isDownloading);
    }

    /** A pack's progress counts the audio it has stored: each file is kept under its name plus ".mp3". */
    @Test
    public void packProgressCountsTheStoredAudio() throws Exception {
        File pack = new File(Constant.APP_DATA_PATH + "audio/TPO1");
        pack.mkdirs();
        assertTrue(new File(pack, "1.mp3").createNewFile());
        // One of the two expected files is stored, so the progress is 1 of 2, which is 50.
        assertEquals(50, FilesDownProcessBar.checkDownFilesByPack("TPO1", 2));
    }

    /**
     * The real sleep gives background threads time to run; the idle then runs main-looper work due
     * within the given seconds, so 0 runs only what is due now.
     */
    private static void idle(int seconds) throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A depth-first search that clicks the first shown TextView whose text equals the argument,
     * stopping there.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No view in this subtree matched, so the parent goes on to its next child.
        return false;
    }
}
