/*
 * Hosts two pages, "My Topics" and "Add Topics", in a ViewPager kept in step with a TabLayout:
 * selecting a tab moves the pager, and swiping a page moves the tab indicator. The header button
 * toggles between edit and done states. The list adapters read its text on each row bind to decide
 * whether row icons respond, and the pager adapter is notified after each toggle. The "TYPE"
 * intent extra is passed through to the pages.
 */
package com.mivedex.ui.activity.tabview;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.R;
import com.mivedex.util.BaseActivity;

import java.util.Objects;

public class EditTabActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TextView btnsubmit;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_edit_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        btnsubmit = findViewById(R.id.btn_submit);
        ImageView btnback = findViewById(R.id.btn_back);
        tabLayout.addTab(tabLayout.newTab().setText("My Topics"));
        tabLayout.addTab(tabLayout.newTab().setText("Add Topics"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_tab));
        // Converts an indicator height of 3 dp to pixels and truncates it; for example, density
        // 2.0 gives 6 px and density 1.5 gives 4 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (3 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), getResources().getColor(R.color.color_tab));
        viewPager = findViewById(R.id.pager);

// Creating an object to PagerAdapter and set adapter for ViewPager.
        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount(), btnsubmit, getIntent().getStringExtra("TYPE"));
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(this);

        // adding listener to ViewPager on the TabLayout.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Activate the first tab and triggering the listener.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        btnsubmit.setOnClickListener(view -> {
            // If the text equals the edit string, the button switches to done with the done icon;
            // any other text switches it back to edit.
            if (btnsubmit.getText().equals(getResources().getString(R.string.edit))) {
                btnsubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_done, 0);
                btnsubmit.setText(getResources().getString(R.string.done));
            } else {
                btnsubmit.setText(getResources().getString(R.string.edit));
                btnsubmit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit, 0);
            }
            Objects.requireNonNull(viewPager.getAdapter()).notifyDataSetChanged();


        });

        btnback.setOnClickListener(view -> finish());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Completes the two-way link with the page change listener, so tab taps move the pager.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
