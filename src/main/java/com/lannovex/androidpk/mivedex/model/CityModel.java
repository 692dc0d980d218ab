/*
 * Holds one city as a row of the ActiveAndroid table "CityModel" and as a JSON object, with each
 * field's column name equal to its JSON key. Every field carries @Expose, so a Gson that filters
 * on @Expose reads and writes all five.
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "CityModel")
public class CityModel extends Model {
    //define keys
    @Expose
    @Column(name = "cityid")
    @SerializedName("cityid")
    public Integer cityid;

    @Expose
    @Column(name = "cityname")
    @SerializedName("cityname")
    public String cityname;

    @Expose
    @Column(name = "citystate")
    @SerializedName("citystate")
    public String citystate;

    @Expose
    @Column(name = "country")
    @SerializedName("country")
    public String country;

    @Expose
    @Column(name = "feedurl")
    @SerializedName("feedurl")
    public String feedurl;


    //define constructor
    public CityModel( int cityid,  String cityname, String citystate,  String country, String feedurl) {
        this.cityid = cityid;
        this.cityname = cityname;
        this.citystate = citystate;
        this.country = country;
        this.feedurl = feedurl;
    }
    /**
     * ActiveAndroid and Gson create instances through this constructor before filling the fields.
     */
    public CityModel(){}


    //getters and setters
    public Integer getCityid() {
        return cityid;
    }

    public void setCityid(Integer cityid) {
        this.cityid = cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitystate() {
        return citystate;
    }

    public void setCitystate(String citystate) {
        this.citystate = citystate;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFeedurl() {
        return feedurl;
    }

    public void setFeedurl(String feedurl) {
        this.feedurl = feedurl;
    }

}
