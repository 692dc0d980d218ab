/*
 * Reverse-geocodes the given Location on a background thread, taking the locality of the first
 * Geocoder match. On the main thread it logs that city through AnalyticsHelper as a
 * "user_location" event. A Geocoder exception, an empty result or a match with no locality yields
 * null, and then nothing is logged.
 */
package talvoro.punjab.com.mivedex.tasks;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.util.List;
import java.util.Locale;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;

/**
 * Looks up the city of the device's last location and reports it as an analytics event.
 */
public class LocationTask extends AsyncTask<String, Void, String> {
    private final Location location;
    private final Activity activity;

    public LocationTask(Location location, Activity activity) {
        this.location = location;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Asks for at most one address. Geocoder can throw, for example when no network is
            // available; the catch turns that into null.
            List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String city) {
        if (city != null) {
            AnalyticsHelper.logEvent("user_location", city, "City", activity.getApplicationContext());
        }
    }
}
