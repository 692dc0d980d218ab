/*
 * Holds typed references to the views of the topstories_row_item layout. That layout gathers
 * several row shapes under one root: the views in slots 1 to 12, the news header, an ad area with
 * two AdView slots, a video frame with its thumbnail, single and multi image areas, and the save,
 * comment and share buttons. Callers obtain it through inflate or bind(View), which checks the
 * root tag before calling the constructor. The constructor has mapBindings walk the tree once into
 * a 35-slot array and casts each slot into its field. It then tags the root with this binding and
 * requests a rebind. The layout has no variables or observed fields, so the binding never writes
 * to these views itself. Choosing which views to show and what they display is left to the caller.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class TopstoriesRowItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MyTextView airtext;
    @NonNull
    public final MyTextView airwwwtext;
    @NonNull
    public final RelativeLayout aqiColor;
    @NonNull
    public final ImageView aqiImage;
    @NonNull
    public final ProgressBar aqiLoader;
    @NonNull
    public final MyTextView aqiText;
    @NonNull
    public final MyTextView aqiTexts;
    @NonNull
    public final MyTextView aqiValue;
    @NonNull
    public final AdView banner;
    @NonNull
    public final LinearLayout btnComment;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final MyTextView cityNameAqi;
    @NonNull
    public final MyTextView countryNameAqi;
    @NonNull
    public final RecyclerView imgMulti;
    @NonNull
    public final ImageView imgSingle;
    @NonNull
    public final LinearLayout layoutAds;
    @NonNull
    public final LinearLayout llAqi;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AdView mediumrec;
    @NonNull
    public final RelativeLayout muliClick;
    @NonNull
    public final LinearLayout news;
    @NonNull
    public final LinearLayout newsLayout;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LinearLayout pullstionLayout;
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
    public final MyTextView txtVideoHeadline;
    @NonNull
    public final LinearLayout typeCat;
    @NonNull
    public final ImageView videoImg;
    @NonNull
    public final LinearLayout weather;
    @NonNull
    public final RelativeLayout youtubePlayerFrame;
    private long mDirtyFlags;

    public TopstoriesRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding is pending from the start until executeBindings zeroes
        // the flags.
        this.mDirtyFlags = -1L;
        // 35 slots: 34 registered ids plus the root in slot 0. sViewsWithIds is filled by the
        // static block at the end of the class, which runs at class initialization, before this
        // constructor can read it.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        // Each cast index must equal the number registered for that id in the static block. For
        // example, airtext is 2, banner is 18 and btnShare is 34. If one is shifted, the wrong
        // view is cast, and a mismatched type throws ClassCastException here.
        this.airtext = (MyTextView) bindings[2];
        this.airwwwtext = (MyTextView) bindings[3];
        this.aqiColor = (RelativeLayout) bindings[6];
        this.aqiImage = (ImageView) bindings[7];
        this.aqiLoader = (ProgressBar) bindings[8];
        this.aqiText = (MyTextView) bindings[11];
        this.aqiTexts = (MyTextView) bindings[12];
        this.aqiValue = (MyTextView) bindings[10];
        // banner (slot 18) and mediumrec (slot 17) are both AdView instances inside layoutAds
        // (slot 16). This binding does not load any ad into them.
        this.banner = (AdView) bindings[18];
        this.btnComment = (LinearLayout) bindings[33];
        this.btnSave = (LinearLayout) bindings[31];
        this.btnShare = (LinearLayout) bindings[34];
        this.cityNameAqi = (MyTextView) bindings[4];
        this.countryNameAqi = (MyTextView) bindings[5];
        // imgMulti (slot 30, a RecyclerView) and imgSingle (slot 28, an ImageView) both live in
        // the same row. Which one is shown is left to the caller.
        this.imgMulti = (RecyclerView) bindings[30];
        this.imgSingle = (ImageView) bindings[28];
        this.layoutAds = (LinearLayout) bindings[16];
        this.llAqi = (LinearLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag string on the root. After this, bind() on the same view fails its
        // tag check rather than binding it twice.
        this.mboundView0.setTag(null);
        this.mediumrec = (AdView) bindings[17];
        this.muliClick = (RelativeLayout) bindings[21];
        this.news = (LinearLayout) bindings[20];
        this.newsLayout = (LinearLayout) bindings[15];
        // playIcon (24), videoImg (23) and txtVideoHeadline (25) follow youtubePlayerFrame (22) in
        // the registered order.
        this.playIcon = (ImageView) bindings[24];
        this.pullstionLayout = (LinearLayout) bindings[1];
        this.saveTxt = (MyTextView) bindings[32];
        this.subType = (MyTextView) bindings[14];
        this.txtHeadline = (MyTextView) bindings[29];
        this.txtNewsType = (TextView) bindings[27];
        this.txtTime = (MyTextView) bindings[26];
        this.txtVideoHeadline = (MyTextView) bindings[25];
        this.typeCat = (LinearLayout) bindings[13];
        this.videoImg = (ImageView) bindings[23];
        this.weather = (LinearLayout) bindings[19];
        this.youtubePlayerFrame = (RelativeLayout) bindings[22];
        this.setRootTag(root);
        // Requests the first rebind once every field is assigned.
        this.invalidateAll();
    }

    /**
     * Sets the dirty flags to 1 under the lock. requestRebind is called after the lock is released
     * and leads to executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True between construction or invalidateAll and the next executeBindings.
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
     * No observable field is registered, so no change notification leads to a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and resets the flags atomically with respect to invalidateAll. No views are updated,
     * because the layout defines no bound expressions.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Uses the default component. DataBindingUtil inflates into root and attaches only when
     * attachToRoot is true.
     */
    @NonNull
    public static TopstoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TopstoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesRowItemBinding) DataBindingUtil.inflate(inflater, R.layout.topstories_row_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TopstoriesRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is not attached anywhere. It then passes through bind()
     * for the tag check.
     */
    @NonNull
    public static TopstoriesRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.topstories_row_item, null, false), bindingComponent);
    }

    @NonNull
    public static TopstoriesRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a root carrying this layout's tag string is accepted. A view from the image or
     * multi-image row layouts, or one already bound (tag cleared to null), throws a
     * RuntimeException naming the tag found.
     */
    @NonNull
    public static TopstoriesRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/topstories_row_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new TopstoriesRowItemBinding(bindingComponent, view);
        }
    }
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Numbering starts at 1 because slot 0 is the root. The last id, btn_share, is 34, which
        // is why the constructor asks mapBindings for 35 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pullstion_layout, 1);
        sViewsWithIds.put(R.id.airtext, 2);
        sViewsWithIds.put(R.id.airwwwtext, 3);
        sViewsWithIds.put(R.id.city_name_aqi, 4);
        sViewsWithIds.put(R.id.country_name_aqi, 5);
        sViewsWithIds.put(R.id.aqi_color, 6);
        sViewsWithIds.put(R.id.aqi_image, 7);
        sViewsWithIds.put(R.id.aqi_loader, 8);
        sViewsWithIds.put(R.id.ll_aqi, 9);
        sViewsWithIds.put(R.id.aqi_value, 10);
        sViewsWithIds.put(R.id.aqi_text, 11);
        sViewsWithIds.put(R.id.aqi_texts, 12);
        sViewsWithIds.put(R.id.type_cat, 13);
        sViewsWithIds.put(R.id.sub_type, 14);
        sViewsWithIds.put(R.id.news_layout, 15);
        sViewsWithIds.put(R.id.layout_ads, 16);
        sViewsWithIds.put(R.id.mediumrec, 17);
        sViewsWithIds.put(R.id.banner, 18);
        sViewsWithIds.put(R.id.weather, 19);
        sViewsWithIds.put(R.id.news, 20);
        sViewsWithIds.put(R.id.muli_click, 21);
        sViewsWithIds.put(R.id.youtube_player_frame, 22);
        sViewsWithIds.put(R.id.video_img, 23);
        sViewsWithIds.put(R.id.play_icon, 24);
        sViewsWithIds.put(R.id.txt_video_headline, 25);
        sViewsWithIds.put(R.id.txt_time, 26);
        sViewsWithIds.put(R.id.txt_news_type, 27);
        sViewsWithIds.put(R.id.img_single, 28);
        sViewsWithIds.put(R.id.txt_headline, 29);
        sViewsWithIds.put(R.id.img_multi, 30);
        sViewsWithIds.put(R.id.btn_save, 31);
        sViewsWithIds.put(R.id.save_txt, 32);
        sViewsWithIds.put(R.id.btn_comment, 33);
        sViewsWithIds.put(R.id.btn_share, 34);
    }

}
