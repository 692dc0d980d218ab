/*
 * Sends the user id with the old and new password through NetUtils.postRequest and answers only in
 * onFinishRequest. The reply, a single JSON object, is bracketed so Gson reads it as a one-item
 * list of ChangePasswordModel. That list goes to onFinishCPActions tagged "CHANGEPASSWORD"
 * whatever the reply says. A network error, null body or parse failure goes to onErrorCPAction
 * labelled "change password".
 */
package com.lannovex.androidpk.mivedex.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lannovex.androidpk.mivedex.Interface.Action.OnChangePasswordAction;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.Json;
import com.lannovex.androidpk.mivedex.widgets.NetUtils.NetUtils;
import com.mivedex.model.loginmodel.ChangePasswordModel;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the account server to change a user's password and passes its reply to
 * OnChangePasswordAction.
 */
public class ChangePasswordProcess {
    private static final String URL = "CHANGEPASSWORD";
    private static final String URL_CHANGE = "https://cms.newsportal.example/register/reg_user.aspx?type=changepwd";
    private OnChangePasswordAction onChangePasswordAction;

    public ChangePasswordProcess(OnChangePasswordAction onChangePasswordAction) {
        this.onChangePasswordAction = onChangePasswordAction;
    }

    public void startprocess(Context context, String userId, String oldPassword, String newPassword) {
        NetUtils netUtils = new NetUtils(context, new NetUtils.OnNetUtilsActions() {
            @Override
            public void onInitRequest(String url) {
            }

            @Override
            public void onFinishRequest(Exception error, String response, int from) {
                // An error and a null body both report the fixed code "100" rather than a message.
                if (error == null && response != null) {
                    try {
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        // Bracketing turns a reply {...} into [{...}], a list of one. Nothing here
                        // branches on its content, unlike ForgotProcess, so a refusal from the
                        // server also reaches onFinishCPActions.
                        List<ChangePasswordModel> reply = gson.fromJson("[" + response + "]",
                                new TypeToken<ArrayList<ChangePasswordModel>>() {
                                }.getType());
                        onChangePasswordAction.onFinishCPActions(reply, URL);
                    } catch (Throwable tx) {
                        // The raw reply follows the prefix, so the receiver gets the text that
                        // could not be parsed.
                        onChangePasswordAction.onErrorCPAction("Could not parse malformed JSON:" + response, "change password");
                    }
                } else {
                    onChangePasswordAction.onErrorCPAction("100", "change password");
                }
            }

            @Override
            public void onFinishRequests(Exception e, StringBuilder htmltext, int from) {
            }
        });
        netUtils.postRequest(URL_CHANGE, Json.object().set("user_id", userId).set("old_password", oldPassword)
                .set("new_password", newPassword));
    }
}
