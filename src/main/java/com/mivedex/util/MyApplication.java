/*
 * Application object that starts the app's libraries and holds in-memory state handed between
 * screens. onCreate applies the saved night-mode choice and initialises the ad, database and
 * analytics SDKs. It also resets the activity list, publishes itself for getInstance, and tries to
 * update the security provider and set up TLS 1.2. Screens put lists, flags and picked items in
 * through setters or public fields and read them back through the getInstance singleton. None of
 * it is saved, so it is all lost when the process ends.
 */
package com.mivedex.util;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;
import talvoro.punjab.com.mivedex.appcontroller.AppController;

import com.activeandroid.ActiveAndroid;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.mivedex.model.NotiNews;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.mivedex.model.epapermodel.EpaperClip;
import com.mivedex.model.epapermodel.EpaperSubscribe;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.model.epapermodel.VerifyModel;
import com.mivedex.model.oilmodel.OilModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.mivedex.model.weathermodel.WeatherModel;
import com.ixvevel.colombia.android.service.Colombia;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class MyApplication extends AppController {

    static {
        // Enables vector drawables from resources when the class is first loaded, before any
        // instance exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Public, and also behind a getter and setter. Setters store the caller's list itself, so both
     * sides see later changes.
     */
    public List<AllNews> passlist = new ArrayList<>();

    public List<AllNews> getPasslist() {
        return passlist;
    }

    public void setPasslist(List<AllNews> passlist) {
        this.passlist = passlist;
    }

    private List<OilModel> oilModelList = new ArrayList<>();
    public List<VerifyModel> verifyModelList = new ArrayList<>();
    /**
     * These statics live for the whole process rather than per instance, and they return to the
     * values written here whenever the process is recreated.
     */
    public static String sharecatagory;
    public static AllNews shareitem = new AllNews();
    public static boolean INTERSTITIAL_ADS = true;
    public static boolean OneCall = true;
    public static boolean FirstTime = true;
    private List<Activity> activities;
    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static MyApplication mDmcApplication;
    public List<TvVideomodel> tvnewsArrayList = new ArrayList<>();

    public List<NotiNews> passnlist = new ArrayList<>();
    private String shareapplicationName;

    public void setOilModelList(List<OilModel> oilModelList) {
        this.oilModelList = oilModelList;
    }

    public List<OilModel> getOilModelList() {
        return oilModelList;
    }

    public void setVerifyModelList(List<VerifyModel> verifyModelList) {
        // The caller's list itself ends up stored, not a copy, and null is accepted.
        this.verifyModelList = new ArrayList<>();
        this.verifyModelList = verifyModelList;
    }

    public List<VerifyModel> getVerifyModelList() {
        return verifyModelList;
    }
    public List<TvVideomodel> getTvnewsArrayList() {
        return tvnewsArrayList;
    }

    public void setTvnewsArrayList(List<TvVideomodel> tvnewsArrayList) {
        this.tvnewsArrayList = tvnewsArrayList;
    }

    public List<NotiNews> getPassnlist() {
        return passnlist;
    }

    public void setPassnlist(List<NotiNews> passnlist) {
        this.passnlist = passnlist;
    }
    public void setShareapplicationName(String shareapplicationName) {
        this.shareapplicationName = shareapplicationName;
    }

    public String getShareapplicationName() {
        return shareapplicationName;
    }

    private List<WeatherModel> weatherModelList = new ArrayList<>();
    private List<WeatherModel> weatherModelListmy = new ArrayList<>();

    public void setWeatherModelList(List<WeatherModel> weatherModelList) {
        this.weatherModelList = weatherModelList;
    }

    public List<WeatherModel> getWeatherModelList() {
        return weatherModelList;
    }

    public void setWeatherModelListmy(List<WeatherModel> weatherModelListmy) {
        this.weatherModelListmy = weatherModelListmy;
    }

    public List<WeatherModel> getWeatherModelListmy() {
        return weatherModelListmy;
    }

    /**
     * Stores "0" for dark; onCreate treats anything but "1" as dark.
     */
    public void darkmode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        SharedPreferenceUtils.getInstance(this).setValue("darkmode_check", "0");
    }

    /**
     * Stores "1" for light, which is also the default onCreate reads, so a fresh install starts in
     * light mode.
     */
    public void lightmode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferenceUtils.getInstance(this).setValue("darkmode_check", "1");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Reapplies the choice saved by darkmode or lightmode, and each of those writes the same
        // value back to preferences.
        String darkmodeCheck = SharedPreferenceUtils.getInstance(this).getStringValue("darkmode_check", "1");
        if (darkmodeCheck.equals("1")) {
            lightmode();
        } else {
            darkmode();
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        AudienceNetworkAds.initialize(this);

        ActiveAndroid.initialize(this);
        Colombia.initialize(getApplicationContext());

        // Any earlier list is dropped so tracking starts empty for this process. addActivity and
        // removeActivity do nothing while the list is null.
        if (activities != null) {
            activities = null;
        }
        activities = new ArrayList<>();
        // From here on getInstance returns this object; code that runs before this line gets null.
        MyApplication.mDmcApplication = this;
        try {
            // If the provider update throws, the TLS 1.2 lines are skipped too, since they share
            // this try. Each listed failure is only printed and startup goes on.
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext;
            sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        } catch (GooglePlayServicesRepairableException
                | GooglePlayServicesNotAvailableException
                | NoSuchAlgorithmException
                | KeyManagementException e) {
            e.printStackTrace();
        }

        PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder().publisherId("YOUR_COMSCORE_PUBLISHER_ID").build();
        Analytics.getConfiguration().addClient(publisherConfiguration);
        Analytics.start(this);

    }

    /**
     * Removing first keeps each activity in the list once and moves it to the end, so the list
     * runs from least to most recently added.
     */
    public void addActivity(Activity act) {
        if (activities != null) {
            activities.remove(act);
            activities.add(act);
        }
    }

    /**
     * Removing an activity that is not in the list, or calling before onCreate, does nothing.
     */
    public void removeActivity(Activity act) {
        if (activities != null)
            activities.remove(act);
    }

    /**
     * Returns the instance set in onCreate, or null if onCreate has not run yet.
     */
    public static MyApplication getInstance() {
        return MyApplication.mDmcApplication;
    }

    public void setHomeactivity(boolean homeactivity) {
        this.homeactivity = homeactivity;
    }

    public boolean homeactivity = false;

    public EpaperSubscribe getEpaperSubscribe() {
        return epaperSubscribe;
    }

    public void setEpaperSubscribe(EpaperSubscribe epaperSubscribe) {
        this.epaperSubscribe = epaperSubscribe;
    }

    /**
     * Null until a screen sets it; the getter returns it as stored.
     */
    public EpaperSubscribe epaperSubscribe;

    /**
     * Clips of the e-paper page last opened, handed from the page screen to the clip screen.
     */
    public List<EpaperClip> epaperClipList;

    public List<EpaperClip> getEpaperClipList() {
        return epaperClipList;
    }

    public void setEpaperClipList(List<EpaperClip> epaperClipList) {
        this.epaperClipList = epaperClipList;
    }

    public List<SubscriptionOption> getSubscriptionOption() {
        return subscriptionOption;
    }

    public void setSubscriptionOption(List<SubscriptionOption> subscriptionOption) {
        this.subscriptionOption = subscriptionOption;
    }

    public List<SubscriptionOption> subscriptionOption = new ArrayList<>();

    /**
     * Takes a boxed Boolean, so null can be stored. getBottomads then returns null, and unboxing
     * that into a boolean would throw.
     */
    public void setBottomads(Boolean bottomads) {
        this.bottomads = bottomads;
    }

    public Boolean getBottomads() {
        return bottomads;
    }

    public Boolean bottomads = false;

    public boolean epaperlogin = false;


    public void setEpaperlogin(boolean epaperlogin) {
        this.epaperlogin = epaperlogin;
    }

    public boolean isEpaperlogin() {
        return epaperlogin;
    }

    public boolean savednews = false;

    public void setSavednews(boolean savednews) {
        this.savednews = savednews;
    }

    public boolean isSavednews() {
        return savednews;
    }

    // The older generation's (com.lannovex.androidpk.mivedex) shared state: its launch action, the
    // story lists handed from its lists to its story pager, the chosen city and its weather days.
    public static String stringsize;
    public static java.util.Date current_date;
    private String openintent;
    private boolean active;
    /**
     * These lists start as null rather than empty, so a get before the matching set returns null.
     */
    private List<TopStoriesModel> topStoriesModelglobal;
    private List<TopStoriesModel> otherstorieslist;
    private List<AllNews> allNewslist;
    private List<com.lannovex.androidpk.mivedex.model.MySaveNews> mySaveNews;
    private List<com.lannovex.androidpk.mivedex.model.NotificationhubModel> notificationhubModelList;
    private List<com.mivedex.model.weathermodel.List> lists;
    private String selectcity;

    /**
     * Holds the launch action until a screen reads it; reading does not clear it.
     */
    public String getOpenintent() {
        return openintent;
    }

    public void setOpenintent(String openintent) {
        this.openintent = openintent;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<TopStoriesModel> getTopStoriesModelglobal() {
        return topStoriesModelglobal;
    }

    public void setTopStoriesModelglobal(List<TopStoriesModel> topStoriesModelglobal) {
        this.topStoriesModelglobal = topStoriesModelglobal;
    }

    public List<TopStoriesModel> getOtherstorieslist() {
        return otherstorieslist;
    }

    public void setOtherstorieslist(List<TopStoriesModel> otherstorieslist) {
        this.otherstorieslist = otherstorieslist;
    }

    /** The city's stories, as My City hands them to the story pager. */
    public void setmycity(List<AllNews> allNewslist) {
        this.allNewslist = allNewslist;
    }

    public List<AllNews> getAllNewslist() {
        return allNewslist;
    }

    /** Drops the lists only the story pager reads; the top stories stay for their list's return. */
    public void clearAllStory() {
        otherstorieslist = null;
        allNewslist = null;
    }

    public List<com.lannovex.androidpk.mivedex.model.MySaveNews> getMySaveNews() {
        return mySaveNews;
    }

    public void setMySaveNews(List<com.lannovex.androidpk.mivedex.model.MySaveNews> mySaveNews) {
        this.mySaveNews = mySaveNews;
    }

    public List<com.lannovex.androidpk.mivedex.model.NotificationhubModel> getNotificationhubModelList() {
        return notificationhubModelList;
    }

    public void setNotificationhubModelList(List<com.lannovex.androidpk.mivedex.model.NotificationhubModel> notificationhubModelList) {
        this.notificationhubModelList = notificationhubModelList;
    }

    public List<com.mivedex.model.weathermodel.List> getLists() {
        return lists;
    }

    public void setLists(List<com.mivedex.model.weathermodel.List> lists) {
        this.lists = lists;
    }

    public String getSelectcity() {
        return selectcity;
    }

    public void setSelectcity(String selectcity) {
        this.selectcity = selectcity;
    }
}
