/*
 * Loads the tab lists for one category screen and hands them to observers through LiveData.
 * apicall chooses by category id: four ids start a Retrofit request, whose untyped reply parselist
 * turns into a typed list, and any other id posts the given subcategory list at once. Each request
 * has its own result LiveData, but all four share errorMutableLiveData. A failure, an empty list
 * or an unparsable reply posts a code there, whose prefix names the request and whose INTERNET
 * form marks an unknown host.
 */
package com.mivedex.ui.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.BriefsTab;
import com.mivedex.model.CategaryModel.SubcategoryModel;
import com.mivedex.model.Tvmodel.TvModel;
import com.mivedex.model.epapermodel.EpaperTabModel;
import com.mivedex.model.photomodel.Phototab;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Supplies the tabs of one drawer category: TV channels ("-2"), photo galleries ("-3"), e-paper
 * editions ("-7"), briefs ("-9"), or the subcategories it was given. Also acts as its own factory,
 * building a new instance with the same list and category id.
 */
public class OtherTabFragmentViewModel extends ViewModel implements ViewModelProvider.Factory {
    /**
     * One Retrofit service per instance, built from the shared client; every request method below
     * enqueues its call on it.
     */
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    /**
     * Kept only so create can copy it into a new instance; apicall works from its own arguments
     * and does not read this field.
     */
    private final List<SubcategoryModel> tabModelList;
    private final String catid;
    private final MutableLiveData<List<SubcategoryModel>> tabMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<BriefsTab>> tabbriefsMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<TvModel>> tabtvMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Phototab>> tabphotoMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<EpaperTabModel>> tabepaperLiveData = new MutableLiveData<>();
    /**
     * Shared by all four requests, so an observer learns which one failed only from the code. The
     * prefixes differ, e.g. "TVERROR" versus "PHOTOERROR", except that the TV network code is the
     * bare "INTERNET".
     */
    private final MutableLiveData<String> errorMutableLiveData = new MutableLiveData<>();

    public OtherTabFragmentViewModel(List<SubcategoryModel> tabModelList, String catid) {
        this.tabModelList = tabModelList;
        this.catid = catid;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored; the cast holds only when OtherTabFragmentViewModel is requested.
        return (T) new OtherTabFragmentViewModel(tabModelList, catid);
    }

    /**
     * Starts the load that fits the category. Other categories get their own subcategory list
     * back unchanged.
     */
    public void apicall(List<SubcategoryModel> tabModelList, String catid) {
        // A switch on a String compares with equals, so a null catid throws NullPointerException
        // here instead of reaching default.
        switch (catid) {
            case "-2":
                apitabTvcall();
                break;
            case "-3":
                apitabphotocall();
                break;
            case "-7":
                // The e-paper tab always starts on the latest editions; a dated list needs a
                // direct call to apitabepapercall.
                apitabepapercall("latest");
                break;
            case "-9":
                apitabbriefscall();
                break;
            default:
                // setValue delivers synchronously to active observers and must run on the main
                // thread; the list is handed over as the same object, not copied.
                tabMutableLiveData.setValue(tabModelList);
                break;
        }
    }

    /**
     * Round-trips the untyped body. Plain Gson writes it back to JSON, then a Gson that skips
     * final, transient and static fields reads it as type. A null body, which Retrofit gives for a
     * non-2xx reply, is written as "null" and read back as null. A reply of the wrong shape throws
     * JsonSyntaxException and also yields null.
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

    public void apitabTvcall() {
        apiInterface.gettabTVlist().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<TvModel> tvModels = parselist(response.body(), new TypeToken<ArrayList<TvModel>>() {
                }.getType());
                // Null and empty are both failures, so a reply with no channels shows the error
                // code rather than an empty tab strip.
                if (tvModels == null || tvModels.size() == 0) {
                    errorMutableLiveData.setValue("TVERROR");
                } else {
                    tabtvMutableLiveData.setValue(tvModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Only an UnknownHostException gets the network code; timeouts and other I/O
                // errors fall into "TVERROR".
                errorMutableLiveData.setValue(t instanceof UnknownHostException ? "INTERNET" : "TVERROR");
            }
        });
    }

    public void apitabphotocall() {
        apiInterface.gettabPhotolist().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<Phototab> phototabs = parselist(response.body(), new TypeToken<ArrayList<Phototab>>() {
                }.getType());
                if (phototabs == null || phototabs.size() == 0) {
                    errorMutableLiveData.setValue("PHOTOERROR");
                } else {
                    tabphotoMutableLiveData.setValue(phototabs);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // The photo request has its own pair of codes, "PHOTOINTERNET" and "PHOTOERROR".
                errorMutableLiveData.setValue(t instanceof UnknownHostException ? "PHOTOINTERNET" : "PHOTOERROR");
            }
        });
    }

    /**
     * Edition list for "latest" or for a date written as year-month-day.
     */
    public void apitabepapercall(String epapertype) {
        Call<Object> call;
        // Exact match on "latest"; any other string goes unchecked to the dated endpoint, and a
        // null argument throws NullPointerException here.
        if (epapertype.equals("latest")) {
            call = apiInterface.gettabepaperlist(epapertype, "edition", ApiClient.ORG_ID, ApiClient.API_KEY);
        } else {
            call = apiInterface.gettabepaperlistdate(epapertype, "edition", ApiClient.ORG_ID, ApiClient.API_KEY);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<EpaperTabModel> epaperTabModels = parselist(response.body(), new TypeToken<ArrayList<EpaperTabModel>>() {
                }.getType());
                if (epaperTabModels == null || epaperTabModels.size() == 0) {
                    errorMutableLiveData.setValue("EPAPERERROR");
                } else {
                    tabepaperLiveData.setValue(epaperTabModels);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Same cause split as the other requests, with the EPAPER prefix.
                errorMutableLiveData.setValue(t instanceof UnknownHostException ? "EPAPERINTERNET" : "EPAPERERROR");
            }
        });
    }

    public void apitabbriefscall() {
        apiInterface.gettabbrieflist().enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                List<BriefsTab> briefsTabs = parselist(response.body(), new TypeToken<ArrayList<BriefsTab>>() {
                }.getType());
                if (briefsTabs == null || briefsTabs.size() == 0) {
                    // The briefs codes use mixed case, "BriefERROR" and "BriefINTERNET", so
                    // observers must match that spelling exactly.
                    errorMutableLiveData.setValue("BriefERROR");
                } else {
                    tabbriefsMutableLiveData.setValue(briefsTabs);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                errorMutableLiveData.setValue(t instanceof UnknownHostException ? "BriefINTERNET" : "BriefERROR");
            }
        });
    }

    /**
     * The getters return the MutableLiveData itself. Observers may attach before or after apicall,
     * since LiveData hands a new observer the latest value.
     */
    public MutableLiveData<List<SubcategoryModel>> getTabMutableLiveData() {
        return tabMutableLiveData;
    }

    public MutableLiveData<List<BriefsTab>> getTabbriefsMutableLiveData() {
        return tabbriefsMutableLiveData;
    }

    public MutableLiveData<List<TvModel>> getTabtvMutableLiveData() {
        return tabtvMutableLiveData;
    }

    public MutableLiveData<List<Phototab>> getTabphotoMutableLiveData() {
        return tabphotoMutableLiveData;
    }

    public MutableLiveData<List<EpaperTabModel>> getTabepaperLiveData() {
        return tabepaperLiveData;
    }

    public MutableLiveData<String> getErrorMutableLiveData() {
        return errorMutableLiveData;
    }
}
