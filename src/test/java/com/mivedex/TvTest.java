/*
 * Checks the TV section against tv.json: the expected list is the first channel's videos sorted
 * newest first by crtd_date and cut to pageSize, then compared with the headlines shown in screen
 * order. A tap on the second video opens the player screen, built from the intent the home screen
 * asked for, and playing() reads the active stream by reflection into the player view and
 * ExoPlayer after each one-row scroll. row() finds list rows by their text, and addChooser()
 * registers a chooser so the share tap has a screen to resolve to.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mivedex.ui.activity.tvvideo.TvVideoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TV from the drawer: the channels as tabs and the first channel's videos, newest first, from the
 * server; a tapped video plays its own stream, scrolling plays the next and previous ones, and share
 * sends the playing one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class TvTest {
    @Test
    public void tappedVideoPlaysAndTheListScrollsThroughTheChannel() throws Exception {
        JSONObject tv = new JSONObject(HomeActivityTest.data("tv.json"));
        JSONArray channels = tv.getJSONArray("channels");
        // Twelve-hour hours with an AM/PM marker; Locale.ENGLISH keeps the marker parsable
        // whatever the JVM's default locale.
        SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        List<JSONObject> videos = new ArrayList<>();
        for (int i = 0; i < tv.getJSONArray("videos").length(); i++) {
            JSONObject video = tv.getJSONArray("videos").getJSONObject(i);
            if (video.getString("channel_id").equals(channels.getJSONObject(0).getString("channelId"))) videos.add(video);
        }
        // Comparing b with a gives newest first; the ParsePosition form of parse is used because
        // it throws no checked ParseException, which the lambda could not pass on.
        videos.sort((a, b) -> date.parse(b.optString("crtd_date"), new java.text.ParsePosition(0))
                .compareTo(date.parse(a.optString("crtd_date"), new java.text.ParsePosition(0))));
        // Only the first page is listed: with 14 videos and a pageSize of 10, the first 10 are
        // kept.
        videos = videos.subList(0, Math.min(videos.size(), tv.getInt("pageSize")));
        addChooser();

        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        row(home.getWindow().getDecorView(), "TV").performClick();
        AppRunner.settle(home, 8000);
        List<String> shown = AppRunner.texts(home);
        for (int i = 0; i < channels.length(); i++) {
            assertTrue(shown.toString(), shown.contains(channels.getJSONObject(i).getString("channel_name")));
        }
        List<String> headlines = new ArrayList<>();
        for (JSONObject video : videos) headlines.add(video.getString("media_headline"));
        // Keeps only expected headlines, once each, in screen order; as only laid-out rows appear,
        // the result must equal the start of the expected order, and more than two are needed for
        // the scroll to the third video.
        List<String> listed = shown.stream().filter(headlines::contains).distinct().toList();
        assertTrue(listed.toString(), listed.size() > 2);
        assertEquals(headlines.subList(0, listed.size()), listed);

        row(home.getWindow().getDecorView(), headlines.get(1)).findViewById(R.id.tv_item).performClick();
        Activity player = Robolectric.buildActivity(TvVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppRunner.settle(player, 3000);
        // The JSON hlsurl is compared with the path that playing() extracts from the media source.
        assertEquals(videos.get(1).getString("hlsurl"), playing(player));

        RecyclerView list = AppRunner.find(player.getWindow().getDecorView(), RecyclerView.class);
        // Scrolling by one row's height moves the next row into the playing position, and
        // scrolling back by the same amount returns to the tapped one.
        int rowHeight = list.getChildAt(0).getHeight();
        list.smoothScrollBy(0, rowHeight);
        AppRunner.settle(player, 3000);
        assertEquals(videos.get(2).getString("hlsurl"), playing(player));
        list.smoothScrollBy(0, -rowHeight);
        AppRunner.settle(player, 3000);
        assertEquals(videos.get(1).getString("hlsurl"), playing(player));

        row(list, headlines.get(1)).findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT; its text must name the playing video
        // and carry its share URL.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(headlines.get(1)) && text.contains(videos.get(1).getString("shareurl")));
    }

    /**
     * The stream (its path) of the player that shows in the list, once it is ready and set to play;
     * the player view joins a row only when its stream is ready.
     */
    static String playing(Activity activity) throws Exception {
        PlayerView view = AppRunner.find(activity.getWindow().getDecorView(), PlayerView.class);
        // Null while the view is detached, that is, before any stream is ready.
        if (view == null || view.getParent() == null) return null;
        SimpleExoPlayer player = (SimpleExoPlayer) field(view, "player");
        if (player.getPlaybackState() != Player.STATE_READY || !player.getPlayWhenReady()) return null;
        // The path is cut from the media source's string form: it starts at the first "/" after
        // the "//" of the scheme and leaves out the last character.
        String source = String.valueOf(field(player, "mediaSource"));
        return source.substring(source.indexOf("/", source.indexOf("//") + 2), source.length() - 1);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The platform's share sheet, which resolves every chooser intent on a device. */
    static void addChooser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registers the ChooserActivity component with an ACTION_CHOOSER filter in the default
        // category, so a chooser intent resolves under MATCH_DEFAULT_ONLY; addActivityIfNotPresent
        // leaves an existing entry alone.
        packages.addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(chooser, filter);
    }

    /** The list row (drawer entry, video, album) that shows the text. */
    static View row(View view, String text) {
        // Depth first: a RecyclerView returns its direct child whose subtree shows the text; when
        // none does, its children are searched like any ViewGroup, so a row of a nested list can
        // be returned; null when nothing matches.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
