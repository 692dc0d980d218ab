/*
 * Holds the views of one video row and wires them to a bound TvVideomodel. The constructor looks
 * up each view once. onBind sets the headline, loads the cover through the given Glide
 * RequestManager, and installs click handlers that pass the item, its position and one of "open",
 * "save", "comment" or "share" to the adapter's listener. The save button also flips the model's
 * saved flag and repaints its own icon and color, so the row shows the new state without a rebind.
 */
package com.mivedex.ui.activity.tvvideo;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.mivedex.R;
import com.mivedex.model.Tvmodel.TvVideomodel;

public class PlayerViewHolder extends RecyclerView.ViewHolder {

    private final View parent;
    private final ExpandableTextView title;

    public LinearLayout thumimage;
    public AspectRatioFrameLayout mediaContainer;
    public ImageView mediaCoverImage, volumeControl;
    public ProgressBar progressBar;
    public RequestManager requestManager;
    private final LinearLayout btnsave;
    private final LinearLayout btncomment;
    private final LinearLayout btnshare;
    private final TextView savetxt;

    public PlayerViewHolder(View itemView) {
        super(itemView);
        parent = itemView;
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        title =itemView.findViewById(R.id.tvTitle);
        thumimage =itemView.findViewById(R.id.ivInfo2);
        progressBar = itemView.findViewById(R.id.progressBar);
        volumeControl =itemView.findViewById(R.id.ivVolumeControl);
        btnsave = itemView.findViewById(R.id.btn_save);
        btncomment = itemView.findViewById(R.id.btn_comment);
        TextView commenttxt = itemView.findViewById(R.id.btn_c);
        TextView sharetxt = itemView.findViewById(R.id.btn_s);
        btnshare = itemView.findViewById(R.id.btn_share);
        savetxt = itemView.findViewById(R.id.save_txt);
        // setCompoundDrawableTintList exists only from API 23, so older devices skip both the icon
        // swap and the tint for the comment and share labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            commenttxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat,0,0,0);
            commenttxt.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            sharetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share,0,0,0);
            sharetxt.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        }
    }

    void onBind(TvVideomodel mediaObject, RequestManager requestManager, MediaRecyclerAdapter.OnItemClickListener onItemClickListener, int position, TvVideoActivity cntx) {
        this.requestManager = requestManager;
        // Stores the holder as the item view's tag, so code that has only the view can get this
        // holder back with getTag.
        parent.setTag(this);
        title.setText(mediaObject.getMediaHeadline());
        this.requestManager
                .load(mediaObject.getThumbnailUrl())
                .into(mediaCoverImage);
        // Listeners are set again on every bind because holders are recycled. Each lambda captures
        // this bind's mediaObject and position, so a click reports the item now shown.
        mediaContainer.setOnClickListener(v -> {
            thumimage.setVisibility(View.GONE);
            onItemClickListener.onItemClick(mediaObject,position,"open");
        });
        // The listener is called first and sees the flag before the toggle. Tapping an unsaved
        // item passes it with isSaved false; the flag then becomes true and the icon turns to
        // liked with the accent color.
        btnsave.setOnClickListener(v -> {
            onItemClickListener.onItemClick(mediaObject,position,"save");
            mediaObject.setSaved(!mediaObject.isSaved());
            if (mediaObject.isSaved()) {
                savetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked,0,0,0);
            } else {
                savetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wlike,0,0,0);
            }
            savetxt.setTextColor(mediaObject.isSaved()?cntx.getResources().getColor(R.color.colorAccent): cntx.getResources().getColor(R.color.statusBarColor));
        });
        btncomment.setOnClickListener(v -> {
            onItemClickListener.onItemClick(mediaObject,position,"comment");
        });
        btnshare.setOnClickListener(v -> {
            onItemClickListener.onItemClick(mediaObject,position,"share");
        });
        // Sets the save icon and color from the stored flag on each bind, since a recycled holder
        // may still show the previous item's state.
        savetxt.setTextColor(mediaObject.isSaved()?cntx.getResources().getColor(R.color.colorAccent): cntx.getResources().getColor(R.color.statusBarColor));
        if (mediaObject.isSaved()) {
            savetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.liked,0,0,0);
        } else {
            savetxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wlike,0,0,0);
        }
    }

}
