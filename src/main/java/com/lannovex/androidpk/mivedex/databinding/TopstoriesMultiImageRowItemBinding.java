/*
 * Holds typed references to the views of the topstories_multi_image_row_item layout. It matches
 * the single-image row except that the picture area is a RecyclerView in slot 9 and the headline
 * sits in slot 8. The inflate overloads and bind(View) all end in bind(View, component), which
 * checks the root tag before calling the constructor. The constructor maps the tree once into a
 * 14-slot array and casts each slot into its field. It then tags the root with this binding and
 * requests a rebind. With no variables to apply, that rebind only resets the dirty flags.
 */
package com.lannovex.androidpk.mivedex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TopstoriesMultiImageRowItemBinding extends ViewDataBinding {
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
    public final RecyclerView imgMulti;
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
        // No included layouts are declared, so none are passed to mapBindings.
        sIncludes = null;
        // The root takes slot 0, and the 13 ids below take slots 1 to 13, which gives the array
        // size of 14 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_cat, 1);
        sViewsWithIds.put(R.id.sub_type, 2);
        sViewsWithIds.put(R.id.news_layout, 3);
        sViewsWithIds.put(R.id.news, 4);
        sViewsWithIds.put(R.id.muli_click, 5);
        sViewsWithIds.put(R.id.txt_time, 6);
        sViewsWithIds.put(R.id.txt_news_type, 7);
        sViewsWithIds.put(R.id.txt_headline, 8);
        sViewsWithIds.put(R.id.img_multi, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
        sViewsWithIds.put(R.id.save_txt, 11);
        sViewsWithIds.put(R.id.btn_comment, 12);
        sViewsWithIds.put(R.id.btn_share, 13);
    }

    public TopstoriesMultiImageRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set, so the binding counts as pending until executeBindings clears the flags.
        this.mDirtyFlags = -1L;
        // The indices read below follow sViewsWithIds: imgMulti is registered as 9 and read from
        // bindings[9]. txtHeadline is 8 here, whereas the single-image row puts it at 9.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.btnComment = (LinearLayout) bindings[12];
        this.btnSave = (LinearLayout) bindings[10];
        this.btnShare = (LinearLayout) bindings[13];
        // A RecyclerView in this slot, where the single-image row has an ImageView; any adapter
        // for it has to be set by the caller.
        this.imgMulti = (RecyclerView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag string from the root. A later bind() on the same view therefore
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.muliClick = (RelativeLayout) bindings[5];
        this.news = (LinearLayout) bindings[4];
        this.newsLayout = (LinearLayout) bindings[3];
        this.saveTxt = (MyTextView) bindings[11];
        this.subType = (MyTextView) bindings[2];
        this.txtHeadline = (MyTextView) bindings[8];
        this.txtNewsType = (TextView) bindings[7];
        this.txtTime = (MyTextView) bindings[6];
        this.typeCat = (LinearLayout) bindings[1];
        this.setRootTag(root);
        // Starts the binding with a rebind already requested.
        this.invalidateAll();
    }

    /**
     * Sets the dirty flags to 1 under the lock and then calls requestRebind outside it, which
     * leads to executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reads the flags under the same lock that invalidateAll and executeBindings use to write
     * them.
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
     * No observable fields are watched, so this never requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to 0 under the lock. There are no variables, so no view is updated.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Delegates with the default binding component. DataBindingUtil decides whether to attach to
     * root based on attachToRoot.
     */
    @NonNull
    public static TopstoriesMultiImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesMultiImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesMultiImageRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.topstories_multi_image_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TopstoriesMultiImageRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attachment, then validates the result through bind().
     */
    @NonNull
    public static TopstoriesMultiImageRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.topstories_multi_image_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static TopstoriesMultiImageRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged with this layout's string. Any other tag, including null after a
     * view was already bound, throws a RuntimeException naming the tag found.
     */
    @NonNull
    public static TopstoriesMultiImageRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/topstories_multi_image_row_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TopstoriesMultiImageRowItemBinding(bindingComponent, view);
        }
    }
}
