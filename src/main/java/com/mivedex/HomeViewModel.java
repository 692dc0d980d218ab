/*
 * Fetches the drawer menu, mirrors it into the local CategoryModel table and exposes the results
 * through LiveData that the home screen observes. The constructor calls apicall, so building the
 * view model starts a request. Retrofit's Android callbacks run on the main thread, which is why
 * setValue is used rather than postValue. A menu goes to one LiveData and failures go to a
 * separate string LiveData. verifyapi and getposition run only when the screen calls them.
 */
package com.mivedex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.CategaryModel.CategoryModel;
import com.mivedex.model.epapermodel.VerifyModel;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Supplies the drawer menu, the selected menu position and the subscription check for the home
 * screen. The menu is fetched when the view model is built and again on every apicall.
 */
public class HomeViewModel extends ViewModel {
    /**
     * Initialised with the fields, before the constructor body, so it is ready when apicall runs.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * Replaced by each reply, and set to null when that reply cannot be parsed.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private final MutableLiveData<List<CategoryModel>> cateMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
    /**
     * Only ever set to "ERROR", by a failed or empty menu load.
     */
    private final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VerifyModel>> verifyModelMutableLiveData = new MutableLiveData<>();

    public HomeViewModel() {
        apicall();
    }

    /**
     * Loads the menu and stores it in the CategoryModel table, which the notification settings and
     * the tab editor read. A category keeps its notification toggle across reloads; a new one
     * starts switched on. Any failure, or an empty menu, posts "ERROR".
     */
    public void apicall() {
        apiInterface.getcategarylist().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Fields marked final, transient or static are left out of the mapping, and null
                // values are kept.
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<ArrayList<CategoryModel>>() {
                }.getType();
                try {
                    // The body comes back as a generic Object of maps and lists. Writing it out as
                    // JSON and parsing that with the typed Gson turns it into CategoryModel
                    // objects. A null body becomes "null" and parses to null, and a body that is
                    // not a list throws.
                    categoryModelList = gson.fromJson(new Gson().toJson(response.body()), type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    categoryModelList = null;
                }
                // Covers a null body, a parse failure and an empty list alike, and leaves the
                // stored table untouched.
                if (categoryModelList == null || categoryModelList.size() == 0) {
                    stringMutableLiveData.setValue("ERROR");
                    return;
                }
                // Toggles are read before the table is cleared, because the delete would lose
                // them. They are keyed by categoryId.
                Map<Integer, String> checked = new HashMap<>();
                List<CategoryModel> oldList = new Select().from(CategoryModel.class).execute();
                for (CategoryModel old : oldList) {
                    checked.put(old.categoryId, old.isChecked());
                }
                // The table is cleared and rebuilt, so categories missing from the new reply drop
                // out.
                new Delete().from(CategoryModel.class).execute();
                for (CategoryModel model : categoryModelList) {
                    CategoryModel categoryModel = new CategoryModel(model.category, model.categoryIcon, model.categoryId,
                            model.type, model.mobUrl, model.englishcatname, model.startindex, model.subcategoryId);
                    // Example: old id 5 stored "false" keeps "false", while new id 9 starts as
                    // "true".
                    categoryModel.setChecked(checked.containsKey(model.categoryId) ? checked.get(model.categoryId) : "true");
                    categoryModel.save();
                }
                // Observers receive the parsed list, not rows re-read from the table.
                cateMutableLiveData.setValue(categoryModelList);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only "ERROR" is posted, so the previous menu value stays in cateMutableLiveData.
                call.cancel();
                stringMutableLiveData.setValue("ERROR");
            }
        });
    }

    /**
     * The reply is one object; it is wrapped in brackets and posted as a one-element list. A
     * failed request posts nothing.
     */
    public void verifyapi(String userid) {
        // Sends the user id with ApiClient's organisation id and API key.
        apiInterface.getverify(userid, ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A missing body ends the call silently, and the LiveData keeps its old value.
                if (response.body() == null) {
                    return;
                }
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<ArrayList<VerifyModel>>() {
                }.getType();
                try {
                    // Example: a body of {"a":1} becomes "[{"a":1}]", which parses to a list with
                    // one VerifyModel.
                    List<VerifyModel> verifyModels = gson.fromJson("[" + new Gson().toJson(response.body()) + "]", type);
                    verifyModelMutableLiveData.setValue(verifyModels);
                } catch (JsonSyntaxException e) {
                    // A reply that does not fit VerifyModel posts nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Posts the index of the entry whose category id reads as categoryid; nothing when there is
     * none.
     */
    public void getposition(List<CategoryModel> navigationlist, String categoryid) {
        for (int i = 0; i < navigationlist.size(); i++) {
            // Ids are compared as text, so "12" matches categoryId 12, and the first match wins.
            if (String.valueOf(navigationlist.get(i).categoryId).equals(categoryid)) {
                mutableLiveData.setValue(i);
                return;
            }
        }
    }

    public MutableLiveData<List<CategoryModel>> getCateMutableLiveData() {
        return cateMutableLiveData;
    }

    public MutableLiveData<Integer> getMutableLiveData() {
        return mutableLiveData;
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }

    public MutableLiveData<List<VerifyModel>> getVerifyModelMutableLiveData() {
        return verifyModelMutableLiveData;
    }
}
