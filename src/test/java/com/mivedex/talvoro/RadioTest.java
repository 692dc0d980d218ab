/*
 * Plays the radio through MivedexRadioActivity and JbRadioServiceNew. SplashScreen's "radio" route
 * opens the screen, and the service is built by hand from the intent the screen recorded. Each
 * later start, from the screen or from the notification's buttons, is fed into that same
 * controller with a rising start id. A create listener keeps the newest ShadowMediaPlayer, so the
 * tests watch its state and can tell a fresh player from a released one. The second test drops
 * audio focus to reach the path where the toggle asks for a new stream.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageButton;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import talvoro.punjab.com.mivedex.jbRadio.JbRadioServiceNew;
import talvoro.punjab.com.mivedex.ui.MivedexRadioActivity;

/**
 * The radio (SplashScreen's "radio" route) plays the stream at once; the screen pauses it, the notification's
 * buttons resume and stop it, and the screen follows. Robolectric's player opens no stream: it plays what it is
 * told of, here the station's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RadioTest {
    @Test
    public void radioPlaysPausesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a one-hour stream with a 300 ms preparation delay under the station's address,
        // so Robolectric's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8000/radio.mp3"), new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Each player created later overwrites player[0], so it always holds the newest one.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        HomeTest.splash("radio", "mivedex");
        Activity radio = HomeTest.next(MivedexRadioActivity.class);
        ImageButton play = radio.findViewById(R.id.play);
        // Play stays disabled until the stream has started.
        assertFalse(play.isEnabled());

        // Robolectric records started services but does not run them, so the service is built from
        // the recorded intent. The started list is then cleared so that getNextStartedService
        // returns only later starts.
        ServiceController<JbRadioServiceNew> service = Robolectric.buildService(JbRadioServiceNew.class, shadowOf(app).getAllStartedServices().stream()
                .filter(i -> new ComponentName(app, JbRadioServiceNew.class).equals(i.getComponent())).findFirst().get()).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();
        // After the preparation delay the player starts and the screen enables play.
        assertTrue(AppRunner.waitFor(() -> player[0].getState() == State.STARTED && play.isEnabled(), 5000));

        play.performClick();
        // The pause click recorded another start of the service, which is fed in as start id 2 and
        // pauses the player.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(State.PAUSED, player[0].getState());

        // The notification's big layout is inflated so its buttons can be clicked as views.
        View notification = shadowOf(service.get()).getLastForegroundNotification().bigContentView.apply(app, null);
        notification.findViewById(R.id.play).performClick();
        // The play button records a start intent, which is fed in as id 3 and resumes the player.
        assertTrue(AppRunner.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 3000));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        assertEquals(State.STARTED, player[0].getState());

        notification.findViewById(R.id.cross).performClick();
        // The cross records a stop; destroying the service takes the player to END, and the screen
        // then disables stop and enables play.
        assertTrue(AppRunner.waitFor(() -> shadowOf(app).getNextStoppedService() != null, 3000));
        service.destroy();
        AppRunner.settle(radio, 1000);
        assertEquals(State.END, player[0].getState());
        assertFalse(radio.findViewById(R.id.stop).isEnabled());
        assertTrue(play.isEnabled());
    }

    @Test
    public void notificationPlayRestartsTheRadioAfterAnotherAppTookTheAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://203.0.113.10:8000/radio.mp3"), new ShadowMediaPlayer.MediaInfo(3_600_000, 300));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        HomeTest.splash("radio", "mivedex");
        HomeTest.next(MivedexRadioActivity.class);
        ServiceController<JbRadioServiceNew> service = Robolectric.buildService(JbRadioServiceNew.class, shadowOf(app).getAllStartedServices().stream()
                .filter(i -> new ComponentName(app, JbRadioServiceNew.class).equals(i.getComponent())).findFirst().get()).create().startCommand(0, 1);
        shadowOf(app).clearStartedServices();
        assertTrue(AppRunner.waitFor(() -> player[0].getState() == State.STARTED, 5000));

        // The current player is kept so the test can tell that a new one replaces it.
        ShadowMediaPlayer released = player[0];
        // A permanent focus loss is sent straight to the service, after which the toggle finds no
        // player.
        service.get().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        View notification = shadowOf(service.get()).getLastForegroundNotification().bigContentView.apply(app, null);
        notification.findViewById(R.id.play).performClick();
        assertTrue(AppRunner.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 3000));
        // The toggle is fed in as id 2; it starts the service again, and that start, fed in as id
        // 3, builds a fresh stream.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // the toggle finds no player and asks for a fresh stream
        assertTrue(AppRunner.waitFor(() -> shadowOf(app).peekNextStartedService() != null, 3000));
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        // The wait passes only once a player other than the released one has started.
        assertTrue(AppRunner.waitFor(() -> player[0] != released && player[0].getState() == State.STARTED, 5000));
        service.destroy();
    }
}
