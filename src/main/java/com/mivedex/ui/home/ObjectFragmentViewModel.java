/*
 * Fetches the data for the home-area screens and publishes each result through its own LiveData
 * getter. Failures are written as tags to the shared errorstring, except oil failures, which go to
 * oilerror. The story feeds are RxJava Observables that run on an io thread and return through a
 * main-looper Handler, while the rest are Retrofit Calls whose enqueue callbacks arrive on the
 * main thread. Replies read as generic objects are turned back into JSON and parsed by parselist,
 * and single-object replies are wrapped in brackets first so they parse as one-element lists. The
 * two oil calls are kept in fields so that screens can cancel them.
 */
package com.mivedex.ui.home;

import android.content.Context;
import android.location.Address;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.Currencymodel.Currencydata;
import com.mivedex.model.NotiNews;
import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.mivedex.model.epapermodel.SubeditionlistModel;
import com.mivedex.model.epapermodel.VerifyModel;
import com.mivedex.model.oilmodel.OilModel;
import com.mivedex.model.photomodel.Photomodel;
import com.mivedex.model.topstoriesmodel.MyCityStoriesModel;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.mivedex.model.weathermodel.WeatherModel;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Loads every list and card shown by the news, video, photo, notification, e-paper and My City
 * screens. Each result goes to its own LiveData; every failure goes to the one error string, whose
 * value tells the screens what failed: "NEWS ERROR", "INTERNET", "TV ERROR", "ERROR" (photos),
 * "EMPTY" and "EPAPERERROR" (e-paper), "WEATHER ERROR", "POLLUTION ERROR".
 */
public class ObjectFragmentViewModel extends ViewModel {
    /**
     * Base URL for weatherInterface only; the other requests pass full URLs to apiInterface.
     */
    private static final String WEATHER_URL = "https://api.openweathermap.org/";
    private static final String WEATHER_APP_ID = "YOUR_OPENWEATHERMAP_APP_ID";
    private static final String AIR_URL = "https://api.airvisual.com/v2/nearest_city";
    private static final String AIR_KEY = "YOUR_AIRVISUAL_API_KEY";
    private static final String OIL_URL = "https://api.newsportal.example/json/oilprice.json";
    private static final String CURRENCY_URL = "https://api.newsportal.example/json/currency.json";

    /**
     * Client for the app's own server, built when the ViewModel is created.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * A lenient Gson accepts weather replies that strict JSON parsing would reject.
     */
    ApiInterface weatherInterface = new Retrofit.Builder()
            .baseUrl(WEATHER_URL)
            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
            .build().create(ApiInterface.class);
    /**
     * The Observable feeds are read on an io thread and handed back on the main thread, so every
     * LiveData here is set with setValue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Schedulers.from takes handler::post as an Executor, so each emission becomes a Runnable
     * posted to the main looper.
     */
    private final Scheduler mainThread = Schedulers.from(handler::post);

    /**
     * Only the newest request of each kind is held, so the cancel methods reach that one.
     */
    private Call<Object> oilcall;
    private Call<Object> myoilcall;

    private final MutableLiveData<List<TopStoriesModel>> objectLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<MyCityStoriesModel>> mycityobjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<NotiNews>> notiobjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Photomodel>> photoobjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<TvVideomodel>> tvLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<SubeditionlistModel>> subeditionLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VerifyModel>> verifyModelMutableLiveData = new MutableLiveData<>();
    /**
     * Currency data, posted only when a reply parses.
     */
    private final MutableLiveData<Currencydata> hashMapMutableLiveData = new MutableLiveData<>();
    /**
     * Both weather streams receive the same list each time, so two observers can consume it
     * separately.
     */
    private final MutableLiveData<List<WeatherModel>> weatherMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<WeatherModel>> weatherMutableLiveDataview = new MutableLiveData<>();
    private final MutableLiveData<List<OilModel>> oilListMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<OilModel>> oilListMutableLiveDatamy = new MutableLiveData<>();
    private final MutableLiveData<List<PollutionModel>> pollutionLiveData = new MutableLiveData<>();
    /**
     * Error stream for the home oil card alone, so its failures never mix with errorstring.
     */
    private final MutableLiveData<String> oilerror = new MutableLiveData<>();
    /**
     * Shared by every other loader; a screen can tell which request failed only by the tag.
     */
    private final MutableLiveData<String> errorstring = new MutableLiveData<>();

    /**
     * Skips final, transient and static fields and writes nulls. A new Gson is built on every
     * parse, and model fields declared final are never filled.
     */
    private static Gson parser() {
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();
    }

