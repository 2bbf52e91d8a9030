package com.telnonix.english.cet6.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnonix.english.cet6.activity.questionbank.cet6.QuestionBankTypeActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.sqlite.DBManager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Manager;
import com.telnonix.english.cet6.sqlite.cet6.TLDBRCet6Manager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** J7 / J18: a listening paper's audio package is downloaded, unpacked where the paper reads it, and the list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @BeforeClass
    public static void server() {
        System.setProperty("cet6.backend", "http://127.0.0.1:" + backend.BackendServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        backend.BackendServer.stop();
    }

    @Test
    public void offlineDownloadUnpacksThePackageAndThePaperOpens() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        for (DBManager m : new DBManager[] { new TLDBCet6Manager(app), new TLDBRCet6Manager(app) }) {
            m.openDatabase();
            m.closeDatabase();
        }
        QuestionBankTypeActivity screen = Robolectric.buildActivity(QuestionBankTypeActivity.class,
                new Intent(app, QuestionBankTypeActivity.class).putExtra("type", "listen")).setup().get();
        idle(1);
        assertEquals("2016年12月第1套", DataManager.Instance().listYear.get(0).year);

        screen.initOffLine(0);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离线下载"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) { // not on wifi: "continue?"
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        for (int i = 0; i < 50 && ConfigManager.Instance(app).loadString("2016121").isEmpty(); i++) {
            idle(0);
        }
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

        File paper = new File(DataManager.pathRoot + "/2016121/第1-4题.mp3");
        for (int i = 0; i < 100 && (!paper.exists() || DataManager.Instance().listYear.get(0).isDownloading); i++) {
            idle(0);
        }
        assertTrue(paper.exists());
        assertFalse(new File(DataManager.pathRoot + "/2016121.zip").exists());
        assertFalse(DataManager.Instance().listYear.get(0).isDownloading);

        screen.initOffLine(0);
        screen.toQunOrClass("A", 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ListeningQuestionDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("2016121", open.getStringExtra("year"));
    }

    private static void idle(int seconds) throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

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
        return false;
    }
}
