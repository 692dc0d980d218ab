package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.ContentImage;

/**
 * Hears that a story page's image has loaded, to make it open the story's images.
 */
class ImageLoadListener {
    ImageTask imageTask;

    static class ImageTask {
        Images adapter;
        int position;
    }

    static class Images {
        Context context;
        ArrayList<ContentImage> imageUrls;
        String contentId;
    }
}
