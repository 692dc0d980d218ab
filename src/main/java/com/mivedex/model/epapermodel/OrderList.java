package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the order history. Dates are written like 2025-01-31T10:00:00+0530; orderStatus
 * "Success", "Failure" and "Aborted" each get their own row style, any other status the pending
 * one. The history builds marker rows whose orderStatus is an error code such as
 * "ORDERLISTINTERNET".
 */
public class OrderList {

    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("planName")
    @Expose
    private String planName;
    @SerializedName("plan_cost")
    @Expose
    private String plan_cost;
    @SerializedName("transamount")
    @Expose
    private String transamount;
    @SerializedName("currency_type")
    @Expose
    private String currency_type;
    @SerializedName("orderStatus")
    @Expose
    private String orderStatus;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlan_cost(String plan_cost) {
        this.plan_cost = plan_cost;
    }

    public String getTransamount() {
        return transamount;
    }

    public String getCurrency_type() {
        return currency_type;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
