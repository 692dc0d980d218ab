/*
 * Shows the signed-in user's shelf as swipeable tabs, one per publication type the publisher
 * carries. onCreate prepares the views and the static page flags. It then either sends the user to
 * LoginActivity or requests the publisher details, and a successful login reaches the same request
 * through onActivityResult. The Volley reply arrives in onPublisherDetailsLoaded, which hands the
 * JSON to LoadTypesTask: its background step runs TypesLoader, and its UI step turns the type
 * counts into tab titles for setupTabs. setupTabs builds a ShelfPagerAdapter over shelfData and
 * tells each page implementing PageListener when it is selected.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.ShelfPagerAdapter;
import android.wl.paidlib.cart.CartListener;
import android.wl.paidlib.cart.PageListener;
import android.wl.paidlib.core.Publication;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.core.ShelfData;
import android.wl.paidlib.core.ShelfItem;
import android.wl.paidlib.core.TypesResult;
import android.wl.paidlib.parser.TypesLoader;
import android.wl.paidlib.fragment.ShelfPage10;
import android.wl.paidlib.fragment.ShelfPage11;
import android.wl.paidlib.fragment.ShelfPage12;
import android.wl.paidlib.fragment.ShelfPage13;
import android.wl.paidlib.fragment.ShelfPage14;
import android.wl.paidlib.fragment.ShelfPage15;
import android.wl.paidlib.fragment.ShelfPage16;
import android.wl.paidlib.fragment.ShelfPage17;
import android.wl.paidlib.fragment.ShelfPage18;
import android.wl.paidlib.fragment.ShelfPage19;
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

public class ShelfActivity extends BaseActivity implements CartListener, NetworkCallback {

    private Context context;
    private CircularProgressView progressView;
    private MyTextView emptyText;
    private Boolean loaded = false;
    /**
     * Static, so it outlives the activity; initViews replaces it with an empty list each time the
     * activity is created.
     */
    public static ArrayList<ShelfItem> shelfItems;
    private ArrayList<Publication> publications = new ArrayList<>();
    private ShelfHelper dataHelper;
    private ShelfData shelfData;
    private ShelfActivity activity;

    ShelfPagerAdapter pagerAdapter;
    ViewPager pager;
    SlidingTabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shelf);

        super.setupCustomToolbar("Shelf");
        this.activity = this;
        this.context = this;

        // initViews must come first, because it creates shelfData, which setupTabs later passes to
        // the adapter.
        initViews();

        // The flags are set before any network work, so they are in place well before setupTabs
        // creates the pager.
        configureShelfFlags();

        // Without a stored token the shelf waits for LoginActivity under request code 1, and
        // nothing else is loaded until onActivityResult.
        if (SessionStore.getUserToken(context) == null) {
            Log.d("arl: ShelfActivity: ", " onCreate() calling LoginActivity ");
            Intent mIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(mIntent, 1);
            return;
        } else {
            Log.d("arl: ShelfActivity: ", " onCreate() userToken present");
            loadPublisherDetails();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Loads only when login returned RESULT_OK with a result Intent and a token is now
            // stored. RESULT_OK without data or without a token leaves the screen open and empty,
            // while cancelling login closes the shelf.
            if(resultCode == Activity.RESULT_OK && data != null) {
                if (SessionStore.getUserToken(context) != null) {
                    Log.d("arl: ShelfActivity: ", " onActivityResult() userToken present");
                    loadPublisherDetails();
                }
            }

            else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }


    private void loadPublisherDetails(){
        VolleyRequester volleyRequester = new VolleyRequester(context, this);
        String url = "https://api.publisher.example/v1/content/publisherdetail/publisher_id/"
                + AppConfig.getInstance().getPublisherId();
        Boolean volleyCache;
        volleyCache = true;
        // The request passes true as its cache flag and carries this tag. onPublisherDetailsLoaded
        // matches the same string, so both must change together or the reply is ignored.
        String volleyTag = "volleyyag.load.types";
        volleyRequester.request(url, volleyCache, volleyTag);
    }

    private void setupTabs(CharSequence[] tabTitles) {

        // A missing network only shows a toast; the tabs are still built.
        if (!Helper.isNetworkAvailable(context)){
            showToast("No Network");
        }

        // The page count equals the number of titles, so the adapter's pages follow the order of
        // tabTitles.
        pagerAdapter = new ShelfPagerAdapter(context, getSupportFragmentManager(), shelfData, tabTitles,tabTitles.length);
        pager = (ViewPager) findViewById(R.id.pager);
        // Clears views left from an earlier adapter before the new one is attached.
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

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override public void onPageSelected(int position) {
                Fragment page = pagerAdapter.getItem(position);
                // Only pages that implement PageListener are told they are shown; other pages are
                // skipped.
                if(page instanceof PageListener) {
                    PageListener listener = (PageListener) page;
                    listener.onPageShown(position);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }

        };
        tabLayout.setOnPageChangeListener(onPageChangeListener);
        // Called by hand because the listener is attached while the pager is already on page 0, so
        // it would not otherwise report that first page.
        onPageChangeListener.onPageSelected(0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The shelf hides its own menu entry; the cart entry is hidden too, but only after a null
        // check, in case the menu lacks it.
        MenuItem shelf = menu.findItem(R.id.action_shelf);
        shelf.setVisible(false);
        MenuItem cartItem = menu.findItem(R.id.action_cart);
        if (cartItem != null) {
            cartItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Writes static fields, so they apply process-wide to every instance of these page classes.
     * Even-numbered ShelfPage10 to ShelfPage18 are disabled, and odd-numbered ShelfPage11 to
     * ShelfPage19 are made visible with layout mode 2. ShelfArchiveActivity sets the same kinds of
     * flags, but only on ShelfPage1 to ShelfPage9.
     */
    private void configureShelfFlags(){

        //Enable
        ShelfPage12.enabled = false;
        ShelfPage10.enabled = false;
        ShelfPage14.enabled = false;
        ShelfPage16.enabled = false;
        ShelfPage18.enabled = false;

        //Visibility
        ShelfPage15.visible = true;
        ShelfPage11.visible = true;
        ShelfPage13.visible = true;
        ShelfPage17.visible = true;
        ShelfPage19.visible = true;

        //ShelfItem layouts.
        ShelfPage15.layoutMode = 2;
        ShelfPage11.layoutMode = 2;
        ShelfPage13.layoutMode = 2;
        ShelfPage17.layoutMode = 2;
        ShelfPage19.layoutMode = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        ShelfActivity.super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //----------------Network Callback--------------------------

    @Override
    public void onItemsLoaded(ArrayList<Publication> items) {

    }

    @Override
    public void onShelfLoaded(ArrayList<ShelfItem> items) {

    }

    @Override
    public void onLoadError(VolleyError error, String volleyTag) {

    }

    @Override
    public void onPublisherDetailsLoaded(JSONObject publisherDetails, String volleyTag) {
        // Only the reply to the request sent by loadPublisherDetails is handled; a reply with any
        // other tag does nothing.
        if (volleyTag.equalsIgnoreCase("volleyyag.load.types")) {

            // Parsing moves off the UI thread; the task's onPostExecute brings the result back to
            // the UI thread to build the tabs.
            new LoadTypesTask(publisherDetails).execute();
        }
    }

    @Override
    public void showEmptyState() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The empty message is set first, then replaced by unable_to_load_text when the device is
        // offline.
        emptyText.setText("Shelf is empty");
        emptyText.setVisibility(View.VISIBLE);
        if (!Helper.isNetworkAvailable(context)) {
            emptyText.setText(R.string.unable_to_load_text);
            onEmptyShelf();
        }
    }

    private void onEmptyShelf() {
    }

    private void initViews(){
        progressView = (CircularProgressView)findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
        emptyText = (MyTextView)findViewById(R.id.no_data_text);
        emptyText.setVisibility(View.GONE);
        shelfItems = new ArrayList<>();
        shelfData = new ShelfData();
        // archiveMode is static and set to false before ShelfHelper is built, while
        // ShelfArchiveActivity sets it to true. Whichever of the two ran its setup last decides
        // the value.
        ShelfHelper.archiveMode = false;
        dataHelper = new ShelfHelper(this);
    }

    private class LoadTypesTask extends AsyncTask<String, Integer, Boolean> {


        JSONObject publisherJson;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible on the UI thread.
         */
        private TypesResult result;

        public LoadTypesTask( JSONObject publisherJson) {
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
                    // "0". For {"newspapers":"4","magazines":"0","books":"1"} the tabs are
                    // Newspapers and Books, in that order.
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
                // Without a TypesResult the shelf falls back to the two tabs Newspapers and
                // Magazines.
                tabList.add("Newspapers");
                tabList.add("Magazines");
            }

            CharSequence[] tabTitles = tabList.toArray(new CharSequence[tabList.size()]);

            setupTabs(tabTitles);
        }

    }
}
