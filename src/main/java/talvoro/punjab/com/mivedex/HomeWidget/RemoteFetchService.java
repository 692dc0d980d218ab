/*
 * Fetches the news feed for the widget in the background and reports back by broadcast. Each start
 * reads the widget id and flags from its intent, then enqueues a feed request for the stored
 * category code. The response is SAX-parsed into newsItems. broadcastResult then hands those items
 * to the holder instance, sends ACTION_DATA_FETCHED with the widget id so WidgetProvider can
 * redraw, and stops the service. Nothing binds to it.
 */
package talvoro.punjab.com.mivedex.HomeWidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.parser.NewsFeedResult;
import talvoro.punjab.com.mivedex.model.NewsItem;
import talvoro.punjab.com.mivedex.utils.AdConfig;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

public class RemoteFetchService extends Service {

    /**
     * Holds the most recent parse and is shared by all starts, so a failed parse leaves the
     * previous list in place.
     */
    public ArrayList<NewsItem> newsItems;
    private int appWidgetId = 0;
    private boolean toBeRefreshed;
    private boolean firstTime;
    private String sectionId;
    @Override
    public void onCreate() {
        Log.e("Test", "Inside onDataProcessed getFeedData");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Test", "Inside onDataProcessed getFeedData ");

        // The system can restart the service with a null intent. With nothing to fetch, this start
        // stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Without the extra, the id from an earlier start is kept; it starts at 0.
        if (intent.hasExtra("appWidgetId")) {
            appWidgetId = intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // isToBeRefreshed defaults to true. WidgetProvider never sends isFirstTime, so firstTime
        // is false for its starts.
        toBeRefreshed = intent.getBooleanExtra("isToBeRefreshed", true);
        firstTime = intent.getBooleanExtra("isFirstTime", false);
        fetchFeed();
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchFeed(){
        Log.e("Test","Inside onDataProcessed getFeedData");
        // When toBeRefreshed is false, nothing is requested and no broadcast follows.
        if(this.toBeRefreshed){
            // Each fetch answers for the widget that started it, though a later start changes the field.
            final int widgetId = appWidgetId;
            String selectedCategoryCode = AdConfig.getSelectedCategoryCode(this);

            AppController appController = (AppController) getApplication();
            Call<ResponseBody> call = appController.getMainService().getFeed(selectedCategoryCode);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Response<ResponseBody> response) {
                    Log.d("Test","Inside onDataProcessed getFeedData ");
                    if (response != null) {
                         NewsFeedResult feedHandler = new NewsFeedResult();
                        ResponseBody body = response.body();
                        // A null body fails on byteStream and lands in the catch, so it is
                        // reported as an error just like bad XML.
                        try {
                            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                            SAXParser saxParser = parserFactory.newSAXParser();
                            saxParser.parse(body.byteStream(), feedHandler);
                            Log.d("Test","Inside onDataProcessed suceedd getFeedData ");
                            newsItems = feedHandler.getNewsItems();

                            broadcastResult(widgetId, false);
                            AdConfig.setWidgetCategoryId(getApplicationContext(),feedHandler.getCategoryId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            broadcastResult(widgetId, true);
                        } finally {
                            // Closing in finally releases the response whether the parse succeeded
                            // or threw.
                            if (body != null) {
                                try {
                                    body.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    else{
                        Log.d("Test","Inside onDataProcessed fail getFeedData ");
                        broadcastResult(widgetId, true);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    // Transport failures pass false, so no toast is shown and the holder gets
                    // whatever newsItems holds. If no fetch has succeeded yet that is null, and
                    // the provider then shows its network error state.
                    broadcastResult(widgetId, false);
                }
            });
        }
    }

    private void broadcastResult(int widgetId, boolean isErrorOccured) {

        Intent mIntent = new Intent();
        mIntent.setAction(WidgetProvider.ACTION_DATA_FETCHED);
        mIntent.putExtra("appWidgetId", widgetId);
        mIntent.putExtra("isFirstTime",firstTime);
        // The error branch shows a toast instead of updating the holder, so the holder keeps its
        // earlier list.
        if (isErrorOccured == true) {
            Toast toast = Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // The holder is updated before sendBroadcast, so the provider reads the new list when
            // the broadcast arrives.
            HomeWidgetHolder.getInstance().setNewsItems(newsItems);
        }

        sendBroadcast(mIntent);
        // stopSelf without a start id ends the service after each result.
        stopSelf();
    }
}
