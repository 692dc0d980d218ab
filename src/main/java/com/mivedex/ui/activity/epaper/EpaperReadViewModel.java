/*
 * Serves two requests for the e-paper reader: the page list of a sub-edition on an issue date, and
 * one results page of clips from it. Both callbacks feed the raw reply through parselist, which
 * converts it to a typed list or returns null. A non-empty list goes to that request's own
 * LiveData. Anything else goes to the shared error LiveData as a code. Because both requests share
 * one error stream, an observer tells them apart only by which code arrives.
 */
package com.mivedex.ui.activity.epaper;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.epapermodel.EpaperClip;
import com.mivedex.model.epapermodel.PageEpaperModel;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the pages of one e-paper sub-edition and the clips cut from it. Screens build it directly
 * with their own context. Pages report "INTERNETERROR" or "HOSTERROR", clips "INTERNET" or
 * "DATAERROR", on the one error stream.
 */
public class EpaperReadViewModel extends ViewModel {
    private final Context context;
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private final MutableLiveData<List<PageEpaperModel>> pageEpaperModelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EpaperClip>> clListMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> errorMutableLivedata = new MutableLiveData<>();

    public EpaperReadViewModel(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds JSON from the untyped body and parses it as the given list type; malformed data
     * returns null instead of throwing, and a null body also comes back as null.
     */
    private static <T> List<T> parselist(Object body, Type type) {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();
        try {
            return gson.fromJson(new Gson().toJson(body), type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pages of sub-edition id for the issue date. No pages counts as "HOSTERROR".
     */
    public void apiepaperediterlistdata(String id, String date) {
        // The "pagelist" argument selects the page-list feed, alongside the organisation id and
        // API key.
        apiInterface.getpaperlist(id, date, "pagelist", ApiClient.ORG_ID, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<PageEpaperModel> pages = parselist(response.body(), new TypeToken<ArrayList<PageEpaperModel>>() {
                }.getType());
                // An unparseable or empty page list is reported as HOSTERROR, the same code as a
                // server-side failure.
                if (pages == null || pages.size() == 0) {
                    errorMutableLivedata.setValue("HOSTERROR");
                } else {
                    pageEpaperModelMutableLiveData.setValue(pages);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // UnknownHostException means the host name could not be resolved and maps to
                // INTERNETERROR; timeouts and other failures map to HOSTERROR.
                errorMutableLivedata.setValue(t instanceof UnknownHostException ? "INTERNETERROR" : "HOSTERROR");
            }
        });
    }

    /**
     * Clips of sub-edition id for the issue date, one page of results at a time.
     */
    public void apiclipdata(String id, String date, String pageno) {
        // Built by hand. Only the date goes through Uri.encode, so characters such as '/' or
        // spaces in it are percent-encoded, while id and pageno are inserted exactly as given.
        String url = "mobilefeeds.aspx?type=cliplist&sub_ed_id=" + id + "&epaper_date=" + Uri.encode(date)
                + "&page_no=" + pageno + "&org_id=" + ApiClient.ORG_ID;
        apiInterface.getseachlist(url, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<EpaperClip> clips = parselist(response.body(), new TypeToken<ArrayList<EpaperClip>>() {
                }.getType());
                if (clips == null || clips.size() == 0) {
                    // An empty page of clips posts DATAERROR, the same code as an unparseable
                    // reply.
                    errorMutableLivedata.setValue("DATAERROR");
                } else {
                    clListMutableLiveData.setValue(clips);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Same host-lookup test as for pages, but the clip codes are INTERNET and
                // DATAERROR.
                errorMutableLivedata.setValue(t instanceof UnknownHostException ? "INTERNET" : "DATAERROR");
            }
        });
    }

    public MutableLiveData<List<PageEpaperModel>> getPageEpaperModelMutableLiveData() {
        return pageEpaperModelMutableLiveData;
    }

    public MutableLiveData<List<EpaperClip>> getClListMutableLiveData() {
        return clListMutableLiveData;
    }

    public MutableLiveData<String> getErrorMutableLivedata() {
        return errorMutableLivedata;
    }
}
