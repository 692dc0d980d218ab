/*
 * Central settings holder and entry point of a document viewer library: a lazily created singleton
 * keeps settings in fields, most setters also write them through a shared SharedPrefManager, and
 * many getters fall back to the stored value when the field holds its empty marker (null, 0 or
 * false). init must run first, because it stores the Context, builds the SharedPrefManager and
 * seeds two stored key strings; any method touching sharePrefManager throws NullPointerException
 * before that. Login and collection tokens live in their own private SharedPreferences files.
 * Launching viewers, queueing downloads and deleting data are handed to activities, DbHelper and
 * DownloadStorage. Whether the native library is present decides if downloads run and if the PDF
 * viewer gets the "SD" mode.
 */
package com.android.viewerlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.profile.LoadProfileTask;
import com.android.viewerlib.profile.UserSession;
import com.android.viewerlib.clips.RWClipGalleryActivity;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.epubviewer.EpubViewerActivity;
import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.lastreads.LastReadsLoader;
import com.android.viewerlib.serviceManager.DownloadDatabase;
import com.android.viewerlib.serviceManager.DownloadServiceActivity;
import com.android.viewerlib.utility.Analytics2;
import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.Document;
import com.android.viewerlib.utility.MyLog;
import com.android.viewerlib.utility.SharedPrefManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Instance members hold the settings, but setters write through getInstance(), so values land on
 * the singleton whichever instance the call is made on.
 */
public class Viewerlib {

    /**
     * Log tag made of the package text followed directly by the canonical class name, with no
     * separator between them.
     */
    private static final String TAG = "com.android.viewerlib" + Viewerlib.class.getCanonicalName();

    /**
     * Suppresses the lint warning for the singleton held in a static field for the life of the
     * process.
     */
    @SuppressLint("StaticFieldLeak")
    private static Viewerlib sInstance;
    /**
     * Set only by init; isSoExists and getSoPath resolve the base path from it, so they need init
     * to have run.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Null means no value set in this process, so getClientAnalyticsId and getMasterAnalyticsId
     * read the stored preference instead.
     */
    private String clientAnalyticsId, masterAnalyticsId = null;
    /**
     * getRWToken returns this when non-null and otherwise reads viewer_login_pref; dologin resets
     * it to null so the newly saved token is the one read.
     */
    private String RWToken = null;
    /**
     * These directory and save-area names are kept in memory only, so every process start begins
     * from these defaults until the setters run again.
     */
    private String VIEWER_DIR = "readwhere";
    private String SAVE_AREA_VIEWER = "filestorage", SAVE_AREA_GENERAL = "filestorage", SAVE_AREA_VIEWER_SO = "package_dir";
    private boolean _isEnabledClipbook = false;
    /**
     * deleteOldVolumes overwrites this with its argument before running the DbHelper cleanup; 7 is
     * the starting value.
     */
    public int OldVolumesDAYSTODELETE = 7;
    /**
     * Defaults are non-zero, so the getters return these fields; only after a setter stores 0 do
     * they read the stored int, e.g. setInterstitialAdPerVolume(0) persists 0 and the getter then
     * returns that stored 0.
     */
    public int interstitial_ad_per_volume = 10;
    public int interstitial_ad_after_seconds = 90;
    public int interstitial_ad_after_swipe = 2;

    private String epaperBannerAdsId = null;
    private String epaperInterstitialAdsId = null;

    /**
     * Boxed flags; the getters treat false as a cue to read the preference, so a stored false
     * still comes back false while true is returned directly.
     */
    private Boolean IsLoginEnabled = true, ShowHDButton = true;
    private String epaperURL = null;
    private Boolean ratingEnabled = false;
    /**
     * Filled by setLoginClass or lazily by getLoginClass from the stored class name.
     */
    private Class mLoginClass = null;

    /**
     * Static and shared by every instance; created only in init.
     */
    private static SharedPrefManager sharePrefManager;

