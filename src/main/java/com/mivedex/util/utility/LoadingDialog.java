/*
 * Keeps one static progress dialog shared by all callers; showLoadingDialog opens it and
 * cancelLoading closes it.
 */
package com.mivedex.util.utility;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String text) {
        // Builds a dialog only when none is visible, so repeated calls neither stack dialogs nor
        // update the message.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(text);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelLoading() {
        // Does nothing before any dialog is shown or once it is closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
