/*
 * Builds one ImageView page per list entry when the pager asks for it, and removes the page when
 * the pager drops it. Each page is its own key object, which isViewFromObject matches by identity.
 * The crop flag picks center-crop or fit-center scaling for every page.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.model.ContentImage;

/**
 * Pages of full-screen images (a story's or an album's).
 */
public class ContentPagerAdapter<T> extends PagerAdapter {
    private final Context context;
    private final List<T> images;
    private final boolean crop;

    public ContentPagerAdapter(Context context, List<T> images, boolean crop) {
        this.context = context;
        this.images = images;
        this.crop = crop;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(crop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // Entries must be ContentImage at runtime, whatever T is, because each one is cast before
        // its URL is read. The dummy drawable shows until the image loads.
        Glide.with(context).load(((ContentImage) images.get(position)).getImageUrl()).placeholder(R.drawable.dummy).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }
}
