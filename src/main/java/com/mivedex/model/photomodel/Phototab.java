package com.mivedex.model.photomodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo-gallery tab from category_json_gz/gallery_menu.json.gz. catUrl is the feed the tab's
 * page loads, descrip its English name. Error tabs are built by hand with catName "INTERNET" or
 * "PHOTOERROR".
 */
public class Phototab {

    @SerializedName("cat_id")
    @Expose
    public String catId;
    @SerializedName("cat_name")
    @Expose
    public String catName;
    @SerializedName("descrip")
    @Expose
    public String descrip;
    @SerializedName("approve")
    @Expose
    public String approve;
    @SerializedName("cat_url")
    @Expose
    public String catUrl;

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }
}
