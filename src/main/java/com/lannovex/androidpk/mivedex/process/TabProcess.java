/*
 * Fetches the tab menu with a GET request, replaces every stored TabModel row with the parsed list
 * and then passes that list to the OnTabAction listener with the key "TAB". Only the StringBuilder
 * completion with tag 101 does any work; the single-string completion is empty. The table is
 * cleared before parsing, so a response that fails to parse leaves it empty, and the listener then
 * gets onErrorAction with the tag "tab".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnTabAction;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TabProcess {
    private static final String URL = "TAB";
    private static final String URL_TAB = "https://api.newsportal.example/category_json_gz/tabs_menu.json.gz";
    private OnTabAction onTabAction;
    /**
     * Last parsed list; it is the same object handed to the listener, not the saved copies.
     */
    private List<TabModel> selecttab;

    public TabProcess(OnTabAction onTabAction) {
        this.onTabAction = onTabAction;
    }

    public void startprocess(Context context){
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {

            }

            @Override
            public void onFinishRequests(Exception e, final StringBuilder htmltext, int from) {
                if (e == null) {
                    switch (from){
                        case 101:
                            try {
                                try {
                                    // Old rows are removed first so the table holds only the
                                    // newest menu; a failed delete is printed and the inserts
                                    // still go ahead.
                                    new Delete().from(TabModel.class).execute();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(
                                                Modifier.FINAL,
                                                Modifier.TRANSIENT,
                                                Modifier.STATIC)
                                        .serializeNulls()
                                        .create();
                                Type listType = new TypeToken<ArrayList<TabModel>>(){}.getType();

                                try {
                                    selecttab = gson.fromJson(htmltext.toString(), listType);
                                } catch (JsonSyntaxException e1) {
                                    // The syntax error is only printed, so selecttab keeps its
                                    // earlier value or is null; a null list throws in the loop
                                    // below, which rolls the transaction back and falls to the
                                    // outer catch.
                                    e1.printStackTrace();
                                }
                                // All inserts share one transaction, and rows are committed only
                                // if setTransactionSuccessful is reached before endTransaction in
                                // the finally.
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (final TabModel colum2 : selecttab) {
                                        try {
                                            // Each entry is copied into a new TabModel so save()
                                            // inserts a new row with its four fields; a single
                                            // failing row is printed and skipped without aborting
                                            // the others.
                                            final TabModel table3 = new TabModel();
                                            table3.cat_id = colum2.cat_id;
                                            table3.cat_name = colum2.cat_name;
                                            table3.cat_url = colum2.cat_url;
                                            table3.mob_type = colum2.mob_type;
                                            table3.save();

                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // The listener gets the parsed list, not the saved copies.
                                onTabAction.onFinishActions(selecttab,URL);
                            }
                            catch (Throwable tx) {
                                onTabAction.onErrorAction("Could not parse malformed JSON:" + htmltext,"tab");
                            }
                            break;

                    }
                }else {
                    // A request error is reported as the bare string "100" rather than any text
                    // from the response.
                    onTabAction.onErrorAction("100","tab");
                }
            }
        });
        Json data = Json.object();
        Util.log("DATA: " + data.toString());
        netUtils.getRequests(URL_TAB,data);
    }
}
