/*
 * Starts the app through HomeTest's splash helper on its radio entry, selects Comments on the
 * radio screen and follows to the comments screen. The check is that its WebView loads the
 * comments page with the station's site address as the newsurl query parameter.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import talvoro.punjab.com.mivedex.ui.FacebookCommentsActivity;
import talvoro.punjab.com.mivedex.ui.MivedexRadioActivity;

/** The radio screen's Comments opens the comments page of the station's site. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CommentsTest {
    @Test
    public void radioCommentsLoadTheCommentsPage() throws Exception {
        HomeTest.splash("radio", "radio");
        Activity radio = HomeTest.next(MivedexRadioActivity.class);
        radio.onOptionsItemSelected(new RoboMenuItem(R.id.comments));
        Activity comments = HomeTest.next(FacebookCommentsActivity.class);
        WebView page = comments.findViewById(R.id.webview);
        // The station address is percent-encoded in the query, so ':' and '/' appear as %3A and
        // %2F.
        assertEquals("http://app.comments.example/fbcmnt.aspx?newsurl=http%3A%2F%2Fsamplefm.example%2F",
                shadowOf(page).getLastLoadedUrl());
    }
}
