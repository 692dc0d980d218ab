/*
 * Drives the home-screen news widget through broadcasts. onUpdate, the refresh action and the
 * section action each start RemoteFetchService per widget; the refresh and section actions go
 * through refreshWidget, which first shows the loading view. The service answers with
 * ACTION_DATA_FETCHED, and onReceive then binds the list to WidgetService or shows the network
 * error layout. The settings button opens WidgetCategory, whose choice comes back as
 * ACTION_WIDGET_SECTION_UPDATE. onReceive sets appWidgetManager before any branch runs, and the
 * helpers that update views depend on that field.
 */
package talvoro.punjab.com.mivedex.HomeWidget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.mivedex.R;

import talvoro.punjab.com.mivedex.ui.SplashScreen;
import talvoro.punjab.com.mivedex.utils.AdConfig;

public class WidgetProvider extends AppWidgetProvider {
    public static String pendingSection;
    public static String pendingTitle;
    public static String pendingStatus;
    public static String ACTION_WIDGET_REFRESH = "talvoro.punjab.com.mivedex.HomeWidget.ACTION_WIDGET_REFRESH";
    public static String ACTION_WIDGET_SECTION_UPDATE = "talvoro.punjab.com.mivedex.HomeWidget.ACTION_WIDGET_SECTION_UPDATE";
    public static String ACTION_WIDGET_SETTING = "talvoro.punjab.com.mivedex.HomeWidget.ACTION_WIDGET_SETTING";

    /**
     * Sent by RemoteFetchService when a fetch ends, whether it succeeded or failed.
     */
    public static final String ACTION_DATA_FETCHED = "talvoro.punjab.com.mivedex.HomeWidget.DATA_FETCHED";
    /**
     * refreshWidget and showNetworkError use this field, so they work only after onReceive has set
     * it. onUpdate uses its own parameter instead.
     */
    AppWidgetManager appWidgetManager;

