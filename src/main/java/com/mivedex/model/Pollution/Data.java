/*
 * The data object of an air-quality reply, read by Gson: the city name and the nested current
 * readings.
 */
package com.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("current")
    @Expose
    private Current current;

    public String getCity() {
        return city;
    }

    public Current getCurrent() {
        return current;
    }
}
