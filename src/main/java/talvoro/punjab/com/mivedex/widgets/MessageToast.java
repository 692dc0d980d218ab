package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;

/**
 * The short toast under the name the section list uses.
 */
public final class MessageToast {
    private MessageToast() {
    }

    public static void show(Context context, String message) {
        ToastHelper.show(context, message);
    }
}
