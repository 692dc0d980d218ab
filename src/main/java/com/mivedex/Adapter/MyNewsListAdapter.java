/*
 * Lists news items in a RecyclerView, choosing per position between an empty row for null entries,
 * a video row, a single-image row and a row with a horizontal strip of several images.
 * getItemViewType decides the row type from the item's videoObj and its comma-separated gallery
 * string. Each time it runs, it also queries the local ActiveAndroid table to refresh the item's
 * saved flag. onBindViewHolder calls getItemViewType again to choose the cast, so a holder's type
 * must match what onCreateViewHolder built for the same code. The single and multi rows show a
 * relative age string produced by printDifference, which compares the item's creation date with
 * the adapter's calendar time.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.MyNewss;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Taps are reported as (item, action, position), with "open" for the row click; the multi row also
 * passes the listener into its nested image adapter.
 */
public class MyNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private final int single_Type = 1;
    private final int multi_Type = 2;
    private final int video_Type = 3;
    private final int empty_Type = 4;
    private final Context context;
    private final OnItemClickListener onItemClickListener;
    /**
     * Glide request manager used only to build the nested image adapter in MultiViewHolder.
     */
    private final RequestManager with;
    /**
     * Calendar.getInstance captures the time at construction, and getTime does not advance
     * afterwards, so every age string is measured from when this adapter was created.
     */
    public Calendar calendar;
    private List<MyNewss> allNewsList;
    /**
     * Scratch result shared across printDifference calls, reset at the start of each call.
     */
    private String time;

    public MyNewsListAdapter(RequestManager with, Context context, List<MyNewss> allNewsList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.with = with;
        this.allNewsList = allNewsList;
        this.onItemClickListener = onItemClickListener;
        calendar = Calendar.getInstance();
    }

    public void setdata(List<MyNewss> allNewsList) {
        this.allNewsList = allNewsList;
        // you can improve this replacing next line with a more clever partial update
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown codes fall back to the single-image layout, as at the end of this method.
        if (viewType == single_Type) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            return new SingleViewHolder(view1);
        } else if (viewType == empty_Type) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_empty_my, parent, false);
            return new EmptyViewHolder(view1);
        } else if (viewType == multi_Type) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_multi_image, parent, false);
            return new MultiViewHolder(view1);
        } else if (viewType == video_Type) {
            View view1 = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            return new VideoViewHolder(view1);
        }
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new SingleViewHolder(view1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch asks for the view type again, which repeats the gallery split and the
        // saved-flag database query for every comparison made.
        if (getItemViewType(position) == single_Type) {
            ((SingleViewHolder) holder).bind(allNewsList.get(position), position);
        } else if (getItemViewType(position) == video_Type) {
            ((VideoViewHolder) holder).bind(allNewsList.get(position), position);
        } else if (getItemViewType(position) == empty_Type) {
            ((EmptyViewHolder) holder).bind();
        } else if (getItemViewType(position) == multi_Type) {
            ((MultiViewHolder) holder).bind(allNewsList.get(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Gallery entries are split on commas, for example "a.jpg,b.jpg" gives 2 entries and a
        // single row, while "a,b,c" gives 3 and a multi row.
        List<String> stringList = new ArrayList<>();

        if (allNewsList.get(position) != null) {
            if (allNewsList.get(position).getGallimgss() != null) {
                stringList = Arrays.asList(allNewsList.get(position).getGallimgss().split(","));
            }
        }
        if (allNewsList.get(position) != null) {
            // Side effect: refreshes the item's saved flag from the database whenever the view
            // type is requested.
            savetextcolor(position);
        }

        if (allNewsList.get(position) == null) {
            return empty_Type;
        } else if (allNewsList.get(position).videoObj.equals("youtube")) {
            return video_Type;
        } else if (allNewsList.get(position).videoObj.equals("dukrs")) {
            return video_Type;
        } else if (allNewsList.get(position).videoObj.equals("facebook")) {
            return video_Type;
        } else if (stringList.size() != 0) {
            if (stringList.size() < 3) {
                return single_Type;
            } else {
                return multi_Type;
            }
        } else {
            return single_Type;
        }
    }

    @Override
    public int getItemCount() {
        return allNewsList.size();
    }

    /**
     * Returns a short age string such as "3 day ago", or an empty string if pastdate cannot be
     * parsed in either supported format.
     */
    public String printDifference(Date currentDate, String pastdate, String zoneIid) {
        String dateStart = pastdate;
        // Tries the ISO-style pattern first and falls back to the 12-hour US-style pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.ENGLISH);
        //HH converts hour in 24 hours format (0-23)
        Date d1 = null;
        time = "";
        try {
            d1 = format.parse(dateStart);
        } catch (ParseException e) {
            e.printStackTrace();

            // Only a ParseException whose message starts with "Unparseable" triggers the second
            // format; other exceptions are logged and leave d1 null.
            if (e.getMessage().startsWith("Unparseable")) {
                try {
                    d1 = simpleDateFormat.parse(dateStart);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (d1 != null) {
            //in milliseconds
            long diff = d1.getTime() - currentDate.getTime();

            // Integer division truncates toward zero, so for 5 hours ago diffDays is 0 and
            // diffHours is -5 % 24 = -5.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffSeconds = diff / 1000 % 60;

            // The largest non-zero unit wins. For 45 days ago diffDays is -45, -(-45) = 45 exceeds
            // 29, and 45 / 30 gives "1 month ago".
            if (diffDays != 0) {
                if (-diffDays <= 29) {
                    time = diffDays + " day ago";
                } else {
                    time = (int) (-diffDays / 30) + " month ago";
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
                // Removes the minus sign left by negative units, for example "-3 day ago" becomes
                // "3 day ago".
                time = time.replace("-", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (d1 != null && !zoneIid.toLowerCase().equals("asia/kolkata") && !zoneIid.toLowerCase().equals("asia/calcutta")) {
            time = time.concat(" (IST)");
            time = time.replace("ago", "");
        }
        return time;
    }

    /**
     * Marks the item as saved when at least one stored row has the same news_id; it runs a query
     * on each call.
     */
    public void savetextcolor(int position) {
        List<MyNewss> newsList = new Select().from(MyNewss.class).where("news_id = ?", allNewsList.get(position).newsId).execute();
        allNewsList.get(position).setSaved(newsList.size() != 0);
    }

    public interface OnItemClickListener {
        void onItemClick(MyNewss myNewss, String action, int pos);
    }

    /**
     * Has no views to bind; bind exists only so onBindViewHolder can treat every row the same way.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {

        }

    }

    class SingleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemimage;
        private final TextView txttime;
        private final TextView txtnewstype;
        private final TextView titletxt;
        RelativeLayout muliclick;
        private final RequestOptions requestOptions;

        SingleViewHolder(View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txt_time);
            txtnewstype = itemView.findViewById(R.id.txt_news_type);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            muliclick = itemView.findViewById(R.id.muli_click);
        }

        void bind(final MyNewss myNewss, int adapterPosition) {
            titletxt.setText(myNewss.getHeadLine());
            // Only the first category is shown, and the label is hidden when there are none.
            if (myNewss.getCategories() == null || myNewss.getCategories().size() == 0) {
                txtnewstype.setVisibility(View.GONE);
            } else {
                txtnewstype.setVisibility(View.VISIBLE);
                txtnewstype.setText(myNewss.getCategories().get(0).toString());
            }

            Glide.with(context).setDefaultRequestOptions(requestOptions).load(myNewss.getImgname()).into(itemimage);

            muliclick.setOnClickListener(v -> onItemClickListener.onItemClick(myNewss, "open", adapterPosition));
            // The age is always measured against the calendar time fixed when the adapter was
            // created.
            txttime.setText(printDifference(calendar.getTime(), myNewss.crtdDate, calendar.getTimeZone().getID()));
        }
    }

    class MultiViewHolder extends RecyclerView.ViewHolder {
        private final TextView txttime;
        private final TextView txtnewstype;
        private final TextView titletxt;
        private final RecyclerView multiimage;
        RelativeLayout muliclick;

        MultiViewHolder(View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txt_time);
            txtnewstype = itemView.findViewById(R.id.txt_news_type);
            titletxt = itemView.findViewById(R.id.txt_headline);
            multiimage = itemView.findViewById(R.id.img_multi);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.placeholder);
            options.error(R.drawable.placeholder);
            muliclick = itemView.findViewById(R.id.muli_click);
        }

        void bind(final MyNewss myNewss, int adapterPosition) {
            if (myNewss.getCategories() == null || myNewss.getCategories().size() == 0) {
                txtnewstype.setVisibility(View.GONE);
            } else {
                txtnewstype.setVisibility(View.VISIBLE);
                txtnewstype.setText(myNewss.getCategories().get(0).toString());
            }
            titletxt.setText(myNewss.getHeadLine());

            // Re-splits the gallery string from the adapter list at this position, the same split
            // getItemViewType used to choose this row.
            List<String> stringList = Arrays.asList(allNewsList.get(adapterPosition).getGallimgss().split(","));
            // A new nested adapter and layout manager are created on every bind; it receives the
            // parent item and position so image taps can be reported against the parent row.
            NewsImageListAdaptermy newsImageListAdapter = new NewsImageListAdaptermy(with, myNewss, adapterPosition, context, stringList, onItemClickListener);
            multiimage.setAdapter(newsImageListAdapter);
            multiimage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            multiimage.setItemAnimator(new DefaultItemAnimator());

            muliclick.setOnClickListener(v -> onItemClickListener.onItemClick(myNewss, "open", adapterPosition));
            txttime.setText(printDifference(calendar.getTime(), myNewss.crtdDate, calendar.getTimeZone().getID()));

        }
    }

    /**
     * Shows only the headline and thumbnail; unlike the other rows it displays no category or age.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final TextView titletxt;
        private final ImageView itemimage;
        RelativeLayout muliclick;
        private final RequestOptions requestOptions;

        VideoViewHolder(View itemView) {
            super(itemView);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            muliclick = itemView.findViewById(R.id.muli_click);
        }

        void bind(final MyNewss myNewss, int adapterPosition) {
            titletxt.setText(myNewss.getHeadLine());

            Glide.with(context).setDefaultRequestOptions(requestOptions).load(myNewss.getImgname()).into(itemimage);
            muliclick.setOnClickListener(v -> onItemClickListener.onItemClick(myNewss, "open", adapterPosition));

        }

    }
}
