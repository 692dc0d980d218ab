package app.info;

import app.ads.prefs.AppContext;
import app.tracking.StringUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvevel.colombia.android.internal.Log;

public class AppInfo {
  public static final String LOG_TAG = "Col:aos:5.3.0APP-INFO";
  /**
   * Null until fillAppInfo or setPackageName runs.
   */
  public static String packageName = null;
  public static String versionName = null;

  /**
   * @return package name
   */
  public static String getPackageName() {
    return packageName;
  }

  /**
   * @return version name of app
   */
  public static String getVersionName() {
    return versionName;
  }

  /**
   * Any exception is logged and swallowed, so values stored before the failure stay stored. The
   * package name is saved before the package lookup, so it survives a failed lookup.
   */
  public static void fillAppInfo() {
    try {
      Context context = AppContext.getContext();

      String packageName = context.getPackageName();
      setPackageName(packageName);
      PackageInfo packageInfo =
          context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
      String versionName = null;
      if (packageInfo != null) {
        versionName = packageInfo.versionName;
        // fall back to the version code when no version name is set
        if (StringUtils.isEmpty(versionName)) {
          // For example, versionCode 42 becomes "42".
          versionName = packageInfo.versionCode + "";
        }
      }
      // An empty result leaves any earlier version name in place.
      if (!StringUtils.isEmpty(versionName)) {
        setVersionName(versionName);
      }
    } catch (Exception e) {
      Log.internal(LOG_TAG, "Failed to fill AppInfo", e);
    }
  }

  /**
   * Sets the package name of the app
   *
   * @param packageName
   */
  public static void setPackageName(String packageName) {
    AppInfo.packageName = packageName;
  }

  /**
   * Sets the version name of the app
   *
   * @param versionName
   */
  public static void setVersionName(String versionName) {
    AppInfo.versionName = versionName;
  }
}
