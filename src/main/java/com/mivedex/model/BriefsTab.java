package com.mivedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One briefs tab from category_json_gz/inshot_menu.json.gz. The tab screen turns each into a
 * SubcategoryModel, so catId must hold a decimal number.
 */
public class BriefsTab {

    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;
    @SerializedName("descrip")
    @Expose
    private String descrip;
    @SerializedName("cat_url")
    @Expose
    private String catUrl;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getDescrip() {
        return descrip;
    }

    public String getCatUrl() {
        return catUrl;
    }
}
