package talvoro.punjab.com.mivedex.jbRadio;

import android.content.Intent;
import android.media.session.MediaSession;

/**
 * Passes the media session's play, pause and stop on to the radio service as its actions.
 */
public class MediaSessionCallback extends MediaSession.Callback {
    private final JbRadioService service;

    public MediaSessionCallback(JbRadioService service) {
        this.service = service;
    }

    private void send(String action) {
        service.startService(new Intent(service, JbRadioService.class).setAction(action));
    }

    @Override
    public void onPlay() {
        send(JbRadioService.ACTION_RESUME);
    }

    @Override
    public void onPause() {
        send(JbRadioService.ACTION_PAUSE);
    }

    @Override
    public void onStop() {
        send(JbRadioService.ACTION_STOP);
    }
}
