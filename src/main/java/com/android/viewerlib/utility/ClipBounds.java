package com.android.viewerlib.utility;

/**
 * The last clip bounds of the image viewer, in screen pixels.
 */
public class ClipBounds {
    public static int left, top, width, height;
}
