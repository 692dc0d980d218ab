/*
 * Stand-in for the comScore 3.x statics (com.comscore.analytics.comScore, com.comscore.utils),
 * which the served comScore 6 no longer holds. Own code written from the callers; an analytics
 * service, so it sends nothing: it keeps the settings made on it.
 */
package com.comscore.analytics;

import android.content.Context;

import com.comscore.utils.TransmissionMode;

import java.util.UUID;

public final class comScore {
    private static Context appContext;
    private static String customerC2;
    private static String publisherSecret;
    private static String appName;
    private static boolean secure;
    private static boolean keepAlive;
    private static TransmissionMode liveMode = TransmissionMode.DEFAULT;
    private static TransmissionMode offlineMode = TransmissionMode.DEFAULT;
    private static final String visitorId = UUID.randomUUID().toString();

    private comScore() {
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    public static void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    /**
     * Starts no session: there is no measurement service to report to.
     */
    public static void start() {
    }

    public static void setSecure(boolean value) {
        secure = value;
    }

    public static String getGenesis() {
        return visitorId;
    }

    public static String getVisitorID() {
        return visitorId;
    }

    public static void allowLiveTransmission(TransmissionMode mode) {
        liveMode = mode;
    }

    public static void allowOfflineTransmission(TransmissionMode mode) {
        offlineMode = mode;
    }

    public static void setKeepAliveEnabled(boolean enabled) {
        keepAlive = enabled;
    }

    public static TransmissionMode getLiveTransmissionMode() {
        return liveMode;
    }
}
