/*
 * Maps a playlist's video-list JSON onto nested types whose field names follow the JSON keys. Each
 * Entry's Id object carries the video id.
 */
package talvoro.punjab.com.mivedex.model;

import java.util.List;

/**
 * A playlist's videos as JSON: items[].id.videoId.
 */
public class ChannelVideoResponse {
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    public static class VideoListEntry {
        Id id;

        public Id getId() {
            return id;
        }
    }

    /**
     * getDetails returns the same inherited id object that getId returns.
     */
    public static class Entry extends VideoListEntry {
        public Id getDetails() {
            return id;
        }
    }

    public static class Id {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }

        /**
         * Returns the same value as getVideoId, under another name.
         */
        public String getId() {
            return videoId;
        }
    }
}
