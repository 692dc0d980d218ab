/*
 * Gives typed access to the views of the activity_notification_view_fire layout. This layout has
 * no author block, so there are 38 slots instead of 43. Every inflate overload funnels into bind
 * or DataBindingUtil, and both reach the constructor. There, mapBindings fills an array whose
 * slots come from sViewsWithIds or from tags, and each slot is cast into a final field. A
 * synchronized dirty-flag word tracks pending rebinds, and executeBindings only clears it.
 */
package com.lannovex.androidpk.mivedex.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyTextView;

public class ActivityNotificationViewFireBinding extends ViewDataBinding {
    /**
     * Null, so no included binding layouts are resolved during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to array slot. Because no author views sit between them, fromaroundweb takes
     * slot 27 here and is read back as bindings[27]. Slots 0 to 2 have no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout adsLoader;
    @NonNull
    public final LinearLayout bottomLinear;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnSave;
    @NonNull
    public final RecyclerView colomRecycler;
    @NonNull
    public final FrameLayout columbiarecomend;
    @NonNull
    public final RelativeLayout dfp1;
    @NonNull
    public final RelativeLayout dfp2;
    /**
     * Pending-rebind marker shared by invalidateAll, hasPendingBindings and executeBindings,
     * always touched under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView facebookShare;
    @NonNull
    public final MyTextView fromaroundweb;
    @NonNull
    public final RecyclerView imgMulti;
    @NonNull
    public final ImageView imgNews;
    @NonNull
    public final ImageView instaShare;
    @NonNull
    public final MyTextView listEmpty;
    @NonNull
    public final ProgressBar loadPlayer;
    @NonNull
    public final LinearLayout loaderProgress;
    /**
     * The view in slot 0, whose tag is cleared before setRootTag records the binding on the root.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout newsComment;
    @NonNull
    public final LinearLayout newsShare;
    @NonNull
    public final LinearLayout pageBack;
    @NonNull
    public final LinearLayout pageNext;
    @NonNull
    public final LinearLayout play;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final SimpleExoPlayerView playerView;
    @NonNull
    public final AdView publisheradview1;
    @NonNull
    public final LinearLayout publisheradviews;
    @NonNull
    public final AdView pulisher2;
    @NonNull
    public final AdView pulisher3;
    @NonNull
    public final NestedScrollView scroll;
    @NonNull
    public final LinearLayout textSize;
    @NonNull
    public final MyTextView textTitle;
    @NonNull
    public final ImageView twitterShare;
    @NonNull
    public final MyTextView txtNewsDate;
    @NonNull
    public final MyTextView txtNewsHeadline;
    @NonNull
    public final RelativeLayout video;
    @NonNull
    public final WebView webview;
    @NonNull
    public final ImageView whatsappShare;
    @NonNull
    public final FrameLayout youtubesupportfragment;

    static {
        sIncludes = null;
        // The highest slot put here is news_share at 37, so mapBindings is asked for 38 slots.
        // Adding a view at 38 or beyond needs that count changed too, or the matching bindings[]
        // read would fall outside the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.text_title, 4);
        sViewsWithIds.put(R.id.btn_save, 5);
        sViewsWithIds.put(R.id.scroll, 6);
        sViewsWithIds.put(R.id.txt_news_headline, 7);
        sViewsWithIds.put(R.id.txt_news_date, 8);
        sViewsWithIds.put(R.id.img_multi, 9);
        sViewsWithIds.put(R.id.img_news, 10);
        sViewsWithIds.put(R.id.play, 11);
        sViewsWithIds.put(R.id.player_view, 12);
        sViewsWithIds.put(R.id.load_player, 13);
        sViewsWithIds.put(R.id.youtubesupportfragment, 14);
        sViewsWithIds.put(R.id.video, 15);
        sViewsWithIds.put(R.id.play_icon, 16);
        sViewsWithIds.put(R.id.facebook_share, 17);
        sViewsWithIds.put(R.id.twitter_share, 18);
        sViewsWithIds.put(R.id.insta_share, 19);
        sViewsWithIds.put(R.id.whatsapp_share, 20);
        sViewsWithIds.put(R.id.list_empty, 21);
        sViewsWithIds.put(R.id.dfp1, 22);
        sViewsWithIds.put(R.id.webview, 23);
        sViewsWithIds.put(R.id.pulisher2, 24);
        sViewsWithIds.put(R.id.pulisher3, 25);
        sViewsWithIds.put(R.id.publisheradview1, 26);
        sViewsWithIds.put(R.id.fromaroundweb, 27);
        sViewsWithIds.put(R.id.columbiarecomend, 28);
        sViewsWithIds.put(R.id.colom_recycler, 29);
        sViewsWithIds.put(R.id.dfp2, 30);
        sViewsWithIds.put(R.id.publisheradviews, 31);
        sViewsWithIds.put(R.id.bottom_linear, 32);
        sViewsWithIds.put(R.id.text_size, 33);
        sViewsWithIds.put(R.id.page_back, 34);
        sViewsWithIds.put(R.id.page_next, 35);
        sViewsWithIds.put(R.id.news_comment, 36);
        sViewsWithIds.put(R.id.news_share, 37);
    }

    /**
     * Falls back to DataBindingUtil's default component, null unless one was registered.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout is inflated detached (null parent, attachToRoot false), so its root layout_
     * attributes are dropped. bind then validates the root tag.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_notification_view_fire, null, false), bindingComponent);
    }

    /**
     * Forwards to the four-argument overload with the default component.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate and create the binding. The cast depends on
     * R.layout.activity_notification_view_fire mapping to this class.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNotificationViewFireBinding) DataBindingUtil.inflate(inflater, R.layout.activity_notification_view_fire, root, attachToRoot, bindingComponent);
    }

    /**
     * Same tag check as the two-argument form, using the default component.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag must equal "layout/activity_notification_view_fire_0". A root from
     * activity_notification_view carries a different tag and is rejected with RuntimeException
     * quoting that tag.
     */
    @NonNull
    public static ActivityNotificationViewFireBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_notification_view_fire_0".equals(view.getTag())) {
            return new ActivityNotificationViewFireBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Zero local field observers are declared to super, in line with onFieldChange never reporting
     * a change.
     */
    public ActivityNotificationViewFireBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fills 38 slots in one traversal. A cast below that disagrees with the view class in the
        // layout throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        this.adsLoader = (LinearLayout) bindings[2];
        // The three slots located by tag (0, 1, 2) have those tags reset to null once mapped.
        this.adsLoader.setTag(null);
        this.bottomLinear = (LinearLayout) bindings[32];
        this.btnBack = (ImageView) bindings[3];
        this.btnSave = (ImageView) bindings[5];
        this.colomRecycler = (RecyclerView) bindings[29];
        this.columbiarecomend = (FrameLayout) bindings[28];
        this.dfp1 = (RelativeLayout) bindings[22];
        this.dfp2 = (RelativeLayout) bindings[30];
        this.facebookShare = (ImageView) bindings[17];
        this.fromaroundweb = (MyTextView) bindings[27];
        this.imgMulti = (RecyclerView) bindings[9];
        this.imgNews = (ImageView) bindings[10];
        this.instaShare = (ImageView) bindings[19];
        this.listEmpty = (MyTextView) bindings[21];
        this.loadPlayer = (ProgressBar) bindings[13];
        this.loaderProgress = (LinearLayout) bindings[1];
        this.loaderProgress.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsComment = (LinearLayout) bindings[36];
        this.newsShare = (LinearLayout) bindings[37];
        this.pageBack = (LinearLayout) bindings[34];
        this.pageNext = (LinearLayout) bindings[35];
        this.play = (LinearLayout) bindings[11];
        this.playIcon = (ImageView) bindings[16];
        this.playerView = (SimpleExoPlayerView) bindings[12];
        this.publisheradview1 = (AdView) bindings[26];
        this.publisheradviews = (LinearLayout) bindings[31];
        this.pulisher2 = (AdView) bindings[24];
        this.pulisher3 = (AdView) bindings[25];
        this.scroll = (NestedScrollView) bindings[6];
        this.textSize = (LinearLayout) bindings[33];
        this.textTitle = (MyTextView) bindings[4];
        this.twitterShare = (ImageView) bindings[18];
        this.txtNewsDate = (MyTextView) bindings[8];
        this.txtNewsHeadline = (MyTextView) bindings[7];
        this.video = (RelativeLayout) bindings[15];
        this.webview = (WebView) bindings[23];
        this.whatsappShare = (ImageView) bindings[20];
        this.youtubesupportfragment = (FrameLayout) bindings[14];
        // Records this binding on the root so a later lookup on that root returns this instance.
        setRootTag(root);
        // Moves the flags from -1 to 1 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Sets the flag inside the lock, then requests the rebind after leaving it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True for any nonzero flag word; false only after executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Every variable id is accepted and true returned, since the binding has no variable field to
     * hold a value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No observable field was registered, so this always answers false and never triggers a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroes the flags under the lock and updates no views, so after a rebind hasPendingBindings
     * reports false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
