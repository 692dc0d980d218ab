package talvoro.punjab.com.mivedex.model;

/**
 * A category under a drawer entry; its id names the category's feed.
 */
public class SubMenuItem {
    private String categoryId;
    private String title;

    public SubMenuItem(String categoryId, String title) {
        this.categoryId = categoryId;
        this.title = title;
    }

    public String getId() {
        return categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
