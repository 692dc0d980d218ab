/*
 * Routes an app launch to its first screen. onCreate reads the launch extras, then runs analytics
 * logging and service setup on a background thread, and onPostExecute picks a route from whichever
 * extra is present. A plain launch opens HomeActivity after a short delay. Notification, widget,
 * radio and JSON custom-data launches open home and then stack a photo, video, live, radio or
 * news-detail screen on top. For any other content type, fetchNewsAndLoad requests the item and
 * feeds the response stream to a NewsListLoader, and NewsLoaderCallbacks turns the result into a
 * NewsDetail screen or a message dialog.
 */
package talvoro.punjab.com.mivedex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import talvoro.punjab.com.mivedex.HomeWidget.HomeWidgetHolder;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.loaders.ContentLoader;
import talvoro.punjab.com.mivedex.loaders.NewsListLoader;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.Response;

public class SplashScreen extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks, AdVisibilityController {

    private static final int HOME_LOADER_ID = 1;
    /**
     * Loader id for the news fetch. restartLoader with this same id replaces any earlier news
     * loader, so only the latest fetch delivers a result.
     */
    private static final int NEWS_LOADER_ID = 2;
    /**
     * Delay in milliseconds before the plain-launch and notification routes run. onStop clears
     * these pending posts.
     */
    private static final long splashDelayMs = 300;
    ContentLoader contentLoader;
    /**
     * Assigned by fetchNewsAndLoad just before restartLoader, because
     * NewsLoaderCallbacks.onCreateLoader returns this instance rather than building one.
     */
    public NewsListLoader newsLoader;
    /**
     * Runs the delayed routing runnables on the main thread, since the activity and this field are
     * created there.
     */
    private Handler handler = new Handler();
    /**
     * Launch extras are read once in onCreate and are null when absent. onPostExecute tests
     * notificationExtra, appWidgetExtra, radioExtra and customData in that order, so the first
     * non-null one decides the route.
     */
    private String notificationExtra;
    private String appWidgetExtra;
    /**
     * Text shown by the fallback dialogs. The custom-data route overwrites it with the JSON
     * message.
     */
    private String messageText;
    private String radioExtra;
    private String contentType;
    /**
     * Used as the data URI and share URL for video and as the share URL for live. The custom-data
     * route overwrites it with the JSON url.
     */
    private String contentUrl;
    String customData;
    /**
     * Kept so onDestroy can cancel a news request that is still in flight.
     */
    Call<ResponseBody> newsCall;
    WeakReference<Context> contextRef;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoadResult(loader, (Boolean) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        notificationExtra = getIntent().getStringExtra("notification");
        messageText = getIntent().getStringExtra("message");
        appWidgetExtra = getIntent().getStringExtra("appwidget");
        radioExtra = getIntent().getStringExtra("radio");
        contentType = getIntent().getStringExtra("type");
        contentUrl = getIntent().getStringExtra("url");
        customData = getIntent().getStringExtra("customdata");

        FontApplier.apply(this);
        // executeParallel puts the task on the thread-pool executor instead of the serial one, so
        // it doesn't queue behind other AsyncTasks.
        AsyncTaskCompat.executeParallel(new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                // Both calls run off the main thread. Routing starts only in onPostExecute, after
                // both have returned.
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("app_open", null);
                ((AppController) getApplication()).initServices();

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // No routing extra means a plain launch, and home opens after splashDelayMs.
                if (notificationExtra == null && appWidgetExtra == null && radioExtra == null
                        && customData == null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openHome();
                        }
                    }, splashDelayMs);
                } else if (notificationExtra != null) {
                    ((AppController) getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("MivedexA").setAction("From Notification").setLabel("User on splash screen").build());
                    // Connectivity is checked when the delayed runnable runs, not when the
                    // background task finishes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkUtils.isOnline(SplashScreen.this)) {
                                // Photo, video, live and radio each open home first and then start
                                // their own screen on top of it. Pressing back from that screen
                                // therefore returns to home.
                                if (contentType.equalsIgnoreCase("photo")) {
                                    openHome();
                                    Intent intent = new Intent(SplashScreen.this, ImageViewPagerActivity.class);
                                    intent.putExtra("contentid", notificationExtra);
                                    startActivity(intent);
                                } else if (contentType.equalsIgnoreCase("video")) {
                                    openHome();
                                    Intent intent = new Intent(SplashScreen.this, VideoViewActivity.class)
                                            .setData(Uri.parse(contentUrl));
                                    intent.putExtra("shareurl", contentUrl);
                                    intent.putExtra("contentid", notificationExtra);
                                    startActivity(intent);
                                } else if (contentType.equalsIgnoreCase("live")) {
                                    openHome();
                                    Intent intent = new Intent(SplashScreen.this, Live_Activity.class);
                                    intent.putExtra("shareurl", contentUrl);
                                    intent.putExtra("contentid", notificationExtra);
                                    startActivity(intent);
                                } else if (contentType.equalsIgnoreCase("radio")) {
                                    openHome();
                                    Intent intent = new Intent(SplashScreen.this, MivedexRadioActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);
                                } else {
                                    // Any other type is treated as a news id. Home opens only once
                                    // the loaded list turns out to be non-empty.
                                    fetchNewsAndLoad(notificationExtra);
                                }

                            } else if (!isFinishing()) {
                                TextView tv = new TextView(SplashScreen.this);
                                tv.setPadding(8, 8, 8, 8);
                                tv.setTextColor(Color.BLACK);
                                tv.setTextSize(18.0f);
                                // messageText goes inside a bold tag and is parsed as HTML, so any
                                // markup in the message is rendered as well.
                                tv.setText(Html.fromHtml("<b>" + messageText + "</b>"));
                                FontApplier.apply(tv);
                                AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreen.this);
                                adb.setTitle("Notification Detail");
                                adb.setView(tv);
                                adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        openHome();
                                    }
                                });

                                adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        openHome();
                                    }
                                });
                                adb.setCancelable(true);

                                adb.show();
                                // The toast gives the offline reason alongside the dialog.
                                Toast.makeText(SplashScreen.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, splashDelayMs);

                } else if (appWidgetExtra != null) {
                    // A null or empty list opens home only. "selectedid" defaults to position 0.
                    HomeWidgetHolder widgetHolder = HomeWidgetHolder.getInstance();
                    if (widgetHolder.getItems() != null) {

                        if (widgetHolder.getItems().size() > 0) {
                            openHome();
                            Intent intent = new Intent(SplashScreen.this, NewsDetail.class);
                            intent.putExtra("pos", getIntent().getIntExtra("selectedid", 0));
                            // The whole widget list is passed together with the position, so
                            // NewsDetail receives every item and not only the chosen one.
                            intent.putParcelableArrayListExtra("allnewsitems", widgetHolder.getItems());
                            intent.putExtra("selected", AdConfig.getSelected(getApplicationContext()));
                            startActivity(intent);
                        } else {
                            openHome();
                        }
                    } else {
                        openHome();
                    }
                } else if (radioExtra != null) {

                    // The radio route runs at once, with no splashDelayMs wait and no connectivity
                    // check.
                    openHome();
                    Intent intent = new Intent(SplashScreen.this, MivedexRadioActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);
                } else if (customData != null) {
                    // Expects {"GCM":{"data":{"url","id","type","message"}}}. A missing key or
                    // malformed JSON throws, and home is opened instead.
                    try {
                        JSONObject customJsonData = new JSONObject(customData);
                        String jsonText = customJsonData.toString();
                        Log.e("bollywood tadka", jsonText);
                        customJsonData = customJsonData.getJSONObject("GCM");
                        jsonText = customJsonData.toString();
                        Log.e("bollywood tadka", jsonText);

                        customJsonData = customJsonData.getJSONObject("data");

                        contentUrl = customJsonData.getString("url");
                        String id = customJsonData.getString("id");
                        String type = customJsonData.getString("type");
                        // Replacing messageText means that if the fetch fails, its dialog shows
                        // this JSON message rather than the launch extra.
                        messageText = customJsonData.getString("message");

                        if (type.equalsIgnoreCase("photo")) {
                            openHome();
                            Intent intent = new Intent(SplashScreen.this, ImageViewPagerActivity.class);
                            intent.putExtra("contentid", id);

                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("video")) {
                            openHome();
                            Intent intent = new Intent(SplashScreen.this, VideoViewActivity.class)
                                    .setData(Uri.parse(contentUrl));
                            intent.putExtra("shareurl", contentUrl);
                            intent.putExtra("contentid", id);
                            startActivity(intent);
                        } else if (type.equalsIgnoreCase("live")) {
                            openHome();
                            Intent intent = new Intent(SplashScreen.this, Live_Activity.class);
                            intent.putExtra("shareurl", contentUrl);
                            intent.putExtra("contentid", id);
                            startActivity(intent);
                        } else {
                            // Unlike the notification route, this route has no radio case and no
                            // connectivity check, so every other type, including radio, goes
                            // straight to a news fetch.
                            fetchNewsAndLoad(id);
                        }


                    } catch (Exception e) {
                        openHome();
                    }

                }
                super.onPostExecute(o);
            }
        });
    }

    private void openHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in the task and closes any
        // activities above it, rather than stacking a second home. This method does not finish the
        // splash itself.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
    }

    /**
     * Fetches one news item by id asynchronously. On success the body stream is parsed through
     * NewsListLoader under NEWS_LOADER_ID; a null body or an IOException falls back to the message
     * dialog.
     */
    private void fetchNewsAndLoad(String id) {
        newsCall = ((AppController) getApplication()).getCategoryService()
                .getNews(id);
        newsCall.enqueue(new retrofit.Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                try {
                    // A null body is sent to onFailure so that it shares the dialog fallback with
                    // network errors.
                    if (response.body() == null) {
                        onFailure(new IOException("Empty response body"));
                        return;
                    }
                    // Opening the body stream or building the loader may throw IOException, and
                    // that also goes to onFailure, which skips the loader start.
                    newsLoader = new NewsListLoader(getApplicationContext(), response.body().byteStream());
                } catch (IOException e) {
                    onFailure(e);
                    return;
                }
                NewsLoaderCallbacks callbacks = new NewsLoaderCallbacks();
                // restartLoader obtains the loader from NewsLoaderCallbacks.onCreateLoader, which
                // returns newsLoader. forceLoad then starts parsing at once.
                getSupportLoaderManager().restartLoader(NEWS_LOADER_ID, null, callbacks).forceLoad();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // Same fallback as the offline case. Skipped when the activity is finishing or
                // destroyed (onDestroy cancels the call), since a dialog can't attach to a closing
                // window.
                if (!isFinishing() && !isDestroyed()) {
                    TextView tv = new TextView(SplashScreen.this);
                    tv.setPadding(8, 8, 8, 8);
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(18.0f);
                    tv.setText(Html.fromHtml("<b>" + messageText + "</b>"));
                    FontApplier.apply(tv);
                    AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreen.this);
                    adb.setTitle("Notification Detail");
                    adb.setView(tv);
                    adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            openHome();
                        }
                    });

                    adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            openHome();
                        }
                    });
                    adb.setCancelable(true);

                    adb.show();
                    Toast.makeText(SplashScreen.this, getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app session active while this screen is in the foreground. onPause reverses
        // it.
        AppController.activateSession();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppController.deactivateSession();
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        return contentLoader;
    }

    public void handleLoadResult(Loader<Boolean> loader, Boolean data) {
    }

    @Override
    public void onLoaderReset(Loader loader) {
        loader.reset();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // If the user leaves during splashDelayMs, the queued route is dropped and never opens a
        // screen. A route posted after this point still runs, for example when the background task
        // finishes after onStop.
        if (contentLoader != null) {
            contentLoader.cancelLoad();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Fallback when the news load yields no items. It shows messageText under a Breaking News
     * title, and either confirming or dismissing the dialog opens home.
     */
    public void showBreakingNewsDialog() {
        TextView tv = new TextView(this);
        tv.setPadding(8, 8, 8, 8);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(18.0f);
        tv.setText(Html.fromHtml("<b>" + messageText + "</b>"));
        FontApplier.apply(tv);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Breaking News");
        adb.setView(tv);
        adb.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openHome();
            }
        });

        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                openHome();
            }
        });
        adb.setCancelable(true);

        adb.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending news request when the activity is torn down.
        if (newsCall != null) {
            newsCall.cancel();
        }
    }

    /**
     * Separate callbacks for the news loader, so that its ArrayList result doesn't go through the
     * activity's own callbacks, which cast results to Boolean.
     */
    private class NewsLoaderCallbacks implements LoaderManager.LoaderCallbacks {
        @Override
        public void onLoadFinished(Loader loader, Object data) {
            handleNewsResult(loader, (ArrayList) data);
        }

        @Override
        public Loader<ArrayList<NewsItem>> onCreateLoader(int id, Bundle args) {
            return newsLoader;
        }

        /**
         * A non-empty list opens home and then NewsDetail with every item and the Notification
         * selection label; for example, a 3-item list passes all 3 and no position. A null or
         * empty list shows the breaking-news dialog unless the activity is finishing.
         */
        public void handleNewsResult(Loader<ArrayList<NewsItem>> loader, ArrayList<NewsItem> data) {
            if (this != null) {
                if (data != null) {
                    if (data.size() > 0) {
                        openHome();
                        Intent intent = new Intent(SplashScreen.this, NewsDetail.class);
                        intent.putParcelableArrayListExtra("allnewsitems", data);
                        intent.putExtra("selected", "Notification");

                        startActivity(intent);
                    } else if (!isFinishing()) {
                        showBreakingNewsDialog();
                    }
                } else if (!isFinishing()) {
                    showBreakingNewsDialog();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            loader.reset();
        }
    }
}
