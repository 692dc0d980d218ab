package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of verifypaymentstatus. A subscription counts as active when success is true and
 * end_date is not before todaydate; both are written like 2025-01-31T10:00:00+0530.
 */
public class VerifyModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("end_date")
    @Expose
    private String end_date;
    @SerializedName("todaydate")
    @Expose
    private String todaydate;
    @SerializedName("last_order_status")
    @Expose
    private String last_order_status;

    public Boolean getSuccess() {
        return success;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getTodaydate() {
        return todaydate;
    }

    public String getLast_order_status() {
        return last_order_status;
    }
}
