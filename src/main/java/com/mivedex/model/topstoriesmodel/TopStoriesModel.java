package com.mivedex.model.topstoriesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a category feed: the stories under "allNews".
 */
public class TopStoriesModel {

    @SerializedName("allNews")
    @Expose
    public List<AllNews> allNews = null;
}
