package com.android.viewerlib.utility;

import android.content.Context;

import com.android.viewerlib.Viewerlib;

/**
 * Page and event tracking under the analytics ids set on Viewerlib. No analytics service is
 * reached: each hit is logged.
 */
public class Analytics2 {
    private static boolean ready;

    public static void init(Context context) {
        ready = Viewerlib.getInstance().getClientAnalyticsId() != null || Viewerlib.getInstance().getMasterAnalyticsId() != null;
    }

    public static void track(String hit) {
        if (ready) {
            MyLog.i("Analytics2", hit);
        }
    }
}
