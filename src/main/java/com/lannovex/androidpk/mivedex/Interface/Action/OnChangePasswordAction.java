/*
 * Implementers get either a ChangePasswordModel list with a string or, on failure, a message with
 * a string.
 */
package com.lannovex.androidpk.mivedex.Interface.Action;

import com.mivedex.model.loginmodel.ChangePasswordModel;

import java.util.List;

/**
 * Interface callback actions for change password
 */
public interface OnChangePasswordAction {

    void onFinishCPActions(List<ChangePasswordModel> jsonArray, String tabname);

    void onErrorCPAction(String message, String tabname);
}
