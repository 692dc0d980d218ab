package talvoro.punjab.com.mivedex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV playlists: one Entry per playlist (its id as channel id) holding one VideoItem per
 * video, whose snippet's channel id is the video's id. Section, Item and Info are the same
 * records under the names the home screen's drawer uses.
 */
public class VideoCategory {

    public static class Entry {
        private String channelId;
        private List<VideoItem> items = new ArrayList<>();

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void addItem(VideoItem item) {
            items.add(item);
        }

        public VideoItem getItem() {
            return items.isEmpty() ? null : items.get(0);
        }

        public static class VideoItem {
            private VideoSnippet snippet;

            public VideoSnippet getSnippet() {
                return snippet;
            }

            public void setSnippet(VideoSnippet snippet) {
                this.snippet = snippet;
            }

            public static class VideoSnippet {
                private String channelId;

                public String getChannelId() {
                    return channelId;
                }

                public void setChannelId(String channelId) {
                    this.channelId = channelId;
                }
            }
        }
    }

    public static class Section extends Entry {

        public static class Item extends Entry.VideoItem {
            public void setInfo(Info info) {
                setSnippet(info);
            }

            public static class Info extends Entry.VideoItem.VideoSnippet {
                public void setId(String id) {
                    setChannelId(id);
                }
            }
        }
    }
}
