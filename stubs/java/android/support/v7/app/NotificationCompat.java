/*
 * Stand-in for appcompat's android.support.v7.app.NotificationCompat, removed in release 26 (the
 * served 28.0.0 lacks it). Own code written from the callers: its Builder and MediaStyle are the
 * support-compat and media-compat ones that replaced it.
 */
package android.support.v7.app;

import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {
        public Builder(Context context) {
            super(context);
        }
    }

    public static class MediaStyle extends android.support.v4.media.app.NotificationCompat.MediaStyle {
    }
}
