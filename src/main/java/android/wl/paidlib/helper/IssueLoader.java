/*
 * Fetches a title's issues one page at a time from the content API and hands each page to
 * AllIssuesActivity. nextPage and more are the state kept between calls. A non-empty answer moves
 * nextPage forward and sets more from the answer's has_more flag. An empty answer clears more and
 * shows the no-data state, while a failed request only shows that state and leaves more as it was.
 * Callers check hasMore before calling load again.
 */
package android.wl.paidlib.helper;

import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.network.VolleyRequester;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads a title's issues page by page for AllIssuesActivity; each load fetches the next page.
 */
public class IssueLoader {

    private final AllIssuesActivity activity;
    /**
     * Page number sent with the next request. It starts at 1 and rises by one only after a page
     * arrives with at least one issue, so after an empty or failed answer the same page is asked
     * for again.
     */
    private int nextPage = 1;
    private boolean more = true;

    public IssueLoader(AllIssuesActivity activity) {
        this.activity = activity;
    }

    public boolean hasMore() {
        return more;
    }

    /**
     * AllIssuesActivity hands the picked calendar month (1-12) in as page, 0 before any pick,
     * which lists the latest issues.
     */
    public void load(String titleId, int month, int page) {
        // The page slot always takes nextPage, not the page argument; for example, the third call
        // after two non-empty answers asks for /page/3.
        String url = "https://api.epaper.example/v1/content/issues/title_id/" + titleId
                + "/month/" + page + "/page/" + nextPage;
        VolleyRequester.get(activity, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("issues");
                // A missing data object, a missing issues array and an empty array are all treated
                // as the end of the list.
                if (list == null || list.length() == 0) {
                    more = false;
                    activity.showNoData();
                    return;
                }
                // A missing has_more flag reads as false, so hasMore turns false after this page.
                more = data.optBoolean("has_more");
                nextPage++;
                ArrayList<Issue> issues = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    issues.add(Issue.parse(list.optJSONObject(i)));
                }
                activity.onIssuesLoaded(issues);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.showNoData();
            }
        });
    }
}
