package com.android.viewerlib.volume;

import java.io.Serializable;

/**
 * One page of a volume: its number, the PDF page file, the page image and thumbnail, and the key
 * that clips name it by.
 */
public class PageInfo implements Serializable {
    private final int pageNo;
    private final String url;
    private final String imageUrl;
    private final String thumbUrl;
    private final String pageKey;

    public PageInfo(int pageNo, String url, String imageUrl, String thumbUrl, String pageKey) {
        this.pageNo = pageNo;
        this.url = url;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.pageKey = pageKey;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPageKey() {
        return pageKey;
    }
}
