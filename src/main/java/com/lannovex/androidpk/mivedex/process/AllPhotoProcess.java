/*
 * Downloads the gallery menu, parses it into Phototab entries with Gson, and forwards only the
 * first tab's catId to AllTabPhotoProcess, which gets the same OnAllPhotoAction and delivers the
 * albums. No success method is called here; this class only reports errors, tagged "photo".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnAllPhotoAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.photomodel.Phototab;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the albums of the first gallery tab, the photo screen's own list, and passes them to
 * OnAllPhotoAction.
 */
public class AllPhotoProcess {
    private static final String URL = "PHOTO";
    private static final String URL_MENU = "https://api.newsportal.example/category_json_gz/gallery_menu.json.gz";
    private OnAllPhotoAction onAllPhotoAction;

    public AllPhotoProcess(OnAllPhotoAction onAllPhotoAction) {
        this.onAllPhotoAction = onAllPhotoAction;
    }

    public void startprocess(final Context context) {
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
                        // Same Gson setup as the category fetch: final, transient and static
                        // fields are left unparsed.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        List<Phototab> tabs = gson.fromJson(htmltext.toString(), new TypeToken<ArrayList<Phototab>>() {
                        }.getType());
                        // An empty tab array throws on get(0), and like any exception thrown
                        // synchronously by AllTabPhotoProcess.startprocess it lands in the catch
                        // below as a malformed-JSON error.
                        new AllTabPhotoProcess(onAllPhotoAction).startprocess(context, tabs.get(0).catId);
                    } catch (Throwable tx) {
                        onAllPhotoAction.onErrorAllPhotoAction("Could not parse malformed JSON:" + htmltext, "photo");
                    }
                } else {
                    // A failed request or a from value other than 101 reports the fixed code "100"
                    // rather than the response.
                    onAllPhotoAction.onErrorAllPhotoAction("100", "photo");
                }
            }
        });
        netUtils.getRequests(URL_MENU, Json.object());
    }
}
