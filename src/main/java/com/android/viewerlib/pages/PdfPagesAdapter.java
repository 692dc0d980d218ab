/*
 * Gives a pager one ImageView per page of the current volume, taking the count from
 * DownloadHelper's total pages. Each view renders the page's stored one-page PDF with MuPDF at
 * screen width, and a missing file leaves the view blank. A broadcast that a best-fit page was
 * generated makes the adapter refresh. Because every item reports POSITION_NONE, the pager then
 * rebuilds its views and picks up pages stored since.
 */
package com.android.viewerlib.pages;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.viewerlib.constant.VIEWERBroadcastConstant;
import com.android.viewerlib.coredownloader.DownloadStorage;
import com.android.viewerlib.download.DownloadHelper;
import com.artifex.mupdfdemo.MuPDFCore;

import java.io.File;

/**
 * The PDF viewer's pages: each stored page drawn by the renderer, a blank page until it is
 * stored. A tap shows or hides the viewer's bars.
 */
public class PdfPagesAdapter extends PagerAdapter {
    private final Activity activity;

    public PdfPagesAdapter(Activity activity) {
        this.activity = activity;
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyDataSetChanged();
            }
        }, new IntentFilter(VIEWERBroadcastConstant.VIEWER_BEST_FIT_GENERATED));
    }

    @Override
    public int getCount() {
        return DownloadHelper.getTotalPages();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // Pager positions start at 0 but stored pages are numbered from 1, so position 0 reads
        // page 1's file.
        File file = DownloadStorage.getPageFile(activity, DownloadHelper.getVolumeId(), position + 1, "pdf");
        if (file.exists()) {
            try {
                int width = activity.getResources().getDisplayMetrics().widthPixels;
                MuPDFCore core = new MuPDFCore(file.getPath());
                try {
                    // The height is four thirds of the width, so a 1080-pixel-wide screen gives a
                    // 1080 by 1440 bitmap. The core is destroyed in finally so that its resources
                    // are released even if drawing throws.
                    page.setImageBitmap(core.drawPage(0, width, width * 4 / 3));
                } finally {
                    core.onDestroy();
                }
                page.setTag(file.getPath());
            } catch (Exception e) {
                // A file that cannot be opened or drawn is deleted, and the page stays blank.
                file.delete();
            }
        }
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
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page view, so newly
        // stored pages get drawn.
        return POSITION_NONE;
    }
}
