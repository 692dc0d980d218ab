/*
 * Lists app notifications read from an XML feed and opens a tapped item as a news article.
 * onPostCreate starts the feed request only when a network is available. Its callback parses the
 * body with NotificationXmlParser over SAX, stores the result in notifications and sets the list
 * adapter. A tap looks up that same notifications list by position. Items with news id "0", and
 * any tap while offline, show the message in a dialog; others fetch the article through
 * openNewsDetail and hand it to NewsDetail.
 */
package talvoro.punjab.com.mivedex.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.adapter.NotificationAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.interfaces.NativeAdHost;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.model.NotificationItem;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.parser.NotificationXmlParser;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

public class NotificationHub extends BaseActivity implements NativeAdHost {

    ListView notificationList;
    /**
     * Filled by the feed callback and read by the click listener by position; it stays null until
     * the feed has been parsed.
     */
    ArrayList<NotificationItem> notifications;
    ProgressBar loader;
    /**
     * Articles parsed in openNewsDetail and passed on to NewsDetail as a parcelable list.
     */
    private ArrayList<NewsItem> newsItems;
    private Toolbar actionBarToolbar;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_hub);

        newsItems = new ArrayList<NewsItem>();

        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        notificationList = (ListView) findViewById(R.id.notificationlist);
        loader = (ProgressBar) findViewById(R.id.loader);
        setSupportActionBar(actionBarToolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            // Enable the Up button
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FontApplier.init(this);
        Toolbar toolbar = getToolbar();

        // The title is a plain TextView added to the toolbar, so setTitleText changes this view
        // and not the action bar title.
        titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);

        FontApplier.apply(titleView);
        toolbar.addView(titleView);
        setTitleText("Notification Hub");

        notificationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA")
                        .setAction("Notification Hub Click")
                        .setLabel(notifications.get(i).getMessage())
                        .build());

                // A news id of "0" marks a notification with no article. Such items, and every tap
                // while offline, show the message locally instead of calling the network; the
                // message itself was also sent above as the analytics event label.
                if (notifications.get(i).getNewsId().equals("0") || !NetworkUtils.isNetworkAvailable(NotificationHub.this)) {

                    final TextView tv = new TextView(NotificationHub.this);
                    tv.setPadding(8, 8, 8, 8);

                    // The message is wrapped in bold tags and passed through Html.fromHtml, so any
                    // markup inside it is rendered as well.
                    tv.setText(Html.fromHtml("<b>" + notifications.get(i).getMessage() + "</b>"));

                    FontApplier.init(NotificationHub.this);
                    FontApplier.apply(tv);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                            NotificationHub.this);

                    // Setting Dialog Title
                    alertDialog.setTitle("Notification Detail");
                    alertDialog.setView(tv);
                    // Setting alert dialog neutral "Cancel" Button
                    alertDialog.setNeutralButton("Cancel", null);

                    alertDialog.setCancelable(true);
                    alertDialog.show();
                } else {

                    openNewsDetail(notifications.get(i).getNewsId());
                }
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        AnalyticsUtils.track(this);
        // A click on the navigation icon finishes the activity.
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

        // Offline, no request is made, so the loader keeps the visibility set by the layout and
        // the list stays empty.
        if (NetworkUtils.isNetworkAvailable(NotificationHub.this)) {

            initRemoteConfig();

        }

    }

    /**
     * Loads the notification feed and parses it with SAX. Any exception, including a null body, is
     * swallowed and leaves the list unchanged. The loader is hidden once the adapter is set, or
     * when the feed fails.
     */
    protected void initRemoteConfig() {


        final Call<ResponseBody> call = ((AppController) getApplication()).getGalleryService().getFeed("notification");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit.Response<ResponseBody> response) {

                NotificationXmlParser xmlParser = new NotificationXmlParser();
                try {
                    SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                    parser.parse(response.body().byteStream(), xmlParser);

                    notifications = xmlParser.getNotifications();

                    NotificationAdapter adapter = new NotificationAdapter(NotificationHub.this, notifications);
                    notificationList.setAdapter(adapter);

                    setLoaderVisibility(View.GONE);
                } catch (Exception e) {
                    setLoaderVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Throwable t) {

                t.printStackTrace();
                setLoaderVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getNativeAdUnitId() {

        // The native ad unit id comes from a string resource, as the NativeAdHost interface asks.
        return getString(R.string.native_white);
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

    /**
     * Both branches apply the given value unchanged.
     */
    private void setLoaderVisibility(int visible) {
        if (visible == View.VISIBLE) {
            loader.setVisibility(visible);
        } else {
            loader.setVisibility(visible);
        }
    }

    /**
     * Each resume records a screen view and a "Notification Hub Open" event, so coming back from
     * NewsDetail is counted again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplication()).getTracker().setScreenName("Notification Hub Screen");
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());

        ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("MivedexA")
                .setAction("Notification Hub Open")
                .build());
    }

    private void openNewsDetail(String newsId) {

        // ProgressDialog.show already puts up the indeterminate dialog, which stays until the
        // response callback dismisses it.
        final ProgressDialog progress = ProgressDialog.show(this, "Getting news", "Please wait while processing...", true);
        progress.show();
        final Call<ResponseBody> call = ((AppController) getApplication()).getCategoryService().getNews(newsId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit.Response<ResponseBody> response) {
                NewsFeedResult xmlParser = new NewsFeedResult();
                try {
                    SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                    // The article response is parsed with NewsFeedResult. The intent carries the
                    // whole list under "allnewsitems" plus a "selected" label, and no "pos" extra.
                    parser.parse(response.body().byteStream(), xmlParser);
                    newsItems = xmlParser.getNewsItems();

                    Intent intent = new Intent(NotificationHub.this, NewsDetail.class);
                    intent.putParcelableArrayListExtra("allnewsitems", newsItems);
                    intent.putExtra("selected", "Notification Detail");
                    startActivity(intent);
                } catch (Exception e) {
                }

                // Dismissal sits after the try, so the dialog closes whether or not parsing and
                // the launch succeeded.
                progress.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {

                t.printStackTrace();
                // On a transport failure the whole activity finishes.
                finish();
            }
        });
    }

    /**
     * Sets the text of the toolbar TextView created in onCreate.
     */
    public void setTitleText(String text) {

        titleView.setText(text);

    }
}
