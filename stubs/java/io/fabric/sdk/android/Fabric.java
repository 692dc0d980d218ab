/*
 * Stand-in for Fabric and Crashlytics (io.fabric.sdk.android, com.crashlytics.android), which
 * Maven Central does not serve. Own code written from the callers; a crash-reporting service, so
 * it reports nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
