/*
 * Supplies one TV stories fragment per TvModel to a ViewPager, with each tab title taken from a
 * category-name list at the same index. getItem creates fragments on demand. When the pager
 * destroys a page, the fragment is removed through its own FragmentManager before the state
 * adapter's cleanup. Each title request stores its position in the static pos field, which is
 * separate from the one in SubTabFragmentPageAdapter.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.TVStoriesFragment;
import com.mivedex.model.Tvmodel.TvModel;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TVFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<TvModel> myFragments;
    private Context context;
    private ArrayList<String> categories;
    /**
     * Last position whose title was requested; one value is shared by all instances.
     */
    public static int pos;


    public TVFragmentPageAdapter(Context context, FragmentManager fragmentManager, List<TvModel> myFragments, ArrayList<String> categories) {
        super(fragmentManager);
        this.myFragments=myFragments;
        this.categories=categories;
        this.context=context;

    }


    @Override
    public Fragment getItem(int position) {
        // The whole TvModel is handed to the new fragment rather than an id.
        return TVStoriesFragment.newInstance(myFragments.get(position));
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Updates pos on every title lookup; categories must be at least as long as myFragments.
        setPos(position);
        return categories.get(position);
    }

    public static int setPos(int setpos) {
        pos = setpos;
        return setpos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Failures, such as a fragment without a manager, are logged with the position;
            // super.destroyItem runs either way.
            FragmentTransaction trans = ((Fragment)object).getFragmentManager().beginTransaction();
            trans.remove((Fragment)object);
            trans.commit();
            Log.e("DESR","FRAGMENT REMOVE  "+String.valueOf(position));
        }catch (Exception e){
            Log.e("DESR","FRAGMENT ERROR"+String.valueOf(position));
        }
        super.destroyItem(container, position, object);
    }
    private void setMyScroller() {
        try {
            // Reflectively looks up ViewPager's private mScroller field and assigns a
            // FixedSpeedScroller to it on this object; any exception is printed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
