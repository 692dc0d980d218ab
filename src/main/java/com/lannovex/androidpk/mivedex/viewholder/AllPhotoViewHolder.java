/*
 * Binds one photo-gallery row: a thumbnail, a photo count, a title in a bundled font, and a share
 * button. getHolderInstance inflates the row layout, and the adapter calls setData, which forwards
 * to bind together with the adapter's click listener. Taps on the row go back to that listener
 * with the bound position. The share button sends the item's link through the system share chooser
 * without going through the adapter.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.AllPhotoAdapter;
import com.lannovex.androidpk.mivedex.databinding.AllphotoRowItemBinding;
import com.mivedex.model.photomodel.Photomodel;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventGallery;

import org.greenrobot.eventbus.EventBus;

public class AllPhotoViewHolder extends RecyclerView.ViewHolder {

    private AllphotoRowItemBinding mBinding;
    private Context mContext;

    public AllPhotoViewHolder(AllphotoRowItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();
    }

    public static AllPhotoViewHolder getHolderInstance(ViewGroup parent) {
        // Each holder loads with the context of the parent it was inflated in.

        AllphotoRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.allphoto_row_item, parent, false);

        return new AllPhotoViewHolder(binding);
    }

    public void setData(final Photomodel obj, final Boolean editboolen, final int position, final AllPhotoAdapter.OnItemClickListener listener) {

        bind(obj, editboolen, position, listener);
    }

    public void bind(final Photomodel obj, final Boolean editboolen, final int position, final AllPhotoAdapter.OnItemClickListener listener) {



        // The same drawable serves as placeholder while loading and as the error image, so a
        // missing or failed thumbnail URL still leaves an image in place.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.request_img);
        options.error(R.drawable.request_img);

        String thumbimage = obj.getThumbimage();

        Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(thumbimage)
                .into(mBinding.newsimg);

        // The count comes from the size of the gallery image list, so three images show "3
        // Photos"; the list must be non-null.
        mBinding.imgcount.setText(String.valueOf(obj.getGalleryImages().size()) + " Photos");
        // Typeface.createFromAsset reads the font from the app's assets each time a row is bound.
        mBinding.title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        mBinding.title.setText(obj.getTitle().toString());


        mBinding.btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Builds a plain-text ACTION_SEND intent with the link as its text and wraps it in
                // a chooser titled with the share_using string, so the user picks the receiving
                // app.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_TEXT, obj.link);
                mContext.startActivity(Intent.createChooser(i, mContext.getResources().getString(R.string.share_using)));
            }
        });


        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; the position passed is the one captured at bind
                // time.
                listener.onItemClick(position);
            }
        });

        mBinding.executePendingBindings();
    }

    private void movepage(Bundle bundle, int position) {

        EventBus.getDefault().post(new EventGallery(position, "GALLERY"));

    }

}
