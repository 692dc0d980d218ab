/*
 * Maps a channel's sections JSON onto types named after its keys. Each Entry wraps a
 * contentDetails object whose videoIds list holds the ids.
 */
package talvoro.punjab.com.mivedex.model;

import java.util.List;

/**
 * A channel's sections as JSON: items[].contentDetails.videoIds, the first id naming the playlist.
 */
public class PlaylistResponse {
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    public static class Entry {
        private ContentDetails contentDetails;

        public ContentDetails getContentDetails() {
            return contentDetails;
        }

        /**
         * getDetails returns the same object as getContentDetails, and getIds below likewise
         * returns the same list as getVideoIds.
         */
        public ContentDetails getDetails() {
            return contentDetails;
        }
    }

    public static class ContentDetails {
        /**
         * Null when the JSON has no videoIds key, so a caller reading the first id needs a
         * non-null, non-empty list.
         */
        private List<String> videoIds;

        public List<String> getVideoIds() {
            return videoIds;
        }

        public List<String> getIds() {
            return videoIds;
        }
    }
}
