package com.android.viewerlib.epubviewer;

/**
 * A chapter of an EPUB: its title and its file, relative to the book's folder.
 */
public class Chapter {
    public final String name;
    public final String fileName;

    public Chapter(String name, String fileName) {
        this.name = name;
        this.fileName = fileName;
    }

    public String getTitle() {
        return name;
    }
}
