/*
 * Sends a profile update for a user and, on success, replaces the locally stored sign-in data with
 * the user returned by the server. startprocess fills a JSON object with the profile fields and
 * posts it, as multipart with the image file when an image path is given. The callback parses the
 * reply into SigninModel objects. onFinishRequest clears the SigninModel and User tables and saves
 * the returned user, while onFinishRequests, for response code 101, saves each parsed SigninModel.
 * Both report to the OnSignAction listener, and signinModels keeps the last parsed result between
 * calls.
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnSignAction;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class UpdateProfileProcess {

    private static final String URL_SIGN_UP                  = "https://cms.newsapp.example/register/reg_user.aspx?type=updateprofile";
    /**
     * Tag passed to onFinishsignActions on success.
     */
    private static final String URL         = "SIGNUP";
    private OnSignAction onSignAction;
    private List<SigninModel> signinModels;

    public UpdateProfileProcess(OnSignAction onSignAction) {
        this.onSignAction = onSignAction;
    }


    /**
     * imagePath must not be null, since equals is called on it. An empty string sends a plain post
     * with no file.
     */
    public void startprocess(Context context, String userId, final String name, String age, String phoneNumber,
                             String state, String city, String imagePath, String email) {

        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {

            }

            @Override
            public void onFinishRequest(Exception e, String response, int responseCode) {

                // This callback ignores e and responseCode and always tries to parse the response.
                Util.log("tv tab process onfinish response: " + response);


                try {
                    final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                            Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                    TypeToken<ArrayList<SigninModel>> selectdata = new TypeToken<ArrayList<SigninModel>>() {
                    };


                    try {

                        // The server returns a single object; wrap it so it parses as a list
                        final String result = "[" + response.toString() + "]";

                        // Example: a reply {"success":true,"user":{...}} becomes
                        // [{"success":true,"user":{...}}] and parses to a one-element list.
                        signinModels = gson.fromJson(result,
                                selectdata.getType());
                    } catch (JsonSyntaxException e1) {
                        // The syntax error is only printed, and signinModels keeps its previous
                        // value. If that value is null, get(0) below throws and the outer catch
                        // reports the parse error.
                        e1.printStackTrace();
                    }

                    // Both tables are emptied before the new user is saved. When both deletes and
                    // the save succeed, User holds only the returned user and SigninModel is left
                    // empty.
                    if (signinModels.get(0).success) {
                        try {
                            // Each delete has its own try, so a failure on one table does not stop
                            // the other from being cleared.
                            new Delete().from(SigninModel.class).execute();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        try {
                            new Delete().from(User.class).execute();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    // Only the user from the first element is stored, and only when the update
                    // succeeded. Any further elements are ignored.
                    final ArrayList<User> items = new ArrayList<>();

                    if (signinModels.get(0).success) items.add(signinModels.get(0).user);

                    // The deletes above run before and outside this transaction, so rolling it
                    // back would not restore the old rows.
                    ActiveAndroid.beginTransaction();
                    try {
                        for (User item : items) {
                            try {
                                // A fresh User is filled field by field from the parsed one, and
                                // only the eight fields below are copied.
                                final User serverResponseData = new User();


                                serverResponseData.ids = item.ids;
                                serverResponseData.fullName = item.fullName;
                                serverResponseData.age = item.age;
                                serverResponseData.phoneNumber = item.phoneNumber;
                                serverResponseData.state = item.state;
                                serverResponseData.city = item.city;
                                serverResponseData.email = item.email;
                                serverResponseData.profilePicture = item.profilePicture;

                                serverResponseData.save();
                            } catch (Exception exce) {
                                // A failing save is printed and skipped. The transaction is still
                                // marked successful and commits the rows that did save.
                                exce.printStackTrace();
                            }

                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        // endTransaction runs in finally even if the loop throws. When
                        // setTransactionSuccessful has not run, the rows written inside the
                        // transaction are rolled back.
                        ActiveAndroid.endTransaction();
                    }


                    // A rejected update leaves the stored SigninModel and User rows as they were.
                    if (!signinModels.get(0).success) {
                        onSignAction.onErrorsignAction("user error", "tab");
                    } else {
                        // The listener receives the whole parsed list together with the SIGNUP
                        // tag.
                        onSignAction.onFinishsignActions(signinModels, URL);
                    }

                } catch (Throwable t) {
                    // Also reached when the reply is null or when a listener callback throws. The
                    // log line carries the raw response, while the listener message does not.
                    onSignAction.onErrorsignAction("Could not parse malformed JSON", "sign up");
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }

            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder response, int responseCode) {
                if (e == null) {
                    // Only code 101 is handled here. When e is non-null, nothing is reported to
                    // the listener.
                    switch (responseCode) {

                        case 101:
                            Util.log("tv tab process onfinish response: " + response);

                            try {
                                final Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL,
                                        Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();

                                TypeToken<ArrayList<SigninModel>> selectdata = new TypeToken<ArrayList<SigninModel>>() {
                                };


                                try {

                                    // Unlike onFinishRequest, the response is parsed without
                                    // wrapping, so it must already be a JSON array.
                                    signinModels = gson.fromJson(response.toString(),
                                            selectdata.getType());
                                } catch (JsonSyntaxException e1) {
                                    e1.printStackTrace();
                                }

                                ActiveAndroid.beginTransaction();
                                try {
                                    // If parsing failed and signinModels is still null, this loop
                                    // throws. The transaction then ends without being marked
                                    // successful, and the outer catch reports an error.
                                    for (SigninModel item : signinModels) {
                                        try {
                                            // Rows are appended without clearing the table first,
                                            // and success is not checked, so failed replies are
                                            // stored and delivered as results too.
                                            final SigninModel detail = new SigninModel();


                                            detail.message = item.message;
                                            detail.success = item.success;
                                            detail.user = item.user;


                                            detail.save();
                                        } catch (Exception exce) {
                                            exce.printStackTrace();
                                        }

                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }

                                onSignAction.onFinishsignActions(signinModels, URL);

                            } catch (Throwable t) {
                                onSignAction.onErrorsignAction("Could not parse malformed JSON:" + response, "sign up");

                                Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                            }


                            break;

                    }
                }

            }
        });

        Json json = Json.object();
        Util.log("DATA: " + json.toString());
        json.set("user_id", userId);
        json.set("emailid", email);
        json.set("auth_for_post","AUTH_FOR_POST_PLACEHOLDER");
        json.set("name", name);
        json.set("age", age);
        json.set("phone_no", phoneNumber);
        json.set("state", state);
        json.set("city", city);

        Log.d("imagessss url", imagePath);
        // A non-empty path is sent as a multipart upload of that file alongside the fields. The
        // file's existence is not checked here.
        if (!imagePath.equals("")) {
            File file = new File(imagePath);
            netUtils.postMultiPartRequest(URL_SIGN_UP, json, file);
        } else {
            netUtils.postRequest(URL_SIGN_UP, json);
        }

    }

}
