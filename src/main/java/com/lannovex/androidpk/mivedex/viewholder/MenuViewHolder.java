/*
 * Binds one entry of a category menu: an icon, the category name in a bundled font, and a
 * background that marks the selected category. The adapter passes the currently selected category
 * id into setData, which forwards to bind. Comparing that id with the row's own id is how only the
 * matching row is highlighted. Icons come either from fixed local drawables for two ids or from a
 * remote URL loaded through Glide. Taps hand both the category object and its position to the
 * adapter's listener.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.MenulistAdapter;
import com.lannovex.androidpk.mivedex.databinding.MenuRowItemBinding;
import com.lannovex.androidpk.mivedex.model.CategoryModel;

public class MenuViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private MenuRowItemBinding mBinding;

    public MenuViewHolder(MenuRowItemBinding binding) {

        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();

    }

    /**
     * Each holder uses the context of the view it was inflated into.
     */
    public static MenuViewHolder getHolderInstance(ViewGroup parent) {

        MenuRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.menu_row_item, parent, false);
        return new MenuViewHolder(binding);

    }

    public void setData(final CategoryModel obj, final Boolean editboolen, final int position, final int selectedCategoryId, final MenulistAdapter.OnItemClickListener listener) {

        bind(obj, editboolen, position, selectedCategoryId, listener);

    }

    public void bind(final CategoryModel obj, final Boolean b, final int position, int selectedCategoryId, final MenulistAdapter.OnItemClickListener listener) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.request_img);
        options.error(R.drawable.request_img);

        String categoryIcon = obj.categoryIcon;

        // categoryId is read through intValue, so it must be non-null. Ids 33 and 44 use the
        // bundled ic_mycity and ic_save drawables. Every other id loads categoryIcon, showing
        // request_img while loading or on error.
        if (obj.categoryId.intValue() == 33) {

            mBinding.catImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_mycity));

        } else if (obj.categoryId.intValue() == 44) {

            mBinding.catImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_save));

        } else {

            Glide.with(mContext)
                    .setDefaultRequestOptions(options)
                    .load(categoryIcon)
                    .into(mBinding.catImg);

        }


        mBinding.cateName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        mBinding.cateName.setText(obj.category);


        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onItemClick(obj, position);

            }
        });


        // Both branches set a colour because holders are recycled. With selectedCategoryId 5, the
        // row with id 5 gets the grey "#e3e3e3" background, and a reused row with id 7 is reset to
        // white.
        if (selectedCategoryId == obj.categoryId.intValue()) {

            mBinding.linear.setBackgroundColor(Color.parseColor("#e3e3e3"));

        } else {

            mBinding.linear.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        mBinding.executePendingBindings();


    }


}
