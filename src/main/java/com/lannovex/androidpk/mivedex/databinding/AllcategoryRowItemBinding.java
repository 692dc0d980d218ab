/*
 * Exposes two children of an inflated allcategory_row_item view, typeImg and cateName, through
 * final fields; nothing is bound to them, so a rebind only clears a dirty flag. The static block
 * gives each child id a slot in the mapBindings array: slot 0 is the root LinearLayout, slot 1 the
 * type_img view and slot 2 the cate_name view. bind checks the root's layout tag first, and the
 * constructor then reads each slot into its field and invalidates.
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
 * Binds allcategory_row_item, one category of the edit-tab lists: its add or remove icon and its name. It declares no variables.
 */
public class AllcategoryRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created empty and filled once in the static block; mapBindings uses it to place each child
     * by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MyTextView cateName;
    @NonNull
    public final ImageView typeImg;
    private long mDirtyFlags;
    /**
     * The root LinearLayout from slot 0, kept private; only its tag is changed, set to null here.
     */
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Slot order follows this table, not field order: type_img takes 1 and cate_name 2, so
        // cateName is read from bindings[2] below.
        sViewsWithIds.put(R.id.type_img, 1);
        sViewsWithIds.put(R.id.cate_name, 2);
    }

    public AllcategoryRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Size 3 covers slot 0 plus slots 1 and 2; a larger slot in sViewsWithIds would fall
        // outside this array.
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        // If cate_name is not a MyTextView in the layout, this cast throws ClassCastException and
        // no binding is created.
        this.cateName = (MyTextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.typeImg = (ImageView) bindings[1];
        setRootTag(view);
        // Sets the flag to 1 and requests a rebind, so a fresh binding reports pending bindings.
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
     * Only the flag is cleared; typeImg and cateName are never changed by this binding after
     * construction.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Returns false because the constructor registered no observable fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static AllcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AllcategoryRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.allcategory_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AllcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllcategoryRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.allcategory_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static AllcategoryRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AllcategoryRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this one, null included, falls through to the exception.
        if ("layout/allcategory_row_item_0".equals(view.getTag())) {
            return new AllcategoryRowItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * True is returned for every id even though no variable is declared or stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
