/*
 * Holds one photo album as four strings that the constructor sets once and the getters read.
 * AlbumXmlHandler builds one of these for each album element.
 */
package talvoro.punjab.com.mivedex.model;

/**
 * A photo album of the Photos section.
 */
public class Album {
    private String contentId;
    private String title;
    private String imageUrl;
    /**
     * Kept exactly as the feed's text rather than as a number, so nothing here parses or
     * range-checks it.
     */
    private String photoCount;

    public Album(String contentId, String title, String imageUrl, String photoCount) {
        this.contentId = contentId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.photoCount = photoCount;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhotoCount() {
        return photoCount;
    }
}
