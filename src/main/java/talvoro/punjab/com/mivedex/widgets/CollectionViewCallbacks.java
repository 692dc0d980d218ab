/*
 * Has no default methods, so an implementer must supply all nine. CollectionView's wrapper routes
 * header views through newHeaderView and bindHeaderView and item views through newItemView and
 * bindItemView. It asks isAdView about each item slot and passes the answer to newItemView as
 * adFlag.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and binds the views of a CollectionView, in the form the section list uses.
 */
public interface CollectionViewCallbacks {

    View newHeaderView(Context context, ViewGroup parent);

    void bindHeaderView(Context context, View view, int sectionIndex, String header);

    /**
     * From CollectionView, row receives the item's index within its section, not a list row
     * position.
     */
    View newItemView(Context context, int sectionIndex, int row, ViewGroup parent, boolean adFlag);

    void bindItemView(Context context, View view, int sectionIndex, int row, int collectionIndex, Object object);

    View newFirstNewsView(Context context, ViewGroup parent);

    void bindFirstNewsView(Context context, View view, int sectionIndex, int row, int collectionIndex,
            Object object);

    /**
     * Asked each time an item view is created, just before newItemView is called.
     */
    boolean isAdView(int sectionIndex, int row);

    boolean isHeaderItem(int sectionIndex, int row);

    boolean hasHeader(int sectionIndex);
}
