package com.android.viewerlib.utility;

import android.util.Log;

/**
 * The viewer's log: each call goes to android.util.Log under the given tag, or under "viewerlib"
 * when only a message is given.
 */
public class MyLog {
    private static final String TAG = "viewerlib";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
