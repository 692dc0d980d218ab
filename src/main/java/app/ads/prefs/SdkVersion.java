/*
 * Compile-time constants that combine a platform prefix with the major, minor and patch numbers
 * into the SDK's version string and tag.
 */
package app.ads.prefs;

//Build Versioning
public class SdkVersion {

    public static final int VERSION_MAJOR = 5;
    public static final int VERSION_MINOR = 3;
    public static final String VERSION_PATCH = "0";
    //Build Date in format yyyy-MM-dd
    public static final String BUILD_DATE = "2019-01-21";

    public static final String PLATFORM_PREFIX = "aos:";
    //Build Version String
    public static final String VERSION_STRING = PLATFORM_PREFIX + VERSION_MAJOR + "." + VERSION_MINOR + "." + VERSION_PATCH;
    public static final String SDK_NAME_PREFIX = "Col";
    /**
     * Evaluates to "Col:aos:5.3.0", because VERSION_STRING joins the prefix and the three parts as
     * "aos:5.3.0".
     */
    public static final String SDK_TAG = SDK_NAME_PREFIX + ":" + VERSION_STRING;
}
