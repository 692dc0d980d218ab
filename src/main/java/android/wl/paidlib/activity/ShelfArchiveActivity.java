/*
 * Shows archived publications for a signed-in user in type tabs, following the same flow as
 * ShelfActivity but with ArchivePagerAdapter and no login step. onCreate closes the screen at once
 * when no token is stored; otherwise it switches ShelfHelper into archive mode. Each onResume
 * rechecks the token, rewrites the static page flags and asks ShelfHelper to refresh. Publications
 * delivered to onItemsLoaded are stored and then trigger the publisher-details request. That reply
 * goes through LoadArchiveTypesTask to setupTabs, so the adapter is built over the stored
 * publications only after both replies have arrived.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.ArchivePagerAdapter;
import android.wl.paidlib.cart.CartListener;
import android.wl.paidlib.cart.PageListener;
import android.wl.paidlib.core.Publication;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.core.ShelfItem;
import android.wl.paidlib.core.TypesResult;
import android.wl.paidlib.parser.TypesLoader;
import android.wl.paidlib.fragment.ShelfPage1;
import android.wl.paidlib.fragment.ShelfPage2;
import android.wl.paidlib.fragment.ShelfPage3;
import android.wl.paidlib.fragment.ShelfPage4;
import android.wl.paidlib.fragment.ShelfPage5;
import android.wl.paidlib.fragment.ShelfPage6;
import android.wl.paidlib.fragment.ShelfPage7;
import android.wl.paidlib.fragment.ShelfPage8;
import android.wl.paidlib.fragment.ShelfPage9;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.ShelfHelper;
import android.wl.paidlib.network.NetworkCallback;
import android.wl.paidlib.network.VolleyRequester;
import android.wl.paidlib.utility.AppConfig;
import android.wl.paidlib.views.MyTextView;
import android.wl.paidlib.views.SlidingTabLayout;

import com.android.volley.VolleyError;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShelfArchiveActivity extends BaseActivity implements CartListener, NetworkCallback {

    private ShelfArchiveActivity activity;
    private ArrayList<Publication> publications = new ArrayList<>();
    private ShelfHelper networkHelper;
    private Boolean hasLoaded = false;
    private CircularProgressView progressView;
    /**
     * Static, so it outlives the activity; each onCreate replaces it with an empty list.
     */
    public static ArrayList<ShelfItem> archivedItems;
    private Context context;
    private MyTextView emptyText;

    ArchivePagerAdapter pagerAdapter;
    ViewPager pager;
    SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shelf);
        this.activity = this;
        this.context = this;

        // No login is offered here; without a token the archive just closes.
        if (SessionStore.getUserToken(context) == null) {
            finish();
            return;
        }

        super.setupCustomToolbar("Shelf Archive");

        progressView = (CircularProgressView)findViewById(R.id.progress_view);
        emptyText = (MyTextView)findViewById(R.id.no_data_text);
        emptyText.setVisibility(View.GONE);
        archivedItems = new ArrayList<>();
        // Set before ShelfHelper is constructed on the next line, so the helper is created while
        // archive mode is on. ShelfActivity sets this same static field back to false.
        ShelfHelper.archiveMode = true;
        networkHelper = new ShelfHelper(activity);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the archive menu, which includes the shelf entry handled in onOptionsItemSelected;
        // the cart entry is hidden when present.
        getMenuInflater().inflate(R.menu.menu_archive, menu);
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        if (cartItem != null) {
            cartItem.setVisible(false);
        }
        return true;
    }

    //----------------Network Callback--------------------------

    @Override
    public void onItemsLoaded(ArrayList<Publication> items) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Publications are stored before the details request, so setupTabs, which runs after that
        // reply, hands this list to the adapter.
        publications = items;
        loadPublisherDetails();

    }

    @Override
    public void onShelfLoaded(ArrayList<ShelfItem> items) {

    }

    @Override
    public void onLoadError(VolleyError error, String volleyTag) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPublisherDetailsLoaded(JSONObject publisherDetails, String volleyTag) {
        // Only the reply tagged by loadPublisherDetails is handled; any other tag is ignored.
        if (volleyTag.equalsIgnoreCase("volleyyag.load.types")) {

            new LoadArchiveTypesTask(publisherDetails).execute();
        }
    }

    private void loadPublisherDetails(){
        VolleyRequester volleyRequester = new VolleyRequester(context, this);
        String url = "https://api.publisher.example/v1/content/publisherdetail/publisher_id/"
                + AppConfig.getInstance().getPublisherId();
        Boolean volleyCache;
        volleyCache = true;
        String volleyTag = "volleyyag.load.types";
        // The same tag string must be used in onPublisherDetailsLoaded, or the reply never reaches
        // LoadArchiveTypesTask.
        volleyRequester.request(url, volleyCache, volleyTag);
    }

    private void setupTabs(CharSequence[] tabTitles) {

        // A missing network only shows a toast; the tabs are still built from whatever
        // publications were stored.
        if (!Helper.isNetworkAvailable(context)){
            showToast("No Network");
        }

        // Unlike ShelfActivity, the pages come from the in-memory publications list rather than a
        // ShelfData.
        pagerAdapter = new ArchivePagerAdapter(context, getSupportFragmentManager(), publications, tabTitles,tabTitles.length);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.removeAllViews();
        pager.setAdapter(pagerAdapter);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });
        tabLayout.setViewPager(pager);
        // This method never calls onPageSelected(0) itself, unlike ShelfActivity.setupTabs, so the
        // listener reports pages only as selection changes.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

                Fragment page = pagerAdapter.getItem(position);
                if(page instanceof PageListener) {
                    PageListener listener = (PageListener) page;
                    listener.onPageShown(position);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void showEmptyState() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The empty message is always shown, and an extra toast is shown when the device is
        // offline.
        emptyText.setText("No archived publications");
        emptyText.setVisibility(View.VISIBLE);
        if (!Helper.isNetworkAvailable(context)) {
            showToast("No Network");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (R.id.action_shelf == id) {
            Intent intent = new Intent(activity, ShelfActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses ShelfActivity only if it is already at the top of
            // the task; otherwise a new instance starts above the archive.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so a session cleared while the archive was in the background
        // closes it. A finish in onCreate skips onResume, so networkHelper is always set when this
        // line is reached.
        if (SessionStore.getUserToken(context) == null) {
            finish();
            return;
        }
        // The flags are rewritten on every resume rather than once, so they hold again whenever
        // the archive comes to the front.
        configureArchiveFlags();
        networkHelper.refresh();
    }

    /**
     * Disables ShelfPage2, 4, 6 and 8, and makes ShelfPage1, 3, 5, 7 and 9 visible with layout
     * mode 2. These are static, process-wide fields that ShelfActivity never touches.
     */
    private void configureArchiveFlags(){

        //Enable flags
        ShelfPage2.enabled = false;
        ShelfPage6.enabled = false;
        ShelfPage4.enabled = false;
        ShelfPage8.enabled = false;

        //Visibility flags
        ShelfPage7.visible = true;
        ShelfPage3.visible = true;
        ShelfPage5.visible = true;
        ShelfPage1.visible = true;
        ShelfPage9.visible = true;

        //ShelfItem layouts.
        ShelfPage7.layoutMode = 2;
        ShelfPage3.layoutMode = 2;
        ShelfPage5.layoutMode = 2;
        ShelfPage1.layoutMode = 2;
        ShelfPage9.layoutMode = 2;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();	// Always call the superclass method first

    }

    @Override
    public void onBackPressed() {
        ShelfArchiveActivity.super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();	// Always call the superclass method first
    }

    private class LoadArchiveTypesTask extends AsyncTask<String, Integer, Boolean> {


        JSONObject publisherJson;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the UI thread.
         */
        private TypesResult result;

        public LoadArchiveTypesTask( JSONObject publisherJson) {
            this.publisherJson = publisherJson;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return parseResponse(params);
        }

        @Override
        protected void onPostExecute(Boolean status) {
            populateTabs(status);
        }

        protected Boolean parseResponse(String... params){
            TypesLoader loader = new TypesLoader(context);
            loader.setPublisherDetails(publisherJson);
            // Always reports true; populateTabs decides what to show by whether load() returned a
            // TypesResult.
            result = loader.load();
            return true;
        }

        protected void populateTabs(Boolean state){

            List<CharSequence> tabList = new ArrayList<>();

            if (result != null) {

                try {
                    JSONObject publisher = new JSONObject(result.getJson());
                    // Each type becomes a tab when its key exists and its value is not the string
                    // "0". For {"newspapers":"0","magazines":"2","journals":"5"} the tabs are
                    // Magazines and Journals.
                    if (publisher.has("newspapers") && !publisher.getString("newspapers").equals("0")){
                        tabList.add("Newspapers");
                    }
                    if (publisher.has("magazines") && !publisher.getString("magazines").equals("0")) {
                        tabList.add("Magazines");
                    }

                    if (publisher.has("comics") && !publisher.getString("comics").equals("0")) {
                        tabList.add("Comics");
                    }
                    if (publisher.has("books") && !publisher.getString("books").equals("0")) {
                        tabList.add("Books");
                    }
                    if (publisher.has("journals") && !publisher.getString("journals").equals("0")) {
                        tabList.add("Journals");
                    }
                }
                catch (JSONException e) {}

            }else{
                // Without a TypesResult the archive falls back to the two tabs Newspapers and
                // Magazines.
                tabList.add("Newspapers");
                tabList.add("Magazines");
            }

            CharSequence[] tabTitles = tabList.toArray(new CharSequence[tabList.size()]);

            setupTabs(tabTitles);
        }

    }
}
