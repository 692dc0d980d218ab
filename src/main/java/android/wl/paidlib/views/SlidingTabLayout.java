/*
 * Builds one TextView tab per pager page inside a horizontal strip and keeps the strip in step
 * with the pager. setViewPager builds the tabs from the adapter's titles and colours the current
 * one. It also registers a page listener that recolours on each selection and passes each event on
 * to the listener set through setOnPageChangeListener. setCustomTabColorizer must be called before
 * setViewPager for the first colouring to use it.
 */
package android.wl.paidlib.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page title; the selected tab is marked in the
 * colorizer's colour, and a tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The scroll view's only child; tab i is child i, which select relies on.
     */
    private final LinearLayout strip;
    private TabColorizer colorizer;
    /**
     * Read at each event, so it can be set or changed after setViewPager.
     */
    private ViewPager.OnPageChangeListener listener;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // HorizontalScrollView takes only one direct child, so the tabs go inside this strip.
        addView(strip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        this.colorizer = colorizer;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(final ViewPager pager) {
        // Clearing first keeps tab indexes equal to page positions when a pager is set again.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter, or getAdapter returns null.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(32, 24, 32, 24);
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            strip.addView(tab);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Only the selected tab takes the colorizer's colour, and without a colorizer every
            // tab is transparent. For example, with three tabs and position 1, tabs 0 and 2 are
            // transparent and tab 1 gets getIndicatorColor(1).
            strip.getChildAt(i).setBackgroundColor(i == position && colorizer != null ? colorizer.getIndicatorColor(i) : Color.TRANSPARENT);
        }
    }
}
