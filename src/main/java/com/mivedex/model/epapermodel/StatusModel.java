package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of orderstatus: the current status of one order.
 */
public class StatusModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("status")
    @Expose
    private String status;

    public Boolean getSuccess() {
        return success;
    }

    public String getStatus() {
        return status;
    }
}
