package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.loginmodel.SigninModel;

import java.util.List;

/**
 * Interface callback actions for sign in model
 */
public interface OnSignAction {

    /**
     * Success passes SigninModel entries; error passes errorlogin, then message.
     */
    void onFinishsignActions(List<SigninModel> jsonArray, String tabname);

    void onErrorsignAction(String errorlogin, String message);


}
