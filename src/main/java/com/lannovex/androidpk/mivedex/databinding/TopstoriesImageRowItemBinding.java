/*
 * Holds typed references to the views of the topstories_image_row_item layout, so callers reach
 * them without looking them up by id. The static inflate and bind methods either inflate that
 * layout or take an already inflated view. In both cases the root tag is checked before the view
 * reaches the constructor. The constructor has ViewDataBinding.mapBindings walk the view tree once
 * into a 14-slot array, using the slot numbers registered in sViewsWithIds. It then casts each
 * slot into its field and marks the binding dirty. The layout has no variables or observed fields,
 * so a rebind only clears the dirty flags.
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
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TopstoriesImageRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout btnComment;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final ImageView imgSingle;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout muliClick;
    @NonNull
    public final LinearLayout news;
    @NonNull
    public final LinearLayout newsLayout;
    @NonNull
    public final MyTextView saveTxt;
    @NonNull
    public final MyTextView subType;
    @NonNull
    public final MyTextView txtHeadline;
    @NonNull
    public final TextView txtNewsType;
    @NonNull
    public final MyTextView txtTime;
    @NonNull
    public final LinearLayout typeCat;
    private long mDirtyFlags;

    static {
        // The layout has no included layouts, so mapBindings gets null for them.
        sIncludes = null;
        // Slot 0 is kept for the root view, so the ids are numbered from 1 and the array holds 14
        // slots (13 ids plus the root).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_cat, 1);
        sViewsWithIds.put(R.id.sub_type, 2);
        sViewsWithIds.put(R.id.news_layout, 3);
        sViewsWithIds.put(R.id.news, 4);
        sViewsWithIds.put(R.id.muli_click, 5);
        sViewsWithIds.put(R.id.txt_time, 6);
        sViewsWithIds.put(R.id.txt_news_type, 7);
        sViewsWithIds.put(R.id.img_single, 8);
        sViewsWithIds.put(R.id.txt_headline, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
        sViewsWithIds.put(R.id.save_txt, 11);
        sViewsWithIds.put(R.id.btn_comment, 12);
        sViewsWithIds.put(R.id.btn_share, 13);
    }

    public TopstoriesImageRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding reads as pending even before invalidateAll narrows the
        // flags to 1.
        this.mDirtyFlags = -1L;
        // The slot numbers read below must match those put in sViewsWithIds: btnComment is
        // registered as 12 and read from bindings[12], and imgSingle is registered as 8 and read
        // from bindings[8].
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnComment = (LinearLayout) bindings[12];
        this.btnSave = (LinearLayout) bindings[10];
        this.btnShare = (LinearLayout) bindings[13];
        this.imgSingle = (ImageView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag string that bind() checked. Passing this view to bind() again
        // therefore throws instead of creating a second binding.
        this.mboundView0.setTag(null);
        this.muliClick = (RelativeLayout) bindings[5];
        this.news = (LinearLayout) bindings[4];
        this.newsLayout = (LinearLayout) bindings[3];
        this.saveTxt = (MyTextView) bindings[11];
        this.subType = (MyTextView) bindings[2];
        this.txtHeadline = (MyTextView) bindings[9];
        this.txtNewsType = (TextView) bindings[7];
        this.txtTime = (MyTextView) bindings[6];
        this.typeCat = (LinearLayout) bindings[1];
        this.setRootTag(root);
        // Schedules the first rebind right after construction.
        this.invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock. requestRebind runs after the lock is released, and
     * it leads to executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings sets the flags back to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable field is registered, so a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the same lock used by invalidateAll, so hasPendingBindings
     * returns false afterwards.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Uses the default binding component. DataBindingUtil inflates the layout into root and
     * attaches it only when attachToRoot is true.
     */
    @NonNull
    public static TopstoriesImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesImageRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.topstories_image_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TopstoriesImageRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and does not attach. The result then goes through bind(), which
     * checks the root tag.
     */
    @NonNull
    public static TopstoriesImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.topstories_image_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static TopstoriesImageRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root carrying this layout's tag string is accepted. A view from another layout, or
     * one already bound (its tag was cleared to null), throws a RuntimeException naming the tag
     * found.
     */
    @NonNull
    public static TopstoriesImageRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/topstories_image_row_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TopstoriesImageRowItemBinding(bindingComponent, view);
        }
    }
}
