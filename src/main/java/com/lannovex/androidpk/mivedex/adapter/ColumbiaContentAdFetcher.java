/*
 * Requests one native ad from the Colombia SDK for a list position and binds it into an ad
 * container through ColumbiaContentAdViewHolder. loadAd runs under a private lock. When no item is
 * cached yet, or no container is given, it builds a publisher request whose listener picks an
 * item, caches it in the field item and hands it to the holder. Otherwise it rebinds the cached
 * item at once, with no request. Failed requests hide the holder's view; a click on a content-type
 * item opens WebViewActivity and returns true, while other clicks return false.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.activity.WebViewActivity;
import com.ixvevel.colombia.android.internal.ColombiaException;
import com.ixvevel.colombia.android.service.AdListener;
import com.ixvevel.colombia.android.service.Colombia;
import com.ixvevel.colombia.android.service.ColombiaAdManager;
import com.ixvevel.colombia.android.service.ColombiaAdRequest;
import com.ixvevel.colombia.android.service.Item;
import com.ixvevel.colombia.android.service.ItemResponse;
import com.ixvevel.colombia.android.service.PublisherAdRequest;

import java.util.List;

public class ColumbiaContentAdFetcher {
    /**
     * Holder from the most recent loadAd call; the listener callbacks use the holder captured from
     * their own call instead.
     */
    private ColumbiaContentAdViewHolder mViewHolder;
    private final Object mSyncObject = new Object();
    /**
     * First item from the last successful response. Once it is set, later loadAd calls with a
     * non-null container skip the request and reuse it.
     */
    private Item item;
    private long albumid = 318867;

    /**
     * position is logged and also passed as the position of the publisher request. Calls are
     * serialized on mSyncObject.
     */
    public void loadAd(
            final Context mContext,
            final ColumbiaContentAdViewHolder mViewHolder,
            final ViewGroup mContentAd,
            final ColombiaAdManager mAdManager, int position
    ) {

        synchronized (mSyncObject) {
            this.mViewHolder = mViewHolder;
            if (item == null || mContentAd == null) {
                Log.e("NewsFragment", "Photo Position" + position);

                // ADS REQUEST

                ColombiaAdRequest adrequest = new ColombiaAdRequest.Builder(mAdManager)
                        .addRequest(new PublisherAdRequest.Builder(albumid, position, "Album", new AdListener() {
                            @Override
                            public void onItemLoaded(ColombiaAdRequest colombiaAdRequest, ItemResponse response) {
                                // Paid items take priority over organic ones. With no paid items
                                // and two organic items, items is the organic list and its first
                                // entry is used. If both lists are null or empty, items stays null
                                // and the view is hidden.
                                List<Item> items = null;
                                if (response.getPaidItems() != null && response.getPaidItems().size() > 0) {
                                    items = response.getPaidItems();
                                } else if (response.getOrganicItems() != null && response.getOrganicItems().size() > 0) {
                                    items = response.getOrganicItems();
                                }
                                if (items == null) {
                                    mViewHolder.hideView();
                                    return;
                                }
                                // Caching here makes the next loadAd call take the rebinding
                                // branch below.
                                item = items.get(0);
                                // Content items are bound without the call-to-action button; every
                                // other item type shows it.
                                if (item.getItemType() == ColombiaAdManager.ITEM_TYPE.CONTENT) {
                                    // Uses the holder passed to the loadAd call this request was
                                    // made for.
                                    mViewHolder.populateContentAdView(item, mContentAd, true, false);
                                } else {
                                    mViewHolder.populateContentAdView(item, mContentAd, true, true);
                                }
                            }

                            @Override
                            public void onItemRequestFailed(ColombiaAdRequest colombiaAdRequest, Exception e) {
                                // On failure the whole item view of this request's holder is hidden.
                                mViewHolder.hideView();
                            }

                            @Override
                            public boolean onItemClick(Item item) {
                                // Only content items are handled here: their ad URL opens in
                                // WebViewActivity with a fixed title, and true is returned. Other
                                // types return false. The item parameter shadows the cached field.
                                if (item.getItemType() == ColombiaAdManager.ITEM_TYPE.CONTENT) {
                                    String link = item.getAdUrl();

                                    Intent i = new Intent(mContentAd.getContext(), WebViewActivity.class);
                                    i.putExtra("url", link);
                                    i.putExtra("title", "Recommendation");
                                    // The container's context need not be an Activity, and
                                    // starting an activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContentAd.getContext().startActivity(i);
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }).build())
                        .addReferer("https://publisher.example") // add the source url from where you are hitting ad call
                        .build();

                try {
                    // A ColombiaException here is only logged; nothing in this method hides the
                    // view in that case.
                    Colombia.getNativeAds(adrequest);
                } catch (ColombiaException e) {
                    Log.e("NATIVE EXAMPLE", "", e);
                }
            } else {
                // Cached path: binds the stored item into the new container with the same
                // call-to-action rule as the listener, without any request.
                if (item.getItemType() == ColombiaAdManager.ITEM_TYPE.CONTENT) {
                    mViewHolder.populateContentAdView(item, mContentAd, true, false);
                } else {
                    mViewHolder.populateContentAdView(item, mContentAd, true, true);
                }
                // END of ADS
            }


        }
    }

}
