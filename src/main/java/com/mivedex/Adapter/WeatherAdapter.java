/*
 * Feeds a RecyclerView with a list of forecast entries, drawing the entry at position 0 with the
 * today layout and every later entry with the other-day layout. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts to that holder and
 * calls its bind, so the three must agree on the type numbers. Each bind writes truncated
 * temperatures and a weather icon chosen by setimage. It also wires a row click that hands the
 * entry, its position and the headline stored by setweather to the OnItemClickListener given at
 * construction.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Backing data; it may be null, which getItemCount reports as zero rows, and setweather
     * replaces it wholesale.
     */
    private List<com.mivedex.model.weathermodel.List> weatherModelList;
    private Context context;
    /**
     * Index read by getSelected; it starts at 0 and nothing in this class changes it.
     */
    private int checkedPosition = 0;
    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder tests for the literal 1, so
     * today must stay 1.
     */
    private int today=1,otherday=2;
    /**
     * Scratch holder reused by every setimage call.
     */
    Drawable drawable;
    /**
     * Set only by setweather and passed unchanged as the third argument of each click callback; it
     * is null until setweather runs.
     */
    String headline;
    private OnItemClickListener onItemClickListener;

    public WeatherAdapter(Context context, List<com.mivedex.model.weathermodel.List> weatherModelList,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.weatherModelList = weatherModelList;
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * Swaps in a new list and headline, then redraws every row, since notifyDataSetChanged carries
     * no finer change information.
     */
    public void setweather(List<com.mivedex.model.weathermodel.List> weatherModelList,String topheadline)
    {
        this.weatherModelList=new ArrayList<>();
        this.weatherModelList=weatherModelList;
        this.headline=topheadline;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 is the today code from getItemViewType; any other value gets the other-day
        // layout.
        if(viewType==1)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_today_weather, parent, false);
            return new TodayViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_other_weather, parent, false);
            return new SingleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only because onCreateViewHolder built a TodayViewHolder for this same
        // type.
        if (getItemViewType(position)==today) {
            ((TodayViewHolder) (holder)).bind(weatherModelList.get(position),position);
        }
        else {
            ((SingleViewHolder) (holder)).bind(weatherModelList.get(position),position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is today; a seven-entry list gives one today row and six other-day
        // rows.
        if(position==0)
            return today;
        else
            return otherday;
    }

    @Override
    public int getItemCount() {
        if(weatherModelList!=null)
        {
            return weatherModelList.size();
        }
        else
        {
            return 0;
        }

    }

    /**
     * Row for each entry after the first, showing day name, minimum and maximum temperature, and
     * icon.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        private TextView txtday, txtmintemp, txtmaxtemp;
         LinearLayout rowLayout;
        private ImageView weatherimg;
        double max,min;
        SingleViewHolder(View itemView) {
            super(itemView);
            txtday = (TextView) itemView.findViewById(R.id.day_time);
            txtmintemp = (TextView) itemView.findViewById(R.id.min_temp);
            txtmaxtemp = (TextView) itemView.findViewById(R.id.max_temp);
            weatherimg = (ImageView) itemView.findViewById(R.id.weather_img);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.l1);

        }
        void bind(final com.mivedex.model.weathermodel.List weatherModelLists, final int position) {
            // dt is in seconds since the epoch while Date wants milliseconds, so 86400 becomes
            // 86400000.
            long utcSeconds = weatherModelLists.getDt();
            long date = utcSeconds*1000;
            // Pattern E formats the short day-of-week name in the device's default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("E");
            String day = sdf.format(new Date(date));
            // The temperature is turned into text and parsed back; the int cast below truncates
            // toward zero, so 23.7 shows as 23° and -2.6 as -2°.
            max= Double.parseDouble(weatherModelLists.getTemp().getMax().toString());
            min = Double.parseDouble(weatherModelLists.getTemp().getMin().toString());
            txtmaxtemp.setText(String.valueOf((int)max) +"\u00B0");
            txtmintemp.setText(String.valueOf((int)min) +"\u00B0");
            txtday.setText(day);
            // Uses the icon code of the first weather condition.
            setimage(weatherimg,weatherModelLists.getWeather().get(0).getIcon());

            // A new listener is attached on every bind, replacing the one left by the row's
            // previous entry, so clicks report the current entry and position.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(weatherModelLists,position,headline);

                }
            });
        }
    }

    /**
     * Row used for position 0 only, showing the maximum temperature and icon but no day or
     * minimum.
     */
    class TodayViewHolder extends RecyclerView.ViewHolder {
        private TextView txtmaxtemp;
         LinearLayout rowLayout;
        private ImageView weatherimg;
        double max;
        TodayViewHolder(View itemView) {
            super(itemView);
            txtmaxtemp = (TextView) itemView.findViewById(R.id.max_temp);
            weatherimg = (ImageView) itemView.findViewById(R.id.weather_img);
            rowLayout=(LinearLayout)itemView.findViewById(R.id.l1);

        }
        void bind(final com.mivedex.model.weathermodel.List weatherModelList,final int position) {
            max= Double.parseDouble(weatherModelList.getTemp().getMax().toString());
            txtmaxtemp.setText(String.valueOf((int)max) +"\u00B0");
            // The icon is set only when the entry has at least one condition; otherwise the image
            // view keeps what it last showed.
            if(weatherModelList!=null && weatherModelList.getWeather().size()!=0)
            {
                setimage(weatherimg,weatherModelList.getWeather().get(0).getIcon());
            }

            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(weatherModelList,position,headline);

                }
            });
        }
    }

    /**
     * Maps an icon code to the drawable of the same name; a code matching no case keeps the ic_01d
     * default loaded first.
     */
    private void setimage(ImageView weatherimg, String icon) {
        drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);
        switch (icon) {
            case "01d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);
                break;
            case "01n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01n, null);
                break;
            case "02d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02d, null);
                break;
            case "02n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02n, null);
                break;
            case "03d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03d, null);
                break;
            case "03n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03n, null);
                break;
            case "04d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04d, null);
                break;
            case "04n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04n, null);
                break;
            case "09d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09d, null);
                break;
            case "09n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09n, null);
                break;
            case "10d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10d, null);
                break;
            case "10n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10n, null);
                break;
            case "11d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11d, null);
                break;
            case "11n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11n, null);
                break;
            case "13d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13d, null);
                break;
            case "13n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13n, null);
                break;
            case "50d":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50d, null);
                break;
            case "50n":
                drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50n, null);
                break;
        }
        weatherimg.setImageDrawable(drawable);
    }

    /**
     * Returns the entry at checkedPosition, which stays 0 here, so this yields the first entry;
     * the -1 branch returns null.
     */
    public com.mivedex.model.weathermodel.List getSelected() {
        if (checkedPosition != -1) {
            return weatherModelList.get(checkedPosition);
        }
        return null;
    }

    /**
     * Callback for row taps; name receives the adapter's headline field, not a value taken from
     * the entry.
     */
    public interface OnItemClickListener {
        void onItemClick(com.mivedex.model.weathermodel.List weatherModelList,int position,String name);
    }
}
