/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which Maven Central does not
 * serve. Own code written from the callers: a push service that cannot be reached here, so
 * registration fails as it does offline.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
