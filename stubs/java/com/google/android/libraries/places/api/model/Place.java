/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which Maven Central does
 * not serve. Own code written from the callers: the app only reads the result of the place
 * autocomplete screen (id and name of the chosen place, or the error status).
 */
package com.google.android.libraries.places.api.model;

import java.io.Serializable;

/**
 * A chosen place, as carried in the autocomplete screen's result intent.
 */
public final class Place implements Serializable {
    private final String id;
    private final String name;

    public Place(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
