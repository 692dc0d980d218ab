package talvoro.punjab.com.mivedex.model;

import java.util.List;

/**
 * The TV playlist titles last shown, for the drawer when offline.
 */
public class OfflineCache {
    private static final OfflineCache instance = new OfflineCache();
    private List<String> titles;

    public static OfflineCache getInstance() {
        return instance;
    }

    public List<String> getTitles() {
        return titles;
    }
}
