/*
 * Holds one app's name, icon and link as strings that are fixed at construction and only read
 * afterwards.
 */
package talvoro.punjab.com.mivedex.model;

/**
 * An app of the "More Apps" row.
 */
public class AppItem {
    private String name;
    private String icon;
    private String link;

    public AppItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
