/*
 * Forms the feed path from "category", the category id and the page, fetches it with
 * NetUtils.getRequests and answers in onFinishRequests. A reply with no exception and origin code
 * 101 becomes an ArrayList of TopStoriesModel. That list is passed to onFinishOtherSActions with
 * the tag "Other", the category id and the page. Both failure paths also carry the page to
 * onErrorOtherSAction, labelled "Other stories".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnOtherStoriesAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Fetches one page of a category's stories and passes it to OnOtherStoriesAction with the page
 * number.
 */
public class OtherStoriesProcess {
    private static final String URL = "Other";
    private static final String URL_TAB = "https://api.newsportal.example/category_json_gz/";
    private OnOtherStoriesAction onOtherStoriesAction;

    public OtherStoriesProcess(OnOtherStoriesAction onOtherStoriesAction) {
        this.onOtherStoriesAction = onOtherStoriesAction;
    }

    /**
     * page and catId are final because the callback reads them after this method returns. Each
     * call builds its own NetUtils and callback, so every result carries the values of its own
     * request.
     */
    public void startprocess(Context context, final int page, final String catId) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
                // Any other origin code is handled like an exception and reported with the fixed
                // code "100".
                if (e == null && from == 101) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // A feed page is one object: it is read as a list of one, without the
                        // byte order mark some pages start with.
                        ArrayList<TopStoriesModel> stories = gson.fromJson(("[" + htmltext + "]").replace("\uFEFF", ""),
                                new TypeToken<ArrayList<TopStoriesModel>>() {
                                }.getType());
                        onOtherStoriesAction.onFinishOtherSActions(stories, URL, catId, page);
                    } catch (Throwable tx) {
                        onOtherStoriesAction.onErrorOtherSAction("Could not parse malformed JSON:" + htmltext, "Other stories", page);
                    }
                } else {
                    onOtherStoriesAction.onErrorOtherSAction("100", "Other stories", page);
                }
            }
        });
        // The id and page are joined without a separator: catId "5" with page 12 gives
        // category512.json.gz.
        netUtils.getRequests(URL_TAB + "category" + catId + page + ".json.gz", Json.object());
    }
}