    /**
     * Preference key names for the persisted settings; the getters read back under the same keys
     * the setters write.
     */
    private String ANALYTICS_ID_PREF_NAME = "analytics_id_pref_name";
    private static final String MASTER_ANALYTICS_ID_PREF_NAME = "master_analytics_id_pref_name";
    private String EPAPER_BANNER_AD_ID_PREF_NAME = "epaper_banner_ad_id_pref_name";
    private String EPAPER_INTERSTISTIAL_AD_ID_PREF_NAME = "epaper_interstitial_ad_id_pref_name";
    private String IS_LOGIN_ENABLED_PREF_NAME = "login_enabled_pref_name";
    private String LOGIN_CLASS_PREF_NAME = "login_class_pref_name";
    private String IS_CLIPBOOK_ENABLED_PREF_NAME = "is_clipbook_enabled_pref_name";
    private String SHOW_HDBUTTON_PREF_NAME = "show_hdbutton_pref_name";
    private String EPAPER_URL_PREF_NAME = "epaper_url_pref_name";
    private String IS_RATING_ENABLED_PREF_NAME = "rating_enabled_pref_name";

    private static final String SHOW_BANNER_AD_PREF_NAME = "show_banner_ad_pref_name";
    private static final String SHOW_INTERSTITIAL_AD_PREF_NAME = "show_interstitial_ad_pref_name";

    private static final String INTERSTISTIAL_AD_PER_VOLUME_PREF_NAME = "interstitial_ad_per_volume_pref";
    private static final String INTERSTISTIAL_AD_AFTER_SECONDS_PREF_NAME = "interstitial_ad_after_seconds_pref";
    private static final String INTERSTISTIAL_AD_AFTER_SWIPE_PREF_NAME = "interstitial_ad_after_swipe_pref";

    /**
     * These three flags are memory only, with no preference behind them, so they reset to these
     * defaults on each process start.
     */
    private boolean enableWebpPNG = false, enableWebpJPG = false, showSlowNetworkSnackBar = true;

    /**
     * Starts non-null, so getAppName returns the field unless setAppName(null) was called, in
     * which case it reads the stored name.
     */
    private String appName = "Readwhere";

    private static final String ENABLE_WEBP_PNG_PREF_NAME = "enable_webp_png_pref";
    private static final String ENABLE_WEBP_JPG_PREF_NAME = "enable_webp_jpg_pref";

    private static final String APP_NAME_PREF_NAME = "app_name_pref";

    /**
     * Order matters: the SharedPrefManager must exist before the two save calls, since both read
     * and write through it.
     */
    public static void init(Context context) {
        mContext = context;
        DbHelper.init(context);
        sharePrefManager = new SharedPrefManager(mContext);
        // Both save calls write only when nothing non-empty is stored yet, so a value saved
        // earlier survives repeated init calls.
        saveReadwhereApiDomainKey(READWHERE_API_PUBLIC_KEY);
        saveReadwhereDomainKey(READWHERE_PUBLIC_KEY);
    }

    /**
     * Created on first call with field defaults; stored settings are not loaded here but read
     * lazily by the getters.
     */
    public static Viewerlib getInstance() {
        if (sInstance == null) {
            sInstance = new Viewerlib();
        }
        return sInstance;
    }

    /**
     * Returns the Context captured by init, or null if init has not run.
     */
    public static Context checkInstance() {
        return mContext;
    }

    /**
     * Clears the cached token, persists the new one, drops the old session and then starts a
     * profile load, so the load sees the new token rather than stale user data.
     */
    public void dologin(Context context, String rwToken) {
        MyLog.d(TAG, " dologin >>>>>>>>>>>>>>> ");
        getInstance().RWToken = null;
        savePrefRWToken(context, rwToken);
        UserSession.clear();
        loadProfileObj(context);
    }

