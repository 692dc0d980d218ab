package talvoro.punjab.com.mivedex.widgets;

import android.widget.AbsListView;

/**
 * Asks for the next page when a list is scrolled to its end, once per growth of the list.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    private int page = 1;
    private int lastTotal;

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (total > lastTotal && first + visible >= total) {
            lastTotal = total;
            page++;
            onLoadMore(page, total);
        }
    }
}
