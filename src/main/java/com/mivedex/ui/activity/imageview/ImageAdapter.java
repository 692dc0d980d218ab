/*
 * Supplies ViewPager pages for a gallery. Each page is inflated from item_slider, shows one
 * GalleryImage's title and loads its file through Glide, with the same placeholder drawable used
 * while loading and on error. The image gets a pinch-to-zoom touch handler. The page view itself
 * serves as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes the object directly.
 */
package com.mivedex.ui.activity.imageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.photomodel.GalleryImage;

import java.util.List;

public class ImageAdapter extends PagerAdapter {

    private RequestOptions requestOptions;
    LayoutInflater layoutInflater;

    private List<GalleryImage> images;
    private Context context;

    public ImageAdapter(Context context, List<GalleryImage> images) {
        this.context = context;
        this.images = images;

        // Built once and applied as the default options for every image load.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_slider to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached to the container by hand below, because
        // instantiateItem must add the view itself.
        View view = layoutInflater.inflate(R.layout.item_slider, null);
        final GalleryImage mImage = images.get(position);
        ImageView image = (ImageView) view.findViewById(R.id.image_item);
        // Each page gets its own handler, so zoom state is never shared between pages.
        image.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));

        final TextView titleTxt = view.findViewById(R.id.title_txt);
        titleTxt.setText(mImage.getGalleryTitle());
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(mImage.getGalleryFilename()).into(image);
        container.addView(view);
        return view;

    }
}
