package talvoro.punjab.com.mivedex.utils;

import android.app.Activity;

import com.facebook.AccessToken;

import talvoro.punjab.com.mivedex.appcontroller.AppController;

/**
 * Keeps the application's Facebook access token in step after a login.
 */
public final class FacebookUtils {
    private FacebookUtils() {
    }

    public static void onLoggedIn(Activity activity) {
        ((AppController) activity.getApplication()).setAccessToken(AccessToken.getCurrentAccessToken());
    }

    public static void enablePublish(Activity activity) {
        onLoggedIn(activity);
    }
}
