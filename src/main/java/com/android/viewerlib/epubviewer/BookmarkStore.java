/*
 * Saves and reads one volume's bookmark list as a single Java-serialized object, in a file named
 * after the volume id inside the app's files folder. Each save replaces the whole file, and load
 * reads back the list that the last successful save wrote.
 */
package com.android.viewerlib.epubviewer;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The bookmarks of one EPUB volume, kept in a file of the app.
 */
public class BookmarkStore {
    private final File file;

    public BookmarkStore(Context context, int volumeId) {
        // Volume 7 maps to the file bookmarks_7, so each volume's list lives in a file of its own.
        file = new File(context.getFilesDir(), "bookmarks_" + volumeId);
    }

    /** The saved bookmarks, or null when there are none. */
    @SuppressWarnings("unchecked")
    public ArrayList<Bookmark> load() {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (ArrayList<Bookmark>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean save(ArrayList<Bookmark> bookmarks) {
        // Opening the file for output replaces its earlier contents; any failure comes back as
        // false instead of being thrown.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(bookmarks);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
