/*
 * Pages through saved news stories, creating one SaveNewsDetailFragment per index of the saved
 * list. The list itself only decides how many pages exist; each fragment gets nothing but its
 * position. setPrimaryItem keeps a handle on the page in front, which callers read through
 * getCurrentFragment.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.fragment.AllNewsFragment.SaveNewsDetailFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.List;

public class MySaveDetailPageAdapter extends FragmentStatePagerAdapter {

    private List<MySaveNews> myFragments;
    private SaveNewsDetailFragment currentFragment;
    private Context context;

    public MySaveDetailPageAdapter(Context context, FragmentManager fm, List<MySaveNews> myFragments) {
        super(fm);
        this.myFragments = myFragments;
        // The list is kept only so getCount can report its size.
        this.context=context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index is passed, so the fragment has to find its saved story from that
        // position, and the source it uses must stay in the same order as myFragments.
        return SaveNewsDetailFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Updated whenever the front page changes; getCurrentFragment returns null until the pager
        // first calls this.
        if (getCurrentFragment() != object) {
            currentFragment = (SaveNewsDetailFragment) object;
        }
        super.setPrimaryItem(container, position, object);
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




    public SaveNewsDetailFragment getCurrentFragment() {
        return currentFragment;
    }
}
