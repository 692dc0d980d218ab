/*
 * Shows a searchable list of cities and returns the one the user taps to the calling activity as
 * an activity result. CityListViewModel supplies the cities through LiveData, and the observer
 * appends them to cityModelList, which the adapter shares by reference until a search gives it a
 * filtered copy. Unless the caller passed no TYPE or TYPE "WEATHER", tapping a row first stores
 * the city name and a latitude and longitude in shared preferences. The geocoder supplies those
 * values, or fixed fallbacks when it finds nothing. The back button and system back also finish
 * with RESULT_OK, putting a marker string under "key" instead of a city name.
 */
package com.mivedex.ui.activity.citylist;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.Adapter.BaseViewHolder;
import com.mivedex.R;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.SharedPreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
    /**
     * Holds every loaded city and is never reassigned, so filter always searches the full set even
     * while the adapter shows a filtered subset.
     */
    private final List<CityModel> cityModelList = new ArrayList<>();
    CityAdapter cityAdapter;
    CityListViewModel cityListViewModel;
    RecyclerView recyclerView;
    Geocoder geocoder;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps the view model across configuration changes, so the city load
        // started in its constructor is not repeated on rotation.
        cityListViewModel = new ViewModelProvider(this).get(CityListViewModel.class);

        recyclerView = findViewById(R.id.city_list);
        EditText searchedit = findViewById(R.id.search_edit);
        ImageView btnback = findViewById(R.id.btn_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        FrameLayout llBannerAds = findViewById(R.id.bottom_ads);


        geocoder = new Geocoder(this);
        // The click handler runs on the tapped row's city and ends the activity with that city's
        // name as the result.
        cityAdapter = new CityAdapter(this, cityModelList, city -> {
            // A missing TYPE extra also skips saving, because the null check comes first.
            if (getIntent().getStringExtra("TYPE") != null && !getIntent().getStringExtra("TYPE").equals("WEATHER")) {
                SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city", city.cityName);
            }
            // When no Geocoder backend is present, the handler only saves my_city: no result is
            // set and the activity stays open.
            if (Geocoder.isPresent()) {
                try {
                    if (getIntent().getStringExtra("TYPE") != null && !getIntent().getStringExtra("TYPE").equals("WEATHER")) {
                        String addressStr = city.cityName;
                        // Up to five matches are requested, but only the first one's latitude and
                        // longitude are stored.
                        List<Address> addresses = geocoder.getFromLocationName(addressStr, 5);
                        // fall back to fixed coordinates when the geocoder finds nothing
                        if (addresses == null || addresses.size() == 0) {
                            // Only an exact match on the literal "Samana" gets the first fixed
                            // pair, and any other name with no match gets the second pair.
                            if (addressStr.equals("Samana")) {
                                SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_state", "30.1554");
                                SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_country", "76.1958");
                            } else {
                                SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_state", "31.1471");
                                SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_country", "75.3412");
                            }
                        } else {
                            SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_state", String.valueOf(addresses.get(0).getLatitude()));
                            SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_country", addresses.get(0).getLongitude());
                        }
                    }
                    // The result reuses the launching intent, so the caller gets back its own
                    // extras, including TYPE, with "key" added.
                    Intent mIntent = getIntent();
                    mIntent.putExtra("key", city.cityName);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The lookup failed, so the last city's coordinates are dropped and the
                    // weather is then asked for by name.
                    SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_state", "Empty");
                    SharedPreferenceUtils.getInstance(CityListActivity.this).setValue("my_city_country", "Empty");
                    setResult(RESULT_OK, getIntent().putExtra("key", city.cityName));
                    finish();
                }
            }
        });

        recyclerView.setAdapter(cityAdapter);
        // Each emission is appended to the shared list, and the adapter sees it because it holds
        // the same list object.
        cityListViewModel.getMutableLiveData().observe(this, cityModels -> {
            cityModelList.addAll(cityModels);
            cityAdapter.notifyDataSetChanged();
        });

        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so deleting the text shows the full list again.
                filter(s.toString());

            }
        }); //filter for search

        btnback.setOnClickListener(view -> {
            Intent mIntentback = getIntent();
            // A caller whose TYPE is "MYCITYcall", in any letter case, gets "BACKCall". Every
            // other caller gets "BACK".
            if ("MYCITYcall".equalsIgnoreCase(getIntent().getStringExtra("TYPE"))) {
                mIntentback.putExtra("key", "BACKCall");
            } else {
                mIntentback.putExtra("key", "BACK");
            }
            setResult(RESULT_OK, mIntentback);
            finish();

        });
        //bottom banner ad
        String bannerads = SharedPreferenceUtils.getInstance(CityListActivity.this).getStringValue("banner_ads_show", "y");
        if (bannerads.equals("y")) {
            bottomads(llBannerAds);
        }

    }

    /**
     * Keeps cities whose name contains the text, ignoring case. For example, "sam" keeps "Samana",
     * and an empty string keeps every city because every name contains it.
     */
    void filter(String text) {
        List<CityModel> temp = new ArrayList<>();
        for (CityModel d : cityModelList) {
            if (d.cityName.toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        cityAdapter.updateList(temp);
    }

    /**
     * Gives the same markers as the back button, but the TYPE match is case-sensitive here. Any
     * exception is ignored so that finish still runs.
     */
    @Override
    public void onBackPressed() {
        Intent mIntentback = getIntent();
        try {
            if ("MYCITYcall".equals(getIntent().getStringExtra("TYPE"))) {
                mIntentback.putExtra("key", "BACKCall");
            } else {
                mIntentback.putExtra("key", "BACK");
            }
            setResult(RESULT_OK, mIntentback);
        } catch (Exception ignored) {
        }
        finish();
        super.onBackPressed();
    }


    public interface OnItemClickListener {
        void onItemClick(CityModel city);
    }

    /**
     * Binds each city to a row of item_city_view. The list it starts with is the activity's own
     * cityModelList object, not a copy.
     */
    public static class CityAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public List<CityModel> cityModels;
        public Context context;
        public OnItemClickListener onItemClickListener;

        public CityAdapter(Context context, List<CityModel> cityModels, OnItemClickListener cityListener) {
            this.context = context;
            this.cityModels = cityModels;
            this.onItemClickListener = cityListener;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent
                    .getContext())
                    .inflate(R.layout.item_city_view, parent, false);
            return new WeatherViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            return cityModels.size();
        }

        /**
         * Swaps the adapter's list reference for the given list and redraws all rows. The
         * activity's full list is left untouched.
         */
        public void updateList(List<CityModel> list) {
            this.cityModels = list;
            notifyDataSetChanged();
        }

        class WeatherViewHolder extends BaseViewHolder {

            private final TextView cityname;
            private final TextView statename;
            private final RelativeLayout muliclick;

            WeatherViewHolder(View itemView) {
                super(itemView);
                cityname = itemView.findViewById(R.id.city_txt);
                statename = itemView.findViewById(R.id.state_name);
                muliclick = itemView.findViewById(R.id.muli_click);
            }

            @Override
            public void onBind(int position) {
                CityModel city = cityModels.get(position);
                cityname.setText(city.cityName);
                statename.setText(city.citystate);
                // The listener is set on every bind and captures the city at this position, so a
                // recycled row always reports the city it currently shows.
                muliclick.setOnClickListener(v -> onItemClickListener.onItemClick(city));
            }

            @Override
            protected void clear() {

            }

        }
    }
}
