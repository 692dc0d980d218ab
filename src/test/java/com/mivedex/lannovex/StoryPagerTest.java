/*
 * Covers the story pager opened from a Top Stories row. Two helpers serve other tests too: read
 * opens the pager on a headline, and page finds the view of the fragment at the pager's current
 * index. The test swipes to the second story, picks the large font and checks the WebView's HTML,
 * checks the share text holds the story URL, and checks that the comments page loads a URL built
 * from the encoded story URL.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The story pager, from a Top Stories row: swipe to the next story, font size, share, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoryPagerTest {

    /** Opens the story pager on a Top Stories headline. */
    static Activity read(Activity home, String headline) throws Exception {
        Lannovex.tap(home.findViewById(R.id.photo_recycler), headline);
        // next returns the pager activity the tap starts.
        return Lannovex.next(home);
    }

    /** The page the pager shows. */
    static View page(Activity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
            // Fragments carry their index in the "position" argument; the -1 default and the null
            // checks skip fragments with no arguments or no view, such as pages not yet created.
            if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("position", -1) == pager.getCurrentItem()) return f.getView();
        }
        throw new AssertionError("no page shown");
    }

    static String html(View page) {
        // Reads the HTML last passed to loadDataWithBaseURL, so it reflects the latest rendering,
        // such as after a font change.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void pagerSwipesSizesSharesAndComments() throws Exception {
        List<JSONObject> top = Lannovex.stories(253);
        Activity home = Lannovex.home();
        Activity reader = read(home, top.get(0).getString("head_line"));
        assertTrue(AppRunner.texts(page(reader)).contains(top.get(0).getString("head_line")));

        ViewPager pager = reader.findViewById(R.id.pager);
        // The pager follows the order of the stories list, so the next index shows top.get(1).
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        AppRunner.settle(reader, 3000);
        JSONObject story = top.get(1);
        assertTrue(AppRunner.texts(page(reader)).contains(story.getString("head_line")));

        reader.findViewById(R.id.text_size).performClick();
        // The larga_btn choice must render the story at font-size 28px.
        ShadowDialog.getLatestDialog().findViewById(R.id.larga_btn).performClick();
        AppRunner.settle(reader, 2000);
        assertTrue(html(page(reader)), html(page(reader)).contains("font-size: 28px"));

        reader.findViewById(R.id.news_share).performClick();
        Intent shared = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share button starts a chooser; the text inside must contain the current story's
        // newsUrl.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains(story.getString("newsUrl")));

        AppRunner.settle(reader, 1500);
        reader.findViewById(R.id.news_comment).performClick();
        Activity comments = Lannovex.next(reader);
        // Uri.encode escapes characters such as ":" and "/", so the story URL goes in as one query
        // value.
        assertEquals("https://app.news.example/fbcmnt.aspx?newsurl=" + Uri.encode(story.getString("newsUrl")),
                shadowOf((WebView) comments.findViewById(R.id.news_comment)).getLastLoadedUrl());
    }
}
