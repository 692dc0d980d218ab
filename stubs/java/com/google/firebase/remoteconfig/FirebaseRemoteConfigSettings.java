/*
 * Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which Maven Central does
 * not serve in a version that fits the served firebase-messaging 20. Own code written from the
 * callers: the defaults XML resource is parsed for real; a fetch completes with no remote values,
 * so every getter answers from the defaults.
 */
package com.google.firebase.remoteconfig;

/**
 * Fetch settings; the app sets none, and there is no server to fetch from.
 */
public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
