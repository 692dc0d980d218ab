package com.mivedex.model.topstoriesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a city feed: the stories under "allNews".
 */
public class MyCityStoriesModel {

    @SerializedName("allNews")
    @Expose
    public List<AllNews> allNews = null;
}
