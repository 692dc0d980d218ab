/*
 * Wraps an inflated row layout and exposes its root LinearLayout and one MyTextView as typed
 * fields. The static inflate and bind factories build or check the view tree and hand it to the
 * constructor, which looks the views up once and marks the binding dirty. No variables or
 * observable fields are bound, so a rebind pass only clears the dirty flags.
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
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TopstoriesTitleRowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * sub_type takes slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_type, 1);
    }
    // views
    @NonNull
    public final MyTextView subType;
    @NonNull
    public final LinearLayout typeCat;

    /**
     * All bits are set, so a new binding reports pending work; invalidateAll narrows this to 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public TopstoriesTitleRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The size 2 is the highest slot in sViewsWithIds plus one; the sub_type view lands at
        // bindings[1] and the root at bindings[0].
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.subType = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[1];
        this.typeCat = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout marker tag means calling bind on this same view again fails
        // the check in bind and throws.
        this.typeCat.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @NonNull
    public static TopstoriesTitleRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesTitleRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesTitleRowItemBinding)DataBindingUtil.inflate(inflater, R.layout.topstories_title_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopstoriesTitleRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesTitleRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the tree stays detached before bind checks it.
        return bind(inflater.inflate(R.layout.topstories_title_row_item, null, false), bindingComponent);
    }
    @NonNull
    public static TopstoriesTitleRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesTitleRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a null tag just compares false and the message then ends
        // with null.
        if (!"layout/topstories_title_row_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopstoriesTitleRowItemBinding(bindingComponent, view);
    }

}
