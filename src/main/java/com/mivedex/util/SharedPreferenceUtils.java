/*
 * Keeps the app's key-value settings in one private SharedPreferences file named "jb80", behind a
 * single shared instance. These settings include ad unit ids and sizes, show flags, location,
 * reading options and card toggles. The string constants are the keys. Callers get the instance
 * from getInstance, then pass a key to a typed setValue overload or to the getter that matches how
 * the value was stored. Every setter writes through one shared Editor and commits at once. A value
 * is therefore on disk when setValue returns, and the getters see it at once.
 */
package com.mivedex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    public static final String BANNER_ADS = "dfp_banner_id";
    public static final String GEO_COUNTRY_CODE = "geo_country_code";
    /**
     * These are the ad unit id and "WIDTHXHEIGHT" size keys that the two story-page banner
     * managers read. When a key is unset, the manager uses the default it passes to
     * getStringValue.
     */
    public static final String STORYPAGE_CUSTOM1 = "story_page_customads1";
    public static final String STORYPAGE_CUSTOM1_SHOW = "story_page_customads1_show";
    public static final String STORYPAGE_CUSTOM1_SIZE = "story_page_customads1_size";
    public static final String STORYPAGE_CUSTOM2 = "story_page_customads2";
    public static final String STORYPAGE_CUSTOM2_SHOW = "story_page_customads2_show";
    public static final String STORYPAGE_CUSTOM2_SIZE = "story_page_customads2_size";
    public static final String STORY_PAGE_MID = "dfp_story_page_mid";
    public static final String STORY_PAGE_MID_SIZE = "dfp_story_mid_size";
    public static final String STORY_PAGE_BOTTOM = "dfp_story_page_bottom";
    public static final String STORY_PAGE_BOTTOM_SIZE = "dfp_story_bottom_size";

    public static final String STORY_PAGE_BELOW_IMAGE = "dfp_story_page_below_image";
    public static final String STORY_PAGE_BELOW_IMAGE_SIZE = "dfp_story_below_image_size";
    public static final String SHOW_DFP_STORY_PAGE_MID = "dfp_story_mid_show";
    public static final String SHOW_DFP_STORY_PAGE_BOTTOM = "dfp_story_bottom_show";

    public static final String HOME_SCREEN_1 = "dfp_home_screen_1";
    public static final String HOME_SCREEN_1_SIZE = "dfp_home_screen_1_size";
    public static final String SHOW_DFP_HOME_SCREEN_1 = "dfp_home_screen_1_show";

    public static final String HOME_SCREEN_2 = "dfp_home_screen_2";
    public static final String HOME_SCREEN_2_SIZE = "dfp_home_screen_2_size";
    public static final String SHOW_DFP_HOME_SCREEN_2 = "dfp_home_screen_2_show";
    public static final String CURRENT_LAT = "current_lat";
    public static final String CURRENT_LONG = "current_long";
    public static final String DFP_BANNER_ADS = "dfp_banner_adid";
    public static final String LIST_NEWS_ADS = "list_news_ads";
    public static final String LIST_NEWS_ADS_SIZE = "list_news_size";
    public static final String SHOW_DFP_STORY_PAGE_BELOW_IMAGE = "dfp_story_below_image_show";
    public static final String EXIT_ADS = "exitads";
    public static final String LIST_NEWS_ADS_SHOW = "list_news_ads_show";
    public static final String SHOW_BANNER_ADS = "banner_ads_show";
    public static final String SHOW_STORY_INTERSTITIAL = "story_interstitial_show";
    public static final String SHOW_RADIO_INTERSTITIAL = "radio_interstitial_show";
    public static final String SHOW_RADIO_INTERSTITIAL_TIME = "radio_interstitial_time";
    public static final String SHOW_STORY_PAPER_INTERSTITIAL = "story_paper_interstitial_show";
    public static final String SHOW_NOTI_INTERSTITIAL = "noti_interstitial_show";
    public static final String SHOW_NOTI_INTERSTITIAL_TIME = "noti_interstitial_time";
    public static final String SHOW_EPAPER_INTERSTITIAL = "epaper_interstitial_show";
    public static final String SHOW_EPAPER_INTERSTITIAL_TIME = "epaper_interstitial_time";
    public static final String SHOW_BTN_TV_INTERSTITIAL = "btn_tv_interstitial_show";
    public static final String SHOW_BTN_TV_INTERSTITIAL_TIME = "btn_tv_interstitial_time";
    public static final String SHOW_BTN_NOTI_INTERSTITIAL = "btn_noti_interstitial_show";
    public static final String SHOW_BTN_NOTI_INTERSTITIAL_TIME = "btn_noti_interstitial_time";
    public static final String SHOW_INTERSTITIAL_TIME = "interstitial_ads_time";
    public static final String INTERSTITIAL_ADS = "interstitial_id";

    public static final String SETTING_F = "setting_f";
    public static final String SETTING_F1 = "setting_f1";
    public static final String FONT_SIZE = "fontsize";
    public static final String LINE_HEIGHT = "lineheight";
    public static final String LOGINTYPE = "login_type";
    public static final String UPDATE_DATE = "update_date";
    public static final String EXIT_ADS_SIZE = "exitadssize";
    public static final String EXIT_ADS_SHOW = "exitadsshow";
    public static final String NEWAPP = "false";

    public static final String MY_CITY = "my_city";
    public static final String MY_CITY_STATE = "my_city_state";
    public static final String MY_CITY_COUNTRY = "my_city_country";

    public static final String GEO_CITY = "geo_city";
    public static final String GEO_CITY_STATE = "geo_city_state";
    public static final String GEO_CITY_COUNTRY = "geo_city_country";
    public static final String APP_CODE = "app_code";
    public static final String Mivedex_Premium = "Jagbnai_Premium";
    public static final String Price_Card = "price_card";
    public static final String REOMMENDATION_CARD = "Recommendation_card";
    public static final String RELATED_CARD = "Related_card";
    public static final String COLB_CARD = "colb_card";
    public static final String WEATHER_CARD = "weather_card";
    public static final String POLLUTION_CARD = "pollution_card";
    public static final String GST_CARD = "gst_card";
    public static final String Crypto_Card = "crypto_card";
    public static final String clientID = "clientID";
    public static final String darkmode_check = "darkmode_check";

    public static final String CURRENCY = "CURRENCY";

    public static final String SHOW_PUB_1 = "show_pub_1";
    public static final String SHOW_PUB_2 = "show_pub_2";


    public static final String PUBLISHER_1 = "publisher1";
    public static final String PUBLISHER_1_SIZE = "publisher1size";

    public static final String PUBLISHER_2 = "publisher2";
    public static final String PUBLISHER_2_SIZE = "publisher2size";

    public static final String SCREEN_COUNT = "screen_count";
    public static final int NOTIFICATION_COUNTER = 0;

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SharedPreferenceUtils mSharedPreferenceUtils;
    private final SharedPreferences mSharedPreferences;
    /**
     * Created once and reused by every write method. Each write method commits right after its
     * change, so no edit stays pending between calls.
     */
    private final SharedPreferences.Editor mSharedPreferencesEditor;
    protected Context mContext;

    /**
     * Private, so instances come only from getInstance, which passes in the application context.
     */
    private SharedPreferenceUtils(Context appContext) {
        mContext = appContext;
        mSharedPreferences = mContext.getSharedPreferences("jb80", Context.MODE_PRIVATE);

        mSharedPreferencesEditor = mSharedPreferences.edit();
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot both build an instance. Only
     * the first call's context is used, through its application context. Later context arguments
     * are ignored once the instance exists.
     */
    public static synchronized SharedPreferenceUtils getInstance(Context context) {
        if (mSharedPreferenceUtils == null) {
            mSharedPreferenceUtils = new SharedPreferenceUtils(context.getApplicationContext());
        }
        return mSharedPreferenceUtils;
    }

    /**
     * commit writes to disk on the calling thread before it returns, so getStringValue returns the
     * new value straight away.
     */
    public void setValue(String key, String value) {
        mSharedPreferencesEditor.putString(key, value);
        mSharedPreferencesEditor.commit();
    }

    /**
     * Stored as a native int, so it must be read back with getIntValue. getStringValue on this key
     * would throw ClassCastException.
     */
    public void setValue(String key, int value) {
        mSharedPreferencesEditor.putInt(key, value);
        mSharedPreferencesEditor.commit();
    }

    /**
     * A double is kept as its decimal string, so 2.5 is stored as "2.5". It must be read with
     * getStringValue and parsed, since getIntValue or getLongValue on that key would throw
     * ClassCastException.
     */
    public void setValue(String key, double value) {
        setValue(key, Double.toString(value));
    }

    /**
     * Longs and booleans are stored natively; longs are read back with getLongValue.
     */
    public void setValue(String key, long value) {
        mSharedPreferencesEditor.putLong(key, value);
        mSharedPreferencesEditor.commit();
    }

    /**
     * Stored as a native boolean under the key. The other value types on the same key would
     * replace it.
     */
    public void setValue(String key, boolean value) {
        mSharedPreferencesEditor.putBoolean(key, value);
        mSharedPreferencesEditor.commit();
    }

    /**
     * defaultValue comes back only when the key is absent. A key that holds a non-string value,
     * such as one written by setValue(key, int), makes SharedPreferences throw ClassCastException.
     */
    public String getStringValue(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Returns values written by setValue(key, int). defaultValue comes back only when the key is
     * missing.
     */
    public int getIntValue(String key, int defaultValue) {

        return mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Returns values written by setValue(key, long). A key written as an int or a string throws
     * ClassCastException here instead of converting.
     */
    public long getLongValue(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Removes one key and commits, so every getter returns its default for that key afterwards.
     */
    public void removeKey(String key) {
        mSharedPreferencesEditor.remove(key).commit();
    }

    /**
     * Removes every key in the "jb80" file, ad unit ids and sizes included. Afterwards the banner
     * managers fall back to the default ids and sizes they pass in.
     */
    public void clear() {
        mSharedPreferencesEditor.clear().commit();
    }
}
