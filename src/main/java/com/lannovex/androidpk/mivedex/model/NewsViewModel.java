/*
 * Carries details of one news item as parsed from JSON; it is not an ActiveAndroid table, so
 * nothing here is stored. All seven fields are @Expose, so a Gson that filters on @Expose reads
 * and writes them all. That includes the private keywords and newsUrl, which Gson reaches by
 * reflection.
 */
package com.lannovex.androidpk.mivedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts null.
 */
public class NewsViewModel {

    @SerializedName("news_id")
    @Expose
    public String newsId;

    @Expose
    @SerializedName("dtls")
    public String dtls;

    @Expose
    @SerializedName("keywords")
    private String keywords;

    @Expose
    @SerializedName("newsUrl")
    private String newsUrl;

    @Expose
    @SerializedName("video_obj")
    public String video_obj;

    @Expose
    @SerializedName("videoid")
    public String videoid;

    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;

    public String getNewsId() {
        return newsId;
    }
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getDtls(){
        return dtls;
    }
    public void setDtls(String dtls){
        this.dtls = dtls;
    }

    public String getKeywords() {
        return keywords;
    }
    public void setKeywords(String keywords){
        this.keywords=keywords;
    }

    public String getNewsUrl(){
        return newsUrl;
    }
    public void setNewsUrl(String newsUrl){
        this.newsUrl = newsUrl;
    }

    public String getVideo_obj() {
        return video_obj;
    }
    public void setVideo_obj(String video_obj){
        this.video_obj=video_obj;
    }

    public String getVideoid() {
        return videoid;
    }
    public void setVideoid(String videoid){
        this.videoid=videoid;
    }

    public String getVideoUrl(){
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl){
        this.videoUrl = videoUrl;
    }
}
