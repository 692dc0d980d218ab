package talvoro.punjab.com.mivedex.helpers;

import android.app.Application;

import talvoro.punjab.com.mivedex.appcontroller.AppController;

/**
 * Reads what the platform tells of the app: its label, for the application's use.
 */
public final class PlatformHelper {
    private PlatformHelper() {
    }

    public static void init(Application application) {
        AppController.appLabel = String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }
}
