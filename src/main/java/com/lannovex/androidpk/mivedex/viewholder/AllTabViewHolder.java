/*
 * Binds one tab row, reusing the category row layout, and shows the tab name trimmed and in a
 * bundled font. The factory inflates the layout into the parent without attaching it, and the
 * adapter calls setData, which forwards to bind. In edit mode a tap posts an EventTab with the
 * captured position and the "REMOVE" action on the default EventBus. Outside edit mode taps do
 * nothing.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.databinding.AllcategoryRowItemBinding;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;

import org.greenrobot.eventbus.EventBus;

public class AllTabViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private AllcategoryRowItemBinding mBinding;

    public AllTabViewHolder(AllcategoryRowItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();
    }

    public static AllTabViewHolder getHolderInstance(ViewGroup parent) {
        AllcategoryRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.allcategory_row_item, parent, false);

        return new AllTabViewHolder(binding);
    }

    public void setData(final TabModel obj, final Boolean editboolen, final int position) {

        bind(obj, editboolen, position);
    }

    public void bind(final TabModel obj, final Boolean editboolen, final int position) {

        mBinding.cateName.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"4CBanibold.ttf"));
        // Trimming drops surrounding spaces, so " News " shows as "News"; cat_name must be
        // non-null.
        mBinding.cateName.setText(obj.cat_name.trim());

        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // editboolen is unboxed here, when the row is tapped, so a null flag fails only at
                // click time.
                if(editboolen){
                    movecategoryMenuPage(null,editboolen,position);
                }

            }
        });

        mBinding.executePendingBindings();
    }



    private void movecategoryMenuPage(Bundle bundle, Boolean editboolen, int position) {

        EventBus.getDefault().post(new EventTab(position, "REMOVE"));

    }

}
