/*
 * Drives a PtrRefresh pull-to-refresh layout with synthetic touch events. setUp adds one content
 * view and a PtrHandler that answers with the canRefresh field and counts onRefreshBegin. It also
 * adds a UI handler that counts onUIReset, then idles the looper so the first layout happens. Each
 * test pulls by a multiple of the header height and advances the main looper's clock so the scroll
 * animations finish. It then reads content.getTop(), which is how far the content sits below the
 * top.
 */
package com.tencent.wyp.view.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wyp.view.ptr.PtrFrameLayout;
import com.tencent.wyp.view.ptr.PtrHandler;
import com.tencent.wyp.view.ptr.PtrUIHandler;
import com.tencent.wyp.view.ptr.indicator.PtrIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PtrRefreshTest {

    private PtrRefresh ptr;
    private View content;
    /**
     * Read each time the layout asks, so every test sets it before pulling.
     */
    private boolean canRefresh;
    private int refreshBegins;
    private int resets;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ptr = new PtrRefresh(activity);
        content = new View(activity);
        ptr.addView(content, new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View c, View header) {
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshBegins++;
            }
        });
        activity.setContentView(ptr);
        ptr.addPtrUIHandler(new PtrUIHandler() {
            public void onUIReset(PtrFrameLayout frame) { resets++; }
            public void onUIRefreshPrepare(PtrFrameLayout frame) { }
            public void onUIRefreshBegin(PtrFrameLayout frame) { }
            public void onUIRefreshComplete(PtrFrameLayout frame) { }
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           PtrIndicator indicator) { }
        });
        // Runs the pending layout, so the header has a height before any test measures it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The test adds only the content view, so any other child is the header that PtrRefresh added
     * itself.
     */
    private int headerHeight() {
        for (int i = 0; i < ptr.getChildCount(); i++) {
            if (ptr.getChildAt(i) != content) {
                return ptr.getChildAt(i).getHeight();
            }
        }
        throw new AssertionError("no header");
    }

    /** Drags the finger down by the given distance in steps, then lifts it. */
    private void pull(int distance) {
        long down = SystemClock.uptimeMillis();
        float x = 100, y = 100;
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves in 10 px steps up to the distance; for a distance of 25, MOVEs go to 10 and 20 and
        // UP lands at 25, and a distance under 10 sends no MOVE at all.
        for (int moved = 10; moved <= distance; moved += 10) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + moved, MotionEvent.ACTION_MOVE, x, y + moved, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down + distance + 10, MotionEvent.ACTION_UP, x, y + distance, 0));
    }

    @Test
    public void pullPastHeaderRefreshesAndCompleteClosesIt() {
        canRefresh = true;
        int header = headerHeight();
        assertTrue(header > 0);

        // Three header heights is well past the header, so the release should start a refresh.
        pull(header * 3);

        assertEquals(1, refreshBegins);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // During refresh the content settles one header height down, leaving the header visible.
        assertEquals(header, content.getTop());

        ptr.refreshComplete();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, content.getTop());
        // Exactly one reset, reached only after refreshComplete and the closing animation.
        assertEquals(1, resets);
    }

    @Test
    public void pullRefusedByHandlerDoesNothing() {
        canRefresh = false;

        // The same long pull as the refresh test; only the handler's answer differs.
        pull(headerHeight() * 3);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, refreshBegins);
        assertEquals(0, content.getTop());
    }

    @Test
    public void releaseShortOfHeaderClosesWithoutRefresh() {
        canRefresh = true;

        // Half the header is short of the refresh point, so the release only scrolls back.
        pull(headerHeight() / 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, refreshBegins);
        assertEquals(0, content.getTop());
        // Reset fires even though no refresh began, because the layout returned to its start.
        assertEquals(1, resets);
    }
}
