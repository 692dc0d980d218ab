/*
 * Shows related news items passed in by intent as a CollectionView grid, and opens NewsDetail when
 * one is tapped. onCreate builds the toolbar. onPostCreate reads the items from the "allnewsitems"
 * extra and runs a background task that builds the CollectionData through loadAdvanceNativeAd.
 * When that task finishes, initRemoteConfig sets this activity as the CollectionAdapter and hands
 * over the data, and the CollectionView then calls createItemView and bindItemView. onResume
 * measures the screen width that bindItemView appends to image URLs, and items whose isAddViewFlag
 * is true are inflated as ad views and left unbound.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.interfaces.NativeAdHost;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.model.NotificationItem;
import talvoro.punjab.com.mivedex.utils.ActivityHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.widgets.CollectionAdapter;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

public class RelatedMore extends BaseActivity implements NativeAdHost, CollectionAdapter {

    /**
     * Replaced in onPostCreate by the list from the intent; the adapter callbacks read it by
     * position and a click forwards it to NewsDetail.
     */
    private ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
    /**
     * While false, initRemoteConfig keeps the CollectionView's saved state across setData; it is
     * reset to false after each use.
     */
    private boolean skipRestoreState = false;
    private CollectionView collectionView;
    /**
     * Null until the background task builds it, and it stays null if loadAdvanceNativeAd throws.
     */
    private CollectionView.CollectionData collectionData = null;
    /**
     * Holds the holder of the view bound last; bindItemView reassigns it on every call.
     */
    NewsViewHolder holder;
    private RequestManager glide;
    /**
     * Set on each onResume and used as the size suffix of image URLs.
     */
    private int screenWidth;
    private Toolbar actionBarToolbar;
    ProgressBar loader;
    ArrayList<NotificationItem> relatedItems;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_more);
        collectionView = (CollectionView) findViewById(R.id.allnewslistview);

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        loader = (ProgressBar) findViewById(R.id.loader);
        setSupportActionBar(actionBarToolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FontApplier.init(this);
        Toolbar toolbar = getToolbar();

        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);

        FontApplier.apply(titleView);
        toolbar.addView(titleView);
        setTitleText("Related News");

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AnalyticsUtils.track(this);
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

        glide = Glide.with(this);

        newsItems = getIntent().getParcelableArrayListExtra("allnewsitems");


        // The collection data is built off the main thread. For an empty list an empty
        // CollectionData with no sections is used, so no items are shown.
        AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {

                if (newsItems.size() == 0) {
                    collectionData = new CollectionView.CollectionData();
                } else {
                    try {
                        collectionData = loadAdvanceNativeAd();
                    } catch (Exception e) {

                    }

                }

                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // Hides the loader; initRemoteConfig then sets it again from the list size, so it
                // ends visible only when there are no items.
                setLoaderVisibility(View.GONE);
                initRemoteConfig();
            }
        };

        // On Honeycomb and later the task runs on the thread pool executor, and older versions
        // fall back to execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute("");

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    private void setLoaderVisibility(int visible) {
        if (visible == View.VISIBLE) {
            loader.setVisibility(visible);
        } else {
            loader.setVisibility(visible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        final WindowManager windowManager = getWindowManager();
        final int sdk = Build.VERSION.SDK_INT;
        // API 13 and later fill a Point through getSize, and older versions read Display.getWidth.
        // A display 1080 pixels wide gives screenWidth 1080.
        if (sdk >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            screenWidth = point.x;

        } else {
            Display d = windowManager.getDefaultDisplay();
            screenWidth = d.getWidth();
        }


        ((AppController) getApplication()).getTracker().setScreenName("Related More Screen");
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Related More Open")
                .build());
    }

    @Override
    public View createEmptyView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void bindEmptyView(Context context, View view, int position, String message) {

    }

    @Override
    public View createItemView(Context context, int viewType, int itemType, ViewGroup parent, boolean isLarge) {


        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final int columnCount = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        // itemType 0 is the first item. With more than one column it uses the landscape first
        // layout when marked large and the plain item layout otherwise; with one column it uses
        // the firstnews layout.
        if (itemType == 0) {
            if (columnCount > 1) {

                if (isLarge) {
                    return layoutInflater.inflate(R.layout.firstnewsladscape, parent, false);
                } else {
                    return layoutInflater.inflate(R.layout.newsitem, parent, false);
                }
            }
            return layoutInflater.inflate(R.layout.firstnews, parent, false);
        } else {

            // Here itemType is used as an index into newsItems to read that item's ad flag.
            if (newsItems.get(itemType).isAddViewFlag()) {
                View adView = layoutInflater.inflate(R.layout.emptyitem, parent, false).findViewById(R.id.adView);
                ((ViewGroup) adView.getParent()).removeView(adView);
                return adView;
            } else {

                if (columnCount > 1) {
                    return layoutInflater.inflate(R.layout.newsitemlandscape, parent, false);
                }
                return layoutInflater.inflate(R.layout.newsitem, parent, false);
            }
        }

    }

    /**
     * Binds the prepared collection data. The layout state is captured before setData and restored
     * afterwards, so a rebind keeps the scroll position.
     */
    private void initRemoteConfig() {


        if (newsItems.size() == 0) {

            setLoaderVisibility(View.VISIBLE);
        } else {
            setLoaderVisibility(View.GONE);
        }
        final Parcelable savedRecyclerLayoutState = skipRestoreState ? null : collectionView.onSaveInstanceState();
        collectionView.setCollectionAdapter(this);
        collectionView.setData(collectionData, true);
        if (savedRecyclerLayoutState != null) {
            collectionView.onRestoreInstanceState(savedRecyclerLayoutState);
        }
        skipRestoreState = false;

    }

    @Override
    public void bindItemView(Context context, View view, final int viewType, final int position, int itemType, Object o) {


        final int columnCount = getResources().getInteger(R.integer.explore_1st_level_grid_columns);
        // Ad items return without binding, so their views keep what createItemView gave them.
        if (!newsItems.get(position).isAddViewFlag()) {

            // The holder is cached in the view tag, so a reused view skips the findViewById
            // lookups.
            if (view.getTag() == null) {
                holder = new NewsViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (NewsViewHolder) view.getTag();
            }

            final TextView title, desc, publishedView;
            final ImageView image;
            title = holder.title;
            image = holder.image;
            desc = holder.desc;
            publishedView = holder.publishedView;


            String newsTitle = "";
            String imageUrl = "";
            String shortDesc = "";
            String addedDate = "";
            // If a getter throws, the fields not yet read keep their empty defaults and the item
            // is still drawn.
            try {
                newsTitle = newsItems.get(position).getTitle();
                imageUrl = newsItems.get(position).getOptimizeThumbnail();
                newsItems.get(position).getType();
                shortDesc = newsItems.get(position).getShortDesc();
                addedDate = newsItems.get(position).getAddedOn();
            } catch (Exception e) {

            }

            FontApplier.apply(title);

            // The test groups as (position != 0 && columnCount <= 1) || imageUrl == null: small
            // list items get 40 percent of the width, others the full width. With screenWidth
            // 1080, integer division gives 1080 / 100 * 40 = 400, so 400 is appended rather than
            // 432; the first item, or any item in a multi-column grid, gets 1080.
            if (position != 0 && columnCount <= 1 || imageUrl == null) {
                imageUrl = imageUrl + screenWidth / 100 * 40;
            } else {
                imageUrl = imageUrl + screenWidth;
            }

            glide.load(imageUrl).placeholder(R.drawable.dummy).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(image);


            title.setText(Html.fromHtml("<Strong>" + newsTitle + "</Strong>"));
            // desc and publishedView are null when the inflated layout has no such view, so they
            // are filled only when present.
            if (desc != null) {
                desc.setText(Html.fromHtml("<Strong>" + shortDesc + "</Strong>"));
                FontApplier.apply(desc);
            }

            if (publishedView != null) {
                publishedView.setText(ActivityHelper.formatDate(addedDate));
            }

            // A tap opens NewsDetail with the item's position, the whole list and the "Related
            // News" label.
            view.setOnClickListener(new View.OnClickListener() {
                int clicks = 0;

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(RelatedMore.this, NewsDetail.class);
                    i.putExtra("pos", position);
                    i.putParcelableArrayListExtra("allnewsitems", newsItems);
                    i.putExtra("selected", "Related News");
                    startActivity(i);
                }
            });
        }
    }

    @Override
    public View createFooterView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void bindFooterView(Context context, View view, int viewType, int footerType, int itemCount, Object o) {

    }

    @Override
    public boolean isFullSpan(int viewType, int position) {
        return false;
    }

    @Override
    public boolean isHeaderSpan(int viewType, int itemType) {
        return false;
    }

    @Override
    public boolean isFooterPosition(int position) {
        return false;
    }

    /**
     * Looks up the four child views once per inflated view; desc and publishedView may be null for
     * layouts that lack them.
     */
    private class NewsViewHolder {
        final TextView title, desc, publishedView;
        final ImageView image;


        public NewsViewHolder(View parent) {
            this.title = (TextView) parent.findViewById(R.id.title);
            this.image = (ImageView) parent.findViewById(R.id.newsimg);
            this.desc = (TextView) parent.findViewById(R.id.desc);
            this.publishedView = (TextView) parent.findViewById(R.id.tv_published);


        }
    }

    public void setTitleText(String text) {

        titleView.setText(text);

    }

    /**
     * Builds one section that holds every news item without a header, its column count taken from
     * the explore_1st_level_grid_columns resource. For example, 12 items on a two-column device
     * give a section of 12 items whose first item is marked large with setFirstItemLarge.
     */
    private CollectionView.CollectionData loadAdvanceNativeAd() {


        final int columnCount = getResources().getInteger(R.integer.explore_1st_level_grid_columns);


        final CollectionView.CollectionData adData = new CollectionView.CollectionData();

        CollectionView.CollectionSection adsSection = new CollectionView.CollectionSection(1)
                .setColumnCount(columnCount)
                .setShowHeader(false)
                .setItemCount(newsItems.size());
        if (columnCount > 1) {
            adsSection.setFirstItemLarge(true);
        }


        adData.addSection(adsSection);

        return adData;
    }

}
