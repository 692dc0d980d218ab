/*
 * Shows a searchable list of cities and records the one the user picks before closing. settext
 * uses the list from getcitylist when it is non-empty; otherwise CityProcess loads it and reports
 * back through onFinishCityActions or onErrorCityAction. setadapter shows the list, and filter
 * narrows it as the search text changes. Both keep shownCities equal to what is displayed, so
 * click positions resolve correctly. When the "weather" extra is "0", a pick also sets
 * MyActivity.citynamess and posts an EventCity on EventBus. The back button always posts an
 * EventCity, with citynamess if set, otherwise citynamefire.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.Interface.Action.OnCityAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.adapter.CityListAdapter;
import com.lannovex.androidpk.mivedex.model.CityModel;
import com.lannovex.androidpk.mivedex.process.CityProcess;
import com.lannovex.androidpk.mivedex.widgets.CustomEditText;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventCity;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends MyActivity implements OnCityAction {
    public static final String SCREENNAME ="City Screen" ;
    /**
     * Full unfiltered list from the last load; filter always searches this, not the previous
     * matches.
     */
    private List<CityModel> cityModelList;
    private CityListAdapter cityListAdapter;
    List<CityModel> shownCities;
    Bundle extras;
    private CustomEditText searchedit;
    private RecyclerView citylist;
    private CityProcess cityProcess;
    private LinearLayout loaderprogress;
    private LinearLayout btnback;
    private String weather;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        extras = getIntent().getExtras();
        // Without extras the activity stays open with no views bound, no list loaded and weather
        // null.
        if (extras == null) {
            return;
        }
        // Compared with "0" on item click to decide whether the pick is published as citynamess
        // and an EventCity.
        weather = extras.getString("weather");
        Log.d("MyActivity", "onCreate: "+weather);
        hideKeyboard();
        init();
        settext();
        setonclicklistener();
        searchedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                        // Refilters on every edit. If the list has not loaded yet, cityModelList
                        // is null and filter throws; the catch keeps typing from crashing.
                        try {
                            filter(editable.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

            }
        });
        searchedit.setDrawableClickListener(new CustomEditText.DrawableClickListener() {
            public void onClick(DrawablePosition target) {
                switch (target) {
                    // Clearing the text fires afterTextChanged with "", which restores the full
                    // list.
                    case RIGHT:
                        searchedit.setText("");
                        break;
                    default:
                        break;
                }
            }

        });
    }

    private void setonclicklistener() {
        btnback.setOnClickListener(OnClickListener());
    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnback) {
                    Log.d("selectcity", "onClick: 1"+ MyActivity.citynamefire);
                    // citynamess, set by a pick made with weather "0", takes priority over
                    // citynamefire.
                    if (MyActivity.citynamess != null){
                        EventBus.getDefault().post(new EventCity(MyActivity.citynamess));}
                    else {
                        EventBus.getDefault().post(new EventCity(MyActivity.citynamefire));
                    }
                    finish();
                }

            }
        };
    }

    private void settext() {
        // An empty or null cached list triggers a load, with this activity as the OnCityAction
        // that receives the result.
        if (getcitylist()!=null && getcitylist().size()!=0){
            shownCities = new ArrayList<>();
            shownCities=getcitylist();
            setadapter(getcitylist());
        }else {
            cityProcess.startprocess(this);
        }

    }

    private void init() {
        loaderprogress= (LinearLayout) $(R.id.loader_progress);
        searchedit= (CustomEditText) $(R.id.search_edit);
        cityProcess=new CityProcess(this);
        citylist = (RecyclerView) $(R.id.city_list);
        btnback = (LinearLayout) $(R.id.btn_back);
    }

    /**
     * shownCities mirrors the list being shown, so click positions index into it.
     */
    @Override
    public void onFinishCityActions(final List<CityModel> cityModels, final String type) {
        setadapter(cityModels);
        shownCities = new ArrayList<>();
        shownCities=cityModels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseHelper.sendViewEvent(SCREENNAME,SCREENNAME,"Screen", this.getApplicationContext());
        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME).sendScreenView(getApplicationContext());

    }

    public void setadapter(List<CityModel> cityModels){
        loaderprogress.setVisibility(View.GONE);
        citylist.setVisibility(View.VISIBLE);
            // Keeping the full list here is what lets filter widen again when characters are
            // deleted.
            cityModelList = cityModels;
        citylist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        citylist.setHasFixedSize(true);
        citylist.setItemAnimator(new DefaultItemAnimator());
        citylist.addItemDecoration(new VerticalItemDecoration(1, false));
        cityListAdapter = new CityListAdapter(cityModels, true, new CityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // getlatlong runs off the main thread, with loading shown before and hidden after.
                // Position is an index into whatever the adapter shows, which filter keeps equal
                // to shownCities.
                new AsyncTask() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showLoading();
                    }

                    @Override
                    protected Object doInBackground(Object[] params) {
                        // A city with a null name is skipped, but onPostExecute still hides
                        // loading and finishes the activity.
                        if (shownCities.get(position).cityname != null) {
                            getlatlong(shownCities.get(position).cityname);
                            // citynamess is set only in the weather "0" case, while
                            // myApplication.setSelectcity records every pick.
                            if (weather.equals("0")){
                            MyActivity.citynamess = shownCities.get(position).cityname;}
                            myApplication.setSelectcity(shownCities.get(position).cityname);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        hideLoading();
                        if (weather.equals("0")) {
                            // Posts the name stored in doInBackground, which ran before this step.
                            EventBus.getDefault().post(new EventCity(MyActivity.citynamess));
                        }
                        finish();
                    }
                }.execute();
            }
        });
        citylist.setAdapter(cityListAdapter);
    }

    /**
     * Case-insensitive substring match; an empty string keeps every city, and "amr" keeps
     * "Amritsar". shownCities is replaced with the matches so item clicks resolve against the filtered
     * list.
     */
    void filter(String text) {
        shownCities = new ArrayList<>();
        for (CityModel d : cityModelList) {
            if (d.cityname.toLowerCase().contains(text.toLowerCase())) {
                shownCities.add(d);
            }

        }
        // Swaps the adapter's contents without rebuilding it, so the click listener from
        // setadapter stays attached.
        cityListAdapter.updateList(shownCities);
    }
    @Override
    public void onErrorCityAction(String str, String code) {
        // On a failed load the spinner is hidden and a toast is shown; no list is set, so the
        // search has nothing to filter.
        loaderprogress.setVisibility(View.GONE);
        showToastShort("Sorry Data not available");
    }

    @Override
    protected void onDestroy() {
        // The keyboard is also hidden in onPause, so it is dismissed whether the activity is left
        // or destroyed.
        hideKeyboard();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
