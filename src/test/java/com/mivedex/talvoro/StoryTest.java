/*
 * Opens the second row of the home list as a story and swipes its pager one story forward. It
 * checks that story's text, then shares it from the options menu and reads the share text out of
 * the chooser. Last, it taps the more button on the page showing that story and expects the
 * related screen to list another story.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.RelatedMore;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

/** The story screen: swipe to the next story, share the one shown, open the related stories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StoryTest {
    @Test
    public void storySwipesSharesAndListsRelated() throws Exception {
        Activity home = HomeTest.fromSplash();
        CollectionView list = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        // Child 1 is clicked, so at least two rows must be laid out first.
        AppRunner.waitFor(() -> list.getChildCount() > 1, 10000);
        list.getChildAt(1).performClick();
        NewsDetail story = (NewsDetail) HomeTest.next(NewsDetail.class);
        ViewPager pager = story.getViewPager();
        // The pager opens on the clicked row's index, 1, so setCurrentItem(2) moves exactly one
        // story forward.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The story is given time to settle after the page change, before its on-screen texts are
        // read.
        AppRunner.settle(story, 2000);
        assertTrue(AppRunner.onScreen(pager).toString(), AppRunner.onScreen(pager).contains("Punjab wins Ranji opener"));

        story.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        // Sharing starts a chooser, and the actual share intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text must begin with the headline, a newline and the story's link; startsWith allows
        // anything appended after.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Punjab wins Ranji opener\nhttp://app.news-portal.example/news/1003"));

        // The pager also keeps neighbouring pages as children, so the page is picked by its text,
        // not by index, and only that page's more button is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (AppRunner.onScreen(pager.getChildAt(i)).contains("Punjab wins Ranji opener")) {
                pager.getChildAt(i).findViewById(R.id.more).performClick();
            }
        }
        Activity related = HomeTest.next(RelatedMore.class);
        assertTrue(AppRunner.texts(related).toString(), AppRunner.texts(related).contains("Ludhiana gets new bus terminal"));
    }
}
