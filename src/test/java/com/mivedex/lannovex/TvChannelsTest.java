/*
 * Drives the TV section end to end in Robolectric at a fixed phone size, taking every expectation
 * from the stub server's tv.json that the app itself loads. The main test opens TV from the home
 * drawer and taps a channel's video. It then checks the video screen's share, comment, save and
 * zoom buttons, playback on scroll, and the landscape hand-off to the rotating full-screen player
 * through its lifecycle. Private state such as the played media source, the players and the wake
 * lock is read by reflection, by field name. The other tests start the rotating player with no
 * video and open TV after a channel parsed with Gson has been saved.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.activity.RotateFullScreenActvity;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventInternet;
import com.mivedex.AppRunner;
import com.mivedex.model.Tvmodel.TvModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** TV from the drawer: the channels' tabs, a channel's videos, the video screen (plays, moves on, saves, shares, comments) and its full-screen players. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TvChannelsTest {

    /** The server's videos of a channel, newest first. */
    static List<JSONObject> videos(String channel) throws Exception {
        // Keeps only the videos whose channel_id string equals the argument, so channel "1"
        // matches "1" but not "01".
        JSONArray all = new JSONObject(Lannovex.data("tv.json")).getJSONArray("videos");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("channel_id").equals(channel)) out.add(all.getJSONObject(i));
        // The pattern uses a 12-hour clock with an AM/PM marker in English, so parsing does not
        // depend on the JVM's default locale; a date in any other shape makes the sort throw.
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.ENGLISH);
        // Comparing b to a puts the later timestamp first; a video without crtd_date yields a
        // string that cannot be parsed, and the whole call throws.
        out.sort((a, b) -> java.time.LocalDateTime.parse(b.optString("crtd_date"), f).compareTo(java.time.LocalDateTime.parse(a.optString("crtd_date"), f)));
        return out;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** What the screen's player was handed last. */
    static String playing(Activity video) throws Exception {
        // String.valueOf turns a null source into "null", so a failing check reports the value
        // instead of throwing; the callers rely on the source's text ending in the stream URL
        // followed by ")".
        return String.valueOf(field(video, "mediaSource"));
    }

    /** The row of the list that shows the given headline. */
    static View row(RecyclerView list, String headline) {
        // Climbs from the matching text view to the list's direct child, that is, the whole row;
        // the text must sit inside list, or the walk runs off the top into a NullPointerException.
        View v = Lannovex.withText(list, headline);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    @Test
    public void channelsVideosPlayerAndFullScreen() throws Exception {
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "TV");
        List<String> shown = AppRunner.texts(home);
        JSONArray channels = new JSONObject(Lannovex.data("tv.json")).getJSONArray("channels");
        // Each channel name in the feed must appear among the texts on screen; the message carries
        // the full list for diagnosis.
        for (int i = 0; i < channels.length(); i++) assertTrue(shown.toString(), shown.contains(channels.getJSONObject(i).getString("channel_name")));

        List<JSONObject> news = videos("1");
        // The second-newest video is used, not the first, so the check below proves the video
        // screen starts at the tapped item rather than at the head of its list; the channel needs
        // at least two videos, or get(1) throws.
        JSONObject second = news.get(1);
        Lannovex.tap(home.findViewById(R.id.pager), second.getString("media_headline"));
        Activity video = Lannovex.next(home);
        assertTrue(playing(video), playing(video).endsWith(second.getString("hlsurl") + ")"));

        RecyclerView list = video.findViewById(R.id.video_play);
        View playingRow = row(list, second.getString("media_headline"));
        playingRow.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser, so the real send intent sits inside the started intent's
        // EXTRA_INTENT.
        Intent shared = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(second.getString("shareurl")));
        // Lets queued work run before the next button is pressed on the same row.
        AppRunner.settle(video, 600);
        playingRow.findViewById(R.id.btn_comment).performClick();
        // The comment screen receives the video's media_url as the "newsurl" extra.
        assertEquals(second.getString("media_url"), shadowOf(video).getNextStartedActivity().getStringExtra("newsurl"));
        AppRunner.settle(video, 600);
        // Save is only clicked here; the saved video is checked at the end, after the video screen
        // is closed.
        playingRow.findViewById(R.id.btn_save).performClick();
        AppRunner.settle(video, 600);

        // Zoom opens FullScreenActvity, whose own player must already be playing and ready; its
        // exit button must finish it.
        playingRow.findViewById(R.id.btn_zoom).performClick();
        Activity full = Lannovex.next(video);
        assertEquals("com.lannovex.androidpk.mivedex.activity.FullScreenActvity", full.getClass().getName());
        SimpleExoPlayer player = (SimpleExoPlayer) field(full, "player");
        assertTrue(player.getPlayWhenReady() && player.getPlaybackState() == ExoPlayer.STATE_READY);
        full.findViewById(R.id.fullscreen_exit).performClick();
        assertTrue(full.isFinishing());

        // scrolled on, the video that comes into view plays
        list.smoothScrollBy(0, list.getHeight());
        AppRunner.settle(video, 2000);
        // Expects index 4 when more than five videos exist, else the last one: with 8 videos the
        // fifth newest, with 3 videos index 2, and with exactly 5 also index 4.
        String last = news.get(news.size() > 5 ? 4 : news.size() - 1).getString("hlsurl");
        assertTrue(playing(video), playing(video).endsWith(last + ")"));

        // turned sideways, the video screen hands the video to the rotating full-screen player
        RuntimeEnvironment.setQualifiers("+land");
        // Pausing and resuming under the landscape qualifier makes the video screen start the
        // rotating player, passing the current video's URL as "url".
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(video);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(video);
        Intent rotate = shadowOf(video).getNextStartedActivity();
        assertEquals("com.lannovex.androidpk.mivedex.activity.RotateFullScreenActvity", rotate.getComponent().getClassName());
        assertTrue(rotate.getStringExtra("url").endsWith(last));

        // it plays; the connection coming back keeps its place, the background lets the screen sleep
        // and coming back wakes it, and closing it lets the player go
        RotateFullScreenActvity rotating = (RotateFullScreenActvity) AppRunner.start(rotate);
        SimpleExoPlayer rotatingPlayer = rotating.player;
        assertTrue(rotatingPlayer.getPlayWhenReady() && rotatingPlayer.getPlaybackState() == ExoPlayer.STATE_READY);
        // After seeking to 5000 ms, the connection event must leave the same player object at the
        // same position.
        rotatingPlayer.seekTo(5000);
        rotating.onMassageEvent(new EventInternet("ON"));
        assertTrue(rotating.player == rotatingPlayer && rotatingPlayer.getContentPosition() == 5000);
        // The wake lock is taken before the lifecycle calls: after pause and stop it must be
        // released, and after start and resume held again.
        PowerManager.WakeLock lock = (PowerManager.WakeLock) field(rotating, "mWakeLock");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(rotating);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(rotating);
        assertFalse(lock.isHeld());
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(rotating);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(rotating);
        assertTrue(lock.isHeld());
        rotating.findViewById(R.id.fullscreen_exit).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(rotating);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(rotating);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(rotating);
        // Exit followed by the full teardown down to onDestroy must release the player, shown by
        // ExoPlayer's private released flag.
        assertTrue((Boolean) field(rotatingPlayer, "released"));
        // Puts the qualifiers back to portrait for the remaining steps.
        RuntimeEnvironment.setQualifiers("+port");

        video.finish();
        // Opens the drawer entry with this escaped title; once the drawer is closed and the screen
        // has settled, the video saved earlier must be listed by its headline.
        Lannovex.drawerEntry(home, "\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02");
        Lannovex.drawer(home).closeDrawers();
        AppRunner.settle(home, 1000);
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains(second.getString("media_headline")));
    }

    /**
     * Started with no video (as am start would), the rotating full-screen player closes, and goes without a crash
     * (after an onCreate that finishes, Android runs only onDestroy).
     */
    @Test
    public void rotatingFullScreenWithoutVideo() {
        // The intent carries no extras, and only onCreate is run; the screen must already be
        // finishing, and destroying it straight away must not throw.
        ActivityController<RotateFullScreenActvity> started = Robolectric.buildActivity(RotateFullScreenActvity.class, new Intent()).create();
        assertTrue(started.get().isFinishing());
        started.destroy();
    }

    @Test
    public void aChannelStoredFromTheFeedKeepsItsName() throws Exception {
        Activity home = Lannovex.home();
        JSONObject channel = new JSONObject(Lannovex.data("tv.json")).getJSONArray("channels").getJSONObject(0);
        // Stores the feed's first channel locally through the model's save; the TV screen must
        // still show that channel's name afterwards.
        new Gson().fromJson(channel.toString(), TvModel.class).save();
        Lannovex.drawerEntry(home, "TV");
        assertTrue(AppRunner.texts(home).contains(channel.getString("channel_name")));
    }
}
