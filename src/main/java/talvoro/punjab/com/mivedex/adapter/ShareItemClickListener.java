/*
 * Opens a system share chooser whose plain-text content is the item's share URL.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Intent;
import android.view.View;

import talvoro.punjab.com.mivedex.model.GalleryItem;
import talvoro.punjab.com.mivedex.model.ShareableItem;

class ShareItemClickListener implements View.OnClickListener {
    final PhotoViewHolder holder;
    final Object item;
    final PhotoListAdapter adapter;

    ShareItemClickListener(PhotoListAdapter adapter, Object item, PhotoViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // Both checks run in order, so an item of both kinds ends up with the GalleryItem URL. An
        // item of neither kind is shared with no text extra.
        if (this.item instanceof ShareableItem) {
            intent.putExtra("android.intent.extra.TEXT", ((ShareableItem) this.item).getShareUrl());
        }
        if (this.item instanceof GalleryItem) {
            intent.putExtra("android.intent.extra.TEXT", ((GalleryItem) this.item).getShareUrl());
        }
        this.holder.rootView.getContext().startActivity(Intent.createChooser(intent, "Share with"));
    }
}
