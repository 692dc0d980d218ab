/*
 * Supplies a ViewPager with one zoomable image page for each GalleryImage in the list it is given.
 * Each page is inflated from lannovex_item_image, and Glide fills its ImageView using the item's
 * file name. A pinch-to-zoom touch handler is then attached to the image. The page view itself
 * serves as the pager's key object, so isViewFromObject and destroyItem both expect the inflated
 * root to be a LinearLayout.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.model.photomodel.GalleryImage;

import java.util.List;

public class MyCustomPagerAdapter extends PagerAdapter {

    Context context;
    List<GalleryImage> galleryImageList;
    LayoutInflater layoutInflater;


    public MyCustomPagerAdapter(Context context, List<GalleryImage> galleryImageList) {
        this.context = context;
        this.galleryImageList = galleryImageList;
        // The inflater is fetched once here and reused by every instantiateItem call.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    @Override
    public int getCount() {
        return galleryImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough;
        // the cast fails if the layout root is not a LinearLayout.
        return view == ((LinearLayout) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.lannovex_item_image, container, false);
        ImageView imageView = view.findViewById(R.id.imageView);

        RequestOptions options = new RequestOptions();
        // ALL keeps both the fetched source and the resized result on disk, so a page that is
        // revisited can load without fetching again.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.request_img);
        options.error(R.drawable.request_img);
        // The file name is passed to Glide as the load model, so it must be something Glide can
        // resolve, such as a URL.
        String image = galleryImageList.get(position).getGalleryFileName();

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(image)
                .into(imageView);

        // The view was inflated with attachToRoot false, so it has to be added to the container
        // here before the pager can show it.
        container.addView(view);

        imageView.setOnTouchListener(new ImageMatrixTouchHandler(view.getContext()));


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the pager passes back the key that
        // instantiateItem returned, which here is the page view.
        container.removeView((LinearLayout) object);


    }


}
