package android.wl.paidlib.listener;

import android.wl.paidlib.core.EpaperItem;

import java.util.ArrayList;

/**
 * A home screen fed by CollectionLoader: the collection home takes the collections (null when
 * they could not be loaded), the single-title home takes the loaded sections.
 */
public interface CollectionListener {

    default void showLoading() {
    }

    default void onCollectionsLoaded(ArrayList<EpaperItem> collections) {
    }

    default void onSectionsLoaded(ArrayList<EpaperItem> sections) {
    }
}
