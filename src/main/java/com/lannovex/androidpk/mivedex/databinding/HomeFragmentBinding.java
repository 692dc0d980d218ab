/*
 * Exposes typed references to the views of the home_fragment layout, including a CustomTabLayout
 * and an ImageView. Callers obtain it through the inflate or bind factories. The constructor maps
 * the tree once with mapBindings into an eight-slot array, keeps the root LinearLayout and the
 * RelativeLayout at slot 1 private, and publishes the rest as fields. Only a single pending-rebind
 * flag is kept, since the layout binds no variables.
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
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;

public class HomeFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView addTab;
    @NonNull
    public final LinearLayout internetLayout;
    @NonNull
    public final LinearLayout loaderProgress;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final CustomTabLayout tabLayout;
    @NonNull
    public final RelativeLayout tabRel;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Held so its tag can be cleared in the constructor; no public field exposes it.
     */
    @NonNull
    private final RelativeLayout mboundView1;

    static {
        sViewsWithIds.put(R.id.main_layout, 4);
        sViewsWithIds.put(R.id.tab_rel, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.add_tab, 7);
    }

    public HomeFragmentBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Eight slots: the root at 0, tagged views at 1 to 3, and id-mapped views at 4 to 7.
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.addTab = (ImageView) bindings[7];
        this.internetLayout = (LinearLayout) bindings[3];
        // Clearing each tagged view's tag after mapping leaves those views with a null plain tag,
        // while the root keeps the binding through setRootTag.
        this.internetLayout.setTag(null);
        this.loaderProgress = (LinearLayout) bindings[2];
        this.loaderProgress.setTag(null);
        this.mainLayout = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tabLayout = (CustomTabLayout) bindings[6];
        this.tabRel = (RelativeLayout) bindings[5];
        setRootTag(view);
        // Runs after all final fields are assigned, setting the flag to 1 and scheduling the first
        // binding pass.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Only resets the flag; nothing in this layout is bound to data.
            this.mDirtyFlags = 0;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.home_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root gets no parent layout params; bind still requires the layout
        // tag on the root.
        return bind(inflater.inflate(R.layout.home_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException naming the tag it found, for any root not tagged as
        // home_fragment.
        if ("layout/home_fragment_0".equals(view.getTag())) {
            return new HomeFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
