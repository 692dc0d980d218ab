/*
 * Builds every shelf tab up front. For each of the first count titles it asks ShelfPage.of for a
 * page, passing the title as the type, the shelf data, no publication list and fresh ShelfPage11
 * to ShelfPage19 fragments. The pager then reads pages and titles by position.
 */
package android.wl.paidlib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.wl.paidlib.core.ShelfData;
import android.wl.paidlib.fragment.ShelfPage;
import android.wl.paidlib.fragment.ShelfPage11;
import android.wl.paidlib.fragment.ShelfPage13;
import android.wl.paidlib.fragment.ShelfPage15;
import android.wl.paidlib.fragment.ShelfPage17;
import android.wl.paidlib.fragment.ShelfPage19;

/**
 * The shelf's tabs, one page per type title; each page is made once, so getItem hands back the
 * page the pager shows.
 */
public class ShelfPagerAdapter extends FragmentPagerAdapter {

    private final CharSequence[] titles;
    private final ShelfPage[] pages;

    public ShelfPagerAdapter(Context context, FragmentManager fm, ShelfData shelfData, CharSequence[] titles, int count) {
        super(fm);
        this.titles = titles;
        // titles must hold at least count entries; the constructor and getPageTitle index it with
        // the same positions.
        pages = new ShelfPage[count];
        for (int i = 0; i < count; i++) {
            String type = titles[i].toString();
            // The reverse of the archive adapter: shelf data is given and the publication list is
            // null.
            pages[i] = ShelfPage.of(type, shelfData, null,
                    new ShelfPage11(), new ShelfPage13(), new ShelfPage15(), new ShelfPage17(), new ShelfPage19());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance is returned every time; FragmentPagerAdapter calls getItem only when
        // no fragment is attached yet for that position.
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
