package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One clipping cut from an e-paper page. The clip screens build marker entries whose image URL is
 * "INTERNET" or "DATAERROR".
 */
public class EpaperClip {

    @SerializedName("clippingImageUrl")
    @Expose
    private String clippingImageUrl;

    public String getClippingImageUrl() {
        return clippingImageUrl;
    }

    public void setClippingImageUrl(String clippingImageUrl) {
        this.clippingImageUrl = clippingImageUrl;
    }
}
