/*
 * Reads three colour strings from a theme object into ints; each stays 0 when the theme is null or
 * its key is missing or empty.
 */
package android.wl.paidlib.utility;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * The store's colours from the config's "theme" object; 0 leaves a view's own colour.
 */
public class ThemeConfig {

    public int backgroundColor;
    public int pagerBackground;
    public int tabBackground;

    public ThemeConfig(JSONObject theme) {
        if (theme != null) {
            backgroundColor = color(theme, "background_color");
            pagerBackground = color(theme, "pager_background");
            tabBackground = color(theme, "tab_background");
        }
    }

    private static int color(JSONObject theme, String key) {
        String value = theme.optString(key, "");
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot parse.
        return value.isEmpty() ? 0 : Color.parseColor(value);
    }
}
