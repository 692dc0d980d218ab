/*
 * Describes one city, both as a row in ActiveAndroid's "CityModel" table and as an element of the
 * city list JSON. Every column name matches its JSON key, so the same field names serve storage
 * and parsing.
 */
package com.mivedex.ui.activity.citylist;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "CityModel")
public class CityModel extends Model {
    @Column(name = "cityid")
    @SerializedName("cityid")
    @Expose
    public Integer cityid;
    @Column(name = "cityname")
    @SerializedName("cityname")
    @Expose
    public String cityName;
    @Column(name = "citystate")
    @SerializedName("citystate")
    @Expose
    public String citystate;
    @Column(name = "country")
    @SerializedName("country")
    @Expose
    public String country;
    @Column(name = "feedurl")
    @SerializedName("feedurl")
    @Expose
    public String feedurl;

    /**
     * Used by CityListViewModel to copy each parsed city into a new model before saving it.
     */
    public CityModel(int cityid, String cityName, String citystate, String country, String feedurl) {
        this.cityid = cityid;
        this.cityName = cityName;
        this.citystate = citystate;
        this.country = country;
        this.feedurl = feedurl;
    }

    /**
     * This no-argument constructor lets ActiveAndroid create instances when it loads query
     * results.
     */
    public CityModel() {
    }
}
