/*
 * Carries one news item as Gson parses it from a feed. Most fields come from the JSON key in their
 * @SerializedName, while the two unannotated fields, subcategoryName and imgName, are filled only
 * by their setters. The class is Serializable but, unlike the ActiveAndroid models, it is not a
 * Model, so it has no table of its own. Getters and setters just read and write fields, and every
 * field except saved is public, so code may also use the fields directly.
 */
package com.mivedex.model.topstoriesmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllNews implements Serializable {

    /**
     * Integer fields such as this one stay null when the key is missing or is JSON null, so
     * callers must check for null before unboxing to int.
     */
    @SerializedName("rownumber")
    @Expose
    public Integer rownumber;
    /**
     * The lannovex screens' name for the subcategory; "subcategory_name" now fills
     * subcategoryname, so this one is not read from JSON.
     */
    public String subcategoryName;
    @SerializedName("subcategory_name")
    @Expose
    public String subcategoryname;
    /**
     * This is a primitive int, so a missing or null subcategory_id leaves 0 rather than null, and
     * that 0 cannot be told apart from a real id of 0.
     */
    @SerializedName("subcategory_id")
    @Expose
    public int subcategoryId;
    @SerializedName("news_id")
    @Expose
    public String newsId;
    @SerializedName("head_line")
    @Expose
    public String headLine;
    @SerializedName("long_headline")
    @Expose
    public String longHeadline;

    /**
     * The lannovex screens' name for the image; "img_name" now fills imgname, so this one is not
     * read from JSON.
     */
    public String imgName;
    @SerializedName("img_name")
    @Expose
    public String imgname;
    @SerializedName("type")
    @Expose
    public Integer type;
    @SerializedName("tags_keys")
    @Expose
    public String tagsKeys;

    /**
     * Gson builds this from a JSON array of strings. When the key is absent, the field keeps its
     * initial null rather than an empty list.
     */
    @SerializedName("gall_imgs")
    @Expose
    public List<String> gallImgs = null;
    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;
    @SerializedName("publish_on")
    @Expose
    public String publishOn;
    @SerializedName("videoid")
    @Expose
    public String videoid;
    @SerializedName("video_obj")
    @Expose
    public String videoObj;
    /**
     * Key matching is case-sensitive, so this field needs "newsUrl" exactly, and optimizeThumbnail
     * below needs "OptimizeThumbnail" with a capital O.
     */
    @SerializedName("newsUrl")
    @Expose
    public String newsUrl;

    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;
    @SerializedName("OptimizeThumbnail")
    @Expose
    public String optimizeThumbnail;

    /**
     * With List<Object>, Gson chooses the element types itself: JSON numbers become Double,
     * objects become maps and strings stay String, so readers must check and cast each element.
     */
    @SerializedName("categories")
    @Expose
    public List<Object> categories = null;
    @SerializedName("cat_color")
    @Expose
    public List<Object> catColor = null;
    @SerializedName("author_id")
    @Expose
    public Integer authorId;
    @SerializedName("author_html")
    @Expose
    public String authorHtml;
    @Expose
    @SerializedName("auth_img")
    public String auth_img;
    @Expose
    @SerializedName("auth_heading")
    public String auth_heading;
    @Expose
    @SerializedName("auth_name")
    public String auth_name;

    @Expose
    @SerializedName("auth_role")
    public String auth_role;

    @Expose
    @SerializedName("dtls")
    public String dtls;
    @Expose
    @SerializedName("eng_headline")
    public String eng_headline;
    /**
     * Held as a String, so a JSON number such as 5 arrives as the text "5" and must be parsed
     * before any arithmetic.
     */
    @Expose
    @SerializedName("estimated_reading_time")
    public String estimated_reading_time;
    @Expose
    @SerializedName("islive")
    public Integer islive;
    @Expose
    @SerializedName("news_priority")
    public Integer news_priority;

    /**
     * Not part of the feed: the list adapters set it from the saved-news table.
     */
    private boolean saved;

    /**
     * Returns the unannotated field, so on a freshly parsed item this is null until
     * setSubcategoryName runs; the parsed value sits in the public field subcategoryname.
     */
    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    /**
     * Returns 0 when the feed left out subcategory_id.
     */
    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getHeadLine() {
        return headLine;
    }

    public void setHeadLine(String headLine) {
        this.headLine = headLine;
    }

    public String getLongHeadline() {
        return longHeadline;
    }

    public void setLongHeadline(String longHeadline) {
        this.longHeadline = longHeadline;
    }


    /**
     * Like getSubcategoryName, this reads a field Gson never fills; the image name parsed from
     * "img_name" comes from getImgname instead.
     */
    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }


    public String getTagsKeys() {
        return tagsKeys;
    }

    public void setTagsKeys(String tagsKeys) {
        this.tagsKeys = tagsKeys;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getGallImgs() {
        return gallImgs;
    }

    public void setGallImgs(List<String> gallImgs) {
        this.gallImgs = gallImgs;
    }

    public String getCrtdDate() {
        return crtdDate;
    }

    public void setCrtdDate(String crtdDate) {
        this.crtdDate = crtdDate;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public void setPublishOn(String publishOn) {
        this.publishOn = publishOn;
    }

    public String getVideoObj() {
        return videoObj;
    }

    public void setVideoObj(String videoObj) {
        this.videoObj = videoObj;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOptimizeThumbnail() {
        return optimizeThumbnail;
    }

    public void setOptimizeThumbnail(String optimizeThumbnail) {
        this.optimizeThumbnail = optimizeThumbnail;
    }

    /**
     * Returns null when "rownumber" was missing from the feed.
     */
    public Integer getRownumber() {
        return rownumber;
    }

    public void setRownumber(Integer rownumber) {
        this.rownumber = rownumber;
    }


    /**
     * Returns the list as Gson built it, or null when "categories" was absent; its elements need
     * the casts described at the field.
     */
    public List<Object> getCategories() {
        return categories;
    }

    public void setCategories(List<Object> categories) {
        this.categories = categories;
    }

    public List<Object> getCatColor() {
        return catColor;
    }

    public void setCatColor(List<Object> catColor) {
        this.catColor = catColor;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getAuthorHtml() {
        return authorHtml;
    }

    public void setAuthorHtml(String authorHtml) {
        this.authorHtml = authorHtml;
    }

    public void setDtls(String dtls) {
        this.dtls = dtls;
    }

    public String getDtls() {
        return dtls;
    }

    public void setAuth_name(String auth_name) {
        this.auth_name = auth_name;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public void setAuth_heading(String auth_heading) {
        this.auth_heading = auth_heading;
    }

    public String getAuth_heading() {
        return auth_heading;
    }

    public void setAuth_img(String auth_img) {
        this.auth_img = auth_img;
    }

    public String getAuth_img() {
        return auth_img;
    }

    /**
     * Returns the value parsed from "img_name"; only the case of the n separates this from
     * getImgName, which reads a different field.
     */
    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public String getEng_headline() {
        return eng_headline;
    }

    public void setEng_headline(String eng_headline) {
        this.eng_headline = eng_headline;
    }

    public String getEstimated_reading_time() {
        return estimated_reading_time;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
