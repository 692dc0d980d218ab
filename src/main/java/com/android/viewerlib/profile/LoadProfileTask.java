/*
 * Fetches the user's profile in the background and stores the email in UserSession on the main
 * thread. The session token is read when the task is built, and with no token nothing is
 * requested. A false status, a missing email or any error gives null, and UserSession then stays
 * unchanged.
 */
package com.android.viewerlib.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.android.viewerlib.coredownloader.Download;
import com.android.viewerlib.helper.Helper;

import org.json.JSONObject;

/**
 * Loads the signed-in user's profile ({"status":true,"data":{"email":...}}) into UserSession.
 */
public class LoadProfileTask extends AsyncTask<Void, Void, String> {
    private final String token;

    public LoadProfileTask(Context context) {
        token = Helper.getRWToken(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (token == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(Download.getHttpResponse("https://api.newsstand.example/v1/user/profile/session_key/" + token));
            // optString with a null fallback returns null when data has no email field.
            return response.optBoolean("status") ? response.getJSONObject("data").optString("email", null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String email) {
        if (email != null) {
            UserSession.setEmail(email);
        }
    }
}
