/*
 * Shows a message as a short-length toast on the given context.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
