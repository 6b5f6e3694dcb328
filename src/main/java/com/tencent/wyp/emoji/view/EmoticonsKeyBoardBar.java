package com.tencent.wyp.emoji.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wyp.R;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.EmoticonsKeyboardBuilder;

/**
 * The emoticon keyboard for an input that lives elsewhere on the screen (setEtchat): a bar with
 * the emoticon and function buttons over a panel (ly_foot_func) that shows either the emoticon
 * pages or a view given to add(). Emoticons go into the input as their "[e]name[/e]" tags.
 * <p>
 * The listener hears of the input area's height: the soft keyboard opening or closing, and the
 * panel being shown, each as KEYBOARD_STATE_FUNC with the height (0 when the keyboard closed).
 * When the panel replaces an open soft keyboard, isFuncInput is set first, so that the listener
 * can tell the keyboard's closing from the user closing it.
 */
public class EmoticonsKeyBoardBar extends LinearLayout implements IView {

    public interface KeyBoardBarViewListener {
        void OnKeyBoardStateChange(int state, int height);

        void OnSendBtnClick(String msg);

        void OnVideoBtnClick();

        void OnMultimediaBtnClick();
    }

    public static final int KEYBOARD_STATE_FUNC = 102;

    /** Set when the panel replaced an open soft keyboard; the listener clears it. */
    public boolean isFuncInput;

    public View ly_foot_func;

    protected KeyBoardBarViewListener mListener;
    private EditText mEditText;
    private final EmoticonsPageView mPageView;
    private final EmoticonsToolBarView mToolBarView;
    private final ViewGroup mFootFunc;
    private int mKeyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener mKeyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            // less than a quarter of the window is a navigation bar, not a keyboard
            if (height < root.getHeight() / 4) {
                height = 0;
            }
            if ((height == 0) != (mKeyboardHeight == 0)) {
                mKeyboardHeight = height;
                if (height > 0) {
                    mFootFunc.setVisibility(GONE);
                }
                notifyStateChange(KEYBOARD_STATE_FUNC, height);
            }
        }
    };

    public EmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_keyboardbar);
    }

    protected EmoticonsKeyBoardBar(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mPageView = (EmoticonsPageView) findViewById(R.id.view_epv);
        mToolBarView = (EmoticonsToolBarView) findViewById(R.id.view_etv);
        mFootFunc = (ViewGroup) findViewById(R.id.ly_foot_func);
        ly_foot_func = mFootFunc;
        mPageView.addIViewListener(this);
        mToolBarView.addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int position) {
                mPageView.showEmoticonSet(position);
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFootFunc.getVisibility() == VISIBLE && mFootFunc.getChildAt(0).getVisibility() == VISIBLE) {
                    hideFaceView();
                    openSoftKeyboard();
                } else {
                    show(0);
                }
            }
        });
        findViewById(R.id.btn_multimedia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(1);
                if (mListener != null) {
                    mListener.OnMultimediaBtnClick();
                }
            }
        });
    }

    public void setEtchat(EditText editText) {
        mEditText = editText;
    }

    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        mPageView.setEmoticonSets(builder.getEmoticonSetList());
        mToolBarView.setEmoticonSets(builder.getEmoticonSetList());
    }

    public EmoticonsPageView getEmoticonsPageView() {
        return mPageView;
    }

    public EmoticonsToolBarView getEmoticonsToolBarView() {
        return mToolBarView;
    }

    public void setOnKeyBoardBarViewListener(KeyBoardBarViewListener listener) {
        mListener = listener;
    }

    /**
     * Adds a view to the panel, after the emoticon pages (so the first one added is shown by
     * show(1)).
     */
    public void add(View view) {
        mFootFunc.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Opens the panel on its child at position (0: the emoticon pages, then the added views in
     * order), closing the soft keyboard if it is open.
     */
    public void show(int position) {
        if (mKeyboardHeight > 0) {
            isFuncInput = true;
            closeSoftKeyboard();
        }
        for (int i = 0; i < mFootFunc.getChildCount(); i++) {
            mFootFunc.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        mFootFunc.setVisibility(VISIBLE);
        notifyStateChange(KEYBOARD_STATE_FUNC, mFootFunc.getLayoutParams().height);
    }

    /**
     * Closes the panel, whatever it shows.
     */
    public void hideAutoView() {
        mFootFunc.setVisibility(GONE);
    }

    /**
     * Closes the panel if it shows the emoticon pages.
     */
    public void hideFaceView() {
        if (mFootFunc.getChildAt(0).getVisibility() == VISIBLE) {
            hideAutoView();
        }
    }

    @Override
    public void onItemClick(EmoticonBean bean) {
        if (bean.getEventType() == EmoticonBean.FACE_TYPE_DEL) {
            deleteBeforeCursor(mEditText);
        } else if (bean.getEventType() == EmoticonBean.FACE_TYPE_NOMAL) {
            int start = Math.max(mEditText.getSelectionStart(), 0);
            int end = Math.max(mEditText.getSelectionEnd(), 0);
            mEditText.getText().replace(Math.min(start, end), Math.max(start, end), bean.getContent());
        }
    }

    @Override
    public void onItemDisplay(EmoticonBean bean) {
    }

    @Override
    public void onPageChangeTo(int position) {
    }

    /**
     * Removes what stands before the cursor: a whole emoticon tag, or else one character.
     */
    static void deleteBeforeCursor(EditText editText) {
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        String before = text.subSequence(0, end).toString();
        if (before.endsWith("[/e]")) {
            int open = before.lastIndexOf("[e]");
            if (open >= 0 && before.indexOf('[', open + 3) == end - 4) {
                start = open;
            }
        } else if (Character.isLowSurrogate(before.charAt(start)) && start > 0) {
            start--;
        }
        text.delete(start, end);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardWatcher);
        super.onDetachedFromWindow();
    }

    private void notifyStateChange(int state, int height) {
        if (mListener != null) {
            mListener.OnKeyBoardStateChange(state, height);
        }
    }

    protected void openSoftKeyboard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
