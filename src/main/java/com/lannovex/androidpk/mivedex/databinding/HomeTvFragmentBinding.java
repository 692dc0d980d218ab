/*
 * Binds the views of the home_tv_fragment layout, which holds a SimpleExoPlayerView, a
 * SliderLayout, a CustomTabLayout and an ImageView among its fields. inflate creates the tree, and
 * bind checks its root tag. The constructor maps the tree once into a ten-slot array, casts each
 * slot to its field and then schedules a rebind. The layout binds no variables, so rebinding only
 * clears the pending flag.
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

import com.daimajia.slider.library.SliderLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.CustomTabLayout;

public class HomeTvFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView addTab;
    @NonNull
    public final SliderLayout imageSlider;
    @NonNull
    public final LinearLayout internetLayout;
    @NonNull
    public final LinearLayout loaderProgress;
    @NonNull
    public final RelativeLayout mainLayout;
    @NonNull
    public final SimpleExoPlayerView playerView;
    @NonNull
    public final CustomTabLayout tabLayout;
    @NonNull
    public final RelativeLayout tabRel;
    /**
     * Guarded by synchronized(this): -1 during construction, 1 once invalidateAll runs, 0 after
     * executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;

    static {
        sViewsWithIds.put(R.id.main_layout, 4);
        sViewsWithIds.put(R.id.tab_rel, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.add_tab, 7);
        sViewsWithIds.put(R.id.player_view, 8);
        sViewsWithIds.put(R.id.image_slider, 9);
    }

    public HomeTvFragmentBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // The size 10 is the highest slot, 9, plus one for the root at slot 0.
        Object[] bindings = mapBindings(component, view, 10, sIncludes, sViewsWithIds);
        this.addTab = (ImageView) bindings[7];
        this.imageSlider = (SliderLayout) bindings[9];
        this.internetLayout = (LinearLayout) bindings[3];
        // The tagged views at slots 1 to 3 and the root have their tags cleared once matched.
        this.internetLayout.setTag(null);
        this.loaderProgress = (LinearLayout) bindings[2];
        this.loaderProgress.setTag(null);
        this.mainLayout = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.playerView = (SimpleExoPlayerView) bindings[8];
        this.tabLayout = (CustomTabLayout) bindings[6];
        this.tabRel = (RelativeLayout) bindings[5];
        // Stores this binding on the root view under the library's own key, so it can be fetched
        // later from that view.
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind asks the base class to run executeBindings later rather than right away.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Stays true until executeBindings resets the flag.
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
        // No observed objects exist, so field changes never mark this binding dirty.
        return false;
    }

    @NonNull
    public static HomeTvFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTvFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeTvFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.home_tv_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeTvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTvFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the root through bind for the tag check.
        return bind(inflater.inflate(R.layout.home_tv_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static HomeTvFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeTvFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or already-cleared root tag throws a RuntimeException carrying the tag found.
        if ("layout/home_tv_fragment_0".equals(view.getTag())) {
            return new HomeTvFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and discarded.
        return true;
    }
}
