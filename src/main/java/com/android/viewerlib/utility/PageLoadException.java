package com.android.viewerlib.utility;

/**
 * A volume or page that could not be loaded.
 */
public class PageLoadException extends Exception {
    public PageLoadException(String message) {
        super(message);
    }
}
