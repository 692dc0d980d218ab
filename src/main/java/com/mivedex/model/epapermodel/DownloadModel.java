package com.mivedex.model.epapermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of downloadinvoice: the address of the order's invoice PDF.
 */
public class DownloadModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("pdf_link")
    @Expose
    private String pdf_link;

    public Boolean getSuccess() {
        return success;
    }

    public String getPdf_link() {
        return pdf_link;
    }
}
