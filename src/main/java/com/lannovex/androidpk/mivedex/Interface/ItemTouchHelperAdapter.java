package com.lannovex.androidpk.mivedex.Interface;

/**
 * Callbacks for moving and dismissing list items
 */
public interface ItemTouchHelperAdapter {

    /**
     * Receives the start and end positions of a moved item.
     */
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
