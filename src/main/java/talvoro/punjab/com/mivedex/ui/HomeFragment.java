/*
 * Shows the home screen as one sectioned list. The first section holds top news fetched page by
 * page from the news service, the next sections are categories added and filled one at a time by a
 * NewsFeedLoader chain, and a final "More Apps" row follows the last category. Network responses
 * are streamed into background parse tasks that are given this fragment, and public methods such
 * as initialMukhyakhabrenCallback, secondMukhyaKhabrenCallback, appendNews, setCategories,
 * applyFeedResult, setMoreApps and finishPagination take parsed results. The shared `sections`
 * list is the model for rendering. refreshCollection rebuilds the CollectionView layout from it,
 * and the adapter callbacks below index into it by section position. When the network fails, the
 * fragment falls back to local data, cached categories or a no-internet message, depending on
 * where it failed and whether the device is online.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;
import com.ixvevel.colombia.android.service.ColombiaAdManager;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.EditHomeScreen.EditActivity;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.api.EpaperService;
import talvoro.punjab.com.mivedex.adapter.MoreAppsAdapter;
import talvoro.punjab.com.mivedex.adapter.NewsRowAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.tasks.CategoryLoadTask;
import talvoro.punjab.com.mivedex.tasks.FirstNewsParseTask;
import talvoro.punjab.com.mivedex.tasks.LocalDataLoadTask;
import talvoro.punjab.com.mivedex.tasks.MoreAppsParseTask;
import talvoro.punjab.com.mivedex.tasks.NewsPageParseTask;
import talvoro.punjab.com.mivedex.colombia.ColombiaAdUnit;
import talvoro.punjab.com.mivedex.colombia.ColombiaAdViewFactory;
import talvoro.punjab.com.mivedex.admob.AdmobAdUnit;
import talvoro.punjab.com.mivedex.admob.AdmobAdViewFactory;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.analytics.AnalyticsTracker;
import talvoro.punjab.com.mivedex.model.AppItem;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.utils.NewsFeedLoader;
import talvoro.punjab.com.mivedex.utils.RecyclerItemTouchListener;
import talvoro.punjab.com.mivedex.widgets.CollectionAdapter;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

/**
 * Acts as its own CollectionAdapter, so the CollectionView asks this class for header, item and
 * first-item views and for ad flags. Each answer is derived from `sections` at the given section
 * index, so `sections` must not change order between building the collection data and binding its
 * views.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AdVisibilityController, CollectionAdapter {
    /**
     * Static, so other classes can read or write it too. Every write in this class clears it, each
     * time just before a rebind.
     */
    public static boolean isNewsReloading;
    /**
     * Static index into apiCategories of the category whose feed is currently loading.
     * setCategories resets it to 0, and each completed feed in feedCallback advances it by one.
     */
    public static int currentCategoryIndex;
    /**
     * Menu structure taken from HomeActivity on each header click; findMenuPosition searches it.
     */
    ArrayList<MenuEntry> menuGroups;
    ProgressBar progressBar;
    /**
     * Latest top-news request. loadNewsPage cancels it before starting a new one, and onDetach
     * cancels it so no response arrives for a detached fragment.
     */
    Call<ResponseBody> newsCall;
    Category mainCategory;
    /**
     * In landscape, screenWidth is half the display width and screenHeight is the full height. The
     * width is appended to image URLs for the first item of a news section.
     */
    int screenWidth, screenHeight;
    /**
     * Thumbnail width, 35 percent of screenWidth after integer division, appended to image URLs of
     * every news item after the first.
     */
    int thumbWidth;
    float firstNewsHeight;
    ArrayList<Category> apiCategories;
    EpaperService newsService;
    RequestManager imageLoader;
    NewsFeedLoader feedLoader;
    /**
     * Current page of top news. It starts at 1, swipe-to-refresh resets it to 1, and
     * secondMukhyaKhabrenCallback and loadNextPage advance it before requesting the next page.
     */
    int pageNumber = 1;
    /**
     * Page count as sent by the server, kept as text and parsed in loadNextPage to decide whether
     * more pages remain.
     */
    String totalPages = "";
    boolean needsRender;
    /**
     * Ad style for single-column lists ("banner", "native" or "advancenat"). It is read from
     * AdConfig on the first ad item and then reused for the life of the fragment.
     */
    String bannerType;
    /**
     * Footer shown under the list while more pages load. It is tagged "footer" so it can be found
     * again, and it is shrunk to 1px instead of being removed, so secondMukhyaKhabrenCallback can
     * grow it back.
     */
    View loaderView;
    private OnFragmentInteractionListener listener;
    private CollectionView collectionView;
    /**
     * When false, refreshCollection saves and restores the list's own scroll state around setData;
     * either way refreshCollection sets it back to false after binding.
     */
    private boolean preserveScroll = false;
    TextView loadingText;
    SwipeRefreshLayout swipeRefresh;
    /**
     * True while the pagination footer is expanded; showNoInternet only collapses the footer when
     * this is set.
     */
    boolean footerAdded;
    /**
     * Ordered model of the list: index 0 is normally the top-news section, then categories in load
     * order, then More Apps. Headers, click listeners and touch listeners store these indices in
     * view tags, so inserting into the middle would misroute clicks on views already bound.
     */
    public ArrayList<Category> sections;
    CollectionView.CollectionData collectionState = null;

    /**
     * Ad units cached per list slot so that rebinding a slot reuses its unit. The key concatenates
     * the section and item indices as text, e.g. section 2 item 5 gives "25".
     */
    ArrayMap<String, AdmobAdUnit> adLoaders = new ArrayMap<>();
    ArrayMap<String, ColombiaAdUnit> colombiaAds = new ArrayMap<>();

    /**
     * Section created once the last category has loaded. setMoreApps fills it, so that method
     * needs this field to be set first.
     */
    Category moreAppsSection;
    ArrayList<AppItem> moreApps;
    /**
     * Item list of the top-news section; appendNews adds the items of later pages to it.
     */
    ArrayList<NewsItem> topNews;
    private Call<ResponseBody> categoryCall;
    private Call<ResponseBody> appsCall;
    /**
     * menuIndex and submenuIndex are written only by findMenuPosition on a match, so after a
     * failed search they still hold the previous match.
     */
    int menuIndex;
    int submenuIndex;

    /**
     * Handles pages after the first, enqueued from secondMukhyaKhabrenCallback and loadNextPage.
     * Its bodies go to FirstNewsParseTask. A failure while online falls back to local data, and a
     * failure while offline shows the no-internet message.
     */
    Callback<ResponseBody> newsPageCallback = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Response<ResponseBody> response) {
            // Responses can arrive after the fragment is detached, when getActivity() would return
            // null, so any work is done only while the fragment is added.
            if (isAdded()) {
                try {
                    // A missing body is routed into onFailure so it gets the same online/offline
                    // fallback as a network error.
                    if (response.body() == null) {
                        onFailure(new IOException("Empty response body"));
                        return;
                    }
                    InputStream stream = response.body().byteStream();
                    FirstNewsParseTask task = new FirstNewsParseTask(HomeFragment.this);
                    // From Honeycomb on, the parse runs on the shared thread pool rather than the
                    // task's default executor, so it does not wait behind other tasks. Older
                    // releases only have execute().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream);
                    } else {
                        task.execute(stream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Throwable t) {
            t.printStackTrace();
            if (isAdded()) {
                // Separates a server-side failure (still online, so local data is used) from a
                // lost connection (user is told there is no internet).
                boolean online = NetworkUtils.isOnline(getActivity());
                if (online) {
                    loadLocalData();
                } else {
                    showNoInternet();
                }
            }
        }
    };
    /**
     * Chains category loads one after another. Example with apiCategories [A, B, C] and sections
     * [top, A]: A finishes, so the index goes 0→1; A is still the last section, so B is appended
     * and loaded. B finishes, 1→2, and C is appended and loaded. C finishes, 2→3, which equals the
     * size, so the More Apps section is appended.
     */
    NewsFeedLoader.FeedLoadCallback feedCallback = new NewsFeedLoader.FeedLoadCallback() {
        @Override
        public void onFeedLoaded(String hash) {
            if (isAdded()) {
                try {
                    boolean online = NetworkUtils.isOnline(getActivity());
                    if (online) {
                        // The index is advanced before the checks below, so
                        // apiCategories[currentCategoryIndex - 1] is the category that just
                        // finished.
                        currentCategoryIndex++;
                        refreshCollection();
                        if (currentCategoryIndex < apiCategories.size()) {
                            // The chain only continues if the finished category is still the last
                            // section. If something else has been appended meanwhile, for example
                            // by addSection, no further category is loaded.
                            if (apiCategories.get(currentCategoryIndex - 1).getId().equals(sections.get(sections.size() - 1).getId())) {
                                sections.add(apiCategories.get(currentCategoryIndex));
                                feedLoader.setCategory(apiCategories.get(currentCategoryIndex));
                                feedLoader.load(getActivity());
                            }
                        }

                        // Reached once, when the final category's feed completes, because after
                        // that the index only grows again if setCategories resets it.
                        if (currentCategoryIndex == apiCategories.size()) {
                            //Load more apps
                            moreAppsSection = new Category();
                            // Type "1" makes buildCollectionState render this section as a single
                            // horizontal row with a header. The name "More Apps" makes
                            // bindCollectionItemView use MoreAppsAdapter and
                            // bindCollectionHeaderView hide the header buttons.
                            moreAppsSection.setId("appid");
                            moreAppsSection.setName("More Apps");
                            moreAppsSection.setType("1");
                            // An empty list is attached at once so the row can bind before the
                            // apps response arrives; setMoreApps later replaces it.
                            moreApps = new ArrayList<AppItem>();
                            moreAppsSection.setMoreApps(moreApps);
                            sections.add(moreAppsSection);
                            loadMoreApps();
                        }

                        isNewsReloading = false;
                        refreshCollection();
                    } else {
                        showNoInternet();
                    }
                } catch (Exception e) {

                }
            }
        }
    };


    /**
     * Requests one page of top news and parses it with NewsPageParseTask. It also stores the
     * service in newsService, which secondMukhyaKhabrenCallback and loadNextPage use directly, so
     * this must run before either of them. A failure while online falls back to loadCategories
     * instead of local data.
     */
    protected void loadNewsPage(String pageNo) {
        if (isAdded()) {
            try {
                // Only one top-news request is kept in flight; an older one is cancelled before
                // being replaced.
                if (newsCall != null) {
                    newsCall.cancel();
                }
                newsService = ((AppController) getActivity().getApplication()).getEpaperService();
                newsCall = newsService.loadNews("253", pageNo, "home");
                newsCall.enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Response<ResponseBody> response) {
                        if (isAdded()) {
                            try {
                                if (response.body() == null) {
                                    onFailure(new IOException("Empty response body"));
                                    return;
                                }
                                InputStream stream = response.body().byteStream();
                                NewsPageParseTask task = new NewsPageParseTask(HomeFragment.this);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream);
                                } else {
                                    task.execute(stream);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            newsCall.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        if (isAdded()) {
                            boolean online = NetworkUtils.isOnline(getActivity());
                            if (online) {
                                loadCategories();
                            } else {
                                showNoInternet();
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the live list itself, so callers see later additions and may change it.
     */
    public ArrayList<Category> getSections() {
        return sections;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the list, the progress bar and a separate footer loader, then measures the screen and
     * wires swipe-to-refresh. setRetainInstance(true) keeps this instance, with its sections and
     * in-flight calls, across activity recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_news, container, false);
        collectionView = (CollectionView) rootView.findViewById(R.id.allnewslistview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loader);
        // Inflated against the container but not attached; it becomes the list footer in
        // secondMukhyaKhabrenCallback.
        loaderView = inflater.inflate(R.layout.loader, container, false);
        loadingText = (TextView) loaderView.findViewById(R.id.totalcomments);
        loadingText.setTextColor(Color.parseColor("#666666"));
        setRetainInstance(true);
        needsRender = true;
        imageLoader = Glide.with(getActivity());

        WindowManager wm = getActivity().getWindowManager();

        // Display.getSize exists from API 13. Older releases use the getWidth/getHeight calls
        // instead. Both paths halve the width in landscape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display disp = wm.getDefaultDisplay();
            Point size = new Point();
            disp.getSize(size);
            screenHeight = size.y;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = size.x / 2;
            } else {
                screenWidth = size.x;
            }
        } else {
            Display disp = wm.getDefaultDisplay();
            screenHeight = disp.getHeight();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = disp.getWidth() / 2;
            } else {
                screenWidth = disp.getWidth();
            }
        }

        // The division happens first and truncates, e.g. screenWidth 1080 gives 1080 / 100 = 10,
        // and 10 * 35 = 350.
        thumbWidth = screenWidth / 100 * 35;
        firstNewsHeight = getActivity().getResources().getDimension(R.dimen.firstnewsheight);


        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipeRefresh.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, a refresh sends an analytics event and reloads from page 1. Offline, it
                // only shows a toast and stops the spinner the gesture started.
                boolean online = NetworkUtils.isOnline(getActivity());
                if (online) {
                    ((AppController) getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("MivedexA")
                            .setAction("Refresh Click")
                            .setLabel("Home")
                            .build());
                    pageNumber = 1;
                    loadNewsPage(String.valueOf(pageNumber));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        return rootView;
    }

    /**
     * Starts a fresh model from the first page of top news. It replaces apiCategories and sections
     * with new lists and puts one type "0" section, holding newsList, at index 0. A type "0"
     * section renders as individual full-span items without a header.
     */
    public void initialMukhyakhabrenCallback(ArrayList<NewsItem> newsList,String catid, String catname) {

        apiCategories = new ArrayList<Category>();
        sections = new ArrayList<Category>();
        this.topNews = newsList;
        mainCategory = new Category();
        mainCategory.setId(catid);
        mainCategory.setName(catname);
        mainCategory.setType("0");
        mainCategory.setNews(this.topNews);
        sections.add(mainCategory);
    }

    /**
     * With cached categories, the cached list is shown first and loadStoredNews(true) then reloads
     * page 1, with the spinner shown while online. Without a cache, the first page is requested
     * straight away.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AdConfig.getStoredCategories(getActivity()) != null) {
            loadStoredNews(true);
            boolean online = NetworkUtils.isOnline(getActivity());
            if (online) {
                startRefreshing();
            }
        } else {
            loadNewsPage("1");
        }

    }

    /**
     * Runs after a page of top news is ready. It makes sure the loader footer is in the list at
     * 60px height, growing it back if finishPagination had shrunk it to 1px. It then rebinds,
     * stops the refresh spinner, records the page count and requests the next page through
     * newsPageCallback. Example: after page 1, pageNumber becomes 2 and page 2 is requested.
     */
    public void secondMukhyaKhabrenCallback(String pages) {
        // The footer is added only once; later calls just restore its height, found through its
        // tag.
        if (collectionView.getFooterViewsCount() > 0) {
            if (collectionView.findViewWithTag("footer") != null) {
                collectionView.findViewWithTag("footer")
                        .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
            }
        } else {
            loaderView.setTag("footer");
            collectionView.addFooterView(loaderView);
        }
        refreshCollection();
        setContentVisibility(View.GONE);

        swipeRefresh.setRefreshing(false);
        footerAdded = true;
        pageNumber++;
        this.totalPages = pages;
        newsCall = newsService.loadNews("253", String.valueOf(pageNumber), "home");
        newsCall.enqueue(newsPageCallback);
    }

    /**
     * Accepts items only for the page currently expected, so a late response for an older page is
     * dropped. Example: with pageNumber 3, a call with "2" adds nothing.
     */
    public void appendNews(String pageno, ArrayList<NewsItem> newNews) {
        if (String.valueOf(pageNumber).equalsIgnoreCase(pageno)) {
            topNews.addAll(newNews);
        }
    }

    /**
     * Click handler for news item views. The NewsItemHolder in the tag carries the section and
     * item indices set in bindCollectionItemView, and the host activity receives the section id,
     * item index, section name and section index. Views without a holder are ignored.
     */
    @Override
    public void onClick(View v) {
        NewsItemHolder holder = (NewsItemHolder) v.getTag();
        if (holder != null) {
            int sectionIndex = holder.sectionIndex;
            int itemIndex = holder.itemIndex;
            listener.onSectionSelected(sections.get(sectionIndex).getId(), itemIndex, sections.get(sectionIndex).getName(), sectionIndex);
        }
    }

    /**
     * Example with totalPages "5": at pageNumber 4 it moves to 5 and requests page 5, and a
     * further call finds 5 < 5 false and switches to local data. Any exception, including a page
     * count that does not parse, is swallowed and nothing loads.
     */
    public void loadNextPage() {
        try {
            if (pageNumber < Integer.valueOf(totalPages)) {
                pageNumber += 1;
                isNewsReloading = false;
                refreshCollection();
                newsCall = newsService.loadNews("253", String.valueOf(pageNumber), "home");
                newsCall.enqueue(newsPageCallback);
            } else {
                loadLocalData();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the category sections either from the cached categories JSON, when AdConfig reports it
     * fresh, or from the network, with CategoryLoadTask parsing the response. Both paths need the
     * fragment to be attached, because they use getActivity().
     */
    public void loadCategories() {
        String oldData = AdConfig.getCategoriesCache(getActivity());
        if (oldData != null && AdConfig.isCategoriesFresh(getActivity())) {
            if (isAdded()) {
                // The anonymous TypeToken subclass keeps the generic type List<Category>, which
                // Gson needs to build Category objects instead of untyped maps.
                Type listType = new TypeToken<List<Category>>() {
                }.getType();
                apiCategories = new Gson().fromJson(oldData, listType);
                setCategories(apiCategories);
            }
        } else {
            categoryCall = ((AppController) getActivity().getApplication()).getFacebookService().fetchCategories();
            categoryCall.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Response<ResponseBody> response) {
                    if (isAdded()) {
                        try {
                            if (response.body() == null) {
                                onFailure(new IOException("Empty response body"));
                                return;
                            }
                            InputStream stream = response.body().byteStream();
                            CategoryLoadTask task = new CategoryLoadTask(HomeFragment.this);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream);
                            } else {
                                task.execute(stream);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        categoryCall.cancel();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Copies a loaded feed's id, name and news into the category at currentCategoryIndex.
     * setCategories and feedCallback put that same Category object into sections, so the visible
     * section changes in place. It must run before feedCallback advances the index, or the next
     * category would be overwritten.
     */
    public void applyFeedResult(NewsFeedResult feedResult) {
        try {
            Category section = apiCategories.get(currentCategoryIndex);
            ArrayList<NewsItem> storyList = feedResult.getNews();
            section.setId(feedResult.getId());
            section.setName(feedResult.getName());
            section.setNews(storyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the loader callback first, so the index advances and the next category is chained, and
     * then rebinds the list.
     */
    public void notifyFeedCallback(NewsFeedLoader.FeedLoadCallback callback, String hash) {
        callback.onFeedLoaded(hash);
        refreshCollection();
    }


    /**
     * Takes the category list and starts loading the first category's feed. An empty list, or a
     * detached fragment, changes nothing. sections may still be null here when the top-news
     * request failed and loadCategories was the fallback, so it is created on demand.
     */
    public void setCategories(ArrayList<Category> categories) {
        if (isAdded() && categories.size() > 0) {
            apiCategories = categories;
            currentCategoryIndex = 0;
            if (sections == null) {
                sections = new ArrayList<Category>();
            }
            sections.add(apiCategories.get(currentCategoryIndex));
            boolean online = NetworkUtils.isOnline(getActivity());
            if (online) {
                feedLoader = new NewsFeedLoader(feedCallback, this);
                feedLoader.setCategory(categories.get(currentCategoryIndex));
                feedLoader.load(getActivity());
                refreshCollection();
            } else {
                showNoInternet();
            }
        }
    }

    /**
     * Stops every other source that could still append sections (the feed chain, the apps request
     * and the category request) before LocalDataLoadTask runs, so late network results do not mix
     * with local data.
     */
    public void loadLocalData() {
        if (isAdded()) {
            if (feedLoader != null) {
                feedLoader.cancel();
            }

            if (appsCall != null) {
                appsCall.cancel();
            }

            if (categoryCall != null) {
                categoryCall.cancel();
            }
            LocalDataLoadTask task = new LocalDataLoadTask(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Before Honeycomb the task is started with execute() and a single placeholder
                // argument.
                task.execute("");
            }
        }
    }

    /**
     * Appends a section unless that same object is already listed. Once any section has the id
     * "recomendedid", nothing more is appended by this method. Any exception, for example while
     * sections is still null, is swallowed.
     */
    public void addSection(Category mSection) {
        try {
            if (!sections.contains(mSection)) {
                boolean contains = false;
                for (int i = 0; i < sections.size(); i++) {
                    if (sections.get(i).getId().equals("recomendedid")) {
                        contains = true;
                    }
                }
                if (!contains) {
                    sections.add(mSection);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the apps list from the gallery service and parses it with MoreAppsParseTask. Any
     * failure here, including an empty body, shows the no-internet message.
     */
    protected void loadMoreApps() {
        if (isAdded()) {
            try {
                appsCall = ((AppController) getActivity().getApplication()).getGalleryService().loadApps("apps");
                appsCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response) {

                        if (isAdded()) {
                            MoreAppsParseTask task = new MoreAppsParseTask(HomeFragment.this);
                            try {
                                if (response.body() == null) {
                                    onFailure(new IOException("Empty response body"));
                                    return;
                                }
                                InputStream stream = response.body().byteStream();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stream);
                                } else {
                                    task.execute(stream);
                                }
                                appsCall.cancel();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        if (isAdded()) {
                            showNoInternet();
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces the list of the section created in feedCallback, so it must only be called after
     * the last category has loaded.
     */
    public void setMoreApps(ArrayList<AppItem> moreItems) {
        moreAppsSection.setMoreApps(moreItems);
    }

    /**
     * Ends pagination. The footer is shrunk to 1px instead of being removed, so a later
     * secondMukhyaKhabrenCallback can find it by tag and grow it back. It then rebinds and stops
     * the spinner.
     */
    public void finishPagination() {
        if (collectionView.findViewWithTag("footer") != null) {
            collectionView.findViewWithTag("footer")
                    .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        }
        footerAdded = false;
        isNewsReloading = false;
        refreshCollection();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Collapses the loader footer if pagination had expanded it, then shows both a snackbar on
     * HomeActivity and a toast. It assumes the host is a HomeActivity.
     */
    public void showNoInternet() {
        if (footerAdded) {
            if (collectionView.getFooterViewsCount() > 0) {
                if (collectionView.findViewWithTag("footer") != null) {
                    collectionView.findViewWithTag("footer")
                            .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                }
            }
        }
        ((HomeActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
        Toast.makeText(getActivity(), getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * VISIBLE shows the progress bar and hides the list. Any other value shows the list and gives
     * the progress bar that same value, GONE or INVISIBLE.
     */
    protected void setContentVisibility(int progVis) {
        if (progVis == View.VISIBLE) {
            collectionView.setVisibility(View.GONE);
            progressBar.setVisibility(progVis);
        } else {
            collectionView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(progVis);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attaching fails
     * with a message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString()
                            + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Rebuilds the collection data from the sections and binds it to the list.
     */
    public void refreshCollection() {
        // sections must be non-null here. With zero sections an empty layout is bound and the
        // progress bar is shown instead of the list.
        int sectionCount = sections.size();
        needsRender = true;

        if (sectionCount == 0) {
            collectionState = new CollectionView.CollectionData();
        } else {
            try {
                collectionState = buildCollectionState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (collectionState != null) {
            if (sectionCount == 0) {
                setContentVisibility(View.VISIBLE);
            } else {
                setContentVisibility(View.GONE);
            }

            // Save and restore the list state around rebinding, unless the
            // scroll position is to be preserved by setData itself.
            Parcelable listState = null;
            if (!preserveScroll) {
                listState = collectionView.onSaveInstanceState();
            }
            collectionView.setCollectionAdapter(this);
            collectionView.setData(collectionState, preserveScroll);
            if (listState != null) {
                collectionView.onRestoreInstanceState(listState);
            }
            preserveScroll = false;
        }
    }

    /**
     * Cancels every outstanding request and the feed chain, so no callback runs against a fragment
     * without an activity; the isAdded checks in the callbacks cover responses already in
     * delivery.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (newsCall != null) {
            newsCall.cancel();
        }
        if (categoryCall != null) {
            categoryCall.cancel();
        }
        if (feedLoader != null) {
            feedLoader.cancel();
        }
        if (appsCall != null) {
            appsCall.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps each section to a layout entry by its numeric type. Type 0 gets the grid column count,
     * no header, one item per news story and full span. Any other type gets one column, a header
     * and a single item, which becomes a horizontal row. Every section except the first gets a
     * divider. Example with two columns: [top (type 0, 20 stories), A (type 1)] gives section 0
     * with 2 columns and 20 items, and section 1 with 1 column, 1 item, a header and a divider. A
     * type that is not a number throws, and refreshCollection catches it.
     */
    private CollectionView.CollectionData buildCollectionState() {
        CollectionView.CollectionData data = new CollectionView.CollectionData();
        if (isAdded()) {
            int columns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
            int index = 0;
            for (Category mSection : sections) {
                int secType = Integer.valueOf(mSection.getType());
                CollectionView.CollectionSection section = new CollectionView.CollectionSection(index).setColumns(secType == 0 ? columns : 1)
                        .setShowHeader(secType == 0 ? false : true).setShowDivider(index == 0 ? false : true)
                        .setItemCount(secType == 0 ? mSection.getNews().size() : 1);
                if (secType == 0)
                    section.setFullSpan(true);
                ++index;
                data.addSection(section);
            }
        }
        return data;
    }

    @Override
    public View newCollectionHeaderView(Context context, ViewGroup group) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.header, group, false);
    }

    /**
     * Fills a header from the section name and stores sectionIndex in the tags of the title and
     * the buttons, so the shared listeners can look up the section. A new holder is built on every
     * bind rather than being kept in the view's tag.
     */
    @Override
    public void bindCollectionHeaderView(Context context, View view, final int sectionIndex,
                  String sectionHeaderValue) {
        SectionHeaderHolder holder = new SectionHeaderHolder(view);
        final TextView textView = holder.headerText;
        final TextView tv_view_more = holder.moreButton;
        final View divider = holder.divider;
        final ImageView editimg = holder.editButton;
        textView.setTag(sectionIndex);
        tv_view_more.setTag(sectionIndex);
        FontApplier.applyFont(textView);
        String heading = sections.get(sectionIndex).getName();
        // The recommended heading is drawn with everything after "Recommended for you " as
        // superscript at half size; the span starts one character past that prefix, after the
        // space.
        if (heading.equals("Recommended for you Powered by Datomata \u00ae")) {
            SpannableString str = new SpannableString(heading);
            str.setSpan(new SuperscriptSpan(), "Recommended for you".length() + 1, str.length(), 0);
            str.setSpan(new RelativeSizeSpan((float) .5), "Recommended for you".length() + 1, str.length(), 0);
            textView.setText((str));
        } else {
            // Html.fromHtml with a mode flag exists from API 24 (N); older releases use the
            // one-argument form. Both bold the heading.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml("<Strong>" + heading + "</Strong>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml("<Strong>" + heading + "</Strong>"));
            }
        }
        // The More Apps row and the recommended row have no view-more, divider or edit controls,
        // and their headers get no click listeners.
        if (heading.equals("More Apps") || heading.equals("Recommended for you Powered by Datomata \u00ae")) {
            tv_view_more.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            editimg.setVisibility(View.GONE);
        } else {
            tv_view_more.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            editimg.setVisibility(View.VISIBLE);
            editimg.setTag(sectionIndex);
            editimg.setOnClickListener(editClickListener);

            textView.setOnClickListener(sectionClickListener);

            // If the section's id is found in the menu, MainActivity opens at that menu and
            // submenu. Otherwise it opens as type "Others" with the category id and name, and the
            // menu extras carry whatever indices the last successful search left.
            tv_view_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean online = NetworkUtils.isOnline(getActivity());
                    if (online) {
                        menuGroups = ((HomeActivity) getActivity()).getMenuEntries();
                        boolean contains = findMenuPosition(menuGroups, sections.get(sectionIndex).getId());
                        if (contains) {
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            intent.putExtra("menu", menuIndex);
                            intent.putExtra("submenu", submenuIndex);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    MainActivity.class);
                            intent.putExtra("menu", menuIndex);
                            intent.putExtra("submenu", submenuIndex);
                            intent.putExtra("type", "Others");
                            intent.putExtra("catid", sections.get(sectionIndex).getId());
                            intent.putExtra("catname", sections.get(sectionIndex).getName());
                            startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Unable to process request, No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Searches every group's sub-items for the id and stops at the first match, writing its
     * position into menuIndex and submenuIndex. Example: a match at group 1, sub-item 2 sets 1 and
     * 2 and returns true. With no match it returns false and leaves both fields as they were.
     */
    public boolean findMenuPosition(ArrayList<MenuEntry> menuGroups, String id) {
        for (int i = 0; i < menuGroups.size(); i++) {
            for (int j = 0; j < menuGroups.get(i).getSubItems().size(); j++) {
                if (menuGroups.get(i).getSubItems().get(j).getId().equals(id)) {
                    menuIndex = i;
                    submenuIndex = j;
                    return true;
                }
            }
        }
        return false;
    }

    private static class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public SectionHeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.headertext);
            moreButton = (TextView) itemView.findViewById(R.id.more);
            divider = itemView.findViewById(R.id.slash);
            editButton = (ImageView) itemView.findViewById(R.id.edit);
        }

        int position;
        /**
         * Views looked up once when the holder is built; editButton and moreButton are only shown
         * for ordinary category headers.
         */
        TextView headerText;
        TextView moreButton;
        View divider;
        ImageView editButton;
    }

    /**
     * Opens the category editor for the section whose index is in the clicked view's tag. The
     * current category list is handed over through the static EditActivity.selectedCategories. The
     * request is started on the activity, so the result comes back to the activity's
     * onActivityResult, not to this fragment.
     */
    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            EditActivity.selectedCategories = apiCategories;
            Intent intent = new Intent(getActivity(), EditActivity.class);
            intent.putExtra("menu", menuIndex);
            intent.putExtra("submenu", submenuIndex);
            intent.putExtra("type", "Others");
            intent.putExtra("catid", sections.get(pos).getId());
            intent.putExtra("catname", sections.get(pos).getName());
            getActivity().startActivityForResult(intent, 215);
        }
    };

    /**
     * Header-title click. It does the same as the view-more button, but looks the section up
     * through getSections() and uses the application context for the intent and the toast.
     */
    View.OnClickListener sectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            boolean online = NetworkUtils.isOnline(getActivity().getApplicationContext());
            if (online) {
                menuGroups = ((HomeActivity) getActivity()).getMenuEntries();
                boolean contains = findMenuPosition(menuGroups, getSections().get(pos).getId());
                if (contains) {
                    Intent intent = new Intent(getActivity().getApplicationContext(),
                            MainActivity.class);
                    intent.putExtra("menu", menuIndex);
                    intent.putExtra("submenu", submenuIndex);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(),
                            MainActivity.class);
                    intent.putExtra("menu", menuIndex);
                    intent.putExtra("submenu", submenuIndex);
                    intent.putExtra("type", "Others");
                    intent.putExtra("catid", getSections().get(pos).getId());
                    intent.putExtra("catname", getSections().get(pos).getName());
                    startActivity(intent);
                }
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Unable to process request, No internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Picks a view for one item. Recommended and type "1" sections get a RecyclerView for a
     * horizontal row. In multi-column layouts, a news item is a landscape item, or a native
     * express ad when its ad flag is set. In single-column layouts, flagged items become an ad of
     * the configured banner style (unknown styles fall back to a banner), items marked favourite
     * become a ColombiaAdUnit slot, and the rest are plain news items.
     */
    @Override
    public View newCollectionItemView(Context context, int secIndex, int schemaIndex, ViewGroup group,
                  boolean isLayoutIndex) {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int columns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);

        if (sections.get(secIndex).getId().equals("recomendedid")) {
            RecyclerView recyclerView;
            recyclerView = (RecyclerView) inflater.inflate(R.layout.recyclerview, group, false);
            view = recyclerView;
        } else if (sections.get(secIndex).getType().equals("1")) {
            RecyclerView recyclerView;
            recyclerView = (RecyclerView) inflater.inflate(R.layout.recyclerview, group, false);
            view = recyclerView;
        } else {
            if (columns > 1) {
                // Items whose ad flag is set are placeholders in the news list; hasAdmobAd reports
                // the same flag to the CollectionView.
                if (sections.get(secIndex).getNews().get(schemaIndex).isAddViewFlag()) {
                    NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) inflater.inflate(R.layout.nativeexpressadviewlandscape, group, false);
                    view = nativeExpressAdView;
                    nativeExpressAdView.setFocusable(false);
                    nativeExpressAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
                } else {
                    view = inflater.inflate(R.layout.newsitemlandscape, group, false);
                }
            } else {
                if (bannerType == null) {
                    bannerType = AdConfig.getBannerType(getActivity());
                }
                if (sections.get(secIndex).getNews().get(schemaIndex).isAddViewFlag()) {
                    if (bannerType.equals("banner")) {
                        view = createBannerAdView(inflater, group);
                    } else if (bannerType.equals("native")) {
                        view = createNativeAdView(inflater, group);
                    } else if (bannerType.equals("advancenat")) {
                        view = createAdmobView(secIndex, schemaIndex, group);
                    } else {
                        view = createBannerAdView(inflater, group);
                    }
                } else if (sections.get(secIndex).getNews().get(schemaIndex).isFavourite()) {
                    view = createColombiaAdView(secIndex, schemaIndex, group);
                } else {
                    view = inflater.inflate(R.layout.newsitem, group, false);
                }
            }
        }
        return view;
    }

    /**
     * Binds one item. Row sections get a fresh adapter and a horizontal LinearLayoutManager on
     * each bind, with secIndex in the RecyclerView's tag for itemTouchListener. News items reuse a
     * NewsItemHolder kept in the view's tag and are filled with title, image, description and
     * section text. Ad and favourite items are skipped here because their views load their own
     * content.
     */
    @Override
    public void bindCollectionItemView(Context context, View view, int secIndex, int schemaIndex,
                  int collectionIndex, Object object) {
        int columns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        if (sections.get(secIndex).getId().equals("recomendedid")) {
            NewsRowAdapter adapter = new NewsRowAdapter(getActivity(), sections.get(secIndex).getRecommendedNews());
            RecyclerView rcview = (RecyclerView) view;
            rcview.setAdapter(adapter);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            // itemTouchListener finds the section of a row through the tag set on that row.
            rcview.setTag(secIndex);
            rcview.setLayoutManager(layoutManager);
            rcview.addOnItemTouchListener(itemTouchListener);
        } else if (sections.get(secIndex).getType().equals("1")) {
            // Type "1" sections are told apart by name: only "More Apps" uses MoreAppsAdapter and
            // gets no touch listener; other type "1" sections show their news in a NewsRowAdapter.
            if (sections.get(secIndex).getName().equals("More Apps")) {
                MoreAppsAdapter adapter = new MoreAppsAdapter(getActivity(), sections.get(secIndex).getMoreApps());
                RecyclerView rcview = (RecyclerView) view;
                rcview.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcview.setLayoutManager(layoutManager);
            } else {
                NewsRowAdapter adapter = new NewsRowAdapter(getActivity(), sections.get(secIndex).getNews());
                RecyclerView rcview = (RecyclerView) view;
                rcview.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                rcview.setLayoutManager(layoutManager);
                rcview.setTag(secIndex);
                rcview.addOnItemTouchListener(itemTouchListener);
            }
        } else {
            List<NewsItem> newsItemHolder = sections.get(secIndex).getNews();
            if (!newsItemHolder.get(schemaIndex).isAddViewFlag() && !newsItemHolder.get(schemaIndex).isFavourite()) {
                NewsItemHolder holder;
                // The holder is built once per view and then reused from the tag, so recycled
                // views skip the findViewById lookups.
                if (view.getTag() == null) {
                    holder = new NewsItemHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (NewsItemHolder) view.getTag();
                }
                final TextView title = holder.titleView;
                final ImageView imgView = holder.imageView;
                final TextView descView = holder.descView;
                final TextView dateView = holder.dateView;
                String mtitle = "";
                String imgUrl = "";
                String desc = "";
                String pubdate = "";
                // If any getter throws, the values not yet read stay empty and the view is still
                // bound.
                try {
                    mtitle = newsItemHolder.get(schemaIndex).getTitle();
                    imgUrl = newsItemHolder.get(schemaIndex).getOptimizeThumbnail();
                    desc = newsItemHolder.get(schemaIndex).getVeryShortDesc();
                    pubdate = newsItemHolder.get(schemaIndex).getSection();
                } catch (Exception e){

                }
                FontApplier.applyFont(title);
                // The image width is appended to the URL: screenWidth for the first item and
                // thumbWidth for the rest. Both first-item branches produce the same result.
                // Example: with screenWidth 1080, item 0 gets "1080" appended and the other items
                // get "350".
                if (schemaIndex == 0 && columns > 1 && imgUrl != null) {
                    imgUrl = imgUrl + screenWidth;
                } else if (schemaIndex == 0) {
                    imgUrl = imgUrl + screenWidth;
                } else {
                    imgUrl = imgUrl + thumbWidth;
                }

                // Only the first item's title is bolded through HTML; the others are set as plain
                // text.
                if (schemaIndex == 0) {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        title.setText(Html.fromHtml("<Strong>" + mtitle + "</Strong>", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        title.setText(Html.fromHtml("<Strong>" + mtitle + "</Strong>"));
                    }

                } else
                    title.setText(mtitle);

                // The description and date views are looked up by id and may be absent in some
                // item layouts, so both are null-checked.
                if (descView != null) {
                    descView.setText(Html.fromHtml(desc));
                    FontApplier.applyFont(descView);
                }
                // Glide shows the placeholder drawable until the image arrives, then crops it to
                // fill the view and cross-fades it in.
                RequestBuilder<android.graphics.drawable.Drawable> thumbRequest = imageLoader
                        .load(imgUrl)
                        .placeholder(R.drawable.dummy)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade());
                thumbRequest.into(imgView);
                // Stored so that onClick, registered just after, can tell which section and item
                // was tapped.
                holder.sectionIndex = secIndex;
                holder.itemIndex = schemaIndex;
                view.setOnClickListener(this);

                if (dateView != null) {
                    dateView.setText(pubdate);
                }
            }
        }
    }

    /**
     * Inflates the in-stream native express layout and starts loading its ad at once. It is not
     * focusable, so it does not take focus from the list.
     */
    private NativeExpressAdView createNativeAdView(LayoutInflater inflater, ViewGroup group) {
        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) inflater.inflate(R.layout.nativeexpressadview_instream, group, false);
        nativeExpressAdView.setFocusable(false);
        nativeExpressAdView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        return nativeExpressAdView;
    }

    /**
     * Returns a view for an advanced native ad, reusing the AdmobAdUnit cached under the slot key
     * so a rebind does not create a second unit for the same slot.
     */
    private View createAdmobView(int sectionIndex, int itemIndex, ViewGroup group) {
        AdmobAdUnit adlaoder = null;
        if (adLoaders.get("" + sectionIndex + itemIndex) == null) {
            adlaoder = new AdmobAdUnit("ca-app-pub-0000000000000000/0000000000");
            adLoaders.put("" + sectionIndex + itemIndex, adlaoder);
        } else {
            adlaoder = adLoaders.get("" + sectionIndex + itemIndex);
        }
        return new AdmobAdViewFactory(adlaoder).createView(null, group);
    }

    /**
     * Same caching as createAdmobView, but for ColombiaAdUnit slots. The ad manager comes from
     * HomeActivity.initRemoteConfig, so the host must be a HomeActivity.
     */
    private View createColombiaAdView(int sectionIndex, int itemIndex, ViewGroup group) {
        ColombiaAdUnit adUnit = null;
        if (colombiaAds.get("" + sectionIndex + itemIndex) == null) {
            // Colombia ad slot id
            adUnit = new ColombiaAdUnit(0L);
            colombiaAds.put("" + sectionIndex + itemIndex, adUnit);
        } else {
            adUnit = colombiaAds.get("" + sectionIndex + itemIndex);
        }
        ColombiaAdManager manager = ((HomeActivity) getActivity()).initRemoteConfig();
        return new ColombiaAdViewFactory(adUnit, manager).createView(null, group);
    }

    /**
     * Loads a banner and hides it when the load fails, so an empty ad slot takes no space in the
     * list.
     */
    private AdView createBannerAdView(LayoutInflater inflater, ViewGroup group) {
        final AdView adView = (AdView) inflater.inflate(R.layout.layout_adview, group, false);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        return adView;
    }

    /**
     * Caches a news item's views together with the section and item indices set at bind time, for
     * use by onClick.
     */
    private static class NewsItemHolder extends RecyclerView.ViewHolder {

        public NewsItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.newsimg);
            descView = (TextView) itemView.findViewById(R.id.desc);
            dateView = (TextView) itemView.findViewById(R.id.tv_published);
        }

        TextView titleView;
        TextView dateView;
        ImageView imageView;
        TextView descView;
        int sectionIndex;
        int itemIndex;
    }

    /**
     * Uses the landscape first-item layout when the grid has more than one column.
     */
    @Override
    public View newFirstItemView(Context context, ViewGroup group) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int columns = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        return columns > 1 ? inflater.inflate(R.layout.firstnewsladscape, group, false)
                : inflater.inflate(R.layout.firstnews, group, false);
    }

    @Override
    public void bindFirstItemView(Context context, View view, int secIndex, int schemaIndex,
                  int collectionIndex, Object object) {
    }

    /**
     * Shows the cached category list if one exists. The JSON is parsed on a background thread into
     * `sections`, and the list is then rebound on the main thread. With refreshAfterDisp set, page
     * 1 is requested afterwards. Without a cache it only reports no internet and stops the
     * spinner.
     */
    public void loadStoredNews(final boolean refreshAfterDisp) {
        if (isAdded()) {
            try {
                if (AdConfig.getStoredCategories(getActivity()) == null) {
                    ((HomeActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                    swipeRefresh.setRefreshing(false);
                } else {
                    AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
                        @Override
                        protected Object doInBackground(Object... params) {
                            try {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<Category>>() {
                                }.getType();
                                // A parse failure is swallowed, so `sections` keeps its previous
                                // value and the rebind below shows that.
                                sections = gson.fromJson(AdConfig.getStoredCategories(getActivity()), listType);
                            } catch (Exception e) {
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result) {

                            setContentVisibility(View.GONE);
                            try {
                                isNewsReloading = false;
                                refreshCollection();
                            } catch (Exception ex) {
                            }
                            if (refreshAfterDisp) {
                                loadNewsPage("1");
                            }
                            super.onPostExecute(result);
                        }
                    };

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        task.execute("");
                    }
                }
            } catch (Exception e) {
                // If setting up the task throws, the network reload is still attempted when
                // requested.
                if (refreshAfterDisp) {
                    loadNewsPage("1");
                }
            }
        }
    }

    /**
     * Tells the CollectionView whether a slot holds an ad placeholder. An item index past the end
     * of the list, or a section without news, counts as no ad.
     */
    @Override
    public boolean hasAdmobAd(int secIndex, int schemaIndex) {
        try {
            if (sections.get(secIndex).getNews() != null) {
                return sections.get(secIndex).getNews().get(schemaIndex).isAddViewFlag();
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    /**
     * Items with isFavourite set are rendered as ColombiaAdUnit slots by newCollectionItemView. An
     * index past the end of the list, or a section without news, reports false.
     */
    @Override
    public boolean hasColombiaAd(int secIndex, int schemaIndex) {
        try {
            if (sections.get(secIndex).getNews() != null) {
                return sections.get(secIndex).getNews().get(schemaIndex).isFavourite();
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    @Override
    public boolean isAppsSection(int secIndex) {
        // True for every type "1" section, which covers all horizontal rows and not only More
        // Apps.
        return sections.get(secIndex).getType().equals("1");
    }

    // Implemented by the host activity
    public interface OnFragmentInteractionListener {

        /**
         * Receives the section id, the tapped item's index, the section name and the section's
         * index, in the order onClick passes them.
         */
        void onSectionSelected(String id, int index, String title, int pos);
    }

    /**
     * setRefreshing is posted to the view's message queue, so it runs after the pending layout
     * pass rather than during onActivityCreated.
     */
    public void startRefreshing() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    /**
     * Handles taps inside horizontal rows. The row's RecyclerView tag gives the section index.
     * Recommended rows use their recommended list, and other rows copy the section's news. The
     * whole row list goes to NewsDetail with the tapped position and a title for the screen.
     */
    RecyclerItemTouchListener itemTouchListener = new RecyclerItemTouchListener(getActivity(), new RecyclerItemTouchListener.ItemClickCallback() {
        @Override
        public void onItemClick(View view, int position) {
            // The tapped item view's parent is the RecyclerView whose tag bindCollectionItemView
            // set to the section index.
            Category rowSection = sections.get((int) ((View) view.getParent()).getTag());
            boolean recommended = rowSection.getId().equals("recomendedid");
            ArrayList<NewsItem> rowNews = recommended ? rowSection.getRecommendedNews()
                    : new ArrayList<NewsItem>(rowSection.getNews());
            NewsItem mDetailNewsItem = rowNews.get(position);
            AnalyticsTracker.getInstance().trackNewsClick(mDetailNewsItem.getContentId(),
                    mDetailNewsItem.getNewsUrl(), mDetailNewsItem.getAddedOn());
            Intent singleStory;
            singleStory = new Intent(getActivity(), NewsDetail.class);
            singleStory.putParcelableArrayListExtra("allnewsitems", rowNews);
            singleStory.putExtra("selected", recommended ? "Recommended News" : rowSection.getName());
            // NEW_TASK is set on this intent, though it is started from the activity.
            singleStory.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            singleStory.putExtra("pos", position);
            getActivity().startActivity(singleStory);
        }
    });

    /**
     * Recomputes screenWidth for the new orientation, halved in landscape, and rebinds so newly
     * bound items request images at the new width. Exceptions from the rebind are ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager wm = getActivity().getWindowManager();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display disp = wm.getDefaultDisplay();
                Point size = new Point();
                disp.getSize(size);
                screenWidth = size.x / 2;
            } else {
                Display disp = wm.getDefaultDisplay();
                screenWidth = disp.getWidth() / 2;
            }
            try {
                refreshCollection();
            } catch (Exception ex) {
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager wm = getActivity().getWindowManager();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Display disp = wm.getDefaultDisplay();
                Point size = new Point();
                disp.getSize(size);
                screenWidth = size.x;
            } else {
                Display disp = wm.getDefaultDisplay();
                screenWidth = disp.getWidth();
            }
            // On return to portrait the thumbnail width is derived again from the full width, e.g.
            // 720 gives 7 * 35 = 245.
            thumbWidth = screenWidth / 100 * 35;
            try {
                refreshCollection();
            } catch (Exception ex) {
            }
        }
    }
}
