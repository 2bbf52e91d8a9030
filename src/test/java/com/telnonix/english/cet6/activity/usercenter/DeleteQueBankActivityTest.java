/*
 * Checks the downloaded question banks screen against real files under external storage.
 * settingsRowUnzipsAndDeletesBanks builds a folder with one unpacked bank, one zipped bank and one
 * unrelated folder, and reaches the screen through home, settings and the delete-data row. It then
 * unzips a bank by tapping it and deletes one in edit mode, checking both the list and the disk.
 * noDownloadsYetListsNothing covers a cleared pathRoot. DataManager.pathRoot is static state
 * shared with the app, so each test sets it before the screen is built.
 */
package com.telnonix.english.cet6.activity.usercenter;

import static com.telnonix.english.cet6.TestSupport.next;
import static com.telnonix.english.cet6.TestSupport.openHome;
import static com.telnonix.english.cet6.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.TestSupport;
import com.telnonix.english.cet6.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Settings → downloaded banks: a zip is unzipped in place, edit mode deletes marked banks. */
@RunWith(RobolectricTestRunner.class)
public class DeleteQueBankActivityTest {

    /**
     * Builds the row view straight from the adapter instead of reading laid-out children, so any
     * position works without a measured ListView; returns the bank name shown in that row.
     */
    private static String row(ListView list, int i) {
        TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.delete_test_in_title_info);
        return name.getText().toString();
    }

    @Test
    public void settingsRowUnzipsAndDeletesBanks() throws Exception {
        startServer();
        Activity home = openHome();
        // Draining the queue lets next(home) below return the settings screen rather than a
        // start-up screen.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the start-up's own screens (a new user's login)
        }
        // Where a bank screen keeps its downloads: one bank unpacked (with a subfolder), one still zipped, one other folder.
        File root = new File(Environment.getExternalStorageDirectory(), "knapp/cet6/audio");
        // Set after openHome, so this folder is the value in force when the bank screen is built.
        DataManager.pathRoot = root.getPath();
        new File(root, "2015121").mkdirs();
        Files.write(new File(root, "2015121/C1.mp3").toPath(), new byte[]{1});
        new File(root, "2015121/text").mkdirs();
        new File(root, "covers").mkdirs();
        // Writes a zip holding a directory entry and one file inside it, laid out like an unpacked
        // bank folder.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "2015122.zip")))) {
            zip.putNextEntry(new ZipEntry("2015122/"));
            zip.putNextEntry(new ZipEntry("2015122/C1.mp3"));
            zip.write(new byte[]{2});
        }

        home.findViewById(R.id.main_navigate_set).performClick();
        home.findViewById(R.id.rl_title_right).performClick();
        Activity settings = next(home);
        settings.findViewById(R.id.set_delete_data).performClick();
        Activity page = next(settings);
        ListView list = (ListView) page.findViewById(R.id.delete_test_list);
        // Two rows, not three: covers is not listed, the unpacked 2015121 shows as a named set,
        // and the zip shows under its file name.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2015年12月第1套试题", row(list, 0));
        assertEquals("2015122.zip", row(list, 1));

        // Tapping the zip row unpacks it beside the archive and removes the zip, after which the
        // row shows the set name like the unpacked bank.
        list.performItemClick(null, 1, 1);
        assertTrue(new File(root, "2015122/C1.mp3").isFile());
        assertFalse(new File(root, "2015122.zip").exists());
        assertEquals("2015年12月第2套试题", row(list, 1));

        // Edit mode: mark the first bank, leaving edit mode deletes it.
        page.findViewById(R.id.btn_title_right).performClick();
        // In edit mode a row click marks the bank; the second title-button click leaves edit mode
        // and deletes what was marked.
        list.performItemClick(null, 0, 0);
        page.findViewById(R.id.btn_title_right).performClick();
        // Idles the main looper so that work queued by leaving edit mode has run before the disk
        // and list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(root, "2015121").exists());
        assertEquals(1, list.getAdapter().getCount());
        // covers survives, because only banks marked in edit mode are removed.
        assertTrue(new File(root, "covers").isDirectory());
    }

    @Test
    public void noDownloadsYetListsNothing() {
        // Started, but no bank screen opened yet: no download folder.
        TestSupport.launch();
        // With pathRoot cleared, the screen still builds and its adapter reports zero rows.
        DataManager.pathRoot = "";
        Activity page = Robolectric.buildActivity(DeleteQueBankActivity.class).setup().get();
        assertEquals(0, ((ListView) page.findViewById(R.id.delete_test_list)).getAdapter().getCount());
    }
}
