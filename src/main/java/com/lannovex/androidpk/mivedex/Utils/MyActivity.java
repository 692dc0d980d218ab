/*
 * Supplies the setup and helpers its subclass screens inherit. onCreate fills the shared instance
 * fields: the application object, analytics, a Gson that skips final, transient and static fields
 * and writes nulls, the bold typeface and the loading dialog. Subclasses must therefore call
 * super.onCreate before touching any of them. onResume registers the screen with the default
 * EventBus, and onDestroy dismisses the spinner and unregisters it. The static fields are one copy
 * shared by all screens; splashload writes screencount and getlatlong writes lat and lng. The
 * other methods read whole ActiveAndroid tables, reformat server timestamps and load ads for the
 * caller.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.model.CityModel;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.util.BaseViewModel;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The base of this generation's screens: the shared application state, views by id, the loading
 * spinner, stored settings and tables, ads, location and the update prompt.
 */
public class MyActivity extends AppCompatActivity {
    /** Permission request codes. */
    public static final int LOCATION = 1;
    public static final int GPS_SETTINGS = 2;
    public static boolean EDIT_TAB = false;
    /** Swipes between two interstitials; splashload reads it from the stored remote settings. */
    public static int screencount = 5;
    public static String citynamess;
    public static String citynamefire;
    /**
     * getlatlong sets both only when the geocoder returns a match. After a failed lookup they keep
     * the previous position, or 0.0 if none was ever found.
     */
    public static double lat, lng;
    public static double latmy;

    public MyApplication myApplication;
    public FirebaseAnalytics mFirebaseAnalytics;
    public Gson gson;
    public Typeface typefacebold;
    public long mLastClickTime = 0;
    /**
     * Created in onCreate, so calling showLoading or hideLoading before super.onCreate would reach
     * a null dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs MyApplication to be the manifest's application class. Screens pass lists
        // through it, such as the notification hub list that NotificationViewActivity reads by
        // index.
        myApplication = (MyApplication) getApplication();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Dropping static and final fields keeps constants out of the JSON, and transient fields
        // stay local. serializeNulls writes null fields as explicit nulls rather than omitting
        // them.
        gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create();
        // Read from the assets each time a screen is created; MyTextView keeps one static copy of
        // the same font instead.
        typefacebold = Typeface.createFromAsset(getAssets(), "4CBanibold.ttf");
        loadingDialog = new LoadingDialog(this);
    }

    /** Screens with {@code @Subscribe} methods (the home's badge, the tab editor) get the app's events while they live. */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The check stops a second onResume, after returning to this screen, from registering
            // it twice, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            // a screen without subscriber methods
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a spinner that is still up from outliving the closing screen's
        // window.
        hideLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Short alias for findViewById. Callers cast the result to the view type they expect, and it
     * is null when the id is not in the current layout.
     */
    public View $(int id) {
        return findViewById(id);
    }

    public void showLoading() {
        // isFinishing avoids showing a dialog on a window that is going away, and the isShowing
        // check makes repeated calls show it only once.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the spinner is not showing, so it can end every load path and also run
        // from onDestroy.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** The volume keys: 0 raises the music volume, anything else lowers it. */
    public void myOnKeyDown(int keyCode) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI brings up the system volume panel. Only the music stream changes, whatever
        // is playing.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    public void hideKeyboard() {
        // getCurrentFocus is null when no view has focus; there is then no window token and the
        // keyboard is left alone.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public String getPrefValue(String key, String defaultValue) {
        return SharedPreferenceUtils.getInstance(this).getStringValue(key, defaultValue);
    }

    /** Reads the stored remote settings the screens share. */
    public void splashload() {
        // The current value, 5 at start, is passed as the default. The result is written to the
        // static field, so every screen sees the stored count after one call.
        screencount = SharedPreferenceUtils.getInstance(this).getIntValue(SharedPreferenceUtils.SCREEN_COUNT, screencount);
    }

    /** Fetches the remote settings and stores them under the names the screens read. */
    public void fetchRemoteConfig() {
        // The new BaseViewModel is not kept; all of the work starts from its constructor, with
        // this screen as its argument.
        new BaseViewModel(this);
    }

