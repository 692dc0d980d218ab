/*
 * Signs a user in by POSTing the given data and iv values as JSON and turns the reply into
 * SigninModel objects for the OnSignAction listener. The type argument picks one of two endpoints:
 * "social" or any other value. The single-string callback expects one JSON object and stores its
 * user as a User row; on a failed sign-in it clears both the SigninModel and User tables before
 * reporting why. The StringBuilder callback, for tag 101, expects a JSON array and stores only the
 * entries marked successful. Both send a successful list with the key "SIGNIN" and every error
 * with the tag "tab".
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

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SignInProcess {
    private static final String URL = "SIGNIN";
    private static final String URL_SIGN_IN = "https://cms.newsportal.example/register/reg_user.aspx?type=v2login";
    private static final String URL_SOC_IN = "https://cms.newsportal.example/register/reg_user.aspx?type=v3login";
    private OnSignAction onSignAction;
    /**
     * Last parsed reply, shared by both callbacks; a swallowed parse error leaves the previous
     * value in place.
     */
    private List<SigninModel> signinModels;

    public SignInProcess(OnSignAction onSignAction) {
        this.onSignAction = onSignAction;
    }

    public void startprocess(Context context, final String data, final String iv, final String type) {

        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
                Util.log("tv tab process onfinish response: "+response);
                try {
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithModifiers(
                                    Modifier.FINAL,
                                    Modifier.TRANSIENT,
                                    Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    // Same Gson setup as the other list parsers, so final, transient and static
                    // fields of SigninModel are skipped when parsing.
                    Type listType = new TypeToken<ArrayList<SigninModel>>(){}.getType();

                    try {
                        // The response is a single object; wrap it so it parses as a list
                        String abc = "[" + response.toString() + "]";
                        signinModels = gson.fromJson(abc, listType);
                    } catch (JsonSyntaxException e) {
                        // The syntax error is only printed, not rethrown; if signinModels is then
                        // null or empty, get(0) below throws and the outer catch reports malformed
                        // JSON.
                        e.printStackTrace();
                    }
                    // Only the first model's user is put in the list, so the save loop below runs
                    // once.
                    ArrayList<User> mcolum3 = new ArrayList<User>();
                    mcolum3.add(signinModels.get(0).user);
                    // The User row is written before success is checked, so it is saved even for a
                    // failed sign-in and removed only by the deletes further down. The insert
                    // commits only if setTransactionSuccessful is reached before endTransaction in
                    // the finally.
                    ActiveAndroid.beginTransaction();
                    try {
                        for (final User colum2 : mcolum3) {
                            try {
                                // A new User is filled field by field so save() inserts a fresh
                                // row holding just these eight fields; a failure on the row is
                                // printed and does not abort the transaction.
                                final User table3 = new User();
                                table3.ids = colum2.ids;
                                table3.fullName = colum2.fullName;
                                table3.age = colum2.age;
                                table3.phoneNumber = colum2.phoneNumber;
                                table3.state = colum2.state;
                                table3.city = colum2.city;
                                table3.email = colum2.email;
                                table3.profilePicture = colum2.profilePicture;
                                table3.save();
                            } catch (Exception r) {
                                r.printStackTrace();
                            }
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }

                    // On failure every SigninModel and User row is deleted, not only the one saved
                    // above; each delete has its own catch, so one failing does not stop the
                    // other.
                    if (!signinModels.get(0).success) {
                        try {
                            new Delete().from(SigninModel.class).execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            new Delete().from(User.class).execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // A null message throws here and lands in the outer catch, which then
                        // reports malformed JSON instead of "user error".
                        if (signinModels.get(0).message.equals("User approval is pending"))
                        {
                            onSignAction.onErrorsignAction("approval", "tab");
                        }else {
                            onSignAction.onErrorsignAction("user error", "tab");
                        }
                    } else {
                        onSignAction.onFinishsignActions(signinModels, URL);
                    }
                }
                catch (Throwable tx) {
                    onSignAction.onErrorsignAction("Could not parse malformed JSON",  "tab");
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }

            @Override
            public void onFinishRequests(Exception e, final StringBuilder htmltext, int from) {
                // This path parses the body as a list without wrapping.
                if (e == null) {
                    // Only tag 101 is handled; other tags with no error produce no callback.
                    switch (from) {
                        case 101:
                            Util.log("tv tab process onfinish response: " + htmltext);
                            try {
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(
                                                Modifier.FINAL,
                                                Modifier.TRANSIENT,
                                                Modifier.STATIC)
                                        .serializeNulls()
                                        .create();
                                Type listType = new TypeToken<ArrayList<SigninModel>>() {
                                }.getType();

                                try {
                                    signinModels = gson.fromJson(htmltext.toString(), listType);
                                } catch (JsonSyntaxException e1) {
                                    // As in the other callback, the syntax error is swallowed; a
                                    // null list then throws in the for loop, the transaction ends
                                    // unmarked and rolls back, and the catch reports malformed
                                    // JSON.
                                    e1.printStackTrace();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (final SigninModel colum2 : signinModels) {
                                        // Entries with success false are skipped, so only
                                        // successful replies reach the database; for example
                                        // [{success:false,...},{success:true,...}] saves one row.
                                        if (!colum2.success) continue;
                                        try {
                                            final SigninModel table3 = new SigninModel();
                                            table3.message = colum2.message;
                                            table3.success = colum2.success;
                                            table3.user = colum2.user;
                                            table3.save();
                                        } catch (Exception r) {
                                            r.printStackTrace();
                                        }
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // Only the first entry decides the outcome, and an empty array
                                // goes to onFinishsignActions as an empty list. Putting the
                                // literal first in equals means a null message is treated as "user
                                // error" instead of throwing.
                                if (!signinModels.isEmpty() && !signinModels.get(0).success) {
                                    if ("User approval is pending".equals(signinModels.get(0).message)) {
                                        onSignAction.onErrorsignAction("approval", "tab");
                                    } else {
                                        onSignAction.onErrorsignAction("user error", "tab");
                                    }
                                } else {
                                    onSignAction.onFinishsignActions(signinModels, URL);
                                }
                            } catch (Throwable tx) {
                                onSignAction.onErrorsignAction("Could not parse malformed JSON:" + htmltext, "tab");
                                Log.e("My App", "Could not parse malformed JSON: \"" + htmltext + "\"");
                            }
                            break;

                    }
                } else {
                    // A request error is reported without the body, unlike the parse-failure case,
                    // which appends it.
                    onSignAction.onErrorsignAction("network error", "tab");
                }
            }
        });

        Json json = Json.object();
        // This is logged before data and iv are set, so the log shows the empty object.
        Util.log("DATA: " + json.toString());
        json.set("data", data);
        json.set("iv", iv);
        // type must not be null; "social" selects the v3login endpoint and any other value selects
        // the v2login one.
        if (type.equals("social"))
        {
            netUtils.postRequest(URL_SOC_IN, json);
        }else {
            netUtils.postRequest(URL_SIGN_IN, json);
        }
    }
}
