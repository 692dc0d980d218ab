package android.wl.paidlib.utility;

import android.content.Context;

import org.json.JSONObject;

/**
 * The store's config ("data" of the config answer) for the screens after ConfigActivity:
 * publisher, white-label id, title and theme. The app's name and meta id are also kept in
 * Preferences for the push service, which runs without a loaded config.
 */
public class AppConfig {

    private static AppConfig sInstance;

    private Context context;
    private JSONObject config = new JSONObject();
    private ThemeConfig themeConfig = new ThemeConfig(null);

    public static AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setConfig(JSONObject data) {
        config = data;
        themeConfig = new ThemeConfig(data.optJSONObject("theme"));
        Preferences prefs = new Preferences(context);
        prefs.putString("rw_epaper.app.name.pref", getAppTitle());
        prefs.putString("rw_epaper.app.meta.id.pref", data.optString("app_meta_id"));
    }

    public void load(JSONObject data) {
        setConfig(data);
    }

    public String getAppTitle() {
        return config.optString("app_title", "Epaper");
    }

    public String getPublisherId() {
        return config.optString("publisher_id");
    }

    public String getWlId() {
        return config.optString("wl_id");
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }
}
