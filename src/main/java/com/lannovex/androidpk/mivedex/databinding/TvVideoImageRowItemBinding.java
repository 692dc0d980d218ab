/*
 * Holds typed references to ten views of a row layout: its root LinearLayout and nine children
 * located by id. The factories inflate a tree or check an existing one, and the constructor pulls
 * each view from the mapped array into a final field and marks the binding dirty. Since no
 * variables are bound, a rebind pass only clears the flags.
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

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TvVideoImageRowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivInfo, 1);
        sViewsWithIds.put(R.id.ivInfo1, 2);
        sViewsWithIds.put(R.id.title_txt, 3);
        sViewsWithIds.put(R.id.see_more, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
        // For instance, save_txt maps to 6, and the constructor reads bindings[6] into saveTxt as
        // a MyTextView.
        sViewsWithIds.put(R.id.save_txt, 6);
        sViewsWithIds.put(R.id.btn_comment, 7);
        sViewsWithIds.put(R.id.btn_share, 8);
        sViewsWithIds.put(R.id.not_play, 9);
    }
    // views
    @NonNull
    public final LinearLayout btnComment;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final ImageView ivInfo;
    @NonNull
    public final ImageView ivInfo1;
    @NonNull
    public final LinearLayout lay1;
    @NonNull
    public final LinearLayout notPlay;
    @NonNull
    public final MyTextView saveTxt;
    @NonNull
    public final MyTextView seeMore;
    @NonNull
    public final MyTextView titleTxt;

    /**
     * -1 sets every bit, so the binding starts with pending work.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and reset under the lock that invalidateAll uses, so an invalidation during a pass
        // is not dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        // The lock is held only while writing the flag; requestRebind is called outside it.
        synchronized(this) {
                mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Ignores value and accepts every id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public TvVideoImageRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The 10 here must equal the largest slot plus one, or bindings[9] for notPlay would be
        // out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnComment = (android.widget.LinearLayout) bindings[7];
        this.btnSave = (android.widget.LinearLayout) bindings[5];
        this.btnShare = (android.widget.LinearLayout) bindings[8];
        this.ivInfo = (android.widget.ImageView) bindings[1];
        this.ivInfo1 = (android.widget.ImageView) bindings[2];
        this.lay1 = (android.widget.LinearLayout) bindings[0];
        // Removing the root's marker tag makes a second bind on this view throw.
        this.lay1.setTag(null);
        this.notPlay = (android.widget.LinearLayout) bindings[9];
        this.saveTxt = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[6];
        this.seeMore = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[4];
        this.titleTxt = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[3];

        // Stores this binding on the root so the library can find it from the view.
        setRootTag(root);

        invalidateAll();
    }

    @NonNull
    public static TvVideoImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach choice; the cast holds
        // only if this layout maps to this class.
        return (TvVideoImageRowItemBinding)DataBindingUtil.inflate(inflater, R.layout.tv_video_image_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TvVideoImageRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation with a null parent, then the same tag check as any bind.
        return bind(inflater.inflate(R.layout.tv_video_image_row_item, null, false), bindingComponent);
    }
    @NonNull
    public static TvVideoImageRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TvVideoImageRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A tag other than this layout's marker, null included, raises a RuntimeException quoting
        // the tag.
        if (!"layout/tv_video_image_row_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TvVideoImageRowItemBinding(bindingComponent, view);
    }

}
