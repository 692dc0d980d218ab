package talvoro.punjab.com.mivedex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category offered by the add dialog, with its feeds.
 */
public class CategoryItem {
    private String name;
    private List<ContentItem> subItems = new ArrayList<>();

    public CategoryItem(String name, String link) {
        this.name = name;
        subItems.add(new ContentItem(link));
    }

    public String getName() {
        return name;
    }

    public List<ContentItem> getSubItems() {
        return subItems;
    }
}
