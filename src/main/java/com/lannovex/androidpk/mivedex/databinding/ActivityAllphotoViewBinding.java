/*
 * Gives typed access to activity_allphoto_view. The inflate overloads either inflate through
 * DataBindingUtil or inflate plainly and pass the root to bind, which checks its tag before
 * wrapping it. The layout declares no variables and no views with ids, so only the root is mapped,
 * executeBindings has nothing to set and setVariable accepts any id. mDirtyFlags records whether a
 * rebind is pending, and every access to it is synchronized on the binding.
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

import com.lannovex.androidpk.mivedex.R;

/**
 * Binds activity_allphoto_view by its root alone: no child is looked up by id and there are no variables.
 */
public class ActivityAllphotoViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public ActivityAllphotoViewBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 0 means no observable fields are tracked for this layout.
        super(component, view, 0);
        // -1 marks every bit dirty until invalidateAll narrows it to the single used bit.
        this.mDirtyFlags = -1;
        ((View) mapBindings(component, view, 1, sIncludes, sViewsWithIds)[0]).setTag(null);
        // mapBindings above returns one slot, the root, whose layout tag is cleared so that
        // setRootTag can store this binding on the view.
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. requestRebind then schedules executeBindings for the next
            // frame.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has run once after the last
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock; with no expressions to evaluate, nothing else
            // happens.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @NonNull
    public static ActivityAllphotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllphotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil checks the inflated root and creates this binding through the generated
        // mapper.
        return (ActivityAllphotoViewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_allphoto_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAllphotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllphotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_allphoto_view, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAllphotoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAllphotoViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is set on the layout's root at build time. A view from any other layout fails
        // here with a RuntimeException naming its tag.
        if ("layout/activity_allphoto_view_0".equals(view.getTag())) {
            return new ActivityAllphotoViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, reporting the variable as handled although nothing is stored.
        return true;
    }
}
