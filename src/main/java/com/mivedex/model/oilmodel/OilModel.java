package com.mivedex.model.oilmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Fuel prices for one district. The card shows products 0 and 1 (petrol, diesel) and needs both.
 */
public class OilModel {

    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public String getDistrict() {
        return district;
    }

    public List<Product> getProducts() {
        return products;
    }
}
