/*
 * Plays the drawer's radio against Robolectric's media player shadow. The stream URL is registered
 * with one hour of media info, and a create listener captures the shadow of the player that
 * MediaPlayerService makes. The service is built from the start intent that HomeActivity sent. The
 * first test checks that the live stream answers, toggles play and pause from the screen and from
 * the notification, and exits through the back key's dialog. The second sends the close broadcast
 * while the stream is still preparing and expects the player to stay PREPARED.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mivedex.ui.home.WebFragment;
import com.mivedex.util.MediaPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Permission;

/**
 * Radio from the drawer: the player service streams the station that R.string.audio_stream names;
 * the screen's and the notification's play/pause drive it, each followed by the other, and the exit
 * dialog stops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RadioTest {
    @Test
    public void radioPlaysAndPausesFromScreenAndNotificationUntilExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String stream = app.getString(R.string.audio_stream);
        HttpURLConnection station = (HttpURLConnection) new URL(stream).openConnection();
        // This check uses the real network: the stream must answer 200 with an audio/ content type
        // and yield at least one byte.
        assertTrue(stream, station.getResponseCode() == 200 && station.getContentType().startsWith("audio/") && station.getInputStream().read() >= 0);
        // The platform player under Robolectric plays only sources it is told of: the live stream, an hour of it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(3_600_000, 500));
        // A one-element array lets the listener lambda store the shadow; it holds the player
        // created most recently.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        BriefsTest.menuEntry(home, "Radio").performClick();
        AppRunner.settle(home, 3000);
        // libraries may have started Play services' own services before the player's
        ServiceController<MediaPlayerService> service = Robolectric.buildService(MediaPlayerService.class, shadowOf(app).getAllStartedServices().stream()
                .filter(i -> new ComponentName(app, MediaPlayerService.class).equals(i.getComponent())).findFirst().get()).create().startCommand(0, 1);
        // Clearing the started services means that the next one recorded is the one the
        // notification action sends.
        shadowOf(app).clearStartedServices();
        // The shadow prepares after the 500 ms delay given above, so the state is polled until
        // playback has started.
        AppRunner.waitFor(() -> player[0].getState() == State.STARTED, 3000);
        assertEquals(DataSource.toDataSource(stream), player[0].getDataSource());
        assertEquals(State.STARTED, player[0].getState());

        home.findViewById(R.id.play_pause_button).performClick();
        AppRunner.settle(home, 1000);
        assertEquals(State.PAUSED, player[0].getState());
        // The notification's first action is the play/pause toggle; its PendingIntent is only
        // recorded as a started service, so it is delivered to the same controller by hand, with
        // startId 2 after the first start's 1.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        notification.actions[0].actionIntent.send();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        AppRunner.settle(home, 1000);
        assertEquals(State.STARTED, player[0].getState());
        home.findViewById(R.id.play_pause_button).performClick();
        AppRunner.settle(home, 1000);
        assertEquals(State.PAUSED, player[0].getState());

        // Back on the home screen opens the exit dialog used below.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settle(home, 1000);
        Dialog exit = ShadowDialog.getLatestDialog();
        SecurityManager system = System.getSecurityManager();
        // The replacement manager allows every permission but turns System.exit into a
        // SecurityException, so the Yes button's exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the app ends its process here");
            }
        });
        try {
            exit.findViewById(R.id.btn_yes).performClick();
        } catch (SecurityException ended) {
            // the process would end here; the service was told to stop first
        } finally {
            // The previous manager is restored whether or not the exit was reached.
            System.setSecurityManager(system);
        }
        // Before exiting, the app must have stopped MediaPlayerService and cancelled all of its
        // notifications.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // Destroying the service must release the player, which the shadow reports as END.
        service.destroy();
        assertEquals(State.END, player[0].getState());
    }

    @Test
    public void radioPausedWhileItsStreamLoadsStaysPaused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.getString(R.string.audio_stream)), new ShadowMediaPlayer.MediaInfo(3_600_000, 500));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // a binding made by an earlier test in this JVM outlives that test's application
        WebFragment.serviceBound = false;

        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        BriefsTest.menuEntry(home, "Radio").performClick();
        AppRunner.settle(home, 3000);
        // As in the first test, the service is built from the start intent that the Radio entry
        // sent.
        Robolectric.buildService(MediaPlayerService.class, shadowOf(app).getAllStartedServices().stream()
                .filter(i -> new ComponentName(app, MediaPlayerService.class).equals(i.getComponent())).findFirst().get()).create().startCommand(0, 1);
        // a video opened before the stream is ready pauses the radio, as the TV screen does on opening
        app.sendBroadcast(new Intent("close"));
        // Two seconds is longer than the 500 ms preparation delay, so the player has finished
        // preparing; PREPARED rather than STARTED shows that the pause sent during loading was
        // kept.
        AppRunner.settle(home, 2000);
        assertEquals(State.PREPARED, player[0].getState());
    }
}
