package com.android.viewerlib.epubviewer;

import java.io.Serializable;
import java.util.Date;

/**
 * A bookmark in an EPUB: its name, where it is ("12% in Chapter 2"), its position as a percentage
 * of the book, the length it covers and when it was made.
 */
public class Bookmark implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name, locationName;
    private final double position, length;
    private final Date date;

    public Bookmark(String name, String locationName, double position, double length, Date date) {
        this.name = name;
        this.locationName = locationName;
        this.position = position;
        this.length = length;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getPosition() {
        return position;
    }

    public double getLength() {
        return length;
    }

    public Date getDate() {
        return date;
    }
}
