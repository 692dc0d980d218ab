package talvoro.punjab.com.mivedex.utils;

/**
 * Callbacks of a list of sections to choose from.
 */
public interface ClipbookListCallback {

    interface Listener {
        void onItemSelected(String sectionName);
    }
}
