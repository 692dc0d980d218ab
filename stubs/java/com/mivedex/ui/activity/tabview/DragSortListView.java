/*
 * Replaces a copied open-source widget (a drag-and-drop sortable ListView) that the app named but
 * that is missing from the source tree. Own code written from the callers (SelectedTabFragment,
 * SelectedTabListFragment, AllTabFragment): the drop, remove and drag-scroll hooks they set.
 */
package com.mivedex.ui.activity.tabview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be reordered and removed by touch. A long press picks a row up; moving
 * the finger drags it (near the top or bottom edge the list scrolls at the DragScrollProfile's
 * speed); lifting drops it where the finger is and reports drop(from, to). A sideways swipe of more
 * than a third of the width reports remove(which). The listeners change the adapter.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    /**
     * Scroll speed while dragging near an edge, in pixels per millisecond. w runs from 0 at the
     * start of the edge region to 1 at the list's edge; t is the time since the last scroll step.
     */
    public interface DragScrollProfile {
        float getSpeed(float w, long t);
    }

    private static final float EDGE_FRACTION = 0.25f;

    private final int touchSlop;
    private final GestureDetector longPressDetector;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private DragScrollProfile dragScrollProfile;

    private int dragPosition = INVALID_POSITION;
    private int swipePosition = INVALID_POSITION;
    private View movedRow;
    private float downX;
    private float downY;
    private long lastScrollTime;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        longPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(pointToPosition((int) e.getX(), (int) e.getY()));
            }
        });
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setDragScrollProfile(DragScrollProfile profile) {
        dragScrollProfile = profile;
    }

    private void startDrag(int position) {
        if (position == INVALID_POSITION || swipePosition != INVALID_POSITION) {
            return;
        }
        dragPosition = position;
        movedRow = getChildAt(position - getFirstVisiblePosition());
        lastScrollTime = SystemClock.uptimeMillis();
        cancelListTouch();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Ends the ListView's own handling of the touch (press state, scrolling) once a drag or swipe
     * takes it over.
     */
    private void cancelListTouch() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Follows a touch that is not yet a drag or swipe; true once it has become one.
     */
    private boolean watch(MotionEvent ev) {
        longPressDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragPosition == INVALID_POSITION
                && swipePosition == INVALID_POSITION && removeListener != null) {
            float dx = ev.getX() - downX;
            int position = pointToPosition((int) downX, (int) downY);
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                    && position != INVALID_POSITION) {
                swipePosition = position;
                movedRow = getChildAt(position - getFirstVisiblePosition());
                cancelListTouch();
            }
        }
        return dragPosition != INVALID_POSITION || swipePosition != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION && swipePosition == INVALID_POSITION) {
            return watch(ev) || super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION) {
                    if (movedRow != null) {
                        movedRow.setTranslationY(ev.getY() - downY);
                    }
                    scrollNearEdge(ev.getY());
                } else if (movedRow != null) {
                    movedRow.setTranslationX(ev.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragPosition != INVALID_POSITION) {
                    int from = dragPosition;
                    endGesture();
                    int to = dropPosition(ev.getY());
                    if (dropListener != null && from != to) {
                        dropListener.drop(from, to);
                    }
                } else {
                    int which = swipePosition;
                    boolean removed = Math.abs(ev.getX() - downX) > getWidth() / 3f;
                    endGesture();
                    if (removed) {
                        removeListener.remove(which);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void endGesture() {
        if (movedRow != null) {
            movedRow.setTranslationX(0);
            movedRow.setTranslationY(0);
        }
        movedRow = null;
        dragPosition = INVALID_POSITION;
        swipePosition = INVALID_POSITION;
    }

    /**
     * The row under the finger; above the first row or below the last, the nearest end.
     */
    private int dropPosition(float y) {
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position != INVALID_POSITION) {
            return position;
        }
        return y < getHeight() / 2f ? getFirstVisiblePosition() : getLastVisiblePosition();
    }

    private void scrollNearEdge(float y) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastScrollTime;
        lastScrollTime = now;
        if (dragScrollProfile == null) {
            return;
        }
        float edge = getHeight() * EDGE_FRACTION;
        if (y < edge) {
            scrollListBy(-(int) (dragScrollProfile.getSpeed((edge - y) / edge, elapsed) * elapsed));
        } else if (y > getHeight() - edge) {
            scrollListBy((int) (dragScrollProfile.getSpeed((y - (getHeight() - edge)) / edge, elapsed) * elapsed));
        }
    }
}
