/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvevel.colombia.android.internal.ColombiaException;

public final class Colombia {
    private Colombia() {
    }

    /**
     * Nothing to set up: no ad server is reached.
     */
    public static void initialize(Context context) {
    }

    /**
     * Answers each placement of the request, on the main thread, with onItemRequestFailed.
     */
    public static void getNativeAds(ColombiaAdRequest request) throws ColombiaException {
        Handler handler = new Handler(Looper.getMainLooper());
        for (PublisherAdRequest placement : request.getPlacements()) {
            handler.post(() -> placement.getListener().onItemRequestFailed(request, new ColombiaException("No ad")));
        }
    }

    /**
     * No user data is collected or sent, so there is nothing to opt out of.
     */
    public static void optOut(boolean optOut) {
    }
}
