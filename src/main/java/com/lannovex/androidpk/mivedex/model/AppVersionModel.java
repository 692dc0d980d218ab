package com.lannovex.androidpk.mivedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of the app-version feed: the version now published.
 */
public class AppVersionModel {
    @SerializedName("versionCode")
    @Expose
    public String versionCode;

    public String getVersionCode() {
        return versionCode;
    }
}
