/*
 * Wraps the list_empty layout, whose root LinearLayout is its only bound view and is exposed as
 * listEmpty. bind checks the root tag, and the constructor maps a one-slot array with no id table
 * and stores the root. The only state is the pending-rebind flag.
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

public class ListEmptyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child view needs an id lookup; mapBindings then only fills slot 0 with the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout listEmpty;
    private long mDirtyFlags;

    public ListEmptyBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Index 0 of the one-element array is the root view passed in, so listEmpty is that same
        // view.
        this.listEmpty = (LinearLayout) mapBindings(component, view, 1, sIncludes, sViewsWithIds)[0];
        // Clearing the root's layout tag means a second bind on this view fails its tag check.
        this.listEmpty.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and schedules a pass that only resets it.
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
            // Nonzero from construction until the first executeBindings completes.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListEmptyBinding) DataBindingUtil.inflate(inflater, R.layout.list_empty, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the returned root to a
        // container itself.
        return bind(inflater.inflate(R.layout.list_empty, null, false), bindingComponent);
    }

    @NonNull
    public static ListEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListEmptyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's name causes a RuntimeException that includes the
        // tag found.
        if ("layout/list_empty_0".equals(view.getTag())) {
            return new ListEmptyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
