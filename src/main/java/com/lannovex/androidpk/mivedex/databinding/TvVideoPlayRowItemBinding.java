/*
 * Holds typed references to sixteen views of a row layout that includes an ExoPlayer
 * SimpleExoPlayerView, a ScaleImageView and a ProgressBar. The root LinearLayout sits at slot 0,
 * with fifteen children found by id. The static factories inflate or check a tree, and the
 * constructor casts each mapped view into a final field once and marks the binding dirty. Because
 * nothing is bound to variables, a rebind pass only resets the dirty flags.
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
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;
import com.lannovex.androidpk.mivedex.Utils.ScaleImageView;

public class TvVideoPlayRowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 15 are assigned by view id, with the root at slot 0, hence the 16 passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // player_view maps to 1, so bindings[1] is cast to SimpleExoPlayerView for playerView; any
        // other view type there throws ClassCastException in the constructor.
        sViewsWithIds.put(R.id.player_view, 1);
        // ivInfo is read as a ScaleImageView in the constructor, so the layout's view with this id
        // has to be that class.
        sViewsWithIds.put(R.id.ivInfo, 2);
        sViewsWithIds.put(R.id.ivInfo1, 3);
        sViewsWithIds.put(R.id.btn_zoom, 4);
        sViewsWithIds.put(R.id.loader_progress, 5);
        sViewsWithIds.put(R.id.internet_error, 6);
        sViewsWithIds.put(R.id.btn_voice, 7);
        sViewsWithIds.put(R.id.btn_voice_mute, 8);
        sViewsWithIds.put(R.id.title_txt, 9);
        sViewsWithIds.put(R.id.see_more, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
        sViewsWithIds.put(R.id.save_txt, 12);
        sViewsWithIds.put(R.id.btn_comment, 13);
        sViewsWithIds.put(R.id.btn_share, 14);
        sViewsWithIds.put(R.id.not_play, 15);
    }
    // views
    @NonNull
    public final LinearLayout btnComment;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final ImageView btnVoice;
    @NonNull
    public final ImageView btnVoiceMute;
    @NonNull
    public final ImageView btnZoom;
    @NonNull
    public final MyTextView internetError;
    @NonNull
    public final ScaleImageView ivInfo;
    @NonNull
    public final ImageView ivInfo1;
    @NonNull
    public final LinearLayout lay1;
    @NonNull
    public final ProgressBar loaderProgress;
    @NonNull
    public final LinearLayout notPlay;
    @NonNull
    public final SimpleExoPlayerView playerView;
    @NonNull
    public final MyTextView saveTxt;
    @NonNull
    public final MyTextView seeMore;
    @NonNull
    public final MyTextView titleTxt;

    /**
     * All bits are set, so the new binding starts with pending work until the first pass clears
     * it.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags as one step under the same lock invalidateAll takes, so an
        // invalidation is either consumed here or still pending afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for both -1 and 1; only a completed pass brings it back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist in this layout, yet true is returned for every id and value is
        // ignored.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    public TvVideoPlayRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // One walk of the tree fills a 16-slot array; the highest id slot, 15 for not_play, must
        // stay below this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnComment = (android.widget.LinearLayout) bindings[13];
        this.btnSave = (android.widget.LinearLayout) bindings[11];
        this.btnShare = (android.widget.LinearLayout) bindings[14];
        this.btnVoice = (android.widget.ImageView) bindings[7];
        this.btnVoiceMute = (android.widget.ImageView) bindings[8];
        this.btnZoom = (android.widget.ImageView) bindings[4];
        this.internetError = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[6];
        this.ivInfo = (com.lannovex.androidpk.mivedex.Utils.ScaleImageView) bindings[2];
        this.ivInfo1 = (android.widget.ImageView) bindings[3];
        this.lay1 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout marker tag, so calling bind on the same view a second time
        // throws.
        this.lay1.setTag(null);
        this.loaderProgress = (android.widget.ProgressBar) bindings[5];
        this.notPlay = (android.widget.LinearLayout) bindings[15];
        this.playerView = (com.google.android.exoplayer2.ui.SimpleExoPlayerView) bindings[1];
        this.saveTxt = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[12];
        this.seeMore = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[10];
        this.titleTxt = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[9];

        setRootTag(root);

        // Leaves the flags at 1 and requests the first pass.
        invalidateAll();
    }

    @NonNull
    public static TvVideoPlayRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoPlayRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TvVideoPlayRowItemBinding)DataBindingUtil.inflate(inflater, R.layout.tv_video_play_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TvVideoPlayRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoPlayRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent here, so the tree is detached and the XML root's layout params are dropped.
        return bind(inflater.inflate(R.layout.tv_video_play_row_item, null, false), bindingComponent);
    }
    @NonNull
    public static TvVideoPlayRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoPlayRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares with the literal first, so a null tag fails the check instead of throwing
        // NullPointerException; any mismatch throws a RuntimeException with the tag shown.
        if (!"layout/tv_video_play_row_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TvVideoPlayRowItemBinding(bindingComponent, view);
    }

}
