/*
 * Hides the soft keyboard using the window token of the activity's decor view; the context passed
 * must be an Activity, because it is cast to one.
 */
package com.tencent.wyp.emoji.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    /**
     * Closes the soft keyboard of the given activity's window.
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }
}
