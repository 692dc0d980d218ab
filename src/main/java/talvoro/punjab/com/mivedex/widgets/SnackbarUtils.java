package talvoro.punjab.com.mivedex.widgets;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;

/**
 * A short snackbar at the foot of a screen's coordinator layout.
 */
public final class SnackbarUtils {
    private SnackbarUtils() {
    }

    public static void show(Activity activity, String message, CoordinatorLayout layout) {
        if (layout != null && !activity.isFinishing()) {
            Snackbar.make(layout, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
