/*
 * Keeps one menu entry as a row of the ActiveAndroid table "Menumodel" and as a JSON object, with
 * each field's column name equal to its JSON key. All five values, the id included, are text, so
 * ids compare as strings: "10" sorts before "9".
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "Menumodel")
public class Menumodel extends Model {

    @Column(name = "cat_id")
    @Expose
    @SerializedName("cat_id")
    public String catId;

    @Column(name = "cat_name")
    @Expose
    @SerializedName("cat_name")
    public String catName;

    @Column(name = "descrip")
    @Expose
    @SerializedName("descrip")
    public String descrip;

    @Column(name = "approve")
    @Expose
    @SerializedName("approve")
    public String approve;

    @Column(name = "cat_url")
    @Expose
    @SerializedName("cat_url")
    public String catUrl;

    /**
     * Arguments fill the fields in the order catId, catName, descrip, approve, catUrl.
     */
    public Menumodel(String catId, String catName, String descrip, String approve, String catUrl) {
        this.catId = catId;
        this.catName= catName;
        this.descrip= descrip;
        this.approve= approve;
        this.catUrl= catUrl;
    }

    /**
     * ActiveAndroid and Gson create instances through this constructor before filling the fields.
     */
    public Menumodel(){}

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public String getCatUrl() {
        return catUrl;
    }

    public void setCatUrl(String catUrl) {
        this.catUrl = catUrl;
    }
}
