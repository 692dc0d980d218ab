/*
 * Feeds a RecyclerView from a list of SubeditionlistModel in which each entry also decides its own
 * row type: a null entry shows a shimmering loading row, a title of "INTERNET" or "EMPTY" shows a
 * retry row, and anything else shows a card with thumbnail, title and formatted date. The
 * interactive rows report clicks to one OnItemClickListener with an action string: "read" or
 * "open" for cards and "RE_TRY" for both retry rows. setphoto swaps the whole list and redraws all
 * rows; the list must stay non-null, since getItemCount and every bind read it directly.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.epapermodel.SubeditionlistModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SubEditionListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; only
     * their being distinct matters.
     */
    private static final int INTERNET_Type = 1;
    private static final int ERROR_Type = 2;
    private static final int image_Type = 3;
    private static final int load_more_Type = 4;
    private final SubEditionListAdapter.OnItemClickListener onItemClickListener;
    private List<SubeditionlistModel> subeditionlistModelList;
    private final Context context;

    public SubEditionListAdapter(Context context, List<SubeditionlistModel> subeditionlistModels, SubEditionListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.subeditionlistModelList = subeditionlistModels;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setphoto(List<SubeditionlistModel> episodeList) {
        this.subeditionlistModelList = episodeList;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Anything not matched by the three placeholder types, image_Type included, falls through
        // to the card layout.
        if (viewType == INTERNET_Type) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(view);
        }
        else if (viewType == ERROR_Type) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == load_more_Type) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_images, parent, false);
            return new LoadMoreHolder(view);
        } else {

            View view = LayoutInflater.from(context).inflate(R.layout.subedition_item_image, parent, false);
            return new SubEditionListAdapter.SingleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBind(position);

    }


    @Override
    public int getItemCount() {
        return subeditionlistModelList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The null check must come first: each non-null entry has its title compared with equals,
        // so that title must not be null.
        if (subeditionlistModelList.get(position)==null) {
            return load_more_Type;
        }
       else if ((subeditionlistModelList.get(position).getTitle()).equals("INTERNET")) {
            return INTERNET_Type;
        }
       else if ((subeditionlistModelList.get(position).getTitle()).equals("EMPTY")) {
            return ERROR_Type;
        } else {
            return image_Type;
        }
    }


    public interface OnItemClickListener {

        void onItemClick(SubeditionlistModel model, String type);

    }


    class SingleViewHolder extends BaseViewHolder {
        private final ImageView itemimage;
        private final TextView txtheadline, txttime,btnread;
        private final RequestOptions requestOptions;

        SingleViewHolder(View itemView) {
            super(itemView);

            itemimage = (ImageView) itemView.findViewById(R.id.subed_image);
            txtheadline = (TextView) itemView.findViewById(R.id.title_txt);
            txttime = (TextView) itemView.findViewById(R.id.txt_time);
            btnread = (TextView) itemView.findViewById(R.id.btn_read);

            // The same drawable shows while the thumbnail loads and when loading fails.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.epaper_placeholder);
            requestOptions.error(R.drawable.epaper_placeholder);


        }


        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            // Listeners are set again on every bind, so a recycled row reports the item it now
            // shows rather than the one it held before.
            final SubeditionlistModel screens = subeditionlistModelList.get(position);
            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(screens.getThumbnailUrl()).into(itemimage);

            txtheadline.setText(screens.getTitle());
            txttime.setText(printDifferences(screens.getDate()));
            btnread.setOnClickListener(v -> onItemClickListener.onItemClick(screens, "read"));
            itemimage.setOnClickListener(v -> onItemClickListener.onItemClick(screens, "open"));
        }

    }
    class InternetHolder extends BaseViewHolder {
        private final TextView notryagain;

        InternetHolder(View itemView) {
            super(itemView);

            notryagain = (TextView) itemView.findViewById(R.id.no_try_again);
        }


        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            final SubeditionlistModel screens = subeditionlistModelList.get(position);

            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(screens, "RE_TRY"));
        }

    }

    class EmptyHolder extends BaseViewHolder {
        private final TextView notryagain;

        EmptyHolder(View itemView) {
            super(itemView);

            notryagain = (TextView) itemView.findViewById(R.id.no_try_again);
        }


        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            // Same handling as the no-internet row: both retry rows send "RE_TRY" with their own
            // entry.
            final SubeditionlistModel screens = subeditionlistModelList.get(position);

            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(screens, "RE_TRY"));
        }

    }

    /**
     * Turns a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss into a label made of an abbreviated
     * month, a two-digit day and a four-digit year, followed by " (IST)"; the time of day is
     * dropped. Both formatters use the device's default locale and time zone, so month names
     * follow the locale and the date is not shifted between zones; the suffix is fixed text.
     */
    public String printDifferences(String start) {
        String dateFormat="yyyy-MM-dd'T'HH:mm:ss";
        String dateinputFormat="MMM dd, yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        SimpleDateFormat formatter = new SimpleDateFormat(dateinputFormat);
        Date datevalue;
        String date = start;
        Date convertedDate = null;
        try {
            // An empty string skips parsing and leaves convertedDate null.
            if (!date.equals("")) {
                convertedDate = simpleDateFormat.parse(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        datevalue =  convertedDate;
        // Empty or unparsable dates give an empty label
        if (datevalue == null) {
            return "";
        }
        String output = formatter.format(datevalue);
        if (!output.equals("")) {
            output = output.concat(" (IST)");
        }

        return output;


    }

    /**
     * Static because it needs no adapter state; binding starts the shimmer animation whatever the
     * position.
     */
    static class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View itemView) {
            super(itemView);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);
        }

        @Override
        protected void clear() {

        }

        public void onBind(int position) {
            mShimmerViewContainer.startShimmer();
        }
    }


}
