package com.lannovex.androidpk.mivedex.widgets.recycler_decorations;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of divHeight pixels after each item, below it in a vertical list or to its right in
 * a horizontal one.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int divHeight;
    private final boolean isVertical;

    public VerticalItemDecoration(int divHeight, boolean isVertical) {
        this.divHeight = divHeight;
        this.isVertical = isVertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isVertical) {
            outRect.bottom = divHeight;
        } else {
            outRect.right = divHeight;
        }
    }
}
