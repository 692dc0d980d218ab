/*
 * Feeds a tabbed ViewPager, creating one PhotosFragment for each Phototab using that tab's
 * category id. Tab titles come from the parallel categories list, and each title lookup also
 * records its index in the static pos field. The constructor applies a reflection-based scroller
 * step once. destroyItem removes each outgoing fragment through its own FragmentManager before the
 * superclass removes it.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.fragment.PhotosFragment;
import com.mivedex.model.photomodel.Phototab;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<Phototab> myFragments;
    private ArrayList<String> categories;
    private Context context;
    /**
     * Static and shared across instances; it holds the index of the most recent getPageTitle call.
     */
    public static int pos=0;
    private FragmentManager fragmentManager;


    public MyFragmentPageAdapter(Context context, FragmentManager fm, List<Phototab> myFragments, ArrayList<String> categories) {
        super(fm);
        this.myFragments = myFragments;
        this.categories = categories;
        this.context=context;
        // Runs once at construction, before the pager asks for any page.
        setMyScroller();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only the category id as a String. For example, catId 12 becomes
        // "12".
        return PhotosFragment.newInstance(String.valueOf(myFragments.get(position).catId));
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        setPos(position);
        // categories needs an entry for every index below getCount, or this lookup throws.
        return categories.get(position);
    }

    public static int setPos(int po){
        pos=po;
        return pos;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // A fragment not attached to a manager makes this throw, and the empty catch lets
            // destroyItem continue to the superclass call.
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.remove((Fragment) object);
            trans.commit();
        }catch (Exception e){}
        // The superclass step still runs after the explicit removal, so it also saves the
        // fragment's state and detaches it.
        super.destroyItem(container, position, object);
    }





    /**
     * Reads ViewPager's private mScroller field by reflection and makes it writable. Any lookup or
     * assignment error is printed and not rethrown, so the constructor always completes.
     */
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

}
