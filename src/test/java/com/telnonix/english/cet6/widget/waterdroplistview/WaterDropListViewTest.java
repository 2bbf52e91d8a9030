/*
 * Drives a WaterDropListView that holds two items through simulated vertical drags and counts the
 * onRefresh and onLoadMore calls its listener receives. Load-more is enabled before the first
 * drag. The assertions require that a second pull-up made before stopLoadMore adds no load.
 */
package com.telnonix.english.cet6.widget.waterdroplistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling up at the end of the list loads more once until stopLoadMore; pulling down at the top refreshes. */
@RunWith(RobolectricTestRunner.class)
public class WaterDropListViewTest {
    private int refreshes, loads;

    /**
     * Sends a down, ten evenly spaced moves 10 ms apart, and an up at 200 ms; from 400 to 100, the
     * first move lands at 370. Idling the main looper afterwards runs whatever the list posted in
     * response.
     */
    private static void drag(WaterDropListView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpAtEndLoadsMoreAndPullDownRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterDropListView list = new WaterDropListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setWaterDropListViewListener(new WaterDropListView.IWaterDropListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setPullLoadEnable(true);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // The drag moves upward from y 400 to 100, a pull-up while both rows and the list's end
        // are shown.
        drag(list, 400, 100);
        assertEquals(1, loads);
        drag(list, 400, 100);
        assertEquals(1, loads);
        list.stopLoadMore();
        drag(list, 400, 100);
        assertEquals(2, loads);

        // Dragging downward from 50 to 450 is a pull-down at the top. It must call onRefresh once
        // and leave the first row at position 0.
        drag(list, 50, 450);
        assertEquals(1, refreshes);
        assertEquals(0, list.getFirstVisiblePosition());
    }
}
