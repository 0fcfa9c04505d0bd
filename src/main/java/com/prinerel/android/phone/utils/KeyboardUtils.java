/*
 * Hides the soft keyboard through the InputMethodManager for one view's window. The Activity
 * overload finds a view in the activity's window and passes it on to the View overload.
 */
package com.prinerel.android.phone.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard.
 */
public class KeyboardUtils {

    /**
     * Hides the keyboard that the view's window shows.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The service is looked up through the view's own context, so callers need no separate
        // Context.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard that the activity shows, whichever of its views has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // When no view has the focus, the decor view still belongs to the activity's window, so it
        // carries the same window token.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }
}
