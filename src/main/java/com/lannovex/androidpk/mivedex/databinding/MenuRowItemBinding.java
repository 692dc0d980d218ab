/*
 * Wraps an inflated drawer-entry row so callers can reach its inner LinearLayout, icon and name
 * views through public fields. Each inflate path ends in bind() or in DataBindingUtil, and either
 * way the constructor fills the fields from the slot table, clears the root's tag and calls
 * invalidateAll. The rebind that follows only resets the dirty state and writes nothing to the
 * views.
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

/**
 * Binds menu_row_item, one drawer entry: its icon and name. It declares no variables.
 */
public class MenuRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of the children to capture; each value is an index into the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView catImg;
    @NonNull
    public final MyTextView cateName;
    @NonNull
    public final LinearLayout linear;
    /**
     * Starts at -1 in the constructor, is set to 1 by invalidateAll and goes back to 0 in
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The inner linear view takes slot 1 while the outer root keeps slot 0, so linear and
        // mboundView0 are different views.
        sViewsWithIds.put(R.id.linear, 1);
        sViewsWithIds.put(R.id.cat_img, 2);
        sViewsWithIds.put(R.id.cate_name, 3);
    }

    public MenuRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Four slots cover the root plus the three registered ids.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.catImg = (ImageView) bindings[2];
        this.cateName = (MyTextView) bindings[3];
        this.linear = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the lock; requestRebind lets the base class schedule executeBindings.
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static MenuRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload below with the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MenuRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.menu_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MenuRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container; bind() then checks the tag.
        return bind(inflater.inflate(R.layout.menu_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static MenuRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MenuRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/menu_row_item_0".equals(view.getTag())) {
            return new MenuRowItemBinding(bindingComponent, view);
        }
        // The message includes the actual tag, which is null for a view this class has already
        // bound, because the constructor clears it.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
