package com.android.viewerlib.clips;

import java.util.ArrayList;

/**
 * Receives the clips that a {@link ClipLoadTask} read.
 */
public interface ClipListCallback {
    void showToast(String message);

    void onClipsRefreshed(ArrayList<Clips> clips);

    void onClipsLoaded(ArrayList<Clips> clips);
}
