/*
 * Shows one image from the "url" extra full screen with Picasso and offers to share a URL derived
 * from it. onCreate reads the extra and the analytics tracker. onPostCreate then loads the image,
 * builds the share text and wires the toolbar's navigation icon to finish the activity. The share
 * item comes from the menu_news_detail menu and opens a chooser with a plain-text intent, and
 * onResume reports the screen and an event labelled with the "contentid" extra.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;
import com.squareup.picasso.Picasso;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.utils.ActivityHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;

/**
 * Shows a single image full screen with a share option.
 */
public class ImageViewActivity extends BaseActivity implements AdVisibilityController {

    /**
     * Fetched once in onCreate so onResume can report to it.
     */
    private Tracker tracker;
    private static final String appTag=  "BollywoodApp";
    ImageView imageView;
    ProgressBar progressBar;
    String imageUrl;
    private Toolbar toolbar;
    private String shareText;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scaleimageview);
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        FontApplier.applyFont(this);
        imageUrl = getIntent().getStringExtra("url");
        tracker = ((AppController) getApplication()).getTracker();

    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        imageView = (ImageView) findViewById(R.id.scale);

        if (imageUrl != null) {
            // Replaces the last four characters, normally the extension, with "-ll.jpg"; for
            // example ".../photo.jpg" becomes ".../photo-ll.jpg". The URL needs at least four
            // characters, and with no URL shareText stays null.
            shareText = imageUrl.substring(0, imageUrl.length() - 4)+"-ll.jpg";
        }
        toolbar.setNavigationIcon(R.drawable.ic_up);




        AnalyticsUtils.init(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                finish();

            }
        });

        if (imageUrl != null) {


            // The URL passes through ActivityHelper.formatUrl first; if loading fails, the dummy
            // drawable is shown instead.
            Picasso.with(ImageViewActivity.this).load(ActivityHelper.formatUrl(imageUrl)).error(R.drawable.dummy).into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Both outcomes hide the progress bar and reveal the image view; with no URL
                    // no request is made and the bar stays visible.
                    ImageViewActivity.this.progressBar.setVisibility(View.GONE);
                    ImageViewActivity.this.imageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    ImageViewActivity.this.progressBar.setVisibility(View.GONE);
                    ImageViewActivity.this.imageView.setVisibility(View.VISIBLE);


                }

            });
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);

        return super.onCreateOptionsMenu(menu);

    }



    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the share item is handled here, and it reports true; every other item goes to the
        // superclass.
        boolean returnVal = true;

        if (item.getItemId() == R.id.share) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // The chooser lets the user pick the receiving app each time.
            startActivity(Intent.createChooser(shareIntent, "Share with"));
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setProgressVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            progressBar.setVisibility(visibility);
        } else
            progressBar.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports through both AnalyticsHelper and the tracker, so each resume sends a custom
        // event, a screen view and an "Image Full Single" event.
        AnalyticsHelper.trackEvent("ImageView", "ImageView Screen", "Screen", getApplicationContext());

        tracker.setScreenName("ImageView Screen");

        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("NewsReaderA")
                .setAction("Image Full Single")
                .setLabel(getIntent().getStringExtra("contentid"))
                .build());

    }





}
