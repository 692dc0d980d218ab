/*
 * Exposes the ten child views of a saved-story row as public fields: a type label, a single image,
 * a RecyclerView for several images, a video frame with its preview image and headline, a text
 * headline, a time label, and share and delete buttons. Construction resolves all ten by id in one
 * pass over the view tree, clears the root's layout tag and schedules a rebind. That rebind only
 * resets mDirtyFlags, so callers set the content of every view themselves.
 */
package com.lannovex.androidpk.mivedex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

/**
 * Binds mystories_row_item, one saved story: its picture, pictures or video frame, headline, time, share and delete buttons. It declares no variables.
 */
public class MystoriesRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten ids map to slots 1 to 10; the values are fixed positions, not counts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView delete;
    @NonNull
    public final RecyclerView imgMulti;
    @NonNull
    public final ImageView imgSingle;
    @NonNull
    public final ImageView myShare;
    @NonNull
    public final MyTextView txtHeadline;
    @NonNull
    public final TextView txtNewsType;
    @NonNull
    public final MyTextView txtTime;
    @NonNull
    public final MyTextView txtVideoHeadline;
    @NonNull
    public final ImageView videoImg;
    @NonNull
    public final RelativeLayout youtubePlayerFrame;
    /**
     * Guarded by the lock on this in invalidateAll, hasPendingBindings and executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The order of these calls does not matter; only the slot number ties an id to a cast in
        // the constructor, for example delete is slot 10 and becomes the delete field.
        sViewsWithIds.put(R.id.txt_news_type, 1);
        sViewsWithIds.put(R.id.img_single, 2);
        sViewsWithIds.put(R.id.img_multi, 3);
        sViewsWithIds.put(R.id.youtube_player_frame, 4);
        sViewsWithIds.put(R.id.video_img, 5);
        sViewsWithIds.put(R.id.txt_video_headline, 6);
        sViewsWithIds.put(R.id.txt_headline, 7);
        sViewsWithIds.put(R.id.txt_time, 8);
        sViewsWithIds.put(R.id.my_share, 9);
        sViewsWithIds.put(R.id.delete, 10);
    }

    public MystoriesRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Eleven slots: the root at 0 plus the ten ids, so the largest registered slot, 10, stays
        // inside the array.
        Object[] bindings = mapBindings(component, view, 11, sIncludes, sViewsWithIds);
        this.delete = (ImageView) bindings[10];
        // img_multi must be a RecyclerView in the layout, or this cast throws ClassCastException.
        this.imgMulti = (RecyclerView) bindings[3];
        this.imgSingle = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myShare = (ImageView) bindings[9];
        this.txtHeadline = (MyTextView) bindings[7];
        this.txtNewsType = (TextView) bindings[1];
        this.txtTime = (MyTextView) bindings[8];
        this.txtVideoHeadline = (MyTextView) bindings[6];
        this.videoImg = (ImageView) bindings[5];
        this.youtubePlayerFrame = (RelativeLayout) bindings[4];
        setRootTag(view);
        // Leaves one rebind pending; when it runs, it sets mDirtyFlags back to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The flags are copied and zeroed while the lock is held, so a concurrent
            // invalidateAll either comes first and is cleared here or comes after and stays
            // pending.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static MystoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MystoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which picks the binding class for the layout; the cast
        // assumes that class is this one.
        return (MystoriesRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.mystories_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MystoriesRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MystoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.mystories_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static MystoriesRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MystoriesRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the root's plain tag by equals, so a null tag fails just like a tag from
        // another layout.
        if ("layout/mystories_row_item_0".equals(view.getTag())) {
            return new MystoriesRowItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns true for every id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
