package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a tap on a RecyclerView's row with the row's position.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private final ItemClickCallback callback;
    private GestureDetector detector;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }

    /**
     * The context may be null (a fragment's listener made before it is attached); the detector is
     * made from the list's own context on the first touch.
     */
    public RecyclerItemTouchListener(Context context, ItemClickCallback callback) {
        this.callback = callback;
        if (context != null) {
            detector = newDetector(context);
        }
    }

    private static GestureDetector newDetector(Context context) {
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        if (detector == null) {
            detector = newDetector(view.getContext());
        }
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            callback.onItemClick(child, view.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
