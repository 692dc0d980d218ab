package talvoro.punjab.com.mivedex.utils;

import android.content.Context;

/**
 * The radio's playback state under the name the older radio service uses.
 */
public final class PlaybackStatus {
    private PlaybackStatus() {
    }

    public static void saveState(Context context, int state) {
        AdConfig.setRadioState(context, state);
    }
}
