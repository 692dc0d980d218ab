package com.mivedex.model.Currencymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Currency card data: the rupee rate of each listed currency, stamped with timestamp (Unix
 * seconds).
 */
public class Currencydata {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;
    @SerializedName("rates")
    @Expose
    private List<Rate> rates = null;

    public Boolean getSuccess() {
        return success;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public List<Rate> getRates() {
        return rates;
    }
}
