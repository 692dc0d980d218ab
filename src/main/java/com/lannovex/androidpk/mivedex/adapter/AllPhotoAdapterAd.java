/*
 * Interleaves ad rows into the album list. Adapter position p is an ad when p+1 is a multiple of
 * AD_STEP+1, so positions 4, 9, 14 hold ads, and every other position maps back to an album index.
 * getItemViewType, getItemCount and onBindViewHolder must agree on this spacing, so changing
 * AD_STEP affects all three together.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.ColombiaAdManager;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.viewholder.AllPhotoViewHolder;
import com.mivedex.model.photomodel.Photomodel;

import java.util.List;

/**
 * The albums with a Colombia content ad after every AD_STEP of them; a tap still reports the
 * album's index in the list.
 */
public class AllPhotoAdapterAd extends AllPhotoAdapter {
    private static final int AD_STEP = 4;
    private static final int TYPE_AD = 1;
    private final ColombiaAdManager adManager;
    private final Context context;
    /**
     * One fetcher per adapter, used for every ad row it binds.
     */
    private final ColumbiaContentAdFetcher adFetcher = new ColumbiaContentAdFetcher();

    public AllPhotoAdapterAd(ColombiaAdManager adManager, Context context, List<Photomodel> photomodels, OnItemClickListener onItemClickListener) {
        super(photomodels, onItemClickListener);
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // With AD_STEP 4, position 4 gives 5 % 5 == 0 and becomes an ad; position 5 gives 6 % 5 ==
        // 1 and stays an album of type 0.
        return (position + 1) % (AD_STEP + 1) == 0 ? TYPE_AD : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return new ColumbiaContentAdViewHolder((AdView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cl_ads_detail_mid, parent, false));
        }
        return AllPhotoViewHolder.getHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColumbiaContentAdViewHolder) {
            // The adapter position goes to the fetcher along with the holder and its root view,
            // which is the inflated Colombia AdView.
            adFetcher.loadAd(context, (ColumbiaContentAdViewHolder) holder, (ViewGroup) holder.itemView, adManager, position);
        } else {
            // Subtracts the ads before p. Position 6 has 6/5 = 1 ad before it, so it shows album
            // 5; position 9 is an ad and never reaches this branch.
            int index = position - position / (AD_STEP + 1);
            ((AllPhotoViewHolder) holder).setData(photomodels.get(index), false, index, onItemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Eight albums give 8 + 8/4 = 10 rows, with ads at 4 and 9. Seven give 7 + 1 = 8 rows,
        // with one ad at 4 and albums 4 to 6 at positions 5 to 7. Fewer than four albums get no
        // ad.
        return photomodels.size() + photomodels.size() / AD_STEP;
    }

    /**
     * Adds nothing to the base listener, so any instance of it is also accepted by the base
     * constructor.
     */
    public interface OnItemClickListener extends AllPhotoAdapter.OnItemClickListener {
    }
}
