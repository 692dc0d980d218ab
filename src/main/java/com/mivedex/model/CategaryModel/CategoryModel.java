/*
 * Maps a category between JSON and a local ActiveAndroid table, and keeps its subcategory list as
 * JSON text in the single sublist column. The eight-argument constructor copies the fields and
 * serializes the list into sublist with the shared gson. getSubcategoryId parses that text back,
 * so sublist, not the subcategoryId field, is where the list is kept.
 */
package com.mivedex.model.CategaryModel;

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

    static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * The full generic type is needed here, because a bare List.class would make Gson parse each
     * item as a map instead of a SubcategoryModel.
     */
    static final Type formresourcelistType = new TypeToken<List<SubcategoryModel>>() {
    }.getType();

    @SerializedName("Category")
    @Expose
    @Column(name = "Category")
    public String category;

    @SerializedName("CategoryIcon")
    @Expose
    @Column(name = "CategoryIcon")
    public String categoryIcon;
    @SerializedName("CategoryId")
    @Expose
    @Column(name = "CategoryId")
    public Integer categoryId;
    @SerializedName("Type")
    @Expose
    @Column(name = "Type")
    public String type;
    @SerializedName("MobUrl")
    @Expose
    @Column(name = "MobUrl")
    public String mobUrl;

    /**
     * The JSON key english_catname and the column name englishcatname differ, so renaming one
     * leaves the other unchanged.
     */
    @SerializedName("english_catname")
    @Expose
    @Column(name = "englishcatname")
    public String englishcatname;

    @SerializedName("startindex")
    @Expose
    @Column(name = "startindex")
    public Integer startindex;

    @Column(name = "sublist")
    @SerializedName("sublist")
    @Expose
    public String sublist;

    @Column(name = "isChecked")
    public String isChecked;

    public String isChecked() {
        return isChecked;
    }

    public void setChecked(String checked) {
        isChecked = checked;
    }

    @SerializedName("SubcategoryId")
    public List<SubcategoryModel> subcategoryId;

    public CategoryModel() {
        super();
    }

    public CategoryModel(String category, String categoryIcon, Integer categoryId, String type, String mobUrl,String englishcatname,Integer startindex, List<SubcategoryModel> subcategoryId) {
        super();
        this.category = category;
        this.categoryIcon = categoryIcon;
        this.categoryId = categoryId;
        this.type = type;
        this.mobUrl = mobUrl;
        this.englishcatname = englishcatname;
        this.startindex = startindex;
        this.subcategoryId = subcategoryId;
        // Gson leaves out null fields, so one item with SubCategoryId 5 and every other field null
        // becomes [{"SubCategoryId":5}], and a null list becomes the text null.
        this.sublist = gson.toJson(subcategoryId, formresourcelistType);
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

    public void setEnglishcatname(String englishcatname) {
        this.englishcatname = englishcatname;
    }

    public String getEnglishcatname() {
        return englishcatname;
    }

    public Integer getStartindex() {
        return startindex;
    }

    public void setStartindex(Integer startindex) {
        this.startindex = startindex;
    }


    /**
     * Expects JSON array text in the shape the constructor writes; the subcategoryId field is left
     * unchanged.
     */
    public void setSublist(String sublist) {
        this.sublist = sublist;
    }

    public List<SubcategoryModel> getSubcategoryId() {
        // Builds a new list on each call, and returns null when sublist is null, as after the
        // no-argument constructor.
        return gson.fromJson(sublist, formresourcelistType);
    }
}