    public void saveCollectionData(Context context, String collectionToken, String collectionId) {
        MyLog.d(TAG, " saveCollectionData >>>>>>>>>>>>>>> ");
        savePrefCollectionToken(context, collectionToken, collectionId);
    }

    /**
     * Starts a LoadProfileTask for the given context; its result is not awaited here.
     */
    private void loadProfileObj(Context context) {
        LoadProfileTask mLoadProfileTask = new LoadProfileTask(context);
        mLoadProfileTask.execute();
    }

    /**
     * The field is set before Analytics2.init runs, and the id is persisted afterwards so later
     * processes can read it back.
     */
    public void setAnalyticsId(Context context, String analyticsId) {
        getInstance().clientAnalyticsId = analyticsId;
        Analytics2.init(context);
        sharePrefManager.put(ANALYTICS_ID_PREF_NAME, analyticsId);
    }

    public void setMasterAnalyticsId(Context context, String analyticsId) {
        getInstance().masterAnalyticsId = analyticsId;
        Analytics2.init(context);
        sharePrefManager.put(MASTER_ANALYTICS_ID_PREF_NAME, analyticsId);
    }

    public void setEpaperBannerAdsId(String epaperBannerAdsId) {
        getInstance().epaperBannerAdsId = epaperBannerAdsId;
        sharePrefManager.put(EPAPER_BANNER_AD_ID_PREF_NAME, epaperBannerAdsId);
    }

    public void setEpaperInterstitialAdsId(String epaperInterstitialAdsId) {
        getInstance().epaperInterstitialAdsId = epaperInterstitialAdsId;
        sharePrefManager.put(EPAPER_INTERSTISTIAL_AD_ID_PREF_NAME, epaperInterstitialAdsId);
    }

    public void setInterstitialAdPerVolume(int interstitial_ad_per_volume) {
        getInstance().interstitial_ad_per_volume = interstitial_ad_per_volume;
        sharePrefManager.put(INTERSTISTIAL_AD_PER_VOLUME_PREF_NAME, this.interstitial_ad_per_volume);
    }

    public void setInterstitialAdAfterSeconds(int interstitial_ad_after_seconds) {
        getInstance().interstitial_ad_after_seconds = interstitial_ad_after_seconds;
        sharePrefManager.put(INTERSTISTIAL_AD_AFTER_SECONDS_PREF_NAME, this.interstitial_ad_after_seconds);
    }

    public void setInterstitialAdAfterSwipe(int interstitial_ad_after_swipe) {
        getInstance().interstitial_ad_after_swipe = interstitial_ad_after_swipe;
        sharePrefManager.put(INTERSTISTIAL_AD_AFTER_SWIPE_PREF_NAME, this.interstitial_ad_after_swipe);
    }

    /**
     * Not persisted; getViewerDir returns the new value only in this process.
     */
    public void setViewerDir(String viewerDir) {
        getInstance().VIEWER_DIR = viewerDir;
    }

    public void setSaveareaViewer(String savearea) {
        getInstance().SAVE_AREA_VIEWER = savearea;
    }

    public void setSaveareaViewerSO(String savearea) {
        getInstance().SAVE_AREA_VIEWER_SO = savearea;
    }

    public void setSaveareaGeneral(String savearea) {
        getInstance().SAVE_AREA_GENERAL = savearea;
    }

    public void setLoginEnabled(boolean enabled) {
        getInstance().IsLoginEnabled = enabled;
        sharePrefManager.put(IS_LOGIN_ENABLED_PREF_NAME, enabled);
    }

    /**
     * Stores the class name so getLoginClass can rebuild it with Class.forName in a later process;
     * a null argument throws NullPointerException after the field is cleared.
     */
    public void setLoginClass(Class mClass) {
        mLoginClass = mClass;
        sharePrefManager.put(LOGIN_CLASS_PREF_NAME, mClass.getName());
    }

    public void enableClipbook(boolean enable) {
        getInstance()._isEnabledClipbook = enable;
        sharePrefManager.put(IS_CLIPBOOK_ENABLED_PREF_NAME, enable);
    }

