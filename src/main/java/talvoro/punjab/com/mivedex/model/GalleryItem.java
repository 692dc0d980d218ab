package talvoro.punjab.com.mivedex.model;

/**
 * A gallery entry that can be shared.
 */
public class GalleryItem {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
