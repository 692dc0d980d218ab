package android.wl.paidlib.core;

/**
 * A volume on the user's current shelf.
 */
public class ShelfItem extends Publication {
}
