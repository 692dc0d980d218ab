/*
 * Gives typed access to the nineteen public views of the fragment_my_city layout, plus a private
 * root. Instances come from the inflate overloads or from bind, which rejects any root whose tag
 * is not this layout's. The constructor then walks the tree once with mapBindings into a
 * twenty-slot array and casts each slot to its field. The layout declares no variables, so the
 * binding only records whether a rebind pass is pending.
 */
package com.lannovex.androidpk.mivedex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class FragmentMyCityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MyTextView cityName;
    @NonNull
    public final RecyclerView cityRecycler;
    @NonNull
    public final LinearLayout gpsOff;
    @NonNull
    public final LinearLayout imageLayout;
    @NonNull
    public final LinearLayout ll2;
    @NonNull
    public final LinearLayout loaderProgress;
    @NonNull
    public final LinearLayout locationLl;
    @NonNull
    public final RelativeLayout loginLayout;
    @NonNull
    public final LinearLayout loginLl;
    @NonNull
    public final LinearLayout loginWeatherView;
    @NonNull
    public final NestedScrollView nestedScroll;
    @NonNull
    public final LinearLayout pullistionView;
    @NonNull
    public final RelativeLayout rl2;
    @NonNull
    public final LinearLayout signBtn;
    @NonNull
    public final SwipeRefreshLayout swifeRefresh;
    @NonNull
    public final MyTextView txtCountry;
    @NonNull
    public final MyTextView txtMycity;
    @NonNull
    public final LinearLayout weatherLayout;
    @NonNull
    public final RecyclerView weatherRecycler;
    /**
     * Pending-rebind marker, read and written only inside synchronized(this): -1 while
     * constructing, 1 after invalidateAll, 0 after executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.login_weather_view, 4);
        sViewsWithIds.put(R.id.weather_recycler, 5);
        sViewsWithIds.put(R.id.rl2, 6);
        sViewsWithIds.put(R.id.txt_mycity, 7);
        sViewsWithIds.put(R.id.txt_country, 8);
        sViewsWithIds.put(R.id.login_ll, 9);
        sViewsWithIds.put(R.id.sign_btn, 10);
        sViewsWithIds.put(R.id.nestedScroll, 11);
        sViewsWithIds.put(R.id.image_layout, 12);
        sViewsWithIds.put(R.id.login_layout, 13);
        sViewsWithIds.put(R.id.ll2, 14);
        sViewsWithIds.put(R.id.gps_off, 15);
        sViewsWithIds.put(R.id.swifeRefresh, 16);
        sViewsWithIds.put(R.id.city_recycler, 17);
        sViewsWithIds.put(R.id.location_ll, 18);
        sViewsWithIds.put(R.id.city_name, 19);
    }

    public FragmentMyCityBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Twenty slots: the root at 0, three tagged views at 1 to 3 and sixteen id-mapped views at
        // 4 to 19.
        Object[] bindings = mapBindings(component, view, 20, sIncludes, sViewsWithIds);
        this.cityName = (MyTextView) bindings[19];
        this.cityRecycler = (RecyclerView) bindings[17];
        this.gpsOff = (LinearLayout) bindings[15];
        this.imageLayout = (LinearLayout) bindings[12];
        this.ll2 = (LinearLayout) bindings[14];
        this.loaderProgress = (LinearLayout) bindings[2];
        // Views found by tag have that tag cleared once matched, which is why only slots 0 to 3
        // get setTag(null).
        this.loaderProgress.setTag(null);
        this.locationLl = (LinearLayout) bindings[18];
        this.loginLayout = (RelativeLayout) bindings[13];
        this.loginLl = (LinearLayout) bindings[9];
        this.loginWeatherView = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nestedScroll = (NestedScrollView) bindings[11];
        this.pullistionView = (LinearLayout) bindings[3];
        this.pullistionView.setTag(null);
        this.rl2 = (RelativeLayout) bindings[6];
        this.signBtn = (LinearLayout) bindings[10];
        this.swifeRefresh = (SwipeRefreshLayout) bindings[16];
        this.txtCountry = (MyTextView) bindings[8];
        this.txtMycity = (MyTextView) bindings[7];
        this.weatherLayout = (LinearLayout) bindings[1];
        this.weatherLayout.setTag(null);
        this.weatherRecycler = (RecyclerView) bindings[5];
        // Stores this binding on the root so the library can return it for that view later.
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings; with no variables, that pass only
        // resets the flag.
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
     * Clears the pending flag so hasPendingBindings turns false; no view properties are written
     * because the layout binds no expressions.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are tracked, so a change notification never causes a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @NonNull
    public static FragmentMyCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMyCityBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_my_city, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyCityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no container layout params are
        // applied; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.fragment_my_city, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyCityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyCityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged with a different layout name, or with its tag already cleared by an
        // earlier bind, throws rather than miscasting views.
        if ("layout/fragment_my_city_0".equals(view.getTag())) {
            return new FragmentMyCityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts any variable id and value without storing them; the layout has none to set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
