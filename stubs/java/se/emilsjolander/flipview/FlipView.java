/*
 * Stand-in for the FlipView widget (se.emilsjolander.flipview), which Maven Central does not serve.
 * Own code written from the callers: a vertical pager over a ListAdapter, one page at a time; a
 * vertical swipe flips to the next or previous page (without the page-fold animation).
 */
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows the adapter's view for the current page. A vertical swipe longer than the touch slop flips:
 * up to the next page, down to the previous one. A swipe past either end goes to the
 * OnOverFlipListener instead.
 */
public class FlipView extends FrameLayout {

    public interface OnFlipListener {
        void onFlippedToPage(FlipView v, int position, long id);
    }

    public interface OnOverFlipListener {
        void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious, float overFlipDistance,
                        float flipDistancePerPage);
    }

    private final int touchSlop;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (currentPage >= getPageCount()) {
                currentPage = Math.max(0, getPageCount() - 1);
            }
            showCurrentPage();
        }

        @Override
        public void onInvalidated() {
            showCurrentPage();
        }
    };

    private ListAdapter adapter;
    private int currentPage;
    private OnFlipListener onFlipListener;
    private OnOverFlipListener onOverFlipListener;
    private OverFlipMode overFlipMode = OverFlipMode.RUBBER_BAND;
    private float downY;
    private boolean dragging;

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        currentPage = 0;
        showCurrentPage();
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Flips to the page; the flip is not animated.
     */
    public void smoothFlipTo(int page) {
        if (page < 0 || page >= getPageCount() || page == currentPage) {
            return;
        }
        currentPage = page;
        showCurrentPage();
        if (onFlipListener != null) {
            onFlipListener.onFlippedToPage(this, page, adapter.getItemId(page));
        }
    }

    /**
     * Pages are shown one at a time; peeking at the next page is off, as the app asks.
     */
    public void peakNext(boolean peak) {
    }

    /**
     * Pages are shown one at a time; peeking at the previous page is off, as the app asks.
     */
    public void peakPrevious(boolean peak) {
    }

    public void setOverFlipMode(OverFlipMode overFlipMode) {
        this.overFlipMode = overFlipMode;
    }

    public void setOnFlipListener(OnFlipListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void setOnOverFlipListener(OnOverFlipListener onOverFlipListener) {
        this.onOverFlipListener = onOverFlipListener;
    }

    private void showCurrentPage() {
        removeAllViews();
        if (getPageCount() > 0) {
            View page = adapter.getView(currentPage, null, this);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float distance = downY - ev.getY();
                dragging = false;
                if (Math.abs(distance) > touchSlop) {
                    flipBy(distance > 0 ? 1 : -1, Math.abs(distance));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void flipBy(int step, float distance) {
        int target = currentPage + step;
        if (target >= 0 && target < getPageCount()) {
            smoothFlipTo(target);
        } else if (onOverFlipListener != null) {
            onOverFlipListener.onOverFlip(this, overFlipMode, step < 0, distance, getHeight());
        }
    }
}
