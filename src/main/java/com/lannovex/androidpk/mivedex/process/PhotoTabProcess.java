/*
 * Downloads the gallery tab list as JSON with a GET request, parses it into Phototab objects and
 * hands the result to the OnPhotoTabAction listener given to the constructor. startprocess first
 * builds a NetUtils around an anonymous listener and only then fires the request, so the handlers
 * exist before any reply can arrive. Both completion callbacks parse in the same way. Whichever
 * one NetUtils calls, a parsed list reaches onFinishPhotoTabActions with the key "TABPHOTO", and a
 * failure reaches onErrorPhotoTabAction with the tag "tab".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnPhotoTabAction;
import com.mivedex.model.photomodel.Phototab;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PhotoTabProcess {
    /**
     * Key sent with every successful result so the listener can tell which process produced the
     * list; it is not a request address.
     */
    private static final String URL = "TABPHOTO";
    private static final String URL_TAB_PHOTO = "https://api.newsportal.example/category_json_gz/gallery_menu.json.gz";
    private OnPhotoTabAction onPhotoTabAction;
    /**
     * Holds the most recent parsed list; both callbacks write it, so it reflects whichever
     * response arrived last.
     */
    private List<Phototab> selecttab;

    public PhotoTabProcess(OnPhotoTabAction onPhotoTabAction) {
        this.onPhotoTabAction = onPhotoTabAction;
    }

    public void startprocess(Context context){
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
                // The error argument is not looked at here; a null response throws at toString
                // below and ends in the catch, which reports it as malformed JSON.
                Util.log("tv tab process onfinish response: "+response);
                try {
                    // Excluding FINAL, TRANSIENT and STATIC replaces Gson's default exclusions, so
                    // final fields in Phototab are left unfilled; serializeNulls only affects
                    // writing JSON and has no effect on this parse.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(
                                    Modifier.FINAL,
                                    Modifier.TRANSIENT,
                                    Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds Phototab elements instead of plain maps.
                    Type listType = new TypeToken<ArrayList<Phototab>>(){}.getType();

                    try {
                        // A syntax error is printed and rethrown, so the error callback below
                        // reports it instead of the finish callback.
                        selecttab = gson.fromJson(response.toString(), listType);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    onPhotoTabAction.onFinishPhotoTabActions(selecttab,URL);
                }
                catch (Throwable tx) {
                    // Catching Throwable means any failure after the request, including an
                    // exception thrown by the listener's own finish callback, is reported here as
                    // malformed JSON with the raw response appended.
                    onPhotoTabAction.onErrorPhotoTabAction("Could not parse malformed JSON:" + response,"tab");
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }

            @Override
            public void onFinishRequests(Exception e, final StringBuilder htmltext, int from) {
                if (e == null) {
                    // Only tag 101 is handled; any other tag with no error does nothing, and the
                    // listener hears nothing.
                    switch (from){
                        case 101:
                            try {
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(
                                                Modifier.FINAL,
                                                Modifier.TRANSIENT,
                                                Modifier.STATIC)
                                        .serializeNulls()
                                        .create();
                                Type listType = new TypeToken<ArrayList<Phototab>>(){}.getType();

                                try {
                                    selecttab = gson.fromJson(htmltext.toString(), listType);
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                    throw e1;
                                }

                                onPhotoTabAction.onFinishPhotoTabActions(selecttab,URL);
                            }
                            catch (Throwable tx) {
                                onPhotoTabAction.onErrorPhotoTabAction("Could not parse malformed JSON:" + htmltext,"tab");
                                Log.e("My App", "Could not parse malformed JSON: \"" + htmltext + "\"");
                            }
                            break;

                    }
                }else {
                    // A request error is reported with the same malformed-JSON wording as a parse
                    // failure, so the listener cannot tell the two apart by message.
                    onPhotoTabAction.onErrorPhotoTabAction("Could not parse malformed JSON:" + htmltext,"tab");
                    Log.e("My App", "Could not parse malformed JSON: \"" + htmltext + "\"");
                }
            }
        });
        // The GET carries an empty JSON object; the response is delivered later through the
        // listener above.
        Json data = Json.object();
        Util.log("DATA: " + data.toString());
        netUtils.getRequests(URL_TAB_PHOTO,data);
    }
}
