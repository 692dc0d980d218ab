package android.wl.paidlib.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store session. A session key and a user token are one value: both are handed to the viewer
 * library's dologin as its token, so each name reads and writes the same preference.
 */
public class SessionStore {

    private static final String KEY = "rw_epaper.session.pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rw_epaper_session", Context.MODE_PRIVATE);
    }

    public static String getSession(Context context) {
        return prefs(context).getString(KEY, null);
    }

    public static void saveSession(Context context, String session) {
        prefs(context).edit().putString(KEY, session).apply();
    }

    public static void clearSession(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    public static String getUserToken(Context context) {
        return getSession(context);
    }

    public static void saveUserToken(Context context, String token) {
        saveSession(context, token);
    }
}
