package com.telnonix.english.cet6.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The banner carousel's auto flow turns page by page and scrolls back from the last page to the first. */
@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {
    private static final List<Integer> COLOURS = Arrays.asList(0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00);

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void autoFlowShowsAPageInEveryFrameUpToTheWrapToTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewFlow flow = new ViewFlow(activity);
        flow.setmSideBuffer(1);
        flow.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COLOURS.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View page = new View(parent.getContext());
                page.setBackgroundColor(COLOURS.get(position));
                return page;
            }
        });
        flow.startAutoFlowTimer();
        long start = SystemClock.uptimeMillis();
        activity.setContentView(flow);
        shadowOf(Looper.getMainLooper()).idle();

        // Turns at 3, 6 and 9 s, then at 12 s the scroll from the last page back to the first (2.2 s for
        // three pages): a display's frames until that scroll has ended.
        View window = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        flow.getLocationInWindow(at);
        while (SystemClock.uptimeMillis() < start + 14600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(new Canvas(frame));
            for (int x = at[0] + 1; x < at[0] + flow.getWidth(); x += flow.getWidth() / 4) {
                int shown = frame.getPixel(x, at[1] + flow.getHeight() / 2);
                long time = SystemClock.uptimeMillis() - start;
                assertTrue("blank at " + time + " ms, x " + x, COLOURS.contains(shown));
            }
        }
        assertEquals(0, flow.getScrollX());
        // Once the scroll has ended only the first page and its neighbour are kept.
        assertEquals(2, flow.getChildCount());
    }
}
