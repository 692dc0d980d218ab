/*
 * Returns the documents stored in the viewer's database. The constructor initializes that database
 * with the context, so a loader must be constructed before load is called.
 */
package com.android.viewerlib.lastreads;

import android.content.Context;

import com.android.viewerlib.utility.DbHelper;
import com.android.viewerlib.utility.Document;

import java.util.ArrayList;

/**
 * The volumes last read, newest first.
 */
public class LastReadsLoader {

    public LastReadsLoader(Context context) {
        DbHelper.init(context);
    }

    public ArrayList<Document> load() {
        return Document.getAllDocuments();
    }
}
