/*
 * Supplies the home screen's ViewPager with one fragment per TabModel, chosen by the tab's name or
 * id. Titles come from a separate categories list read by the same index, so that list must be at
 * least as long as the tab list. getPageTitle also stores the position it was asked for in the
 * static pos. destroyItem removes a fragment through its own FragmentManager before the base class
 * handles it.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.EpaperFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.MyCityFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.NotifcationHubFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.OtherStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.PhotoFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.RadioFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.TopStoriesFragment;
import com.lannovex.androidpk.mivedex.fragment.SettingFragment;
import com.lannovex.androidpk.mivedex.fragment.TvTabFragment;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<TabModel> myFragments;
    private ArrayList<String> categories;
    private Context context;
    /**
     * The last position whose title was requested; written by setPos.
     */
    public static int pos;

    public HomeFragmentPageAdapter(Context context, FragmentManager fm, List<TabModel> myFragments, ArrayList<String> categories) {
        super(fm);
        this.myFragments = myFragments;
        this.categories = categories;
        this.context = context;
    }

    /**
     * The name "MY CITY" is checked first, so it wins over any id. Special ids map to fixed
     * fragments; for example, cat_id "-3" gives a PhotoFragment for that position. Every other id,
     * such as "101", gives an OtherStoriesFragment built from the id rather than from the
     * position.
     */
    @Override
    public Fragment getItem(int position) {

        if (myFragments.get(position).cat_name.equals("MY CITY")) {
            return MyCityFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-3")) {
            return PhotoFragment.newInstance(position);
        } else if (myFragments.get(position).cat_id.equals("253")) {

            return TopStoriesFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-4")) {

            return NotifcationHubFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-2")) {
            return TvTabFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-6")) {

            return SettingFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-7")) {

            return EpaperFragment.newInstance(position);

        } else if (myFragments.get(position).cat_id.equals("-8")) {

            return RadioFragment.newInstance(position);
        } else {
            return OtherStoriesFragment.newInstance(myFragments.get(position).cat_id);
        }
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // pos records the position of the latest title request, which need not be the page
        // currently shown.
        HomeFragmentPageAdapter.setPos(position);
        return categories.get(position);
    }


    /**
     * Returns the value just stored, so a caller can set and read it in one step.
     */
    public static int setPos(int position) {

        HomeFragmentPageAdapter.pos = position;
        return pos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Failures while removing, such as a fragment with no FragmentManager, are ignored so that
        // the base destroyItem still runs.
        try {
            Fragment fragment = (Fragment) object;
            FragmentTransaction trans = fragment.getFragmentManager()
                    .beginTransaction();
            trans.remove(fragment);
            trans.commit();
        } catch (Exception e) {
        }
        super.destroyItem(container, position, object);
    }

    private void setMyScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
