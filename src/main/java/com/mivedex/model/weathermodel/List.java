/*
 * Gson fills these from one element of the forecast's list array; there are no setters.
 */
package com.mivedex.model.weathermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One forecast day. dt is the day's time in Unix seconds.
 */
public class List {

    /**
     * Integer seconds reach only early 2038; multiply by 1000L for milliseconds to avoid int
     * overflow.
     */
    @SerializedName("dt")
    @Expose
    private Integer dt;
    @SerializedName("temp")
    @Expose
    private Temp temp;
    @SerializedName("weather")
    @Expose
    private java.util.List<Weather> weather = null;

    public Integer getDt() {
        return dt;
    }

    public Temp getTemp() {
        return temp;
    }

    public java.util.List<Weather> getWeather() {
        return weather;
    }
}
