/*
 * Routes each launch: onCreate tints the status bar, reads push fields from the launch intent (a
 * JSON string under "customdata", else plain string extras), then opens the notification screen or
 * the home screen and finishes. Whether a message was found decides the route and also lowers a
 * counter in shared preferences. onResume logs an app-open event and a screen view.
 */
package com.lannovex.androidpk.mivedex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.activity.HomeActivity;
import com.lannovex.androidpk.mivedex.activity.NotificationFireActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends MyActivity {

    /**
     * Sent as both page type and screen name in onResume.
     */
    public String SCREENNAME = "Splash Screen";
    /**
     * Filled from the JSON payload or from string extras; time is only ever read from the extras.
     */
    String id, notification, message, type, url, time;
    ProgressBar splashprogress;
    private ShortcutManager shortcutManager;
    Bundle extras;

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        // Missing key yields 0, so the first decrement stores -1.
        SharedPreferences pos = getSharedPreferences("COUNTSS", MODE_PRIVATE);

        int count = pos.getInt("COUNT", 0);

        extras = getIntent().getExtras();
        // Guards intents launched without any extras.
        if (getIntent().getExtras() != null) {

            JSONObject json = null;
            Object data = null;
            try {
                data = getIntent().getExtras().get("customdata");
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            if (data != null) {
                try {
                    // A non-String value throws ClassCastException, caught by the second handler,
                    // leaving json null.
                    json = new JSONObject((String) data);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json != null) {
                    try {
                        // Expects customdata shaped as GCM, then data, with keys id, message, type
                        // and url; a missing key throws, so fields read before it keep values and
                        // later ones stay null.
                        JSONObject gcmJson = json.getJSONObject("GCM");
                        JSONObject gcmData = gcmJson.getJSONObject("data");


                        notification = gcmData.getString("id");
                        message = gcmData.getString("message");
                        type = gcmData.getString("type");
                        url = gcmData.getString("url");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }


        // Fallback runs when no payload was parsed or parsing stopped before message, and it
        // overwrites notification even if the JSON set it.
        if (message == null) {
            notification = getIntent().getStringExtra("notification");
            message = getIntent().getStringExtra("message");
            type = getIntent().getStringExtra("type");
            url = getIntent().getStringExtra("url");
            time = getIntent().getStringExtra("time");
        }

        splashload();
        // A non-null message alone picks the notification route, even when type or url are null.
        if (message != null) {

            // commit writes synchronously, so the new count is stored before the next screen
            // starts.
            count = count - 1;
            SharedPreferences.Editor editor = pos.edit();
            editor.putInt("COUNT", count);
            editor.commit(); // commit changes

            Log.d("TAG", "The interstitial wasn't loaded yet.");
            // start the notification activity

            Intent intent = new Intent(SplashActivity.this, NotificationFireActivity.class);
            // Forwarded under the same keys they were read from; time stays null on the JSON path.
            intent.putExtra("notification", notification);
            intent.putExtra("message", message);
            intent.putExtra("type", type);
            intent.putExtra("url", url);
            intent.putExtra("time", time);
            startActivity(intent);
            // Must follow startActivity to replace the default transition.
            overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
            // Removes the splash screen so Back does not return to it.
            finish();
        } else {
            this.jumpActivity();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, with no parameters.
        mFirebaseAnalytics.logEvent("app_open", null);
        AnalyticsHandler.getInstance()
                .setPageType(SCREENNAME)
                .setScreenName(SCREENNAME)
                .sendScreenView(getApplicationContext());
    }

    /**
     * Passes the launch intent's action to the inherited application object, then opens the home
     * screen.
     */
    private void jumpActivity() {

        // Any exception here is swallowed so navigation to home still happens.
        try {
            if (getIntent().getAction() != null && getIntent().getAction().toString() != null) {
                myApplication.setOpenintent(getIntent().getAction().toString());
            }
        } catch (Exception e) {
        }


        final Intent mainIntent = new Intent(this, HomeActivity.class);
        startActivity(mainIntent);

        overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        // Closes the splash so it is not left in the back stack.
        finish();
    }

}
