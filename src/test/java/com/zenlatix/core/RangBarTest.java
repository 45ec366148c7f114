/*
 * Before each test a fresh bar is built, measured and laid out at 1000 by 100 pixels so that its
 * tick positions are fixed. A listener records every index pair the bar reports. The tests set
 * indices both directly and through synthetic touch events, placing each tick with a 24 dp margin
 * at either end.
 */
package com.zenlatix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.zenlatix.ihm.utils.ZenlatixRangeBar;
import com.zenlatix.ihm.utils.range_bar_utils.RangBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The criteria screens' range bars: thumbs over tick indices, moved by the screen and by a drag,
 * reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RangBarTest {

    private ZenlatixRangeBar bar;
    /**
     * Every reported pair in order; its last entry is the bar's latest state.
     */
    private final List<int[]> heard = new ArrayList<>();

    @Before
    public void setUp() {
        bar = new ZenlatixRangeBar(RuntimeEnvironment.getApplication());
        bar.setOnRangeBarChangeListener(new RangBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangBar rangBar, int left, int right) {
                heard.add(new int[]{left, right});
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
    }

    @Test
    public void indicesAreSetAfterTheTickCountAndHeard() {
        // What initRangeBar does for a surface of 20..80 on 0..100.
        bar.setTickCount(101);
        // Indices run from 0 to tickCount - 1, so with 101 ticks both 20 and 80 are in range.
        bar.setThumbIndices(20, 80);
        assertEquals(20, bar.getLeftIndex());
        assertEquals(80, bar.getRightIndex());
        int[] last = heard.get(heard.size() - 1);
        assertEquals(20, last[0]);
        assertEquals(80, last[1]);

        // A new tick count puts the thumbs back at both ends.
        bar.setTickCount(11);
        assertEquals(0, bar.getLeftIndex());
        // With 11 ticks the right end is index 10.
        assertEquals(10, bar.getRightIndex());

        try {
            // 11 is one past the last index, which is 10.
            bar.setThumbIndices(0, 11);
            fail("index past the last tick");
        } catch (IllegalArgumentException expected) {
        }
        try {
            bar.setThumbIndices(6, 5);
            fail("left above right");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void dragMovesTheNearestThumbToATickWithoutCrossing() {
        bar.setTickCount(11);
        bar.setThumbIndices(2, 8);
        float y = 50;
        // Pressing on the right thumb's tick is what selects that thumb.
        float right = tickX(8);
        heard.clear();

        touch(MotionEvent.ACTION_DOWN, right, y);
        touch(MotionEvent.ACTION_MOVE, right - 100, y);
        // The drag passes through an intermediate point and ends 10 pixels right of tick 5. Ticks
        // are about 95 pixels apart at density 1, so the nearest tick is 5, not 6.
        touch(MotionEvent.ACTION_MOVE, tickX(5) + 10, y);
        touch(MotionEvent.ACTION_UP, tickX(5) + 10, y);
        assertEquals(2, bar.getLeftIndex());
        assertEquals(5, bar.getRightIndex());
        int[] last = heard.get(heard.size() - 1);
        assertEquals(5, last[1]);

        // The left thumb dragged far right stops on the right thumb.
        touch(MotionEvent.ACTION_DOWN, tickX(2), y);
        // x 990 lies past the last tick, and the left thumb is held at the right thumb's index, 5.
        touch(MotionEvent.ACTION_MOVE, 990, y);
        touch(MotionEvent.ACTION_UP, 990, y);
        assertEquals(5, bar.getLeftIndex());
        assertEquals(5, bar.getRightIndex());
        assertTrue(bar.getLeftIndex() <= bar.getRightIndex());
    }

    /** x of a tick, from the two ends' positions the bar reports through the ends' indices. */
    private float tickX(int index) {
        // At density 1 the margin is 24 px and ticks are (1000 - 48) / 10 = 95.2 px apart. Tick 5
        // therefore sits at 24 + 476 = 500.
        float density = bar.getResources().getDisplayMetrics().density;
        float margin = 24 * density;
        return margin + (1000 - 2 * margin) * index / 10f;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The event and down times are both now; the trailing 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        bar.onTouchEvent(event);
        // Recycled once delivered, which returns the event to the pool obtain draws from.
        event.recycle();
    }
}
