/*
 * Click handler that opens NewsDetail at one item of a related-news list. The position comes from
 * the clicked view's tag, and the full list goes with it so the detail screen can show that item
 * among the others.
 */
package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.ui.NewsDetail;

final class RelatedNewsClickListener implements View.OnClickListener {

    private final Context context;
    private final ArrayList newsItems;

    RelatedNewsClickListener(Context context, ArrayList newsItems) {
        this.context = context;
        this.newsItems = newsItems;
    }

    @Override
    public void onClick(View v) {
        Intent detailintent = new Intent(context, NewsDetail.class);
        detailintent.putParcelableArrayListExtra("allnewsitems", newsItems);
        detailintent.putExtra("selected", "Related News");
        // Starting an activity from a Context that is not an Activity needs a new task.
        detailintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The view's tag must hold an Integer, or this cast fails when clicked.
        detailintent.putExtra("pos", ((Integer) v.getTag()).intValue());

        context.startActivity(detailintent);
    }
}
