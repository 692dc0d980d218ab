/*
 * Queries the nearest-city air-quality endpoint for a position with NetUtils.getRequest and
 * answers in onFinishRequest. The reply is one JSON object, parsed straight into a PollutionModel
 * and wrapped in a new one-item list for onFinishCityPActions tagged "POLLUTION". Failures reach
 * onErrorCityPAction labelled "pollution", with "100" for a network error or null body.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lannovex.androidpk.mivedex.Interface.Action.OnCityPollstionAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.Pollution.PollutionModel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the air quality nearest to a position and passes it to OnCityPollstionAction.
 */
public class MyCityPollutionProcess {
    private static final String URL = "POLLUTION";
    private static final String URL_AIR = "https://api.airvisual.com/v2/nearest_city";
    private OnCityPollstionAction onCityPollstionAction;

    public MyCityPollutionProcess(OnCityPollstionAction onCityPollstionAction) {
        this.onCityPollstionAction = onCityPollstionAction;
    }

    /**
     * Longitude comes before latitude in the parameters, while the query writes latitude first.
     */
    public void startprocess(Context context, double lng, double lat) {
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
                        // No bracket wrapping is needed: the object is parsed on its own and the
                        // list is built by hand, so the receiver still gets a list, as from the
                        // other processes.
                        List<PollutionModel> pollution = new ArrayList<>();
                        // A body of "null" makes Gson return null, which becomes the list's single
                        // item instead of an error.
                        pollution.add(gson.fromJson(response, PollutionModel.class));
                        onCityPollstionAction.onFinishCityPActions(pollution, URL);
                    } catch (Throwable tx) {
                        onCityPollstionAction.onErrorCityPAction("Could not parse malformed JSON:" + response, "pollution");
                    }
                } else {
                    onCityPollstionAction.onErrorCityPAction("100", "pollution");
                }
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
            }
        });
        // startprocess(ctx, 77.2, 28.6) asks for lat=28.6&lon=77.2, each double written by Java's
        // default string conversion.
        netUtils.getRequest(URL_AIR + "?lat=" + lat + "&lon=" + lng + "&key=YOUR_AIRVISUAL_KEY");
    }
}
