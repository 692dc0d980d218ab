/*
 * Opens NewsDetail for the tapped row. It passes the row's position, the adapter's full news list
 * and the current section, so the detail screen can page through every item.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.ui.MainActivity;
import talvoro.punjab.com.mivedex.ui.NewsDetail;

class OpenNewsDetailClickListener implements View.OnClickListener {
    final int position;
    final NewsViewHolder holder;
    final NewsListAdapter adapter;

    OpenNewsDetailClickListener(NewsListAdapter adapter, NewsViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.holder.rootView.getContext(), NewsDetail.class);
        intent.putExtra("pos", this.position);
        // newsItems must actually be an ArrayList, or this cast throws before the activity starts.
        intent.putParcelableArrayListExtra("allnewsitems", (ArrayList) this.adapter.newsItems);
        intent.putExtra("selected", MainActivity.currentSection);
        this.holder.rootView.getContext().startActivity(intent);
    }
}
