/*
 * Builds every archive tab up front. For each of the first count titles it asks ShelfPage.of for a
 * page, passing the title as the type, no shelf data, the publication list and fresh ShelfPage1 to
 * ShelfPage9 fragments. The pager then reads pages and titles by position.
 */
package android.wl.paidlib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.wl.paidlib.core.Publication;
import android.wl.paidlib.fragment.ShelfPage;
import android.wl.paidlib.fragment.ShelfPage1;
import android.wl.paidlib.fragment.ShelfPage3;
import android.wl.paidlib.fragment.ShelfPage5;
import android.wl.paidlib.fragment.ShelfPage7;
import android.wl.paidlib.fragment.ShelfPage9;

import java.util.ArrayList;

/**
 * The archive's tabs, one page per type title, each showing the archived items of its type.
 */
public class ArchivePagerAdapter extends FragmentPagerAdapter {

    private final CharSequence[] titles;
    private final ShelfPage[] pages;

    public ArchivePagerAdapter(Context context, FragmentManager fm, ArrayList<Publication> publications, CharSequence[] titles, int count) {
        super(fm);
        this.titles = titles;
        // titles must hold at least count entries; the constructor and getPageTitle index it with
        // the same positions.
        pages = new ShelfPage[count];
        for (int i = 0; i < count; i++) {
            // Each tab gets its own five new fragments; ShelfPage.of returns the page used at that
            // position.
            pages[i] = ShelfPage.of(titles[i].toString(), null, publications,
                    new ShelfPage1(), new ShelfPage3(), new ShelfPage5(), new ShelfPage7(), new ShelfPage9());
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
