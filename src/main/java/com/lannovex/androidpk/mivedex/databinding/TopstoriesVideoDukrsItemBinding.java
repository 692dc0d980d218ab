/*
 * Exposes the root LinearLayout of a row layout in which no child view is looked up by id. The
 * factories inflate or check a view tree, and the constructor captures the root once and marks the
 * binding dirty. With nothing bound, a rebind pass just resets the flags.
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
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.R;

public class TopstoriesVideoDukrsItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null since no child views are mapped; mapBindings then fills only slot 0, the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit is set at construction, so hasPendingBindings returns true until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock pairs with invalidateAll, so a concurrent
        // invalidation is either taken here or left set for the next pass.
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
        // Called after the lock is released; the rebind it asks for runs executeBindings, which
        // clears the flag set above.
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
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public TopstoriesVideoDukrsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // A one-slot array, since only the root is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @NonNull
    public static TopstoriesVideoDukrsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoDukrsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the tree is added to root; the cast relies on this layout id
        // belonging to this binding class.
        return (TopstoriesVideoDukrsItemBinding)DataBindingUtil.inflate(inflater, R.layout.topstories_video_dukrs_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopstoriesVideoDukrsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoDukrsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.topstories_video_dukrs_item, null, false), bindingComponent);
    }
    @NonNull
    public static TopstoriesVideoDukrsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoDukrsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails here and gets a RuntimeException
        // naming the tag found.
        if (!"layout/topstories_video_dukrs_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopstoriesVideoDukrsItemBinding(bindingComponent, view);
    }

}
