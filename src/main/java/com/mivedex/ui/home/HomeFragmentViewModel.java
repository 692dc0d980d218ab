/*
 * Supplies the home tab list and status strings through two LiveData fields. apicall first reads
 * saved TabModel rows and publishes them if there are any. Only when the table is empty does it
 * fetch the list with Retrofit, parse it with Gson, save each entry as both a TabModel and a
 * TabListModel row, and publish the parsed list. Failures publish "INTERNET_ERROR" for
 * network-level errors and "ERROR" for anything else. The constructor starts the first load.
 */
package com.mivedex.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.TabListModel;
import com.mivedex.model.TabModel;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragmentViewModel extends ViewModel {
    List<TabModel> tabModelList = new ArrayList<>();
    /**
     * The Retrofit service is created once for each view model.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private final MutableLiveData<List<TabModel>> tabMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();
    public HomeFragmentViewModel() {
        // Loading starts at construction, so a result may already be held before the fragment
        // observes it; LiveData hands its latest value to new observers.
        apicall();
    }

    public void apicall() {
        try {
            tabModelList = new Select()
                    .from(TabModel.class).execute();
        }catch (IllegalStateException ex){
            tabModelList=null;
        }

        // The cache comes first: saved rows skip the network call entirely.
        if (tabModelList == null || tabModelList.size() == 0) {

            apiInterface.gettablist().enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call call, Response response) {
                    // The parser skips final, transient and static fields and keeps nulls.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(
                                    Modifier.FINAL,
                                    Modifier.TRANSIENT,
                                    Modifier.STATIC)
                            .serializeNulls()
                            .create();

                    Type type = new TypeToken<ArrayList<TabModel>>() {
                    }.getType();
                    try {
                        // The body is typed as Object, so it is turned back into JSON and parsed
                        // again as a list of TabModel. A null body becomes "null", which parses to
                        // null and is handled below.
                        tabModelList = gson.fromJson(new Gson().toJson(response.body()), type);
                    } catch (JsonSyntaxException jsonSyntaxException) {
                        jsonSyntaxException.printStackTrace();
                        stringMutableLiveData.setValue("ERROR");
                        return;
                    }
                    if (tabModelList == null) {
                        stringMutableLiveData.setValue("ERROR");
                        return;
                    }
                    // Each entry is copied into a new TabModel and a new TabListModel, and both
                    // are saved. The next apicall then finds rows and does not fetch again.
                    for (TabModel tabModelList1 : tabModelList) {
                        TabModel tabModel = new TabModel();
                        TabListModel tabListModel = new TabListModel();
                        tabModel.setCat_id(tabModelList1.cat_id);
                        tabModel.setCat_name(tabModelList1.cat_name);
                        tabModel.setCat_url(tabModelList1.cat_url);
                        tabModel.setDescrip(tabModelList1.descrip);
                        tabModel.setMob_type(tabModelList1.mob_type);
                        tabListModel.setCat_id(tabModelList1.cat_id);
                        tabListModel.setCat_name(tabModelList1.cat_name);
                        tabListModel.setCat_url(tabModelList1.cat_url);
                        tabListModel.setDescrip(tabModelList1.descrip);
                        tabListModel.setMob_type(tabModelList1.mob_type);
                        tabListModel.save();
                        tabModel.save();
                    }
                    // Publishes the parsed list, not the saved copies.
                    tabMutableLiveData.setValue(tabModelList);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // Cancels the failed call before reporting the error.
                    call.cancel();
                    // Host lookup, timeout and connection failures count as an internet error.
                    // Any other failure sends "ERROR".
                    if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        stringMutableLiveData.setValue("INTERNET_ERROR");
                    } else {
                        stringMutableLiveData.setValue("ERROR");
                    }
                }
            });
        } else {
            // Cached rows are published at once, on the calling thread.
            tabMutableLiveData.setValue(tabModelList);

        }
    }

    public MutableLiveData<List<TabModel>> getTabMutableLiveData() {
        return tabMutableLiveData;
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }
}
