package talvoro.punjab.com.mivedex.utils;

import android.widget.TextView;

/**
 * Styles a list row's text in the app's font.
 */
public final class TextViewStyler {
    private TextViewStyler() {
    }

    public static void apply(TextView view) {
        FontApplier.apply(view);
    }
}
