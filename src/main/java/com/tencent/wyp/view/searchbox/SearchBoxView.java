/*
 * EditText set up as a single-line field whose keyboard action is search. Pressing that key hides
 * the soft keyboard and consumes the event, while other editor actions keep their default
 * handling.
 */
package com.tencent.wyp.view.searchbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * One-line search field: the keyboard shows a search key, which closes the keyboard (the
 * screens search as the text changes).
 */
public class SearchBoxView extends EditText {

    public SearchBoxView(Context context) {
        this(context, null);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the standard EditText look when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In single-line mode Enter does not insert a newline, so the keyboard offers the search
        // action.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }
}
