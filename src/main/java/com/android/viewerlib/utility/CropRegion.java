package com.android.viewerlib.utility;

/**
 * The last crop region of the PDF viewer, in screen pixels.
 */
public class CropRegion {
    public static int left, top, width, height;
}
