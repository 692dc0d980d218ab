/*
 * Holds the radio service's action strings and notification id, plus a helper that decodes the
 * default album art.
 */
package com.mivedex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivedex.R;

public class Constants {
    /**
     * Returns the decoded radio_image1 drawable, or null if decoding fails or throws; catching
     * Error also covers OutOfMemoryError on a large bitmap.
     */
    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.radio_image1, options);
        } catch (Error ee) {
            ee.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }
    public interface NOTIFICATION_ID {
        /**
         * Non-zero, as Service.startForeground requires of a notification id.
         */
        int FOREGROUND_SERVICE = 101;
    }

    public interface ACTION {
        String PREV_ACTION = "com.mivedex.action.prev";
        String PLAY_ACTION = "com.mivedex.action.play";
        String NEXT_ACTION = "com.mivedex.action.next";
        String STARTFOREGROUND_ACTION = "com.mivedex.action.startforeground";
        String STOPFOREGROUND_ACTION = "com.mivedex.action.stopforeground";
    }
}
