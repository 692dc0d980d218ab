/*
 * Holds permission name strings as constants in a nested class so code can refer to them by field.
 */
package com.lannovex.androidpk.mivedex;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.mivedex.permission.C2D_MESSAGE";
        public static final String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
