package com.android.viewerlib.clips;

import java.util.ArrayList;

/**
 * Receives the clips of a {@link ClipLoader}.
 */
public interface ClipLoadListener {
    void onClipsLoaded(ArrayList<Clips> clips);

    void showLoadError();
}
