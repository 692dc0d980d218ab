/*
 * Only success is read from the reply; it stays null when the key is missing, so unboxing needs a
 * check.
 */
package com.mivedex.model.loginmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of forgot-password and of resend-verification.
 */
public class ForgotPasswordModel {

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
