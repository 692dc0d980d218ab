package talvoro.punjab.com.mivedex.model;

/**
 * A category added to the home screen from the add dialog: a row of its stories, asked for by
 * the feed link it was listed with.
 */
public class CategoryEntry extends Category {
    private String status;

    public CategoryEntry() {
        setType("1");
    }

    public void setLink(String link) {
        setId(link);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
