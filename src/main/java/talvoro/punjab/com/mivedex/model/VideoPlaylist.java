/*
 * Maps a playlist's items JSON onto nested types whose fields follow the JSON keys. It also lets
 * code mark an item as an ad slot through setAd.
 */
package talvoro.punjab.com.mivedex.model;

import java.util.List;

/**
 * A playlist's items as JSON: items[].snippet (title, thumbnails.medium.url,
 * resourceId.videoId). An item marked as an ad is an ad slot of the list.
 */
public class VideoPlaylist {
    private List<PlaylistVideo> items;

    public List<PlaylistVideo> getItems() {
        return items;
    }

    public static class PlaylistVideo {
        private Snippet snippet;
        /**
         * False by default. A PlaylistVideo created in code has no snippet, so getSnippet returns
         * null for it.
         */
        private boolean ad;

        public Snippet getSnippet() {
            return snippet;
        }

        public boolean isAd() {
            return ad;
        }

        public void setAd(boolean ad) {
            this.ad = ad;
        }
    }

    public static class Snippet {
        private String title;
        private Thumbnails thumbnails;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        /**
         * Walks thumbnails.medium.url and returns null if either level is missing, instead of
         * throwing. For example, a reply that has no medium thumbnail gives null.
         */
        public String getThumbnailUrl() {
            return thumbnails == null || thumbnails.medium == null ? null : thumbnails.medium.url;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    /**
     * Package-private; other classes reach the thumbnail URL only through getThumbnailUrl.
     */
    static class Thumbnails {
        Thumbnail medium;
    }

    static class Thumbnail {
        String url;
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
