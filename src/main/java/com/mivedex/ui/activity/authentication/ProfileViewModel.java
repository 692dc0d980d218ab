package com.mivedex.ui.activity.authentication;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.loginmodel.ChangePasswordModel;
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

/**
 * Profile edit and password change for ProfileActivity and ChangePasswordDialog. Successes go to
 * their own LiveData; every failure goes to the shared string LiveData as a message.
 */
public class ProfileViewModel extends ViewModel {
    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
    private List<SigninModel> signinModels = new ArrayList<>();
    private final MutableLiveData<SigninModel> modelMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> stringMutableLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<ChangePasswordModel>> changePasswordModelMutableLiveData = new MutableLiveData<>();

    /**
     * A form part, or null to leave the field out of the request.
     */
    private static RequestBody part(String value) {
        return value == null ? null : RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * photoaddit is true when no new photo was picked: the current picture address is sent as
     * picture_url. Otherwise the picked file goes up as the image part.
     */
    public void updateapicall(boolean photoaddit, String photo, String userid, String name, String email, String age,
                              String phone, String state, String city, MultipartBody.Part image) {
        Call<Object> call;
        if (photoaddit) {
            call = apiInterface.getuserupdateurl(part(userid), part(email), part("jbregister"), part(name), part(age),
                    part(phone), part(state), part(city), part(photo), null);
        } else {
            call = apiInterface.getuserupdate(part(userid), part(name), part("jbregister"), part(phone), null,
                    part(state), part(city), null, null, null, null, null, null, part(email), part(age), null, null, image);
        }
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                Type type = new TypeToken<ArrayList<SigninModel>>() {
                }.getType();
                // the model reads the server's "id" field as "ids"
                String json = ("[" + new Gson().toJson(response.body()) + "]").replace("id\":", "ids\":");
                signinModels = gson.fromJson(json, type);
                if (signinModels != null && signinModels.size() != 0 && signinModels.get(0) != null) {
                    if (signinModels.get(0).getSuccess()) {
                        // Only this message stores and posts the result, as for the payment
                        // profile form that uses the same endpoint.
                        if (signinModels.get(0).getMessage().equals("Profile updated successfully")) {
                            // The stored rows are replaced, so the first User row is the updated
                            // profile that ProfileActivity reads back.
                            new Delete().from(SigninModel.class).execute();
                            new Delete().from(User.class).execute();
                            SigninModel model = new SigninModel();
                            model.setSuccess(signinModels.get(0).getSuccess());
                            model.setMessage(signinModels.get(0).getMessage());
                            model.setUser(signinModels.get(0).getUser());
                            User user = new User();
                            user.setId(signinModels.get(0).getUser().getIds());
                            user.setFullName(signinModels.get(0).getUser().getFullName());
                            user.setEmail(signinModels.get(0).getUser().getEmail());
                            user.setAge(signinModels.get(0).getUser().getAge());
                            user.setPhoneNumber(signinModels.get(0).getUser().getPhoneNumber());
                            user.setState(signinModels.get(0).getUser().getState());
                            user.setCity(signinModels.get(0).getUser().getCity());
                            user.setProfilePicture(signinModels.get(0).getUser().getProfilePicture());
                            user.setCompName(signinModels.get(0).getUser().getCompName());
                            user.setCompAddress(signinModels.get(0).getUser().getCompAddress());
                            user.setCompContactno(signinModels.get(0).getUser().getCompContactno());
                            user.setCompEmailids(signinModels.get(0).getUser().getCompEmailids());
                            user.setCompGSTnum(signinModels.get(0).getUser().getCompGSTnum());
                            user.save();
                            model.save();
                            modelMutableLiveData.setValue(model);
                        }
                    } else {
                        stringMutableLiveData.setValue(signinModels.get(0).getMessage());
                    }
                } else {
                    stringMutableLiveData.setValue("TRY AGAIN");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(t.getMessage());
            }
        });
    }

    /**
     * A reply with success true is posted as a one-element list and closes the dialog; any other
     * reply posts its message, or "false" when it has none, and leaves the dialog open.
     */
    public void changepassword(String userid, String currentpassword, String newpassword) {
        apiInterface.getchangepassword(userid, currentpassword, newpassword, "jbregister").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // ChangePasswordModel holds no fields, so success and message are read from the
                // reply itself.
                JsonElement reply = new Gson().toJsonTree(response.body());
                JsonObject object = reply.isJsonObject() ? reply.getAsJsonObject() : new JsonObject();
                if (object.has("success") && object.get("success").getAsBoolean()) {
                    List<ChangePasswordModel> changePasswordModels = new ArrayList<>();
                    changePasswordModels.add(new Gson().fromJson(object, ChangePasswordModel.class));
                    changePasswordModelMutableLiveData.setValue(changePasswordModels);
                } else {
                    stringMutableLiveData.setValue(object.has("message") ? object.get("message").getAsString() : "false");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
                stringMutableLiveData.setValue(t.getMessage());
            }
        });
    }

    public MutableLiveData<SigninModel> getModelMutableLiveData() {
        return modelMutableLiveData;
    }

    public MutableLiveData<String> getStringMutableLiveData() {
        return stringMutableLiveData;
    }

    public MutableLiveData<List<ChangePasswordModel>> getChangePasswordModelMutableLiveData() {
        return changePasswordModelMutableLiveData;
    }
}
