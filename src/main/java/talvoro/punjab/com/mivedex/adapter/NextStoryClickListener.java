/*
 * Moves the detail pager forward one page on tap, or does nothing when the adapter's activity
 * reference yields null.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import talvoro.punjab.com.mivedex.ui.NewsDetail;

class NextStoryClickListener implements View.OnClickListener {
    final NewsDetailPagerAdapter adapter;

    NextStoryClickListener(NewsDetailPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        NewsDetail newsDetail = this.adapter.activityRef.get();
        if (newsDetail != null) {
            ViewPager pager = newsDetail.getViewPager();
            // On the last page the pager clamps the index, so nothing moves.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}
