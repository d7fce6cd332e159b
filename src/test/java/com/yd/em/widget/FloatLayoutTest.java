/*
 * Checks dragging, snapping to an edge and tapping for EmFloatLayout and YdFloatLayout, using
 * synthetic touches. Each layout is 200 by 200 inside a 1080 by 1920 parent. drag presses at (50,
 * 50), moves, lifts, then advances the clock 300 ms so any snap movement finishes before positions
 * are read.
 */
package com.yd.em.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.base.widget.YdFloatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatLayoutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Puts the layout (200 x 200) in a 1080 x 1920 parent and lays both out twice so the sizes are known. */
    private void place(ViewGroup layout) {
        FrameLayout parent = new FrameLayout(app);
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        for (int i = 0; i < 2; i++) {
            layout.requestLayout();
            parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 1080, 1920);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void drag(View view, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void emFloatLayoutDragsSnapsToTheNearerEdgeAndTapsClick() {
        EmFloatLayout layout = new EmFloatLayout(app);
        place(layout);
        drag(layout, 650, 800);
        // The drag moves 600 right; the centre at 700 lies past the parent's middle at 540, so the
        // layout snaps to the right edge, 1080 - 200 = 880. EmFloatLayout ends at y 550, 200 px
        // above YdFloatLayout after the same drag.
        assertEquals(880f, layout.getX(), 0.5f);
        assertEquals(550f, layout.getY(), 0.5f);
        // A drag toward the left half snaps it to x 0.
        drag(layout, 300, 800);
        assertEquals(0f, layout.getX(), 0.5f);

        boolean[] clicked = new boolean[1];
        layout.setOnClickListener(v -> clicked[0] = true);
        // A 5 px move still counts as a tap, so the click listener fires.
        drag(layout, 55, 55);
        assertTrue(clicked[0]);
    }

    @Test
    public void ydFloatLayoutDragsAndSnapsToTheNearerEdge() {
        YdFloatLayout layout = new YdFloatLayout(app);
        place(layout);
        drag(layout, 650, 800);
        assertEquals(880f, layout.getX(), 0.5f);
        // y follows the 750 px vertical move exactly: 0 + 750.
        assertEquals(750f, layout.getY(), 0.5f);
        // A drag far past the parent is held inside it, at x 1080 - 200 = 880 and y 1920 - 200 =
        // 1720.
        drag(layout, 5000, 5000);
        assertEquals(880f, layout.getX(), 0.5f);
        assertEquals(1720f, layout.getY(), 0.5f);
    }

    @Test
    public void ydFloatLayoutKeepsItsFallbackSizeOnTheFirstPass() {
        YdFloatLayout layout = new YdFloatLayout(app);
        FrameLayout parent = new FrameLayout(app);
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        // Unlike place, this runs only one measure and layout pass, yet the drag must end where it
        // does after two.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1080, 1920);
        drag(layout, 650, 800);
        assertEquals(880f, layout.getX(), 0.5f);
        assertEquals(750f, layout.getY(), 0.5f);
    }
}
