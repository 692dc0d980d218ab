/*
 * Shows a weather forecast for one city. onCreate reads a day index, city, state, country and a
 * JSON forecast list from the intent extras. getdata parses that list off the main thread, then
 * fills the header and a horizontal list of days. Tapping a day card changes position and redraws
 * the header. The location button opens SelectCityActivity, and on return weathercalling fetches a
 * fresh five-day daily forecast for the chosen city from OpenWeatherMap and replaces lists. lists
 * and position are shared by every render path, so both must be set before set_weather_info or
 * addrecyclerview runs.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.adapter.WeatherAdapter;
import com.mivedex.model.weathermodel.WeatherModel;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherViewActivity extends MyActivity{
    public static final String SCREENNAME = "Weather Screen";
    private ImageView btnback,btnlocation;
    private TextView txtday,titlename,txttemp,txtcity,txtweather;
    ProgressBar loaderprogress;
    private ImageView weatherimg;
    Drawable drawable;
    private WeatherAdapter weatherAdapter;
    /**
     * Index into lists of the day shown in the header; 0 is labelled "Today", and tapping a card
     * in the recycler overwrites it.
     */
    int position;
    /**
     * Forecast days shown on screen, filled either from the "WeatherList" extra or from a fetched
     * WeatherModel.
     */
    List<com.mivedex.model.weathermodel.List> lists = null;
    WeatherModel weatherModel;
    private RecyclerView weatherrecycler;
    private String cityname,countryname,statename;
    Bundle extras;
    /**
     * Holds at most the one model parsed by weathercalling; onPostExecute treats a non-empty list
     * as a successful fetch.
     */
    public ArrayList<WeatherModel> weatherModelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannovex_activity_weather_view);
        extras = getIntent().getExtras();
        // Without extras the layout is shown but init never runs, so every view field stays null
        // and no data is loaded.
        if (extras == null) {
            return;
        }
        // Bundle.getInt returns 0 when "Position" is absent, so a missing index shows the first
        // day.
        position=extras.getInt("Position");
        cityname=extras.getString("City");
        countryname=extras.getString("Country");
        statename=extras.getString("State");
        init();
        settext();
        setonclicklistener();
        getdata();
    }
    /**
     * Fetches a forecast for city on a background thread and stores the parsed result in
     * weatherModel and weatherModelList; the UI is updated only in onPostExecute on the main
     * thread.
     */
    private void weathercalling(String city){
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    // The city is URL-encoded so spaces and commas survive, e.g. "New York"
                    // becomes "New+York"; cnt=5 asks for five days and units=metric asks for
                    // Celsius.
                    String apiurl="https://api.openweathermap.org/data/2.5/forecast/daily?q="+URLEncoder.encode(city, "UTF-8")+"&units=metric&APPID=YOUR_OPENWEATHERMAP_API_KEY&cnt=5";
                    URL url=new URL(apiurl);
                    HttpURLConnection httpURLConnection=(HttpURLConnection)url.openConnection();
                    InputStream inputStream=httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer stringBuffer = new StringBuffer(1024);
                    String line;
                    while((line = bufferedReader.readLine())!=null)
                    {
                        stringBuffer.append(line).append("\n");

                    }
                    bufferedReader.close();
                    Gson gson = new Gson();
                    try{
                        weatherModel=new WeatherModel();
                        // fromJson returns a new object, so the instance created on the line above
                        // is replaced right away.
                        weatherModel=gson.fromJson(stringBuffer.toString(),WeatherModel.class);
                        weatherModelList=new ArrayList<>();
                        // Runs only when parsing succeeds; after a failed fetch weatherModelList
                        // keeps its previous value, which is null on the first call.
                        weatherModelList.add(weatherModel);
                    }catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }catch(Exception e){
                    return null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Log.d("MyActivity", "onPostExecute: ");
                try {
                    // Runs before the success check, so the spinner started in onActivityResult is
                    // hidden even when the fetch failed.
                    hideLoading();
                    if(weatherModelList.size()!=0&&weatherModelList!=null){
                        Log.d("MyActivity", "onPostExecute:1 ");
                        com.mivedex.model.weathermodel.List list=new com.mivedex.model.weathermodel.List();
                        Log.d("MyActivity", "onPostExecute: 2");
                        // The new city's days replace the old ones while position is kept, so the
                        // header shows the same day index for the new city.
                        lists=weatherModel.getList();
                        Log.d("MyActivity", "onPostExecute: 3");
                        // The title comes from the city chosen in SelectCityActivity, not from
                        // the "City" extra.
                        cityname=myApplication.getSelectcity();
                        // statename and countryname still come from the extras; only the city part
                        // of the subtitle changes.
                        settext();
                        loaderprogress.setVisibility(View.GONE);
                        set_weather_info();
                        weatherrecycler.setVisibility(View.VISIBLE);
                        addrecyclerview();
                    }
                } catch (Exception e) {
                    Log.d("MyActivity", "onPostExecute: error");  
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseHelper.sendViewEvent(SCREENNAME,SCREENNAME,"Screen",getApplicationContext());
        AnalyticsHandler.getInstance().setPageType(SCREENNAME).setScreenName(SCREENNAME).sendScreenView(getApplicationContext());
        // extras is dereferenced here, so this relies on onCreate having received extras.
        Log.d("MyActivity", "onResume: "+citynamess+extras.getString("City"));
    }

    /**
     * Decodes the "WeatherList" extra, a JSON array of days, into lists in the background, then
     * renders the screen.
     */
    private void getdata() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {


                // Fields that are final, transient or static are skipped when mapping JSON to
                // objects; serializeNulls only affects writing JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT,
                    Modifier.STATIC).serializeNulls().create();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds real
            // List objects rather than generic maps.
            TypeToken<ArrayList<com.mivedex.model.weathermodel.List>> token =
                new TypeToken<ArrayList<com.mivedex.model.weathermodel.List>>() {};
            try {
                // If the extra is missing, Gson returns null for a null string, and lists stays
                // null.
                lists=gson.fromJson(extras.getString("WeatherList"),token.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Runs on the main thread after lists has been assigned, which set_weather_info
                // and addrecyclerview both need.
                loaderprogress.setVisibility(View.GONE);
                set_weather_info();
                weatherrecycler.setVisibility(View.VISIBLE);
                addrecyclerview();
            }
        }.execute();
    }
    private void set_weather_info() {
        // The max value is converted through its string form, and the int cast truncates toward
        // zero: 23.8 shows "23°" and -0.5 shows "0°".
        double max=Double.parseDouble(lists.get(position).getTemp().getMax().toString());
        txttemp.setText(String.valueOf((int) max)+"°");
        // Only the first weather entry of the day sets the icon and the description.
        setimage(lists.get(position).getWeather().get(0).getIcon());
        txtweather.setText(lists.get(position).getWeather().get(0).getMain().toString());
        // dt is in Unix seconds; multiplying by the long 1000L avoids int overflow, e.g.
        // 1700000000 becomes 1700000000000 ms.
        long dv = lists.get(position).getDt().intValue() *1000L;// its need to be in milisecond
        Date df = new Date(dv);
        // Gives the full weekday, two spaces, the short month and a two-digit day, using the
        // device locale and time zone.
        String vv = new SimpleDateFormat("EEEE,  MMM dd").format(df);
        // Index 0 is labelled "Today" whatever its dt actually is.
        if(position==0){
            txtday.setText("Today");
        }else{
            txtday.setText(vv);
        }
    }
    private void setonclicklistener() {
        btnback.setOnClickListener(OnClickListener());
        btnlocation.setOnClickListener(OnClickListener());
    }

    /**
     * Both buttons share one handler, which picks the action by comparing the clicked view's
     * identity.
     */
    private View.OnClickListener OnClickListener() {
       return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preventing multiple click
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if(v==btnback){
                    finish();
                }
                if(v==btnlocation){
                    Intent i=new Intent(WeatherViewActivity.this,SelectCityActivity.class);
                    // onActivityResult checks neither this request code nor the result code; it
                    // reads the selected city from myApplication instead.
                    i.putExtra("weather","1");
                    startActivityForResult(i,123);
                    overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }

            }
        };
    }
    /**
     * The title shows the city alone and the subtitle shows "city, state, country"; a missing part
     * prints as "null".
     */
    private void settext() {
        titlename.setText(cityname);
        txtcity.setText(cityname + ", "+statename+", "+countryname);
    }
    private void init() {
        txtday=(TextView) $(R.id.txt_day);
        titlename=(TextView) $(R.id.text_title);
        txtcity=(TextView) $(R.id.txt_city);
        txttemp=(TextView) $(R.id.txt_temp);
        weatherimg=(ImageView) $(R.id.weather_img);
        btnback=(ImageView) $(R.id.btn_back);
        loaderprogress=(ProgressBar) $(R.id.loader_progress);
        weatherrecycler=(RecyclerView) $(R.id.weather_recycler);
        txtweather = (TextView) $(R.id.txt_weather);
        btnlocation=(ImageView) $(R.id.btn_location);

    }
    /**
     * Maps a weather icon code to a drawable; a code with no matching case keeps the ic_01d
     * drawable loaded before the switch.
     */
    private void setimage(String s) {
        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_01d, null);
        switch (s) {
            case "01d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_01d, null);
                break;
            case "01n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_01n, null);
                break;
            case "02d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_02d, null);
                break;
            case "02n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_02n, null);
                break;
            case "03d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_03d, null);
                break;
            case "03n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_03n, null);
                break;
            case "04d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_04d, null);
                break;
            case "04n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_04n, null);
                break;
            case "09d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_09d, null);
                break;
            case "09n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_09n, null);
                break;
            case "10d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_10d, null);
                break;
            case "10n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_10n, null);
                break;
            case "11d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_11d, null);
                break;
            case "11n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_11n, null);
                break;
            case "13d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_13d, null);
                break;
            case "13n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_13n, null);
                break;
            case "50d":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_50d, null);
                break;
            case "50n":
                drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_50n, null);
                break;
        }
        weatherimg.setImageDrawable(drawable);
    }
    /**
     * Builds a new adapter over the current lists on each load and shows the days in a horizontal
     * row.
     */
    private void addrecyclerview() {
        weatherAdapter=new WeatherAdapter(lists, "activity", new WeatherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.mivedex.model.weathermodel.List list, String Flag, int position) {
                if(Flag.equals("CHANGE_WEATHER")){
                    // Qualified with the activity because the callback parameter has the same
                    // name; only the "CHANGE_WEATHER" flag changes the day shown.
                    WeatherViewActivity.this.position=position;
                    set_weather_info();
                }
            }
        });
        LinearLayoutManager lLayout = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        weatherrecycler.setLayoutManager(lLayout);
        weatherrecycler.setHasFixedSize(true);
        weatherrecycler.setItemAnimator(new DefaultItemAnimator());
        weatherrecycler.addItemDecoration(new VerticalItemDecoration(1, false));
        weatherrecycler.setAdapter(weatherAdapter);
        weatherrecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MyActivity", "onActivityResult: "+requestCode+resultCode);
        // A reload starts whenever a selected city is stored, even when the user backed out
        // without choosing, if a city was picked earlier.
        if(myApplication.getSelectcity()!=null){
            Log.d("MyActivity", "onResume: change city name " + myApplication.getSelectcity());
            // Paired with hideLoading in weathercalling's onPostExecute.
            showLoading();
            weathercalling(myApplication.getSelectcity());
        }

    }
}
