/*
 * Logs Firebase Analytics events for content views, shares and searches. Each static method
 * fetches the analytics instance from the given context, fills a Bundle with string parameters and
 * logs one event, keeping no state between calls.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseHelper {


    /**
     * Logs select_content with url as the item id, while articleUrl fills both the item name and
     * the content type parameter.
     */
    public static void sendViewEvent(String url, String articleUrl, String pageType, Context context) {
        FirebaseAnalytics mFirebaseAnalytics;

            // Obtain the FirebaseAnalytics instance.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            Bundle bundle = new Bundle();
            bundle.putString("item_id", url);
            bundle.putString("item_name", articleUrl);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, articleUrl);
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }

        /**
         * Logs the standard share event, placing the title in the content type parameter and the
         * article URL in the item id.
         */
        public static void sendShareEvent(String articleUrl, String articleTitle, Context context) {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, articleTitle);
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, articleUrl);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
        }

        /**
         * Logs the standard search event with the term as its only parameter.
         */
        public static void sendSearchEvent(String term, Context context) {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, term);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
        }


}
