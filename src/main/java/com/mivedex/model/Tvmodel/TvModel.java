/*
 * Describes one TV channel both as a Gson-mapped feed record and as an ActiveAndroid row in the
 * TvModel table, so the same object can be parsed from JSON, saved as a row, and written through
 * Java serialization. Each field pairs a column name with an identical JSON key. The getters and
 * setters only read or write those public fields.
 */
package com.mivedex.model.Tvmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Table(name = "TvModel")
public class TvModel extends Model implements Serializable {
    /**
     * Column name and JSON key match for every field here, so a stored row and a parsed record use
     * the same names; renaming only one annotation would make them differ.
     */
    @Column(name = "channelId")
    @Expose
    @SerializedName("channelId")
    public String channelId;
    /** The screens of both generations read the channel's name here. */
    @Column(name = "channel_name")
    @Expose
    @SerializedName("channel_name")
    public String channelname;
    @Column(name = "englishName")
    @Expose
    @SerializedName("englishName")
    public String englishName;
    @Column(name = "meta_tag")
    @Expose
    @SerializedName("meta_tag")
    public String metaTag;
    @Column(name = "meta_keyword")
    @Expose
    @SerializedName("meta_keyword")
    public String metaKeyword;
    @Column(name = "meta_description")
    @Expose
    @SerializedName("meta_description")
    public String metaDescription;
    /**
     * Held as text like every other field here, so a numeric comparison needs parsing first.
     */
    @Column(name = "app_pri")
    @Expose
    @SerializedName("app_pri")
    public String appPri;
    @Column(name = "jsonfeed_url")
    @Expose
    @SerializedName("jsonfeed_url")
    public String jsonfeedUrl;

    /**
     * Kept empty so Gson and ActiveAndroid can create an instance reflectively and then fill its
     * fields.
     */
    public TvModel() {
    }

    /**
     * Fills the eight scalar fields in parameter order. subchannelid is not a parameter and stays
     * null, so a caller that needs sub-channels must call setSubchannelid afterwards.
     */
    public TvModel(String channelId, String channelName, String englishName, String metaTag, String metaKeyword, String metaDescription, String appPri, String jsonfeedUrl) {
        this.channelId = channelId;
        this.channelname = channelName;
        this.englishName = englishName;
        this.metaTag = metaTag;
        this.metaKeyword = metaKeyword;
        this.metaDescription = metaDescription;
        this.appPri = appPri;
        this.jsonfeedUrl = jsonfeedUrl;
    }

    /**
     * Starts null rather than empty, so getSubchannelid returns null until the feed supplies the
     * key or setSubchannelid is called; check for null before iterating.
     */
    @Column(name = "subchannelid")
    @Expose
    @SerializedName("subchannelid")
    public List<Subchannelid> subchannelid = null;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelname;
    }

    public void setChannelName(String channelName) {
        this.channelname = channelName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getMetaTag() {
        return metaTag;
    }

    public void setMetaTag(String metaTag) {
        this.metaTag = metaTag;
    }

    public String getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(String metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getAppPri() {
        return appPri;
    }

    public void setAppPri(String appPri) {
        this.appPri = appPri;
    }

    public String getJsonfeedUrl() {
        return jsonfeedUrl;
    }

    public void setJsonfeedUrl(String jsonfeedUrl) {
        this.jsonfeedUrl = jsonfeedUrl;
    }

    public List<Subchannelid> getSubchannelid() {
        return subchannelid;
    }

    public void setSubchannelid(List<Subchannelid> subchannelid) {
        this.subchannelid = subchannelid;
    }


    /**
     * Writes the same field as setChannelName, so either spelling gives the same result.
     */
    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    /**
     * Same effect as setEnglishName under a differently cased name.
     */
    public void setEnglishname(String englishName) {
        this.englishName = englishName;
    }
}
