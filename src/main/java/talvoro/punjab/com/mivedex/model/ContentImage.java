/*
 * Wraps one image URL so it can travel in a Parcel. NewsFeedResult builds one for each img
 * element, and AlbumImage sets its URL on construction.
 */
package talvoro.punjab.com.mivedex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a story or album, handed to ImageViewPagerActivity as "allurls".
 */
public class ContentImage implements Parcelable {
    private String url;

    public ContentImage() {
    }

    /**
     * Reads the single string that writeToParcel writes; if fields are ever added, both methods
     * must keep the same order.
     */
    protected ContentImage(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild instances. newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<ContentImage> CREATOR = new Creator<ContentImage>() {
        @Override
        public ContentImage createFromParcel(Parcel in) {
            return new ContentImage(in);
        }

        @Override
        public ContentImage[] newArray(int size) {
            return new ContentImage[size];
        }
    };

    public String getImageUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