    /**
     * Never returns an empty array. With no placed widgets it returns a single
     * INVALID_APPWIDGET_ID, so callers can always read index 0.
     */
    private int[] getWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        return allWidgetIds != null && allWidgetIds.length > 0 ? allWidgetIds : new int[]{AppWidgetManager.INVALID_APPWIDGET_ID};
    }

    private void trackEvent(String category, String action, String label) {
    }

    /**
     * A receiver context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start the
     * activity. Only the first widget id is passed, so with several widgets the choice is reported
     * for that one.
     */
    private void launchCategoryPicker(Context context) {
        Intent intent = new Intent(context, WidgetCategory.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetIds(context)[0]);
        context.startActivity(intent);
    }


    private void startFetchService(Context context, int widgetID, boolean toBeRefreshed) {
        Intent fetchDataIntent = new Intent(context, RemoteFetchService.class);
        // EXTRA_APPWIDGET_ID is the "appWidgetId" key that RemoteFetchService reads.
        fetchDataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        fetchDataIntent.putExtra("isToBeRefreshed", toBeRefreshed);
        context.startService(fetchDataIntent);
    }

    /**
     * Shows the loading view on every placed widget, not only widgetID, before fetching. The
     * result arrives later as ACTION_DATA_FETCHED.
     */
    private void refreshWidget(Context context, int widgetID, boolean toBeRefreshed) {
        RemoteViews mView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        mView.setViewVisibility(R.id.empty_view, View.VISIBLE);
        mView.setViewVisibility(R.id.listViewWidget, View.GONE);
        mView.setViewVisibility(R.id.tv_network_error, View.GONE);
        String sectionName = AdConfig.getSectionName(context);
        mView.setImageViewBitmap(R.id.tv_title, renderTitleBitmap(sectionName, context));
        appWidgetManager.updateAppWidget(getWidgetIds(context), mView);
        startFetchService(context, widgetID, toBeRefreshed);
    }

    /**
     * Titles of 40 characters or more are cut to their first 40 plus "...". A 52-character name
     * becomes 43 characters, and one of exactly 40 still gains the ellipsis.
     */
    private static Bitmap renderTitleBitmap(String header, Context context) {
        Typeface talvoroFont = Typeface.createFromAsset(context.getAssets(), "4CTalvoroUni.ttf");

        String text = header;

        if (text.length() >= 40) {
            text = text.substring(0, 40) + "...";
        }

        Paint paint = new Paint();
        paint.setTextSize(40f);
        paint.setColor(Color.WHITE);
        paint.setTypeface(talvoroFont);
        paint.setTextAlign(Paint.Align.LEFT);

        // The baseline sits one ascent below the top, and the height adds the descent. With an
        // ascent of -30 and a descent of 8, the baseline is 30 and the bitmap is 38 pixels tall.
        float baseline = (int) (-paint.ascent() + 0.5f);
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (baseline + paint.descent() + 0.5f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);

        return image;
    }

    private void showNetworkError(Context context) {
        RemoteViews mView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        mView.setViewVisibility(R.id.listViewWidget, View.GONE);
        mView.setViewVisibility(R.id.empty_view, View.GONE);
        mView.setViewVisibility(R.id.tv_network_error, View.VISIBLE);

        Intent refreshIntent = new Intent(context, WidgetProvider.class);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetIds(context)[0]);
        refreshIntent.setAction(ACTION_WIDGET_REFRESH);
        // Request code 4 keeps this PendingIntent separate from the list layout's code 0 one. Both
        // fire ACTION_WIDGET_REFRESH, which refreshes every widget and does not read the id extra.
        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 4, refreshIntent, 0);
        mView.setOnClickPendingIntent(R.id.refresh_big_widget_button, pendingIntentRefresh);

        mView.setImageViewBitmap(R.id.tv_title, renderTitleBitmap("Mivedex", context));
        appWidgetManager.updateAppWidget(getWidgetIds(context), mView);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private RemoteViews buildListViews(Context context, int widgetID) {
        RemoteViews aView = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        String sectionName = AdConfig.getSectionName(context);

        aView.setImageViewBitmap(R.id.tv_title, renderTitleBitmap(sectionName, context));

        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        // Intents that differ only in extras count as equal, so the per-widget data URI keeps each
        // widget's list service intent distinct.
        svcIntent.setData(Uri.fromParts(ContentResolver.SCHEME_CONTENT, String.valueOf(widgetID), null));
        aView.setRemoteAdapter(widgetID, R.id.listViewWidget, svcIntent);
        aView.setEmptyView(R.id.listViewWidget, R.id.empty_view);

        Intent refreshIntent = new Intent(context, WidgetProvider.class);
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        refreshIntent.setAction(ACTION_WIDGET_REFRESH);
        PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(context, 0, refreshIntent, 0);
        aView.setOnClickPendingIntent(R.id.refresh_big_widget_button, pendingIntentRefresh);

        Intent launchIntent = new Intent(context, SplashScreen.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("isCommingFromWidget", true);
        // Each list row merges its own fill-in intent into this template when tapped.
        // FLAG_UPDATE_CURRENT keeps the template's extras current.
        PendingIntent piLaunch = PendingIntent.getActivity(context, 1, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        aView.setPendingIntentTemplate(R.id.listViewWidget, piLaunch);

        Intent intent = new Intent(context, WidgetProvider.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
        intent.setAction(ACTION_WIDGET_SETTING);

        // Each widget id gets its own settings PendingIntent, and UPDATE_CURRENT keeps its extras
        // current.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        aView.setOnClickPendingIntent(R.id.setting_button, pendingIntent);

        return aView;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onReceive(Context context, Intent intent) {
        appWidgetManager = AppWidgetManager.getInstance(context);

        if (intent.getAction().equals(ACTION_DATA_FETCHED)) {

            // A null list means no fetch has succeeded yet. The service stores the list before
            // sending this broadcast.
            if (HomeWidgetHolder.getInstance().getNewsItems() != null) {
                int widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetIds(context)[0]);
                RemoteViews aView = buildListViews(context, widgetID);
                aView.setViewVisibility(R.id.empty_view, View.GONE);
                aView.setViewVisibility(R.id.tv_network_error, View.GONE);
                appWidgetManager.updateAppWidget(widgetID, aView);
                // The given id and the first id are both notified, which covers a broadcast whose
                // id is not the first widget's. When they match, the list is notified twice.
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetID, R.id.listViewWidget);
                appWidgetManager.notifyAppWidgetViewDataChanged(getWidgetIds(context)[0], R.id.listViewWidget);

            } else {
                showNetworkError(context);
            }
        } else if (intent.getAction().equals(ACTION_WIDGET_REFRESH)) {
            trackEvent("Widget Refreshed", "Refresh Click", "Manual Refresh");
            // A manual refresh starts one fetch per placed widget.
            for (int widgetID : getWidgetIds(context)) {
                refreshWidget(context, widgetID, true);
            }
        } else if (intent.getAction().equals(ACTION_WIDGET_SETTING)) {
            launchCategoryPicker(context);
        } else if (intent.getAction().equals(ACTION_WIDGET_SECTION_UPDATE)) {
            refreshWidget(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetIds(context)[0]), true);
        } else if (intent.getAction().equals(ACTION_WIDGET_SECTION_UPDATE)) {
            refreshWidget(context, intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetIds(context)[0]), true);
        }

        // The base class dispatches the standard widget broadcasts, including the update that
        // calls onUpdate.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ComponentName thisAppWidgetComponentName = new ComponentName(context, WidgetProvider.class);
        Log.e("Test","Get Data First Time");
        // The ids passed in are not used; every placed instance of this widget is fetched.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        Log.e("Test","Get Data First Time1");
        trackEvent("Widget Loaded", "Widget Click", "Widget Loaded");
        /*Fetch feed data on start*/
        for (int widgetID : allWidgetIds) {
            Intent fetchDataIntent = new Intent(context, RemoteFetchService.class);
            fetchDataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
            fetchDataIntent.putExtra("isToBeRefreshed", true);
            context.startService(fetchDataIntent);
            Log.e("Test","Get Data First Time2");
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
