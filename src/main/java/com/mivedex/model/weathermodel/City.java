package com.mivedex.model.weathermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("coord")
    @Expose
    private Coord coord;

    public String getName() {
        return name;
    }

    /**
     * My City overwrites the forecast's city name with the city the user picked.
     */
    public void setname(String name) {
        this.name = name;
    }

    public Coord getCoord() {
        return coord;
    }
}
