/*
 * Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob) of Google Mobile
 * Ads, which Maven Central does not serve together with the API the app calls. The app names it only
 * as the key of network extras; no ad network is reached.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
