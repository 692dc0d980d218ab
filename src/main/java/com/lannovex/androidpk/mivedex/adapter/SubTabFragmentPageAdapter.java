/*
 * Supplies one story-list fragment per subcategory to a ViewPager, with each tab title taken from
 * a category-name list at the same index. getItem builds fragments on demand. When the pager
 * destroys a page, the fragment is removed through its own FragmentManager before the state
 * adapter's own cleanup runs. Each page-title request also records its position in the static pos
 * field, which is shared by every instance of this class.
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

import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.OtherStoriesFragment;
import com.lannovex.androidpk.mivedex.model.SubcategoryModel;
import com.lannovex.androidpk.mivedex.widgets.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SubTabFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<SubcategoryModel> myFragments;
    private Context context;
    private ArrayList<String> categories;
    /**
     * Last position whose title was requested; because it is static, any instance writes it and it
     * can be read without one.
     */
    public static int pos;


    public SubTabFragmentPageAdapter(Context context,FragmentManager fragmentManager, List<SubcategoryModel> myFragments, ArrayList<String> categories) {
        super(fragmentManager);
        this.myFragments=myFragments;
        this.categories=categories;
        this.context=context;
        // Runs after context is assigned because the scroller is built from it.
        setMyScroller();
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call, keyed by the subcategory id converted to a
        // string.
        return OtherStoriesFragment.newInstance(String.valueOf(myFragments.get(position).subCategoryId));
    }

    @Override
    public int getCount() {
        return myFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title lookup, not page selection, updates pos, so it holds whichever title was asked for
        // last. categories must be at least as long as myFragments.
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
            // Removal is committed in its own transaction. If the fragment has no manager or the
            // commit throws, the error is logged with the position, and super.destroyItem still
            // runs.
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
            // Looks up ViewPager's private mScroller field by reflection and assigns a
            // FixedSpeedScroller to it on this object; any failure is printed and construction
            // continues.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new FixedSpeedScroller(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
