package com.mivedex.model.weathermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The day's highest and lowest temperature, in the units the request asked for.
 */
public class Temp {

    @SerializedName("max")
    @Expose
    private Double max;
    @SerializedName("min")
    @Expose
    private Double min;

    public Double getMax() {
        return max;
    }

    public Double getMin() {
        return min;
    }
}
