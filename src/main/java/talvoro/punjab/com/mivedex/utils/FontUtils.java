package talvoro.punjab.com.mivedex.utils;

import android.app.Activity;
import android.widget.TextView;

/**
 * The font setters under the names the video screens use.
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static void applyFont(TextView view) {
        FontApplier.apply(view);
    }

    public static void applyActivityFont(Activity activity) {
        FontApplier.apply(activity);
    }
}