    public void setShowingHDButton(boolean enable) {
        getInstance().ShowHDButton = enable;
        sharePrefManager.put(SHOW_HDBUTTON_PREF_NAME, enable);
    }

    public void setEpaperURL(String epaperURL) {
        getInstance().epaperURL = epaperURL;
        sharePrefManager.put(EPAPER_URL_PREF_NAME, epaperURL);
    }

    public void setAppName(String appName) {
        getInstance().appName = appName;
        sharePrefManager.put(APP_NAME_PREF_NAME, appName);
    }

    public void setRatingEnabled(Boolean isRatingEnabled) {
        getInstance().ratingEnabled = isRatingEnabled;
        // booleanValue unboxes the argument, so null sets the field to null and then throws
        // NullPointerException before anything is stored.
        sharePrefManager.put(IS_RATING_ENABLED_PREF_NAME, isRatingEnabled.booleanValue());
    }

    public void setEnableWebpPNG(boolean isEnabled) {
        getInstance().enableWebpPNG = isEnabled;
    }

    public void setEnableWebpJPG(boolean isEnabled) {
        getInstance().enableWebpJPG = isEnabled;
    }

    public void setShowSlowNetworkSnackBar(boolean isEnabled) {
        getInstance().showSlowNetworkSnackBar = isEnabled;
    }

    /**
     * The day count is stored first, then old volumes are removed and afterwards orphan files are
     * cleaned.
     */
    public void deleteOldVolumes(int days) {
        OldVolumesDAYSTODELETE = days;
        DbHelper.removeOldVolumes();
        DbHelper.removeOrphanFiles();
    }

    /**
     * Falls back to the viewer_login_pref file, which yields null when no token was ever saved or
     * after dologout.
     */
    public String getRWToken(Context context) {
        MyLog.d(TAG, " getRWToken >>>>>>>>>>>>>>> ");
        String rwToken = RWToken == null ? getPrefRWToken(context) : RWToken;
        MyLog.d(TAG, " getRWToken >>>>>>>>>>>>>>> rwToken loaded");
        return rwToken;
    }

    public String getCollectionToken(Context context) {
        MyLog.d(TAG, " getCollectionToken >>>>>>>>>>>>>>> ");
        String token = getPrefCollectionToken(context);
        MyLog.d(TAG, " getCollectionToken >>>>>>>>>>>>>>> token loaded");
        return token;
    }

    public String getCollectionId(Context context) {
        MyLog.d(TAG, " getCollectionId >>>>>>>>>>>>>>> ");
        String collectionId = getPrefCollectionId(context);
        MyLog.d(TAG, " getCollectionId >>>>>>>>>>>>>>> collectionId " + collectionId);
        return collectionId;
    }

    public String getClientAnalyticsId() {
        // Same pattern as the other string getters: the in-memory value wins, otherwise the stored
        // preference is read.
        return clientAnalyticsId == null ? sharePrefManager.getString(ANALYTICS_ID_PREF_NAME) : clientAnalyticsId;
    }

    public String getMasterAnalyticsId() {
        return masterAnalyticsId == null ? sharePrefManager.getString(MASTER_ANALYTICS_ID_PREF_NAME) : masterAnalyticsId;
    }

    public String getEpaperBannerAdsId() {
        return epaperBannerAdsId == null ? sharePrefManager.getString(EPAPER_BANNER_AD_ID_PREF_NAME) : epaperBannerAdsId;
    }

    public String getEpaperInterstitialAdsId() {
        return epaperInterstitialAdsId == null ? sharePrefManager.getString(EPAPER_INTERSTISTIAL_AD_ID_PREF_NAME) : epaperInterstitialAdsId;
    }

    public int getInterstitialAdPerVolume() {
        // Zero is treated as unset; for example with the field at 0 and 5 stored, the result is 5.
        return interstitial_ad_per_volume == 0 ? sharePrefManager.getInt(INTERSTISTIAL_AD_PER_VOLUME_PREF_NAME) : interstitial_ad_per_volume;
    }

