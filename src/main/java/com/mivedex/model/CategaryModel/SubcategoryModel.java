/*
 * Holds one subcategory as both an ActiveAndroid table row and a Gson-mapped object. Each of its
 * eight data fields carries @Expose, @SerializedName and @Column, so the same set is stored in the
 * table and written into a category's JSON sublist. The constructor fills every field, and the
 * getters and setters only read or write them.
 */
package com.mivedex.model.CategaryModel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "SubcategoryModel")
public class SubcategoryModel extends Model implements Serializable {

    /**
     * The key and the column share the name SubCategoryId, and that key appears in each item of a
     * category's sublist text.
     */
    @SerializedName("SubCategoryId")
    @Expose
    @Column(name = "SubCategoryId")
    public Integer subCategoryId;
    @SerializedName("SubCategoryName")
    @Expose
    @Column(name = "SubCategoryName")
    public String subCategoryname;
    @SerializedName("SubCategoryImageUrl")
    @Expose
    @Column(name = "SubCategoryImageUrl")
    public String subCategoryImageUrl;
    @SerializedName("SubCategoryDesc")
    @Expose
    @Column(name = "SubCategoryDesc")
    public String subCategoryDesc;
    @SerializedName("SubCategoryType")
    @Expose
    @Column(name = "SubCategoryType")
    public String subCategoryType;

    @SerializedName("SubCategoryUrl")
    @Expose
    @Column(name = "SubCategoryUrl")
    public String subCategoryUrl;

    /**
     * The JSON key cat_url differs from the Java name caturl, and the column keeps the JSON
     * spelling.
     */
    @SerializedName("cat_url")
    @Expose
    @Column(name = "cat_url")
    public String caturl;

    @SerializedName("english_subcatname")
    @Expose
    @Column(name = "english_subcatname")
    public String englishsubcatname;

    /**
     * ActiveAndroid and Gson both create instances without arguments before they fill the fields.
     */
    public SubcategoryModel()
    {
        super();
    }

    /**
     * The argument order is not the field order: caturl comes sixth and subCategoryUrl seventh.
     * Swapping these two strings at a call site still compiles, but it stores each URL in the
     * other field.
     */
    public SubcategoryModel(Integer subCategoryId, String subCategoryname, String subCategoryImageUrl, String subCategoryDesc, String subCategoryType,String caturl, String subCategoryUrl, String englishsubcatname)
    {
        super();
        this.subCategoryId = subCategoryId;
        this.subCategoryname = subCategoryname;
        this.subCategoryImageUrl = subCategoryImageUrl;
        this.subCategoryDesc = subCategoryDesc;
        this.subCategoryType = subCategoryType;
        this.subCategoryUrl = subCategoryUrl;
        this.caturl = caturl;
        this.englishsubcatname = englishsubcatname;
    }


    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryname() {
        return subCategoryname;
    }

    public void setSubCategoryname(String subCategoryname) {
        this.subCategoryname = subCategoryname;
    }

    public String getSubCategoryImageUrl() {
        return subCategoryImageUrl;
    }

    public void setSubCategoryImageUrl(String subCategoryImageUrl) {
        this.subCategoryImageUrl = subCategoryImageUrl;
    }

    public String getSubCategoryDesc() {
        return subCategoryDesc;
    }

    public void setSubCategoryDesc(String subCategoryDesc) {
        this.subCategoryDesc = subCategoryDesc;
    }

    public String getSubCategoryType() {
        return subCategoryType;
    }

    public void setSubCategoryType(String subCategoryType) {
        this.subCategoryType = subCategoryType;
    }

    public String getSubCategoryUrl() {
        return subCategoryUrl;
    }

    public void setSubCategoryUrl(String subCategoryUrl) {
        this.subCategoryUrl = subCategoryUrl;
    }

    public void setCaturl(String caturl) {
        this.caturl = caturl;
    }

    public String getCaturl() {
        return caturl;
    }

    /**
     * Fills the value kept under both the JSON key and the column english_subcatname.
     */
    public void setEnglishsubcatname(String englishsubcatname) {
        this.englishsubcatname = englishsubcatname;
    }

    public String getEnglishsubcatname() {
        return englishsubcatname;
    }
}
