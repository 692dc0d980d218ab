/*
 * Loads remote images into image views with Glide. Both methods use one drawable for placeholder
 * and error, centre-inside scaling and full disk caching. LoadImage also turns URLs that start
 * with "//i" into https ones, while LoadImages passes its URL unchanged to a ScaleImageView.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.ScaleImageView;

public class ImageLoaderHelper {

    /**
     * imageurl must be non-null and at least three characters long. The substring call sits
     * outside the try, so a shorter string throws StringIndexOutOfBoundsException to the caller.
     */
    public static void LoadImage(Context c, String imageurl, ImageView imageView) {
        String firstcombimage = imageurl;
        String dots = firstcombimage.substring(0, 3);
        Log.d("firstcombimage", dots);
        // protocol-relative image urls get an explicit scheme
        if (dots.equals("//i")) {
            firstcombimage = "https:" + firstcombimage;
        }

        // Exceptions thrown while building the request are printed and swallowed; a load that
        // fails later shows the upload drawable.
        try {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.placeholder(R.drawable.upload);
            requestOptions = requestOptions.error(R.drawable.upload);
            requestOptions = requestOptions.centerInside();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(c)
                    .setDefaultRequestOptions(requestOptions)
                    .load(firstcombimage)
                    .into(imageView);
            Log.d("combimage", firstcombimage);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same options as LoadImage, but with no scheme rewrite and no length check, so
     * protocol-relative URLs reach Glide as they are.
     */
    public static void LoadImages(Context c, String imageurl, ScaleImageView imageView) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.placeholder(R.drawable.upload);
            requestOptions = requestOptions.error(R.drawable.upload);
            requestOptions = requestOptions.centerInside();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(c)
                    .setDefaultRequestOptions(requestOptions)
                    .load(imageurl)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