    public void askForPermission(String permission, int requestCode) {
        // Only asks when the permission is not yet granted. The answer arrives in
        // onRequestPermissionsResult with requestCode, such as LOCATION, so one screen can tell
        // its requests apart.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /** Tells the user that another version of the app is out and offers its store page. */
    public void app_new_update() {
        // The Later button has a null listener, so it just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Update available")
                .setMessage("A new version of the app is available.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The market scheme opens the Play Store app. When nothing handles it,
                            // startActivity throws ActivityNotFoundException and the catch opens
                            // the same listing on the web.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (Exception e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /** Looks up a city's position; it is kept in lat and lng when found. */
    public void getlatlong(String city) {
        try {
            // Asks for at most one match. The lookup can throw IOException when the geocoding
            // service is unavailable; the catch logs it and leaves lat and lng as they were.
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(city, 1);
            if (addresses != null && addresses.size() != 0) {
                lat = addresses.get(0).getLatitude();
                lng = addresses.get(0).getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<User> getuserinfo() {
        // Returns every stored User row with no filter. Like the readers below it, it is static,
        // so it needs no screen instance.
        return new Select().from(User.class).execute();
    }

    public static List<MySaveNews> getmysavenews() {
        return new Select().from(MySaveNews.class).execute();
    }

    public static List<TabModel> getalltab() {
        return new Select().from(TabModel.class).execute();
    }

    public static List<CategoryModel> getallcat() {
        return new Select().from(CategoryModel.class).execute();
    }

    public static List<CityModel> getcitylist() {
        return new Select().from(CityModel.class).execute();
    }

    /**
     * Parses input of the form yyyy-MM-ddTHH:mm:ss and reprints it in pattern. parse reads from
     * the start and ignores trailing text such as fractions or a zone suffix. Null or unparsable
     * input falls into the catch and yields an empty string.
     */
    private String formatDate(String datetime, String pattern) {
        try {
            // Locale.ENGLISH makes both the parse and the output follow English rules whatever the
            // device language is.
            return new SimpleDateFormat(pattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(datetime));
        } catch (Exception e) {
            return "";
        }
    }

    public String getDateString(String datetime) {
        return formatDate(datetime, "dd-MM-yyyy");
    }

    public String getDayString(String datetime) {
        // EEEE gives the full weekday name in English, such as Monday.
        return formatDate(datetime, "EEEE");
    }

    public String getHourString(String datetime) {
        // HH is the zero-padded 24-hour hour: 2 pm gives "14" and 9 am gives "09".
        return formatDate(datetime, "HH");
    }

    /** "WIDTHxHEIGHT" with an uppercase X, e.g. "300X250"; anything else gives a banner. */
    public AdSize getAdSize(String adSize) {
        try {
            // trim allows spaces, as in "320 X 50". A lowercase x leaves one piece, so strings[1]
            // throws. Null, a non-number or a missing part all fall back to BANNER through the
            // catch.
            String[] strings = adSize.split("X");
            return new AdSize(Integer.parseInt(strings[0].trim()), Integer.parseInt(strings[1].trim()));
        } catch (Exception e) {
            return AdSize.BANNER;
        }
    }

    /**
     * Creates a fresh AdView on each call and returns it at once, before any ad has arrived. The
     * view joins adContainer only after a successful load; on failure the container is left
     * untouched and only the optional loader hides.
     */
    public AdView initBannerAds(String adUnitId, AdSize adSize, final LinearLayout adContainer, final LinearLayout loaderprogress) {
        if (loaderprogress != null) {
            loaderprogress.setVisibility(View.VISIBLE);
        }
        final AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(adSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // onAdLoaded fires again when the ad refreshes. Removing first keeps a single
                // child and avoids adding a view that already has this parent, which addView
                // rejects.
                adContainer.removeAllViews();
                adContainer.addView(mAdView);
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
            }
        });
        // The listener is set before loadAd, so no load result can arrive without being handled.
        mAdView.loadAd(new AdRequest.Builder().build());
        return mAdView;
    }

    /** Loads a DFP ad into adView and tells state; pos says which story page asked for it. */
    public void initDfpAd1(final PublisherAdView adView, final LinearLayout loaderprogress, final BaseFragment.AdsLoadingState state, int pos) {
        if (loaderprogress != null) {
            loaderprogress.setVisibility(View.VISIBLE);
        }
        // The caller's view is loaded in place and never added to a container here. After the
        // loader hides, state receives the view in both outcomes.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
                state.onAdLoaded(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
                state.onAdFailedToLoad(adView);
            }
        });
        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    /** Loads a banner into adView and tells state; pos says which story page asked for it. */
    public void initBannerAdsBottom(final AdView adView, final LinearLayout loaderprogress, final BaseFragment.BannerAdsLoadingState state, int pos) {
        if (loaderprogress != null) {
            loaderprogress.setVisibility(View.VISIBLE);
        }
        // Same flow as initDfpAd1 for a plain AdView: the view stays where the caller put it, and
        // state gets it on success or failure.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
                state.onAdLoaded(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
                state.onAdFailedToLoad(adView);
            }
        });
        // A standard AdRequest goes with AdView, where initDfpAd1 uses a PublisherAdRequest for
        // its PublisherAdView.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
