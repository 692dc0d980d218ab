package com.mivedex.model.topstoriesmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A saved story. It is made from an AllNews by a JSON round trip and turned back into one the same
 * way, so every field carries the AllNews JSON key of the same story field; the columns take the
 * same names. The gallery is stored as one comma-separated string in gallimgss. categories is
 * only carried through the round trip and is not stored.
 */
@Table(name = "MyNewss")
public class MyNewss extends Model {

    @Column(name = "news_id")
    @SerializedName("news_id")
    @Expose
    public String newsId;
    @Column(name = "head_line")
    @SerializedName("head_line")
    @Expose
    public String headLine;
    @Column(name = "eng_headline")
    @SerializedName("eng_headline")
    @Expose
    public String eng_headline;
    @Column(name = "subcategory_id")
    @SerializedName("subcategory_id")
    @Expose
    public int subcategoryId;
    @Column(name = "img_name")
    @SerializedName("img_name")
    @Expose
    public String imgname;
    @Column(name = "tags_keys")
    @SerializedName("tags_keys")
    @Expose
    public String tagsKeys;
    @Column(name = "crtd_date")
    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;
    @Column(name = "video_obj")
    @SerializedName("video_obj")
    @Expose
    public String videoObj;
    @Column(name = "videoid")
    @SerializedName("videoid")
    @Expose
    public String videoid;
    @Column(name = "videoUrl")
    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;
    @Column(name = "newsUrl")
    @SerializedName("newsUrl")
    @Expose
    public String newsUrl;
    @Column(name = "dtls")
    @SerializedName("dtls")
    @Expose
    public String dtls;
    @Column(name = "author_id")
    @SerializedName("author_id")
    @Expose
    public Integer authorId;
    @Column(name = "auth_name")
    @SerializedName("auth_name")
    @Expose
    public String auth_name;
    @Column(name = "auth_heading")
    @SerializedName("auth_heading")
    @Expose
    public String auth_heading;
    @Column(name = "auth_img")
    @SerializedName("auth_img")
    @Expose
    public String auth_img;
    @Column(name = "auth_role")
    @SerializedName("auth_role")
    @Expose
    public String auth_role;
    @Column(name = "estimated_reading_time")
    @SerializedName("estimated_reading_time")
    @Expose
    public String estimated_reading_time;
    @SerializedName("categories")
    @Expose
    public List<Object> categories = null;

    @Column(name = "gallimgss")
    public String gallimgss;

    /**
     * Not stored: the saved-news list sets it from this table.
     */
    private boolean saved;

    public MyNewss() {
        super();
    }

    public String getHeadLine() {
        return headLine;
    }

    public String getImgname() {
        return imgname;
    }

    public List<Object> getCategories() {
        return categories;
    }

    public String getGallimgss() {
        return gallimgss;
    }

    public void setGallimgss(String gallimgss) {
        this.gallimgss = gallimgss;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
