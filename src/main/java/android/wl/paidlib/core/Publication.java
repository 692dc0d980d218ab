/*
 * Holds a shelf or archive volume parsed from JSON. The type field later decides which tab the
 * volume falls under.
 */
package android.wl.paidlib.core;

import org.json.JSONObject;

/**
 * A volume held on the user's shelf (or in its archive), with the type that sorts it into a tab.
 */
public class Publication {

    private String volumeId;
    private String name;
    private String type;
    private String format;
    private String imageUrl;
    private String date;

    /**
     * Fills the fields of an instance the caller supplies and returns that same object with its
     * own type, so parse(json, new ShelfItem()) yields a ShelfItem. The id comes from "id", the
     * name from "title" and the date from "publish_date".
     */
    public static <T extends Publication> T parse(JSONObject json, T parsed) {
        Publication item = parsed;
        item.volumeId = json.optString("id");
        item.name = json.optString("title");
        // ShelfPage.of matches this value against the lowercased tab title, e.g. "magazines".
        item.type = json.optString("type");
        item.format = json.optString("format", "pdf");
        // As in Issue, "false" marks a missing cover.
        item.imageUrl = json.optString("image_url", "false");
        item.date = json.optString("publish_date");
        return parsed;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }
}
