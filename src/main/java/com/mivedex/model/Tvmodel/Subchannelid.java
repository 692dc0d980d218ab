/*
 * Holds one sub-channel entry read from the channel feed by Gson, which matches each JSON key
 * through @SerializedName and writes the field directly, so the getters and setters add no logic
 * and no validation. TvModel in this package keeps these objects in its subchannelid list, and
 * because both classes are Serializable a whole channel with its sub-channels can be passed as one
 * object. Any key missing from the JSON leaves its field null.
 */
package com.mivedex.model.Tvmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized copies fail to read back.
 */
public class Subchannelid implements Serializable{

    /**
     * Boxed Integer, so a missing or null key leaves this null rather than 0; unboxing without a
     * check can throw.
     */
    @SerializedName("subchannelid")
    @Expose
    private Integer subchannelid;
    @SerializedName("subchannel_name")
    @Expose
    private String subchannelName;
    @SerializedName("subenglishname")
    @Expose
    private String subenglishname;
    @SerializedName("meta_tag")
    @Expose
    private String metaTag;
    @SerializedName("meta_keyword")
    @Expose
    private String metaKeyword;
    @SerializedName("meta_description")
    @Expose
    private String metaDescription;
    /**
     * Integer here, while TvModel keeps its "app_pri" as String. A quoted non-numeric value would
     * fail to parse into this field.
     */
    @SerializedName("app_pri")
    @Expose
    private Integer appPri;
    /**
     * Mixed-case key "subjsonfeed_Url" is deliberate to match the feed; Gson does not match keys
     * ignoring case.
     */
    @SerializedName("subjsonfeed_Url")
    @Expose
    private String subjsonfeedUrl;
    @SerializedName("youtube_channelid")
    @Expose
    private String youtubeChannelid;
    @SerializedName("youtube_playlist")
    @Expose
    private String youtubePlaylist;
    /**
     * Kept as the feed's raw text with no enum or case conversion, so compare against the exact
     * value sent.
     */
    @SerializedName("video_type")
    @Expose
    private String videoType;

    public Integer getSubchannelid() {
        return subchannelid;
    }

    public void setSubchannelid(Integer subchannelid) {
        this.subchannelid = subchannelid;
    }

    public String getSubchannelName() {
        return subchannelName;
    }

    public void setSubchannelName(String subchannelName) {
        this.subchannelName = subchannelName;
    }

    public String getSubenglishname() {
        return subenglishname;
    }

    public void setSubenglishname(String subenglishname) {
        this.subenglishname = subenglishname;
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

    /**
     * Returns null when the feed omitted "app_pri", so sorting or comparing through auto-unboxing
     * throws NullPointerException.
     */
    public Integer getAppPri() {
        return appPri;
    }

    public void setAppPri(Integer appPri) {
        this.appPri = appPri;
    }

    public String getSubjsonfeedUrl() {
        return subjsonfeedUrl;
    }

    public void setSubjsonfeedUrl(String subjsonfeedUrl) {
        this.subjsonfeedUrl = subjsonfeedUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getYoutubeChannelid() {
        return youtubeChannelid;
    }

    public void setYoutubeChannelid(String youtubeChannelid) {
        this.youtubeChannelid = youtubeChannelid;
    }

    public String getYoutubePlaylist() {
        return youtubePlaylist;
    }

    public void setYoutubePlaylist(String youtubePlaylist) {
        this.youtubePlaylist = youtubePlaylist;
    }
}
