/*
 * Parses the viewer-volume JSON into a Volume. After parse, getVolume returns it, or null when
 * status is false or the JSON is broken. The volume is published only after every field and page
 * has been read.
 */
package com.android.viewerlib.volume;

import android.content.Context;

import com.android.viewerlib.utility.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the viewer-volume answer {"status":true,"data":{...}} into a Volume; a false status or a
 * broken answer gives none.
 */
public class VolumeParser {
    private Volume volume;

    public VolumeParser(Context context) {
    }

    public void parse(String json) {
        // Cleared first, so a failed parse never leaves an earlier volume visible.
        volume = null;
        try {
            JSONObject response = new JSONObject(json);
            if (!response.optBoolean("status")) {
                return;
            }
            JSONObject data = response.getJSONObject("data");
            Volume v = new Volume();
            // Required: a missing or non-numeric id throws JSONException, and the result stays
            // null. The opt reads below fall back to "" or 0 instead.
            v.id = data.getLong("id");
            v.name = data.optString("name");
            v.desc = data.optString("desc");
            v.thumbUrl = data.optString("thumb_url");
            v.type = data.optString("type");
            v.titleId = data.optLong("title_id");
            v.titleName = data.optString("title_name");
            v.price = data.optString("price");
            v.mode = data.optString("mode");
            // A null fallback, so an absent file_url stays null rather than "".
            v.fileUrl = data.optString("file_url", null);
            JSONArray pages = data.optJSONArray("pages");
            // No pages array gives a volume with an empty page list. A page without page_no throws
            // and drops the whole volume.
            for (int i = 0; pages != null && i < pages.length(); i++) {
                JSONObject p = pages.getJSONObject(i);
                v.pages.add(new PageInfo(p.getInt("page_no"), p.optString("url"), p.optString("image_url"),
                        p.optString("thumb_url"), p.optString("page_key")));
            }
            volume = v;
        } catch (JSONException e) {
            MyLog.e("VolumeParser", "parse " + e.getMessage());
        }
    }

    public Volume getVolume() {
        return volume;
    }
}
