/*
 * Gives code a typed handle to the sub_type text view of the hub's heading row and to nothing
 * else. Building the binding walks the layout once, keeps that text view, clears the root's tag
 * and asks for a rebind. The rebind only resets mDirtyFlags, so the heading text is set by code
 * outside this class.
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

/**
 * Binds notificationhub_row_title, a day heading of the notification hub. It declares no variables.
 */
public class NotificationhubRowTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One entry: sub_type goes to slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MyTextView subType;
    /**
     * Nonzero while a rebind is pending; read and changed only under the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.sub_type, 1);
    }

    public NotificationhubRowTitleBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Two slots suffice: the root in slot 0 and sub_type in slot 1.
        Object[] bindings = mapBindings(component, view, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's plain tag means a later bind() on this view fails its tag check.
        this.mboundView0.setTag(null);
        this.subType = (MyTextView) bindings[1];
        setRootTag(view);
        // Runs last, after every field is assigned, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, and again after any
     * invalidateAll.
     */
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
            // Zeroing the flags is all a rebind does here, since no variable or field feeds the
            // views.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static NotificationhubRowTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component, which may be null when none was ever set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationhubRowTitleBinding) DataBindingUtil.inflate(inflater, R.layout.notificationhub_row_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NotificationhubRowTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root keeps no layout params from a container; bind()
        // then checks its tag.
        return bind(inflater.inflate(R.layout.notificationhub_row_title, null, false), bindingComponent);
    }

    @NonNull
    public static NotificationhubRowTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/notificationhub_row_title_0".equals(view.getTag())) {
            return new NotificationhubRowTitleBinding(bindingComponent, view);
        }
        // The message shows the tag that was found, which is null when this class has already
        // bound the view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Returns true for any id and ignores the value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
