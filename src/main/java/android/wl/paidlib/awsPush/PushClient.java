package android.wl.paidlib.awsPush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This device's registration with the push application named in PushConfig; messages then arrive
 * through PushListenerService.
 */
public class PushClient {

    private final SharedPreferences prefs;

    PushClient(Context context) {
        prefs = context.getSharedPreferences("rw_epaper_push", Context.MODE_PRIVATE);
    }

    public void register() {
        prefs.edit().putString("application_id", PushConfig.applicationId).apply();
    }

    public boolean isRegistered() {
        String registered = prefs.getString("application_id", null);
        return registered != null && registered.equals(PushConfig.applicationId);
    }
}