    /**
     * Parses JSON text as a list of the given type; null when it is not one.
     */
    private static <T> List<T> parselist(String json, Type type) {
        try {
            // Only JsonSyntaxException is caught. A null body was turned into the text "null",
            // which parses to null, and callers treat that as empty.
            return parser().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One page of a category feed. A page without stories counts as "NEWS ERROR", so the screens
     * show the end of the list.
     */
    public void apilistcall(String url) {
        // subscribeOn moves the request to an io thread. In the error handler, only
        // UnknownHostException, as when the host cannot be resolved offline, becomes "INTERNET";
        // timeouts and server errors become "NEWS ERROR".
        apiInterface.getnewslist(url)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(topStoriesModel -> {
                    // A reply with no stories is reported as an error rather than posted as an
                    // empty list.
                    if (topStoriesModel.allNews == null || topStoriesModel.allNews.size() == 0) {
                        errorstring.setValue("NEWS ERROR");
                    } else {
                        // The whole page goes out as a one-element list.
                        List<TopStoriesModel> list = new ArrayList<>();
                        list.add(topStoriesModel);
                        objectLiveData.setValue(list);
                    }
                }, throwable -> errorstring.setValue(throwable instanceof UnknownHostException ? "INTERNET" : "NEWS ERROR"));
    }

    public void apilistcallmycity(String url) {
        // The same flow as apilistcall, for the My City feed model.
        apiInterface.getnewslistmycity(url)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(myCityStoriesModel -> {
                    if (myCityStoriesModel.allNews == null || myCityStoriesModel.allNews.size() == 0) {
                        errorstring.setValue("NEWS ERROR");
                    } else {
                        List<MyCityStoriesModel> list = new ArrayList<>();
                        list.add(myCityStoriesModel);
                        mycityobjectLiveData.setValue(list);
                    }
                }, throwable -> errorstring.setValue(throwable instanceof UnknownHostException ? "INTERNET" : "NEWS ERROR"));
    }

    public void apinotificationlistcall() {
        apiInterface.getnoticationhub().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The generic body is written back to JSON and parsed as NotiNews, so a missing
                // body reads as an empty result.
                List<NotiNews> notiNews = parselist(new Gson().toJson(response.body()), new TypeToken<ArrayList<NotiNews>>() {
                }.getType());
                if (notiNews == null || notiNews.size() == 0) {
                    errorstring.setValue("NEWS ERROR");
                } else {
                    notiobjectLiveData.setValue(notiNews);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                errorstring.setValue(t instanceof UnknownHostException ? "INTERNET" : "NEWS ERROR");
            }
        });
    }

