/*
 * Hides or shows the soft keyboard through the system InputMethodManager, and the extra hide and
 * show methods only forward to these two. Hiding needs just the activity, while showing also needs
 * the EditText that is to take focus. Both return quietly when given null input.
 */
package com.selberix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils2 {

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        // The window token of whichever view has focus is used. With nothing focused, the decor
        // view's token stands in, so the call still targets this activity's window.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) return;
        // The input method only shows for a view that holds focus, so the EditText is made
        // focusable and given focus first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Activity activity, EditText editText) {
        showKeyboard(activity, editText);
    }

    public static void showSoftKeyboard(Activity activity, EditText editText) {
        showKeyboard(activity, editText);
    }
}
