package com.mivedex.model.topstoriesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category feed: the stories under "allNews", and the category they belong to.
 */
public class TopStoriesModel {

    @SerializedName("allNews")
    @Expose
    public List<AllNews> allNews = null;
    @SerializedName("subcategory_id")
    @Expose
    public int subcategoryId;
    @SerializedName("subcategory_name")
    @Expose
    public String subcategoryName;

    public List<AllNews> getAllNews() {
        return allNews;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }
}
