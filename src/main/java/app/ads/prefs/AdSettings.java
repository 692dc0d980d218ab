/*
 * Keeps the SDK's ad settings in four Android SharedPreferences files, held in static fields.
 * getEditor opens each file lazily, or initPreferences opens all four at once. A config JSON flows
 * through saveConfig into the settings file, resetConfig writes the same keys with built-in
 * defaults, and the getters read them back with matching defaults. parseNetworkDims fills fbPrefs
 * and googlePrefs from a dimension list, which the id-based lookups later read. The getters
 * dereference the static fields directly, so initPreferences or getEditor must have opened the
 * file first.
 */
package app.ads.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvevel.colombia.android.service.ColombiaAdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSettings
{

    /**
     * These four file names are the only values getEditor accepts; any other name yields a null
     * editor.
     */
    public static final String COLOMBIA_PREFS_FILE = "ColombiaAdsPref";
    public static final String FB_PREFS_FILE = "FbPrefs";
    public static final String GOOGLE_PREFS_FILE = "GooglePrefs";
    public static final String SETTINGS_PREFS_FILE = "SettingPrefsFile";
    /**
     * Each key below is used both as the SharedPreferences key and as the field name saveConfig
     * looks up in the config JSON, so renaming one changes both.
     */
    private static final String ADX_CACHE_COUNT = "ADX_CACHE_COUNT";
    private static final String ADX_CREATIVES = "adxCreatives";
    private static final String ADX_EXCLUDE_AUD = "ADX_EXCLUDE_AUD";
    private static final String ADX_MULTIWIDGET_EXCLUDE_AUD = "ADX_MULTIWIDGET_EXCLUDE_AUD";
    private static final String ADX_MW_CACHE_COUNT = "ADX_MW_CACHE_COUNT";
    private static final String CL = "cl";
    private static final String COLOMBIA = "colombia";
    public static final int ONE = 1;
    private static final String CONFIG_TIME = "configTime";
    private static final String CTA_TIME = "ctaTime";
    private static final String DIMENSION_CM_DIM_ID = "cmDimId";
    private static final String DIMENSION_CREATIVES = "creatives";
    private static final String DIMENSION_DEFINITION_PROPERTY_ID = "propertyId";
    private static final String DIMENSION_DEFINITIOS_ARRAY = "ntwDims";
    private static final String DIMENSION_DIM_ID = "dimId";
    private static final String DIMENSION_NETWORK_ID = "ntwkId";
    private static final String DLIA = "dlia";
    private static final String DLV = "dlv";
    public static final String EMPTY = "";
    /**
     * Fallback expiry; it is added to timestamps taken as System.currentTimeMillis()/1000, so it
     * counts in seconds.
     */
    public static final long EXPIRY = 432000;
    private static final String EXPIRY_KEY ="expiry";
    private static final String FB_CACHE_COUNT = "FB_CACHE_COUNT";
    private static final String FB_EXCLUDE_AUD = "FB_EXCLUDE_AUD";
    private static final String FB_MULTIWIDGET_EXCLUDE_AUD = "FB_MULTIWIDGET_EXCLUDE_AUD";
    private static final String FB_MW_CACHE_COUNT = "FB_MW_CACHE_COUNT";
    public static final int FOUR = 4;
    private static final String IMPRESSION_TIME = "it";
    private static final String LOGO = "logo";
    public static final int MAX_RETRY_COUNT = 3;
    public static final int MAX_RETRY_INTERVAL = 15000;
    public static final int MAX_RETRY_INTERVAL_COUNT = 5000;
    private static final String maxRetry = "maxRetry";
    private static final String maxRetryInterval = "maxRetryInterval";
    private static final String MEDIATION_TIME = "mediationTime";
    private static final String OAC = "oac";
    private static final String OPTIMG = "optImg";
    private static final String OPTOUT = "optout";
    private static final String OPTURL = "optUrl";
    private static final String SAVERS_AUDS = "SAVERS_AUDS";
    private static final String SOV = "sov";
    private static final String SPONSORED = "sponsored";
    private static final String SPONSORED_TIMESTAMP = "sponsoredTimestamp";
    private static final String SA = "sa";
    private static final String VEA = "vea";
    public static final int DEFAULT_MTV = 0;
    public static final int DEFAULT_MPV = 5;
    public static final int DEFAULT_OAC = 2;

    private static final int DEFAULT_COLOMBIA = ONE;
    /**
     * Equal to MAX_RETRY_INTERVAL_COUNT (5000), the same value saveConfig falls back to for the
     * "it" key.
     */
    private static final int DEFAULT_IT = MAX_RETRY_INTERVAL_COUNT;
    /**
     * Not final, so the dlia checks and resetConfig use whatever value it holds at call time.
     */
    public static int DEFAULT_DLIA = 0;
    public static int DEFAULT_DLV = 0;
    /**
     * Fixed at class load from the ITEM_TYPE enum, so it follows that library value.
     */
    public static final int DEFAULT_SOV = ColombiaAdManager.ITEM_TYPE.AUDIO_BANNER.getIntVal();
    public static final String DEFAULT_SA = "";
    public static final int DEFAULT_CTA_TIME = 10;
    public static final int DEFAULT_CL = 200;
    public static final int DEFAULT_ADX_CACHE_COUNT = 0;
    public static final int DEFAULT_ADX_MW_CACHE_COUNT = 0;
    public static final int DEFAULT_FB_CACHE_COUNT = 0;
    public static final int DEFAULT_FB_MW_CACHE_COUNT = 0;


    /**
     * Null until initPreferences or the matching getEditor call opens the file; after that, every
     * reader and editor reuses the cached instance.
     */
    public static SharedPreferences colombiaPrefs;
    public static SharedPreferences fbPrefs;
    public static SharedPreferences googlePrefs;

    public static SharedPreferences settingsPrefs;


    /**
     * Exclude-audience defaults used by resetConfig, by saveConfig when the JSON lacks the key,
     * and by the matching getters.
     */
    public static final String DEFAULT_ADX_EXCLUDE = "fmt";
    public static final String DEFAULT_ADX_MW_EXCLUDE = "hhj";
    public static final String DEFAULT_FB_EXCLUDE = "fpo";
    public static final String DEFAULT_FB_MW_EXCLUDE = "hhi";

    /**
     * Expired when no mediation time is stored (0), or when now in seconds has reached the stored
     * time plus getExpiry(). Example: a stored 1,000,000 with expiry 432000 is expired from second
     * 1,432,000 on. With no expiry stored, getExpiry() gives 0, so any stored time is already
     * expired.
     */
    public static boolean isMediationExpired()
    {
      return settingsPrefs.getLong(MEDIATION_TIME, 0) == 0L ||  (System.currentTimeMillis()/1000) >=  settingsPrefs.getLong(MEDIATION_TIME, 0) + getExpiry();
    }
	
	/**
	 * Only a stored value of exactly 1 enables it; 0, 2 or a negative value all return false, and
	 * an absent key falls back to DEFAULT_DLIA.
	 */
	public static boolean isDliaEnabled()
    {
		  int dlia = settingsPrefs.getInt(DLIA, DEFAULT_DLIA);
		  if(dlia == ONE)
		  {
			  return true; 
		  }
		  return false;
   }
	
	/**
	 * Same rule as isDliaEnabled, applied to the dlv key.
	 */
	public static boolean isDlvEnabled()
    {
		  int dlv = settingsPrefs.getInt(DLV, DEFAULT_DLV);
		  if(dlv == ONE)
		  {
			  return true; 
		  }
		  return false;
   }

    /**
     * Same test as isMediationExpired but on configTime. resetConfig and saveConfig set configTime
     * to the current second, so a fresh save stays valid for the stored expiry.
     */
    public static boolean isConfigExpired()
    {
        return settingsPrefs.getLong(CONFIG_TIME, 0) == 0L ||  (System.currentTimeMillis()/1000) >=  settingsPrefs.getLong(CONFIG_TIME, 0) + getExpiry();
    }

    /**
     * Writes the built-in defaults in one batch and stamps configTime with now, so isConfigExpired
     * stays false for EXPIRY seconds. SAVERS_AUDS, VEA, OPTIMG and OPTURL are not written here and
     * keep their previous values.
     */
    public static void resetConfig() {
        getEditor(SETTINGS_PREFS_FILE).putLong(CONFIG_TIME, System.currentTimeMillis() / 1000L).
                putLong(EXPIRY_KEY, EXPIRY).
                putInt(COLOMBIA, DEFAULT_COLOMBIA).
                putInt(maxRetry, MAX_RETRY_COUNT).
                putInt(maxRetryInterval, MAX_RETRY_INTERVAL).
                putInt("mpv", DEFAULT_MPV).
                putInt("mtv", DEFAULT_MTV).
                putInt(DLIA, DEFAULT_DLIA).
                putInt(DLV, DEFAULT_DLV).
                putInt(IMPRESSION_TIME, DEFAULT_IT).
                putInt(SOV, DEFAULT_SOV).
                putInt(CTA_TIME, DEFAULT_CTA_TIME).
                putInt(CL, DEFAULT_CL).
                putString(SA, DEFAULT_SA).
                putString(ADX_EXCLUDE_AUD, DEFAULT_ADX_EXCLUDE).
                putString(ADX_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_ADX_MW_EXCLUDE).
                putString(FB_EXCLUDE_AUD, DEFAULT_FB_EXCLUDE).
                putString(FB_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_FB_MW_EXCLUDE).
                putInt(ADX_CACHE_COUNT, DEFAULT_ADX_CACHE_COUNT).
                putInt(ADX_MW_CACHE_COUNT, DEFAULT_ADX_MW_CACHE_COUNT).
                putInt(FB_CACHE_COUNT, DEFAULT_FB_CACHE_COUNT).
                putInt(FB_MW_CACHE_COUNT, DEFAULT_FB_MW_CACHE_COUNT).
                putInt(OAC, DEFAULT_OAC).
                putString(LOGO, "").apply();
    }
    /**
     * Stamps the current second, restarting the window that isMediationExpired measures.
     */
    public static void setMediationTime()
    {
        getEditor(SETTINGS_PREFS_FILE).putLong(MEDIATION_TIME, System.currentTimeMillis() / 1000L).apply();
    }

    /**
     * Stores every known key in one editor and one apply(), which updates the in-memory prefs at
     * once and writes to disk later. Missing or non-numeric values fall back to the defaults
     * resetConfig uses. The four optString calls without a default give "" when a key is absent,
     * so leaving a key out clears its earlier value. Example: {"expiry":60} keeps all defaults and
     * expires 60 seconds after this save.
     */
    public static void saveConfig(JSONObject jsonConfig)
    {
        getEditor(SETTINGS_PREFS_FILE).putLong(CONFIG_TIME, System.currentTimeMillis() / 1000L).
                putLong(EXPIRY_KEY, jsonConfig.optLong(EXPIRY_KEY, EXPIRY)).
                putInt(COLOMBIA, jsonConfig.optInt(COLOMBIA, DEFAULT_COLOMBIA)).
                putInt(maxRetry, jsonConfig.optInt(maxRetry, MAX_RETRY_COUNT)).
                putInt(maxRetryInterval, jsonConfig.optInt(maxRetryInterval, MAX_RETRY_INTERVAL)).
                putInt("mpv", jsonConfig.optInt("mpv", DEFAULT_MPV)).
                putInt("mtv", jsonConfig.optInt("mtv", DEFAULT_MTV)).
                putInt(DLIA, jsonConfig.optInt(DLIA, DEFAULT_DLIA)).
                putInt(DLV, jsonConfig.optInt(DLV, DEFAULT_DLV)).
                putInt(IMPRESSION_TIME, jsonConfig.optInt(IMPRESSION_TIME, MAX_RETRY_INTERVAL_COUNT)).
                putInt(SOV, jsonConfig.optInt(SOV, DEFAULT_SOV)).
                putInt(CTA_TIME, jsonConfig.optInt(CTA_TIME, DEFAULT_CTA_TIME)).
                putInt(CL, jsonConfig.optInt(CL, DEFAULT_CL)).
                putString(SA, jsonConfig.optString(SA, DEFAULT_SA)).
                putString(SAVERS_AUDS, jsonConfig.optString(SAVERS_AUDS)).
                putString(VEA, jsonConfig.optString(VEA)).
                putString(OPTIMG, jsonConfig.optString(OPTIMG)).
                putString(OPTURL, jsonConfig.optString(OPTURL)).
                putString(ADX_EXCLUDE_AUD, jsonConfig.optString(ADX_EXCLUDE_AUD, DEFAULT_ADX_EXCLUDE)).
                putString(ADX_MULTIWIDGET_EXCLUDE_AUD, jsonConfig.optString(ADX_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_ADX_MW_EXCLUDE)).
                putString(FB_EXCLUDE_AUD, jsonConfig.optString(FB_EXCLUDE_AUD, DEFAULT_FB_EXCLUDE)).
                putString(FB_MULTIWIDGET_EXCLUDE_AUD, jsonConfig.optString(FB_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_FB_MW_EXCLUDE)).
                putInt(OAC, jsonConfig.optInt(OAC, DEFAULT_OAC)).
                putString(LOGO, jsonConfig.optString(LOGO, "")).apply();
    }

    /**
     * Uses commit(), so the file is emptied before returning; an unknown name or no context gives
     * a null editor, and nothing is cleared.
     */
    public static void clearPrefs(String prefname) {
        SharedPreferences.Editor editor = getEditor(prefname);
        if (editor != null) editor.clear().commit();
    }

    public static int getCl() {
        return settingsPrefs.getInt(CL, DEFAULT_CL);
    }

    // Returns null when no context is available or the prefs file name is unknown
    public static SharedPreferences.Editor getEditor(String prefs)
    {
        // Opens the requested file on first use and caches it in the matching static field, which
        // the getters then read. Each call returns a new Editor that the caller must apply or
        // commit.
        Context localContext = AppContext.getContext();
        if (localContext == null) {
            return null;
        }
        // A String switch compares with equals(), so the name must match a file-name constant
        // exactly; a null name throws NullPointerException.
        switch (prefs)
        {
            case SETTINGS_PREFS_FILE:
                if (settingsPrefs == null) {
                    settingsPrefs = localContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                }
                return settingsPrefs.edit();

            case COLOMBIA_PREFS_FILE:
                if (colombiaPrefs == null) {
                    colombiaPrefs = localContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                }
                return colombiaPrefs.edit();

            case GOOGLE_PREFS_FILE:
                if (googlePrefs == null) {
                    googlePrefs = localContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                }
                return googlePrefs.edit();
            case FB_PREFS_FILE:
                if (fbPrefs == null) {
                    fbPrefs = localContext.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                }
                return fbPrefs.edit();

            default:

                return null;
        }
    }

    public static String getAdxExcludeAud() {
        return settingsPrefs.getString(ADX_EXCLUDE_AUD, DEFAULT_ADX_EXCLUDE);
    }

    /**
     * Reads the ntwDims array and routes each entry by ntwkId: one literal id writes to fbPrefs,
     * the other to googlePrefs, and any other id is skipped. Invalid JSON throws JSONException
     * before anything is written. A missing array just applies both editors with no changes.
     */
    public static void parseNetworkDims(String json)throws JSONException {
        SharedPreferences.Editor fbEditor = AdSettings.getEditor(AdSettings.FB_PREFS_FILE);
        SharedPreferences.Editor googleEditor = AdSettings.getEditor(AdSettings.GOOGLE_PREFS_FILE);
        JSONObject jsonObject= new JSONObject(json);
        JSONArray dimsArray =  jsonObject.optJSONArray(DIMENSION_DEFINITIOS_ARRAY);
        if (dimsArray == null) {
            fbEditor.apply();
            googleEditor.apply();
            return;
        }
        for ( int i = 0; i < dimsArray.length(); i++){
            JSONObject obj = dimsArray.optJSONObject(i);
            String netWork_Id = obj.optString(DIMENSION_NETWORK_ID);
            // optString turns a numeric ntwkId into its string form, so numeric and string ids in
            // the JSON both match.
            if(netWork_Id.equalsIgnoreCase("16293"))
            {
                // Each fbPrefs dimension gets two entries: cmDimId maps to dimId as a string, read
                // by getFbCreative, and dimId maps to propertyId as an int, read by getFbInt.
                fbEditor.putString(obj.optString(DIMENSION_CM_DIM_ID), obj.optString(DIMENSION_DIM_ID));
                fbEditor.putInt(obj.optString(DIMENSION_DIM_ID), obj.optInt(DIMENSION_DEFINITION_PROPERTY_ID));
            }
            else if(netWork_Id.equalsIgnoreCase("3793"))
            {
                // Both googlePrefs entries are keyed on cmDimId. Example:
                // {"ntwkId":"3793","cmDimId":"42","dimId":"7","creatives":"c"} stores "42"→"7" and
                // "42adxCreatives"→"c", which getGoogleCreative(42) and getGoogleAdxCreatives(42)
                // return.
                googleEditor.putString(obj.optString(DIMENSION_CM_DIM_ID), obj.optString(DIMENSION_DIM_ID));
                googleEditor.putString(obj.optString(DIMENSION_CM_DIM_ID)+ ADX_CREATIVES, obj.optString(DIMENSION_CREATIVES));
            }
        }
        // One apply per editor, so all entries from this call reach memory together.
        fbEditor.apply();
        googleEditor.apply();
    }

    public static int getMaxRetry() {
        return settingsPrefs.getInt(maxRetry, MAX_RETRY_COUNT);
    }

    public static int getMaxRetryInterval() {
        return settingsPrefs.getInt(maxRetryInterval, MAX_RETRY_INTERVAL);
    }

    /**
     * mpv and mtv use string-literal keys, which must stay identical to the literals in
     * resetConfig and saveConfig.
     */
    public static int getMpv() { return settingsPrefs.getInt("mpv", DEFAULT_MPV); }

    public static int getMtv() {
        return settingsPrefs.getInt("mtv", DEFAULT_MTV);
    }

    public static String getFbMultiwidgetExcludeAud() {
        return settingsPrefs.getString(FB_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_FB_MW_EXCLUDE);
    }

    public static String getAdxMultiwidgetExcludeAud() {
        return settingsPrefs.getString(ADX_MULTIWIDGET_EXCLUDE_AUD, DEFAULT_ADX_MW_EXCLUDE);
    }

    public static int getOac() {
        return settingsPrefs.getInt(OAC, DEFAULT_OAC);
    }

    public static String getOptImg() {
        return settingsPrefs.getString(OPTIMG, "");
    }

    /**
     * Written by setOptout; an absent key reads as false.
     */
    public static boolean isOptout() {
        return settingsPrefs.getBoolean(OPTOUT, false);
    }

    public static String getOptUrl() {
        return settingsPrefs.getString(OPTURL, "");
    }

    public static String getSaversAuds() {
        return settingsPrefs.getString(SAVERS_AUDS, "");
    }

    public static int getSov() {
        return settingsPrefs.getInt(SOV, DEFAULT_SOV);
    }

    public static long getSponsoredTimestamp() {
        return settingsPrefs.getLong(SPONSORED_TIMESTAMP, 0);
    }

    public static String getSa() {
        return settingsPrefs.getString(SA, "");
    }

    public static boolean isSponsored() {
        return settingsPrefs.getBoolean(SPONSORED, false);
    }

    public static String getVea() {
        return settingsPrefs.getString(VEA, "");
    }

    public static int getCtaTime() {
        return settingsPrefs.getInt(CTA_TIME, DEFAULT_CTA_TIME);
    }

    /**
     * True once resetConfig or saveConfig has run, since both write the colombia key; this tells a
     * never-configured state apart from a stored value.
     */
    public static boolean hasColombiaSetting()
    {
        return settingsPrefs.contains(COLOMBIA);
    }

    /**
     * Opens all four files when a context exists. With no context it returns silently and the
     * fields stay null, so the getters cannot be used yet.
     */
    public static void initPreferences() {
        Context localContext = AppContext.getContext();
        if (localContext == null) {
            return;
        }
        if (settingsPrefs == null) {
            settingsPrefs = localContext.getSharedPreferences(SETTINGS_PREFS_FILE, Context.MODE_PRIVATE);
        }
        if (colombiaPrefs == null) {
            colombiaPrefs = localContext.getSharedPreferences(COLOMBIA_PREFS_FILE, Context.MODE_PRIVATE);
        }
        if (googlePrefs == null) {
            googlePrefs = localContext.getSharedPreferences(GOOGLE_PREFS_FILE, Context.MODE_PRIVATE);
        }
        if (fbPrefs == null) {
            fbPrefs = localContext.getSharedPreferences(FB_PREFS_FILE, Context.MODE_PRIVATE);
        }
    }

    /**
     * Unlike dlia and dlv, the default here is 1, so an absent key means enabled; any stored value
     * other than 1 disables it.
     */
    public static boolean isColombiaEnabled()
    {
        int colombia = settingsPrefs.getInt(COLOMBIA,DEFAULT_COLOMBIA);
        if(colombia == ONE)
        {
            return true; 
        }
        return false;
    }

    /**
     * Returns the dimId that parseNetworkDims stored under this cmDimId, or EMPTY when none was
     * stored.
     */
    public static String getGoogleCreative(long id)
    {
        return googlePrefs.getString(String.valueOf(id), EMPTY);
    }

    public static boolean containsColombiaKey(String key)
    {
        return colombiaPrefs.contains(key);
    }

    /**
     * Reads the propertyId that parseNetworkDims stored under a dimId key; 0 when absent.
     */
    public static int getFbInt(String key)
    {
        return fbPrefs.getInt(key, 0);
    }

    /**
     * Seconds added to configTime and mediationTime by the expiry checks; 0 until resetConfig or
     * saveConfig stores a value.
     */
    public static long getExpiry()
    {
        return settingsPrefs.getLong(EXPIRY_KEY, 0);
    }

    /**
     * The key is the id followed by "adxCreatives", matching the key parseNetworkDims builds.
     */
    public static String getGoogleAdxCreatives(long id)
    {
        return googlePrefs.getString(String.valueOf(id)+ADX_CREATIVES, EMPTY);
    }

    public static int getIt() {

        return settingsPrefs.getInt(IMPRESSION_TIME, DEFAULT_IT);
    }

    /**
     * Stores aaid and status only when aaid is non-null, then always refreshes AdvertisingInfo
     * from the stored values. A null aaid therefore re-publishes the last saved id and lite flag
     * (null and 0 if none).
     */
    public static void saveAdvertisingId(String aaid,Integer status)
    {
        if (aaid != null) {
            getEditor(AdSettings.SETTINGS_PREFS_FILE).putString("aaid", aaid).putInt("lite", status).apply();
        }
        AdvertisingInfo.getInstance().setAaid(settingsPrefs.getString("aaid", null));
        AdvertisingInfo.getInstance().setLite(settingsPrefs.getInt("lite", 0));

    }

    public static void setOptout(boolean b)
    {
        getEditor(AdSettings.SETTINGS_PREFS_FILE).putBoolean(OPTOUT, b).apply();
    }

    public static String getFbExcludeAud() {

        return settingsPrefs.getString(FB_EXCLUDE_AUD, DEFAULT_FB_EXCLUDE);
    }

    /**
     * Returns the dimId that parseNetworkDims stored under this cmDimId in fbPrefs, or EMPTY.
     */
    public static String getFbCreative(long id) {

        return fbPrefs.getString(String.valueOf(id), EMPTY);
    }

    /**
     * Writes the flag and the caller's timestamp in one apply, so isSponsored and
     * getSponsoredTimestamp change together.
     */
    public static void setSponsored(boolean sponsored, long timestamp) {
        AdSettings.getEditor(AdSettings.SETTINGS_PREFS_FILE).
                putBoolean(AdSettings.SPONSORED, sponsored).putLong(AdSettings.SPONSORED_TIMESTAMP, timestamp).apply();
    }

    /**
     * The literal "logo" is the key LOGO names, so this reads what saveConfig and resetConfig
     * wrote.
     */
    public static String getLogo() {
        return settingsPrefs.getString("logo", "");
    }
    /**
     * Sets a caller-named boolean key in the settings file; this method only ever writes true.
     */
    public static void setFlag(String key){
        AdSettings.getEditor(AdSettings.SETTINGS_PREFS_FILE).
                putBoolean(key, true).apply();
    }
}
