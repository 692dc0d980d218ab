/*
 * Keeps a news item as a row of the ActiveAndroid table "MySaveNews" and as a JSON object. Stored
 * scalar values use column names with a "my" prefix, while their JSON keys have none. Three string
 * lists are held twice: as plain List fields that are neither stored nor @Expose, and as JSON text
 * in the mygallimgslist, mycategorieslist and mycatcolorlist columns. The list getters decode only
 * that text, so a list reaches the table and comes back from a getter only through its column.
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

import java.lang.reflect.Type;
import java.util.List;

@Table(name = "MySaveNews")
public class MySaveNews extends Model {

    Gson gson =new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    /**
     * Carries the full generic type List<String>, so decoding yields a list of strings.
     */
    Type formresourcelistType = new TypeToken<List<String>>(){}.getType();

    @SerializedName("gall_imgs")
    public List<String> gallImgs = null;
    /**
     * Like gallImgs, categories and catColor (JSON key mycat_color) are unstored copies that no
     * getter here reads.
     */
    @SerializedName("categories")
    public List<String> categories = null;
    @SerializedName("mycat_color")
    public List<String> catColor = null;
    /**
     * The stored id column is mynews_id while the JSON key is news_id, so table queries must use
     * the column name.
     */
    @Column(name = "mynews_id")
    @SerializedName("news_id")
    @Expose
    public String newsId;
    @Column(name = "myhead_line")
    @SerializedName("head_line")
    @Expose
    public String headLine;
    @Column(name = "mylong_headline")
    @SerializedName("long_headline")
    @Expose
    public String longHeadline;
    @Column(name = "myimg_name")
    @SerializedName("img_name")
    @Expose
    public String imgName;
    @Column(name = "mytags_keys")
    @SerializedName("tags_keys")
    @Expose
    public String tagsKeys;
    @Column(name = "mytype")
    @SerializedName("type")
    @Expose
    public Integer type;
    @Column(name = "mycrtd_date")
    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;
    @Column(name = "mypublish_on")
    @SerializedName("publish_on")
    @Expose
    public String publishOn;
    @Column(name = "myvideo_obj")
    @SerializedName("video_obj")
    @Expose
    public String videoObj;
    @Column(name = "myvideoid")
    @SerializedName("videoid")
    @Expose
    public String videoid;
    @Column(name = "mynewsUrl")
    @SerializedName("newsUrl")
    @Expose
    public String newsUrl;
    @Column(name = "myvideoUrl")
    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;
    @Column(name = "myOptimizeThumbnail")
    @SerializedName("OptimizeThumbnail")
    @Expose
    public String optimizeThumbnail;
    @Column(name = "myrownumber")
    @SerializedName("rownumber")
    @Expose
    public Integer rownumber;
    @Column(name = "myauthor_id")
    @SerializedName("author_id")
    @Expose
    public Integer authorId;
    @Column(name = "myauthor_html")
    @SerializedName("author_html")
    @Expose
    public String authorHtml;



    /**
     * Holds the gallery list as JSON text: ["a.jpg","b.jpg"] is stored as that string, and
     * getGallImgs turns it back into a two-element list. A null list is stored as the text null
     * and decodes back to null.
     */
    @Column(name = "mygallimgslist")
    @Expose
    @SerializedName("mygallimgslist")
    public String mygallimgslist;

    @Column(name = "mycategorieslist")
    @Expose
    @SerializedName("mycategorieslist")
    public String mycategorieslist;

    @Column(name = "mycatcolorlist")
    @Expose
    @SerializedName("mycatcolorlist")
    public String mycatcolorlist;

    @Column(name = "dtls")
    @Expose
    @SerializedName("dtls")
    public String dtls;

    /**
     * Exposed to JSON but not a column, so auth_img, auth_name and auth_heading are lost when the
     * row is saved and then reloaded from the table.
     */
    @Expose
    @SerializedName("auth_img")
    public String auth_img;

    @Expose
    @SerializedName("auth_name")
    public String auth_name;

    @Expose
    @SerializedName("auth_heading")
    public String auth_heading;

    /**
     * ActiveAndroid creates loaded rows through this constructor and fills only column fields, so
     * the three List fields and the three author fields stay null.
     */
    public MySaveNews(){}

    /**
     * Takes 26 values. The last three come in the order auth_name, auth_heading, auth_img, which
     * differs from the order the fields are declared in, so callers must follow the parameter
     * order.
     */
    public MySaveNews(String newsId, String headLine, String longHeadline, String imgName, String tagsKeys,
                      Integer type, List<String> gallImgs, String crtdDate, String publishOn, String videoObj, String videoid,
                      String newsUrl, String videoUrl, String optimizeThumbnail, Integer rownumber, List<String>categories,
                      List<String> catColor, Integer authorId, String authorHtml,
                      String gallImgsList, String categoriesList, String catColorList, String dtls,
                      String auth_name, String auth_heading, String auth_img) {
        this.newsId = newsId;
        this.headLine = headLine;
        this.longHeadline = longHeadline;
        this.imgName = imgName;
        this.tagsKeys = tagsKeys;
        this.type = type;
        // The List arguments fill the unstored fields and are also encoded into the stored list
        // columns below.
        this.gallImgs = gallImgs;
        this.crtdDate = crtdDate;
        this.publishOn = publishOn;
        this.videoObj = videoObj;
        this.videoid = videoid;
        this.newsUrl = newsUrl;
        this.videoUrl = videoUrl;
        this.optimizeThumbnail = optimizeThumbnail;
        this.rownumber = rownumber;
        this.categories=categories;
        this.catColor=catColor;
        this.authorId = authorId;
        this.authorHtml = authorHtml;

        // Each list column is encoded here; its setter takes text that is already encoded.
        // Assigning the field directly skips the encoding.
        this.mygallimgslist = gson.toJson(gallImgs, formresourcelistType);
        this.mycategorieslist = gson.toJson(categories, formresourcelistType);
        this.mycatcolorlist = gson.toJson(catColor, formresourcelistType);
        this.dtls = dtls;
        this.auth_img=auth_img;
        this.auth_name=auth_name;
        this.auth_heading=auth_heading;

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

    /**
     * Decodes mygallimgslist into a new list on every call; a null column gives null. Edits to the
     * result are saved only if it is encoded again and passed to setMygallimgslist.
     */
    public List<String> getGallImgs() {
        return (gson.fromJson(this.mygallimgslist,formresourcelistType));
    }

    /**
     * Expects JSON array text such as ["a.jpg"] and does not update gallImgs.
     */
    public void setMygallimgslist(String mygallimgslist) {
        this.mygallimgslist = mygallimgslist;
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

    public Integer getRownumber() {
        return rownumber;
    }

    public void setRownumber(Integer rownumber) {
        this.rownumber = rownumber;
    }

    /**
     * Decodes mycategorieslist, not the categories field, in the same way as getGallImgs.
     */
    public List<String> getCategories() {
        return (gson.fromJson(this.mycategorieslist,formresourcelistType));
    }
    public void setMycategorieslist(String mycategorieslist) {
        this.mycategorieslist = mycategorieslist;
    }

    /**
     * Decodes mycatcolorlist, not the catColor field.
     */
    public List<String> getCatColor() {
        return (gson.fromJson(this.mycatcolorlist,formresourcelistType));
    }
    public void setMycatcolorlist(String mycatcolorlist) {
        this.mycatcolorlist = mycatcolorlist;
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

    /**
     * dtls is a stored column, unlike the three author fields below.
     */
    public void setDtls(String dtls){
        this.dtls = dtls;
    }
    public String getDtls(){
        return dtls;
    }

    public void setAuth_img(String auth_img){
        this.auth_img = auth_img;
    }
    public String getAuth_img(){
        return auth_img;
    }

    public void setAuth_name(String auth_name){
        this.auth_name = auth_name;
    }
    public String getAuth_name(){
        return auth_name;
    }

    public void setAuth_heading(String auth_heading){
        this.auth_heading = auth_heading;
    }
    public String getAuth_heading(){
        return auth_heading;
    }
}
