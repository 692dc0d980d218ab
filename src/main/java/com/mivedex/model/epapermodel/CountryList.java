/*
 * One entry of the billing form's country list: a numeric id and a display name, each null when
 * its key is missing.
 */
package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryList {

    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("CountryName")
    @Expose
    private String countryName;

    public Integer getCountryID() {
        return countryID;
    }

    public String getCountryName() {
        return countryName;
    }
}
