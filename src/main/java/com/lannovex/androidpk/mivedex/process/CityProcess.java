/*
 * Downloads the list with NetUtils.getRequest and parses it in onFinishRequest. It then replaces
 * every CityModel row with the parsed cities, and only after that calls onFinishCityActions with
 * the tag "CITY". Parsing comes before the delete, so an unreadable body leaves the stored list as
 * it was. Any exception from parsing, deleting or saving is reported to onErrorCityAction as a
 * parse error labelled "city"; a network error or null body reports "100".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnCityAction;
import com.lannovex.androidpk.mivedex.model.CityModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the city list, keeps it in the CityModel table (the city screen shows the stored list
 * when there is one), and passes it to OnCityAction.
 */
public class CityProcess {
    private static final String URL = "CITY";
    private static final String URL_CITY = "https://api.newsportal.example/json/all_cities.json";
    private OnCityAction onCityAction;

    public CityProcess(OnCityAction onCityAction) {
        this.onCityAction = onCityAction;
    }

    public void startprocess(Context context) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
                if (error == null && response != null) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // The body must be a top-level JSON array of city objects.
                        List<CityModel> cities = gson.fromJson(response, new TypeToken<ArrayList<CityModel>>() {
                        }.getType());
                        // Emptying the table first means a second fetch leaves one row per city
                        // instead of two.
                        new Delete().from(CityModel.class).execute();
                        // All inserts share one transaction. endTransaction in finally always
                        // closes it, and unless setTransactionSuccessful was reached the inserts
                        // are rolled back.
                        ActiveAndroid.beginTransaction();
                        try {
                            // A body of "null" makes Gson return null, so this loop throws and the
                            // case is reported as a parse error.
                            for (CityModel c : cities) {
                                // Each parsed city is copied into a newly constructed CityModel
                                // and that copy is saved; only cityid, cityname, citystate and
                                // country carry over.
                                CityModel row = new CityModel();
                                row.cityid = c.cityid;
                                row.cityname = c.cityname;
                                row.citystate = c.citystate;
                                row.country = c.country;
                                row.save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        // The receiver gets the parsed objects, not the saved copies.
                        onCityAction.onFinishCityActions(cities, URL);
                    } catch (Throwable tx) {
                        onCityAction.onErrorCityAction("Could not parse malformed JSON:" + response, "city");
                    }
                } else {
                    onCityAction.onErrorCityAction("100", "city");
                }
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
            }
        });
        netUtils.getRequest(URL_CITY);
    }
}
