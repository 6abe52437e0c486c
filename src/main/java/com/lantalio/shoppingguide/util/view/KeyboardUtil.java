package com.lantalio.shoppingguide.util.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    /**
     * Shows the soft keyboard for the view when it is hidden, hides it when it is shown.
     */
    public static void toggleSoftInput(View view, int flags) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(flags, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
