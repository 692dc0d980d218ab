package com.android.viewerlib.clips;

import android.content.Context;

import com.android.viewerlib.coredownloader.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Fetches the clip categories, {"status":true,"data":[{id, name}]}, on the calling thread.
 */
public class CategoryFetcher {
    private final String url;

    public CategoryFetcher(Context context, String url) {
        this.url = url;
    }

    /** The categories, or null when they could not be had. */
    public ArrayList<CategoryItem> fetchCategories() {
        try {
            JSONObject response = new JSONObject(Download.getHttpResponse(url));
            JSONArray data = response.getJSONArray("data");
            ArrayList<CategoryItem> categories = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                categories.add(new CategoryItem(data.getJSONObject(i).getInt("id"), data.getJSONObject(i).getString("name")));
            }
            return categories;
        } catch (Exception e) {
            return null;
        }
    }
}
