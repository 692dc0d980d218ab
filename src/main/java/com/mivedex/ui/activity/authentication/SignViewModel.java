/*
 * Backs the sign-in, sign-up, forgot-password and resend-verification screens. Each public call
 * method builds its own Retrofit client on the apid base URL, enqueues one request, and reports
 * back only through LiveData, never through a return value. Sign-in and sign-up responses are
 * turned back into JSON, wrapped in an array, have keys ending in id renamed to ids, and are
 * parsed as SigninModel. A success replaces the stored SigninModel rows, saves a new User and
 * model, and posts the model. resetverify reports on its own LiveData; the other three calls share
 * stringMutableLiveData, so observers must tell their strings apart.
 */
package com.mivedex.ui.activity.authentication;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.loginmodel.ForgotPasswordModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.util.SharedPreferenceUtils;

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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Results arrive asynchronously, so a caller observes the getters' LiveData before calling a
 * method and reacts when a value is posted.
 */
public class SignViewModel extends ViewModel {
    /**
     * Shared by the sign-in and sign-up callbacks; each response overwrites it, so it only ever
     * holds the most recently parsed list.
     */
    private List<SigninModel> signinModels = new ArrayList<>();
    /**
     * Base URL passed to every Retrofit builder here; Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    String apid = "https://api.newsportal.example/";

    /**
     * Receives the saved SigninModel after a login or registration that the code accepts.
     */
    private final MutableLiveData<SigninModel> modelMutableLiveData = new MutableLiveData<>();
    /**
     * Carries fixed messages, server messages, exception text, and the literal "true" or "false"
     * from forgetpasswardacall.
     */
    private final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();
    /**
     * Used only by resetverify, with the values "Please check your email", "false" or "error".
     */
    private final MutableLiveData<String> resentMutableLiveData = new MutableLiveData<>();

