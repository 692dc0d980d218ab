/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which Maven Central does
 * not serve. Own code written from the callers: the app only reads the result of the place
 * autocomplete screen (id and name of the chosen place, or the error status).
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;

/**
 * Holds the result code the place autocomplete screen returns on an error. The app never opens that
 * screen itself, so no activity is needed here.
 */
public final class AutocompleteActivity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private AutocompleteActivity() {
    }
}
