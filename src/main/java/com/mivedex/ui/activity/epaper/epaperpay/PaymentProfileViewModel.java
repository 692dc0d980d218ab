/*
 * Fetches a user's profile, submits profile edits, and loads country and state lists for a payment
 * profile screen. Each runs as an asynchronous Retrofit call whose callback pushes its result into
 * a LiveData that observers reach through the getters. The profile fetch and the update report
 * errors and rejected updates through one shared string LiveData, so its observer must tell the
 * sources apart by the text. A successful update also replaces the stored sign-in record and saves
 * a fresh user row through ActiveAndroid. setValue is called directly because Retrofit on Android
 * runs enqueue callbacks on the main thread.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.epapermodel.CountryList;
import com.mivedex.model.epapermodel.CountryModel;
import com.mivedex.model.epapermodel.StateList;
import com.mivedex.model.epapermodel.StateModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentProfileViewModel extends ViewModel {
    /**
     * Backing list for the country LiveData; observers receive this very object, so a later refill
     * changes a list they already hold.
     */
    private final List<CountryList> countryLists = new ArrayList<>();
    private final List<StateList> stateLists = new ArrayList<>();


    private final MutableLiveData<ArrayList<User>> userMutableLiveData;

    /**
     * Last list parsed by profileapi; it is reassigned rather than refilled, so a list posted
     * earlier is left as it was.
     */
    private ArrayList<User> userArrayList = new ArrayList<>();
    private final MutableLiveData<List<StateList>> stateMutableLiveData;
    /**
     * Carries "Profileerror" from the profile fetch, and the server message, "TRY AGAIN" or the
     * failure text from the update; the country and state loads never post here.
     */
    private final MutableLiveData<String> stringMutableLiveData;
    private final MutableLiveData<SigninModel> modelMutableLiveData;
    private final MutableLiveData<List<CountryList>> countryMutableLiveData;
    /**
     * Built in the constructor against a fixed base URL; the country and state loads use ApiClient
     * instead.
     */
    ApiInterface gerritAPI;
    public PaymentProfileViewModel(){
        // Lenient parsing lets the converter accept JSON that strict Gson would reject, such as
        // unquoted names.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://cms.newsportal.example/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        gerritAPI = retrofit.create(ApiInterface.class);
        userMutableLiveData = new MutableLiveData<>();
        stateMutableLiveData=new MutableLiveData<>();
        stringMutableLiveData=new MutableLiveData<>();
        modelMutableLiveData=new MutableLiveData<>();
        countryMutableLiveData=new MutableLiveData<>();
    }
    public MutableLiveData<ArrayList<User>> getUserMutableLiveData() {
        return userMutableLiveData;
    }


    //Profile//////////////////
    public void profileapi(String userid) {

        // The second argument is the same fixed form value that updateprofile also sends.
        Call<Object> call = gerritAPI.getprofile(userid,"jbregister");

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() != null) {

                    // The body arrives as a generic tree of maps and lists, so it is written back
                    // to JSON with a plain Gson and reparsed into typed objects; this Gson leaves
                    // final, transient and static fields unfilled.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    // Capturing the generic list type makes Gson build User elements instead of
                    // maps, so the body must be a JSON array.
                    Type type = new TypeToken<ArrayList<User>>() {
                    }.getType();
                    try {
                        // Numbers in the generic tree are doubles, so an id sent as 5 reaches this
                        // text as 5.0 before reparsing.
                        String JSONresponse = new Gson().toJson(response.body());
                        userArrayList = gson.fromJson(JSONresponse, type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        stringMutableLiveData.setValue("Profileerror");
                        return;
                    }
                    // If parsing fails, "Profileerror" is posted instead of a list.
                    userMutableLiveData.setValue(userArrayList);
                }else{
                    // A null body, which Retrofit gives for an error status, is reported the same
                    // way as a parse failure.
                    stringMutableLiveData.setValue("Profileerror");

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                stringMutableLiveData.setValue("Profileerror");
                call.cancel();

            }

        });
    }
    /////////////////APicall for ProfileUpdate////////
    private List<SigninModel> signinModels = new ArrayList<>();

    /**
     * Every string is passed straight to RequestBody.create as a form part, so none may be null.
     */
    public void updateprofile(String token, String userid, String name, String email, String age, String phone, String state, String city, String picture, String compname, String compadd, String compcontactno, String compemailids, String compgstno, String altmobile, String altemail,String pincode) {

        // Parts go out in the order getprofileupdate declares, not this parameter order: the fixed
        // form value follows name, and token comes just before pincode.
        Call<Object> call = gerritAPI.getprofileupdate(RequestBody.create(MultipartBody.FORM, userid),RequestBody.create(MultipartBody.FORM, name),RequestBody.create(MultipartBody.FORM, "jbregister"),RequestBody.create(MultipartBody.FORM, email),RequestBody.create(MultipartBody.FORM, age),RequestBody.create(MultipartBody.FORM, phone),RequestBody.create(MultipartBody.FORM, state),RequestBody.create(MultipartBody.FORM, city), RequestBody.create(MultipartBody.FORM, picture),RequestBody.create(MultipartBody.FORM, compname),RequestBody.create(MultipartBody.FORM, compadd),RequestBody.create(MultipartBody.FORM, compcontactno),RequestBody.create(MultipartBody.FORM, compemailids),RequestBody.create(MultipartBody.FORM, compgstno),RequestBody.create(MultipartBody.FORM, altmobile),RequestBody.create(MultipartBody.FORM, altemail),RequestBody.create(MultipartBody.FORM, token),RequestBody.create(MultipartBody.FORM, pincode));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<ArrayList<SigninModel>>() {
                }.getType();
                // A null body is not checked here: it serialises to the text null, which is
                // wrapped as [null] and then fails the first-element check below.
                String JSONresponse = new Gson().toJson(response.body());
                // wrap the single object in an array and rename "id" keys to the model's "ids"
                JSONresponse = ("[" + JSONresponse + "]").replace("id\":", "ids\":");
                // The rename is a plain text replacement, so any key ending in id, such as
                // "userid", is renamed as well; for example {"id":5.0} becomes [{"ids":5.0}].
                signinModels = gson.fromJson(JSONresponse, type);


                // Only element 0 is ever read; an empty list or a null first entry falls through
                // to "TRY AGAIN".
                if (signinModels != null && signinModels.size() != 0 && signinModels.get(0) != null) {
                    if (signinModels.get(0).getSuccess()) {

                        // A true success flag is not enough: only this exact message stores and
                        // posts the result, and any other message posts nothing at all.
                        if (signinModels.get(0).getMessage().equals("Profile updated successfully")) {
                            // Every stored SigninModel row is deleted first, so only the new
                            // record is left after the save below.
                            new Delete().from(SigninModel.class).execute();
                            SigninModel signinModel = new SigninModel();
                            signinModel.setSuccess(signinModels.get(0).getSuccess());
                            signinModel.setMessage(signinModels.get(0).getMessage());
                            signinModel.setUser(signinModels.get(0).getUser());
                            // A separate User row is built from the response user, copying
                            // thirteen fields and mapping its ids back to id.
                            User us = new User();

                            us.setId(signinModels.get(0).getUser().getIds());
                            us.setFullName(signinModels.get(0).getUser().getFullName());
                            us.setEmail(signinModels.get(0).getUser().getEmail());
                            us.setAge(signinModels.get(0).getUser().getAge());
                            us.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                            us.setState(signinModels.get(0).getUser().getState());
                            us.setCity(signinModels.get(0).getUser().getCity());
                            us.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                            us.setCompName(signinModels.get(0).getUser().getCompName());
                            us.setCompAddress(signinModels.get(0).getUser().getCompAddress());
                            us.setCompContactno(signinModels.get(0).getUser().getCompContactno());
                            us.setCompEmailids(signinModels.get(0).getUser().getCompEmailids());
                            us.setCompGSTnum(signinModels.get(0).getUser().getCompGSTnum());
                            // Both rows are saved on this thread before the model is posted, so an
                            // observer that reads the tables sees the new data.
                            us.save();
                            signinModel.save();

                            modelMutableLiveData.setValue(signinModel);

                        }
                    } else {
                        // With a false success flag, the server's message is passed on unchanged.
                        stringMutableLiveData.setValue(signinModels.get(0).getMessage());

                    }

                } else {
                    stringMutableLiveData.setValue("TRY AGAIN");


                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // The Throwable's message can be null, in which case null is posted.
                stringMutableLiveData.setValue(t.getMessage());

            }

        });
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }

    public MutableLiveData<SigninModel> getModelMutableLiveData() {
        return modelMutableLiveData;
    }


    ////////////////////////countryListApiCall///////////////////////////

    public void cuntrylist() {
        String JSONURL = "http://api.newspaper.example/android_app/subs_countrylist.json";
        // The full URL is handed to getcountrylist; statelist reuses the same endpoint method with
        // another URL.
        Call<Object> call = ApiClient.getClient().create(ApiInterface.class).getcountrylist(JSONURL);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<CountryModel>() {
                }.getType();
                // A null body serialises to the text null, which parses to null, so the method
                // returns without posting.
                CountryModel past_year_papers = gson.fromJson(new Gson().toJson(response.body()), type);
                if (past_year_papers == null) {
                    return;
                }

                // Entries are refilled on each call and the same list instance is posted each
                // time.
                countryLists.clear();
                countryLists.addAll(past_year_papers.getCountryList());
                if (countryLists != null) {
                    countryMutableLiveData.setValue(countryLists);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // No error text is posted on failure, so observers keep whatever list they last
                // received.
                call.cancel();

            }
        });

    }

    public MutableLiveData<List<CountryList>> getCountryMutableLiveData() {
        return countryMutableLiveData;
    }

    public MutableLiveData<List<StateList>> getStateMutableLiveData() {
        return stateMutableLiveData;
    }

    public void statelist() {
        String JSONURL = " http://api.newspaper.example/android_app/subs_statelist.json";
        Call<Object> call = ApiClient.getClient().create(ApiInterface.class).getcountrylist(JSONURL);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<StateModel>() {
                }.getType();
                // The body is parsed into StateModel, and a null body returns early exactly as for
                // countries.
                StateModel past_year_papers = gson.fromJson(new Gson().toJson(response.body()), type);
                if (past_year_papers == null) {
                    return;
                }

                // States are refilled on each call in the same way as countries.
                stateLists.clear();
                stateLists.addAll(past_year_papers.getStateLists());
                if (stateLists != null) {
                    stateMutableLiveData.setValue(stateLists);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();

            }
        });

    }
}
