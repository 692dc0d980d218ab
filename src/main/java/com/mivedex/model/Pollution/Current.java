/*
 * Holds an air-quality reply's current readings; its pollution object carries the AQI value.
 */
package com.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Current {

    @SerializedName("pollution")
    @Expose
    private Pollution pollution;

    public Pollution getPollution() {
        return pollution;
    }
}
