/*
 * Stores settings in one private preference file. A key that was never set reads back as null, 0
 * or false by type.
 */
package com.android.viewerlib.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The viewer's settings, kept in one preference file.
 */
public class SharedPrefManager {
    private final SharedPreferences prefs;

    public SharedPrefManager(Context context) {
        prefs = context.getSharedPreferences("viewerlib_pref", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply writes in the background. A get straight after sees the new value, since the
        // in-memory copy changes at once.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
