/*
 * Holds one video item from a channel's JSON feed, mapped field by field through Gson keys, with
 * getters and setters over public fields and Serializable so an item can be serialized whole. Two
 * sets of channel-name fields coexist. The annotated channelname and channelnameEnglish are filled
 * from JSON, while channelName and channelNameEnglish are set only by the long constructor or
 * their setters. A local saved flag sits beside the feed data.
 */
package com.mivedex.model.Tvmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unlike TvModel this is not an ActiveAndroid model, so this class itself stores no rows.
 */
public class TvVideomodel implements Serializable {

    @SerializedName("media_headline")
    @Expose
    public String mediaHeadline;
    /**
     * Kept as the feed's text; convert it before timing playback, for example
     * Long.parseLong("90000") gives 90000 ms, which is 90 seconds.
     */
    @SerializedName("duration_in_milliseconds")
    @Expose
    public String durationInMilliseconds;
    @SerializedName("media_descrip")
    @Expose
    public String mediaDescrip;
    @SerializedName("thumbnail_url")
    @Expose
    public String thumbnailUrl;
    /**
     * Not set by the long constructor, so it is null on constructor-built items until setMediaurl
     * is called.
     */
    @SerializedName("media_url")
    @Expose
    public String mediaurl;
    /**
     * s3FileUrl, hlsurl, ismcurl and mp4url are separate nullable strings; none is derived from
     * another, so each must come from the feed, the constructor or its setter.
     */
    @SerializedName("s3_file_url")
    @Expose
    public String s3FileUrl;
    @SerializedName("hlsurl")
    @Expose
    public String hlsurl;
    @SerializedName("ismcurl")
    @Expose
    public String ismcurl;
    @SerializedName("mp4url")
    @Expose
    public String mp4url;
    /**
     * approve and allowAds stay strings, so any check on them compares text rather than booleans.
     */
    @SerializedName("approve")
    @Expose
    public String approve;
    @SerializedName("meta_keyword")
    @Expose
    public String metaKeyword;
    @SerializedName("meta_description")
    @Expose
    public String metaDescription;
    @SerializedName("media_id")
    @Expose
    public String mediaId;
    @SerializedName("allow_ads")
    @Expose
    public String allowAds;
    /**
     * Both dates keep whatever text format the feed sends; nothing here parses them.
     */
    @SerializedName("crtd_date")
    @Expose
    public String crtdDate;
    @SerializedName("lst_mod_date")
    @Expose
    public String lstModDate;
    @SerializedName("channel_id")
    @Expose
    public String channelId;
    /**
     * The lannovex screens' names for the channel; "channel_name" and "channel_name_english" now
     * fill channelname and channelnameEnglish, so these two are not read from JSON.
     */
    public String channelName;
    public String channelNameEnglish;
    @SerializedName("channel_name")
    @Expose
    public String channelname;
    /**
     * Has no getter or setter, so it is reached only through the public field.
     */
    @SerializedName("channel_name_english")
    @Expose
    public String channelnameEnglish;
    /**
     * Has no accessor and is not set by the constructor; read it through the public field.
     */
    @SerializedName("urlheadline")
    @Expose
    public String urlheadline;
    @SerializedName("shareurl")
    @Expose
    public String shareurl;

    /**
     * Not part of the feed: the player list sets it from the saved-news table.
     */
    private boolean saved;

    /**
     * Copies nineteen values in parameter order. It fills channelName and channelNameEnglish but
     * not channelname, channelnameEnglish, mediaurl or urlheadline, and saved starts false.
     */
    public TvVideomodel(String mediaHeadline, String durationInMilliseconds, String mediaDescrip, String thumbnailUrl, String s3FileUrl, String hlsurl, String ismcurl, String mp4url, String approve, String metaKeyword, String metaDescription, String mediaId, String allowAds, String crtdDate, String lstModDate, String channelId, String channelName, String channelNameEnglish, String shareurl) {
        this.mediaHeadline = mediaHeadline;
        this.durationInMilliseconds = durationInMilliseconds;
        this.mediaDescrip = mediaDescrip;
        this.thumbnailUrl = thumbnailUrl;
        this.s3FileUrl = s3FileUrl;
        this.hlsurl = hlsurl;
        this.ismcurl = ismcurl;
        this.mp4url = mp4url;
        this.approve = approve;
        this.metaKeyword = metaKeyword;
        this.metaDescription = metaDescription;
        this.mediaId = mediaId;
        this.allowAds = allowAds;
        this.crtdDate = crtdDate;
        this.lstModDate = lstModDate;
        this.channelId = channelId;
        this.channelName = channelName;
        this.channelNameEnglish = channelNameEnglish;
        this.shareurl = shareurl;
    }

    /**
     * Gson uses this when building an item, so every field starts null and saved starts false
     * before the keys are applied.
     */
    public TvVideomodel() {
    }

    public String getMediaHeadline() {
        return mediaHeadline;
    }

    public void setMediaHeadline(String mediaHeadline) {
        this.mediaHeadline = mediaHeadline;
    }

    public String getDurationInMilliseconds() {
        return durationInMilliseconds;
    }

    public void setDurationInMilliseconds(String durationInMilliseconds) {
        this.durationInMilliseconds = durationInMilliseconds;
    }

    public String getMediaDescrip() {
        return mediaDescrip;
    }

    public void setMediaDescrip(String mediaDescrip) {
        this.mediaDescrip = mediaDescrip;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }

    public String getS3FileUrl() {
        return s3FileUrl;
    }

    public void setS3FileUrl(String s3FileUrl) {
        this.s3FileUrl = s3FileUrl;
    }

    public String getHlsurl() {
        return hlsurl;
    }

    public void setHlsurl(String hlsurl) {
        this.hlsurl = hlsurl;
    }

    public String getIsmcurl() {
        return ismcurl;
    }

    public void setIsmcurl(String ismcurl) {
        this.ismcurl = ismcurl;
    }

    public String getMp4url() {
        return mp4url;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    public String getApprove() {
        return approve;
    }

    public void setApprove(String approve) {
        this.approve = approve;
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

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAllowAds() {
        return allowAds;
    }

    public void setAllowAds(String allowAds) {
        this.allowAds = allowAds;
    }

    public String getCrtdDate() {
        return crtdDate;
    }

    public void setCrtdDate(String crtdDate) {
        this.crtdDate = crtdDate;
    }

    public String getLstModDate() {
        return lstModDate;
    }

    public void setLstModDate(String lstModDate) {
        this.lstModDate = lstModDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the unannotated field, so items parsed from JSON give null here unless
     * setChannelName was called; getChannelname holds the feed's value.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNameEnglish() {
        return channelNameEnglish;
    }

    public void setChannelNameEnglish(String channelNameEnglish) {
        this.channelNameEnglish = channelNameEnglish;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Returns the feed's channel_name value, which the long constructor never sets.
     */
    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    /**
     * False by default, including on every newly parsed item, until setSaved marks it.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Only changes this object's flag; nothing is written to storage here.
     */
    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
