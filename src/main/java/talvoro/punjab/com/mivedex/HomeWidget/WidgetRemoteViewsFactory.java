/*
 * Supplies the home-screen widget's list rows from the story list held in the HomeWidgetHolder
 * singleton. onCreate and onDataSetChanged both re-read that shared list, so the rows show
 * whatever was set there last. getCount and getViewAt then index into that snapshot. Each row
 * carries a fill-in intent that the widget's click template completes.
 */
package talvoro.punjab.com.mivedex.HomeWidget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.mivedex.R;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * The widget's rows: one title per story the widget holds; tapping one opens it through
 * SplashScreen ("appwidget", with the row as "selectedid").
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private ArrayList<NewsItem> items = new ArrayList<>();

    public WidgetRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        ArrayList<NewsItem> held = HomeWidgetHolder.getInstance().getNewsItems();
        // A null held list becomes an empty one, so getCount returns 0 instead of throwing before
        // any stories have been set.
        items = held != null ? held : new ArrayList<NewsItem>();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.talvoro_widget_row);
        row.setTextViewText(R.id.title, items.get(position).getTitle());
        Intent fillIn = new Intent();
        fillIn.putExtra("appwidget", "appwidget");
        // The row index, not a story id, names the tapped story, so it matches only while the held
        // list is unchanged.
        fillIn.putExtra("selectedid", position);
        row.setOnClickFillInIntent(R.id.title, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the list changes, so they are reported as unstable.
        return false;
    }
}
