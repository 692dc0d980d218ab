package com.mivedex.model.Currencymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One currency: rate is the price of one unit in rupees, flag an image URL.
 */
public class Rate {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("rate")
    @Expose
    private Double rate;
    @SerializedName("currencysymbol")
    @Expose
    private String currencysymbol;
    @SerializedName("flag")
    @Expose
    private String flag;

    public String getName() {
        return name;
    }

    public Double getRate() {
        return rate;
    }

    public String getCurrencysymbol() {
        return currencysymbol;
    }

    public String getFlag() {
        return flag;
    }
}
