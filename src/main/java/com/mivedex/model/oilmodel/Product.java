package com.mivedex.model.oilmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price is kept as the feed's text and shown as it is.
 */
public class Product {

    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("productPrice")
    @Expose
    private String productPrice;
    @SerializedName("productCurrency")
    @Expose
    private String productCurrency;

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductCurrency() {
        return productCurrency;
    }
}
