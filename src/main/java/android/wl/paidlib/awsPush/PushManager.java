/*
 * Keeps one process-wide PushManager, created on the first init() call, that owns the PushClient
 * used to register this device for push.
 */
package android.wl.paidlib.awsPush;

import android.content.Context;

/**
 * Holds the one push client of the process.
 */
public class PushManager {

    private static PushManager sInstance;

    private final PushClient client;

    private PushManager(Context context) {
        client = new PushClient(context);
    }

    public static void init(Context context) {
        // Only the first init() creates the instance, so a later context is ignored. getInstance()
        // returns null until init() has run.
        if (sInstance == null) {
            sInstance = new PushManager(context);
        }
    }

    public static PushManager getInstance() {
        return sInstance;
    }

    public PushClient getClient() {
        return client;
    }
}
