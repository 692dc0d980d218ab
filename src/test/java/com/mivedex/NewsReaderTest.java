/*
 * Drives the story reader that opens from Home. read starts the app, and tap scrolls Home until
 * the headline's row is on screen and clicks it. open then builds the activity that click started
 * and waits for the reader's pager. Expected values come from topStories, which filters and orders
 * the story fixture as Home lists Top Stories, so index 0 is the tapped card and index 1 the page
 * after one swipe. page, storyHtml and started read state through Robolectric shadows and the
 * fragment manager, and field reads private fields by reflection.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mivedex.ui.activity.FbCommentsActivity;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The story reader, from a tap on a Home story: paging, share, font size, comments, gallery, video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NewsReaderTest {

    /**
     * The title ends with "(n/total )". After one left swipe, the second story in topStories order
     * must be shown and n must become 2.
     */
    @Test
    public void tapOpensTheStoryAndSwipingShowsTheNextStory() throws Exception {
        List<JSONObject> top = topStories();
        Activity reader = read(top.get(0).getString("head_line"));
        ViewPager pager = reader.findViewById(R.id.pager);
        TextView title = reader.findViewById(R.id.text_title);

        assertTrue(AppRunner.texts(page(reader)).contains(top.get(0).getString("head_line")));
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("(1/" + pager.getAdapter().getCount() + " )"));

        swipeLeft(pager);
        AppRunner.settle(reader, 3000);
        assertTrue(AppRunner.texts(page(reader)).contains(top.get(1).getString("head_line")));
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("(2/" + pager.getAdapter().getCount() + " )"));
    }

    @Test
    @Config(shadows = ShortLinkService.class)
    public void shareOffersTheStoryLink() throws Exception {
        JSONObject story = topStories().get(0);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        Activity reader = read(story.getString("head_line"));

        reader.findViewById(R.id.news_share).performClick();
        AppRunner.settle(reader, 3000);
        // A null type takes the next started intent, whatever its target.
        Intent shared = started(reader, null).getParcelableExtra(Intent.EXTRA_INTENT);

        String[] text = shared.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertTrue(text[0], text[0].contains(story.getString("head_line")));
        assertEquals(story.getString("newsUrl") + "?story=" + story.getString("news_id"), Uri.parse(text[1]).getQueryParameter("link"));
    }

    /**
     * The story's HTML starts at 18px and becomes 28px after the large option is picked in the
     * size dialog. A new reader for the next story must also use 28px, so the choice outlives the
     * finished activity.
     */
    @Test
    public void fontSizeChangesTheStoryTextAndIsKept() throws Exception {
        List<JSONObject> top = topStories();
        Activity reader = read(top.get(0).getString("head_line"));
        assertTrue(storyHtml(reader).contains("font-size: 18px"));

        reader.findViewById(R.id.text_size).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.larga_btn).performClick();
        AppRunner.settle(reader, 3000);
        assertTrue(storyHtml(reader).contains("font-size: 28px"));

        reader.finish();
        Activity next = read(top.get(1).getString("head_line"));
        assertTrue(storyHtml(next).contains("font-size: 28px"));
    }

    @Test
    public void commentsOpenOnTheStoryCommentPage() throws Exception {
        JSONObject story = topStories().get(0);
        Activity reader = read(story.getString("head_line"));

        reader.findViewById(R.id.news_comment).performClick();
        Activity comments = open(reader, FbCommentsActivity.class);

        WebView web = comments.findViewById(R.id.comment_web);
        // The comment page address is fixed, with the story's newsUrl passed through Uri.encode as
        // the newsurl value.
        assertEquals("https://news.example/fbcmnt.aspx?newsurl=" + Uri.encode(story.getString("newsUrl")), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void galleryShowsTheStoryImages() throws Exception {
        // Uses the first Top Story with more than two gallery images. optJSONArray gives null when
        // a story has no gall_imgs, so every Top Story must carry that key for this filter to run.
        JSONObject story = topStories().stream().filter(s -> s.optJSONArray("gall_imgs").length() > 2).findFirst().get();
        JSONArray gallery = story.getJSONArray("gall_imgs");
        Activity reader = read(story.getString("head_line"));

        page(reader).findViewById(R.id.item_image).performClick();
        Activity images = open(reader, ImageViewActivity.class);

        // The viewer's list holds the lead image and then the gallery, so its length is the
        // gallery size plus one: three gallery images give the title "1/4". Entry i after the
        // first maps to gallery entry i-1.
        assertEquals("1/" + (gallery.length() + 1), ((TextView) images.findViewById(R.id.text_title)).getText().toString());
        JSONArray shown = new JSONArray(images.getIntent().getStringExtra("PHOTO"));
        assertEquals(gallery.length() + 1, shown.length());
        for (int i = 0; i < shown.length(); i++) {
            String expected = i == 0 ? story.getString("img_name") : gallery.getString(i - 1);
            assertTrue(shown.getJSONObject(i).getString("GalleryFileName"), shown.getJSONObject(i).getString("GalleryFileName").endsWith(expected));
        }
    }

    @Test
    public void videoStoryPlaysItsStream() throws Exception {
        JSONObject story = topStories().stream().filter(s -> s.optString("video_obj").equals("dukrs")).findFirst().get();
        Activity reader = read(story.getString("head_line"));

        PlayerView player = AppRunner.find(page(reader).findViewById(R.id.mediaContainer), PlayerView.class);
        assertNotNull("no player shown", player);
        // The player view's player keeps its media source in a private field, and the source keeps
        // its uri. Both are read by reflection, and the uri's text must equal the story's
        // videoUrl.
        Object source = field(field(player, "player"), "mediaSource");
        assertEquals(story.getString("videoUrl"), String.valueOf(field(source, "uri")));
    }

    // ------------------------------------------------------------------ helpers

    /** Top Stories (category 253) as Home lists them: newest first. */
    static List<JSONObject> topStories() throws Exception {
        // The regex runs on the array's JSON text and needs 253 as a whole number between word
        // boundaries, so ids such as 2530 or 1253 don't count.
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        List<JSONObject> top = new ArrayList<>();
        for (int i = 0; i < stories.length(); i++) {
            if (stories.getJSONObject(i).getJSONArray("cat_ids").toString().matches(".*\\b253\\b.*")) top.add(stories.getJSONObject(i));
        }
        // Compares crtd_date strings in descending order, which is newest first only while dates
        // are written in a fixed-width, largest-unit-first form. A missing date becomes an empty
        // string and sorts last.
        top.sort((a, b) -> b.optString("crtd_date").compareTo(a.optString("crtd_date")));
        return top;
    }

    /** Starts the app, taps the story on Home and returns the reader it opens, once it shows the story. */
    static Activity read(String headline) throws Exception {
        return read(AppRunner.start(AppRunner.launcherIntent()), headline);
    }

    /**
     * This form lets a caller tap a story on a Home that is already running.
     */
    static Activity read(Activity home, String headline) throws Exception {
        tap(home, headline);
        return open(home, NewsDetailActivity.class);
    }

    /** Scrolls the screen's list until the row showing the text is on screen, and taps it. */
    static void tap(Activity screen, String text) {
        tap(screen, screen.getWindow().getDecorView(), text);
    }

    static void tap(Activity screen, View area, String text) {
        // The lists ignore a tap within 2 s of the last, the first counted from boot (time 0 here).
        AppRunner.waitFor(() -> SystemClock.elapsedRealtime() > 2500, 5000);
        View row = null;
        // Runs up to 40 rounds. Each round looks for the row on screen; if it is absent, it
        // scrolls the first visible list that can still go down by half its height and settles.
        // The rounds stop once the row is found or nothing can scroll further, and a row still
        // missing then fails the assertion.
        for (int i = 0; i < 40 && (row = shownRow(area, text)) == null; i++) {
            View list = scrollable(area);
            if (list == null) break;
            list.scrollBy(0, list.getHeight() / 2);
            AppRunner.settle(screen, 2000);
        }
        assertNotNull("no row " + text, row);
        // A row that has a muli_click view takes the click there; otherwise the row itself is
        // clicked.
        View click = row.findViewById(R.id.muli_click);
        (click != null ? click : row).performClick();
    }

    /** Opens the activity of the given type that the screen started last, as Android would. */
    static Activity open(Activity from, Class<? extends Activity> type) {
        // On top of the common 3000 ms settle, the reader waits up to 10 s for its pager to turn
        // visible, so page finds a shown story.
        Intent intent = started(from, type);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (activity instanceof NewsDetailActivity) {
            AppRunner.waitFor(() -> activity.findViewById(R.id.pager).getVisibility() == View.VISIBLE, 10000);
        }
        AppRunner.settle(activity, 3000);
        return activity;
    }

    /** The next activity the screen started (of the type, when one is given). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // Waits up to 5 s for any started intent, then pops intents in order, dropping those for
        // other classes, until one matches. Dropped intents are gone from the queue. If none
        // matches, the loop ends on null and the assertion fails.
        AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && type != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The reader's page on screen. */
    static View page(Activity reader) {
        // ViewPager keeps neighbouring pages alive, so the current page is told apart by
        // isMenuVisible, which the pager's fragment adapters set only on the primary item.
        for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsDetailFragment && f.isMenuVisible() && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    /** A finger drawn right to left across the view. */
    static void swipeLeft(View view) {
        // Moves from 90% of the width to 10% in eight steps of 10%, 16 ms apart. The up event
        // comes at 144 ms, at the last move's position.
        long start = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            x -= view.getWidth() * 0.1f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 9 * 16, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String storyHtml(Activity reader) {
        // Returns the HTML last handed to the page's detail_txt WebView through
        // loadDataWithBaseURL, where the font-size style appears.
        return shadowOf((WebView) page(reader).findViewById(R.id.detail_txt)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * A match is a direct child of a RecyclerView that is at least partly on screen and whose
     * texts contain the text. Search goes depth-first into visible groups only, so hidden subtrees
     * are skipped.
     */
    static View shownRow(View view, String text) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && view.getGlobalVisibleRect(new Rect())
                && AppRunner.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a list that shows the text, on screen or not (MyCityTest uses it too). */
    static View findRow(View view, String text) {
        // Unlike shownRow, this ignores visibility and screen position, yet it still sees only the
        // rows a list has laid out as children.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns, in depth-first order, the first visible, on-screen view that can still scroll down.
     * A null result ends tap's scrolling.
     */
    private static View scrollable(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view.canScrollVertically(1)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A field of the player stand-in, which keeps its state without showing it. */
    private static Object field(Object owner, String name) throws Exception {
        // Looks only at fields declared by the object's own class, so a field declared in a
        // superclass raises NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
