/*
 * Fetches one fixed gzipped feed with NetUtils.getRequests and answers only in onFinishRequests,
 * leaving the other callbacks empty. With no exception and an origin code of 101, the text is
 * parsed as a JSON array of NotificationhubModel and passed to onFinishNHActions tagged "NOTIHUB".
 * Otherwise onErrorNHAction gets "100", or the raw text when parsing fails, labelled "notification
 * hub".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnNotiHubAction;
import com.lannovex.androidpk.mivedex.model.NotificationhubModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the notification hub's list and passes it to OnNotiHubAction.
 */
public class NotificationHubProcess {
    private static final String URL = "NOTIHUB";
    private static final String URL_HUB = "https://api.newsportal.example/category_json_gz/noti_alert.json.gz";
    private OnNotiHubAction onNotiHubAction;

    public NotificationHubProcess(OnNotiHubAction onNotiHubAction) {
        this.onNotiHubAction = onNotiHubAction;
    }

    public void startprocess(Context context) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
                // Any other origin code is treated as a failed request.
                if (e == null && from == 101) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // Unlike the story feeds, nothing is bracketed or stripped here: the text
                        // must already be a top-level array, or Gson throws into the catch.
                        List<NotificationhubModel> items = gson.fromJson(htmltext.toString(),
                                new TypeToken<ArrayList<NotificationhubModel>>() {
                                }.getType());
                        onNotiHubAction.onFinishNHActions(items, URL);
                    } catch (Throwable tx) {
                        onNotiHubAction.onErrorNHAction("Could not parse malformed JSON:" + htmltext, "notification hub");
                    }
                } else {
                    onNotiHubAction.onErrorNHAction("100", "notification hub");
                }
            }
        });
        // The address is fixed, and only an empty Json object goes along with it.
        netUtils.getRequests(URL_HUB, Json.object());
    }
}
