package com.mivedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the notification hub feed. The JSON keys are the story keys AllNews uses, so an
 * entry maps field by field onto an AllNews for the story reader. saved is not part of the feed;
 * the list adapter sets it from the NotificationReadModel rows.
 */
public class NotiNews {

    @SerializedName("news_id")
    @Expose
    public String newsId;
    @SerializedName("head_line")
    @Expose
    public String headLine;
    @SerializedName("long_headline")
    @Expose
    public String longHeadline;
    @SerializedName("eng_headline")
    @Expose
    public String eng_headline;
    @SerializedName("subcategory_id")
    @Expose
    public int subcategoryId;
    @SerializedName("subcategory_name")
    @Expose
    public String subcategoryname;
    @SerializedName("gall_imgs")
    @Expose
    public List<String> gallImgs = null;
    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;
    @SerializedName("video_obj")
    @Expose
    public String videoObj;
    @SerializedName("videoid")
    @Expose
    public String videoid;
    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;
    @SerializedName("newsUrl")
    @Expose
    public String newsUrl;
    @SerializedName("dtls")
    @Expose
    public String dtls;
    @SerializedName("author_id")
    @Expose
    public Integer authorId;
    @SerializedName("auth_name")
    @Expose
    public String auth_name;
    @SerializedName("auth_heading")
    @Expose
    public String auth_heading;
    @SerializedName("auth_img")
    @Expose
    public String auth_img;
    @SerializedName("auth_role")
    @Expose
    public String auth_role;
    @SerializedName("islive")
    @Expose
    public Integer islive;
    @SerializedName("news_priority")
    @Expose
    public Integer news_priority;
    @SerializedName("estimated_reading_time")
    @Expose
    public String estimated_reading_time;

    private boolean saved;

    public String getNewsId() {
        return newsId;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setVideoObj(String videoObj) {
        this.videoObj = videoObj;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
