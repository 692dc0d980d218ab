/*
 * Posts the provider name and access token as a form to the login endpoint and turns the answer
 * into a session key or null. The answer counts only when its status flag is true and its data
 * carries session_key; a false status, missing data, a missing key or a failed request all yield
 * null. onSession then routes the result: with a LoginActivity every result is reported, null
 * included, while without one only a real session reaches ReadwhereLibrary.
 */
package android.wl.paidlib.helper;

import android.content.Context;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.activity.LoginActivity;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Trades a host user's provider token for a store session. The session goes to the LoginActivity
 * that asked (null when refused), or else to ReadwhereLibrary.
 */
public class LoginTask {

    private final Context context;
    /**
     * Null when built with the single-argument constructor; that choice decides where onSession
     * sends the result.
     */
    private LoginActivity loginActivity;

    public LoginTask(Context context) {
        this.context = context;
    }

    public LoginTask(Context context, LoginActivity loginActivity) {
        this.context = context;
        this.loginActivity = loginActivity;
    }

    public void login(String provider, String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("provider", provider);
        params.put("access_token", accessToken);
        VolleyRequester.post(context, "https://api.epaper.example/v1/user/login", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The null fallback keeps an absent session_key as null, so onSession treats it
                // like a refused login.
                JSONObject data = response.optBoolean("status") ? response.optJSONObject("data") : null;
                onSession(data == null ? null : data.optString("session_key", null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSession(null);
            }
        });
    }

    private void onSession(String session) {
        if (loginActivity != null) {
            loginActivity.onLoginSuccess(session);
        } else if (session != null) {
            ReadwhereLibrary.getInstance().onSuccessfullLogin(session);
        }
    }
}
