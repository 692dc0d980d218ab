/*
 * Shows a list of photo items as a RecyclerView, picking one of four row layouts per position: a
 * shimmer placeholder for null entries, retry rows for items titled "INTERNET" or "EMPTY", and an
 * image card for everything else. The owner supplies the list and an OnItemClickListener, and each
 * holder reports taps back through that listener with an action string ("RE_TRY", "open" or
 * "share"). Inner holders read the adapter's current list and context directly, so replacing the
 * list via setphoto immediately changes what they bind.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.photomodel.Photomodel;

import java.util.List;
import java.util.Objects;

/**
 * Each row type has its own holder, and every holder binds itself through onBind(position), which
 * onBindViewHolder calls directly.
 */
public class ImageListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * methods must agree on them.
     */
    private static final int INTERNET_Type = 1;
    private static final int ERROR_Type = 2;
    private static final int image_Type = 3;
    private static final int load_more_Type = 4;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private List<Photomodel> photomodelList;

    public ImageListAdapter(Context context, List<Photomodel> photomodelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.photomodelList = photomodelList;
    }

    /**
     * Replaces the list reference rather than copying into it, so later changes to the caller's
     * list show up at the next bind.
     */
    public void setphoto(List<Photomodel> photomodelList) {
        this.photomodelList = photomodelList;
        // you can improve this replacing next line with a more clever partial update
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == INTERNET_Type) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(contactView);
        } else if (viewType == ERROR_Type) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(contactView);
        } else if (viewType == load_more_Type) {
            View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images, parent, false);
            return new LoadMoreHolder(contactView);
        }
        // Any other code, in practice image_Type, falls through to the image card layout.
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new SingleViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return photomodelList.size();
    }

    /**
     * Null is checked first so the title lookups below never run on a null entry. The title
     * strings act as sentinel markers, so a real photo titled exactly "INTERNET" or "EMPTY" would
     * render as a retry row.
     */
    @Override
    public int getItemViewType(int position) {
        if (photomodelList.get(position) == null) {
            return load_more_Type;
        } else if (photomodelList.get(position).title.equals("INTERNET")) {
            return INTERNET_Type;
        } else if (photomodelList.get(position).title.equals("EMPTY")) {
            return ERROR_Type;
        } else {
            return image_Type;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Photomodel obj, String action);
    }

    /**
     * Static because it needs no adapter state; it only starts the shimmer animation each time it
     * is bound.
     */
    static class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View contactView) {
            super(contactView);
            mShimmerViewContainer = contactView.findViewById(R.id.shimmer_view_container);
        }

        @Override
        public void onBind(int position) {
            mShimmerViewContainer.startShimmer();
        }

        @Override
        protected void clear() {
        }
    }

    /**
     * Non-static so onBind can read the adapter's current list and listener.
     */
    class EmptyHolder extends BaseViewHolder {
        private final TextView notryagain;

        EmptyHolder(View contactView) {
            super(contactView);
            notryagain = contactView.findViewById(R.id.no_try_again);
        }

        public void onBind(int position) {
            final Photomodel item = photomodelList.get(position);
            // The sentinel item itself is passed back with "RE_TRY", so the listener can tell
            // which placeholder was tapped.
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(item, "RE_TRY"));
        }

        @Override
        protected void clear() {
        }
    }

    class InternetHolder extends BaseViewHolder {
        private final TextView notryagain;

        InternetHolder(View contactView) {
            super(contactView);
            notryagain = contactView.findViewById(R.id.no_try_again);
        }

        public void onBind(int position) {
            final Photomodel item = photomodelList.get(position);
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(item, "RE_TRY"));
        }

        @Override
        protected void clear() {
        }
    }

    class SingleViewHolder extends BaseViewHolder {
        private final ImageView itemimage;
        private final TextView txtheadline;
        private final TextView imgcount;
        private final ImageView btnshare;
        private final RequestOptions requestOptions;

        SingleViewHolder(View itemView) {
            super(itemView);
            itemimage = itemView.findViewById(R.id.item_image);
            txtheadline = itemView.findViewById(R.id.txt_headline);
            imgcount = itemView.findViewById(R.id.imgcount);
            btnshare = itemView.findViewById(R.id.btn_share);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.story_placeholder);
            requestOptions.error(R.drawable.story_placeholder);
            // setBackgroundTintList exists only from API 21, so the circular background and fixed
            // ARGB tint are applied only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                btnshare.setBackground(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.svg_circle, null)));
                btnshare.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#98000000")));
            }
        }

        @Override
        public void onBind(int position) {
            final Photomodel item = photomodelList.get(position);
            // The shared requestOptions supply the placeholder and error drawable, and
            // DiskCacheStrategy.ALL caches both the source and the resized image on disk.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(item.thumbimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(itemimage);
            txtheadline.setText(item.title);
            // Concatenates the gallery size with the localized suffix, for example 5 images and a
            // suffix of " Photos" give "5 Photos".
            imgcount.setText(item.galleryImages.size() + context.getResources().getString(R.string.Photos));

            // Each lambda captures the item bound at this moment, so a recycled holder reports its
            // newest item after rebinding.
            itemimage.setOnClickListener(v -> onItemClickListener.onItemClick(item, "open"));
            btnshare.setOnClickListener(v -> onItemClickListener.onItemClick(item, "share"));
        }

        @Override
        protected void clear() {
        }
    }

}
