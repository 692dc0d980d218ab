package talvoro.punjab.com.mivedex.model;

/**
 * A video entry that can be shared.
 */
public class ShareableItem {
    private String title;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