    /**
     * type 0 sends email and password to the plain sign-in endpoint; any other value uses the
     * social endpoint. mContext is used only to write login_type into SharedPreferenceUtils.
     */
    public void signinapicall(Context mContext, String email, String password, int type) {
        Gson gson = new GsonBuilder().setLenient().create();
        ApiInterface apiInterface = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(apid).build().create(ApiInterface.class);

        Call<Object> call = null;
        if (type == 0) {
            call = apiInterface.getsignin(email, password);
        } else {
            call = apiInterface.getsocialsignin(email, password);
        }

        // Retrofit on Android delivers callbacks on the main thread, which is why setValue rather
        // than postValue can be used inside them.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response2) {
                // Besides Gson's default skipping of static and transient fields, this also skips
                // final fields, so those keep whatever SigninModel's constructor gives them.
                Gson gson1 = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();

                Type dictionaryType = new TypeToken<ArrayList<SigninModel>>() {
                }.getType();
                // The call is typed Object, so the converter returns untyped maps and lists;
                // writing them back to JSON allows a typed parse below. A null body turns into the
                // text "null".
                String mResponse = new Gson().toJson(response2.body());
                // The TypeToken expects a list, so the single response object is wrapped:
                // {"success":…} becomes [{"success":…}], and a null body becomes [null].
                String submitResponse = "[" + mResponse + "]";
                // the model reads the server's "id" field as "ids"
                String str = submitResponse.replace("id\":", "ids\":");
                // Only keys ending in "id" are renamed (id, gmailid, compEmailid), not values.
                signinModels = gson1.fromJson(str, dictionaryType);

                // For a null body, [null] parses to a one-element list whose element is null, so
                // it lands here and posts the fixed message instead of reaching getSuccess.
                if (signinModels == null || signinModels.size() == 0 || signinModels.get(0) == null) {
                    stringMutableLiveData.setValue("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a2b\u0a3f\u0a30 \u0a15\u0a4b\u0a38\u0a3c\u0a3f\u0a38\u0a3c \u0a15\u0a30\u0a4b");
                    return;
                } else if (signinModels.get(0).getSuccess()) {
                    if (signinModels.get(0).getMessage().equals("Successfully logged in")) {
                        // Clearing every SigninModel row first leaves the model saved below as the
                        // only one; User rows are not deleted here.
                        new Delete().from(SigninModel.class).execute();
                        SigninModel model = new SigninModel();
                        model.setSuccess(signinModels.get(0).getSuccess());
                        model.setMessage(signinModels.get(0).getMessage());
                        model.setUser(signinModels.get(0).getUser());
                        com.mivedex.model.loginmodel.User user = new User();
                        // getIds holds the server's id, because of the key renaming above.
                        user.setId(signinModels.get(0).getUser().getIds());
                        user.setFullName(signinModels.get(0).getUser().getFullName());
                        user.setEmail(signinModels.get(0).getUser().getEmail());
                        user.setAge(signinModels.get(0).getUser().getAge());
                        user.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                        user.setState(signinModels.get(0).getUser().getState());
                        user.setCity(signinModels.get(0).getUser().getCity());
                        user.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                        // Only this login branch stores login_type, taken from the gmailid key
                        // that the renaming turned into gmailids.
                        SharedPreferenceUtils.getInstance(mContext).setValue("login_type", signinModels.get(0).getUser().getGmailids());
                        user.save();
                        model.save();
                        // Observers are notified only after both the user and the model are saved.
                        modelMutableLiveData.setValue(model);


                    } else if (signinModels.get(0).getMessage().equals("Successfully registered")) {
                        new Delete().from(SigninModel.class).execute();
                        SigninModel model = new SigninModel();
                        model.setSuccess(signinModels.get(0).getSuccess());
                        model.setMessage(signinModels.get(0).getMessage());
                        model.setUser(signinModels.get(0).getUser());
                        com.mivedex.model.loginmodel.User user = new User();
                        user.setId(signinModels.get(0).getUser().getIds());
                        user.setFullName(signinModels.get(0).getUser().getFullName());
                        user.setEmail(signinModels.get(0).getUser().getEmail());
                        user.setAge(signinModels.get(0).getUser().getAge());
                        user.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                        user.setState(signinModels.get(0).getUser().getState());
                        user.setCity(signinModels.get(0).getUser().getCity());
                        user.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                        user.save();
                        model.save();
                        modelMutableLiveData.setValue(model);


                    }


                } else {


                    // When success is false, the server's own message text is shown unchanged.
                    stringMutableLiveData.setValue(signinModels.get(0).getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Cancelling marks the call as cancelled; the failure is still reported below.
                call.cancel();
                // Host lookup, timeout and connection failures map to the localized no-connection
                // message; every other failure text is shown unchanged.
                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    stringMutableLiveData.setValue("\u0a39\u0a4c\u0a32\u0a40 \u0a1c\u0a3e\u0a02 \u0a15\u0a4b\u0a08 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a28\u0a39\u0a40\u0a02. \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a40\u0a06\u0a02 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a38\u0a48\u0a1f\u0a3f\u0a70\u0a17\u0a3e\u0a02 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b");
                } else {
                    stringMutableLiveData.setValue(t.getMessage());
                }
            }


        });
    }

    public MutableLiveData<SigninModel> getModelMutableLiveData() {
        return modelMutableLiveData;
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }

    /**
     * Sends name and phone; unlike sign-in it needs no Context and never writes login_type.
     */
    public void signupapicall(String name, String ph) {
        Gson gson = new GsonBuilder().setLenient().create();
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(apid).build().create(ApiInterface.class).getsignup(name, ph).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response2) {
                Gson gson1 = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();

                Type dictionaryType = new TypeToken<ArrayList<SigninModel>>() {
                }.getType();
                String mResponse = new Gson().toJson(response2.body());
                String submitResponse = "[" + mResponse + "]";
                // the model reads the server's "id" field as "ids"
                String str = submitResponse.replace("id\":", "ids\":");
                signinModels = gson1.fromJson(str, dictionaryType);


                // A list parsed from [ ... ] text is not expected to be null, so the inner checks
                // do the real filtering.
                if (signinModels != null) {


                    if (signinModels == null || signinModels.size() == 0 || signinModels.get(0) == null) {
                        stringMutableLiveData.setValue("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a2b\u0a3f\u0a30 \u0a15\u0a4b\u0a38\u0a3c\u0a3f\u0a38\u0a3c \u0a15\u0a30\u0a4b");
                        return;
                    } else if (signinModels.get(0).getMessage().equals("Successfully registered")) {
                        new Delete().from(SigninModel.class).execute();
                        SigninModel model = new SigninModel();
                        model.setSuccess(signinModels.get(0).getSuccess());
                        model.setMessage(signinModels.get(0).getMessage());
                        model.setUser(signinModels.get(0).getUser());
                        com.mivedex.model.loginmodel.User user = new User();
                        user.setId(signinModels.get(0).getUser().getIds());
                        user.setFullName(signinModels.get(0).getUser().getFullName());
                        user.setEmail(signinModels.get(0).getUser().getEmail());
                        user.setAge(signinModels.get(0).getUser().getAge());
                        user.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                        user.setState(signinModels.get(0).getUser().getState());
                        user.setCity(signinModels.get(0).getUser().getCity());
                        user.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                        user.save();
                        model.save();
                        modelMutableLiveData.setValue(model);


                    } else if (signinModels.get(0).getMessage().equals("Your registration is successfully done. Please login with your email ID and verify the link.")) {
                        new Delete().from(SigninModel.class).execute();
                        SigninModel model = new SigninModel();
                        model.setSuccess(signinModels.get(0).getSuccess());
                        model.setMessage(signinModels.get(0).getMessage());
                        model.setUser(signinModels.get(0).getUser());
                        com.mivedex.model.loginmodel.User user = new User();
                        user.setId(signinModels.get(0).getUser().getIds());
                        user.setFullName(signinModels.get(0).getUser().getFullName());
                        user.setEmail(signinModels.get(0).getUser().getEmail());
                        user.setAge(signinModels.get(0).getUser().getAge());
                        user.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                        user.setState(signinModels.get(0).getUser().getState());
                        user.setCity(signinModels.get(0).getUser().getCity());
                        user.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                        user.save();
                        model.save();
                        modelMutableLiveData.setValue(model);


                    } else {
                        // Every other message, including failure messages, goes to the string
                        // channel unchanged.
                        stringMutableLiveData.setValue(signinModels.get(0).getMessage());
                    }


                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    stringMutableLiveData.setValue("\u0a39\u0a4c\u0a32\u0a40 \u0a1c\u0a3e\u0a02 \u0a15\u0a4b\u0a08 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a28\u0a39\u0a40\u0a02. \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a40\u0a06\u0a02 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a38\u0a48\u0a1f\u0a3f\u0a70\u0a17\u0a3e\u0a02 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b");
                } else {
                    stringMutableLiveData.setValue(t.getMessage());
                }
            }
        });
    }


    /**
     * Reports the result as the literal strings "true" or "false" on the shared string channel,
     * where network errors post other text, so observers compare against those two literals.
     */
    public void forgetpasswardacall(String email) {
        Gson gson = new GsonBuilder().setLenient().create();
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(apid).build().create(ApiInterface.class).getforgetpassword(email).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response2) {
                Gson gson1 = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                // No array wrapping or key renaming here, since ForgotPasswordModel is parsed
                // directly as a single object.
                String mResponse = new Gson().toJson(response2.body());

                // A null body gives "null", which parses to a null model and posts "false".
                ForgotPasswordModel model = gson1.fromJson(mResponse, ForgotPasswordModel.class);
                if (model != null && model.getSuccess()) {
                    stringMutableLiveData.setValue("true");


                } else {
                    stringMutableLiveData.setValue("false");
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    stringMutableLiveData.setValue("\u0a39\u0a4c\u0a32\u0a40 \u0a1c\u0a3e\u0a02 \u0a15\u0a4b\u0a08 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a28\u0a39\u0a40\u0a02. \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a06\u0a2a\u0a23\u0a40\u0a06\u0a02 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a38\u0a48\u0a1f\u0a3f\u0a70\u0a17\u0a3e\u0a02 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b");
                } else {
                    stringMutableLiveData.setValue(t.getMessage());
                }

            }
        });
    }

    /**
     * Asks the server to resend the verification email and reports only on resentMutableLiveData.
     */
    public void resetverify(String email) {
        Gson gson = new GsonBuilder().setLenient().create();
        new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(apid).build().create(ApiInterface.class).getresent(email).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response2) {
                Gson gson1 = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                String mResponse = new Gson().toJson(response2.body());

                // Same parse as forgetpasswardacall: a null body or a false success both end in
                // "false".
                ForgotPasswordModel model = gson1.fromJson(mResponse, ForgotPasswordModel.class);
                if (model != null && model.getSuccess()) {
                    resentMutableLiveData.setValue("Please check your email");
                } else {
                    resentMutableLiveData.setValue("false");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                // Unlike the other methods, every failure posts "error", with no separate case for
                // connection problems.
                resentMutableLiveData.setValue("error");
            }
        });
    }


    /**
     * Observers of the resend result subscribe here, since the shared string channel never
     * receives it.
     */
    public MutableLiveData<String> getResentMutableLiveData() {
        return resentMutableLiveData;
    }
}
