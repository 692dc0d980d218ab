/*
 * Loads the city list once per view model and publishes it through mutableLiveData. It reads the
 * local ActiveAndroid table when that table has rows and otherwise fetches from the API. A network
 * load also saves each city as a row, so later view models read the table instead.
 */
package com.mivedex.ui.activity.citylist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityListViewModel extends ViewModel {

    private final MutableLiveData<List<CityModel>> mutableLiveData = new MutableLiveData<>();
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * Holds the last parsed list. It starts empty, so a failed request or a parse error on the
     * first load publishes an empty list.
     */
    private List<CityModel> cityModels = new ArrayList<>();

    /**
     * When rows exist, the value is set synchronously, so an observer added afterwards receives it
     * at once on subscription.
     */
    public CityListViewModel() {
        // use the cached cities if any, otherwise fetch them
        if (new Select().from(CityModel.class).execute().size() != 0) {
            mutableLiveData.setValue(new Select().from(CityModel.class).execute());
        } else {
            apicall();
        }

    }

    public MutableLiveData<List<CityModel>> getMutableLiveData() {
        return mutableLiveData;
    }

    private void apicall() {
        apiInterface.getcitylist().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call call, Response response) {

                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();

                final TypeToken<ArrayList<CityModel>> token = new TypeToken<ArrayList<CityModel>>() {
                };

                try {

                    // The body comes back as an untyped Object, so it is written back to JSON with
                    // a plain Gson and parsed again as ArrayList<CityModel>.
                    cityModels = gson.fromJson((new Gson()).toJson(response.body()), token.getType());
                    if (cityModels == null) {
                        cityModels = new ArrayList<>();
                    }
                    for (CityModel cityModel : cityModels) {
                        // Each parsed entry is copied into a fresh instance through the
                        // constructor and saved as its own row in the table.
                        CityModel city_model = new CityModel(cityModel.cityid,
                                cityModel.cityName,
                                cityModel.citystate,
                                cityModel.country,
                                cityModel.feedurl);
                        city_model.save();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Publishing happens even after a JsonSyntaxException, so observers always get a
                // value.
                mutableLiveData.setValue(cityModels);

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                call.cancel();
                mutableLiveData.setValue(cityModels);
            }
        });
    }
}
