/*
 * Describes one gallery image that Gson fills from JSON and ActiveAndroid stores as a row, with
 * each private field using the same name for its JSON key and its column. Callers reach the data
 * only through the getters and setters.
 */
package com.mivedex.model.photomodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "GalleryImage")
public class GalleryImage extends Model implements Serializable {

    /**
     * An ordinary column with no unique flag, separate from the row id in ActiveAndroid's Model,
     * so the same value can appear in more than one row.
     */
    @SerializedName("GalleryId")
    @Expose
    @Column(name = "GalleryId")
    private Integer galleryId;
    @SerializedName("GalleryFileName")
    @Expose
    @Column(name = "GalleryFileName")
    private String galleryFileName;
    @SerializedName("GalleryTitle")
    @Expose
    @Column(name = "GalleryTitle")
    private String galleryTitle;
    @SerializedName("GalleryDesc")
    @Expose
    @Column(name = "GalleryDesc")
    private String galleryDesc;


    public GalleryImage(Integer galleryId, String galleryFileName, String galleryTitle, String galleryDesc) {
        super();
        this.galleryId = galleryId;
        this.galleryFileName = galleryFileName;
        this.galleryTitle = galleryTitle;
        this.galleryDesc = galleryDesc;
    }

    /**
     * ActiveAndroid needs this to build objects from rows; all four fields start null.
     */
    public GalleryImage() {

    }

    public Integer getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(Integer galleryId) {
        this.galleryId = galleryId;
    }

    public String getGalleryFileName() {
        return galleryFileName;
    }

    public void setGalleryFileName(String galleryFileName) {
        this.galleryFileName = galleryFileName;
    }

    /**
     * Returns galleryFileName, exactly as getGalleryFileName does; the two names differ only in
     * the case of the n.
     */
    public String getGalleryFilename() {
        return galleryFileName;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public String getGalleryDesc() {
        return galleryDesc;
    }

    public void setGalleryDesc(String galleryDesc) {
        this.galleryDesc = galleryDesc;
    }

}
