package com.mivedex.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean verticalOrientation;

    public VerticalItemDecoration(int divHeight, boolean isVertical) {
        space = divHeight;
        verticalOrientation = isVertical;
    }

    /**
     * Adapter position 0 gets no offset. A true flag adds the gap on the left of each item, and
     * false adds it on top.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Don't add any space before the first item
        if (parent.getChildAdapterPosition(view) != 0) {
            // Views without an adapter position report -1, which is not 0, so they also get the
            // gap.
            if (verticalOrientation) {
                //Add left spacing to all items except first one
                outRect.set(space, 0, 0, 0);
            } else if (!verticalOrientation) {
                //Add top spacing to all items except first one
                outRect.set(0, space, 0, 0);
            }

        }

    }
}
