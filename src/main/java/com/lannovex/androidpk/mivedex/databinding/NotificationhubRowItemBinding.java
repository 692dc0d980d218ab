/*
 * Holds typed references to the picture, headline and time views of a notification-hub story row,
 * found once when the binding is built. Each static factory either inflates the layout through
 * DataBindingUtil or inflates it detached and passes it to bind(), which checks the root's layout
 * tag before calling the constructor. After that, rebinding only toggles mDirtyFlags, so the views
 * get their content from code outside this class.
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
 * Binds notificationhub_row_item, a story of the notification hub: its picture, headline and time. It declares no variables.
 */
public class NotificationhubRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three ids mapped to slots 1 to 3, with img_single in slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgSingle;
    @NonNull
    public final MyTextView txtHeadline;
    @NonNull
    public final MyTextView txtTime;
    /**
     * Set to -1 first, then to 1 by invalidateAll, so the -1 is replaced before the constructor
     * returns.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.img_single, 1);
        sViewsWithIds.put(R.id.txt_headline, 2);
        sViewsWithIds.put(R.id.txt_time, 3);
    }

    public NotificationhubRowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Four slots: slot 0 for the root LinearLayout and one for each mapped id.
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.imgSingle = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag that bind() checks, so this view cannot pass bind() a second time.
        this.mboundView0.setTag(null);
        this.txtHeadline = (MyTextView) bindings[2];
        this.txtTime = (MyTextView) bindings[3];
        // Ties this binding to the root view through the base class, separately from the plain tag
        // cleared above.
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
        // True from construction until the first executeBindings, and again after any later
        // invalidateAll.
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
        // No local fields were registered in the constructor (the 0 passed to super), so no change
        // can concern this binding.
        return false;
    }

    @NonNull
    public static NotificationhubRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NotificationhubRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.notificationhub_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NotificationhubRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then relies on bind() to reject a root without the expected tag.
        return bind(inflater.inflate(R.layout.notificationhub_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static NotificationhubRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NotificationhubRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares the tag string with equals, so a null tag or the tag of another layout, such as
        // layout/notificationhub_row_video_item_0, is rejected.
        if ("layout/notificationhub_row_item_0".equals(view.getTag())) {
            return new NotificationhubRowItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts any id without storing a value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
