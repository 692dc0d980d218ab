package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings and cached data the screens keep in preferences: the home screen's sections and
 * categories, the widget's category, the drawer sections chosen, the radio's state and the live
 * stream's last status.
 */
public final class AdConfig {
    private static final String PREFS = "talvoro_config";
    /**
     * How long fetched home categories are used before they are fetched again.
     */
    private static final long CATEGORIES_MAX_AGE_MS = 6 * 60 * 60 * 1000L;

    private AdConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getInterstitialAdUnitId(Context context) {
        return "ca-app-pub-0000000000000000/0000000000";
    }

    /**
     * "banner", "native" or "advancenat": the kind of ad in the home screen's ad slots.
     */
    public static String getBannerType(Context context) {
        return prefs(context).getString("banner_type", "banner");
    }

    /**
     * The home screen's sections as last shown (JSON), shown first on the next start.
     */
    public static String getStoredCategories(Context context) {
        return prefs(context).getString("sections", null);
    }

    public static void saveSections(Context context, String json) {
        prefs(context).edit().putString("sections", json).apply();
    }

    /**
     * The categories of the home screen's rows (JSON) as the user edited them; null until then.
     */
    public static String getHomeCategoriesJson(Context context) {
        return prefs(context).getString("home_categories", null);
    }

    public static void setHomeCategoriesJson(Context context, String json) {
        prefs(context).edit().putString("home_categories", json).apply();
    }

    public static void setHomeCategoriesEdited(Context context, boolean edited) {
        prefs(context).edit().putBoolean("home_categories_edited", edited).apply();
    }

    /**
     * All the categories as last fetched (JSON).
     */
    public static String getFetchedCategories(Context context) {
        return prefs(context).getString("categories", null);
    }

    public static void saveFetchedCategories(Context context, String json) {
        prefs(context).edit().putString("categories", json)
                .putLong("categories_time", System.currentTimeMillis()).apply();
    }

    /**
     * The categories of the home screen's rows: as edited, else as fetched.
     */
    public static String getCategoriesCache(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("home_categories_edited", false)
                ? prefs.getString("home_categories", null) : getFetchedCategories(context);
    }

    /**
     * Edited categories are always used; fetched ones for CATEGORIES_MAX_AGE_MS.
     */
    public static boolean isCategoriesFresh(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getBoolean("home_categories_edited", false)
                || System.currentTimeMillis() - prefs.getLong("categories_time", 0) < CATEGORIES_MAX_AGE_MS;
    }

    public static void setWidgetCategoryId(Context context, String id) {
        prefs(context).edit().putString("widget_category_id", id).apply();
    }

    public static void setWidgetCategoryName(Context context, String name) {
        prefs(context).edit().putString("widget_category_name", name).apply();
    }

    /**
     * The widget's category id; the first category until one is chosen.
     */
    public static String getSelectedCategoryCode(Context context) {
        return prefs(context).getString("widget_category_id", "1");
    }

    public static String getSectionName(Context context) {
        return prefs(context).getString("widget_category_name", "Top Stories");
    }

    public static String getSelected(Context context) {
        return getSectionName(context);
    }

    public static String getSelectedSections(Context context) {
        return prefs(context).getString("selected_sections", null);
    }

    public static void saveSelectedSections(Context context, String sections) {
        prefs(context).edit().putString("selected_sections", sections).apply();
    }

    public static boolean isLocationDialogShown(Context context) {
        return prefs(context).getBoolean("location_dialog_shown", false);
    }

    public static void setLocationDialogShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("location_dialog_shown", shown).apply();
    }

    public static void setRadioState(Context context, int state) {
        prefs(context).edit().putInt("radio_state", state).apply();
    }

    public static void setPlayerState(Context context, int state) {
        setRadioState(context, state);
    }

    public static void saveLiveInfo(Context context, String json) {
        prefs(context).edit().putString("live_info", json).apply();
    }
}
