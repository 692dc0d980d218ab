package com.android.viewerlib.helper;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.utility.Analytics2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The viewer's shared helpers: session token, network state, analytics, files and screen sizes.
 */
public class Helper {
    private static Helper sInstance;
    /**
     * Set when the server answered that the app must be updated; the viewer then sends the host's
     * RWUpdateAppReceiver broadcast once.
     */
    public static boolean showUpdatePopUp = false;

    public static Helper getInstance() {
        if (sInstance == null) {
            sInstance = new Helper();
        }
        return sInstance;
    }

    /** The host app's package: the prefix of every viewer broadcast. Needs Viewerlib.init. */
    public String getPackageName() {
        return Viewerlib.checkInstance().getPackageName();
    }

    public static String getRWToken(Context context) {
        return Viewerlib.getInstance().getRWToken(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void AnalyticsPage(Context context, String page) {
        Analytics2.track("page " + page);
    }

    public static void AnalyticsEvent(Context context, String label, String action, String category, long value) {
        Analytics2.track("event " + category + " : " + action + " : " + label + " : " + value);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkIfAlreadyhaveWritePermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /** Deletes a file or folder given by its full path. */
    public static void clearExtFile(String path) {
        deleteDir(new File(path));
    }

    /** Deletes a file or folder given by its path inside the app's files folder. */
    public static void clearIntFile(Context context, String path) {
        deleteDir(new File(context.getFilesDir(), path));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent", "Android");
    }

    public static String getDeviceJson(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put("model", Build.MODEL);
            device.put("os_version", Build.VERSION.RELEASE);
            device.put("app_version", getAppVersion(context));
            device.put("package", context.getPackageName());
        } catch (JSONException e) {
            return "{}";
        }
        return device.toString();
    }

    public static DisplayMetrics getScreenDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Grid columns for a screen width in pixels: one for each 360 pixels, at least two. */
    public static int getGridViewColumn(int widthPixels) {
        return Math.max(2, widthPixels / 360);
    }

    /** Width of the page thumbnail on the navigation bar: a fifth of the screen width. */
    public static int getThumbWidth(Context context) {
        return getScreenDisplay(context).widthPixels / 5;
    }
}
