/*
 * Shows the comments for the id passed in the "fbid" extra as a paged ListView and lets the user
 * post a new one. Pages come from CommentsApi.fetchComments through loadComments. It is started
 * once in onPostCreate when online and again by the endless scroll listener. The first page
 * creates a CommentsAdapter over the comments list, and later pages are appended to that same
 * list. The fields nextCursor, requestedCursor and endReached carry the paging state between those
 * callers, and a successful post through CommentsApi.postComment resets them and reloads from the
 * first page.
 */
package talvoro.punjab.com.mivedex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.adapter.CommentsAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.model.CommentsResponse;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.model.NotificationItem;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.CommentsApi;
import talvoro.punjab.com.mivedex.utils.CommentsLoader;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.widgets.EndlessScrollListener;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;

import org.json.JSONObject;

import retrofit.Response;

public class CommentsHub extends BaseActivity implements AdVisibilityController {

    private Toolbar actionBarToolbar;
    /**
     * Filled only by openNotification from the parsed feed and passed on to NewsDetail.
     */
    private ArrayList<NewsItem> newsItems;
    private TextView titleView;
    private CommentsLoader commentsLoader;
    ArrayList<NotificationItem> feedItems;
    /**
     * Backing list of the adapter; later pages are appended in place, so replacing it with an
     * empty list makes the next page build a new adapter.
     */
    ArrayList<CommentsResponse.Comment> comments;
    ListView commentList;
    RelativeLayout loaderView;
    ProgressBar progressBar;
    ImageView sendButton;
    EditText commentInput;
    /**
     * fbId is read from the intent in onCreate and used for every fetch and post; nextCursor holds
     * the cursor from the last response and is null before the first page.
     */
    String fbId,nextCursor;
    /**
     * Cursor of the request in flight or last completed, used to drop repeated requests; starting
     * as an empty string lets the first call through, whose cursor is null, because
     * TextUtils.equals("", null) is false.
     */
    String requestedCursor = "";
    /**
     * Set once a response has no next cursor; the scroll listener then stops asking for pages.
     */
    boolean endReached;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_hub);
        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        commentList = (ListView) findViewById(R.id.notificationlist);
        progressBar = (ProgressBar) findViewById(R.id.loader);
        sendButton = (ImageView) findViewById(R.id.sendcomments);
        commentInput = (EditText) findViewById(R.id.editcomment);
        // Inflated once and attached as a list footer only while a page is being fetched.
        loaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.loader, null);


        setSupportActionBar(actionBarToolbar);
        comments = new ArrayList<>();
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        FontApplier.applyFont(this);

        final Toolbar toolbar = getToolbar();

        titleView = new TextView(this);
        titleView.setTextSize(18.0f);
        titleView.setTextColor(Color.WHITE);
        FontApplier.applyFont(titleView);


        toolbar.addView(titleView);

        setToolbarTitle("Comments");

        // onCreate only stores the id; the first load waits for onPostCreate.
        fbId = getIntent().getStringExtra("fbid");
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            }
        });

        // The listener can fire several times near the end of the list; loadComments discards
        // calls that repeat the cursor last requested.
        commentList.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                if(!endReached){
                    loadComments(fbId,"10",nextCursor);
                }
            }
        });
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AnalyticsUtils.init(this);
        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                CommentsHub.this.onBackPressed();
            }
        });

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);
        // With no connection nothing is requested here, and the list stays empty until a scroll or
        // a post triggers a load.
        if(NetworkUtils.isConnected(this)){
            loadComments(fbId,"10",nextCursor);
        }
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Text that is empty after trimming is rejected with a message, but the untrimmed
                // text is what gets posted.
                if(commentInput.getText().toString().trim().length()>0){
                    setLoaderVisibility(View.VISIBLE);
                    CommentsApi.postComment(CommentsHub.this, fbId, commentInput.getText().toString(), new CommentsApi.CommentsCallback() {
                        @Override
                        public void onResult(final JSONObject jsonObject) {
                            // Reload the comments from the first page
                            comments = new ArrayList<>();
                            // Clearing the cursor and setting requestedCursor to an empty string
                            // lets the next loadComments call pass its duplicate check, and
                            // because comments is now empty the response installs a fresh adapter.
                            nextCursor = null;
                            endReached = false;
                            requestedCursor = "";
                            loadComments(fbId,"10",nextCursor);
                            // Hides the progress bar as soon as the reload is started, not when
                            // its response arrives.
                            setLoaderVisibility(View.GONE);
                        }
                    });
                }else{
                    MessageDialogs.showMessage(CommentsHub.this,"Please enter message");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches one page of at most limit comments after cursor and merges it into the list. Trace:
     * the first call has cursor null and requestedCursor "", so it passes and sets requestedCursor
     * to null. A second scroll before the reply, with nextCursor still null, is skipped because
     * both values are null. A null reply resets requestedCursor to an empty string so the same
     * cursor can be requested again.
     */
    private void loadComments(final String fbId,final String limit,final String cursor){
        // Skip a page that was already requested
        if (!TextUtils.equals(requestedCursor, cursor)) {
            requestedCursor = cursor;
            // Added before setAdapter on the first page, so the ListView wraps the adapter in a
            // HeaderViewListAdapter; the cast in the later-page branch relies on that wrapper.
            commentList.addFooterView(loaderView);
            CommentsApi.fetchComments(CommentsHub.this, fbId,limit,cursor, new CommentsApi.CommentsCallback() {
                @Override
                public void onResult(final JSONObject jsonObject) {
                    if(jsonObject!=null){
                        CommentsResponse commentsResponse = new Gson().fromJson(jsonObject.toString(), CommentsResponse.class);
                        // An empty list means this is the first page or a reload after posting, so
                        // a new adapter is installed instead of notifying the existing one.
                        if(comments.size()==0){
                            comments.addAll(commentsResponse.comments);
                            commentList.setAdapter(new CommentsAdapter(CommentsHub.this,comments,commentsLoader));
                            commentList.removeFooterView(loaderView);
                        }else{
                            comments.addAll(commentsResponse.comments);
                            commentList.removeFooterView(loaderView);
                            ((CommentsAdapter)(((HeaderViewListAdapter) commentList.getAdapter()).getWrappedAdapter())).notifyDataSetChanged();
                        }
                        // A response without paging or meta throws NullPointerException here and
                        // is treated like a missing cursor, which ends paging.
                        try{
                            // A present cursor becomes the start of the next page; a null one
                            // leaves nextCursor at its old value, which endReached keeps from
                            // being requested again.
                            if(commentsResponse.paging.meta.nextCursor!=null){
                                nextCursor = commentsResponse.paging.meta.nextCursor;
                            }else{
                                endReached = true;
                            }
                        }catch (NullPointerException ex){
                            endReached = true;
                        }
                        setLoaderVisibility(View.GONE);
                    }else{
                        requestedCursor = "";
                        commentList.removeFooterView(loaderView);
                    }
                }
            });
         }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows or hides the progress bar used while a comment is being posted.
     */
    private void setLoaderVisibility(int visibility){
        if(visibility==View.VISIBLE){
            progressBar.setVisibility(visibility);
        }else{
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Each resume reports an "All Comments" screen view and an open event to the application's
     * analytics tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((AppController) getApplication()).getTracker().setScreenName("All Comments");
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("NewsReaderA")
                .setAction("All Comments Open")
                .build());
    }

    /**
     * Fetches the feed at url through the application's category service, parses the body with a
     * SAX handler into NewsFeedResult and opens NewsDetail with all parsed items; a progress
     * dialog stays up until the response arrives.
     */
    private void openNotification(String url) {


        final ProgressDialog progress = ProgressDialog.show(CommentsHub.this, "Getting news",
                "Please wait while processing...", true);
        progress.show();




        retrofit.Callback<ResponseBody> callback = new retrofit.Callback<ResponseBody>() {

            @Override
            public void onResponse(Response<ResponseBody> response) {
                NewsFeedResult newsfeedresult = new NewsFeedResult();
                try {
                    SAXParserFactory spf = SAXParserFactory.newInstance();
                    SAXParser sp = spf.newSAXParser();
                    sp.parse(response.body().byteStream(), newsfeedresult);
                    newsItems = newsfeedresult.getNewsItems();
                    Intent intent = new Intent(CommentsHub.this, NewsDetail.class);
                    intent.putParcelableArrayListExtra("allnewsitems", newsItems);
                    intent.putExtra("selected", "Notification Detail");
                    CommentsHub.this.startActivity(intent);
                } catch (Exception ex) {

                }
                // Dismissed after any response, whether parsing succeeded or not.
                progress.dismiss();

            }
            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // On a network failure the activity is closed instead.
                CommentsHub.this.finish();
            }
        };
        ((AppController) getApplication()).getCategoryService().getFeed(url).enqueue(callback);
    }

    /**
     * Writes into the TextView added to the toolbar in onCreate, not into the action bar's own
     * title.
     */
    public void setToolbarTitle(final String title) {
        titleView.setText(title);
    }
}
