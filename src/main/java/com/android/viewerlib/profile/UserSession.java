package com.android.viewerlib.profile;

/**
 * The signed-in user's profile, as LoadProfileTask last loaded it.
 */
public class UserSession {
    private static String email;

    public static String getEmail() {
        return email;
    }

    static void setEmail(String value) {
        email = value;
    }

    public static void clear() {
        email = null;
    }
}
