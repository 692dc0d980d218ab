/*
 * Posts the address under the key "email" with NetUtils.postRequest and reads the answer in
 * onFinishRequest. The reply's single object is bracketed into a one-item SigninModel list, and
 * its success flag picks the path. True passes the list to onFinishsignActions tagged "FORGOT";
 * false passes "user error" and the server's message to onErrorsignAction. Network failure, null
 * body and parse failure also go to onErrorsignAction, labelled "forgot".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnSignAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.loginmodel.SigninModel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the account server to mail a password reset to an address and passes its reply to
 * OnSignAction.
 */
public class ForgotProcess {
    private static final String URL = "FORGOT";
    private static final String URL_FORGOT = "https://cms.newsportal.example/register/reg_user.aspx?type=forgotpswd";
    private OnSignAction onSignAction;

    public ForgotProcess(OnSignAction onSignAction) {
        this.onSignAction = onSignAction;
    }

    public void startprocess(Context context, String email) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
                if (error == null && response != null) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        List<SigninModel> reply = gson.fromJson("[" + response + "]", new TypeToken<ArrayList<SigninModel>>() {
                        }.getType());
                        // Only a first item can exist, since one object was bracketed. A reply of
                        // "null" becomes [null], so get(0) is null and the call throws into the
                        // catch.
                        if (reply.get(0).getSuccess()) {
                            onSignAction.onFinishsignActions(reply, URL);
                        } else {
                            // Here the second argument is the server's own message instead of the
                            // label.
                            onSignAction.onErrorsignAction("user error", reply.get(0).getMessage());
                        }
                    } catch (Throwable tx) {
                        onSignAction.onErrorsignAction("Could not parse malformed JSON:" + response, "forgot");
                    }
                } else {
                    // Network errors and null bodies share the fixed code "100".
                    onSignAction.onErrorsignAction("100", "forgot");
                }
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
            }
        });
        netUtils.postRequest(URL_FORGOT, Json.object().set("email", email));
    }
}
