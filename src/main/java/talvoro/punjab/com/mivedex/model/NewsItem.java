/*
 * Carries one story's fields as strings, plus its gallery images and two flags, and implements
 * Parcelable so it can be passed in intents. The Parcel constructor reads exactly what
 * writeToParcel writes, in the same order: sixteen strings, the typed image list, then the two
 * flags as bytes. NewsFeedResult fills items through the setters, setting pubDate and addedOn from
 * one element and shareUrl and newsUrl from another.
 */
package talvoro.punjab.com.mivedex.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One story of a feed, as the XML feeds give it; handed between screens in intents and kept by
 * DataStore. An ad slot is an item with addViewFlag set, a Colombia slot one with favourite set.
 */
public class NewsItem implements Parcelable {
    private String contentId;
    private String title;
    private String description;
    private String shortDesc;
    private String imageUrl;
    private String optimizeThumbnail;
    private String pubDate;
    private String addedOn;
    private String section;
    private String type;
    private String shareUrl;
    private String newsUrl;
    private String videoType;
    private String videoUrl;
    private String youtubeId;
    private String source;
    /**
     * Starts as an empty list, so parsers can add images through getContentImages without a null
     * check. When an item is read from a Parcel, this is replaced by the list read back.
     */
    private ArrayList<ContentImage> contentImages = new ArrayList<>();
    /**
     * Marks an ad-slot row rather than a story; NewsXmlHandler inserts empty items with this flag
     * set.
     */
    private boolean addViewFlag;
    /**
     * Has no setter here, so it stays false unless it is restored as true from a Parcel.
     */
    private boolean favourite;

    public NewsItem() {
    }

    /**
     * Must read the same types in the same order as writeToParcel. Reading one field out of place
     * shifts every later value; for example, swapping title and description would put the title
     * text into description.
     */
    protected NewsItem(Parcel in) {
        contentId = in.readString();
        title = in.readString();
        description = in.readString();
        shortDesc = in.readString();
        imageUrl = in.readString();
        optimizeThumbnail = in.readString();
        pubDate = in.readString();
        addedOn = in.readString();
        section = in.readString();
        type = in.readString();
        shareUrl = in.readString();
        newsUrl = in.readString();
        videoType = in.readString();
        videoUrl = in.readString();
        youtubeId = in.readString();
        source = in.readString();
        // Rebuilds the image list through ContentImage.CREATOR, matching the writeTypedList call
        // in writeToParcel.
        contentImages = in.createTypedArrayList(ContentImage.CREATOR);
        // Booleans travel as bytes, and any non-zero byte reads back as true, matching the 1 or 0
        // that is written.
        addViewFlag = in.readByte() != 0;
        favourite = in.readByte() != 0;
    }

    /**
     * Any new field must be written at the matching position here and read at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(shortDesc);
        dest.writeString(imageUrl);
        dest.writeString(optimizeThumbnail);
        dest.writeString(pubDate);
        dest.writeString(addedOn);
        dest.writeString(section);
        dest.writeString(type);
        dest.writeString(shareUrl);
        dest.writeString(newsUrl);
        dest.writeString(videoType);
        dest.writeString(videoUrl);
        dest.writeString(youtubeId);
        dest.writeString(source);
        // writeTypedList writes the list length, then each ContentImage through its own
        // writeToParcel.
        dest.writeTypedList(contentImages);
        dest.writeByte((byte) (addViewFlag ? 1 : 0));
        dest.writeByte((byte) (favourite ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild items from intents. newArray returns
     * an array of nulls of the given size.
     */
    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    /**
     * Returns the same shortDesc as getShortDesc; there is no separate, shorter text.
     */
    public String getVeryShortDesc() {
        return shortDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOptimizeThumbnail() {
        return optimizeThumbnail;
    }

    public void setOptimizeThumbnail(String optimizeThumbnail) {
        this.optimizeThumbnail = optimizeThumbnail;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    /**
     * When NewsFeedResult fills the item, this holds the same pubDate text, since both are set
     * from one element without any date parsing.
     */
    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * NewsFeedResult sets both this and shareUrl from the same link element.
     */
    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this item and what gets parcelled
     * next.
     */
    public ArrayList<ContentImage> getContentImages() {
        return contentImages;
    }

    public boolean isAddViewFlag() {
        return addViewFlag;
    }

    public void setAddViewFlag(boolean addViewFlag) {
        this.addViewFlag = addViewFlag;
    }

    public boolean isFavourite() {
        return favourite;
    }
}
