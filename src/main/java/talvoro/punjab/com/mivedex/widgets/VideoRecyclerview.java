/*
 * RecyclerView whose user scrolling can be turned off with one flag. While off, it ignores touches
 * and reports no vertical scroll range, so scrolling by touch stops.
 */
package talvoro.punjab.com.mivedex.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VideoRecyclerview extends RecyclerView {

    /**
     * Starts true, so the view behaves as a plain RecyclerView until a caller turns scrolling off.
     */
    private boolean scrollEnabled = true;

    public VideoRecyclerview(Context context)
    {
        super(context);
    }

    public VideoRecyclerview(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VideoRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean scrollEnabled)
    {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled()
    {
        return scrollEnabled;
    }

    @Override
    public int computeVerticalScrollRange()
    {
        if (isScrollEnabled()) {
            return super.computeVerticalScrollRange();
        } else {
            // A range of zero reports that there is no vertical content to scroll.
            return 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false keeps touch events with the child views instead of taking them for
            // scrolling.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the flag is false, super is not called and the event counts as unhandled.
        return isScrollEnabled() && super.onTouchEvent(ev);
    }

    @Override
    public void scrollToPosition(int position)
    {
        // Still jumps when scrolling is disabled, because only touch handling and scroll range
        // check the flag.
        super.scrollToPosition(position);
    }

}
