/*
 * Shows a list of TV videos in a RecyclerView, where each list entry picks its row layout. A null
 * entry becomes a shimmer row for loading more, entries with channel name EMPTY, INTERNET or
 * MIVEDEX become placeholder rows, and every other entry becomes a video card. getItemViewType
 * picks the type code, onCreateViewHolder inflates the matching holder, and each holder reads its
 * entry from the shared list by position. Taps are passed to the OnItemClickListener as an action
 * string plus the entry and its position. Each video card's date text comes from printDifference.
 */
package com.mivedex.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.Tvmodel.TvVideomodel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the TV video list. Rows are chosen by content: a null entry shows the load-more
 * shimmer, and entries whose channel name is "EMPTY", "INTERNET" or "MIVEDEX" show placeholder
 * rows instead of a video.
 */
public class TvNewsListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    /**
     * Holds the exact list reference the caller passed in, so changes the caller makes to that
     * list show up here only after a notify call.
     */
    private List<TvVideomodel> tvVideomodelList;
    /**
     * Scratch result for printDifference. It is reset to an empty string at the start of every
     * call, so nothing carries over between rows.
     */
    private String time;
    /**
     * Created once in the constructor, so cldr.getTime() always returns the moment the adapter was
     * built, not the moment a row is bound. Its time zone also decides whether printDifference
     * adds the IST suffix.
     */
    public Calendar cldr;


    public TvNewsListAdapter(Context context, List<TvVideomodel> tvVideomodelList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.tvVideomodelList = tvVideomodelList;
        this.onItemClickListener = onItemClickListener;
        cldr = Calendar.getInstance();
    }

    /**
     * Replaces the whole list and redraws every row; no item-level diff is computed.
     */
    public void setpostitem(List<TvVideomodel> tvVideomodelList) {
        this.tvVideomodelList = tvVideomodelList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Turns the codes from getItemViewType into layouts. video_Type has no branch of its own
        // and falls through to the final else.
        if (viewType == load_more_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_more_tv, parent, false);
            return new LoadMoreHolder(view);
        } else if (viewType == empty_type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == internet_type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(view);
        } else if (viewType == mivedex_type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mivedex, parent, false);
            return new Jagbanitype(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tv_video, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is delegated to each holder's own onBind, which looks its entry up in
        // tvVideomodelList by this position.
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The null check must come first so that getChannelname is never called on a null
        // load-more entry. A non-null entry with a null channel name would throw here.
        if (tvVideomodelList.get(position) == null) {
            return load_more_Type;
        } else if (tvVideomodelList.get(position).getChannelname().equals("EMPTY")) {
            return empty_type;
        } else if (tvVideomodelList.get(position).getChannelname().equals("INTERNET")) {
            return internet_type;
        } else if (tvVideomodelList.get(position).getChannelname().equals("MIVEDEX")) {
            return mivedex_type;
        } else {
            return video_Type;
        }
    }

    @Override
    public int getItemCount() {
        return tvVideomodelList.size();
    }


    /**
     * Full video card. It is an inner class so it can read the adapter's list, context, listener
     * and clock.
     */
    class VideoViewHolder extends BaseViewHolder {
        private final ImageView itemimage;
        private final TextView titletxt;
        private final TextView txtdate;
        private final TextView txttime;
        private final TextView txttime1;
        private final TextView txtdes;
        private final LinearLayout btnshare, tvitem;
        private final RequestOptions requestOptions;


        VideoViewHolder(View view) {
            super(view);
            btnshare = view.findViewById(R.id.btn_share);
            TextView edtshare = view.findViewById(R.id.edtshare);
            tvitem = view.findViewById(R.id.tv_item);
            txtdes = view.findViewById(R.id.txt_des);
            titletxt = view.findViewById(R.id.txt_headline);
            itemimage = view.findViewById(R.id.item_image);
            txttime = view.findViewById(R.id.txt_time);
            txtdate = view.findViewById(R.id.txt_date);
            txttime1 = view.findViewById(R.id.txt_time_1);
            // One placeholder image serves both while loading and when the thumbnail fails to
            // load.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            // The share label is only given its icon here and is not kept as a field.
            edtshare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0);
        }

        @Override
        protected void clear() {

        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(int position) {
            final TvVideomodel plistModels = tvVideomodelList.get(position);
            titletxt.setText(plistModels.mediaHeadline);
            txtdes.setText(plistModels.mediaHeadline);
            // Glide is bound to the adapter's context, not to the view, so its request lifecycle
            // follows that context.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(plistModels.thumbnailUrl).into(itemimage);
            // The duration arrives as text, and a non-numeric value throws NumberFormatException
            // while binding.
            long millis = Long.parseLong(plistModels.durationInMilliseconds);
            // Whole minutes, then leftover seconds. For 125000 ms that is 2 minutes and 125 - 120
            // = 5 seconds, giving "02:05". Durations of 100 minutes or more print with three
            // minute digits.
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                    TimeUnit.MILLISECONDS.toSeconds(millis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
            txttime.setText(hms);
            txttime1.setText(hms);
            // Both lambdas capture the entry and the position from this bind, so a click reports
            // the row as it was when last bound.
            tvitem.setOnClickListener(v -> onItemClickListener.onItemClick(plistModels, "OPEN", position));
            btnshare.setOnClickListener(v -> onItemClickListener.onItemClick(plistModels, "SHARE", position));
            txtdate.setText(printDifference(cldr.getTime(), plistModels.lstModDate));

        }
    }

    /**
     * Codes returned by getItemViewType; each one must match a branch in onCreateViewHolder.
     */
    private static final int video_Type = 1;
    private static final int load_more_Type = 2;
    private static final int empty_type = 3;
    private static final int internet_type = 4;
    private static final int mivedex_type = 5;

    static class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View view) {
            super(view);
            mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);

        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            // Starts the shimmer each time the row is bound; clear() does not stop it.
            mShimmerViewContainer.startShimmer();
        }
    }

    class EmptyHolder extends BaseViewHolder {
        private final TextView notryagain;

        EmptyHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);

        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            TvVideomodel plistModels = tvVideomodelList.get(position);
            // Retry row: a tap reports the placeholder entry with action RE_TRY so the listener
            // can reload.
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(plistModels, "RE_TRY", position));
        }
    }

    class InternetHolder extends BaseViewHolder {
        private final TextView notryagain;

        InternetHolder(View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);

        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {
            TvVideomodel plistModels = tvVideomodelList.get(position);
            // Uses the same retry contract as EmptyHolder, but is picked for entries whose channel
            // name is INTERNET.
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(plistModels, "RE_TRY", position));
        }
    }

    /**
     * Static row that only shows its inflated layout; it binds no data and sets no listeners.
     */
    static class Jagbanitype extends BaseViewHolder {

        Jagbanitype(View view) {
            super(view);

        }

        @Override
        protected void clear() {

        }

        @Override
        public void onBind(int position) {

        }
    }

    /**
     * Called with the action strings OPEN, SHARE or RE_TRY, the entry and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(TvVideomodel tvVideomodel, String action_type, int position);
    }


    /**
     * Formats how far oerforder lies from currentDate. Text that fails to parse leaves d2 null,
     * and the method then returns an empty string.
     */
    @SuppressLint({"SimpleDateFormat", "LogNotTimber"})
    public String printDifference(Date currentDate, String oerforder) {

        //date input format
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date d2 = null;
        time = "";
        try {
            // The text must match month/day/year with a 12-hour clock and an AM/PM marker, read
            // with English names; any other shape is caught, and d2 stays null.
            d2 = sdf.parse(oerforder);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d2 != null) {
            //	Get msec from each, and subtract.
            long diff = d2.getTime() - currentDate.getTime();
            long diffSeconds = diff / 1000;
            // Minutes and hours are taken modulo 60 and 24, so only the largest non-zero unit is
            // shown. For example, 3 days 5 hours ago gives diffDays = -3 and the text "-3 day
            // ago".
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            if (diffDays != 0) {
                if (-diffDays <= 29) {
                    time = diffDays + " day ago";
                } else {
                    // Past 29 days the value is shown in 30-day months, for example -45 days gives
                    // 45 / 30 = 1 and "1 month ago". A future date has a positive diffDays, which
                    // always passes the 29-day check and stays in days.
                    int dayss = (int) (-diffDays / 30);
                    time = dayss + " month ago";
                }
            } else if (diffHours != 0) {
                time = diffHours + " hr ago";
            } else if (diffMinutes != 0) {
                time = diffMinutes + " min ago";
            } else if (diffSeconds != 0) {
                time = diffSeconds + " sec ago";
            } else {
                time = "0 sec";
            }
            try {
                // Strips the minus sign, so "-3 day ago" becomes "3 day ago".
                time = time.replace("-", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On a device whose zone ID is neither Asia/Kolkata nor Asia/Calcutta (compared in lower
        // case), " (IST)" is appended and "ago" is removed. So "3 day ago" becomes "3 day  (IST)",
        // with two spaces left where the word was.
        if (d2 != null && !cldr.getTimeZone().getID().toLowerCase().equals("asia/kolkata") && !cldr.getTimeZone().getID().toLowerCase().equals("asia/calcutta")) {
            time = time.concat(" (IST)");
            time = time.replace("ago", "");
        }

        return time;
    }
}
