/*
 * Derives a feed path from the city name and page, fetches it with NetUtils.getRequests and
 * answers in onFinishRequests. When no exception arrived and the origin code is 101, the text is
 * bracketed, stripped of U+FEFF characters and parsed as a list of MyCityStoriesModel. That list
 * goes to onFinishCitySActions tagged "City", with the requested page. Failures reach
 * onErrorCitySAction labelled "City stories", without a page.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnCityStoriesAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.topstoriesmodel.MyCityStoriesModel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fetches one page of a city's stories (the feed named after the city) and passes it to
 * OnCityStoriesAction with the page number.
 */
public class MyCityStoriesProcess {
    private static final String URL = "City";
    private static final String URL_TAB = "https://api.newsportal.example/category_json_gz/";
    private OnCityStoriesAction onCityStoriesAction;

    public MyCityStoriesProcess(OnCityStoriesAction onCityStoriesAction) {
        this.onCityStoriesAction = onCityStoriesAction;
    }

    /**
     * page is final because the callback runs after this method returns and passes it back with
     * the result.
     */
    public void startprocess(Context context, String city, final int page) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
                if (e == null && from == 101) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // The page arrives as one object and is read as a one-item list; replace
                        // drops every U+FEFF, wherever it stands.
                        List<MyCityStoriesModel> stories = gson.fromJson(("[" + htmltext + "]").replace("\uFEFF", ""),
                                new TypeToken<ArrayList<MyCityStoriesModel>>() {
                                }.getType());
                        onCityStoriesAction.onFinishCitySActions(stories, URL, page);
                    } catch (Throwable tx) {
                        onCityStoriesAction.onErrorCitySAction("Could not parse malformed JSON:" + htmltext, "City stories");
                    }
                } else {
                    onCityStoriesAction.onErrorCitySAction("100", "City stories");
                }
            }
        });
        // The name is trimmed and lower-cased with English rules, so the device locale cannot
        // change letters, and each space becomes a hyphen before the page is appended. " New Delhi
        // " with page 2 gives new-delhi2.json.gz.
        netUtils.getRequests(URL_TAB + city.trim().toLowerCase(Locale.ENGLISH).replace(' ', '-') + page + ".json.gz", Json.object());
    }
}
