/*
 * Supplies one freshly built cell per clip, with the image above the title, reading from the list
 * it holds; setClips swaps that list. A tap on a cell opens RWClipGalleryActivity with the list
 * held at tap time as the cliplist extra. The tapped index goes as position, so the gallery starts
 * at that clip.
 */
package com.android.viewerlib.clips;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * The clips grid: each clip's image and title; a tap opens the clip gallery at that clip.
 */
public class ClipsAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<Clips> clips;

    public ClipsAdapter(Context context, ArrayList<Clips> clips, Boolean clipBookMode) {
        this.context = context;
        this.clips = clips;
    }

    public void setClips(ArrayList<Clips> clips) {
        this.clips = clips;
    }

    @Override
    public int getCount() {
        return clips.size();
    }

    @Override
    public Object getItem(int position) {
        return clips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow list order, not clip ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        // AQuery loads the clip image from its URL into the view.
        new AQuery(image).id(image).image(clips.get(position).getImageUrl());
        TextView title = new TextView(context);
        title.setText(clips.get(position).getTitle());
        cell.addView(image);
        cell.addView(title);
        // The lambda reads the clips field at tap time but keeps the position from build time.
        cell.setOnClickListener(v -> context.startActivity(new Intent(context, RWClipGalleryActivity.class)
                .putParcelableArrayListExtra("cliplist", clips).putExtra("position", position)));
        return cell;
    }
}
