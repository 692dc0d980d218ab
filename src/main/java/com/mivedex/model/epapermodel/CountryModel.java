package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The country list file of the billing form.
 */
public class CountryModel {

    @SerializedName("CountryList")
    @Expose
    private List<CountryList> countryList = null;

    public List<CountryList> getCountryList() {
        return countryList;
    }
}
