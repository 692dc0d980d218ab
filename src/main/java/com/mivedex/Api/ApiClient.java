package com.mivedex.Api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit for ApiInterface. Relative paths resolve against the news API host; @Url
 * methods may name any host. No interceptor touches Accept-Encoding, so methods that set it by
 * hand get the body exactly as the server sent it.
 */
public class ApiClient {
    private static final String BASE_URL = "https://api.newsportal.example/";
    /**
     * Sent as the api-key header and the org_id parameter of the mobilefeeds.aspx calls.
     */
    public static final String API_KEY = "YOUR_MOBILEFEEDS_API_KEY";
    public static final String ORG_ID = "1";
    private static Retrofit retrofit = null;

    /**
     * The RxJava 2 adapter serves the Observable methods; every other method returns a Call.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
