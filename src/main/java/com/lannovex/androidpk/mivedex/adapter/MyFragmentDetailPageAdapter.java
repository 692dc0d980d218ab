/*
 * Builds a swipeable series of news detail pages, creating one AllNewsDetailFragment for each
 * AllNews item together with its index. FragmentStatePagerAdapter creates and destroys these
 * fragments as the user swipes. setPrimaryItem records the page currently in front, so callers can
 * reach it through getCurrentFragment. Page titles are read from the parallel categories list, and
 * each title lookup also writes that index to the static pos field.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.fragment.AllNewsFragment.AllNewsDetailFragment;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyFragmentDetailPageAdapter extends FragmentStatePagerAdapter implements Serializable {

    private List<AllNews> myFragments;
    private ArrayList<String> categories;
    private AllNewsDetailFragment currentFragment;
    private Context context;
    /**
     * pos is static, so every instance shares it; it holds the index of the most recent
     * getPageTitle call, which need not be the visible page.
     */
    public static int pos=0;



    public MyFragmentDetailPageAdapter(Context context, FragmentManager fm, List<AllNews> myFragments, ArrayList<String> categories) {
        super(fm);
        this.myFragments = myFragments;
        this.categories = categories;
        this.context=context;
        // Signals the pager to re-read getCount before any page is created.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; the superclass restores saved state for pages that
        // were destroyed earlier.
        return AllNewsDetailFragment.newInstance(myFragments.get(position),position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this each time the front page settles. Caching the object lets callers
        // act on the visible page; getCurrentFragment stays null until the first call.
        if (getCurrentFragment() != object) {
            currentFragment = ((AllNewsDetailFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        setPos(position);
        // categories must have at least as many entries as myFragments. For example, 5 news items
        // with 4 titles throws at index 4.
        return categories.get(position);
    }
    public static int setPos(int po){
        pos=po;
        return pos;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    private void setMyScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Only signals a change. The list argument is not stored, so the pager keeps reading the list
     * passed to the constructor; callers must change that same list before calling this.
     */
    public  void refresh(List<AllNews> images) {
        notifyDataSetChanged();
    }
    public AllNewsDetailFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(AllNewsDetailFragment currentFragment) {
        this.currentFragment = currentFragment;
    }
}
