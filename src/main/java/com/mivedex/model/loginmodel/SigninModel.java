package com.mivedex.model.loginmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-in, sign-up and profile update, and the stored sign-in state: a row in this table
 * means a user is signed in. The user is parsed with the reply but stored in its own User table,
 * not in this row.
 */
@Table(name = "SigninModel")
public class SigninModel extends Model {

    @Column(name = "success")
    @SerializedName("success")
    @Expose
    public Boolean success;

    @Column(name = "message")
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("user")
    @Expose
    public User user;

    public SigninModel() {
        super();
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
