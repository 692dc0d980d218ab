package talvoro.punjab.com.mivedex.model;

/**
 * A feed of a category offered by the add dialog.
 */
public class ContentItem {
    private String link;

    public ContentItem(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
