/*
 * Holds one clip's five string fields. They are filled either by parse from a server answer or
 * from a Parcel, so clip lists can travel between screens inside an Intent. writeToParcel and
 * CREATOR pass the fields as one string array in a fixed order. Adding a field means changing both
 * in step.
 */
package com.android.viewerlib.clips;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A clip: a region cut from a page, with its image, the title it came from and its category.
 */
public class Clips implements Parcelable {
    private String clipId, title, titleId, category, imageUrl;

    public String getClipId() {
        return clipId;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The clips of an answer {"status":true,"data":[{clip_id, title, title_id, category, image_url}]}. */
    public static ArrayList<Clips> parse(String json) throws JSONException {
        ArrayList<Clips> clips = new ArrayList<>();
        JSONObject response = new JSONObject(json);
        // A false or missing status leaves data null, which gives an empty list rather than an
        // exception. Text that is not JSON still throws.
        JSONArray data = response.optBoolean("status") ? response.optJSONArray("data") : null;
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject c = data.getJSONObject(i);
            Clips clip = new Clips();
            // Only clip_id is required: an entry without it throws JSONException and no list is
            // returned. The other fields fall back to an empty string.
            clip.clipId = c.getString("clip_id");
            clip.title = c.optString("title");
            clip.titleId = c.optString("title_id");
            clip.category = c.optString("category");
            // For example, {"status":true,"data":[{"clip_id":"7"}]} gives one clip with id "7" and
            // empty title, title id, category and image URL.
            clip.imageUrl = c.optString("image_url");
            clips.add(clip);
        }
        return clips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array order clipId, title, titleId, category, imageUrl is the same index order that
        // createFromParcel reads.
        dest.writeStringArray(new String[]{clipId, title, titleId, category, imageUrl});
    }

    public static final Creator<Clips> CREATOR = new Creator<Clips>() {
        @Override
        public Clips createFromParcel(Parcel in) {
            // Indexes 0 to 4 must match the order written in writeToParcel.
            String[] f = in.createStringArray();
            Clips clip = new Clips();
            clip.clipId = f[0];
            clip.title = f[1];
            clip.titleId = f[2];
            clip.category = f[3];
            clip.imageUrl = f[4];
            return clip;
        }

        @Override
        public Clips[] newArray(int size) {
            return new Clips[size];
        }
    };
}
