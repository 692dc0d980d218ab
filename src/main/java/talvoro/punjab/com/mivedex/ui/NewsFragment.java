/*
 * Shows one news section as a scrolling list. It fetches an XML feed for a category, for photo
 * albums or for a search query, parses it with SAX handlers and turns the rows into a single
 * CollectionView section. It also acts as that view's callbacks to create and bind rows, including
 * ad rows. The fields shared by all paths are mNewsItems (the rows, bound by index, with ad
 * placeholders), mExtraNewsItems (the parsed news without ads, or null before any load) and
 * mCollectionData. Each network callback re-checks the static MenuAdapter.selectedMenu, so a late
 * reply for a section the user has left is dropped. Failures and offline starts fall back to
 * loadLocal, which reads the category's saved items from the activity's database. onCreateView
 * must run before any load method, because they use the tracker, list, progress bar and refresh
 * layout it sets up.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.adapter.AlbumAdapter;
import talvoro.punjab.com.mivedex.adapter.MenuAdapter;
import talvoro.punjab.com.mivedex.ads.AdUnit;
import talvoro.punjab.com.mivedex.ads.NativeAdViewFactory;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.background.DataSaverService;
import talvoro.punjab.com.mivedex.interfaces.FragmentCallbacks;
import talvoro.punjab.com.mivedex.model.Album;
import talvoro.punjab.com.mivedex.model.ContentImage;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.model.TopicNews;
import talvoro.punjab.com.mivedex.model.VideoCategory;
import talvoro.punjab.com.mivedex.parser.AlbumXmlHandler;
import talvoro.punjab.com.mivedex.parser.NewsXmlHandler;
import talvoro.punjab.com.mivedex.utils.EventLogger;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.utils.TextViewStyler;
import talvoro.punjab.com.mivedex.widgets.CollectionView;
import talvoro.punjab.com.mivedex.widgets.CollectionViewCallbacks;
import talvoro.punjab.com.mivedex.widgets.MessageToast;

import retrofit.Response;

/**
 * Acts as its own CollectionView adapter: updateList attaches this instance, and the callbacks
 * below look up mNewsItems by row index.
 */
public class NewsFragment extends Fragment implements FragmentCallbacks, CollectionViewCallbacks {
    /**
     * Bundle keys shared by newInstance, which writes the two arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG_ALL_NEWS = "AllNews";
    private String mParam1;
    private String mParam2;
    /**
     * The category last requested. Refresh reloads it, loadCategory's saver intent stores results
     * under it, and the fallbacks read saved items for it.
     */
    protected String mCurrentCategory = "";
    private OnFragmentInteractionListener mListener;
    /**
     * Set after a category result is posted. showRefreshIndicator uses it so the spinner is not
     * forced on once content has arrived.
     */
    public boolean mHasLoaded;
    public SwipeRefreshLayout mSwipeRefresh;
    /**
     * The sections handed to the list in updateList. It is rebuilt by buildCollectionData, or
     * replaced by an empty SectionList when there are no items.
     */
    CollectionView.SectionList mCollectionData = null;
    private FragmentManager mFragmentManager;

    /**
     * Index of the clicked item inside the ad-free copy built by filterOutAds. It is passed to the
     * detail screen as "pos".
     */
    private int mSelectedPosition;
    private CollectionView mNewsListView;
    private List<TopicNews> mFeedList;
    private List<MenuEntry> mRetrievedItems = new ArrayList<MenuEntry>();
    /**
     * Rows as displayed, including ad placeholder entries flagged by isAddViewFlag. Every row
     * callback indexes into this list by row number.
     */
    private ArrayList<NewsItem> mNewsItems = new ArrayList<NewsItem>();
    /**
     * News items without ad rows. It stays null until a load or search assigns it, and updateList
     * treats null as nothing loaded yet.
     */
    private ArrayList<NewsItem> mExtraNewsItems;
    private List<Album> mPhotoItems;
    ProgressBar mProgressBar;
    ArrayMap<String, List<TopicNews>> mNewsByTopic;
    float mFirstNewsHeight;
    private Tracker mTracker;
    RequestManager mRequestManager;
    List<VideoCategory.Entry> mTopicItems = new ArrayList<>();
    /**
     * Screen width in pixels. It is appended to image URLs in bindItemView, and
     * onConfigurationChanged halves it in landscape.
     */
    private int mScreenWidth;
    /**
     * The last search query, kept so a swipe refresh in the search section can rerun it.
     */
    public String mSearchQuery;
    /**
     * While false, updateList saves the list's scroll state before replacing sections and restores
     * it afterwards. It is reset to false after every update.
     */
    private boolean mKeepScrollState = false;

