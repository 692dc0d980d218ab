package com.mivedex.util;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivedex.R;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.activity.FbCommentsActivity;
import com.mivedex.ui.activity.WebViewActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Base of the app's activities: sets the layout each subclass names, and holds the sign-in and
 * payment state shared between screens, the interstitial timer, the bottom banner, the location
 * lookup and the share, save and comment actions of the story screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Signed-in user id, or null when signed out. Static, so every screen and FirebaseHelper read
     * the same value.
     */
    public static String userid;
    public static List<SigninModel> userdata;
    /**
     * Set by the payment page when it closes with a result, which then sits in paymentstatus until
     * the subscribe screens show it.
     */
    public static boolean paymentdone = false;
    public static String paymentstatus;
    public static boolean payment = false;
    /**
     * Mark which screen asked for the location permission, so the result can be applied to it.
     */
    public static boolean opensub = false;
    public static boolean openmycity = false;
    public static boolean opensubsctvity = false;

    public Context context;
    public GoogleApiClient mGoogleApiClient;
    public RequestOptions requestOptions;
    public AudioManager audioManager;
    /**
     * True once the interstitial timer has run out. Cleared by cancelTimer.
     */
    public boolean cdtads = false;
    CountDownTimer cTimer = null;
    Uri dynamicLinkUri;

    protected abstract int getLayoutResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        context = this;
        requestOptions = new RequestOptions();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Kept for signing out of Google; connected while the screen is started.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Fetches Remote Config through BaseViewModel, which copies the values into preferences, and
     * keeps the date of that update under "update_date".
     */
    public void settingRequest(Activity activity) {
        BaseViewModel baseViewModel = new ViewModelProvider(this, new BaseViewModel(activity)).get(BaseViewModel.class);
        baseViewModel.getDateStringMutableLiveData().observe(this, date ->
                SharedPreferenceUtils.getInstance(activity).setValue("update_date", date));
    }

    /**
     * The subscription's expiry check, as BasicFragment makes it: true when date1 is not before
     * date2.
     */
    public boolean dateverify(String date1, String date2) {
        return BasicFragment.dateverify(date1, date2);
    }

    /**
     * Adstime is a duration in milliseconds; non-numeric text throws NumberFormatException. When
     * it runs out, the interstitial loaded by interstitialAd is shown if one is ready.
     */
    public void startTimer(String Adstime) {
        long times = Long.parseLong(Adstime);
        cTimer = new CountDownTimer(times, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                cdtads = true;
                AdManager adManager = new AdManager(context);
                InterstitialAd adint = adManager.getAd();
                if (adint != null) {
                    adint.show(BaseActivity.this);
                    adManager.call = false;
                }
            }
        };
        cTimer.start();
    }

    /**
     * Stops any running timer and clears the flag.
     */
    public void cancelTimer() {
        if (cTimer != null) {
            cTimer.cancel();
        }
        cdtads = false;
    }

    /**
     * Requests the interstitial for the given screen, so it is ready when the timer runs out.
     */
    public void interstitialAd(String screen) {
        Log.d("interstitial", "interstitialAd: " + screen);
        AdManager adManager = new AdManager(context);
        if (adManager.getAd() == null) {
            adManager.createAd();
        }
    }

    /**
     * Loads the bottom banner into the container. The banner is added only once it has loaded, and
     * MyApplication's bottomads flag tells whether one is showing.
     */
    public void bottomads(FrameLayout adContainerView) {
        AdManagerAdView mPublisherAdView = new AdManagerAdView(this);
        mPublisherAdView.setAdUnitId(SharedPreferenceUtils.getInstance(this).getStringValue("dfp_banner_id", "/0000000/ad_unit_id"));
        mPublisherAdView.setAdSizes(AdSize.BANNER);
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, new Bundle());
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mPublisherAdView.getParent() != null) {
                    ((ViewGroup) mPublisherAdView.getParent()).removeView(mPublisherAdView);
                }
                adContainerView.removeAllViews();
                adContainerView.addView(mPublisherAdView);
                MyApplication.getInstance().setBottomads(true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                MyApplication.getInstance().setBottomads(false);
            }
        });
        mPublisherAdView.loadAd(builder.build());
    }

    /**
     * Stores "1" for light; MyApplication reads it at the next start.
     */
    public void lightmode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferenceUtils.getInstance(this).setValue("darkmode_check", "1");
    }

    public void darkmode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        SharedPreferenceUtils.getInstance(this).setValue("darkmode_check", "0");
    }

    /**
     * Removes the cache directory itself as well as its contents, as BasicFragment does.
     */
    public static void deleteCache(Context context) {
        BasicFragment.deleteCache(context);
    }

    public void newsshare(final AllNews shareitem) {
        final String mainurl;

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Share using...");
        dialog.show();

        if (shareitem.newsUrl != null) {
            mainurl = shareitem.newsUrl;
        } else {
            mainurl = "http://news.example/";
        }

        MyApplication.getInstance().setShareapplicationName(null);
        MyApplication.shareitem = shareitem;

        Uri aa = Uri.parse(mainurl);
        Uri.Builder builder = aa.buildUpon()
                .appendQueryParameter("story", String.valueOf(shareitem.newsId));
        String ref = builder.build().toString();
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(ref))
                .setDomainUriPrefix("https://links.news.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.mivedex")
                                .setMinimumVersion(57)
                                .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.mivedex"))
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID")
                                .setAppStoreId("APP_STORE_ID")
                                .setFallbackUrl(Uri.parse("https://itunes.apple.com/in/app/idAPP_STORE_ID?mt=8"))
                                .setMinimumVersion("3.1.9")
                                .build())
                .buildShortDynamicLink()
                .addOnSuccessListener(shortDynamicLink -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dynamicLinkUri = shortDynamicLink.getShortLink();

                    MyApplication.getInstance().setShareapplicationName(null);
                    MyApplication.shareitem = shareitem;

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    try {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + shareitem.headLine + "\n" + dynamicLinkUri + "\n" + getResources().getString(R.string.app_link_share));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), sharePendingIntent().getIntentSender());
                    if (sendIntent.resolveActivity(getPackageManager()) != null) {
                        // The result comes back to onActivityResult with request code SHARE.
                        startActivityForResult(sendIntent, BasicFragment.SHARE);
                    }
                })
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
    }

    public void photoshare(String picurl, String headline) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + headline + "\n" + picurl + "\n" + getResources().getString(R.string.app_link_share));
        sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), sharePendingIntent().getIntentSender());
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    /**
     * The chooser reports the picked app to MyBroadcastReceivers. Request code 1212 and
     * FLAG_UPDATE_CURRENT are shared with the fragments' share methods.
     */
    private PendingIntent sharePendingIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(this, 1212, new Intent(this, MyBroadcastReceivers.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getBroadcast(this, 1212, new Intent(this, MyBroadcastReceivers.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Saving toggles: a story with no row is saved, one already saved is deleted.
     */
    public void newssave(String screen, AllNews newsitem) {
        List<MyNewss> e1 = new Select().from(MyNewss.class).where("news_id = ?", newsitem.newsId).execute();
        if (e1.size() == 0) {
            String j = new Gson().toJson(newsitem);
            // Only exposed fields with matching names are copied from the AllNews JSON.
            Gson jsonn = new GsonBuilder().excludeFieldsWithModifiers(0x0010, 0x0080, 0x0008)
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            MyNewss newss = jsonn.fromJson(j, MyNewss.class);
            newss.setGallimgss(TextUtils.join(", ", newsitem.getGallImgs()));
            newss.save();
            FirebaseHelper.clickarticle(this, "Article Click", "Save_Home screen", newsitem.eng_headline, newsitem.auth_name, screen, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Home", "Article_save");
        } else {
            FirebaseHelper.clickarticle(this, "Saved News", "Delete", newsitem.eng_headline, newsitem.auth_name, screen, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Home", "Saved_delete");
            new Delete().from(MyNewss.class).where("news_id = ?", newsitem.newsId).execute();
        }
    }

    /**
     * Logs the comment click to analytics before opening the comments screen.
     */
    public void coomentcall(String name, String englishname, String type, AllNews newsitem) {
        FirebaseHelper.clickarticle(this, "Article Click", "Comment_Home screen", newsitem.eng_headline, newsitem.auth_name, name, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Category", "Article_comment");

        Intent intent = new Intent(this, FbCommentsActivity.class);
        intent.putExtra("url", "https://news.example/fbcmnt.aspx" + "?newsurl=" + Uri.encode(newsitem.newsUrl));
        intent.putExtra("englishname", englishname);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    public void webviewcall(String englishname, String type, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("englishname", englishname);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * Looks up the address of the stored coordinates, or of the default pair while none are
     * stored. Returns null when the lookup fails.
     */
    public List<Address> get_geocode() {
        List<Address> addressList = null;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            addressList = geocoder.getFromLocation(Double.parseDouble(SharedPreferenceUtils.getInstance(this).getStringValue("current_lat", "31.3260")), Double.parseDouble(SharedPreferenceUtils.getInstance(this).getStringValue("current_long", "75.5762")), 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addressList;
    }

    public void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for the location permission when it is missing. The answer arrives in
     * onRequestPermissionsResult with code 999, as for BasicFragment's request.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.ACCESS_COARSE_LOCATION}, 999);
        }
    }

    /**
     * Answers to the location requests (999 and 111, also made by BasicFragment). Granted: the
     * current place is stored under the geo_* keys, and under my_city when My City asked. Refused:
     * those keys hold "PERMISSION_GRANTED", which the cards read as "permission missing". The
     * screens that listen are then told the stored city.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 999 && requestCode != 111) {
            return;
        }
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getInstance(this);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GPSTracking gpsTracking = new GPSTracking(this);
            if (gpsTracking.getLocation() != null) {
                prefs.setValue("current_lat", String.valueOf(gpsTracking.getLat()));
                prefs.setValue("current_long", String.valueOf(gpsTracking.getLng()));
            }
            List<Address> addresses = get_geocode();
            if (addresses != null && addresses.size() != 0) {
                Address address = addresses.get(0);
                prefs.setValue("geo_city", address.getLocality());
                prefs.setValue("geo_city_state", address.getAdminArea());
                prefs.setValue("geo_city_country", address.getCountryName());
                prefs.setValue("geo_country_code", address.getCountryCode());
                if (openmycity) {
                    prefs.setValue("my_city", address.getLocality());
                    prefs.setValue("my_city_state", String.valueOf(address.getLatitude()));
                    prefs.setValue("my_city_country", String.valueOf(address.getLongitude()));
                }
            }
        } else {
            prefs.setValue("geo_city", "PERMISSION_GRANTED");
            if (openmycity) {
                prefs.setValue("my_city", "PERMISSION_GRANTED");
            }
        }
        String city = prefs.getStringValue("geo_city", "null");
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventListener) {
                ((EventListener) fragment).sendDataToActivity(city);
            }
        }
    }
}
