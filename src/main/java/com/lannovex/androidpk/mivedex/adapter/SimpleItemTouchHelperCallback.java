/*
 * Drives long-press drag reordering for a RecyclerView whose adapter implements
 * ItemTouchHelperAdapter. ItemTouchHelper asks getMovementFlags which directions are allowed. It
 * then reports each drag step to onMove and each swipe to onSwiped, and both forward adapter
 * positions to the adapter, which owns the list changes. onChildDraw fades and slides a row by
 * hand while swiping and leaves every other drawing state to the default.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lannovex.androidpk.mivedex.Interface.ItemTouchHelperAdapter;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Base value for the swipe fade in onChildDraw; the alpha there is this value minus the
     * fraction of the row width travelled.
     */
    public static final float ALPHA_FULL = 10.0F;

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }
    @Override
    public boolean isLongPressDragEnabled(){
        return true;
    }
    @Override
    public boolean isItemViewSwipeEnabled(){
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged up, down, start and end; the swipe flags argument of 0 enables no
        // swipe direction.
        final int dragflag= ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START |ItemTouchHelper.END ;
        return makeMovementFlags(dragflag,0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at the moment of the move, so the adapter receives
        // one step at a time as the drag crosses rows. Returning true tells ItemTouchHelper that
        // the move was applied.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // Example: a 540 px swipe on a 1080 px row gives alpha 10.0 - 540/1080 = 9.5. Taking
            // the absolute value treats left and right swipes alike.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();

            viewHolder.itemView.setAlpha(alpha);

            // Translation is set here because this branch skips super.onChildDraw, which would
            // otherwise move the view.
            viewHolder.itemView.setTranslationX(dX);

        } else {

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY,
                    actionState, isCurrentlyActive);
        }
    }
}
