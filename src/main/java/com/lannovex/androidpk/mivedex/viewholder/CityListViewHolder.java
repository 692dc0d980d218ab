/*
 * Binds one city row showing the city and its state, both in a bundled font. getHolderInstance
 * inflates the row layout into the parent without attaching it, and setData forwards to bind
 * together with the adapter's click listener. A tap on the row reports only the bound position to
 * that listener, leaving the adapter to look up the city.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.CityListAdapter;
import com.lannovex.androidpk.mivedex.databinding.CityRowItemBinding;
import com.lannovex.androidpk.mivedex.model.CityModel;

public class CityListViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private CityRowItemBinding mBinding;

    public CityListViewHolder(CityRowItemBinding binding) {
        super(binding.getRoot());
        mBinding = binding;
        mContext = binding.getRoot().getContext();
    }

    public static CityListViewHolder getHolderInstance(ViewGroup parent) {
        CityRowItemBinding binding = DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.city_row_item, parent, false);

        return new CityListViewHolder(binding);
    }

    public void setData(final CityModel obj, final int position, final CityListAdapter.OnItemClickListener listener) {

        bind(obj, position,listener);
    }

    public void bind(final CityModel obj,final int position,final CityListAdapter.OnItemClickListener listener){



        // Each setTypeface call loads the font asset anew, so two typefaces are created on every
        // bind.
        mBinding.cityName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        mBinding.stateName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "4CBanibold.ttf"));
        mBinding.cityName.setText(obj.cityname);
        mBinding.stateName.setText(obj.citystate);

        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is the one captured when bind ran, and listener must be non-null
                // since it is called without a check.
                listener.onItemClick(position);

            }
        });

        mBinding.executePendingBindings();


    }

}
