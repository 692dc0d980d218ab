/*
 * Holds typed references to the views of the city_row_item layout so callers can reach them
 * without findViewById. The inflate overloads create the view tree, and the bind overloads check
 * its root tag before the constructor walks the tree once with mapBindings. That walk fills a
 * five-slot array: slot 0 is the root, and slots 1 to 4 are filled from the id table. The layout
 * has no data variables, so the dirty flag only tracks whether a rebind pass is still pending.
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

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class CityRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MyTextView cityName;
    @NonNull
    public final ImageView img;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final MyTextView stateName;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.city_name, 3);
        sViewsWithIds.put(R.id.state_name, 4);
    }

    public CityRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // The size 5 is one more than the highest slot in sViewsWithIds, since slot 0 holds the
        // root RelativeLayout.
        Object[] bindings = mapBindings(component, view, 5, sIncludes, sViewsWithIds);
        this.cityName = (MyTextView) bindings[3];
        this.img = (ImageView) bindings[1];
        this.ll = (LinearLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's plain tag means calling bind on this same view again would fail its
        // tag check and throw.
        this.mboundView0.setTag(null);
        this.stateName = (MyTextView) bindings[4];
        setRootTag(view);
        // Called after every field is set; it moves the flag from -1 to 1 and asks for a rebind.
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static CityRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CityRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CityRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.city_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CityRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CityRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.city_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static CityRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CityRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout it came from; any other view, or one already bound and
        // cleared, reaches the exception.
        if ("layout/city_row_item_0".equals(view.getTag())) {
            return new CityRowItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted, although nothing is stored.
        return true;
    }
}
