/*
 * Shared base for fragments: onCreate sets up the audio service, a loading dialog, a JSON
 * serializer and a first network check, and the later helpers build on that state. Location lookup
 * runs from initID to location_call, which reads coordinates and reverse-geocodes them on a
 * background task into the static addresses list that every instance shares. The ad helpers build
 * a DFP or banner view, show a progress row while it loads and put the view into a container once
 * the listener reports success. EventBus registration happens in onResume and is undone in
 * onDestroy, and the static helpers read whole tables through ActiveAndroid Select queries.
 */
package com.lannovex.androidpk.mivedex.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.GPSTracking;
import com.lannovex.androidpk.mivedex.Utils.LoadingDialog;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.Pollution.PollutionModel;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.mivedex.model.Tvmodel.TvModel;
import com.mivedex.model.weathermodel.WeatherModel;
import com.ixvevel.colombia.android.service.ColombiaAdManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment {
    /**
     * Mutable statics rather than constants; OFFLINE_TYPE keeps the int default, so the pair is 1
     * and 0.
     */
    static int ONLINE_TYPE = 1;
    static int OFFLINE_TYPE;
    public static final String TAG = "BaseFragment";

    public long mLastClickTime = 0;
    public AudioManager audio;
    public MediaPlayer mp;
    /**
     * Static, so one play/pause flag is shared by every fragment instance in the process.
     */
    public static boolean playpausebool = true;
    private LoadingDialog loadingDialog;
    public ColombiaAdManager adManager;

    public String cityname = null;
    /**
     * Static geocoder result; initID starts a lookup only while it is null, so after the first
     * fill every instance reuses it.
     */
    public static List<Address> addresses;
    public static ArrayList<WeatherModel> weatherModelList=null;
    public static List<PollutionModel> pollutionModelList=null;
    /**
     * Snapshot taken once in onCreate and not refreshed here; callers that need a current answer
     * call isNetworkConnected.
     */
    public boolean internet = false;
    Double lat, lng;

    /**
     * Records that showLoading ran without a matching hideLoading, so repeated calls in either
     * direction become no-ops.
     */
    private boolean loadingVisible = false;
    public Typeface typefacebold;
    PublisherAdView mPublisherAdView;
    Gson gson;
    @Subscribe
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("create", "onCreate: ");
        // Each initDfpAd call creates a fresh DFP view and stores the most recent one here.
        mPublisherAdView=new PublisherAdView(getContext());
        adManager = ColombiaAdManager.create(getActivity());
        // Skips final, transient and static fields, and writes null fields as explicit JSON nulls
        // instead of leaving them out.
        gson=new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls().create();
        // getActivity() is used directly from here on, so the fragment must already be attached
        // when onCreate runs.
        audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        loadingDialog = new LoadingDialog(getActivity());
        deleteCache(getActivity());
        internet = isNetworkConnected();
        typefacebold=Typeface.createFromAsset(getActivity().getAssets(), "4CBanibold.ttf");

    }

    public static void deleteCache(Context context) {
    }
    public void initID(){
        // Requires an active network and a null addresses list. A geocoder exception leaves the
        // list null, so a later call retries, but an empty result list counts as done.
        if(isNetworkConnected())
        try {
            if(addresses==null)
                location_call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        /**
         * The flag, not the dialog's own state, decides: a second call before hideLoading returns
         * early even if the dialog was closed some other way.
         */
        public void showLoading() {
        if (loadingVisible) {
            return;
        } else {
            loadingVisible = true;
        }
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Clears the flag first, then dismisses the dialog only if it is actually showing.
     */
    public void hideLoading() {
        if (loadingVisible) {
            loadingVisible = false;
        } else {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Depth-first delete: children go before their parent, and the first child that fails stops
     * the walk with false, leaving the remaining entries in place. A null path, or one that is
     * neither file nor directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }

            // The directory is now empty so delete it
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * True whenever the system reports any active network; the NetworkInfo's connection state is
     * not consulted.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }

    public void showToastShort(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Coordinates are read on the calling thread; only Geocoder.getFromLocation, which does
     * blocking I/O, runs on the AsyncTask. With maxResults 1, addresses holds at most one entry.
     */
    public void location_call() {
        GPSTracking gps = new GPSTracking(getActivity());
        lat = gps.getLat();
        lng = gps.getLng();
        // A latitude of exactly 0.0 is treated as having no fix, and no lookup starts.
        if (lat != 0.0 && lat != null) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    Geocoder geocoder = null;

                    try {
                        geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If constructing the Geocoder threw, geocoder stays null and addresses is
                    // left untouched.
                    if (geocoder != null) {
                        try {
                            // The result is written to the static field from the background thread
                            // with no callback, so readers see it only on a later check.
                            addresses = geocoder.getFromLocation(
                                    lat, lng, 1);
                        } catch (IOException e) {
                            e.printStackTrace();

                        } catch (Exception e) {
                        }
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, in insertion order. Example:
     * pressed but not selected skips the first entry, matches the second and shows myColor; a view
     * in neither state falls through to opaque white.
     */
    public static StateListDrawable makeSelector(int myColor) {
        StateListDrawable res = new StateListDrawable();
        res.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(myColor));
        res.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(myColor));
        res.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(0xffffffff));
        res.addState(new int[]{-android.R.attr.state_selected}, new ColorDrawable(0xffffffff));
        return res;
    }

    /**
     * Only the view currently held in mPublisherAdView is paused and destroyed.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        if(mPublisherAdView!=null){
            mPublisherAdView.pause();
            mPublisherAdView.destroy();
        }
        super.onDestroy();
        System.gc();
        Runtime.getRuntime().gc();
        try {
            // Any exception from unregistering is only printed, so the rest of teardown is
            // unaffected.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Checked first because EventBus throws when one subscriber is registered twice; since
            // unregistering happens only in onDestroy, the fragment stays subscribed across pause
            // and resume.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads every row with no filter or ordering; the same holds for getallcat, getmysavenews and
     * gettvtab.
     */
    public static  List<TabModel> getalltab() {
        return new Select().from(TabModel.class).execute();
    }
    public static  List<CategoryModel> getallcat() {
        return new Select().from(CategoryModel.class).execute();
    }

    public void animleft() {
        getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
    }

    /**
     * True if either the GPS or the network provider is enabled, and a provider check that throws
     * counts as disabled. When both are off, it shows a dialog offering the system location
     * settings and returns false at once, without waiting for the user's choice.
     */
    public boolean location_get() {
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }

        try {
            network_enabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    try {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Failing to launch the settings screen, for example when no activity
                        // handles the intent, is swallowed.
                        startActivity(myIntent);
                    } catch (Exception e) {

                    }
                }
            });
            dialog.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            dialog.show();
            return false;
        } else {
            return true;
        }

    }

    public static List<MySaveNews> getmysavenews() {
        return new Select().from(MySaveNews.class).execute();
    }

    public static  List<TvModel> gettvtab() {
        return new Select().from(TvModel.class).execute();
    }

    /**
     * Null-safe: a missing view reports false, as in isDfpLoading below.
     */
    public boolean isAdLoading(AdView adView) {
        return adView != null && adView.isLoading();
    }
    public boolean isDfpLoading(PublisherAdView adView) {
        return adView != null && adView.isLoading();
    }
    /**
     * Passes the key and default unchanged to the shared preference helper for this fragment's
     * context.
     */
    public String getPrefValue(String key,String defaultValue){
        return SharedPreferenceUtils.getInstance(getContext()).getStringValue(key,defaultValue);
    }
    /**
     * Each call makes a new view, shows loaderprogress, clears container and requests an ad. The
     * view is added to container only in onAdLoaded, so a failure leaves container empty and just
     * hides the progress row. pos is used only in log messages.
     */
    public PublisherAdView initDfpAd(String adUnitId, AdSize adSize, RelativeLayout container, LinearLayout loaderprogress, int pos){
        if(loaderprogress!=null){
            loaderprogress.setVisibility(View.VISIBLE);
        }
        final PublisherAdView adView = new PublisherAdView(getContext());
        mPublisherAdView = adView;
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdSizes(adSize);
        final PublisherAdRequest.Builder publisherAdRequestBuilder = new PublisherAdRequest.Builder();
        PublisherAdRequest publisherAdRequest=publisherAdRequestBuilder.build();
        if(publisherAdRequest!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing before the request removes any previous ad, so the old view
                    // disappears even if the new request fails.
                    container.removeAllViews();
                    container.removeAllViewsInLayout();
                    adView.loadAd(publisherAdRequestBuilder.build());
                }
            });

        }
        mPublisherAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AllNewsDetailFragment", "DFP onAdLoaded: "+ pos);

                // Forces container visible whatever its earlier state, then replaces its contents
                // with the freshly loaded view.
                container.setVisibility(View.VISIBLE);
                container.removeAllViewsInLayout();
                container.removeAllViews();
                container.addView(adView);
                if(loaderprogress!=null){
                    loaderprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(loaderprogress!=null){
                    loaderprogress.setVisibility(View.GONE);
                }
                Log.d("AllNewsDetailFragment", "DFP onAdFailedToLoad: "+ i+" ,  item Position: "+ pos);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("AllNewsDetailFragment", "DFP onAdClosed: ");
            }
        });
        return mPublisherAdView;
    }
    /**
     * Follows the same flow as initDfpAd for a standard banner, with two differences: loadAd runs
     * on the current thread, and adContainer is cleared only after a successful load, so an older
     * ad stays visible if this one fails.
     */
    public AdView initBannerAds(String adUnitId, AdSize adSize, FrameLayout adContainer, LinearLayout loaderprogress){
        if(loaderprogress!=null){
            loaderprogress.setVisibility(View.VISIBLE);
        }
        AdView mAdView = new AdView(getContext());
        mAdView.setAdUnitId(adUnitId);
        mAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        if(adRequest!=null) {
            mAdView.loadAd(adRequest);
        }
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AllNewsDetailFragment", "BAnner onAdLoaded: "+ adUnitId);
                adContainer.removeAllViews();
                adContainer.addView(mAdView);
                if(loaderprogress!=null){
                    loaderprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("AllNewsDetailFragment", "BAnner onAdFailedToLoad: "+ adUnitId+" errorCode: "+ i);
                if(loaderprogress!=null){
                    loaderprogress.setVisibility(View.GONE);
                }
            }
        });
        return mAdView;
    }
    /**
     * Callback contracts that pair each load outcome with the ad view it concerns.
     */
    public interface AdsLoadingState {
        void onAdLoaded(PublisherAdView adView);
        void onAdFailedToLoad(PublisherAdView adView);
    }
    public interface BannerAdsLoadingState {
        void onAdLoaded(AdView adView);
        void onAdFailedToLoad(AdView adView);
    }
    /**
     * Parses "WIDTHXHEIGHT" split on an uppercase X. Examples: "320X50" gives 320x50. A lowercase
     * "320x50" splits into one part, and a blank string leaves strings null; both fall back to
     * 300x250 in the inner catch. "300Xabc" or a null argument fails parsing and drops to 320x100
     * in the outer catch.
     */
    public AdSize getAdSize(String adSize) {
        AdSize adSizeMy;
        try {
            String[] strings=null;
            if(adSize.trim().length()>0){
                strings= adSize.split("X");
            }
            String a,b;
            try{
                a=strings[0];
                b=strings[1];
            }catch (Exception e){
                a="300";
                b="250";
            }
            adSizeMy = new AdSize(Integer.parseInt(a),Integer.parseInt(b));
        } catch (Exception e) {
          adSizeMy=new AdSize(320,100);
            Log.e(TAG, "getAdSize: "+e.getMessage() );
        }

        return adSizeMy;
    }
}
