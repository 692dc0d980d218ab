/*
 * Shows a message in an alert dialog with a single OK button. Every public entry point passes its
 * title, or none, to one private builder. No dialog is built while the activity is finishing.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * A message in a dialog with an OK button; none is shown over a closing screen.
 */
public final class MessageDialogs {
    private MessageDialogs() {
    }

    private static void show(Activity activity, String title, String message) {
        // While the activity is finishing, the message is dropped, with no dialog and no error.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new ErrorDialogFirstListener()).show();
        }
    }

    public static void show(Activity activity, String message) {
        show(activity, null, message);
    }

    public static void showMessage(Activity activity, String message) {
        show(activity, null, message);
    }

    public static void showError(Activity activity, String message) {
        show(activity, "Error", message);
    }

    public static void showSuccess(Activity activity, String message) {
        show(activity, "Success", message);
    }
}
