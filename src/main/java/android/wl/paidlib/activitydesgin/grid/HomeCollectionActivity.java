/*
 * Home screen that shows a spinner, asks a CollectionLoader to fetch collections with itself as
 * the listener, and then turns the result into one tab per EpaperItem. Each tab holds a grid
 * fragment made by CollectionFragments. bindViews must run before loadCollections, because the
 * loader's callback touches progressView and noDataText. The collections field is set before the
 * adapter is built, since the adapter reads it for its count, titles and fragments. A null or
 * empty result shows an error text, plus a retry Snackbar when offline. The ad banner is rebuilt
 * on every resume.
 */
package android.wl.paidlib.activitydesgin.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.wl.paidlib.R;
import android.wl.paidlib.activity.BaseActivity;
import android.wl.paidlib.activity.LastReadActivity;
import android.wl.paidlib.activity.MySubscriptionsActivity;
import android.wl.paidlib.listener.CollectionListener;
import android.wl.paidlib.core.EpaperItem;
import android.wl.paidlib.helper.CollectionLoader;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.utility.AppConfig;

import com.astuetz.PagerSlidingTabStrip;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

/**===================================================================================================================
 *  This the collection type Home activity which shows tab for every collection and each tab holds its collection
 *  items in Grid form
 *===================================================================================================================*/
public class HomeCollectionActivity extends BaseActivity implements CollectionListener {

    private PageAdapter pageAdapter;
    private ViewPager viewPager;
    /**
     * Null until onCollectionsLoaded gets a non-empty list, and PageAdapter reads it on every
     * call. So no adapter may exist before that callback has stored the list.
     */
    private ArrayList<EpaperItem> collections;
    private Context context;
    private TextView noDataText;
    private CircularProgressView progressView;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set in onCreateOptionsMenu. It stays null if the loader answers before the menu is created,
     * which is why the callback checks it before showing the item.
     */
    private MenuItem lastReadItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_grid);
        // Kept so the inner PageAdapter and the menu intents can reach the activity.
        context = this;

        setToolbarTitle(AppConfig.getInstance().getAppTitle());
        // The views must be bound here, since loadCollections below can end in
        // onCollectionsLoaded, which uses them.
        bindViews();
        trackPage();

        loadCollections();
    }

    /**===================================================================================================================
     *  Sending Page info to analytics
     *===================================================================================================================*/
    private void trackPage() {
        Helper.AnalyticsPage("HomeCollectionActivity");
    }


    /**===================================================================================================================
     * Triggering Collection loading here
     *===================================================================================================================*/
    private void loadCollections() {
        new CollectionLoader(this).load();
    }

    /**===================================================================================================================
     * Refreshing the ad banner whenever the activity is shown again
     *===================================================================================================================*/
    private void refreshBanner() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.linearLayout);
        // Clears whatever an earlier resume put in the container before Helper.setAdBanner fills
        // it again.
        adContainer.removeAllViews();
        Helper.setAdBanner(adContainer, this);
    }
    /**===================================================================================================================
     *  Setting up TabCount and Tab Title and applying all tab related attributes to the Tab.
     *===================================================================================================================*/
    private void setupViewPager() {
        viewPager.setBackgroundColor(Colors.pagerBackground);
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // Keeps up to three pages on each side of the visible one alive, so swiping between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // The strip reads page count and titles from the pager's adapter, so it must be attached
        // after setAdapter.
        tabStrip.setViewPager(viewPager);
    }

    /**===================================================================================================================
     *  Setting up page in Tabs from here
     *===================================================================================================================*/
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls
            // getItem only for a position that has none yet. Position 2 therefore yields a
            // fragment for the third collection once.
            return CollectionFragments.newInstance(context, collections.get(position));
        }

        @Override
        public int getCount() {
            return collections.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return collections.get(position).getTitle();
        }
    }

    /**===================================================================================================================
     * On collections loaded; Setting up view pager and hiding loading feature
     *===================================================================================================================*/
    @Override
    public void onCollectionsLoaded(ArrayList<EpaperItem> collections) {
        // The spinner is hidden on success and on failure alike, before the result is checked.
        progressView.setVisibility(View.GONE);
        if(lastReadItem != null) {
            lastReadItem.setVisible(true);
        }
        // On a null or empty list the pager is not set up and the collections field keeps its
        // earlier value.
        if (collections == null || collections.size() == 0) {
            showLoadError();
            return;
        }
        this.collections = collections;
        setupViewPager();
    }

    /**===================================================================================================================
     * Displaying error in list loading
     *===================================================================================================================*/
    private void showLoadError() {

        // The error text is always shown; the retry Snackbar is added only when Helper reports no
        // network.
        if (!Helper.isNetworkAvailable(context)) {
            showNoNetworkSnackbar();
        }
        noDataText.setText("Unable to load epaper");
        noDataText.setVisibility(View.VISIBLE);
    }

    /**===================================================================================================================
     * Displaying retry options in case the network is not available
     *==================================================================================================================*/
    private void showNoNetworkSnackbar() {
        progressView.setVisibility(View.GONE);
        // Retry restores the loading state and starts a new load. Its result comes back through
        // onCollectionsLoaded, which on success builds a fresh PageAdapter.
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressView.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
                loadCollections();
            }
        };

        // LENGTH_INDEFINITE keeps the Snackbar up until it is dismissed or replaced. The cast
        // requires the coordinatorLayout view to be a CoordinatorLayout.
        Snackbar.make((CoordinatorLayout) findViewById(R.id.coordinatorLayout), "No Network", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", retryListener).setActionTextColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.container);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setHorizontalScrollBarEnabled(false);
        tabStrip.setBackgroundColor(Colors.tabBackground);

        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        // Initial state while loading: spinner visible, error text hidden.
        progressView.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onResume() {
        super.onResume();
        refreshBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        lastReadItem = menu.findItem(R.id.menu_last_read);
        // Returning true makes the inflated menu appear.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The two known items open their screens and report the event handled; any other item
        // falls through to BaseActivity.
        if (item.getItemId() == R.id.menu_last_read) {
            Intent intent = new Intent(context, LastReadActivity.class);
            startActivity(intent);
            return true;
        }else if (item.getItemId() == R.id.menu_my_subscriptions){
            Intent intent = new Intent(context, MySubscriptionsActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
