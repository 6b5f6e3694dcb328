/*
 * Extends LinkMovementMethod with long presses on LongClickableSpan. ACTION_DOWN on such a span
 * posts a LongPress after the system long-press timeout. Moving off that span, lifting the finger
 * or a cancel removes it. If it runs first, it calls the span's onLongClick and sets mLongPressed.
 * The following ACTION_UP then returns without calling super, so no click fires. All other
 * handling, including taps on spans, goes to super.
 */
package com.tencent.wyp.utils.base.trends;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A LinkMovementMethod that also knows long presses: holding a LongClickableSpan for the long-press
 * time calls its onLongClick, and the finger lifting afterwards then clicks nothing. Taps on any
 * span click as before.
 */
public class MyLinkMovementMethod extends LinkMovementMethod {

    /**
     * The LongPress waiting to run, or null; the same object is passed to removeCallbacks.
     */
    private LongPress mPendingLongPress;
    /**
     * Set when the long press has fired, and read and cleared by the next ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean mLongPressed;

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                // Clears any press left over from an earlier gesture before a new one can be
                // scheduled.
                cancelLongPress(widget);
                LongClickableSpan span = spanAt(widget, buffer, event);
                if (span != null) {
                    mPendingLongPress = new LongPress(widget, span);
                    widget.postDelayed(mPendingLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving onto another span or onto plain text cancels. Moving within the same span
                // keeps the timer.
                if (mPendingLongPress != null && spanAt(widget, buffer, event) != mPendingLongPress.span) {
                    cancelLongPress(widget);
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPress(widget);
                if (mLongPressed) {
                    mLongPressed = false;
                    // Skipping super here keeps LinkMovementMethod from firing the span's click
                    // after a long press.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress(widget);
                mLongPressed = false;
                break;
        }
        // Reached for every event that was not a finished long press, so taps and selection work
        // as in LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void cancelLongPress(TextView widget) {
        if (mPendingLongPress != null) {
            widget.removeCallbacks(mPendingLongPress);
            mPendingLongPress = null;
        }
    }

    private static LongClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Touch coordinates are relative to the view; removing padding and adding the scroll
        // offset puts them in layout coordinates.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal returns the nearest character offset, so a touch past the end of
        // a line maps to its last character.
        int offset = layout.getOffsetForHorizontal(line, x);
        LongClickableSpan[] spans = buffer.getSpans(offset, offset, LongClickableSpan.class);
        // When spans overlap at the offset, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }

    private class LongPress implements Runnable {
        final TextView widget;
        final LongClickableSpan span;

        LongPress(TextView widget, LongClickableSpan span) {
            this.widget = widget;
            this.span = span;
        }

        @Override
        public void run() {
            // Cleared first so a later cancel does not try to remove a runnable that has already
            // run.
            mPendingLongPress = null;
            mLongPressed = true;
            span.onLongClick(widget);
        }
    }
}
