package com.android.viewerlib.clips.frame;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The part of the page on screen (rect) and the page's full size, which map a crop box onto the
 * page; both unset until a viewer knows them.
 */
public class ClipFrame {
    private static Rect rect;
    private static Point size;

    public static Rect getRect() {
        return rect;
    }

    public static void setRect(Rect r) {
        rect = r;
    }

    public static Point getSize() {
        return size;
    }

    public static void setSize(Point p) {
        size = p;
    }
}
