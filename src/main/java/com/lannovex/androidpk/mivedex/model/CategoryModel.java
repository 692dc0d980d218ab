/*
 * Maps one category record both to the ActiveAndroid table "CategoryModel" and to JSON objects,
 * using the same name for each column and its JSON key. The subcategory list is kept twice. The
 * constructor puts it in a plain field and also encodes it as JSON text into the stored sublist
 * column. getSubcategoryId decodes only that text, so a list survives a save and reload only
 * through sublist.
 */
package com.lannovex.androidpk.mivedex.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@Table(name = "CategoryModel")
public class CategoryModel extends Model implements Serializable {
    static Gson gson =new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Carries the full generic type List<SubcategoryModel>, so Gson decodes the text into
     * SubcategoryModel objects rather than untyped maps.
     */
    Type formresourcelistType = new TypeToken<List<SubcategoryModel>>(){}.getType();

    @Column(name = "Category")
    @SerializedName("Category")
    @Expose
    public String category;

    @Column(name = "CategoryIcon")
    @SerializedName("CategoryIcon")
    @Expose
    public String categoryIcon;

    @Column(name = "CategoryId")
    @SerializedName("CategoryId")
    @Expose
    public Integer categoryId;

    @Column(name = "Type")
    @SerializedName("Type")
    @Expose
    public String type;

    @Column(name = "MobUrl")
    @SerializedName("MobUrl")
    @Expose
    public String mobUrl;

    @Column(name = "startindex")
    @SerializedName("startindex")
    @Expose
    public Integer startindex;

    @SerializedName("SubcategoryId")
    public List<SubcategoryModel> subcategoryId;

    @Column(name = "sublist")
    @SerializedName("sublist")
    @Expose
    public String sublist;

    /**
     * ActiveAndroid creates loaded rows through this constructor and fills only column fields, so
     * subcategoryId stays null for them.
     */
    public CategoryModel() {
    }

    public CategoryModel(String category, String categoryIcon, Integer categoryId, String type, String mobUrl,
                         Integer startindex, List<SubcategoryModel> subcategoryId) {
        this.category = category;
        this.categoryIcon = categoryIcon;
        this.categoryId = categoryId;
        this.type = type;
        this.mobUrl = mobUrl;
        this.startindex = startindex;

        this.subcategoryId = subcategoryId; // for model
        this.sublist = gson.toJson(subcategoryId, formresourcelistType);//for table
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobUrl() {
        return mobUrl;
    }

    public void setMobUrl(String mobUrl) {
        this.mobUrl = mobUrl;
    }

    public Integer getStartindex() {
        return startindex;
    }

    public void setStartindex(Integer startindex) {
        this.startindex = startindex;
    }

    /**
     * Expects text that is already JSON. It leaves the subcategoryId field alone but changes what
     * getSubcategoryId returns.
     */
    public void setSublist(String subcategoryId) {
        this.sublist = subcategoryId;
    }

    /**
     * Decodes sublist on every call into a new list, so edits to the result are kept only if it is
     * encoded again and passed to setSublist; a null sublist gives null.
     */
    public List<SubcategoryModel> getSubcategoryId() {
       return (gson.fromJson(this.sublist,formresourcelistType));//from table

    }
}
