package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One page of an e-paper edition. The reader shows its large image and shares shareUrl; the id
 * names the file the page image is written to for cropping.
 */
public class PageEpaperModel {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("largethumbnail")
    @Expose
    private String largethumbnail;
    @SerializedName("shareUrl")
    @Expose
    private String shareUrl;

    public Integer getId() {
        return id;
    }

    public String getLargethumbnail() {
        return largethumbnail;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
