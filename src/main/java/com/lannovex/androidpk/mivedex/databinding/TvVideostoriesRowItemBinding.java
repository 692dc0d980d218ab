/*
 * Holds direct references to the eleven identified views of the tv_videostories_row_item layout
 * plus its root LinearLayout, found in one pass over the view tree instead of repeated
 * findViewById calls. Every static inflate and bind factory ends in the constructor, which casts
 * each slot of the mapped array to its view type. The layout declares no variables, so the
 * dirty-flag bookkeeping only records whether a rebind is pending, and executeBindings just clears
 * it.
 */
package com.lannovex.androidpk.mivedex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TvVideostoriesRowItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved
        // for the root, so indices 1 to 11 here must match the casts in the constructor and the
        // array size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_ads, 1);
        sViewsWithIds.put(R.id.mediumrec, 2);
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.youtube_player_frame, 4);
        sViewsWithIds.put(R.id.video_img, 5);
        sViewsWithIds.put(R.id.play_icon, 6);
        sViewsWithIds.put(R.id.txt_news_type, 7);
        sViewsWithIds.put(R.id.txt_headline, 8);
        sViewsWithIds.put(R.id.txt_news, 9);
        sViewsWithIds.put(R.id.btn_share, 10);
        sViewsWithIds.put(R.id.txt_time, 11);
    }

    @NonNull
    public final AdView banner;

    @NonNull
    public final LinearLayout btnShare;

    @NonNull
    public final LinearLayout layoutAds;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final AdView mediumrec;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final MyTextView txtHeadline;

    @NonNull
    public final MyTextView txtNews;

    @NonNull
    public final TextView txtNewsType;

    @NonNull
    public final MyTextView txtTime;

    @NonNull
    public final ImageView videoImg;

    @NonNull
    public final RelativeLayout youtubePlayerFrame;
    /**
     * Bit set of pending changes. The constructor starts it at -1 so every bit is dirty, and
     * invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags;

    public TvVideostoriesRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // mapBindings walks the tree once and fills 12 slots: index 0 is the root and 1 to 11 are
        // the ids in the table above. A layout change means updating the table, this count and the
        // casts together.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.banner = (AdView) bindings[3];
        this.btnShare = (LinearLayout) bindings[10];
        this.layoutAds = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind checks, before setRootTag
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.mediumrec = (AdView) bindings[2];
        this.playIcon = (ImageView) bindings[6];
        this.txtHeadline = (MyTextView) bindings[8];
        this.txtNews = (MyTextView) bindings[9];
        this.txtNewsType = (TextView) bindings[7];
        this.txtTime = (MyTextView) bindings[11];
        this.videoImg = (ImageView) bindings[5];
        this.youtubePlayerFrame = (RelativeLayout) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every method that reads or writes mDirtyFlags does so under this object's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and reset to zero under the lock. No variables exist, so nothing is
        // bound from them afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TvVideostoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideostoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and returns the binding
        // attached to the new root.
        return DataBindingUtil.<TvVideostoriesRowItemBinding>inflate(inflater, com.lannovex.androidpk.mivedex.R.layout.tv_videostories_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TvVideostoriesRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideostoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root without parent layout
        // params, which is then bound directly.
        return bind(inflater.inflate(com.lannovex.androidpk.mivedex.R.layout.tv_videostories_row_item, null, false), bindingComponent);
    }
    @NonNull
    public static TvVideostoriesRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideostoriesRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's root marker. Any other view, such as the root of
        // a different layout, raises a RuntimeException here instead of failing later on a bad
        // cast.
        if (!"layout/tv_videostories_row_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TvVideostoriesRowItemBinding(bindingComponent, view);
    }
}
