/*
 * The refreshed token is stored before it is broadcast, so a listener receiving
 * "registrationComplete" finds the same value already in preferences.
 */
package com.lannovex.androidpk.mivedex.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Keeps the current FCM token in the "Mivedex" preferences under "regId" and announces each
 * refresh locally.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken =FirebaseInstanceId.getInstance().getToken();

        storeRegIdInPref(refreshedToken);

        sendRegistrationToServer(refreshedToken);

        // Notify UI that registration completed
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        // The broadcast stays inside this process; only receivers registered with
        // LocalBroadcastManager for "registrationComplete" get the token extra.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        Log.d(TAG, "onTokenRefresh: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }

    private void storeRegIdInPref(String refreshedToken) {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Mivedex", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("regId", refreshedToken);
            // commit writes synchronously, so the token is saved before the broadcast goes out.
            editor.commit();
        }
    }
