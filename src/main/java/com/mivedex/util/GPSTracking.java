/*
 * Looks up a one-off device location when constructed, preferring the network provider's last
 * known location and falling back to GPS. The coordinates found are kept in lat and lng, which
 * stay 0.0 if neither provider has a last known fix. Location updates are requested and then
 * removed within the same getLocation call, and the listener callbacks are empty. When both
 * providers are off, the user sees a dialog that opens the system location settings.
 */
package com.mivedex.util;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;

public class GPSTracking extends Service implements LocationListener {
    Location mLocation;
    protected LocationManager locationManager;
    private final Context mContext;
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    /**
     * Minimum movement in meters passed with each update request.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATE = 10;

    /**
     * 1000 * 60 * 1 = 60,000 ms, one minute between updates.
     */
    private static final long MIN_TIME_BW_UPDATE = 1000 * 60 * 1;
    private double lat, lng;


    /**
     * The constructor runs getLocation at once, so the Context should already hold location
     * permission. Without it, the resulting exception is caught and the location stays null.
     */
    public GPSTracking(Context context) {
        this.mContext = context;
        try {
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the location found, or null. lat and lng are set only when a non-null location is
     * found, so 0.0 coordinates can mean no fix.
     */
    public Location getLocation() {

        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {

                showAlertDialog();

            } else {

                if (isNetworkEnabled) {

                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATE, MIN_DISTANCE_CHANGE_FOR_UPDATE, this);
                    if (locationManager != null) {
                        mLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (mLocation != null) {
                            this.setLat(mLocation.getLatitude());
                            this.setLng(mLocation.getLongitude());
                        }
                    }
                }


                // GPS is only used when the network provider gave no location
                if (isGPSEnabled) {
                    if (mLocation == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATE, MIN_DISTANCE_CHANGE_FOR_UPDATE, this);
                        if (locationManager != null) {
                            mLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                            if (mLocation != null) {
                                this.setLat(mLocation.getLatitude());
                                this.setLng(mLocation.getLongitude());
                            }
                        }
                    }
                }

                // Updates are removed right away, so this call yields only last known locations
                // and does not wait for a new fix.
                locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mLocation;
    }

    /**
     * The dialog is built on mContext, so showing it needs a context able to display dialogs, such
     * as an Activity. The Settings button starts the location source settings screen.
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("GPS is settings");
        builder.setMessage("GPS is not enabled. Do you want go to settings menu?");

        builder.setPositiveButton("Settings", (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivity(intent);
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        builder.show();
    }


    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }


}
