/*
 * Shows the single-title home screen as tabs of issues. After a build-access check, it sets up the
 * toolbar, looks up its views and starts a CollectionLoader, giving it this activity as the
 * CollectionListener. The listener callbacks are showLoading and onSectionsLoaded. When sections
 * arrive, the progress bar hides and a ViewPager is built and linked to the TabLayout. The pager
 * adapter reads the sections field on every call, so that field must be set before the pager is
 * created.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.wl.paidlib.R;
import android.wl.paidlib.core.EpaperItem;
import android.wl.paidlib.helper.CollectionLoader;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.listener.CollectionListener;
import android.wl.paidlib.views.IssueFragment;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements CollectionListener {

    private Context context;
    private TabLayout tabLayout;

    private ProgressBar progressBar;
    private ViewPager viewPager;
    private ArrayList<EpaperItem> sections;
    private SectionsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        this.context = this;

        // If build access is denied, the activity finishes and returns before any view lookup or
        // loading, so no listener callback is started.
        if (!Helper.buildAccess(this)) {
            Toast.makeText(this, "Library is restricted for debug build", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setupToolbar();
        initViews();
        new CollectionLoader(this).load();
        Helper.AnalyticsPage("HomeActivity");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The shelf action opens ShelfActivity. Any other item falls through to the base class
        // handling.
        if (R.id.action_shelf == id) {
            startActivity(new Intent(this, ShelfActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called only from onSectionsLoaded, after sections has been assigned. The TabLayout takes its
     * tab labels from the adapter's getPageTitle.
     */
    private void setupViewPager() {
        this.pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSectionsLoaded(ArrayList<EpaperItem> sections) {
        Log.d("arl:HomeActivity : ", "onResponse sections " + sections.size());
        this.progressBar.setVisibility(View.GONE);
        // This assignment must come before setupViewPager, because the adapter reads this field as
        // soon as it is attached.
        this.sections = sections;
        this.setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.viewPager = (ViewPager) findViewById(R.id.container);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    /**
     * Page count, fragments and titles all come from the issues of the first section only; any
     * later sections are not shown. For example, a first section with 4 issues gives 4 tabs, each
     * labelled with its issue's title.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it needs a new fragment for a position.
            return IssueFragment.newInstance(HomeActivity.this.context, HomeActivity.this.sections.get(0).getIssues().get(position));
        }

        @Override
        public int getCount() {
            return HomeActivity.this.sections.get(0).getIssues().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return HomeActivity.this.sections.get(0).getIssues().get(position).getTitle();
        }
    }
}
