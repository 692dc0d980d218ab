package android.wl.paidlib.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's settings: the host's package, app name and meta id that the config brought.
 */
public class Preferences {

    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("rw_epaper_prefs", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Null when the key was never written. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
