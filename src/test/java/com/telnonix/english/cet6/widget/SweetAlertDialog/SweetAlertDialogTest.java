/*
 * Opens SettingActivity while signed out, taps 注销账号 and drives the SweetAlertDialog it shows: only
 * the confirm button is visible, and confirming dismisses the dialog and starts LoginActivity. The
 * buttons are found by their text in the dialog's view tree.
 */
package com.telnonix.english.cet6.widget.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.activity.usercenter.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, not signed in: "注销账号" shows the warning; its confirm runs the screen's listener (dismiss, then login). */
@RunWith(RobolectricTestRunner.class)
public class SweetAlertDialogTest {

    /**
     * Depth-first search for the first Button whose text equals the given text; returns null when
     * none matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void confirmCallsListener() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // The warning offers only a confirm; the cancel button exists but is hidden.
        assertEquals(View.GONE, button(root, "取消").getVisibility());

        button(root, "确定").performClick();
        // Idling the main looper runs the dismissal and the activity start that the confirm
        // listener queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
