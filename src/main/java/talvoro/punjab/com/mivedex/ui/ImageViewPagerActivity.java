/*
 * Shows a swipeable pager of images in one of two modes, chosen by whether the launching intent
 * carries a "type" extra. With the extra, the images come with the intent and the adapter is set
 * at once in onPostCreate. Without it, an album is fetched by content id and parsed from XML with
 * a SAX handler, and the adapter is set later in the network callback. A page-change listener
 * keeps currentPosition and the toolbar's "n / total" title in step, sends analytics events and
 * calls handleInterstitialBroadcast every adInterval selections. The share menu item reads the
 * image URL at currentPosition from whichever list backs the pager.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.CustomPager.CustomViewPager;
import talvoro.punjab.com.mivedex.adapter.ContentPagerAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.parser.AlbumXmlHandler;
import talvoro.punjab.com.mivedex.model.ContentImage;
import talvoro.punjab.com.mivedex.model.AlbumImage;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.ActivityHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.FontApplier;

import retrofit.Response;

public class ImageViewPagerActivity extends BaseActivity {
    /**
     * Static, so the list outlives this instance. In the album path (no type extra), sharing reads
     * from it instead of contentImages.
     */
    public static ArrayList<?>
            albumItems;
    private static final String appTag = "BollywoodApp";
    CustomViewPager
            viewPager;
    /**
     * Filled only when a "type" extra is present; stays null in the album path, where sharing
     * falls back to albumItems.
     */
    public ArrayList<ContentImage>
            contentImages;
    /**
     * startPosition comes from the "pos" extra (default 0); imageCount is the total shown in the
     * title; pageChangeCount counts page selections since creation and is compared against
     * adInterval.
     */
    int startPosition,
            imageCount,
            adInterval,
            pageChangeCount;
    String
            contentType;
    public static String
            cachedLabel;
    /**
     * Holds 0 until the page listener reports a selection; it is changed only in onPageSelected
     * and is the index used by sharing.
     */
    public int
            currentPosition;
    String
            contentTitle;
    TextView
            descriptionView;
    private Toolbar actionBarToolbar;
    private Tracker
            analyticsTracker;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(actionBarToolbar);
        // With 5, the interstitial hook runs on the 5th, 10th, 15th page selection and so on.
        adInterval=5;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FontApplier.apply(this);

        // Defaults to 0 when the extra is absent, so the pager opens on the first image.
        startPosition = getIntent().getIntExtra("pos", 0);
        contentType = getIntent().getStringExtra("type");

        // with a type extra the images come with the intent, otherwise the album is loaded in onPostCreate
        if (contentType != null) {
            contentImages = getIntent().getParcelableArrayListExtra("allurls");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsUtils.initialize(this);
        actionBarToolbar.setNavigationIcon(R.drawable.ic_up);
        viewPager = (CustomViewPager) findViewById(R.id.imageitempager);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        descriptionView = (TextView) findViewById(R.id.desc);

        if (contentType != null) {
            progressBar.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new ContentPagerAdapter<>(ImageViewPagerActivity.this, contentImages, false));
            imageCount = contentImages.size();
            // Title counts from one: with startPosition 2 and 10 images it reads "All Images (3 /
            // 10)".
            int currentCount = startPosition + 1;
            actionBarToolbar.setTitle("All Images (" + currentCount + " / " + imageCount + ")");

        } else {
            // The album request is asynchronous, so the code after this branch runs before the
            // response arrives and the adapter is still unset at that point.
            AppController appController = (AppController) getApplication();
            appController.getBookmarkService().fetchContent(getIntent().getStringExtra("contentid"), "album")
                    .enqueue(new retrofit.Callback<ResponseBody>() {

                @Override
                public void onResponse(Response<ResponseBody> response) {
                    // Progress is swapped for the pager before parsing, so a parse error leaves
                    // the pager shown without an adapter; it is logged and reported with a toast.
                    progressBar.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    AlbumXmlHandler albumXmlHandler = new AlbumXmlHandler();
                    try {
                        // Streams the response body straight into the handler; the item list it
                        // collects is stored in the static albumItems and then backs the adapter.
                        SAXParserFactory.newInstance().newSAXParser().parse(response.body().byteStream(), albumXmlHandler);
                        albumItems = albumXmlHandler.getItems();
                        viewPager.setAdapter(new ContentPagerAdapter<>(ImageViewPagerActivity.this, albumItems, false));
                        imageCount = albumItems.size();
                        // In the album path the title starts at 1, whatever the "pos" extra held.
                        actionBarToolbar.setTitle("All Images (" + "1" + " / " + imageCount + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ImageViewPagerActivity.this, "Unable to load images", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure the progress bar is left visible and the pager hidden; only a
                    // toast with the throwable's message is shown.
                    t.printStackTrace();
                    Toast.makeText(ImageViewPagerActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: after the fourth swipe pageChangeCount is 4, so nothing fires; on the
                // fifth, 5 % 5 == 0 and the interstitial hook is called.
                currentPosition = position;
                int currentCount = position + 1;
                pageChangeCount = pageChangeCount + 1;
                if (pageChangeCount % adInterval == 0) {
                    handleInterstitialBroadcast();
                }
                actionBarToolbar.setTitle("All Images (" + currentCount + " / " + imageCount + ")");
                // Both analytics calls use the "contentid" extra as the label, so every scroll is
                // attributed to the album or content that opened this screen.
                analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("SampleApp").setAction("Image Scroll").setLabel(getIntent().getStringExtra("contentid")).build());
                AnalyticsHelper.sendEvent("Image Scroll ~ " + getIntent().getStringExtra("contentid"), "Image Screen", "Screen", getApplicationContext());
                AnalyticsUtils.trackPageChange(ImageViewPagerActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        AppController application = (AppController) getApplication();
        // The tracker is only obtained here, at the end of onPostCreate; onResume and the page
        // listener use it, and both run after this point.
        analyticsTracker = application.getTracker();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception while building or starting the share intent is swallowed, and the item
        // still counts as handled.
        if (item.getItemId() == R.id.share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // In the album path the album list is used when it is non-null. Otherwise the
                // intent's images are used, indexed by currentPosition.
                if (contentType == null && albumItems != null) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, ActivityHelper.buildShareText(((AlbumImage) albumItems.get(currentPosition)).getImageUrl()));
                } else {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, ActivityHelper.buildShareText(contentImages.get(currentPosition).getImageUrl()));
                }
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            } catch (Exception ex) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setProgressVisibility(int flag) {
        if (flag == View.VISIBLE)
            progressBar.setVisibility(flag);
        else
            progressBar.setVisibility(flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen logs another view and gallery event
        // for the same content id.
        AnalyticsHelper.sendEvent("Image Viewed ~" + getIntent().getStringExtra("contentid"), "Image Screen", "Screen", getApplicationContext());
        analyticsTracker.setScreenName("ImageView Pager Screen");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("SampleApp").setAction("Image Full Gallery").setLabel(getIntent().getStringExtra("contentid")).build());
    }

}
