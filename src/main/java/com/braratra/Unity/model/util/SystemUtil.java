package com.braratra.Unity.model.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtil {

    /**
     * Hides the soft keyboard; view is the focused view and may be null.
     */
    public static void hide_keyboard_from(Context context, View view) {
        if (view == null) {
            view = new View(context);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
