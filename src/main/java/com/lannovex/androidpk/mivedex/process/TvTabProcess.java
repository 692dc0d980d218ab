/*
 * Fetches the TV tab menu as JSON and hands the parsed list to an OnTvTabAction listener.
 * startprocess registers a NetUtils callback object and then sends an empty JSON object to the
 * menu endpoint. Whichever of the callback's two finish methods runs parses the body with Gson
 * into TvModel objects, then calls either onFinishTvTabActions or onErrorTvTabAction. The parsed
 * list is kept in the selecttab field, which each parsed response overwrites.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTvTabAction;
import com.mivedex.model.Tvmodel.TvModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TvTabProcess {

    /**
     * Endpoint for the menu request. startprocess sets no fields on the body, so it is always an
     * empty JSON object.
     */
    private static final String URL_TAB_TV = "https://api.newsapp.example/dukrs/mobileapp_menu.json";
    /**
     * Tag passed as the second argument of onFinishTvTabActions on both success paths.
     */
    private static final String URL        = "TABTV";
    private OnTvTabAction onTvTabAction;
    private List<TvModel> selecttab;


    public TvTabProcess(OnTvTabAction onTvTabAction) {
        this.onTvTabAction = onTvTabAction;
    }


    public void startprocess(Context context) {

        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {

            }

            @Override
            public void onFinishRequest(Exception e, String response, int responseCode) {


                try {
                    // Listing FINAL, TRANSIENT and STATIC replaces Gson's default exclusion set,
                    // so final fields of TvModel are skipped during parsing as well.
                    // serializeNulls only affects output and has no effect on this fromJson call.
                    final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                            Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                    // The anonymous subclass keeps the generic type ArrayList<TvModel> at runtime,
                    // so Gson builds TvModel objects rather than generic maps.
                    TypeToken<ArrayList<TvModel>> selectdata = new TypeToken<ArrayList<TvModel>>() {
                    };


                    // A JsonSyntaxException is rethrown so that it reaches the error callback
                    // instead of the finish callback. Other throwables, such as a null response,
                    // reach the error callback as well.
                    try {
                        selecttab = gson.fromJson(response.toString(),
                                selectdata.getType());
                    } catch (JsonSyntaxException e1) {
                        e1.printStackTrace();
                        throw e1;
                    }

                    // This callback never looks at e or responseCode, so any parseable body
                    // reaches the listener. If the listener throws here, the catch below also
                    // reports an error.
                    onTvTabAction.onFinishTvTabActions(selecttab, URL);

                } catch (Throwable t) {


                    // The message embeds the raw response. A null response yields text ending in
                    // "null".
                    onTvTabAction.onErrorTvTabAction("Could not parse malformed JSON:" + response, "tab");
                }


            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder response, int responseCode) {
                if (e == null) {
                    // Only code 101 is parsed. With no exception and any other code, neither
                    // listener method is called.
                    switch (responseCode) {
                        case 101:

                            Util.log("tv tab process onfinish response: " + response);

                            try {
                                final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                                        Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                                TypeToken<ArrayList<TvModel>> selectdata = new TypeToken<ArrayList<TvModel>>() {
                                };


                                try {
                                    selecttab = gson.fromJson(response.toString(),
                                            selectdata.getType());
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                    throw e1;
                                }

                                onTvTabAction.onFinishTvTabActions(selecttab, URL);

                            } catch (Throwable t) {


                                onTvTabAction.onErrorTvTabAction("Could not parse malformed JSON:" + response, "tab");
                            }


                            break;

                    }
                } else {
                    // Any transport exception is reported here. The text still mentions malformed
                    // JSON although no parsing was attempted.
                    onTvTabAction.onErrorTvTabAction("Could not parse malformed JSON:" + response, "tab");
                }

            }
        });

        Json json = Json.object();
        Util.log("DATA: " + json.toString());
        netUtils.bodyRequest(URL_TAB_TV, json);

    }

}
