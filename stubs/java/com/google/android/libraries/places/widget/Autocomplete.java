/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which Maven Central does
 * not serve. Own code written from the callers: the app only reads the result of the place
 * autocomplete screen (id and name of the chosen place, or the error status).
 */
package com.google.android.libraries.places.widget;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

/**
 * Reads the autocomplete screen's result intent: the chosen Place under the extra "place", or on
 * RESULT_ERROR the Status under the extra "status".
 */
public final class Autocomplete {
    private static final String EXTRA_PLACE = "place";
    private static final String EXTRA_STATUS = "status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return (Place) intent.getSerializableExtra(EXTRA_PLACE);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }
}
