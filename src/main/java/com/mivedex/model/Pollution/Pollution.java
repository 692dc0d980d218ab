package com.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Numeric keys are read as double, as in Weather beside it.
 */
public class Pollution {

    @SerializedName("aqius")
    @Expose
    private double aqius;

    public double getAqius() {
        return aqius;
    }
}
