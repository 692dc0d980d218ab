/*
 * Advances the detail screen's pager by one page on tap. The pager is reached through the holder's
 * adapter context, which must be a NewsDetail or the cast fails.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import talvoro.punjab.com.mivedex.ui.NewsDetail;

class HolderNextStoryClickListener implements View.OnClickListener {
    final NewsDetailViewHolder holder;

    HolderNextStoryClickListener(NewsDetailViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View view) {
        ViewPager pager = ((NewsDetail) this.holder.adapter.context).getViewPager();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
