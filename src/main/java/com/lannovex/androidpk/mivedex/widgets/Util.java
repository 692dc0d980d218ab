package com.lannovex.androidpk.mivedex.widgets;

import android.util.Log;

/**
 * Request logging and the content types that screens report to analytics.
 */
public class Util {
    public static final String NEWSTYPE = "News";
    public static final String PHOTOTYPE = "Photo";
    public static final String VIDEOTYPE = "Video";

    public static void log(String message) {
        Log.d("NetUtils", message);
    }
}
