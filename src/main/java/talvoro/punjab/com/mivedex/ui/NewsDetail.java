/*
 * Shows a story pager screen. It reads a parcelable list of NewsItem from the intent, shows the
 * list in a ViewPager through NewsDetailPagerAdapter, and keeps the adapter's currentPosition in
 * step with the page on screen. Each page selection sends an analytics event labelled with that
 * story's title. The share item sends the current story's title and share URL through a chooser. A
 * missing list becomes an empty one, so the screen still opens.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.adapter.NewsDetailPagerAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * The story screen: the stories handed in ("allnewsitems") as pages to swipe through, starting at
 * "pos", under the section's name ("selected"); the menu shares the story on screen.
 */
public class NewsDetail extends BaseActivity {
    private ViewPager viewPager;
    private NewsDetailPagerAdapter adapter;
    private ArrayList<NewsItem> newsItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvoro_news_detail);
        newsItems = getIntent().getParcelableArrayListExtra("allnewsitems");
        if (newsItems == null) {
            newsItems = new ArrayList<>();
        }
        // Non-null only because setContentView already called getToolbar, which installed
        // R.id.toolbar_actionbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("selected"));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.newsdetailpager);
        adapter = new NewsDetailPagerAdapter(this, newsItems);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated before the analytics call, so the adapter always sees the page now
                // selected.
                adapter.currentPosition = position;
                ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA").setAction("News Swipe").setLabel(newsItems.get(position).getTitle())
                        .build());
            }
        });
        // Clamps "pos" into the list's range. With 5 items, pos 7 gives 4 and pos -2 gives 0. With
        // an empty list, min(pos, -1) is -1, and max raises it to 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("pos", 0), newsItems.size() - 1));
        // Set directly because onPageSelected is not called when the starting page is already
        // current, as page 0 is after setAdapter.
        adapter.currentPosition = position;
        viewPager.setCurrentItem(position);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The empty-list check keeps get(getCurrentItem()) from failing, since the current item is
        // 0 even when there are no stories.
        if (item.getItemId() == R.id.share && !newsItems.isEmpty()) {
            NewsItem news = newsItems.get(viewPager.getCurrentItem());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, news.getTitle());
            // The subject holds only the title, while the body puts the share URL on the line
            // after the title.
            share.putExtra(Intent.EXTRA_TEXT, news.getTitle() + "\n" + news.getShareUrl());
            startActivity(Intent.createChooser(share, "Share with"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
