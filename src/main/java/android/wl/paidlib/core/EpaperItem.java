/*
 * Builds a titled group of issues from one JSON object of the collections response. Each entry of
 * its "issues" array becomes an Issue.
 */
package android.wl.paidlib.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A collection (or, for a single-title store, its section): a title and its issues.
 */
public class EpaperItem implements java.io.Serializable {

    private String title;
    private ArrayList<Issue> issues = new ArrayList<>();

    public static EpaperItem parse(JSONObject json) {
        EpaperItem item = new EpaperItem();
        item.title = json.optString("title");
        JSONArray issues = json.optJSONArray("issues");
        // When "issues" is missing or not an array, the loop does not run and the item keeps an
        // empty list.
        for (int i = 0; issues != null && i < issues.length(); i++) {
            item.issues.add(Issue.parse(issues.optJSONObject(i)));
        }
        return item;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Issue> getIssues() {
        return issues;
    }
}