    public int getInterstitialAdAfterSeconds() {
        return interstitial_ad_after_seconds == 0 ? sharePrefManager.getInt(INTERSTISTIAL_AD_AFTER_SECONDS_PREF_NAME) : interstitial_ad_after_seconds;
    }

    public int getInterstitialAdAfterSwipe() {
        return interstitial_ad_after_swipe == 0 ? sharePrefManager.getInt(INTERSTISTIAL_AD_AFTER_SWIPE_PREF_NAME) : interstitial_ad_after_swipe;
    }

    public String getEpaperURL() {
        return epaperURL == null ? sharePrefManager.getString(EPAPER_URL_PREF_NAME) : epaperURL;
    }

    public String getAppName() {
        return appName == null ? sharePrefManager.getString(APP_NAME_PREF_NAME) : appName;
    }

    public Boolean getRatingEnabled() {
        // A true field is returned as is; a false one sends the lookup to the stored boolean,
        // which is whatever setRatingEnabled last persisted.
        return !getInstance().ratingEnabled ? sharePrefManager.getBoolean(IS_RATING_ENABLED_PREF_NAME) : ratingEnabled;
    }

    public Boolean getEnableWebpPNG() {
        return enableWebpPNG;
    }

    public Boolean getEnableWebpJPG() {
        return enableWebpJPG;
    }

    public boolean getShowSlowNetworkSnackBar() {
        return showSlowNetworkSnackBar;
    }

    public String getViewerDir() {
        return VIEWER_DIR;
    }

    public String getSaveareaViewer() {
        return SAVE_AREA_VIEWER;
    }

    public String getSaveareaViewerSO() {
        return SAVE_AREA_VIEWER_SO;
    }

    public Boolean getLoginEnabled() {
        return !IsLoginEnabled ? sharePrefManager.getBoolean(IS_LOGIN_ENABLED_PREF_NAME) : IsLoginEnabled;
    }

