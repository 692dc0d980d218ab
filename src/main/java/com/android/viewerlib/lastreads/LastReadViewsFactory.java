/*
 * Feeds the last-read home-screen widget's collection. onDataSetChanged pulls the list of
 * last-read documents from the library, and getCount and getViewAt turn that list into one text
 * card per document. Each card carries its document as a fill-in extra, which the widget's click
 * template completes so that the tapped volume reaches the activity that opens it.
 */
package com.android.viewerlib.lastreads;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.viewerlib.R;
import com.android.viewerlib.Viewerlib;
import com.android.viewerlib.utility.Document;

import java.util.ArrayList;

/**
 * The last-read widget's stack: one card a volume last read; a tap hands the volume to
 * WidgetViewerInterActivity.
 */
public class LastReadViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    private ArrayList<Document> documents = new ArrayList<>();

    public LastReadViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // The widget host calls this on each refresh; the list is replaced whole, so the cards
        // show the list from the latest refresh.
        documents = Viewerlib.getInstance().getLastreads(context);
    }

    @Override
    public void onDestroy() {
        documents.clear();
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Document document = documents.get(position);
        RemoteViews card = new RemoteViews(context.getPackageName(), R.layout.widget_item);
        card.setTextViewText(R.id.widget_item_title, document.get_titlename() + " " + document.get_name());
        // Only the title view is clickable; the extra is merged into the widget's pending-intent
        // template when it is tapped.
        card.setOnClickFillInIntent(R.id.widget_item_title, new Intent().putExtra("document", document));
        return card;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a card's id follows its place in the list, not its document.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
