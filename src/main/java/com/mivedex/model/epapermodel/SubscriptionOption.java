package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subscription plan. Prices are whole amounts in the currency the plan list was asked for;
 * discount is a percentage, and 0 means the plan is sold at price.
 */
public class SubscriptionOption {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("discount")
    @Expose
    private Integer discount;
    @SerializedName("discountedPrice")
    @Expose
    private Integer discountedPrice;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getDiscountedPrice() {
        return discountedPrice;
    }
}
