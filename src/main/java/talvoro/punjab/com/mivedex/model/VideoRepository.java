/*
 * Holds one process-wide map from category name to that category's shareable videos. The final map
 * is handed out live, so callers fill and read it directly.
 */
package talvoro.punjab.com.mivedex.model;

import android.support.v4.util.ArrayMap;

import java.util.List;

/**
 * Videos by category name, for the video player's list.
 */
public class VideoRepository {
    private static final VideoRepository instance = new VideoRepository();
    private final ArrayMap<String, List<ShareableItem>> categoryVideos = new ArrayMap<>();

    public static VideoRepository getInstance() {
        return instance;
    }

    public ArrayMap<String, List<ShareableItem>> getCategoryVideos() {
        return categoryVideos;
    }
}
