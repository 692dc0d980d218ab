package com.mivedex.model.Pollution;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Air-quality reply for one city: data.city and data.current.pollution.aqius (US AQI).
 */
public class PollutionModel {

    @SerializedName("data")
    @Expose
    public Data data;
}
