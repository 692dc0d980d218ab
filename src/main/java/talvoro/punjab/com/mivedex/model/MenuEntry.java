/*
 * Holds a drawer entry's title, hidden flag and sub-items. The name and title accessors read and
 * write the same field, and the two sub-item getters return the same list.
 */
package talvoro.punjab.com.mivedex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer entry: its title (also called its name) and the categories under it.
 */
public class MenuEntry {
    private String title;
    private boolean hidden;
    /**
     * Starts empty and has no setter, so it is never null. Callers add sub-items through the live
     * list the getters return.
     */
    private List<SubMenuItem> subItems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public List<SubMenuItem> getSubItems() {
        return subItems;
    }

    public List<SubMenuItem> getSubMenuItems() {
        return subItems;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
