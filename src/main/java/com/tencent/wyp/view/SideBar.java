/*
 * Turns a vertical strip into a letter picker: onDraw splits the padded height into one equal slot
 * per letter, and onTouchEvent maps a touch's Y back to a slot with the same arithmetic, so the
 * drawn letters and the touch areas line up. The chosen index mChoose is the state the two methods
 * share. A touch sets it, and on each change it fires the listener and fills the popup TextView.
 * Drawing highlights that letter, and lifting or cancelling clears it and hides the popup.
 */
package com.tencent.wyp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of index letters beside an alphabetical list. Touching or sliding over it reports
 * the upper-case letter under the finger and shows it large in the given TextView.
 */
public class SideBar extends View {

    /**
     * The default set is 26 letters plus "#", which makes 27 slots.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /** City names' pinyin never starts with I, U or V, and every city has a letter. */
    private static final String[] CITY_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    /**
     * Set by setCitySideBar. Both onDraw and onTouchEvent divide the height by its length, so
     * switching sets changes the slot size.
     */
    private String[] mLetters = LETTERS;
    /**
     * The index of the letter under the finger, or -1 when there is none. onTouchEvent compares
     * against it so that the listener fires once per letter change, not once per move event.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True: the letters of a city list (no I, U, V and no "#"); false: A to Z and "#".
     */
    public void setCitySideBar(boolean isCity) {
        // invalidate redraws the strip with the new slot count.
        mLetters = isCity ? CITY_LETTERS : LETTERS;
        invalidate();
    }

    /**
     * The popup is optional. Pass null for no popup; otherwise it is shown on each letter change
     * and made invisible on release.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // For example, 540 px of height with no padding and 27 letters gives 20 px per slot.
        float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.length;
        // The text size is the smaller of 80% of the slot and 60% of the width, so letters fit
        // both ways. With a 20 px slot and a 40 px width that is min(16, 24) = 16.
        mPaint.setTextSize(Math.min(slot * 0.8f, width * 0.6f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.length; i++) {
            // The chosen letter is drawn in blue and the others in grey.
            mPaint.setColor(i == mChoose ? Color.rgb(0x33, 0x99, 0xFF) : Color.rgb(0x66, 0x66, 0x66));
            float centerY = getPaddingTop() + slot * i + slot / 2;
            // ascent is negative and descent is positive, so subtracting their half-sum from the
            // slot centre gives the baseline that centres the glyphs on centerY.
            canvas.drawText(mLetters[i], width / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float slot = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mLetters.length;
                // This is the same slot arithmetic as onDraw. For example, y = 65 with 20 px slots
                // gives index 3, which is "D" in the default set.
                int index = (int) ((event.getY() - getPaddingTop()) / slot);
                // Clamping lets a finger that slides above or below the strip still pick the first
                // or last letter, instead of indexing outside the array.
                index = Math.max(0, Math.min(mLetters.length - 1, index));
                // The strip stays darkened while a touch is on it. Up and cancel make it
                // transparent again.
                setBackgroundColor(0x22000000);
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Consuming every event, including the down, keeps the rest of the gesture coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 means the next touch fires the listener again, even on the same
                // letter.
                mChoose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
