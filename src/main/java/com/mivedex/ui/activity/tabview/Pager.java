/*
 * Supplies the pages of the tab editing screen. Position 0 shows the chosen tabs, as
 * SelectedTabFragment when type is "TAB" and as SelectedTabListFragment otherwise. Position 1
 * shows AllTabFragment, and every page gets the same submit button and type.
 */
package com.mivedex.ui.activity.tabview;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class Pager extends FragmentStatePagerAdapter {


    /**
     * The number of pages reported; only positions 0 and 1 build a fragment.
     */
    int tabCount;
    private TextView btnsubmit;

    private String type;

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount, TextView btnsub, String type) {
        super(fm);
        this.tabCount = tabCount;
        this.btnsubmit=btnsub;
        this.type=type;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
               if (type.equals("TAB")){
                   return new SelectedTabFragment(btnsubmit, type);
               }else {
                   return new SelectedTabListFragment(btnsubmit, type);
               }

            case 1:
                return new AllTabFragment(btnsubmit,type);
            default:
                return null;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so each page
        // reloads its data.
        return POSITION_NONE;
    }
}
