package com.mivedex.model.weathermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Daily forecast reply of data/2.5/forecast/daily: the city and one List entry per day. The day
 * type is named List, so java.util.List is written out in full here.
 */
public class WeatherModel {

    @SerializedName("city")
    @Expose
    private City city;
    @SerializedName("list")
    @Expose
    private java.util.List<List> list = null;

    public City getCity() {
        return city;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
