package talvoro.punjab.com.mivedex.model;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV playlists once loaded, kept for the process so the drawer and the TV screen don't load
 * them again.
 */
public class VideoCache {
    private static final VideoCache instance = new VideoCache();
    private List<VideoCategory.Entry> categories;
    private final ArrayMap<String, List<TopicNews>> channelIndex = new ArrayMap<>();

    public static VideoCache getInstance() {
        return instance;
    }

    public List<VideoCategory.Entry> getCategories() {
        return categories;
    }

    public void setCategories(List<VideoCategory.Entry> categories) {
        this.categories = categories;
    }

    public void setSections(List<VideoCategory.Section> sections) {
        this.categories = new ArrayList<VideoCategory.Entry>(sections);
    }

    public ArrayMap<String, List<TopicNews>> getChannelIndex() {
        return channelIndex;
    }
}
