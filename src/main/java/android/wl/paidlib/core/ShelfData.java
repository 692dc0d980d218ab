package android.wl.paidlib.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shelf's items per tab type, kept once loaded so that revisiting a tab does not reload it.
 */
public class ShelfData {

    private final HashMap<String, ArrayList<ShelfItem>> items = new HashMap<>();

    public ArrayList<ShelfItem> get(String type) {
        return items.get(type);
    }

    public void put(String type, ArrayList<ShelfItem> list) {
        items.put(type, list);
    }
}
