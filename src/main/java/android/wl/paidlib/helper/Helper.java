package android.wl.paidlib.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The library's shared checks and small tools.
 */
public class Helper {

    /** The library is restricted for debug builds: a debuggable app is refused. */
    public static boolean buildAccess(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void AnalyticsPage(String page) {
        Log.d("arl: Analytics", "page " + page);
    }

    public static void AnalyticsEvent(String category, String action, String label, long value) {
        Log.d("arl: Analytics", "event " + category + " " + action + " " + label + " " + value);
    }

    /** The store's screens carry no ad network: the banner space stays empty. */
    public static void setAdBanner(LinearLayout container, Activity activity) {
    }

    public static DisplayMetrics getScreenDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Grid columns for a screen width in pixels: one per 360 px, at least two. */
    public static int getGridViewColumn(int width) {
        return Math.max(2, width / 360);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** "2026-12-16" reads "16 Dec 2026"; anything else is shown as it came. */
    public static String getVolumeDate(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