    /**
     * Returns the cached class or rebuilds it from the stored name; on ClassNotFoundException it
     * returns null and leaves the cache empty, so the next call tries again.
     */
    public Class getLoginClass() {
        if (mLoginClass == null) {
            try {
                mLoginClass = Class.forName(sharePrefManager.getString(LOGIN_CLASS_PREF_NAME));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return mLoginClass;
    }

    public String getSaveareaGeneral() {
        return SAVE_AREA_GENERAL;
    }

    public ArrayList<Document> getLastreads(Context context) {
        return new LastReadsLoader(context).load();
    }

    /**
     * Returns an empty string when no token is found, otherwise the email held by UserSession.
     */
    public String getuser_email(Context context) {
        return getInstance().getRWToken(context) != null ? UserSession.getEmail() : "";
    }

    public Boolean isEnabledClipbook() {
        return !_isEnabledClipbook ? sharePrefManager.getBoolean(IS_CLIPBOOK_ENABLED_PREF_NAME) : _isEnabledClipbook;
    }

    public Boolean IsShowingHDButton() {
        return !ShowHDButton ? sharePrefManager.getBoolean(SHOW_HDBUTTON_PREF_NAME) : ShowHDButton;
    }

    /**
     * Uses the passed Context, which shadows the static one, to resolve the path.
     */
    public String getCurrentViewerPath(Context mContext) {
        return DownloadStorage.getViewerPath(mContext);
    }

    /**
     * Empties the whole login preference file and the session; collection token and id stay
     * stored.
     */
    public void dologout(Context context) {
        MyLog.d(TAG, " dologout >>>>>>>>>>>>>>> ");
        clearPrefRWToken(context);
        UserSession.clear();
    }

    /**
     * Deletes every entry inside the viewer directory but keeps the directory itself, then deletes
     * each Document, then empties the download database.
     */
    public void deleteViewerData(Context context) {
        File file = new File(DownloadStorage.getViewerPath(context));
        if (file.exists()) {
            for (String child : file.list()) {
                File oldFile = new File(file, child);
                Helper.deleteDir(oldFile);
            }
        }
        ArrayList<Document> documentList = Document.getAllDocuments();
        if (documentList != null) {
            for (int i = 0; i < documentList.size(); i++) {
                Document nowDocument = documentList.get(i);
                nowDocument.delete();
            }
        }
        // Any exception from the database cleanup is logged and swallowed, so the earlier file and
        // document deletions still stand.
        try {
            DownloadDatabase db = new DownloadDatabase();
            db.deleteAll();
        } catch (Exception e) {
            MyLog.e(TAG, " Exception >>>>>>> message " + e.getMessage());
        }
    }


    /**
     * True when the library file exists under the base path; otherwise it tries to load the
     * library, and any Error thrown, such as UnsatisfiedLinkError, makes the result false while a
     * load that succeeds leaves it true.
     */
    public Boolean isSoExists() {
        boolean isLibraryAvail = true;
        String libPath = DownloadStorage.getBasePath(mContext) + "libmupdf_java.so";
        if (new File(libPath).exists()) {
            isLibraryAvail = true;
        } else {
            try {
                String libName = "/system/lib/mupdf_java";
                if (new File(libPath).exists()) {
                    MyLog.d(TAG, "libName " + libName + " file not exists");
                    System.load(libPath);
                } else {
                    String libPath1 = "mupdf_java";
                    MyLog.d(TAG, "libPath1 " + libPath1 + " file not exists");
                    System.loadLibrary("mupdf_java");
                }
            } catch (Error e) {
                isLibraryAvail = false;
            }
        }
        return isLibraryAvail;
    }


    /**
     * Builds the same path that isSoExists checks, returning null when the library is not
     * available.
     */
    public String getSoPath() {
        return getInstance().isSoExists() ? DownloadStorage.getBasePath(mContext) + "libmupdf_java.so" : null;
    }

    /**
     * Refreshes the profile when a token exists, then starts the PDF or EPUB activity; any other
     * format starts nothing, and a null format or null isPreview throws NullPointerException.
     */
    public void openViewer(Context context, String mFormat, String mVolume, Boolean isPreview) {
        if (Helper.getRWToken(context) != null) {
            loadProfileObj(context);
        }
        if (mFormat.equalsIgnoreCase("pdf")) {
            Intent iPDFViewer = new Intent(context, PdfViewerActivity.class);
            if (isPreview) {
                iPDFViewer.putExtra("readingmode", "preview");
            }
            iPDFViewer.putExtra("volume_id", mVolume);
            // Without the native library the PDF viewer is told to use the "SD" viewer type.
            if (!getInstance().isSoExists()) {
                iPDFViewer.putExtra("viewer_type", "SD");
            }
            context.startActivity(iPDFViewer);

        } else if (mFormat.equalsIgnoreCase("epub")) {
            Intent iPDFViewer = new Intent(context, EpubViewerActivity.class);
            if (isPreview) {
                iPDFViewer.putExtra("readingmode", "preview");
            }
            iPDFViewer.putExtra("volume_id", mVolume);
            context.startActivity(iPDFViewer);
        }
    }

    /**
     * Queues a volume with shouldDownload forced true, but only when the native library is
     * available; otherwise the call does nothing and reports nothing.
     */
    public void downloadViewer(String volume_id, String format, boolean isFreeDoc, String title, String subTitle,
                               String cover_image_url, String cover_image_rect, String toc_url, String toc) {
        MyLog.d(TAG + " downloadViewer");
        if (getInstance().isSoExists()) {
            DbHelper.downloadVolume(volume_id, format, isFreeDoc, title, subTitle, true,
                    cover_image_url, cover_image_rect, toc_url, toc);
        }
    }

    /**
     * Unlike downloadViewer, this saves the volume without the native library check and passes
     * shouldDownload through unchanged.
     */
    public void dispatchVolumeToDB(String volume_id, String format, boolean isFreeDoc, String title, String subTitle, boolean shouldDownload,
                                   String cover_image_url, String cover_image_rect, String toc_url, String toc) {
        MyLog.d(TAG + " dispatchVolumeToDB");
        DbHelper.saveVolume(volume_id, format, isFreeDoc, title, subTitle, shouldDownload,
                cover_image_url, cover_image_rect, toc_url, toc);
    }

    public void opendownloadManager(Context context) {
        Intent iHome = new Intent(context, DownloadServiceActivity.class);
        context.startActivity(iHome);
    }

    /**
     * Deletes only the listed volumes through DbHelper, unlike the Context overload which wipes
     * all viewer data.
     */
    public void deleteViewerData(ArrayList<String> idList) {
        DbHelper.deleteVolumes(idList);
    }

    public void startDownloadService() {
        DbHelper.startService();
    }

    public void stopDownloadService() {
        DbHelper.stopService();
    }

    /**
     * commit writes synchronously; its boolean result is ignored, so a failed write goes
     * unnoticed.
     */
    private void savePrefRWToken(Context context, String rwToken) {
        MyLog.d(TAG, " savePrefRWToken >>>>>>>>>>>>>>> ");
        SharedPreferences pref = context.getSharedPreferences("viewer_login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("viewer_rw_token", rwToken);
        editor.commit();
    }

    /**
     * Token and id are written in one commit to the same file, so both are updated together.
     */
    private void savePrefCollectionToken(Context context, String collectionToken, String collectionId) {
        SharedPreferences pref = context.getSharedPreferences("viewer_collection_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("viewer_collection_token", collectionToken);
        editor.putString("viewer_collection_id", collectionId);
        editor.commit();
    }

    /**
     * Returns null when no token has been saved to viewer_login_pref.
     */
    private String getPrefRWToken(Context context) {
        MyLog.d(TAG, " getPrefRWToken >>>>>>>>>>>>>>> ");
        SharedPreferences sharedPreferences = context.getSharedPreferences("viewer_login_pref", Context.MODE_PRIVATE);
        String rwToken = sharedPreferences.getString("viewer_rw_token", null);
        MyLog.d(TAG, " getPrefRWToken >>>>>>>>>>>>>>> rwtoken loaded");
        return rwToken;
    }

    private String getPrefCollectionToken(Context context) {
        MyLog.d(TAG, " getPrefCollectionToken >>>>>>>>>>>>>>> ");
        SharedPreferences sharedPreferences = context.getSharedPreferences("viewer_collection_pref", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("viewer_collection_token", null);
        MyLog.d(TAG, " getPrefCollectionToken >>>>>>>>>>>>>>> token loaded");
        return token;
    }

    /**
     * Returns null when saveCollectionData has never run.
     */
    private String getPrefCollectionId(Context context) {
        MyLog.d(TAG, " getPrefCollectionId >>>>>>>>>>>>>>> ");
        SharedPreferences sharedPreferences = context.getSharedPreferences("viewer_collection_pref", Context.MODE_PRIVATE);
        String viewer_collection_id = sharedPreferences.getString("viewer_collection_id", null);
        MyLog.d(TAG, " getPrefCollectionId >>>>>>>>>>>>>>> viewer_collection_id " + viewer_collection_id);
        return viewer_collection_id;
    }

    /**
     * clear removes every key in viewer_login_pref, and the only key this class writes there is
     * the token.
     */
    private void clearPrefRWToken(Context context) {
        MyLog.d(TAG, " clearPrefRWToken >>>>>>>>>>>>>>> ");
        SharedPreferences pref = context.getSharedPreferences("viewer_login_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The clip id is passed to the gallery activity as the "clip_id" extra.
     */
    public void openClip(Context context, String clipId) {
        Intent i = new Intent(context, RWClipGalleryActivity.class);
        i.putExtra("clip_id", clipId);
        context.startActivity(i);
    }

    /**
     * Same check that gates downloadViewer, so callers can find out beforehand whether a download
     * request will be acted on.
     */
    public boolean canDownloadVolume() {
        return getInstance().isSoExists();
    }



    /* Below code is for public Key pinning of SSL certificate */

    private static String READWHERE_PUBLIC_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100955898322c04c5e9fdf700ef687485cee1b73ca6068a13e61fba7a8a46cbaa54bb0bcae7da80a0e93dd29c78ddcd8c399d785e7328146ef7c192026872cc3266dc25a8e907d6fdd56ebf2b9b373c9c28a56267e53063cb03e1f961764ee4594f00138fce40465baceed6cbc798ce3190d72d7843338ab7fe6798d3c272cb00184dabb43f012c8294c2ddc1ec51cdc8219e31093a34b4f02dab71dd666e4488f1d365ba001932b0145cfb72bee4ddcb71238b370cfa178ec6e9969808aec18af6bfa162a093ba093ef79e8dce88d17712ca0edb547ef19829eb0d7ed0a30af422fd3200eaa0980f6285fa119f26a57060bd652685dafab9c01754cdbc8d0153230203010001";
    /**
     * Preference key under which init seeds the domain key string.
     */
    public static final String READWHERE_PUBLIC_KEY_PREF = "readwhere.public.key.pref";

    /**
     * Key string seeded by init under READWHERE_API_PUBLIC_KEY_PREF when no value is stored yet.
     */
    private static String READWHERE_API_PUBLIC_KEY = "30820122300d06092a864886f70d01010105000382010f003082010a0282010100d3a2317ab9ab3ecc95db0b27bf3129bf477a0763b79c4a6f8bbbd6f38333e25550dd869d66d712bb845ed005c49e997035e4552698bb6317a02c202d6d8bbf40e57304311bf4d6db2aee4d2ac9bb40d70da022c07c2041392f2e82cfcc11cf3190799a75e1bffed925d58f9862b3df4affea40d033a6d769382f29dbd560bc68a20044e6dc3e6e439d7b993cd89dcd7116bf6a29d596463b506fb46afa18f500f5cc795b268d108c573f3da29806705eed6c271354ef3b14b9dafa7cd423e27815a220e3da7f8ece2fb9513bb9cebc6f2cd3070aaec39bd57b90c6661439cc46842e50f6c9be98982c6bbcf61e1eee67009d5643555e80569c73568d3e0024cd0203010001";
    public static final String READWHERE_API_PUBLIC_KEY_PREF = "readwhere.api.public.key.pref";

    /**
     * Static, yet it relies on sharePrefManager created in init; a null or empty stored value is
     * replaced, any other stored value is kept.
     */
    public static void saveReadwhereDomainKey(String domainKey) {
        if (sharePrefManager.getString(READWHERE_PUBLIC_KEY_PREF) == null || sharePrefManager.getString(READWHERE_PUBLIC_KEY_PREF).isEmpty()) {
            MyLog.d("public_key pininig saving", "saveReadwhereDomainKey  >>" + domainKey);
            sharePrefManager.put(READWHERE_PUBLIC_KEY_PREF, domainKey);
        }
    }

    /**
     * Same save-if-absent rule as saveReadwhereDomainKey, applied to the API key preference.
     */
    public static void saveReadwhereApiDomainKey(String domainKey) {
        if (sharePrefManager.getString(READWHERE_API_PUBLIC_KEY_PREF) == null || sharePrefManager.getString(READWHERE_API_PUBLIC_KEY_PREF).isEmpty()) {
            MyLog.d("public_key pininig saving", "saveReadwhereApiDomainKey  >>" + domainKey);
            sharePrefManager.put(READWHERE_API_PUBLIC_KEY_PREF, domainKey);
        }
    }
}
