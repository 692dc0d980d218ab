/*
 * Starts ImageViewPagerActivity from the context held in the listener's image task. It passes the
 * task's image list, the tapped index and the story's content id, with type "news".
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Intent;
import android.view.View;

import talvoro.punjab.com.mivedex.ui.ImageViewPagerActivity;

class LoadedImageClickListener implements View.OnClickListener {
    final ImageLoadListener listener;

    LoadedImageClickListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the full image list at this image's position, so the pager starts on the tapped
     * picture.
     */
    public void onClick(View view) {
        // The listener's imageTask and that task's adapter must be set before any tap, because
        // every extra is read through them.
        Intent intent = new Intent(this.listener.imageTask.adapter.context, ImageViewPagerActivity.class);
        intent.putExtra("type", "news");
        intent.putParcelableArrayListExtra("allurls", this.listener.imageTask.adapter.imageUrls);
        // The index points into allurls, so both must come from the same task for the pager to
        // land on the right image.
        intent.putExtra("pos", this.listener.imageTask.position);
        intent.putExtra("contentid", this.listener.imageTask.adapter.contentId);
        this.listener.imageTask.adapter.context.startActivity(intent);
    }
}
