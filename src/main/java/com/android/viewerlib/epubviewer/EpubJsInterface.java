package com.android.viewerlib.epubviewer;

import android.webkit.JavascriptInterface;

/**
 * The bridge "javascript_jsinterface" between the book page (navigation.js) and the reader: the
 * page reports where the reader is, the reader reads it back.
 */
public class EpubJsInterface {
    private volatile double scrollPercent, bookmarkLength;
    private volatile int chapterScroll, currentPage = -1;
    private volatile String bookmarkTitle = "";

    public EpubJsInterface(EpubViewerActivity activity) {
    }

    /** Called by the page: scroll position in the book and in the chapter, the chapter shown (-1: none), the text at the top. */
    @JavascriptInterface
    public void report(double scrollPercent, int chapterScroll, int currentPage, double bookmarkLength, String bookmarkTitle) {
        this.scrollPercent = scrollPercent;
        this.chapterScroll = chapterScroll;
        this.currentPage = currentPage;
        this.bookmarkLength = bookmarkLength;
        this.bookmarkTitle = bookmarkTitle == null ? "" : bookmarkTitle;
    }

    public double get_scroll_percent() {
        return scrollPercent;
    }

    public int getchapterscroll() {
        return chapterScroll;
    }

    public int get_current_page() {
        return currentPage;
    }

    public double getbookmarkLength() {
        return bookmarkLength;
    }

    public String get_bookmarktitle() {
        return bookmarkTitle;
    }
}
