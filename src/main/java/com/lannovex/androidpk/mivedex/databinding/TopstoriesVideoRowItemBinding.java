/*
 * Gives typed access to twelve views of a row layout: the root LinearLayout plus eleven children
 * found by id. The static factories inflate or check a view tree and pass it to the constructor,
 * which casts each looked-up view into its field once and marks the binding dirty. Nothing is
 * bound to variables, so the dirty-flag methods only track whether a rebind is pending, and the
 * rebind itself just resets them.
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

public class TopstoriesVideoRowItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 go to the children by id; slot 0 is the root, which is why mapBindings gets
     * 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.muli_click, 1);
        sViewsWithIds.put(R.id.youtube_player_frame, 2);
        sViewsWithIds.put(R.id.video_img, 3);
        sViewsWithIds.put(R.id.play_icon, 4);
        sViewsWithIds.put(R.id.txt_video_headline, 5);
        sViewsWithIds.put(R.id.txt_time, 6);
        sViewsWithIds.put(R.id.txt_news_type, 7);
        // For example, btn_save maps to 8, so its view is read back as bindings[8] and cast to
        // LinearLayout for btnSave.
        sViewsWithIds.put(R.id.btn_save, 8);
        sViewsWithIds.put(R.id.save_txt, 9);
        sViewsWithIds.put(R.id.btn_comment, 10);
        sViewsWithIds.put(R.id.btn_share, 11);
    }
    // views
    @NonNull
    public final LinearLayout btnComment;
    @NonNull
    public final LinearLayout btnSave;
    @NonNull
    public final LinearLayout btnShare;
    @NonNull
    public final RelativeLayout muliClick;
    @NonNull
    public final LinearLayout news;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final MyTextView saveTxt;
    @NonNull
    public final TextView txtNewsType;
    @NonNull
    public final MyTextView txtTime;
    @NonNull
    public final MyTextView txtVideoHeadline;
    @NonNull
    public final ImageView videoImg;
    @NonNull
    public final RelativeLayout youtubePlayerFrame;

    /**
     * Begins as all ones so a fresh binding has pending work; invalidateAll sets 1 and
     * executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Swapping the flags under the lock keeps a concurrent invalidateAll from being lost: it
        // lands either before the read or after the reset.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, -1 or 1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change callback returns false and schedules no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    public TopstoriesVideoRowItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // One tree walk fills the array; each cast below must match the view's actual type in the
        // layout or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnComment = (android.widget.LinearLayout) bindings[10];
        this.btnSave = (android.widget.LinearLayout) bindings[8];
        this.btnShare = (android.widget.LinearLayout) bindings[11];
        this.muliClick = (android.widget.RelativeLayout) bindings[1];
        this.news = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout marker tag here, so calling bind on this view again throws.
        this.news.setTag(null);
        this.playIcon = (android.widget.ImageView) bindings[4];
        this.saveTxt = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[9];
        this.txtNewsType = (android.widget.TextView) bindings[7];
        this.txtTime = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[6];
        this.txtVideoHeadline = (com.lannovex.androidpk.mivedex.Utils.MyTextView) bindings[5];
        this.videoImg = (android.widget.ImageView) bindings[3];
        this.youtubePlayerFrame = (android.widget.RelativeLayout) bindings[2];

        setRootTag(root);

        // Leaves the flags at 1 and requests the first rebind pass.
        invalidateAll();
    }

    @NonNull
    public static TopstoriesVideoRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TopstoriesVideoRowItemBinding)DataBindingUtil.inflate(inflater, R.layout.topstories_video_row_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TopstoriesVideoRowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoRowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is passed, so the tree is detached and its root layout params are not applied
        // before bind checks the tag.
        return bind(inflater.inflate(R.layout.topstories_video_row_item, null, false), bindingComponent);
    }
    @NonNull
    public static TopstoriesVideoRowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TopstoriesVideoRowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals on the literal and raises a RuntimeException with
        // that tag in the message.
        if (!"layout/topstories_video_row_item_0".equals(view.getTag())) {
          throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopstoriesVideoRowItemBinding(bindingComponent, view);
    }

}
