/*
 * Stand-in for the open-source staggered grid that the clips screen uses, which Maven Central does
 * not serve: a plain grid whose column count follows the orientation.
 */
package com.android.viewerlib.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {
    private int portrait = 2, landscape = 2;

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCountPortrait(int count) {
        portrait = count;
        updateColumns();
    }

    public void setColumnCountLandscape(int count) {
        landscape = count;
        updateColumns();
    }

    private void updateColumns() {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setNumColumns(land ? landscape : portrait);
    }
}
