/*
 * Fills one day row of a weather forecast list from a forecast entry, with two layouts and two
 * label styles. getHolderInstance stores the application context in a static field and inflates
 * the today layout for type 0 or the week layout otherwise. setimage depends on that static
 * context, so holders are expected to come from this factory. bind turns the entry's timestamp
 * into day labels, truncates the temperatures to whole degrees and picks an icon. The row click
 * then reports the entry to the adapter's listener with an action string that depends on the type
 * argument.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.WeatherAdapter;
import com.mivedex.model.weathermodel.List;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventWeather;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class WeatherViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static and set by getHolderInstance to the application context rather than the parent's, so
     * every holder shares it.
     */
    private static Context mContext;
    private TextView txtday, txtmintemp, txtmaxtemp;
    private ImageView weatherimg;
    private LinearLayout dayLayout;
    Drawable drawable;
    public WeatherViewHolder(View itemView) {
        super(itemView);
        txtday = (TextView) itemView.findViewById(R.id.day_time);
        txtmintemp = (TextView) itemView.findViewById(R.id.min_temp);
        txtmaxtemp = (TextView) itemView.findViewById(R.id.max_temp);
        weatherimg = (ImageView) itemView.findViewById(R.id.weather_img);
        dayLayout = (LinearLayout) itemView.findViewById(R.id.l1);
    }

    public static WeatherViewHolder getHolderInstance(ViewGroup parent, int type) {
        mContext = parent.getContext().getApplicationContext();
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_row_item_today, parent, false);
            return new WeatherViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weather_row_item_week, parent, false);
            return new WeatherViewHolder(view);
        }
    }

    public void setData(List weatherlist, int position, String type, WeatherAdapter.OnItemClickListener onItemClickListener) {
        bind(weatherlist, position, type, onItemClickListener);
    }

    public void bind(final List weatherlist, final int position, final String type, final WeatherAdapter.OnItemClickListener onItemClickListener) {
        // The timestamp is narrowed to int, widened back to long, then converted from seconds to
        // milliseconds; because d is already a long, multiplying by 1000 cannot overflow int, so
        // 86400 becomes 86400000.
        long d = weatherlist.getDt().intValue();
        d = d * 1000;
        // Both formatters use the default locale and time zone: "EEEE, dd" gives the full weekday
        // and two-digit day of month, and "E" gives the short weekday.
        String datestr = new SimpleDateFormat("EEEE, dd").format(new Date(d));
        String daystr = new SimpleDateFormat("E").format(new Date(d));
        // The (int) casts below truncate toward zero, so 23.7 shows as 23° and -2.6 as -2°.
        double mx = Double.parseDouble(weatherlist.getTemp().getMax().toString());
        double mn = Double.parseDouble(weatherlist.getTemp().getMin().toString());

        // The "fragment" type shows max and min in separate views, with a short weekday for the
        // first seven rows and then the longer date. Any other type puts "max° / min°" in one
        // view, hides the min view and labels row 0 "Today".
        if (type.equals("fragment")) {
            txtmaxtemp.setText(String.valueOf((int) mx) + "°");
            txtmintemp.setText(String.valueOf((int) mn) + "°");
            if (position < 7) {
                txtday.setText(daystr);
            } else txtday.setText(datestr);
        } else {
            txtmaxtemp.setText(String.valueOf((int) mx) + "° / " + String.valueOf((int) mn) + "°");
            txtmintemp.setVisibility(View.GONE);
            if (position == 0) txtday.setText("Today");
            else if (position < 7) {
                txtday.setText(daystr);
            } else txtday.setText(datestr);
        }
        // Only the first weather condition of the entry chooses the icon.
        setimage(weatherlist.getWeather().get(0).getIcon(), position);
        // The click reports WEATHER for the "fragment" type and CHANGE_WEATHER otherwise, with the
        // position captured at bind time.
        dayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("fragment")) {
                    onItemClickListener.onItemClick(weatherlist, "WEATHER", position);
                } else {
                    onItemClickListener.onItemClick(weatherlist, "CHANGE_WEATHER", position);
                }

            }
        });


    }

    /**
     * Starts from ic_01d, so a code matching no case keeps that icon; each listed code maps to the
     * drawable whose name ends in the same code.
     */
    private void setimage(String drbleurl, int position) {

        drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_01d, null);
        switch (drbleurl) {
            case "01d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_01d, null);
                break;
            case "01n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_01n, null);
                break;
            case "02d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_02d, null);
                break;
            case "02n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_02n, null);
                break;

            case "03d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_03d, null);
                break;
            case "03n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_03n, null);
                break;
            case "04d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_04d, null);
                break;
            case "04n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_04n, null);
                break;
            case "09d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_09d, null);
                break;
            case "09n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_09n, null);
                break;
            case "10d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_10d, null);
                break;
            case "10n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_10n, null);
                break;

            case "11d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_11d, null);
                break;
            case "11n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_11n, null);
                break;
            case "13d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_13d, null);
                break;
            case "13n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_13n, null);
                break;

            case "50d":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_50d, null);
                break;
            case "50n":
                drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_50n, null);
                break;
        }
        weatherimg.setImageDrawable(drawable);
    }
    /**
     * Makes the same WEATHER or CHANGE_WEATHER choice as the click listener, but posts it as an
     * EventWeather on the default EventBus instead of calling the adapter listener.
     */
    private void movePage(int position, String id) {
        if (id.equals("fragment")) {

            EventBus.getDefault().post(new EventWeather(position, "WEATHER"));
        } else EventBus.getDefault().post(new EventWeather(position, "CHANGE_WEATHER"));
    }
}
