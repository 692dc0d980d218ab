/*
 * Shows a list of clippings in a RecyclerView and picks one of four row layouts per position from
 * the state of each item. getItemViewType maps a null entry to a shimmer loading row, the marker
 * URLs "INTERNET" and "DATAERROR" to retry rows, and anything else to an image row.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands off to that holder's
 * own onBind. Image rows load the clip URL with Glide and report taps as "open", while both retry
 * rows report taps as "RE_TRY", all through the one shared listener. The list is held by reference
 * and is replaced as a whole through setEpaperClips.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.epapermodel.EpaperClip;

import java.util.List;

public class ClipListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, so each one
     * must stay distinct.
     */
    private static final int INTERNET_Type=1;
    private static final int ERROR_Type=2;
    private static final int image_Type = 3;
    private static final int load_more_Type = 4;
    private Context context;
    private List<EpaperClip> epaperClips;
    private OnItemClickListener onItemClickListener;


    /**
     * Stores the list by reference without copying it; the count, type and bind calls all read it
     * directly.
     */
    public ClipListAdapter(Context context,List<EpaperClip> epaperClips, final OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.epaperClips = epaperClips;
    }

    /**
     * Swaps in the new list and redraws every row, because notifyDataSetChanged gives no per-item
     * diff.
     */
    public void setEpaperClips(List<EpaperClip> epaperClips) {
        this.epaperClips=epaperClips;
        notifyDataSetChanged();
    }

    /**
     * msg names the action: "open" comes from an image row, and "RE_TRY" comes from an internet or
     * error row.
     */
    public interface OnItemClickListener {
        void onItemClick(EpaperClip epaperClip, String msg);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code picks a layout and a holder; anything not matched here, which means
        // image_Type, falls through to the clip image row.
        if (viewType == INTERNET_Type) {
            View vieww = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(vieww);
        } else if (viewType==ERROR_Type){
            View vieww = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(vieww);
        } else if (viewType == load_more_Type) {
            View vieww = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images, parent, false);
            return new LoadMoreHolder(vieww);
        }
        // Inflated with the adapter's stored context rather than the parent's context used in the
        // other branches.
        View view = LayoutInflater.from(context).inflate(R.layout.clip_item_image, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Hands off to the holder's own onBind; each of the four holder classes overrides it to
        // fill its row.
        holder.onBind(position);
    }



    @Override
    public int getItemCount() {
        return epaperClips.size();
    }


    class SingleViewHolder extends BaseViewHolder {
        private ImageView itemimage;
        private RequestOptions requestOptions;


        SingleViewHolder(View itemView) {
            super(itemView);
            itemimage = itemView.findViewById(R.id.subed_image);
            // The same placeholder shows while loading and on a failed load, so a bad URL still
            // leaves an image in the row.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
        }

        public void onBind(int position) {
            final EpaperClip epaperClip = epaperClips.get(position);


            // Glide cancels any earlier request on the same ImageView, so a recycled row does not
            // end up showing the previous clip's image.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(epaperClip.getClippingImageUrl()).into(itemimage);


            // The listener is set again on every bind so that the captured epaperClip matches the
            // current position after the row is recycled.
            itemimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(epaperClip, "open");
                }
            });
        }



        @Override
        protected void clear() {


        }
    }
    class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View itemView) {
            super(itemView);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
        }

        public void onBind(int position) {
            // Starts the shimmer each time the loading row is bound; the entry at this position is
            // null, so no item data is read.
            mShimmerViewContainer.startShimmer();
        }

        @Override
        protected void clear() {

        }
    }

    /**
     * the viewholder of the empty layout
     */
    class EmptyHolder extends BaseViewHolder {
        private TextView notryagain;

        EmptyHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);
        }

        public void onBind(int position) {
            // The entry here carries the "DATAERROR" URL and is passed back with the retry action.
            final EpaperClip epaperClip = epaperClips.get(position);


            notryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(epaperClip, "RE_TRY");
                }
            });
        }

        @Override
        protected void clear() {

        }
    }


    /**
     * the viewholder of the internet layout
     */
    class InternetHolder extends BaseViewHolder {
        private TextView notryagain;

        InternetHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);
        }

        public void onBind(int position) {
            // The entry here carries the "INTERNET" URL and is passed back with the retry action.
            final EpaperClip epaperClip = epaperClips.get(position);


            notryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(epaperClip, "RE_TRY");
                }
            });
        }

        @Override
        protected void clear() {

        }
    }
    @Override
    public int getItemViewType(int position) {
        // The null test must come first because the later branches call getClippingImageUrl on the
        // item. For example, the list [clip, null] gives image_Type for position 0 and
        // load_more_Type for position 1.
        if (epaperClips.get(position) == null) {
            return load_more_Type;
        } else if (epaperClips.get(position).getClippingImageUrl().equals("INTERNET")) {
            return INTERNET_Type;
        } else if (epaperClips.get(position).getClippingImageUrl().equals("DATAERROR")) {
            return ERROR_Type;
        } else {
            return image_Type;
        }
    }
}