    public void apilistphotocall(String url) {
        apiInterface.getphotolist(url).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<Photomodel> photomodels = parselist(new Gson().toJson(response.body()), new TypeToken<ArrayList<Photomodel>>() {
                }.getType());
                if (photomodels == null || photomodels.size() == 0) {
                    errorstring.setValue("ERROR");
                } else {
                    photoobjectLiveData.setValue(photomodels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                errorstring.setValue(t instanceof UnknownHostException ? "INTERNET" : "ERROR");
            }
        });
    }

    /**
     * One page of a channel's videos; an empty or missing page is "TV ERROR".
     */
    public void apitvlistcall(String url) {
        apiInterface.gettvnewslist(url).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<TvVideomodel> models = parselist(new Gson().toJson(response.body()), new TypeToken<ArrayList<TvVideomodel>>() {
                }.getType());
                if (models == null || models.size() == 0) {
                    errorstring.setValue("TV ERROR");
                } else {
                    tvLiveData.setValue(models);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                errorstring.setValue(t instanceof UnknownHostException ? "INTERNET" : "TV ERROR");
            }
        });
    }

    /**
     * Sub-editions of one edition: epapertype "latest" asks for the newest issue, anything else is
     * taken as the issue date. An empty answer or a failed request other than a missing
     * connection is "EMPTY".
     */
    public void apiepaperediterlistdata(String edid, String epapertype) {
        Call<Object> call;
        // epapertype must not be null, since equals is called on it.
        if (epapertype.equals("latest")) {
            // Both variants send "subedition" with the organisation id and key; the latest variant
            // fixes the second argument to "latest".
            call = apiInterface.getsubeditorepaperlist(edid, "latest", "subedition", ApiClient.ORG_ID, ApiClient.API_KEY);
        } else {
            call = apiInterface.getsubeditorepaperlistdate(edid, epapertype, "subedition", ApiClient.ORG_ID, ApiClient.API_KEY);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<SubeditionlistModel> models = parselist(new Gson().toJson(response.body()), new TypeToken<ArrayList<SubeditionlistModel>>() {
                }.getType());
                if (models == null || models.size() == 0) {
                    errorstring.setValue("EMPTY");
                } else {
                    subeditionLiveData.setValue(models);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                errorstring.setValue(t instanceof UnknownHostException ? "INTERNET" : "EMPTY");
            }
        });
    }

    /**
     * The reply is one object, posted as a one-element list. Any failure is "EPAPERERROR".
     */
    public void verifyapi(String userid) {
        apiInterface.getverify(userid, ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<VerifyModel> verifyModels = null;
                if (response.body() != null) {
                    // The single object is wrapped so that parselist reads it as a list: "[{...}]"
                    // gives one VerifyModel.
                    verifyModels = parselist("[" + new Gson().toJson(response.body()) + "]", new TypeToken<ArrayList<VerifyModel>>() {
                    }.getType());
                }
                if (verifyModels == null || verifyModels.size() == 0) {
                    errorstring.setValue("EPAPERERROR");
                } else {
                    verifyModelMutableLiveData.setValue(verifyModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Every failure here, including having no connection, is "EPAPERERROR".
                errorstring.setValue("EPAPERERROR");
            }
        });
    }

    /**
     * Lets a screen publish its own tag through the shared error stream.
     */
    public void seterror(String error) {
        errorstring.setValue(error);
    }

    /**
     * Currency rates for the home card. A failed request posts nothing, so no card is added.
     */
    public void apiclistcall() {
        apiInterface.getCurrencylist(CURRENCY_URL, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // An empty body leaves the currency stream untouched.
                if (response.body() == null) {
                    return;
                }
                try {
                    hashMapMutableLiveData.setValue(parser().fromJson(new Gson().toJson(response.body()), Currencydata.class));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Five-day forecast. Coordinates are used when both read as numbers; otherwise ("Empty" when
     * geocoding found nothing) the city name is looked up. The forecast goes to both weather
     * streams.
     */
    public void weatherapicall(String city, String lat, String lon) {
        Call<WeatherModel> call;
        // Both values must parse as numbers: "30.9" with "75.8" uses coordinates, while "30.9"
        // with an empty lon falls back to the city name.
        if (isnumber(lat) && isnumber(lon)) {
            call = weatherInterface.weather(lat, lon, "metric", WEATHER_APP_ID, "5");
        } else {
            call = weatherInterface.weathercity(city, "metric", WEATHER_APP_ID, "5");
        }
        call.enqueue(new Callback<WeatherModel>() {
            @Override
            public void onResponse(Call<WeatherModel> call, Response<WeatherModel> response) {
                // A forecast without entries counts as an error, just like a missing body.
                if (response.body() == null || response.body().getList() == null || response.body().getList().size() == 0) {
                    errorstring.setValue("WEATHER ERROR");
                    return;
                }
                List<WeatherModel> weatherModels = new ArrayList<>();
                weatherModels.add(response.body());
                weatherMutableLiveData.setValue(weatherModels);
                weatherMutableLiveDataview.setValue(weatherModels);
            }

            @Override
            public void onFailure(Call<WeatherModel> call, Throwable t) {
                call.cancel();
                errorstring.setValue("WEATHER ERROR");
            }
        });
    }

    /**
     * Null is caught as well, so a missing coordinate simply selects the city lookup.
     */
    private static boolean isnumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Fuel prices for the district of the first address. The result is also kept in MyApplication
     * so the home screen can reuse it.
     */
    public void oilapi(List<Address> addresses) {
        // Without an address the oil card gets its error at once and no request is sent.
        if (addresses == null || addresses.size() == 0) {
            oilerror.setValue("OIL ERROR");
            return;
        }
        // Only the first address is used; the new request replaces oilcall.
        oilcall = apiInterface.oilapi(oilurl(addresses.get(0)));
        oilcall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<OilModel> oilModels = parseoil(response.body());
                if (oilModels == null) {
                    oilerror.setValue("OIL ERROR");
                    return;
                }
                // Stored in MyApplication before posting, so observers triggered by the post can
                // already read it there.
                MyApplication.getInstance().setOilModelList(oilModels);
                oilListMutableLiveData.setValue(oilModels);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A cancelled request reports no error, so canceloilapi causes no message.
                if (!call.isCanceled()) {
                    oilerror.setValue("OIL ERROR");
                }
            }
        });
    }

    /**
     * Same request for the My City screen. Without an address there is nothing to ask for.
     */
    public void oilapimy(List<Address> addresses) {
        if (addresses == null || addresses.size() == 0) {
            // This variant never posts an error; the My City card keeps whatever it showed.
            return;
        }
        myoilcall = apiInterface.oilapi(oilurl(addresses.get(0)));
        myoilcall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<OilModel> oilModels = parseoil(response.body());
                if (oilModels != null) {
                    oilListMutableLiveDatamy.setValue(oilModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    private static String oilurl(Address address) {
        // State and district are URL-encoded: "Tamil Nadu" is sent as Tamil%20Nadu.
        return OIL_URL + "?state=" + Uri.encode(address.getAdminArea()) + "&district=" + Uri.encode(address.getSubAdminArea());
    }

    /**
     * The reply is one district object; it is posted as a one-element list. No district means no
     * data.
     */
    private static List<OilModel> parseoil(Object body) {
        if (body == null) {
            return null;
        }
        List<OilModel> oilModels = parselist("[" + new Gson().toJson(body) + "]", new TypeToken<ArrayList<OilModel>>() {
        }.getType());
        // A reply that parses but has no district counts as no data; for example, {} becomes one
        // OilModel with a null district.
        if (oilModels == null || oilModels.size() == 0 || oilModels.get(0) == null || oilModels.get(0).getDistrict() == null) {
            return null;
        }
        return oilModels;
    }

    public void canceloilapi() {
        if (oilcall != null) {
            // After this, onFailure sees isCanceled and skips the error.
            oilcall.cancel();
        }
    }

    public void cancelmyoilapi() {
        if (myoilcall != null) {
            // The My City callback ignores failures, so this cancel shows nothing.
            myoilcall.cancel();
        }
    }

    /**
     * Air quality nearest to the saved My City coordinates ("my_city_state" holds the latitude and
     * "my_city_country" the longitude).
     */
    public void airapicall(Context context) {
        // Missing values come back as the text "null", which then goes into the query unchanged.
        String lat = SharedPreferenceUtils.getInstance(context).getStringValue("my_city_state", "null");
        String lon = SharedPreferenceUtils.getInstance(context).getStringValue("my_city_country", "null");
        // The coordinates are joined into the query string without encoding.
        apiInterface.getair(AIR_URL + "?lat=" + lat + "&lon=" + lon + "&key=" + AIR_KEY).enqueue(new Callback<PollutionModel>() {
            @Override
            public void onResponse(Call<PollutionModel> call, Response<PollutionModel> response) {
                // A reply without its data part counts as a pollution error.
                if (response.body() == null || response.body().data == null) {
                    errorstring.setValue("POLLUTION ERROR");
                    return;
                }
                List<PollutionModel> pollutionModels = new ArrayList<>();
                pollutionModels.add(response.body());
                pollutionLiveData.setValue(pollutionModels);
            }

            @Override
            public void onFailure(Call<PollutionModel> call, Throwable t) {
                call.cancel();
                errorstring.setValue("POLLUTION ERROR");
            }
        });
    }

    /**
     * The getters return the MutableLiveData itself, so a screen can also set values on it.
     */
    public MutableLiveData<List<TopStoriesModel>> getObjectLiveData() {
        return objectLiveData;
    }

    public MutableLiveData<List<MyCityStoriesModel>> getMycityobjectLiveData() {
        return mycityobjectLiveData;
    }

    public MutableLiveData<List<NotiNews>> getNotiobjectLiveData() {
        return notiobjectLiveData;
    }

    public MutableLiveData<List<Photomodel>> getPhotoobjectLiveData() {
        return photoobjectLiveData;
    }

    public MutableLiveData<List<TvVideomodel>> getTvLiveData() {
        return tvLiveData;
    }

    public MutableLiveData<List<SubeditionlistModel>> getSubeditionLiveData() {
        return subeditionLiveData;
    }

    public MutableLiveData<List<VerifyModel>> getVerifyModelMutableLiveData() {
        return verifyModelMutableLiveData;
    }

    public MutableLiveData<Currencydata> getHashMapMutableLiveData() {
        return hashMapMutableLiveData;
    }

    public MutableLiveData<List<WeatherModel>> getWeatherMutableLiveData() {
        return weatherMutableLiveData;
    }

    public MutableLiveData<List<WeatherModel>> getWeatherMutableLiveDataview() {
        return weatherMutableLiveDataview;
    }

    public MutableLiveData<List<OilModel>> getOilListMutableLiveData() {
        return oilListMutableLiveData;
    }

    public MutableLiveData<List<OilModel>> getOilListMutableLiveDatamy() {
        return oilListMutableLiveDatamy;
    }

    public MutableLiveData<List<PollutionModel>> getPollutionLiveData() {
        return pollutionLiveData;
    }

    public MutableLiveData<String> getOilerror() {
        return oilerror;
    }

    public MutableLiveData<String> getErrorstring() {
        return errorstring;
    }
}
