/*
 * Runs a publisher-wide search with the query URL-encoded into q, parses each hit into an Issue
 * and opens the hits in ConfigActivity's issue list. An empty or missing data array and a failed
 * request both end in onLoadFailed, so the activity has one failure path for either case.
 */
package android.wl.paidlib.helper;

import android.net.Uri;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches the publisher's issues; the hits go to ConfigActivity.openIssueList, and no hit ends
 * the search as a failed load.
 */
public class SearchLoader {

    private final ConfigActivity activity;

    public SearchLoader(ConfigActivity activity) {
        this.activity = activity;
    }

    public void search(String query, String publisherId) {
        // Uri.encode escapes spaces and reserved characters, so a query such as "a&b" stays one q
        // value instead of splitting into a second parameter.
        String url = "https://api.epaper.example/v1/content/search/publisher_id/" + publisherId + "?q=" + Uri.encode(query);
        VolleyRequester.get(activity, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray list = response.optJSONArray("data");
                if (list == null || list.length() == 0) {
                    activity.onLoadFailed();
                    return;
                }
                ArrayList<Issue> issues = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    issues.add(Issue.parse(list.optJSONObject(i)));
                }
                activity.openIssueList(issues);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.onLoadFailed();
            }
        });
    }
}
