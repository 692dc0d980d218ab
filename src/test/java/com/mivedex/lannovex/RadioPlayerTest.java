package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.radionoti.NotificationService;
import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The radio from the drawer: its stream plays with a notification; pause from the screen, play, pause and close from the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RadioPlayerTest {

    /** Runs the service the app last started, with that intent, as Android would. */
    static void runService(Intent intent) {
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
    }

    static Notification radio() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(101);
    }

    static String state() {
        return String.valueOf(radio().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification's button of the given title. */
    static void tapAction(String title) {
        for (Notification.Action action : radio().actions) {
            if (title.contentEquals(action.title)) {
                runService(shadowOf(action.actionIntent).getSavedIntent());
                return;
            }
        }
        throw new AssertionError("no " + title + " button");
    }

    /** Opens the radio from the drawer and runs the service it starts; the stream takes the given time to prepare. */
    static Activity openRadio(int preparationMillis) throws Exception {
        // Robolectric's MediaPlayer opens no stream: it is told the stream's length (the host maps to this machine)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://stream.radio.example/radio.mp3"), new ShadowMediaPlayer.MediaInfo(600000, preparationMillis));
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "Radio");
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(NotificationService.class.getName()));
        runService(started);
        return home;
    }

    @Test
    public void radioPlaysPausesFromScreenAndNotification() throws Exception {
        Activity home = openRadio(0);
        AppRunner.settle(home, 2000);
        assertEquals("Playing", state());

        home.findViewById(R.id.play_pause).performClick();
        assertEquals("Paused", state());

        AppRunner.settle(home, 1000);
        tapAction("Play");
        AppRunner.settle(home, 1000);
        assertEquals("Playing", state());
        tapAction("Pause");
        AppRunner.settle(home, 1000);
        assertEquals("Paused", state());
        tapAction("Close");
        assertEquals(null, radio());
    }

    @Test
    public void playTappedWhileTheStreamPreparesStartsItOncePrepared() throws Exception {
        // As on a device, a player started before it is prepared goes to its error state
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        openRadio(1000);
        tapAction("Pause");
        java.lang.reflect.Field field = NotificationHelper.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer radio = (MediaPlayer) field.get(null);
        tapAction("Play");
        assertNotEquals(ShadowMediaPlayer.State.ERROR, shadowOf(radio).getState());
        assertTrue(AppRunner.waitFor(radio::isPlaying, 5000));
    }
}
