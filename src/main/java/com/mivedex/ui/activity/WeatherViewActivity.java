/*
 * Shows a detailed forecast header for one day, with a horizontal strip of the daily entries
 * beneath it. On launch, the intent extra TYPE picks one of two cached forecast lists on the
 * application singleton, and POSITION picks which entry fills the header. The city label is built
 * by reverse geocoding the cached city's coordinates. Tapping a strip entry rewrites the header
 * from that entry. Picking another city from CityListActivity, or retrying, sends a request
 * through ObjectFragmentViewModel, and its success LiveData replaces the list while its error
 * LiveData brings up the retry view.
 */
package com.mivedex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.mivedex.Adapter.BaseViewHolder;
import com.mivedex.R;
import com.mivedex.model.weathermodel.Weather;
import com.mivedex.model.weathermodel.WeatherModel;
import com.mivedex.ui.activity.citylist.CityListActivity;
import com.mivedex.ui.home.ObjectFragmentViewModel;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A single onClick serves the city-list, back and retry views, telling them apart by reference
 * rather than by id.
 */
public class WeatherViewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView btncitylist, btnback, weatherimg;
    private WeatherAdapter weatherAdapter;
    private LinearLayout itemview,viewloader,retry;
    /**
     * The daily entries on screen: at first the cached list from MyApplication, then replaced by
     * the first model of each non-empty view-model response.
     */
    private List<com.mivedex.model.weathermodel.List> weatherlist;
    private TextView txtcity, txtday, texttitle, txtweather, txttemp;
    private RecyclerView weatherrecycler;
    /**
     * Obtained through ViewModelProviders with this activity as owner, so both observers
     * registered in onCreate are tied to this activity's lifecycle.
     */
    private ObjectFragmentViewModel objectFragmentViewModel;
    ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Created once in onCreate and reused by the success observer for reverse geocoding.
     */
    Geocoder geocoder;
    /**
     * Most recent reverse-geocode result. It starts null, so an IOException in onCreate leaves it
     * null and the city labels keep their layout text.
     */
    List<Address> addresses = null;


    @Override
    protected int getLayoutResourceId() {
        // The layout that must contain every id looked up in onCreate and in WeatherViewHolder's
        // parent views.
        return R.layout.activity_weather_view;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        objectFragmentViewModel = ViewModelProviders.of(this).get(ObjectFragmentViewModel.class);

        Log.d("asvs", "onCreate: " + getIntent().getStringExtra("TYPE"));
        // TYPE "0" reads getWeatherModelList, and any other value reads getWeatherModelListmy;
        // only element 0 of either list is used. The extra must be present, because equals is
        // called on it directly.
        if (getIntent().getStringExtra("TYPE").equals("0")) {
            weatherlist = MyApplication.getInstance().getWeatherModelList().get(0).getList();
        } else {
            weatherlist = MyApplication.getInstance().getWeatherModelListmy().get(0).getList();
        }

        // POSITION defaults to 0, indexes weatherlist for the first header, and selects the
        // "Today" label when it is 0.
        int position = getIntent().getIntExtra("POSITION", 0);
        //initiation
        btncitylist = (ImageView) findViewById(R.id.btn_citylist);
        btnback = (ImageView) findViewById(R.id.btn_back);
        weatherimg = (ImageView) findViewById(R.id.weather_img);
        itemview = (LinearLayout) findViewById(R.id.item_view);

        retry = (LinearLayout) findViewById(R.id.re_try);
        viewloader = (LinearLayout) findViewById(R.id.view_loader);

        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        txtcity = (TextView) findViewById(R.id.txt_city);
        txtday = (TextView) findViewById(R.id.txt_day);
        texttitle = (TextView) findViewById(R.id.text_title);
        txtweather = (TextView) findViewById(R.id.txt_weather);
        txttemp = (TextView) findViewById(R.id.txt_temp);

        //recyclerview
        weatherrecycler = (RecyclerView) findViewById(R.id.weather_recycler);
        // Horizontal and not reversed, so entries run left to right in list order.
        weatherrecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        weatherrecycler.setHasFixedSize(true);
        weatherrecycler.setItemAnimator(new DefaultItemAnimator());
        // Tapping a row repeats the header formatting used below, but for the tapped entry and its
        // adapter position.
        weatherAdapter = new WeatherAdapter(WeatherViewActivity.this, weatherlist, new OnItemClickListener() {
            @Override
            public void onItemClick(com.mivedex.model.weathermodel.List item, int position) {
                // The maximum goes through toString and parseDouble, then an int cast that
                // truncates toward zero: 23.8 shows "23" and -3.7 shows "-3".
                double max = Double.parseDouble(item.getTemp().getMax().toString());
                txttemp.setText(String.valueOf((int) max));
                weatherAdapter.setimage(weatherimg, item.getWeather().get(0).getIcon());
                txtweather.setText(item.getWeather().get(0).getMain());
                // dt is in seconds, while Date expects milliseconds. For example, 1600000000
                // becomes 1600000000000.
                long unixSeconds = item.getDt();
                long val = unixSeconds * 1000;
                Date date = new Date(val);
                // Full weekday name, a comma, two spaces, short month and two-digit day, all in
                // the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE,  MMM dd");
                String currentDate = sdf.format(date);
                // Only position 0 reads "Today"; every other entry shows its formatted date.
                if (position == 0) {
                    txtday.setText("Today");
                } else {
                    txtday.setText(currentDate);
                }
            }
        });
        weatherrecycler.setAdapter(weatherAdapter);


        // The first header comes from the entry at POSITION, which must be a valid index into
        // weatherlist.
        long unixSeconds = weatherlist.get(position).getDt();
        long val = unixSeconds * 1000;
        Date date = new Date(val);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE,  MMM dd");
        String currentDate = sdf.format(date);
        if (position == 0) {
            txtday.setText("Today");
        } else {

            txtday.setText(currentDate);
        }

        double max = Double.parseDouble(weatherlist.get(position).getTemp().getMax().toString());
        txttemp.setText(String.valueOf((int) max));
        weatherAdapter.setimage(weatherimg, weatherlist.get(position).getWeather().get(0).getIcon());
        txtweather.setText(weatherlist.get(position).getWeather().get(0).getMain());
        // Uses the default locale, so returned area names follow the device language.
        geocoder = new Geocoder(WeatherViewActivity.this, Locale.getDefault());
        if (getIntent().getStringExtra("TYPE").equals("0")) {
            try {
                // Reverse geocodes the first cached model's city coordinates and asks for at most
                // one result.
                addresses = geocoder.getFromLocation(MyApplication.getInstance().getWeatherModelList().get(0).getCity().getCoord().getLat().doubleValue(), MyApplication.getInstance().getWeatherModelList().get(0).getCity().getCoord().getLon().doubleValue(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && !addresses.isEmpty()) {
                Log.d("ffff", "onCreate: "+addresses.get(0).getSubAdminArea());
                // The city name is prefixed only when it differs from the sub-admin area. With
                // name "A", sub-admin "B", admin "C" and country "D", the label is "A, B, C, D";
                // with name "B" it is "B, C, D".
                if (!MyApplication.getInstance().getWeatherModelList().get(0).getCity().getName().equals(addresses.get(0).getSubAdminArea())) {
                    txtcity.setText(MyApplication.getInstance().getWeatherModelList().get(0).getCity().getName() + ", " + addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName());
                } else {
                    txtcity.setText(addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName());
                }
                // The title gets the city name only when geocoding returned a result. Retry later
                // uses this title as its lookup text, and the success observer uses it as the
                // label prefix.
                texttitle.setText(MyApplication.getInstance().getWeatherModelList().get(0).getCity().getName());
            }
        } else {
            try {
                addresses = geocoder.getFromLocation(MyApplication.getInstance().getWeatherModelListmy().get(0).getCity().getCoord().getLat().doubleValue(), MyApplication.getInstance().getWeatherModelListmy().get(0).getCity().getCoord().getLon().doubleValue(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && !addresses.isEmpty()) {
                Log.d("ffff", "onCreate: "+addresses.get(0).getSubAdminArea());

                // For the second list the sub-admin area is left out, giving "name, admin area,
                // country".
                txtcity.setText(MyApplication.getInstance().getWeatherModelListmy().get(0).getCity().getName() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName());
                texttitle.setText(MyApplication.getInstance().getWeatherModelListmy().get(0).getCity().getName());
            }
        }

        //clicks
        btncitylist.setOnClickListener(this);
        btnback.setOnClickListener(this);
        retry.setOnClickListener(this);

        // On a non-empty response this observer swaps in the first model's entries and resets the
        // header to entry 0. It then reverse geocodes that model's city and finally reveals the
        // content. A null or empty response changes no views, so the loader stays up.
        objectFragmentViewModel.getWeatherMutableLiveDataview().observe(WeatherViewActivity.this, new Observer<List<WeatherModel>>() {
            @Override
            public void onChanged(List<WeatherModel> weatherModels) {
                Log.d("onrespone", "onResponse: " + weatherModels.size());
                if (weatherModels != null && (weatherModels.size() != 0)) {
                    weatherlist = new ArrayList<>();
                    weatherlist = weatherModels.get(0).getList();
                    // setdata swaps the adapter's list and calls notifyDataSetChanged, so the
                    // strip redraws from the new entries.
                    weatherAdapter.setdata(weatherlist);
                    double max = Double.parseDouble(weatherlist.get(0).getTemp().getMax().toString());
                    txttemp.setText(String.valueOf((int) max));
                    weatherAdapter.setimage(weatherimg, weatherlist.get(0).getWeather().get(0).getIcon());
                    txtweather.setText(weatherlist.get(0).getWeather().get(0).getMain());
                    long unixSeconds = weatherlist.get(0).getDt();
                    long val = unixSeconds * 1000;
                    Date date = new Date(val);
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE,  MMM dd");
                    String currentDate = sdf.format(date);
                    if (position == 0) {
                        txtday.setText("Today");
                    } else {
                        txtday.setText(currentDate);
                    }
                    // Up to five results are requested, but only the first is read. On an
                    // IOException, addresses is reset to null so the result from onCreate is not
                    // reused for the new city.
                    try {
                        addresses = geocoder.getFromLocation(weatherModels.get(0).getCity().getCoord().getLat().doubleValue(), weatherModels.get(0).getCity().getCoord().getLon().doubleValue(), 5);
                    } catch (IOException e) {
                        addresses = null;
                        e.printStackTrace();
                    }
                    Log.d("adsress", "onChanged: " + addresses);
                    // Falls back to the bare title when there is no address or when sub-admin
                    // area, admin area and country are all null. Otherwise it applies the same
                    // prefix rule as onCreate, comparing against the title text.
                    if(addresses == null || addresses.isEmpty() || (addresses.get(0).getSubAdminArea()==null&&addresses.get(0).getAdminArea()==null&&addresses.get(0).getCountryName()==null)) {
                        txtcity.setText(texttitle.getText().toString());
                    }else if (!texttitle.getText().toString().equals(addresses.get(0).getSubAdminArea())) {
                        txtcity.setText(texttitle.getText().toString()+ ", " + addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName());
                    }else {
                        txtcity.setText(addresses.get(0).getSubAdminArea() + ", " + addresses.get(0).getAdminArea() + ", " + addresses.get(0).getCountryName());
                    }

                    // Shows the content and hides the loader and retry views. stopShimmer pairs
                    // with the startShimmer calls in onActivityResult.
                    itemview.setVisibility(View.VISIBLE);
                    viewloader.setVisibility(View.GONE);
                    retry.setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmer();

                } else {
                    Log.d("TAGTRY", "onChanged: ");
                }
            }
        });

        // Any error string swaps to the retry view and hides both the loader and the content.
        objectFragmentViewModel.getErrorstring().observe(WeatherViewActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.d("onrespone", "onChanged: " + s);
                retry.setVisibility(View.VISIBLE);
                viewloader.setVisibility(View.GONE);
                itemview.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Opens the city list with TYPECALL "Weather"; its result returns under request code 109
        // to onActivityResult.
        if (view == btncitylist) {
            Intent intent = new Intent(WeatherViewActivity.this, CityListActivity.class);
            intent.putExtra("TYPECALL", "Weather");
            startActivityForResult(intent, 109);

        }
        if (view == btnback) {
            finish();
        }
        // Retry shows the loader first, then forward geocodes the current title and asks for up to
        // five candidates. If Geocoder.isPresent is false, no request is sent and the loader stays
        // visible.
        if (view == retry) {
            viewloader.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            itemview.setVisibility(View.GONE);


            if (Geocoder.isPresent()) {
                try {
                    String location = texttitle.getText().toString();
                    Geocoder gc = new Geocoder(this);
                    List<Address> addresses = gc.getFromLocationName(location, 5);
                    // The first candidate's latitude and longitude are passed as strings. With no
                    // candidates, the literal "Empty" is sent for both coordinates.
                    if(addresses.size()!=0) {
                        objectFragmentViewModel.weatherapicall(texttitle.getText().toString(), String.valueOf(addresses.get(0).getLatitude()), String.valueOf(addresses.get(0).getLongitude()));
                    }else {
                        objectFragmentViewModel.weatherapicall(texttitle.getText().toString(), "Empty", "Empty");
                    }

                } catch (IOException e) {
                    itemview.setVisibility(View.VISIBLE);
                    retry.setVisibility(View.VISIBLE);
                    viewloader.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 109, the extra "key" holds the chosen city name, and "BACK" means nothing
        // changes. data must not be null, because getStringExtra is called on it.
        if (requestCode == 109) {
            if (!data.getStringExtra("key").equals("BACK")) {
                Log.d("asas", "onActivityResult: " + data.getStringExtra("key"));
                mShimmerViewContainer.startShimmer();
                itemview.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                viewloader.setVisibility(View.VISIBLE);
                // The title is set before the request, because the request and the observer's city
                // label both read the title text.
                texttitle.setText(data.getStringExtra("key"));

                if (Geocoder.isPresent()) {
                    try {
                        String location = data.getStringExtra("key");
                        Geocoder gc = new Geocoder(this);
                        // Same forward-geocode path as retry: the first of up to five candidates
                        // supplies the coordinates, and no candidates means "Empty" for both.
                        List<Address> addresses = gc.getFromLocationName(location, 5);
                        if(addresses.size()!=0) {
                            objectFragmentViewModel.weatherapicall(texttitle.getText().toString(), String.valueOf(addresses.get(0).getLatitude()), String.valueOf(addresses.get(0).getLongitude()));
                        }else {
                            objectFragmentViewModel.weatherapicall(texttitle.getText().toString(), "Empty", "Empty");
                        }

                    } catch (IOException e) {
                        itemview.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                        viewloader.setVisibility(View.GONE);
                    }
                }
            }
        }
        // For code 116, an OK result carries an Autocomplete Place. Its name becomes the title and
        // is sent with "Empty" coordinates without geocoding. An error result only logs its status
        // message, and other result codes do nothing.
        if (requestCode == 116) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                mShimmerViewContainer.startShimmer();
                itemview.setVisibility(View.GONE);
                retry.setVisibility(View.GONE);
                viewloader.setVisibility(View.VISIBLE);
                texttitle.setText(place.getName());
                objectFragmentViewModel.weatherapicall(texttitle.getText().toString(), "Empty", "Empty");
                Log.d("TAG", "Place: " + place.getName() + ", " + place.getId());

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("TAG", status.getStatusMessage());
            }
        }

    }

    /**
     * Callback from a strip row to the activity, carrying the tapped entry and its adapter
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(com.mivedex.model.weathermodel.List item, int position);
    }

    /**
     * Inner adapter for the daily strip. It also provides setimage, which the activity calls to
     * set the header icon with the same drawables as the rows.
     */
    public class WeatherAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public Context context;
        public Drawable drawable;
        public List<com.mivedex.model.weathermodel.List> weatherModelList;
        public OnItemClickListener onItemClickListener;

        /**
         * Keeps the given list reference without copying, so the adapter starts on the same list
         * object the activity assigned to weatherlist.
         */
        public WeatherAdapter(Context context, List<com.mivedex.model.weathermodel.List> weatherModelList, OnItemClickListener onItemClickListener) {
            this.context = context;
            this.weatherModelList = weatherModelList;
            this.onItemClickListener = onItemClickListener;
        }

        /**
         * Replaces the backing list and redraws every row. Callers pass the new list in place of
         * updating items one by one.
         */
        public void setdata(List<com.mivedex.model.weathermodel.List> weatherModelList) {
            this.weatherModelList = weatherModelList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_view, parent, false);
            return new WeatherViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Binding is delegated to the holder's onBind with the adapter position.
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {

            // The count comes from the current backing list, which must not be null.
            return weatherModelList.size();
        }

        /**
         * Row view holder that shows a short day name, truncated max and min temperatures with a
         * degree sign, and an icon.
         */
        class WeatherViewHolder extends BaseViewHolder {
            private TextView txtday, txtmaxtemp, txtmintemp;
            private ImageView weatherimg;
            double max, min;
            LinearLayout dayRow;


            WeatherViewHolder(View itemView) {
                super(itemView);
                txtday = (TextView) itemView.findViewById(R.id.day_time);
                txtmintemp = (TextView) itemView.findViewById(R.id.min_temp);
                txtmaxtemp = (TextView) itemView.findViewById(R.id.max_temp);
                weatherimg = (ImageView) itemView.findViewById(R.id.weather_img);
                dayRow = (LinearLayout) itemView.findViewById(R.id.l1);


            }

            @Override
            public void onBind(int position) {
                // Reads the entry at the bound position, so the list must have changed only
                // through setdata since the last notify.
                com.mivedex.model.weathermodel.List weathermodel = weatherModelList.get(position);
                long unixSeconds = weathermodel.getDt();
                long val = unixSeconds * 1000;
                Date date = new Date(val);
                // "E" gives the abbreviated weekday name in the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("E");
                String currentDate = sdf.format(date);
                // max and min use the same parse-and-truncate path as the header, so 23.8 shows
                // "23°".
                max = Double.parseDouble(weathermodel.getTemp().getMax().toString());
                min = Double.parseDouble(weathermodel.getTemp().getMin().toString());

                txtmaxtemp.setText(String.valueOf((int) max) + "°");
                txtmintemp.setText(String.valueOf((int) min) + "°");
                txtday.setText(currentDate);
                setimage(weatherimg, weathermodel.getWeather().get(0).getIcon());

                // The listener is set again on every bind, so a recycled row reports the entry and
                // position it currently shows rather than an earlier one.
                dayRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemClick(weathermodel, position);
                    }
                });
            }

            @Override
            protected void clear() {

            }
        }

        /**
         * Maps an icon code to the drawable with the same name after an "ic_" prefix. icons must
         * not be null, because a switch on a null String throws NullPointerException.
         */
        public void setimage(ImageView imageView,String icons){
            // ic_01d is loaded first, so any code not listed below still shows that drawable.
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);
            switch (icons) {
                case"01d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01d, null);
                    break;
                case"01n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_01n, null);
                    break;
                case"02d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02d, null);
                    break;
                case"02n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_02n, null);
                    break;
                case"03d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03d, null);
                    break;
                case"03n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_03n, null);
                    break;
                case"04d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04d, null);
                    break;
                case"04n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_04n, null);
                    break;
                case"09d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09d, null);
                    break;
                case"09n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_09n, null);
                    break;
                case"10d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10d, null);
                    break;
                case"10n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_10n, null);
                    break;
                case"11d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11d, null);
                    break;
                case"11n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_11n, null);
                    break;
                case"13d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13d, null);
                    break;
                case"13n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_13n, null);
                    break;
                case"50d":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50d, null);
                    break;
                case"50n":
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_50n, null);
                    break;
                default:
                    break;
            }

            // The shared drawable field is overwritten on every call; only the view passed in
            // receives this call's result.
            imageView.setImageDrawable(drawable);


        }
    }

}
