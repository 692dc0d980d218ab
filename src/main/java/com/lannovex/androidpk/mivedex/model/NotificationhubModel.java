/*
 * Holds one notification entry parsed from JSON, with every field marked @Expose under its JSON
 * key. It is not an ActiveAndroid table, but it implements Serializable, and all its fields are
 * String or int, which Java serialization writes directly.
 */
package com.lannovex.androidpk.mivedex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationhubModel implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("headline")
    @Expose
    public String headline;

    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("cat_name")
    @Expose
    public String catName;

    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;

    @SerializedName("news_id")
    @Expose
    public String newsId;

    @Expose
    @SerializedName("dtls")
    public String dtls;

    @Expose
    @SerializedName("auth_heading")
    public String auth_heading;

    @Expose
    @SerializedName("auth_name")
    public String auth_name;

    @Expose
    @SerializedName("auth_img")
    public String auth_img;

    @Expose
    @SerializedName("auth_role")
    public String auth_role;

    /**
     * A primitive int, so when the JSON lacks author_id the field stays 0 rather than null, and a
     * missing id cannot be told apart from a real id of 0.
     */
    @Expose
    @SerializedName("author_id")
    public int author_id;

    /**
     * None of the three video fields is set by the full constructor; they come only from JSON or
     * from their setters.
     */
    @Expose
    @SerializedName("video_obj")
    public String video_obj;

    @Expose
    @SerializedName("videoid")
    public String videoid;

    @Expose
    @SerializedName("videoUrl")
    public String videoUrl;

    /**
     * Gson creates instances through this constructor before filling fields; until then every
     * String is null and author_id is 0.
     */
    public NotificationhubModel(){}

    /**
     * Takes twelve values in declaration order from id to author_id; video_obj, videoid and
     * videoUrl stay null.
     */
    public NotificationhubModel(String id, String headline, String url, String catName, String crtdDate, String newsId,
                                String dtls, String auth_heading, String auth_name, String auth_img, String auth_role, int author_id){
        this.id=id;
        this.headline=headline;
        this.url=url;
        this.catName=catName;
        this.crtdDate=crtdDate;
        this.newsId=newsId;
        this.dtls=dtls;
        this.auth_heading=auth_heading;
        this.auth_name=auth_name;
        this.auth_img=auth_img;
        this.auth_role=auth_role;
        this.author_id=author_id;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }
    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getCatName() {
        return catName;
    }
    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCrtdDate() {
        return crtdDate;
    }
    public void setCrtdDate(String crtdDate) {
        this.crtdDate = crtdDate;
    }

    public String getNewsId() {
        return newsId;
    }
    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setDtls(String dtls){
        this.dtls = dtls;
    }
    public String getDtls(){
        return dtls;
    }

    public void setAuth_heading(String auth_heading){
        this.auth_heading = auth_heading;
    }
    public String getAuth_heading(){
        return auth_heading;
    }

    public void setAuth_name(String auth_name){
        this.auth_name = auth_name;
    }
    public String getAuth_name(){
        return auth_name;
    }

    public void setAuth_img(String auth_img){
        this.auth_img = auth_img;
    }
    public String getAuth_img(){
        return auth_img;
    }

    public void setAuth_role(String auth_role){
        this.auth_role = auth_role;
    }
    public String getAuth_role(){
        return auth_role;
    }

    public void setAuthor_id(int author_id){
        this.author_id = author_id;
    }
    public int getAuthor_id(){
        return author_id;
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
