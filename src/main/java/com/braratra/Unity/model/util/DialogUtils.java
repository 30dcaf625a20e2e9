/*
 * Keeps at most one loading ProgressDialog in a static field. Showing a new one first dismisses
 * the previous one, and dismissing clears the field.
 */
package com.braratra.Unity.model.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The single loading dialog.
 */
public class DialogUtils {

    private static ProgressDialog progressDialog;

    public static void showWithStatus(Context context) {
        showWithStatus(context, "加载中...");
    }

    public static void showWithStatus(Context context, String status) {
        disMissDialog();
        // A finishing activity cannot take a new window, so nothing is shown; the old dialog is
        // already gone either way.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(status);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void disMissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window of its activity is already gone.
            }
        }
        progressDialog = null;
    }
}
