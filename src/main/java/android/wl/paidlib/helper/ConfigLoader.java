package android.wl.paidlib.helper;

import android.app.Activity;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Asks the server whether this library version is deprecated, and loads the store's config for
 * the host package. Answers go to ConfigActivity, or, for a title opened from a notification, to
 * TitleDescriptionActivity.
 */
public class ConfigLoader {

    private static final String VERSION = "2.0.3.0";

    private final Activity activity;

    public ConfigLoader(Activity activity) {
        this.activity = activity;
    }

    /** A failed check counts as no answer: the activity goes on to the config. */
    public void checkDeprecated() {
        final ConfigActivity config = (ConfigActivity) activity;
        String url = "https://api.epaper.example/v1/library/deprecated/version/" + VERSION;
        VolleyRequester.get(activity, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                config.checkDeprecated(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                config.checkDeprecated(null);
            }
        });
    }

    public void loadConfig(String packageName) {
        String url = "https://api.epaper.example/v1/library/config/package/" + packageName;
        VolleyRequester.get(activity, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (activity instanceof ConfigActivity) {
                    ((ConfigActivity) activity).onConfigLoaded(response);
                } else {
                    ((TitleDescriptionActivity) activity).applyConfig(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (activity instanceof ConfigActivity) {
                    ((ConfigActivity) activity).onLoadFailed();
                } else {
                    ((TitleDescriptionActivity) activity).applyConfig(new JSONObject());
                }
            }
        });
    }
}
