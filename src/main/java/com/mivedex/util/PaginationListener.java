/*
 * Scroll listener that asks its subclass for the next page once the last item of a
 * LinearLayoutManager list is on screen. The subclass's loading and last-page answers gate each
 * request.
 */
package com.mivedex.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationListener extends RecyclerView.OnScrollListener {
    private static final int PAGE_SIZE = 20;
    public static final int PAGE_START = 1;


    private final LinearLayoutManager layoutManager;

    /**
     * Supporting only LinearLayoutManager for now.
     */
    public PaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Example: with 20 items, the first visible at 15 and 5 on screen, 5 + 15 is 20, so a page
        // loads. Lists shorter than PAGE_SIZE never load more, and an empty list's -1 position is
        // excluded.
        if (!isLoading() && !isLastPage() &&
                (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                firstVisibleItemPosition >= 0 &&
                totalItemCount >= PAGE_SIZE) {
            loadMoreItems();
        }
    }
}
