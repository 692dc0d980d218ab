/*
 * Gives an adapter the frame of an inflated DFP row and runs the binding steps for it. The inflate
 * and bind overloads end in the constructor, which maps the tree into two slots and marks the
 * binding dirty. With no bound values in the layout, a rebind only resets the dirty flag.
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
import android.widget.RelativeLayout;

import com.lannovex.androidpk.mivedex.R;

/**
 * Binds topstories_dfp_row_item, a DFP row of the story lists: the frame the ad is added to. It declares no variables.
 */
public class TopstoriesDfpRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only layout_ads has an id entry, in slot 1; the root LinearLayout takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RelativeLayout layoutAds;
    /**
     * Read and written only inside synchronized blocks; nonzero means a rebind is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.layout_ads, 1);
    }

    public TopstoriesDfpRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Two slots, root plus layout_ads; an id entry at index 2 would need this raised to 3.
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        // The layout_ads view must be a RelativeLayout and the root a LinearLayout; changing
        // either tag in the layout makes these casts throw.
        this.layoutAds = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root loses its layout tag here, so calling bind on it again throws.
        this.mboundView0.setTag(null);
        setRootTag(view);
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

    /**
     * Nothing to set; taking the flags to 0 is what ends the pending state.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No observed fields, so always false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesDfpRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.topstories_dfp_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Bound with no parent view, so root layout parameters have nothing to resolve against.
        return bind(inflater.inflate(R.layout.topstories_dfp_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesDfpRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Views from any other layout fail this check and throw.
        if ("layout/topstories_dfp_row_item_0".equals(view.getTag())) {
            return new TopstoriesDfpRowItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Every id is accepted; there are no variables to store.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
