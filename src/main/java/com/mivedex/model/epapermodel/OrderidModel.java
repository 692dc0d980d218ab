package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of chooseplan: the order id for the chosen plan, or a message when no order was made.
 */
public class OrderidModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("msg")
    @Expose
    private String msg;

    public Boolean getSuccess() {
        return success;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }
}
