/*
 * Downloads the menu JSON array through NetUtils, parses it into CategoryModel objects with Gson,
 * and rewrites the CategoryModel table from them inside an ActiveAndroid transaction. Only after
 * the rows are stored is the parsed list handed to onFinishAllCatActions. A failed request, a
 * parse error or a storage error all end in onErrorAllCatAction with the "category" tag. Results
 * arrive through NetUtils' onFinishRequests, never as a return value of startprocess.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnAllCatAction;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the drawer's categories, replaces the stored CategoryModel rows with them (the edit-tab
 * screen reads the table), and passes the list to OnAllCatAction.
 */
public class AllCategoryProcess {
    /**
     * Not a request address: it is passed as the tag argument of onFinishAllCatActions, so the
     * listener can tell this result apart.
     */
    private static final String URL = "ALLCAT";
    private static final String URL_MENU = "https://api.newsportal.example/category_json_gz/jbapp_menu.json.gz";
    private OnAllCatAction onAllCatAction;

    public AllCategoryProcess(OnAllCatAction onAllCatAction) {
        this.onAllCatAction = onAllCatAction;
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
                // Only an error-free result whose from value is 101 is parsed; any other outcome
                // reports the fixed code "100" instead of the response text.
                if (e == null && from == 101) {
                    try {
                        // Final fields are excluded along with transient and static ones, so a
                        // final CategoryModel field is never filled from JSON; serializeNulls does
                        // not affect this parse-only use.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // An empty body makes Gson return null, so the loop below throws and the
                        // catch reports it, while an empty JSON array wipes the table and reports
                        // an empty list.
                        List<CategoryModel> categories = gson.fromJson(htmltext.toString(),
                                new TypeToken<ArrayList<CategoryModel>>() {
                                }.getType());
                        new Delete().from(CategoryModel.class).execute();
                        ActiveAndroid.beginTransaction();
                        try {
                            for (CategoryModel c : categories) {
                                new CategoryModel(c.category, c.categoryIcon, c.categoryId, c.type, c.mobUrl,
                                        c.startindex, c.subcategoryId).save();
                            }
                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                        onAllCatAction.onFinishAllCatActions(categories, URL);
                    } catch (Throwable tx) {
                        onAllCatAction.onErrorAllCatAction("Could not parse malformed JSON:" + htmltext, "category");
                    }
                } else {
                    onAllCatAction.onErrorAllCatAction("100", "category");
                }
            }
        });
        netUtils.getRequests(URL_MENU, Json.object());
    }
}
