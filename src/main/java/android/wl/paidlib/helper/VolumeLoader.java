/*
 * Sends two independent requests for VolumeActivity: the volume's details, parsed into an Issue,
 * and the user's purchase status, keyed by the stored session. The details count only with a true
 * status and a data object; otherwise setPublication gets null. A failed request goes to
 * showLoadError instead. The purchase answer is passed on as received, and a failed purchase
 * request hands checkPurchase an empty JSONObject.
 */
package android.wl.paidlib.helper;

import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Loads one volume, and whether the signed-in user has bought it, for VolumeActivity.
 */
public class VolumeLoader {

    private final VolumeActivity activity;

    public VolumeLoader(VolumeActivity activity) {
        this.activity = activity;
    }

    public void loadVolume(String volumeId) {
        VolleyRequester.get(activity, "https://api.epaper.example/v1/content/volume/volume_id/" + volumeId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optBoolean("status") ? response.optJSONObject("data") : null;
                // Null here means the server answered without usable data, which is kept apart
                // from a failed request.
                activity.setPublication(data == null ? null : Issue.parse(data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showLoadError();
            }
        });
    }

    /** A failed request leaves the answer unknown: the buttons stay as they are. */
    public void requestPurchaseStatus(int volumeId) {
        // The session is joined into the path as it is; a null session becomes the text "null"
        // through string concatenation.
        String url = "https://api.epaper.example/v1/user/purchasestatus/session_key/" + SessionStore.getSession(activity)
                + "/volume_id/" + volumeId;
        VolleyRequester.get(activity, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                activity.checkPurchase(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty object instead of null, so checkPurchase always receives an object,
                // here one with no fields.
                activity.checkPurchase(new JSONObject());
            }
        });
    }
}
