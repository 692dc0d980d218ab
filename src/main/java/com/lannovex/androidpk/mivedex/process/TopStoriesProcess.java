/*
 * Loads one page of stories for a category with a GET request and parses the body into
 * TopStoriesModel objects for the OnTopStoriesAction listener. The type argument both chooses the
 * file name and decides which number goes with the result: "main" returns topnumber, and any other
 * type returns 0. Every failure, whether from the request, an unknown tag or parsing, goes to
 * onErrorTopSAction with the tag "Top story" and topnumber.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTopStoriesAction;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TopStoriesProcess {
    private static final String URL = "Top";
    private static final String URL_TAB = "https://api.newsportal.example/category_json_gz/";
    private OnTopStoriesAction onTopStoriesAction;
    private List<TopStoriesModel> databasetopStoriesModelList;
    /**
     * Parsed page, written only by the tag 101 branch and passed straight to the listener.
     */
    private ArrayList<TopStoriesModel> topStoriesModelList;
    private int pageno;
    public TopStoriesProcess(OnTopStoriesAction onTopStoriesAction) {
        this.onTopStoriesAction = onTopStoriesAction;
    }

    public void startprocess(Context context, final int pageno, final int topnumber, final String type){
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {

            }

            @Override
            public void onFinishRequests(Exception e, final StringBuilder htmltext, int from) {
                if(e == null) {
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
                                Type listType = new TypeToken<ArrayList<TopStoriesModel>>(){}.getType();

                                try {
                                    // Wrap the single object as a list and strip the byte order mark
                                    String abc = "[" + htmltext.toString() + "]";
                                    // The byte order mark is removed from the whole wrapped text;
                                    // for example a body of {...} becomes [{...}] and parses to a
                                    // one-element list.
                                    topStoriesModelList = gson.fromJson(abc.replace("\uFEFF", ""), listType);
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                    // Either parse failure reports and returns at once, so the
                                    // finish callback is never reached with a stale list.
                                    onTopStoriesAction.onErrorTopSAction("Could not parse malformed JSON:" + htmltext,"Top story" , topnumber);
                                    return;
                                }
                                catch (Exception e1) {
                                    e1.printStackTrace();
                                    onTopStoriesAction.onErrorTopSAction("Could not parse malformed JSON:" + htmltext,"Top story" , topnumber);
                                    return;
                                }
                                // type must be non-null; "main" sends topnumber with the result,
                                // and any other type sends 0.
                                if (type.equals("main")) {
                                    onTopStoriesAction.onFinishTopSActions(topStoriesModelList, URL, topnumber);
                                }else {
                                    onTopStoriesAction.onFinishTopSActions(topStoriesModelList, URL,0);
                                }
                            }
                            catch (Throwable tx) {
                                // Reached only by failures outside parsing, such as an exception
                                // thrown from the listener's finish callback.
                                onTopStoriesAction.onErrorTopSAction("Could not parse malformed JSON:" + htmltext,"Top story" , topnumber);
                            }
                            break;

                        default:
                            // Any tag other than 101 with no request error is reported with the
                            // code "100".
                            onTopStoriesAction.onErrorTopSAction("100","Top story" , topnumber);
                            break;
                    }
                }else {
                    // The exception text is followed by the body, which may be null and then
                    // appears as "null".
                    onTopStoriesAction.onErrorTopSAction(e.toString() + htmltext,"Top story" , topnumber);
                }
            }
        });

        // The file name joins the base path, the category part and the page number with no
        // separator; for example pageno 2 with "main" requests category2532.json.gz, and type "7"
        // with pageno 1 requests category71.json.gz.
        if (type.equals("main")) {
            Json data = Json.object();
            netUtils.getRequests(URL_TAB + "category253" + pageno + ".json.gz", data);
        }else {
            Json data = Json.object();
            netUtils.getRequests(URL_TAB + "category" + type + pageno + ".json.gz",data);

        }
    }

}
