/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;

/**
 * Groups the requests of one screen or row. No ad is ever shown, so there is nothing to reset or
 * destroy.
 */
public final class ColombiaAdManager {

    public enum ITEM_TYPE {
        CONTENT,
        APP,
        VIDEO
    }

    private ColombiaAdManager() {
    }

    public static ColombiaAdManager create(Context context) {
        return new ColombiaAdManager();
    }

    public void reset() {
    }

    public void destroy() {
    }
}
