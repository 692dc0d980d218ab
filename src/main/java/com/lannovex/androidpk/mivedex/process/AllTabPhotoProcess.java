/*
 * Builds a gzipped-JSON feed address from the category id, hands it to NetUtils.getRequests and
 * reacts only in onFinishRequests, leaving the other two callbacks empty. A reply with no
 * exception and an origin code of 101 is parsed by Gson as a JSON array of Photomodel and sent on
 * with the tag "PHOTO". Any other outcome reaches onErrorAllPhotoAction labelled "photo".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnAllPhotoAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.photomodel.Photomodel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the albums of one gallery tab and passes them to OnAllPhotoAction.
 */
public class AllTabPhotoProcess {
    private static final String URL = "PHOTO";
    /**
     * The category id is appended as is, then ".json.gz": catId "12" ends the path in
     * photo_gallery12.json.gz.
     */
    private static final String URL_TAB = "https://api.newsportal.example/category_json_gz/photo_gallery";
    private OnAllPhotoAction onAllPhotoAction;

    public AllTabPhotoProcess(OnAllPhotoAction onAllPhotoAction) {
        this.onAllPhotoAction = onAllPhotoAction;
    }

    public void startprocess(Context context, String catId) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
                // Any other origin code counts as a failure, just like an exception, and both
                // report the fixed code "100".
                if (e == null && from == 101) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // The body must itself be a top-level array; an object or unparsable text
                        // throws into the catch. Final, transient and static fields of Photomodel
                        // are never filled.
                        List<Photomodel> albums = gson.fromJson(htmltext.toString(), new TypeToken<ArrayList<Photomodel>>() {
                        }.getType());
                        onAllPhotoAction.onFinishAllPhotoActions(albums, URL);
                    } catch (Throwable tx) {
                        // The message carries the whole raw body after the prefix.
                        onAllPhotoAction.onErrorAllPhotoAction("Could not parse malformed JSON:" + htmltext, "photo");
                    }
                } else {
                    onAllPhotoAction.onErrorAllPhotoAction("100", "photo");
                }
            }
        });
        netUtils.getRequests(URL_TAB + catId + ".json.gz", Json.object());
    }
}
