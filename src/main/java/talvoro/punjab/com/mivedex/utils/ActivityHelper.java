package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Formatting for the story screens, and the story screen's links to its related stories.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * The feeds give dates ready to show; a missing one shows as nothing.
     */
    public static String formatDate(String date) {
        return date == null ? "" : date;
    }

    /**
     * Makes a scheme-less link ("//host/path" or "host/path") a web address.
     */
    public static String formatUrl(String url) {
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return url.startsWith("http") ? url : "http://" + url;
    }

    /**
     * The text shared for an image: its address.
     */
    public static String buildShareText(String imageUrl) {
        return formatUrl(imageUrl);
    }

    /**
     * A related story's row opens it in the story screen (its position in the view's tag); the
     * "more" link lists them all.
     */
    public static void bindRelated(Context context, View row, View more, ArrayList related) {
        row.setOnClickListener(new RelatedNewsClickListener(context, related));
        more.setOnClickListener(new RelatedMoreClickListener(context, related));
    }
}