    /**
     * Stores both strings in the fragment's argument bundle rather than in fields, because
     * arguments are kept when the system recreates the fragment. onCreate reads them back.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the fragment's own entries.
     */
    public List<MenuEntry> getRetrievedItems() {
        return mRetrievedItems;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_all_news, container, false);
        // Lock to portrait unless landscape layouts are enabled for this screen
        if (getResources().getInteger(R.integer.landscape) < 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mNewsListView = (CollectionView) v.findViewById(R.id.allnewslistview);
        mProgressBar = (ProgressBar) v.findViewById(R.id.loader);
        // The image request manager is tied to the host activity's lifecycle and reused for every
        // row and album adapter.
        mRequestManager = Glide.with(getActivity());
        mTracker = ((AppController) getActivity().getApplication()).getTracker();
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.activity_main_swipe_refresh_layout);
        mFirstNewsHeight = getActivity().getResources().getDimension(R.dimen.firstnewsheight);
        mSwipeRefresh.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.RED, android.graphics.Color.RED);
        // Refresh picks its reload path from the currently selected menu entry and logs a labelled
        // refresh event first.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnected(getActivity())) {
                    if (MenuAdapter.selectedMenu.equals("Photos")) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Refresh Click").setLabel("Photos").build());
                        loadPhotos();
                    } else if (MenuAdapter.selectedMenu.equalsIgnoreCase("Mivedex TV")) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Refresh Click").setLabel("Video").build());
                        // For the video section this only swaps the list for the progress bar; no
                        // request is started from here.
                        setListVisibility(View.VISIBLE);
                    } else if (MenuAdapter.selectedMenu.equalsIgnoreCase("Search")) {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Refresh Click").setLabel("Search").build());
                        searchNews(mSearchQuery);
                    } else {
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Refresh Click").setLabel(MenuAdapter.selectedMenu + " - " + mCurrentCategory).build());
                        loadCategory(mCurrentCategory);
                    }
                } else {
                    ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    // Offline there is no request whose callback would stop the spinner, so it is
                    // cleared right away.
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });

        WindowManager wm = getActivity().getWindowManager();
        // Display.getSize exists from API 13. Older devices read the width through the older
        // getter instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            mScreenWidth = size.x;
        } else {
            mScreenWidth = wm.getDefaultDisplay().getWidth();  // deprecated
        }
        return v;
    }

    /**
     * Logs the screen view, then fetches the "album" feed through the page service and replaces
     * the list's adapter with an AlbumAdapter over the parsed albums. Offline, it shows the saved
     * "Photos" items through loadLocal instead, without chaining another network load.
     */
    protected void loadPhotos() {
        EventLogger.logEvent("category_open", "Photos Screen", "Screen", FacebookSdk.getApplicationContext());
        mTracker.setScreenName("Photos Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Category Open").setLabel("Photos").build());
        if (NetworkUtils.isConnected(getActivity())) {
            ((AppController) getActivity().getApplication()).getPageService().getFeed("album").enqueue(new retrofit.Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response) {
                    // The reply can arrive after the fragment is detached, when getActivity would
                    // be null, so nothing is touched unless it is still added.
                    if (NewsFragment.this.isAdded()) {
                        // Albums are applied only while Photos is still the selected section, so a
                        // slow reply cannot overwrite another section's list.
                        if (MenuAdapter.selectedMenu.equals("Photos")) {
                            AlbumXmlHandler handler = new AlbumXmlHandler();
                            try {
                                SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                                saxParser.parse(response.body().byteStream(), handler);
                                mPhotoItems = handler.getAlbums();
                                // The scroll listener is cleared before the album adapter takes
                                // over the list.
                                mNewsListView.setOnScrollListener(null);
                                mNewsListView.setAdapter(new AlbumAdapter(getActivity(), mPhotoItems, mRequestManager));
                                mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The photo count is compared as the string "0". Albums
                                        // with any other count, including a null one, open the
                                        // image pager for their content id.
                                        if (!"0".equals(mPhotoItems.get(i).getPhotoCount())) {
                                            Intent it = new Intent(getActivity(), ImageViewPagerActivity.class);
                                            it.putExtra("contentid", mPhotoItems.get(i).getContentId());
                                            startActivity(it);
                                        } else {
                                            ((MainActivity) getActivity()).showSnackbar("No Photos");
                                            MessageToast.show(getActivity(), "No Photos");
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // GONE here means show the list and hide the progress bar, as
                            // setListVisibility maps it.
                            setListVisibility(View.GONE);
                            mSwipeRefresh.setRefreshing(false);
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    setListVisibility(View.GONE);
                    mSwipeRefresh.setRefreshing(false);
                }
            });
        } else {
            // Offline start: saved photo items are shown, and the false flag stops loadLocal from
            // calling loadCategory afterwards.
            loadLocal("Photos", false);
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
            MessageToast.show(getActivity(), getString(R.string.error_no_internet));

        }
    }

    /**
     * Records the category before the request so the callbacks, refresh and the saver service all
     * use it. The feed is parsed off the main thread with an ad interval of 6. The display rows
     * replace mNewsItems, and the plain news items are sent to DataSaverService to be stored under
     * the category id. On a parse failure or a network failure, the saved items for the category
     * are shown instead.
     */
    protected void loadCategory(String category) {
        EventLogger.logEvent("category_open", MenuAdapter.selectedMenu, "Screen", FacebookSdk.getApplicationContext());
        mTracker.setScreenName(MenuAdapter.selectedMenu);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mCurrentCategory = category;
        mTracker.send(new HitBuilders.EventBuilder().setCategory("NewsAppA").setAction("Category Open").setLabel(MenuAdapter.selectedMenu + " - " + category).build());
        ((AppController) getActivity().getApplication()).getMainService().getFeed(category).enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(final Response<ResponseBody> response) {
                // The reply is dropped when the user has switched to photos, video or search in
                // the meantime, since those sections own the list.
                if (!MenuAdapter.selectedMenu.equals("Photos") && !MenuAdapter.selectedMenu.equals("Mivedex TV") && !MenuAdapter.selectedMenu.equals("Search")) {
                    if (isAdded()) {
                        AsyncTask<Object, Object, Object> asyncTask = new AsyncTask<Object, Object, Object>() {
                            ArrayList<ContentImage> contentImages;
                            ArrayList<NewsItem> displayItems;
                            boolean failed;

                            @Override
                            protected Object doInBackground(Object[] objects) {
                                NewsXmlHandler handler = new NewsXmlHandler();
                                // One menu title puts the handler into its Hukamnama mode before
                                // parsing.
                                if (MenuAdapter.selectedMenu.equals("\u0a05\u0a71\u0a1c \u0a26\u0a3e \u0a39\u0a41\u0a15\u0a2e\u0a28\u0a3e\u0a2e\u0a3e")) {
                                    handler.setHukamnamaMode(true);
                                }
                                handler.setAdsEnabled(true);
                                try {
                                    handler.setAdInterval(6);
                                    SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                                    saxParser.parse(response.body().byteStream(), handler);
                                    displayItems = handler.getDisplayItems();
                                    // Assigned on the background thread and read later by
                                    // updateList on the main thread after onPostExecute.
                                    mExtraNewsItems = handler.getNewsItems();
                                    Intent saverIntent = new Intent(FacebookSdk.getApplicationContext(), DataSaverService.class);
                                    saverIntent.putExtra("id", mCurrentCategory);
                                    saverIntent.putParcelableArrayListExtra("allnewsitems", mExtraNewsItems);
                                    // Starting the saver runs inside the same try, so a failure to
                                    // start it also marks the load as failed.
                                    getActivity().startService(saverIntent);
                                } catch (Exception e) {
                                    // Any parse or saver failure lands here. onPostExecute then
                                    // keeps the old rows and falls back to saved items.
                                    failed = true;
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                // On failure mNewsItems and mCollectionData keep their previous
                                // values, so the list below is refreshed with the old content.
                                if (!failed && isAdded()) {
                                    mNewsItems = displayItems;
                                    if (mNewsItems.size() == 0) {
                                        mCollectionData = new CollectionView.SectionList();
                                    } else {
                                        mCollectionData = buildCollectionData();
                                    }
                                }
                                // These steps run whether or not parsing worked, so the spinner
                                // always stops and mHasLoaded is set. Because updateList runs
                                // after this call, an empty result leaves the progress bar
                                // showing.
                                setListVisibility(View.GONE);
                                updateList();
                                mSwipeRefresh.setRefreshing(false);
                                mHasLoaded = true;
                                // The failure path then replaces the list with the saved items for
                                // the category, without another network load.
                                if (failed && isAdded()) {
                                    loadLocal(mCurrentCategory, false);
                                    ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
                                }
                            }
                        };
                        // From API 11 the pool executor lets this parse run alongside other tasks.
                        // Older versions run it with plain execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            asyncTask.execute("");
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // Checked because getActivity is null once detached, and the fallback needs the
                // activity's database.
                if (isAdded()) {
                    // Fall back to saved news; warn when this category was never saved
                    if (((MainActivity) getActivity()).getDatabase().hasCategory(mCurrentCategory)) {
                        loadLocal(mCurrentCategory, false);
                    } else {
                        loadLocal(mCurrentCategory, false);
                        ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
                        MessageToast.show(getActivity(), getString(R.string.error_no_internet));
                    }
                    setListVisibility(View.GONE);
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Pushes mCollectionData into the list with this fragment as adapter. An empty news list
     * leaves the progress bar visible, for example 0 items gives VISIBLE, while 5 items show the
     * list. Callers that call setListVisibility(GONE) afterwards override that, as searchNews and
     * loadLocal do. With nothing loaded yet (null) it only shows the no-internet message.
     */
    protected void updateList() {
        if (mExtraNewsItems != null) {
            if (mExtraNewsItems.size() == 0) {
                setListVisibility(View.VISIBLE);
            } else {
                setListVisibility(View.GONE);
            }
            Parcelable state = null;
            // The scroll position is saved before updateSections and restored after it, so
            // reloading the same section keeps the user's place.
            if (!mKeepScrollState) {
                state = mNewsListView.onSaveInstanceState();
            }
            mNewsListView.setCollectionAdapter(this);
            mNewsListView.updateSections(mCollectionData, true);
            if (state != null) {
                mNewsListView.onRestoreInstanceState(state);
            }

            mKeepScrollState = false;
        } else {
            ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
        }
    }

    /**
     * Builds the single section the list shows. Its tile count per row comes from the grid-columns
     * resource, and its span comes from the size of mNewsItems, the list rows are bound against by
     * index.
     */
    private CollectionView.SectionList buildCollectionData() {
        // The column count can differ per orientation or screen size through resources, which is
        // why onConfigurationChanged rebuilds this section.
        final int columnsLevel1 = getResources().getInteger(R.integer.explore_1st_level_grid_columns);

        final CollectionView.SectionList mCollectionData = new CollectionView.SectionList();
        int newsSize = mNewsItems.size();


        // The span equals the row count, for example 14 rows including ads gives rowItemsSpan(14),
        // so every index the list asks for exists in mNewsItems.
        final CollectionView.Section headerSection1 = new CollectionView.Section(1)
                .tilesInRow(columnsLevel1)
                .includeInScroll(false)
                .rowItemsSpan(newsSize);
        headerSection1.setFirstItemHighlighted(true);
        mCollectionData.addSection(headerSection1);
        return mCollectionData;
    }

    /**
     * No header view is built; hasHeader reports false for every section.
     */
    @Override
    public View newHeaderView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindHeaderView(Context context, View view, int sectionIndex, String header) {

    }

    /**
     * Picks the view for a row from two inputs: whether mNewsItems marks it as an ad, and whether
     * the grid has more than one column. Multi-column ad rows inflate an express ad view and
     * request an ad, with the emulator registered as a test device. Single-column ad rows come
     * from NativeAdViewFactory. News rows get the landscape or portrait item layout.
     */
    @Override
    public View newItemView(Context context, int col, int row, ViewGroup parent, boolean addFlag) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        final int columnsLevel1 = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        // Row must be a valid index into mNewsItems, which holds as long as the section span was
        // built from the same list.
        if (mNewsItems.get(row).isAddViewFlag()) {
            if (columnsLevel1 > 1) {
                view = (NativeExpressAdView) inflater.inflate(
                        R.layout.nativeexpressadviewlandscape, parent, false);
                NativeExpressAdView adView = (NativeExpressAdView) view;
                // The ad view is made non-focusable so it does not take focus from the list.
                adView.setFocusable(false);
                adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build());
            } else {
                view = new NativeAdViewFactory(new AdUnit("ca-app-pub-0000000000000000/0000000000"), 2).createView(null, parent);
            }


        } else {
            if (columnsLevel1 > 1) {
                view = inflater.inflate(R.layout.newsitemlandscape, parent, false);
            } else {
                view = inflater.inflate(R.layout.newsitem, parent, false);
            }
        }
        return view;
    }

    /**
     * Fills a news row from mNewsItems[row]. Ad rows are left as created. Clicking a row opens the
     * detail screen with the ad-free list and the row's position in it.
     */
    @Override
    public void bindItemView(Context context, View view, int sectionIndex, final int row, int col, Object object) {
        final int columnsLevel1 = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        if (!mNewsItems.get(row).isAddViewFlag()) {
            ViewHolder holder;
            // A ViewHolder stored in the view's tag caches the view lookups, so recycled views
            // skip findViewById.
            if (view.getTag() == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final TextView titleView = holder.titleView;
            final ImageView imageView = holder.imageView;
            final TextView descView = holder.descView;
            final TextView dateView = holder.dateView;


            String title = "";
            String imgurlScr = "";
            String desc = "";
            String pubDate = "";
            // If a getter throws, the remaining fields keep their empty-string defaults and the
            // row is still bound.
            try {

                title = mNewsItems.get(row).getTitle();
                imgurlScr = mNewsItems.get(row).getImageUrl();
                desc = mNewsItems.get(row).getDescription();
                pubDate = mNewsItems.get(row).getPubDate();
            } catch (Exception e) {

            }
            TextViewStyler.apply(titleView);
            String imgurl;
            // A width in pixels is appended to the image URL. Example at 1080 px: rows after the
            // first in a single column get 1080/100*40 = 10*40 = 400 (integer division), while the
            // first row or any multi-column row gets 1080.
            if ((row != 0 && columnsLevel1 <= 1) || imgurlScr == null) {
                imgurl = imgurlScr + ((mScreenWidth / 100) * 40);
            } else {
                imgurl = imgurlScr + mScreenWidth;
            }
            mRequestManager
                    .load(imgurl)
                    .placeholder(R.drawable.dummy)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
            // Only the first row's title is wrapped in Strong. API 24 and later need the flags
            // overload of Html.fromHtml; earlier versions use the one-argument form.
            if (row == 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    titleView.setText(Html.fromHtml("<Strong>" + title + "</Strong>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    titleView.setText(Html.fromHtml("<Strong>" + title + "</Strong>"));
                }
            } else {
                titleView.setText(title);
            }
            // Some item layouts lack a description or date view, and then the holder field is
            // null.
            if (descView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descView.setText(Html.fromHtml("<Strong>" + desc + "</Strong>", Html.FROM_HTML_MODE_LEGACY));
                } else {
                    descView.setText(Html.fromHtml("<Strong>" + desc + "</Strong>"));
                }
                TextViewStyler.apply(descView);
            }
            if (dateView != null) {
                dateView.setText(pubDate);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // filterOutAds must run before building the intent, because it sets
                    // mSelectedPosition, which is read on the next line.
                    ArrayList<NewsItem> items = filterOutAds(mNewsItems, row);

                    Intent newsIntent = new Intent(getActivity(), NewsDetail.class);
                    newsIntent.putExtra("pos", mSelectedPosition);
                    newsIntent.putParcelableArrayListExtra("allnewsitems", items);
                    newsIntent.putExtra("selected", MainActivity.currentSection);
                    getActivity().startActivity(newsIntent);
                }
            });

        }
    }

    /**
     * Chooses the landscape or portrait layout for the lead item from the column count;
     * bindFirstNewsView leaves it as inflated.
     */
    @Override
    public View newFirstNewsView(Context context, ViewGroup parent) {
        final int columnsLevel1 = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;

        if (columnsLevel1 > 1) {
            view = inflater.inflate(R.layout.firstnewsladscape, parent, false);
        } else {
            view = inflater.inflate(R.layout.firstnews, parent, false);
        }


        return view;
    }

    @Override
    public void bindFirstNewsView(Context context, View view, int sectionIndex, int col, int row, Object object) {

    }

    /**
     * Lets the list ask whether a row is an ad, using the same index into mNewsItems as the row
     * callbacks.
     */
    @Override
    public boolean isAdView(int sectionIndex, int row) {
        return mNewsItems.get(row).isAddViewFlag();
    }


    @Override
    public boolean isHeaderItem(int sectionIndex, int row) {
        return false;
    }

    @Override
    public boolean hasHeader(int sectionIndex) {
        return false;
    }

    // Copies the list without ad rows and stores the clicked row's index in that copy
    private ArrayList<NewsItem> filterOutAds(ArrayList<NewsItem> items, int row) {
        ArrayList<NewsItem> newItems = new ArrayList<NewsItem>();
        newItems.ensureCapacity(items.size());
        int adCount = 0;
        // Example: items [news, ad, news, news] with row 3. adCount is 1 by i = 3, so
        // mSelectedPosition = 3 - 1 = 2, which is that item's index in the three-item copy.
        for (int i = 0; i < items.size(); i++) {
            NewsItem item = items.get(i);
            if (!items.get(i).isAddViewFlag()) {
                newItems.add(item);
            } else {
                adCount++;
            }
            if (i == row) {
                mSelectedPosition = row - adCount;
            }
        }
        return newItems;
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching fails
     * with a ClassCastException naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Runs only when the activity handles configuration changes itself. Photos and video keep
     * their own adapters and are left alone. For news, it resets the image width, rebuilds the
     * section for the new column count and refreshes the list. Any failure restarts the activity
     * from its own intent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {

            if (MenuAdapter.selectedMenu.equalsIgnoreCase("Photos")) {
                return;
            }
            if (MenuAdapter.selectedMenu.equalsIgnoreCase("Mivedex TV")) {
                return;
            }
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager wm = getActivity().getWindowManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    // Landscape image requests use half the width, for example 1920 px gives 960.
                    mScreenWidth = size.x / 2;
                } else {
                    mScreenWidth = wm.getDefaultDisplay().getWidth() / 2;  // deprecated
                }
                // Empty rows get an empty section list instead of a zero-span section.
                if (mNewsItems.size() == 0) {
                    mCollectionData = new CollectionView.SectionList();
                } else {
                    try {
                        mCollectionData = buildCollectionData();
                    } catch (Exception e) {

                    }
                }
                try {
                    updateList();
                } catch (Exception e) {

                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager wm = getActivity().getWindowManager();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    wm.getDefaultDisplay().getSize(size);
                    mScreenWidth = size.x;
                } else {
                    mScreenWidth = wm.getDefaultDisplay().getWidth();  // deprecated
                }
                int height = mScreenWidth / 100 * 35;
                if (mNewsItems.size() == 0) {
                    mCollectionData = new CollectionView.SectionList();
                } else {
                    try {
                        mCollectionData = buildCollectionData();
                    } catch (Exception e) {

                    }
                }
                try {
                    updateList();
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            // The fallback finishes the activity and starts its intent again, so the screen is
            // rebuilt from scratch.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);
        }
    }

    // VISIBLE shows the progress bar and hides the list; any other value shows the list
    public void setListVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            mNewsListView.setVisibility(View.GONE);
            mProgressBar.setVisibility(visibility);
        } else {
            mNewsListView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(visibility);
        }
    }

    /**
     * Stores the query for refresh, fetches the search feed and parses it off the main thread with
     * an ad interval of 6. It writes mNewsItems and mExtraNewsItems directly from the background
     * and marks MainActivity.currentSection as "Search", which item clicks later pass to the
     * detail screen as "selected".
     */
    public void searchNews(final String query) {
        EventLogger.logEvent("category_open", MenuAdapter.selectedMenu, "Screen", FacebookSdk.getApplicationContext());
        mTracker.setScreenName(MenuAdapter.selectedMenu);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mSearchQuery = query;
        ((AppController) getActivity().getApplication()).getSearchService().getFeed(mSearchQuery).enqueue(new retrofit.Callback<ResponseBody>() {

            @Override
            public void onResponse(final Response<ResponseBody> response) {
                // The results are applied only while Search is still the selected menu entry.
                if (MenuAdapter.selectedMenu.equals("Search")) {
                    if (isAdded()) {
                        android.os.AsyncTask<Object, Object, Object> asyncTask = new android.os.AsyncTask<Object, Object, Object>() {
                            NewsXmlHandler handler = new NewsXmlHandler();

                            @Override
                            protected Object doInBackground(Object[] objects) {
                                handler.setAdsEnabled(true);
                                handler.setAdInterval(6);
                                try {
                                    SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                                    saxParser.parse(response.body().byteStream(), handler);
                                    mNewsItems = handler.getDisplayItems();
                                    mExtraNewsItems = handler.getNewsItems();
                                    // Parse errors are swallowed, so mNewsItems and
                                    // mExtraNewsItems keep whatever a previous load left in them.
                                    MainActivity.currentSection = "Search";
                                } catch (Exception e) {

                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                super.onPostExecute(o);
                                if (isAdded()) {
                                    // An empty search result warns the user and sets an empty
                                    // section list.
                                    if (mExtraNewsItems == null || mExtraNewsItems.size() == 0) {
                                        // Null means parsing never produced a list, so only an
                                        // empty but successful parse shows "No Result Found".
                                        if (mExtraNewsItems != null) {
                                            ((MainActivity) getActivity()).showSnackbar("No Result Found");
                                            MessageToast.show(getActivity(), "No Result Found");
                                        }
                                        mCollectionData = new CollectionView.SectionList();
                                    } else {
                                        try {
                                            mCollectionData = buildCollectionData();
                                        } catch (Exception e) {

                                        }
                                    }
                                    // updateList runs before setListVisibility(GONE), so the list
                                    // is shown even when it is empty.
                                    updateList();
                                    setListVisibility(View.GONE);
                                    mSwipeRefresh.setRefreshing(false);
                                }
                            }
                        };
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            asyncTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            asyncTask.execute("");
                        }
                    }
                }

            }

            // A failed search only stops the progress indicators; the list keeps its previous
            // content.
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                if (isAdded()) {
                    setListVisibility(View.GONE);
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows the items saved for a category. It reads them and builds the section in the
     * background, then refreshes the list on the main thread. When isInternetAvailable is true, it
     * then calls loadCategory so the saved content appears first and the network result replaces
     * it. The category becomes mCurrentCategory right away.
     */
    public void loadLocal(final String category, final boolean isInternetAvailable) {
        mCurrentCategory = category;
        android.os.AsyncTask<Object, Object, Object> asyncTask = new android.os.AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    // Rows, the emptiness check and the section span all use the category's
                    // saved items.
                    mNewsItems = ((MainActivity) getActivity()).getDatabase().getCategoryItems(category);
                    // Both fields point at the same list, so updateList's emptiness check matches
                    // the rows being bound.
                    mExtraNewsItems = mNewsItems;
                    if (mExtraNewsItems.size() == 0) {
                        mCollectionData = new CollectionView.SectionList();
                    } else {
                        try {
                            mCollectionData = buildCollectionData();
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception ex) {
                    // If the activity is gone or the database read fails, the fields keep their
                    // old values and onPostExecute still refreshes the list.
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Errors while updating or chaining the network load are swallowed, so a detached
                // fragment does not crash here.
                try {
                    updateList();
                    setListVisibility(View.GONE);
                    if (isInternetAvailable) {
                        loadCategory(category);
                    }
                } catch (Exception e) {

                }
            }
        };
        // Plain execute; from API 11 such tasks share Android's serial executor.
        asyncTask.execute("");
    }

    /**
     * Must be implemented by activities that contain this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Caches a news row's child views. A field is null when the inflated layout has no view with
     * that id.
     */
    private static class ViewHolder {
        final TextView titleView;
        final ImageView imageView;
        final TextView descView;
        final TextView dateView;

        public ViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
            imageView = (ImageView) view.findViewById(R.id.newsimg);
            descView = (TextView) view.findViewById(R.id.desc);
            dateView = (TextView) view.findViewById(R.id.tv_published);
        }
    }

    /**
     * Posted to the refresh layout's message queue rather than called directly, and skipped once a
     * category result has set mHasLoaded.
     */
    public void showRefreshIndicator() {
        mSwipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (!mHasLoaded) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }
        });

    }
}
