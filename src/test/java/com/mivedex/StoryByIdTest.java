package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.mivedex.ui.activity.newsdetail.DeepNewsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A shared story link opens the app on that story, fetched by its id from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = DynamicLinkService.class)
public class StoryByIdTest {
    @Test
    public void sharedLinkOpensItsStory() throws Exception {
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        JSONObject story = stories.getJSONObject(stories.length() - 1);
        // The link a share hands out (BaseActivity.newsshare): the story's page with its id, in a dynamic link
        // on the link domain (its long form, as ShortLinkService gives it).
        String deep = Uri.parse(story.getString("newsUrl")).buildUpon().appendQueryParameter("story", story.getString("news_id")).toString();
        Uri link = Uri.parse("https://links.news.example/").buildUpon().appendQueryParameter("link", deep)
                .appendQueryParameter("apn", "com.mivedex").build();

        // As `am start -a android.intent.action.VIEW -d <link>` does: the manifest's filters pick the screen.
        Intent view = new Intent(Intent.ACTION_VIEW, link);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(DeepNewsDetailActivity.class.getName(), found.activityInfo.name);
        assertEquals(found.activityInfo.name, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deep)), PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Activity reader = AppRunner.start(view.setClassName(found.activityInfo.packageName, found.activityInfo.name));

        String headline = story.getString("head_line");
        AppRunner.waitFor(() -> AppRunner.texts(reader).contains(headline), 10000);
        assertTrue(AppRunner.texts(reader).toString(), AppRunner.texts(reader).contains(headline));
        assertTrue(AppRunner.texts(reader).contains(story.getString("auth_name")));
    }
}
