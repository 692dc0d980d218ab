/*
 * Loads a video list from a caller-supplied URL and delivers it to an OnTvVideoListAction
 * listener. startprocess wires a NetUtils callback, sends an empty JSON object to that URL and
 * logs the URL. The callback parses the response with Gson into TvVideomodel objects and stores
 * them in tvVideomodels. It then calls onFinishTvlistActions with the list, the fixed tag and the
 * requested URL, or onErrorTvlistViewAction on any failure.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTvVideoListAction;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class TvVideoViewProcess {
    /**
     * Tag passed as the second argument of onFinishTvlistActions. The third argument is the
     * requested URL, so one listener can match results to several lookups.
     */
    private static final String URL = "video DETAIL";
    private OnTvVideoListAction onTvVideoListAction;
    private List<TvVideomodel> tvVideomodels;


    public TvVideoViewProcess(OnTvVideoListAction onTvVideoListAction) {
        this.onTvVideoListAction = onTvVideoListAction;
    }


    /**
     * url is both the request target and the value echoed back to the listener. It is final
     * because the anonymous callback captures it.
     */
    public void startprocess(Context context, final String url) {

        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {

            }

            @Override
            public void onFinishRequest(Exception e, String response, int responseCode) {

                // A transport exception is checked before any parsing and is reported with the
                // code "100" rather than a parse message.
                if (e == null) {

                    try {
                        final Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                        TypeToken<ArrayList<TvVideomodel>> selectdata = new TypeToken<ArrayList<TvVideomodel>>() {
                        };

                        // On a JsonSyntaxException, the error is reported to the listener and no
                        // list is delivered.
                        try {
                            // A null response throws NullPointerException here. That bypasses the
                            // inner catch and is reported by the outer Throwable handler.
                            tvVideomodels = gson.fromJson(response.toString(), selectdata.getType());
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            onTvVideoListAction.onErrorTvlistViewAction("Could not parse malformed JSON:" + response, "tab");
                            return;
                        }

                        // If the listener throws from this call, the outer catch reports an error
                        // too, so the listener can see a finish followed by an error.
                        onTvVideoListAction.onFinishTvlistActions(tvVideomodels, URL,url);

                    } catch (Throwable t) {

                        onTvVideoListAction.onErrorTvlistViewAction("Could not parse malformed JSON:" + response, "tab");
                    }
                } else {
                    onTvVideoListAction.onErrorTvlistViewAction("100", "tab");
                }
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder response, int responseCode) {
                if (e == null) {
                    switch (responseCode) {
                        // Only response code 101 is handled. With no exception and any other code,
                        // the listener hears nothing.
                        case 101:
                            try {
                                final Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                                TypeToken<ArrayList<TvVideomodel>> selectdata = new TypeToken<ArrayList<TvVideomodel>>() {
                                };

                                try {
                                    tvVideomodels = gson.fromJson(response.toString(), selectdata.getType());
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                    onTvVideoListAction.onErrorTvlistViewAction("Could not parse malformed JSON:" + response, "tab");
                                    return;
                                }

                                onTvVideoListAction.onFinishTvlistActions(tvVideomodels, URL,url);

                            } catch (Throwable t) {

                                onTvVideoListAction.onErrorTvlistViewAction("Could not parse malformed JSON:" + response, "tab");
                            }


                            break;

                    }
                } else {
                    onTvVideoListAction.onErrorTvlistViewAction("100", "tab");
                }

            }
        });

        Json json = Json.object();

        netUtils.bodyRequest(url, json);
        Log.d("ABCD", "startprocess: "+url);
    }

}
