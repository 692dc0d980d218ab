/*
 * Collects string constants for the ad code and holds no behaviour: short, mostly lower-case keys,
 * upper-case keys, HTTP header names, a MIME type, file extensions, path suffixes, separators, a
 * charset name and fully qualified class names of ad library types. There is no method or state
 * here, so no call order matters, and every user reads the values directly.
 */
package app.ads.prefs;

public class AdRequestParams {

	/**
	 * Every value is a compile-time constant, so javac copies it into each class that reads it;
	 * after changing a value, recompile all users or they keep the old string.
	 */
	public static final String CLIENT_ID = "cId";
	public static final String SDK_VERSION = "sdkver";
	public static final String APP_ID = "appid";
	public static final String APP_VERSION = "appver";
	public static final String CONTENT_TYPE = "ct";
	public static final String TOKEN = "token";
	public static final String OAC_KEY = "oac";
	public static final String AGE = "age";
	public static final String GENDER = "gender";
	public static final String LG = "lg";
	public static final String SA = "sa";
	public static final String AUDS = "auds";
	public static final String EXPIRY = "expiry";
	public static final String WIDTH = "w";
	public static final String HEIGHT = "h";
	public static final String DENSITY = "density";
	public static final String LANGUAGE = "lang";
	public static final String NETWORK = "net";
	public static final String OS = "os";
	public static final String LOCATION = "loc";
	public static final String RCP = "rcp";
	public static final String VEA = "vea";
	public static final String DEVICE_MAKE = "devmk";
	public static final String DEVICE_MODEL = "devmd";
	public static final String DEVICE_TIME = "devtime";
	public static final String DEVICE_TIMEZONE = "devtz";
	public static final String ID_PARAM = "id";
	public static final String USER_PARAM = "_u";
	public static final String TIME_PARAM = "_t";
	public static final String VERSION_PARAM = "_v";
	public static final String SOV = "sov";
	public static final String C1P = "c1p";
	public static final String SAVERS_AUDS = "SAVERS_AUDS";
	public static final String CARRIER = "carrier";
	public static final String ADVERTISING_ID = "aaid";
	public static final String OPT_OUT = "optout";
	public static final String OPT_URL = "optUrl";
	public static final String OPT_IMAGE = "optImg";
	public static final String MAX_PAGE_VIEWS = "mpv";
	public static final String TOTAL_VIEWS = "mtv";
	public static final String DAILY_PAGE_VIEW = "dpv";
	public static final String PAGE_VIEW = "pv";
	public static final String IT = "it";
	/**
	 * Unlike the keys around it, this value starts with a capital letter, and String comparison is
	 * case-sensitive, so "fluid" does not equal FLUID.
	 */
	public static final String FLUID = "Fluid";
	public static final String AD_UNIT_ID = "adUnitId";
	public static final String DLIA = "dlia";
	public static final String DLV = "dlv";
	public static final String START = "strt";
	public static final String R_PARAM = "r";
	public static final String MEDIATION_TIME = "mediationTime";
	public static final String CTA_TIME = "ctaTime";

	/* Facebook Ads Exclude Audience */
	public static final String FB_EXCLUDE_AUDIENCE = "FB_EXCLUDE_AUD";
	/* Facebook MWAds Exclude Audience */
	public static final String FB_MULTIWIDGET_EXCLUDE_AUDIENCE = "FB_MULTIWIDGET_EXCLUDE_AUD";

	/* ADX Ads Exclude Audience */
	public static final String ADX_EXCLUDE_AUDIENCE = "ADX_EXCLUDE_AUD";
	/* ADX MW Ads Exclude Audience */
	public static final String ADX_MULTIWIDGET_EXCLUDE_AUDIENCE = "ADX_MULTIWIDGET_EXCLUDE_AUD";

	public static final String FB_AD_UNIT = "fbAdUnit";
	public static final String FB_ITEM = "fbItem";
	public static final String GOOGLE_AD_UNIT = "googleAdUnit";
	public static final String GOOGLE_ITEM = "googleItem";

	/**
	 * These four values equal their constant names, unlike the exclude-audience values above,
	 * which shorten AUDIENCE to AUD.
	 */
	public static final String FB_CACHE_COUNT = "FB_CACHE_COUNT";
	public static final String FB_MW_CACHE_COUNT = "FB_MW_CACHE_COUNT";
	public static final String ADX_CACHE_COUNT = "ADX_CACHE_COUNT";
	public static final String ADX_MW_CACHE_COUNT = "ADX_MW_CACHE_COUNT";

	/* Item Response Params */
	public static final String ITEM_RESPONSE = "itemresponse";

	public static final String ITEM = "item";
	public static final String ADX_CREATIVES = "adxCreatives";
	public static final String URL = "url";
	/**
	 * Each begins with a slash, so it appends to a directory path string with no extra separator;
	 * the leading dot makes the resulting name hidden on Unix-like file systems such as Android's.
	 */
	public static final String OFFLINE_PATH = "/.offline";
	public static final String ONLINE_PATH = "/.online";
	public static final String USER_AGENT = "User-Agent";
	/**
	 * Location is the header in which an HTTP redirect response carries its target.
	 */
	public static final String LOCATION_HEADER = "Location";
	public static final String TEXT_HTML = "text/html";
	/**
	 * Extensions include their dot, so they join straight onto a base name: "a" + JPG_EXTENSION
	 * gives "a.jpg".
	 */
	public static final String JPG_EXTENSION = ".jpg";
	public static final String MP4_EXTENSION = ".mp4";
	public static final String MP3_EXTENSION = ".mp3";
	public static final String BIN_EXTENSION = ".bin";
	public static final String UTF_8 = "UTF-8";
	public static final String SERVER = "svr";
	public static final String COLOMBIA = "colombia";
	/**
	 * String.split reads a single colon literally because it is not a regex metacharacter; the
	 * same holds for COMMA.
	 */
	public static final String COLON = ":";
	/**
	 * On Android, a file with this name inside a directory makes the media scanner skip that
	 * directory.
	 */
	public static final String NO_MEDIA = ".nomedia";
	public static final String INSTALL_ID = "iId";

	public static final String LOGO = "logo";

	public static final String LITE = "lite";
	public static final String WIFI = "wifi";
	public static final String CMOAD = "cmoad";
	public static final String CMOTRA = "cmotra";
	public static final String CL = "cl";
	public static final String CONFIG_TIME = "configTime";
	public static final String COMMA = ",";
	public static final String MAX_RETRY = "maxRetry";
	public static final String MAX_RETRY_INTERVAL = "maxRetryInterval";

	/**
	 * Stored as strings, these names can be resolved with Class.forName at run time without a
	 * compile-time dependency; a misspelling, or a class renamed in the library, shows up as
	 * ClassNotFoundException rather than a compile error.
	 */
	public static final String GOOGLE_UNIFIED_NATIVE_AD_CLASS = "com.google.android.gms.ads.formats.UnifiedNativeAd";
	public static final String FB_NATIVE_BANNER_AD_CLASS = "com.facebook.ads.NativeBannerAd";
	public static final String DMP_MANAGER_CLASS = "com.ixvevel.colombia.dmp.android.DmpManager";

}
