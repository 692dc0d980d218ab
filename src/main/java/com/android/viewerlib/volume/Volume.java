package com.android.viewerlib.volume;

import java.util.ArrayList;

/**
 * A volume (issue) as the viewer-volume service describes it.
 */
public class Volume {
    long id, titleId;
    String name, desc, thumbUrl, type, titleName, price, mode, fileUrl;
    final ArrayList<PageInfo> pages = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getType() {
        return type;
    }

    public long getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getPrice() {
        return price;
    }

    /** The server's reading mode; "s" reads online only: no download, no shelf, no last read. */
    public String getMode() {
        return mode;
    }

    /** The volume's whole file (an EPUB's archive). */
    public String getFileUrl() {
        return fileUrl;
    }

    public ArrayList<PageInfo> getPages() {
        return pages;
    }
}
