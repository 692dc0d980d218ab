/*
 * Stand-in for Google Tag Manager (com.google.android.gms.tagmanager), which Maven Central does
 * not serve. Own code written from the callers: an analytics service, so it sends nothing; the
 * data layer keeps what is pushed to it.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {
    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
