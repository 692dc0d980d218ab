/*
 * Gives list screens shared helpers: image loading through one Glide RequestManager, a crypto rate
 * fetch and banner ad creation, with results handed back through LiveData. Callers start work with
 * apicall, adscall or nativecall and observe the matching getter. Rates arrive only after a
 * successful parse, a DFP ad view only once it has loaded, and a plain AdView at once, before its
 * load starts. The class is also its own ViewModelProvider.Factory, so an instance built with a
 * Context can produce the model it hands out.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.cryptomodel.Rate;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListViewModel extends ViewModel implements ViewModelProvider.Factory {

    private Context context;
    private RequestOptions requestOptions;
    private MutableLiveData<PublisherAdView> layoutMutableLiveData;
    private MutableLiveData<AdView> adViewMutableLiveData;
    private final MutableLiveData<List<Rate>> cryptoMutableLiveData = new MutableLiveData<>();
    private RequestManager withs;

    public NewsListViewModel(Context context) {
        Log.d("ghhghghgh", "JustForAdapterViewModel: ");
        this.context = context;
        layoutMutableLiveData = new MutableLiveData<>();
        adViewMutableLiveData = new MutableLiveData<>();
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        requestOptions.error(R.drawable.placeholder);
        RequestOptions.circleCropTransform();
        // Created once from the Context passed in, and used for every imageload call.
        withs = Glide.with(context);

    }

    /**
     * Ignores modelClass and always builds a new NewsListViewModel on the same Context. Because of
     * the unchecked cast, only requests for NewsListViewModel can succeed at the caller.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        NewsListViewModel modelClasss = new NewsListViewModel(context);
        return (T) modelClasss;
    }

    /**
     * Decodes the URL, then loads it at a fixed size of 540 by 540 pixels, with the placeholder
     * shown during the load and on failure.
     */
    public void imageload(RequestManager with, String url, ImageView imageView) {
        Log.d("aaaaaa", "imageload: " + url);
        withs.setDefaultRequestOptions(requestOptions).load(Uri.decode(url)).override(540, 540).into(imageView);

    }

    public void imageload(String url, ImageView imageView) {
        imageload(withs, url, imageView);
    }

    /**
     * First page of crypto rates for the home card. A failed request posts nothing.
     */
    public void apicall() {
        // Requests page 1 of the rate list with the API key. The response body arrives as a
        // generic Object, so it is written back to JSON and parsed again into a list of Rate.
        ApiClient.getClient().create(ApiInterface.class).getcryptolinlist("https://api.newsportal.example/json/crypto.json?page=1", ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                try {
                    // Example: a body that is a JSON array of two objects gives a two-element
                    // list. A body that is not an array throws JsonSyntaxException, which is
                    // logged, and nothing is posted. A null body serialises to null, parses to
                    // null and is skipped by the check below.
                    List<Rate> rates = gson.fromJson(new Gson().toJson(response.body()), new TypeToken<ArrayList<Rate>>() {
                    }.getType());
                    if (rates != null) {
                        // setValue must run on the main thread, and Retrofit delivers this
                        // callback there on Android.
                        cryptoMutableLiveData.setValue(rates);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public MutableLiveData<List<Rate>> getCryptoMutableLiveData() {
        return cryptoMutableLiveData;
    }

    /**
     * Turns the size text into an AdSize with getAdSize, then starts a DFP banner load for the
     * given ad unit.
     */
    public void adscall(String adid, String adsize) {
        initDfpAd(adid, getAdSize(adsize));
    }

    public void initDfpAd(String adid, AdSize adSize) {
        // A new view is made on each call, so each adscall loads, and may post, a separate ad.
        final PublisherAdView mPublisherAdView = new PublisherAdView(context);
        mPublisherAdView.setAdUnitId(adid);
        mPublisherAdView.setAdSizes(adSize);
        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();
        if (adRequestBuilder.build() != null) {
            mPublisherAdView.loadAd(adRequestBuilder.build());
        }
        // Only onAdLoaded acts: it posts this view for observers to add to a layout. Failure and
        // close leave the LiveData unchanged.
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                layoutMutableLiveData.setValue(mPublisherAdView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    // Parses sizes like "300X250"; falls back to 336x250, or 320x100 on invalid input
    public AdSize getAdSize(String size) {
        // Traced: "300X250" gives 300 by 250. An empty or blank string, "300" or "300x250" (the
        // split is case-sensitive) makes the inner index step fail, giving 336 by 250. "abcX250"
        // fails parsing, and null fails at trim, both in the outer block, giving 320 by 100.
        String[] simezize = null;
        AdSize adSize1;
        try {
            if (size.trim().length() > 0) {
                simezize = size.split("X");
            }
            String width = "336", height = "250";
            try {
                width = simezize[0];
                height = simezize[1];
            } catch (Exception e) {
                width = "336";
                height = "250";

            }
            adSize1 = new AdSize(Integer.parseInt(width), Integer.parseInt(height));
        } catch (Exception er) {
            adSize1 = new AdSize(320, 100);
        }
        return adSize1;
    }

    public MutableLiveData<PublisherAdView> getLayoutMutableLiveData() {
        return layoutMutableLiveData;
    }


    public void nativecall() {
        // A medium-rectangle AdView with a fixed ad unit. It is posted to adViewMutableLiveData
        // before loadAd, so observers receive the view and place it while its content is still
        // loading.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adViewMutableLiveData.setValue(adView);
        // Start loading the ad in the background.
        adView.loadAd(adRequestBuilder.build());
    }

    public MutableLiveData<AdView> getAdViewMutableLiveData() {
        return adViewMutableLiveData;
    }
}
