/*
 * Supplies a pager with one ImageView per page in a list, loading each page's image from its URL
 * on the download executor when the pager creates the view. The decoded bitmap is set on the UI
 * thread, and a failed load broadcasts that the list is not available. Views are removed when the
 * pager discards them, and a tap on a page broadcasts the bar-toggle intent.
 */
package com.android.viewerlib.pages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.download.DownloadManager;
import com.android.viewerlib.volume.PageInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The image viewer's pages: each page image loaded from the server as it comes into view. A tap
 * shows or hides the viewer's bars.
 */
public class PageAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<PageInfo> pages;

    public PageAdapter(Activity activity, List<PageInfo> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageView page = new ImageView(activity);
        final String url = pages.get(position).getImageUrl();
        page.setTag(url);
        DownloadManager.getInstance().submit(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Views may only change on the UI thread, so the bitmap is posted there; a stream
                // that does not decode as an image gives null, which clears the view.
                activity.runOnUiThread(() -> page.setImageBitmap(bitmap));
            } catch (Exception e) {
                activity.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_LIST_NOT_AVAILABLE));
            }
        });
        page.setOnClickListener(v -> activity.sendBroadcast(new Intent(VIEWERBroadcastConstant.VIEWER_TOGGLE_BAR)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so comparing identities is enough.
        return view == object;
    }
}
