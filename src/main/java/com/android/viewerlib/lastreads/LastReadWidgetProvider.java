/*
 * Home-screen collection widget provider for last-read items. onUpdate binds each widget's stack
 * view to LastReadWidgetService through a remote adapter, sets an empty view, and installs a click
 * template that opens WidgetViewerInterActivity. The static updateWidgetData can be called from
 * anywhere with a Context to make every existing widget of this provider reload its list data. The
 * remaining lifecycle overrides only delegate to the superclass.
 */
package com.android.viewerlib.lastreads;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.android.viewerlib.R;
import com.android.viewerlib.utility.MyLog;

public class LastReadWidgetProvider extends AppWidgetProvider
{
    public static String widgetUpdateAction="com.samplepub.app.widget.WIDGET_UPDATE";
    @Override
    public void onReceive(Context ctx, Intent intent)
    {
        MyLog.d(TAG,"onReceive ::start>>>>>"+intent.getAction());
        super.onReceive(ctx,intent);
        MyLog.d(TAG,"onReceive ::end");

    }

    /**
     * Looks up every widget id owned by this provider and marks their stack_view data as changed,
     * which makes the collection adapter fetch its items again; with no widgets placed, the id
     * array is empty.
     */
    public static void updateWidgetData(Context context){
        MyLog.d(TAG,"updating widget data>>>>");
        ComponentName thisWidget = new ComponentName(context, LastReadWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        RemoteViews  views=new RemoteViews(context.getPackageName(),R.layout.widget);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.stack_view);

    }

    @Override
    public void onDeleted(Context context, int[] ids)
    {
        super.onDeleted(context, ids);
    }

    @Override
    public void onDisabled(Context context)
    {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context)
    {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        MyLog.d(TAG,"onReceive ::start>>>>>"+appWidgetIds.length);

        // Each placed widget gets its own RemoteViews, adapter intent and click template.
        for(int i=0;i<appWidgetIds.length;++i){
            MyLog.d(TAG,"onReceive ::i>>>>>"+i);
            Intent intent = new Intent(context, LastReadWidgetService.class);

            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // a distinct data URI keeps the intents of different widgets from being treated as equal
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.widget);
            MyLog.d(TAG,"setting remote adapter>>>");

            // The service's views factory supplies the stack items; the empty view is shown while
            // it has none.
            widget.setRemoteAdapter(appWidgetIds[i], R.id.stack_view,intent);
            widget.setEmptyView(R.id.stack_view, R.id.empty_view);

            Intent toastIntent = new Intent(context, WidgetViewerInterActivity.class);
            // A data URI is set on the click intent the same way as on the adapter intent.
            toastIntent.setData(Uri.parse(toastIntent.toUri(Intent.URI_INTENT_SCHEME)));
            // The template must be mutable so that each item's fill-in intent can add its own
            // extras before WidgetViewerInterActivity starts.
            PendingIntent toastPendingIntent = PendingIntent.getActivity(context, 0, toastIntent, PendingIntent.FLAG_MUTABLE);
            widget.setPendingIntentTemplate(R.id.stack_view, toastPendingIntent);

            // Pushes the finished layout to this one widget id.
            appWidgetManager.updateAppWidget(appWidgetIds[i], widget);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    private final static String TAG = "com.samplepub.app.v3.widget.LastReadWidgetProvider";
}
