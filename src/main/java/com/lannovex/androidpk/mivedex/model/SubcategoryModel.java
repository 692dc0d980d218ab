/*
 * Describes one subcategory that Gson can parse from JSON and ActiveAndroid can store as a row,
 * because each of the six fields has a @SerializedName and a @Column with the same name. The
 * fields are public, so the getters and setters are one way to reach them but not the only one.
 * Nothing here saves or loads rows; that is left to the inherited Model methods.
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "SubcategoryModel")
public class SubcategoryModel extends Model implements Serializable {
    /**
     * Stored as an ordinary column with no unique flag, apart from the row id that ActiveAndroid's
     * Model manages, so saving two objects with the same subCategoryId gives two rows.
     */
    @SerializedName("SubCategoryId")
    @Expose
    @Column(name = "SubCategoryId")
    public Integer subCategoryId;
    @SerializedName("SubCategoryName")
    @Expose
    @Column(name = "SubCategoryName")
    public String subCategoryName;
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
     * Sets all six fields in one call after the base Model constructor runs; nothing is written to
     * the database until save() is called on the result.
     */
    public SubcategoryModel(Integer subCategoryId, String subCategoryName, String subCategoryImageUrl, String subCategoryDesc, String subCategoryType, String subCategoryUrl) {
        super();
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
        this.subCategoryImageUrl = subCategoryImageUrl;
        this.subCategoryDesc = subCategoryDesc;
        this.subCategoryType = subCategoryType;
        this.subCategoryUrl = subCategoryUrl;
    }

    /**
     * ActiveAndroid needs this no-argument constructor to build objects when it loads rows; every
     * field starts null.
     */
    public SubcategoryModel() {

    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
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

}
