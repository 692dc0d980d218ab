package talvoro.punjab.com.mivedex.model;

/**
 * The live stream's state, stored as JSON by Live_Activity.
 */
public class LiveInfo {
    private String title;
    private String url;
    private String videoId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
