/*
 * Album records that Gson reads from the feed and ActiveAndroid stores in the Photomodel table,
 * one row per album. The scalar fields are both JSON keys and columns, and all of them are
 * Strings, so dates and ids are kept as text and never parsed here. The gallery image list is the
 * exception: it is parsed with the album but has no column, so it lives only in memory. Saving an
 * album therefore stores its text fields and drops its images.
 */
package com.mivedex.model.photomodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Each annotated field is both a JSON key and a column with the same name. Changing one annotation
 * value without the other splits parsing from storage.
 */
@Table(name = "Photomodel")
public class Photomodel extends Model implements Serializable {

    /**
     * Kept as a String, so a numeric album_id in the JSON arrives as its text, for example 42 as
     * "42".
     */
    @Column(name = "album_id")
    @SerializedName("album_id")
    @Expose
    public String albumId;
    @Column(name = "title")
    @SerializedName("title")
    @Expose
    public String title;

    @Column(name = "description")
    @SerializedName("description")
    @Expose

    public String description;
    @Column(name = "thumbimage")
    @SerializedName("thumbimage")
    @Expose

    public String thumbimage;
    /**
     * Stored exactly as received; any sorting or comparison on it is by text, not by time.
     */
    @Column(name = "pubDate")
    @SerializedName("pubDate")
    @Expose
    public String pubDate;
    @Column(name = "authorname")
    @SerializedName("authorname")
    @Expose

    public String authorname;
    @Column(name = "link")
    @SerializedName("link")
    @Expose

    public String link;
    @Column(name = "updatedDate")
    @SerializedName("updatedDate")
    @Expose

    public String updatedDate;

    @SerializedName("gallery_images")
    public List<GalleryImage> galleryImages = null;

    /**
     * The no-argument constructor is kept for ActiveAndroid and Gson, which instantiate
     * reflectively.
     */
    public Photomodel() {

    }

    /**
     * The list is stored by reference, not copied, so later changes to the passed list show
     * through getGalleryImages.
     */
    public Photomodel(String albumId, String title, String description, String thumbimage, String pubDate, String authorname, String link, String updatedDate, List<GalleryImage> galleryImages) {
        super();
        this.albumId = albumId;
        this.title = title;
        this.description = description;
        this.thumbimage = thumbimage;
        this.pubDate = pubDate;
        this.authorname = authorname;
        this.link = link;
        this.updatedDate = updatedDate;
        this.galleryImages = galleryImages;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }


    /**
     * Returns null when the JSON had no gallery_images key and nothing set the list, so callers
     * must check before iterating.
     */
    public List<GalleryImage> getGalleryImages() {
        return galleryImages;
    }

    /**
     * Replaces the list reference only; the images still need their own save calls to reach the
     * database.
     */
    public void setGalleryImages(List<GalleryImage> galleryImages) {
        this.galleryImages = galleryImages;
    }

}
