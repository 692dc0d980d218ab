package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The state list file of the billing form.
 */
public class StateModel {

    @SerializedName("StateLists")
    @Expose
    private List<StateList> stateLists = null;

    public List<StateList> getStateLists() {
        return stateLists;
    }
}
