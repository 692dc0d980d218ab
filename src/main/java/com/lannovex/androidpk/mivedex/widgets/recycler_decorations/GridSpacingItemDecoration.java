package com.lannovex.androidpk.mivedex.widgets.recycler_decorations;

import android.support.v7.widget.RecyclerView;

/**
 * Spacing between the cells of a grid; the edit-tab screen holds a field of this type.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
}
