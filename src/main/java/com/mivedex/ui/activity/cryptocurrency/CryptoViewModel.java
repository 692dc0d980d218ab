/*
 * Fetches one page of crypto rates per apicall and posts it to a single LiveData for
 * CryptoActivity. The page number goes into a full request address, and the loosely typed reply is
 * turned back into JSON and parsed as a list of Rate. Each page replaces the LiveData's value; it
 * is not merged with earlier pages.
 */
package com.mivedex.ui.activity.cryptocurrency;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.cryptomodel.Rate;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages of crypto rates for CryptoActivity. Each page is posted as it arrives; a failed request
 * posts nothing.
 */
public class CryptoViewModel extends ViewModel {
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private final MutableLiveData<List<Rate>> cryptoMutableLiveData = new MutableLiveData<>();

    public void apicall(int pagenumber) {
        // The page number is appended as given, so apicall(2) asks for page=2.
        apiInterface.getcryptolinlist("https://api.newsportal.example/json/crypto.json?page=" + pagenumber, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                try {
                    // A body that is not a JSON array throws JsonSyntaxException and posts
                    // nothing; a null body parses to null and is skipped below.
                    List<Rate> rates = gson.fromJson(new Gson().toJson(response.body()), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    if (rates != null) {
                        cryptoMutableLiveData.setValue(rates);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Failures are only cancelled, so observers get no signal and must not wait for an
                // error value.
                call.cancel();
            }
        });
    }

    public MutableLiveData<List<Rate>> getCryptoMutableLiveData() {
        return cryptoMutableLiveData;
    }
}
