package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of orderlist: one page of the user's orders and the dates of the current subscription
 * (empty text when there is none).
 */
public class OrderListModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("orderList")
    @Expose
    private List<OrderList> orderList;
    @SerializedName("subscriptionStartDate")
    @Expose
    private String subscriptionStartDate;
    @SerializedName("subscriptionEndDate")
    @Expose
    private String subscriptionEndDate;

    public Boolean getSuccess() {
        return success;
    }

    public List<OrderList> getOrderList() {
        return orderList;
    }

    public String getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }
}
