/*
 * Builds one page view per clip for a ViewPager, creating each page only when instantiateItem asks
 * for it. The page view is added to the container and also returned as the page's key. That is why
 * destroyItem can remove the key as a view and isViewFromObject compares by identity.
 */
package com.android.viewerlib.clips;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.viewerlib.Viewerlib;
import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * The clip gallery's pages: each clip's image (a tap shows it alone) and, when clipbooks are
 * enabled, its "Add to clipbook" button.
 */
public class ClipPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<Clips> clips;

    public ClipPagerAdapter(Activity activity, ArrayList<Clips> clips, String userToken) {
        this.activity = activity;
        this.clips = clips;
    }

    @Override
    public int getCount() {
        return clips.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so that both click listeners capture the clip of this position.
        final Clips clip = clips.get(position);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(activity);
        new AQuery(image).id(image).image(clip.getImageUrl());
        // A tap on the image opens RWClipImageActivity with the image URL as clip_image_url.
        image.setOnClickListener(v -> activity.startActivity(new Intent(activity, RWClipImageActivity.class)
                .putExtra("clip_image_url", clip.getImageUrl())));
        // Height 0 with weight 1 lets the image take whatever height the optional button leaves.
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Read each time a page is built, so a change to the setting shows only on pages built
        // afterwards.
        if (Viewerlib.getInstance().isEnabledClipbook()) {
            Button add = new Button(activity);
            add.setText("Add to clipbook");
            // Passes the clip id as clip_id so the popup can list clipbooks for this clip.
            add.setOnClickListener(v -> activity.startActivity(new Intent(activity, RWClipbookListPopupActivity.class)
                    .putExtra("clip_id", clip.getClipId())));
            page.addView(add);
        }
        container.addView(page);
        // The returned view is the key that destroyItem and isViewFromObject receive back.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
