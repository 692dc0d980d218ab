/*
 * Fetches Firebase Remote Config values, copies the ad and home-card settings into shared
 * preferences, then posts today's date to a LiveData that observers can watch. The constructor
 * sets default values from an XML resource and starts a fetch. Once the fetch completes, and after
 * activation if it succeeded, updateAdsData writes each value and finally calls appupdatecall. The
 * class is also its own ViewModelProvider.Factory, so a provider can create it with the context it
 * was built with. The work happens in completion listeners, after the constructor has returned.
 */
package com.mivedex.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mivedex.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseViewModel extends ViewModel implements ViewModelProvider.Factory {
    /**
     * Kept for the factory: each instance that create returns receives this same context.
     */
    private final Context context;
    /**
     * Holds the date string in dd/MM/yyyy form; only appupdatecall sets it, so it has no value
     * until the first update finishes.
     */
    private final MutableLiveData<String> dateStringMutableLiveData;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    public BaseViewModel(Context context) {
        this.context = context;
        dateStringMutableLiveData = new MutableLiveData<>();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Settings built with no options keep the library defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // set default values
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // fetch the values for the app
        long cacheExpiration = 0;
        // The argument is the minimum fetch interval in seconds, so 0 means this fetch never
        // reuses a cached result, however recent it is.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(task -> {
                    // if the values are successfully fetched
                    if (task.isSuccessful()) {
                        // Activate the fetched values, then copy them once activation completes.
                        mFirebaseRemoteConfig.activate()
                                .addOnCompleteListener(activateTask -> updateAdsData(context));
                    } else {
                        // When the fetch failed, this copies the defaults or the previously
                        // activated values.
                        updateAdsData(context);
                    }
                });
    }

    /**
     * Copies each config value into SharedPreferenceUtils under a preference name, then posts the
     * date. Most preference names match the config key, and the exceptions are noted where they
     * occur. The whole body is in one try, so an exception partway through stops all later writes
     * and the date post.
     */
    public void updateAdsData(final Context context) {
        try {
            if (mFirebaseRemoteConfig != null) {

                // Each ad slot gets three entries, its unit id, a show flag and a size, all stored
                // as the strings read from config.
                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_1", mFirebaseRemoteConfig.getString("dfp_home_screen_1"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_1_show", mFirebaseRemoteConfig.getString("dfp_home_screen_1_show"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_1_size", mFirebaseRemoteConfig.getString("dfp_home_screen_1_size"));

                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_2", mFirebaseRemoteConfig.getString("dfp_home_screen_2"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_2_show", mFirebaseRemoteConfig.getString("dfp_home_screen_2_show"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_home_screen_2_size", mFirebaseRemoteConfig.getString("dfp_home_screen_2_size"));

                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_page_below_image", mFirebaseRemoteConfig.getString("dfp_story_page_below_image"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_below_image_show", mFirebaseRemoteConfig.getString("dfp_story_below_image_show"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_below_image_size", mFirebaseRemoteConfig.getString("dfp_story_below_image_size"));

                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_page_mid", mFirebaseRemoteConfig.getString("dfp_story_page_mid"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_mid_show", mFirebaseRemoteConfig.getString("dfp_story_mid_show"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_mid_size", mFirebaseRemoteConfig.getString("dfp_story_mid_size"));

                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_page_bottom", mFirebaseRemoteConfig.getString("dfp_story_page_bottom"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_bottom_show", mFirebaseRemoteConfig.getString("dfp_story_bottom_show"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_story_bottom_size", mFirebaseRemoteConfig.getString("dfp_story_bottom_size"));

                //Native Ads
                SharedPreferenceUtils.getInstance(context).setValue("publisher1", mFirebaseRemoteConfig.getString("publisher1"));
                // Stored as show_pub_1 although the config key is pub1show; show_pub_2 below is
                // renamed from pub2show in the same way.
                SharedPreferenceUtils.getInstance(context).setValue("show_pub_1", mFirebaseRemoteConfig.getString("pub1show"));
                SharedPreferenceUtils.getInstance(context).setValue("publisher1size", mFirebaseRemoteConfig.getString("publisher1size"));

                SharedPreferenceUtils.getInstance(context).setValue("publisher2", mFirebaseRemoteConfig.getString("publisher2"));
                SharedPreferenceUtils.getInstance(context).setValue("show_pub_2", mFirebaseRemoteConfig.getString("pub2show"));
                SharedPreferenceUtils.getInstance(context).setValue("publisher2size", mFirebaseRemoteConfig.getString("publisher2size"));

                //Interstitial Ad
                SharedPreferenceUtils.getInstance(context).setValue("interstitial_id", mFirebaseRemoteConfig.getString("interstitial_id"));
                // Not read from config: this flag is always written as "y".
                SharedPreferenceUtils.getInstance(context).setValue("story_interstitial_show", "y");
                // The only value stored as an int. The string is parsed first, so "5" stores 5,
                // while a value that is not a decimal integer throws NumberFormatException, which
                // the catch below logs; every write after this line, and the date post, is then
                // skipped.
                SharedPreferenceUtils.getInstance(context).setValue("screen_count", Integer.parseInt(mFirebaseRemoteConfig.getString("screen_count")));
                // The names cross over here: config dfp_banner_id is stored as dfp_banner_adid,
                // and config banner_id is stored as dfp_banner_id.
                SharedPreferenceUtils.getInstance(context).setValue("dfp_banner_adid", mFirebaseRemoteConfig.getString("dfp_banner_id"));
                SharedPreferenceUtils.getInstance(context).setValue("dfp_banner_id", mFirebaseRemoteConfig.getString("banner_id"));
                SharedPreferenceUtils.getInstance(context).setValue("banner_ads_show", mFirebaseRemoteConfig.getString("banner_ads_show"));

                //Custom Ads
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads1", mFirebaseRemoteConfig.getString("story_page_customads1"));
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads1_size", mFirebaseRemoteConfig.getString("story_page_customads1_size"));
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads1_show", mFirebaseRemoteConfig.getString("story_page_customads1_show"));
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads2", mFirebaseRemoteConfig.getString("story_page_customads2"));
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads2_size", mFirebaseRemoteConfig.getString("story_page_customads2_size"));
                SharedPreferenceUtils.getInstance(context).setValue("story_page_customads2_show", mFirebaseRemoteConfig.getString("story_page_customads2_show"));

                //Interstitial Ad Show Condition
                SharedPreferenceUtils.getInstance(context).setValue("btn_tv_interstitial_show", mFirebaseRemoteConfig.getString("btn_tv_interstitial_show"));
                SharedPreferenceUtils.getInstance(context).setValue("btn_tv_interstitial_time", mFirebaseRemoteConfig.getString("btn_tv_interstitial_time"));

                SharedPreferenceUtils.getInstance(context).setValue("noti_interstitial_show", mFirebaseRemoteConfig.getString("noti_interstitial_show"));
                SharedPreferenceUtils.getInstance(context).setValue("noti_interstitial_time", mFirebaseRemoteConfig.getString("noti_interstitial_time"));
                SharedPreferenceUtils.getInstance(context).setValue("btn_noti_interstitial_show", mFirebaseRemoteConfig.getString("btn_noti_interstitial_show"));
                SharedPreferenceUtils.getInstance(context).setValue("btn_noti_interstitial_time", mFirebaseRemoteConfig.getString("btn_noti_interstitial_time"));

                SharedPreferenceUtils.getInstance(context).setValue("epaper_interstitial_show", mFirebaseRemoteConfig.getString("epaper_interstitial_show"));
                SharedPreferenceUtils.getInstance(context).setValue("epaper_interstitial_time", mFirebaseRemoteConfig.getString("epaper_interstitial_time"));

                SharedPreferenceUtils.getInstance(context).setValue("radio_interstitial_show", mFirebaseRemoteConfig.getString("radio_interstitial_show"));
                SharedPreferenceUtils.getInstance(context).setValue("radio_interstitial_time", mFirebaseRemoteConfig.getString("radio_interstitial_time"));

                SharedPreferenceUtils.getInstance(context).setValue("app_code", mFirebaseRemoteConfig.getString("app_code"));
                SharedPreferenceUtils.getInstance(context).setValue("interstitial_ads_time", mFirebaseRemoteConfig.getString("interstitial_ads_time"));
                SharedPreferenceUtils.getInstance(context).setValue("story_paper_interstitial_show", mFirebaseRemoteConfig.getString("story_paper_interstitial_show"));

                //Homepage card
                SharedPreferenceUtils.getInstance(context).setValue("weather_card", mFirebaseRemoteConfig.getString("weather_card"));
                SharedPreferenceUtils.getInstance(context).setValue("pollution_card", mFirebaseRemoteConfig.getString("pollution_card"));
                SharedPreferenceUtils.getInstance(context).setValue("Recommendation_card", mFirebaseRemoteConfig.getString("Recommendation_card"));
                // The stored name is spelled differently from the config key Mivedex_Premium.
                // Readers must use the stored spelling.
                SharedPreferenceUtils.getInstance(context).setValue("Jagbnai_Premium", mFirebaseRemoteConfig.getString("Mivedex_Premium"));
                SharedPreferenceUtils.getInstance(context).setValue("gst_card", mFirebaseRemoteConfig.getString("gst_card"));
                SharedPreferenceUtils.getInstance(context).setValue("Related_card", mFirebaseRemoteConfig.getString("Related_card"));
                SharedPreferenceUtils.getInstance(context).setValue("colb_card", mFirebaseRemoteConfig.getString("colb_card"));
                SharedPreferenceUtils.getInstance(context).setValue("price_card", mFirebaseRemoteConfig.getString("price_card"));
                SharedPreferenceUtils.getInstance(context).setValue("crypto_card", mFirebaseRemoteConfig.getString("crypto_card"));
                // Reached only after every write above has succeeded, so a new date means the
                // preferences were refreshed.
                appupdatecall();
            }

        } catch (Exception e) {
            // The exception is logged and swallowed; preferences written before it keep their new
            // values, and those after it keep their old ones.
            e.printStackTrace();
        }
    }

    /**
     * Exposed as MutableLiveData, so callers can set the value as well as observe it.
     */
    public MutableLiveData<String> getDateStringMutableLiveData() {
        return dateStringMutableLiveData;
    }

    /**
     * Ignores modelClass and returns a new BaseViewModel built with this instance's context. The
     * cast is unchecked, so asking for another class fails at the caller with ClassCastException.
     * Each call starts another Remote Config fetch through the new constructor.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new BaseViewModel(context);
    }

    /**
     * Formats the current time in the default locale and time zone as two-digit day, two-digit
     * month and four-digit year, separated by slashes. MutableLiveData.setValue must run on the
     * main thread, and the Task completion listeners that call this run there.
     */
    public void appupdatecall() {
        @SuppressLint("SimpleDateFormat") DateFormat simple = new SimpleDateFormat("dd/MM/yyyy");
        Date result = new Date(System.currentTimeMillis());
        String date = simple.format(result);
        dateStringMutableLiveData.setValue(date);
    }
}
