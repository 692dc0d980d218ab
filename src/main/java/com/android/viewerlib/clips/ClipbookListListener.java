package com.android.viewerlib.clips;

import java.util.ArrayList;

/**
 * Receives the user's clipbooks from a {@link ClipbookLoadTask}.
 */
public interface ClipbookListListener {
    void showClipbooks(ArrayList<ClipBook> clipbooks);
}
