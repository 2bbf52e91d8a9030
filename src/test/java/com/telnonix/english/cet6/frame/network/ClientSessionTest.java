/*
 * Points the app's backend at a local port with nothing listening, saves the profile and checks
 * that the failed request ends in the net_disconected toast. The host override is a system
 * property, so @After clears it to keep later tests on their normal backend.
 */
package com.telnonix.english.cet6.frame.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.UserModifyInfoActivity;
import com.telnonix.english.cet6.service.HostMapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** A request the backend refuses reaches the profile screen's network-error callback. */
@RunWith(RobolectricTestRunner.class)
public class ClientSessionTest {

    @After
    public void clear() {
        System.clearProperty(HostMapper.PROPERTY);
    }

    @Test
    public void refusedProfileSaveShowsNetworkError() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves a port with no
        // listener, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(HostMapper.PROPERTY, "http://127.0.0.1:" + closedPort);
        UserModifyInfoActivity activity = Robolectric.setupActivity(UserModifyInfoActivity.class);
        ((EditText) activity.findViewById(R.id.et_username)).setText("LiMing");

        activity.findViewById(R.id.tv_tijiao).performClick();

        String expected = activity.getString(R.string.net_disconected);
        // Polls for at most 500 × 10 ms, about five seconds, idling the main looper each round so
        // the error callback posted from the network thread can run and show its toast.
        for (int i = 0; i < 500 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
