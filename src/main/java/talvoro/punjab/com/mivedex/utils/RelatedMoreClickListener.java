/*
 * Click handler that opens the RelatedMore screen and hands it the whole list of news items it was
 * built with, so the clicked view itself plays no part in what is shown.
 */
package talvoro.punjab.com.mivedex.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.ui.RelatedMore;

final class RelatedMoreClickListener implements View.OnClickListener {

    private final Context context;
    private final ArrayList newsItems;

    RelatedMoreClickListener(Context context, ArrayList newsItems) {
        this.context = context;
        this.newsItems = newsItems;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, RelatedMore.class);
        // The list travels under the "allnewsitems" key as a parcelable list, so each element must
        // be Parcelable when the intent is sent.
        intent.putParcelableArrayListExtra("allnewsitems", newsItems);
        context.startActivity(intent);

    }
}
