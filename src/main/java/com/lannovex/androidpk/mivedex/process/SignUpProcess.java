/*
 * Registers a user by POSTing the given data and iv values as JSON to the sign-up endpoint and
 * reports the reply to the OnSignAction listener. The single-string callback parses one JSON
 * object. On success it passes the list to onFinishsignActions with the key "SIGNUP"; on failure
 * it clears the SigninModel and User tables and passes the server's own message as the error. The
 * StringBuilder callback, for tag 101, parses a JSON array and passes it on without touching the
 * database. Parse and request failures are reported with one fixed message string and the tag
 * "sign up".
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

public class SignUpProcess {
    private static final String URL = "SIGNUP";
    private static final String URL_SIGN_UP = "https://cms.newsportal.example/register/reg_user.aspx?type=v2reg";
    private OnSignAction onSignAction;
    /**
     * Last parsed reply, shared by both callbacks.
     */
    private List<SigninModel> signinModels;

    public SignUpProcess(OnSignAction onSignAction) {
        this.onSignAction = onSignAction;
    }

    public void startprocess(Context context, String data, String iv) {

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
                    Type listType = new TypeToken<ArrayList<SigninModel>>(){}.getType();

                    try {
                        // The response is a single object; wrap it so it parses as a list
                        String abc = "[" + response.toString() + "]";
                        signinModels = gson.fromJson(abc, listType);
                    } catch (JsonSyntaxException e) {
                        // The syntax error is not rethrown; a null or empty signinModels then
                        // makes get(0) below throw, and the outer catch reports the fixed message.
                        e.printStackTrace();
                    }
                    if (signinModels.get(0).success)
                    {
                        ArrayList<User> mcolum3 = new ArrayList<User>();
                        mcolum3.add(signinModels.get(0).user);
                        ActiveAndroid.beginTransaction();
                        ActiveAndroid.endTransaction();
                    }
                    // On failure all SigninModel and User rows are deleted; each delete is guarded
                    // separately, so a failing one does not stop the next.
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
                        // The server's message goes to the listener unchanged, including when it
                        // is null.
                        onSignAction.onErrorsignAction(signinModels.get(0).message, "tab");
                    } else {
                        onSignAction.onFinishsignActions(signinModels, URL);
                    }

                }
                catch (Throwable tx) {
                    // Any Throwable from parsing, indexing or the listener callbacks ends here
                    // with the fixed message; the raw response goes only to the log.
                    onSignAction.onErrorsignAction("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b", "sign up");
                    Log.e("My App", "Could not parse malformed JSON: \"" + response + "\"");
                }
            }

            @Override
            public void onFinishRequests(Exception e, final StringBuilder htmltext, int from) {
                // Tag 101 without an error passes the list on without saving or checking success;
                // a request error is reported to the listener.
                if (e == null) {
                    // Tags other than 101 produce no callback.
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
                                    e1.printStackTrace();
                                    // Unlike the single-string path, the syntax error is rethrown,
                                    // so the catch below reports it instead of passing on a stale
                                    // list.
                                    throw e1;
                                }

                                onSignAction.onFinishsignActions(signinModels, URL);
                            } catch (Throwable tx) {
                                // Here the fixed message is followed directly by the raw body
                                // text.
                                onSignAction.onErrorsignAction("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b" + htmltext, "sign up");
                                Log.e("My App", "Could not parse malformed JSON: \"" + htmltext + "\"");
                            }
                            break;

                    }
                } else {
                    onSignAction.onErrorsignAction("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a07\u0a70\u0a1f\u0a30\u0a28\u0a48\u0a1f \u0a15\u0a28\u0a48\u0a15\u0a38\u0a3c\u0a28 \u0a26\u0a40 \u0a1c\u0a3e\u0a02\u0a1a \u0a15\u0a30\u0a4b", "sign up");
                }
            }
        });

        // The body holds exactly the two caller-supplied fields; the reply arrives later through
        // the listener.
        Json data1 = Json.object();
        data1.set("data", data);
        data1.set("iv", iv);
        netUtils.postRequest(URL_SIGN_UP, data1);
    }
}
