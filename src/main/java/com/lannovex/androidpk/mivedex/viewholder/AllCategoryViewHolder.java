/*
 * Binds one category row in a RecyclerView through data binding, showing the category name beside
 * a fixed add icon. The static factory inflates the row layout into the parent without attaching
 * it, and the adapter then calls setData, which only delegates to bind. The edit-mode flag decides
 * both the icon tint and whether a tap does anything. In edit mode a tap posts an "EDIT" EventTab
 * carrying the bound position on the default EventBus.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.databinding.AllcategoryRowItemBinding;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;

import org.greenrobot.eventbus.EventBus;

public class AllCategoryViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private AllcategoryRowItemBinding mBinding;

    public AllCategoryViewHolder(AllcategoryRowItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();
    }

    public static AllCategoryViewHolder getHolderInstance(ViewGroup parent) {
        AllcategoryRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.allcategory_row_item, parent, false);

        return new AllCategoryViewHolder(binding);
    }

    /**
     * editboolen is unboxed in bind, so it must be non-null.
     */
    public void setData(final CategoryModel obj, final Boolean editboolen, final int position) {

        bind(obj, editboolen, position);
    }

    public void bind(final CategoryModel obj, final Boolean editboolen, final int position) {

        mBinding.typeImg.setImageResource(R.drawable.svg_add_tab);

        // Outside edit mode the icon is tinted with the hint colour. In edit mode the filter is
        // cleared, which matters because a recycled holder may still carry the tint from a
        // previous row.
        if (!editboolen) {
            mBinding.typeImg.setColorFilter(ContextCompat.getColor(mContext, R.color.hint_color), PorterDuff.Mode.SRC_IN);
        } else {
            mBinding.typeImg.clearColorFilter();
        }

        mBinding.cateName.setText(obj.category);

        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position posted is the one captured when bind ran, not read at click time.
                if (editboolen) {
                    movecategoryMenuPage(null, obj, position);
                }

            }
        });

        mBinding.executePendingBindings();
    }

    private void movecategoryMenuPage(Bundle bundle, CategoryModel obj, int position) {

        EventBus.getDefault().post(new EventTab(position, "EDIT"));

    }

}
