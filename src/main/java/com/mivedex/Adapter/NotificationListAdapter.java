/*
 * Backs a RecyclerView list of notification rows, choosing each row's layout from the marker
 * string in the item's videoObj field. getItemViewType maps that marker to a view type,
 * onCreateViewHolder inflates the matching holder, and each holder binds from the shared
 * allNewsList by position. For ordinary items, getItemViewType also queries the read table and
 * sets the item's saved flag, which the news and video holders then use to pick a background
 * colour. Row clicks and retry taps go to the OnItemClickListener with an action string, and
 * printDifference turns each item's creation time into relative age text.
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.NotiNews;
import com.mivedex.model.topstoriesmodel.NotificationReadModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they only need
     * to be distinct from one another.
     */
    private static final int single_Type = 1;
    private static final int video_Type = 3;
    private static final int load_more_Type = 5;
    private static final int Cat_Name_Type = 6;
    private static final int empty_Type = 7;
    private static final int INTERNET_Type = 8;



    private Context context;
    private NotificationListAdapter.OnItemClickListener onItemClickListener;
    /**
     * Shared by every holder and looked up by adapter position; a null entry stands for the
     * loading row.
     */
    private List<NotiNews> allNewsList;
    NewsListViewModel newsListViewModel;
    private List<String> imagelist;
    /**
     * Unit sizes in milliseconds: 1,000 per second, 60,000 per minute, 3,600,000 per hour and
     * 86,400,000 per day.
     */
    private long secondsInMilli = 1000;
    private long minutesInMilli = secondsInMilli * 60;
    private long hoursInMilli = minutesInMilli * 60;
    private long daysInMilli = hoursInMilli * 24;
    /**
     * Scratch values overwritten on every printDifference call, so that method is not reentrant
     * across threads.
     */
    private long different, elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds;
    private String time;
    RequestManager with;
    /**
     * Read by getSelected; starts at the first row.
     */
    private int checkedPosition = 0;

    /**
     * The context is cast to FragmentActivity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public NotificationListAdapter(long postId, RequestManager with, Context context, List<NotiNews> allNewsList, NotificationListAdapter.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.with = with;
        this.allNewsList = allNewsList;
        this.onItemClickListener = onItemClickListener;
        this.newsListViewModel = new NewsListViewModel(context);
        // The first instance only serves as the factory; get returns the NewsListViewModel already
        // held by the activity when one exists, so adapters in the same activity share it.
        this.newsListViewModel = ViewModelProviders.of((FragmentActivity) context, newsListViewModel).get(NewsListViewModel.class);

    }

    /**
     * Replaces the list and redraws every row; use this rather than setAllNewsList when the screen
     * must refresh.
     */
    public void setpostitem(List<NotiNews> newlist) {
        this.allNewsList = newlist;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder reads its own item from allNewsList by position, so the list must not shrink
        // between getItemCount and binding.
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each branch inflates the layout for one view type; the news and video layouts share the
        // same view ids, so their holders bind in the same way.
        if (viewType == single_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_noti, parent, false);
            return new NotificationListAdapter.SingleViewHolder(view);
        } else if (viewType == video_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_noti, parent, false);
            return new NotificationListAdapter.VideoViewHolder(view);
        } else if (viewType == load_more_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_noti, parent, false);
            return new NotificationListAdapter.LoadMoreHolder(view);
        } else if (viewType == Cat_Name_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_type, parent, false);
            return new NotificationListAdapter.CatNameHolder(view);
        } else if (viewType == empty_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new NotificationListAdapter.EmptyHolder(view);
        }
        else if(viewType == INTERNET_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new NotificationListAdapter.InternetHolder(view);
        }
        // Reached only for a view type outside the constants above, and inflates with the
        // adapter's context instead of the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NotificationListAdapter.SingleViewHolder(view);
    }

    /**
     * Unlike setpostitem, this does not notify the RecyclerView, so the caller must call a notify
     * method afterwards.
     */
    public void setAllNewsList(List<NotiNews> allNewsList) {
        this.allNewsList = allNewsList;
    }



    @Override
    public int getItemViewType(int position) {

        // The saved flag is refreshed only for real news items; marker rows such as EMPTY,
        // INTERNET, ABCD and the ad or weather markers are skipped. The null check comes first
        // because a null entry has no videoObj to compare.
        if(allNewsList.get(position)!= null && !allNewsList.get(position).videoObj.equals("EMPTY") && !allNewsList.get(position).videoObj.equals("INTERNET") && !allNewsList.get(position).videoObj.equals("ABCD") && !allNewsList.get(position).videoObj.equals("DFP1") && !allNewsList.get(position).videoObj.equals("DFP2") && !allNewsList.get(position).videoObj.equals("COLUMBIA") && !allNewsList.get(position).videoObj.equals("ADS") && !allNewsList.get(position).videoObj.equals("WEATHER")){
            savetextcolor(position);
        }

        // Null must be tested before any videoObj comparison. Order matters: youtube, dukrs and
        // facebook give video rows; ABCD and -1 give heading rows; EMPTY and INTERNET give retry
        // rows; anything else is an ordinary news row.
        if (allNewsList.get(position) == null)
            return load_more_Type;
        else if ((allNewsList.get(position).videoObj).equals("youtube")) {
            return video_Type;
        } else if ((allNewsList.get(position).videoObj).equals("dukrs")) {
            return video_Type;
        } else if ((allNewsList.get(position).videoObj).equals("facebook")) {
            return video_Type;
        } else if ((allNewsList.get(position).videoObj).equals("ABCD")) {
            return Cat_Name_Type;
        } else if ((allNewsList.get(position).videoObj).equals("-1")) {
            return Cat_Name_Type;
        } else if ((allNewsList.get(position).videoObj).equals("EMPTY")) {
            return empty_Type;
        } else if ((allNewsList.get(position).videoObj).equals("EMPTY")) {
            return empty_Type;
        }
        else if ((allNewsList.get(position).videoObj).equals("INTERNET")) {
            return INTERNET_Type;
        }
        else {
            return single_Type;
        }
    }

    @Override
    public int getItemCount() {

        // Placeholder rows (null, heading, empty and internet markers) count as items here like
        // real news.
        return allNewsList.size();
    }

    public interface OnItemClickListener {
        /**
         * The type is "open" for a tapped news or video row and "Re_Try" for a retry tap; pos is
         * the position captured when the row was bound.
         */
        void onItemClick(NotiNews postItem, String type, int pos);
    }

    public class SingleViewHolder extends BaseViewHolder {
        TextView titletxt, txttime;
        ImageView itemimage;
        RequestOptions requestOptions;
        RelativeLayout muliclick;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            txttime = itemView.findViewById(R.id.txt_time);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            requestOptions.circleCropTransform();
            muliclick = itemView.findViewById(R.id.muli_click);

        }

        @Override
        public void onBind(final int position) {
            // The image URL is built from the news id and loaded through the shared view model
            // using this adapter's Glide RequestManager.
            final NotiNews allNews = allNewsList.get(position);
            titletxt.setText(allNews.getHeadLine());
            String url = "https://app.mivedex.com/mobilefeed.aspx?contenttype=imgredirect&newsid="+ allNews.getNewsId();
            newsListViewModel.imageload(with,url,itemimage);
            // Age is measured from the current device time to the item's crtdDate string; an
            // unparseable date leaves the text empty.
            txttime.setText(printDifference(Calendar.getInstance().getTime(), allNews.crtdDate));
            muliclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(allNews, "open", position);
                }
            });


            // isSaved was set by savetextcolor during the getItemViewType call that came before
            // this bind: read items get a white background, unread ones the notification colour.
            if(allNews.isSaved()){
                muliclick.setBackgroundColor(context.getResources().getColor(R.color.colorwhite));
            }else {
                muliclick.setBackgroundColor(context.getResources().getColor(R.color.colornotibg));
            }

        }

        @Override
        protected void clear() {

        }
    }

    class VideoViewHolder extends BaseViewHolder {
        TextView titletxt, txttime;
        ImageView itemimage;
        RequestOptions requestOptions;
        RelativeLayout muliclick;


        VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            txttime = itemView.findViewById(R.id.txt_time);
            titletxt = itemView.findViewById(R.id.txt_headline);
            itemimage = itemView.findViewById(R.id.item_image);
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            requestOptions.circleCropTransform();
            muliclick = itemView.findViewById(R.id.muli_click);

        }

        @Override
        public void onBind(final int position) {
            // Binds exactly like SingleViewHolder; only the inflated layout differs.
            final NotiNews allNews = allNewsList.get(position);

            titletxt.setText(allNews.getHeadLine());
            String url = "https://app.mivedex.com/mobilefeed.aspx?contenttype=imgredirect&newsid="+ allNews.getNewsId();
            newsListViewModel.imageload(with,url,itemimage);
            txttime.setText(printDifference(Calendar.getInstance().getTime(), allNews.crtdDate));
            muliclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(allNews, "open", position);
                }
            });

            if(allNews.isSaved()){
                muliclick.setBackgroundColor(context.getResources().getColor(R.color.colorwhite));
            }else {
                muliclick.setBackgroundColor(context.getResources().getColor(R.color.colornotibg));
            }

        }

        @Override
        protected void clear() {

        }
    }

    class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            mShimmerViewContainer = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_view_container);
        }

        @Override
        public void onBind(int position) {
            // Starts the shimmer animation each time the loading row is bound.
            mShimmerViewContainer.startShimmer();
        }

        @Override
        protected void clear() {

        }
    }

    class CatNameHolder extends BaseViewHolder {
        TextView titletxt;

        CatNameHolder(@NonNull View itemView) {
            super(itemView);
            titletxt = itemView.findViewById(R.id.txt_headline);
        }

        @Override
        public void onBind(final int position) {
            NotiNews newsList = allNewsList.get(position);
            // Heading rows carry their label in the news id field, so that id is shown as the
            // text.
            titletxt.setText(newsList.getNewsId());
        }

        @Override
        protected void clear() {

        }
    }

    class EmptyHolder extends BaseViewHolder {
        private TextView notryagain;

        EmptyHolder(@NonNull View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);
        }

        @Override
        public void onBind(final int position) {
            final NotiNews allNews = allNewsList.get(position);
            // Retry taps report the placeholder item with action "Re_Try" so the listener can
            // reload.
            notryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(allNews, "Re_Try", position);
                }
            });
        }
        @Override
        protected void clear() {

        }
    }


    class InternetHolder extends BaseViewHolder {
        private TextView notryagain;

        InternetHolder(@NonNull View itemView) {
            super(itemView);
            notryagain = itemView.findViewById(R.id.no_try_again);
        }

        @Override
        public void onBind(final int position) {
            final NotiNews allNews = allNewsList.get(position);
            // Same retry behaviour as EmptyHolder, for the no-connection row.
            notryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(allNews, "Re_Try", position);
                }
            });
        }
        @Override
        protected void clear() {

        }
    }

    public NotiNews getSelected() {
        // Returns the item at checkedPosition, or null when that position is -1.
        if (checkedPosition != -1) {
            return allNewsList.get(checkedPosition);
        }
        return null;
    }

    public String printDifference(Date startDate, String crtdate) {
        // Expects creation times in a 12-hour month/day/year pattern with an AM/PM marker; English
        // locale keeps the AM/PM text fixed whatever the device language is.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        Date endDate = null;
        time = "";
        try {
            endDate = formatter.parse(crtdate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            endDate = null;
        }
        // on a parse failure an empty text is returned
        if (endDate != null) {
            // startDate is now, so a past creation time gives a negative difference, and every
            // unit computed below is negative too.
            different = endDate.getTime() - startDate.getTime();

            // Java division and remainder truncate toward zero and keep the sign. Example: 3 h 20
            // min ago gives -12,000,000 ms, so 0 days, then -3 hours, then -20 minutes.
            elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            elapsedSeconds = different / secondsInMilli;

            // The largest non-zero unit wins; in the example above the hours branch gives "-3 hr
            // ago", and the minus is stripped below.
            if (elapsedDays != 0) {
                // Negating turns the past-day count positive. Up to 29 days show as days; 45 days
                // ago gives -45, so 45 / 30 = 1 and the text is "1 month ago".
                if(-elapsedDays<=29) {
                    time = String.valueOf(elapsedDays + " day ago");
                }else {
                    int months=(int)(-elapsedDays/30);
                    time = String.valueOf(months + " month ago");
                }
            } else if (elapsedHours != 0) {
                time = String.valueOf(elapsedHours + " hr ago");
            } else if (elapsedMinutes != 0) {
                time = String.valueOf(elapsedMinutes + " min ago");
            } else if (elapsedSeconds != 0) {
                time = String.valueOf(elapsedSeconds + " sec ago");
            } else {
                // Reached when the difference is under one second in either direction.
                time = "0 sec";
            }
            try {
                // Strips the minus sign left by negative past differences, so "-10 day ago"
                // becomes "10 day ago".
                time = time.replace("-", "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return time;
    }



    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items shift.
        return position;
    }

    public void savetextcolor(final int position) {

        // Runs a database query on each call, which is each time getItemViewType is asked about a
        // news item; the item counts as read when any row's notids matches its newsId.
        List<NotificationReadModel> readRows = new Select().from(NotificationReadModel.class).where("notids = ?",allNewsList.get(position).newsId).execute();
        if (readRows.size() == 0) {
            allNewsList.get(position).setSaved(false);
        } else {
            allNewsList.get(position).setSaved(true);
        }
    }

}
