/*
 * Checks that the tab editor's changes reach the home tabs. Home's add_tab opens EditTabActivity
 * for a result. The test deletes the first chosen tab, drags the last one to the top and adds the
 * first addable topic, updating its expected list after each step. The editor's result is then
 * handed back to Home by hand, and Home's tabs are compared with the expected list. A fresh start
 * is compared too. A second test recreates the editor of each TYPE and compares both pages' rows.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.ui.activity.tabview.EditTabActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tabs removed, moved and added in the tab editor (opened from the home screen's "+") become the home tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditTabsTest {

    /**
     * instantiateItem returns the fragment the pager adapter holds for that page. The fragment's
     * view must already exist, or getView is null.
     */
    static ListView listOnPage(Activity edit, int page) {
        ViewPager pager = edit.findViewById(R.id.pager);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getView().findViewById(R.id.tab_list);
    }

    /**
     * Reads only the rows the list has laid out, from top to bottom, so rows scrolled off screen
     * are left out.
     */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /** The home screen's tabs after the fixed Top Stories tab. */
    static List<String> homeTabs(Activity home) {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        // Starts at index 1 to skip the fixed first tab.
        for (int i = 1; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /** A long press on one row, a move to another, and a lift, as a finger does. */
    public static void drag(ListView list, int from, int to) {
        // A child index is the adapter position minus the first visible position, so both rows
        // must be on screen.
        View a = list.getChildAt(from - list.getFirstVisiblePosition());
        View b = list.getChildAt(to - list.getFirstVisiblePosition());
        float x = list.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, a.getTop() + a.getHeight() / 2f, 0));
        // Idles the main looper past the long-press and tap timeouts, plus 100 ms, so the long
        // press fires before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, b.getTop() + b.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
    }

    @Test
    public void removedMovedAndAddedTabsBecomeTheHomeTabs() throws Exception {
        // The editor's first page must list the tabs in tabs.json order.
        JSONArray tabs = new JSONArray(HomeActivityTest.data("tabs.json"));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) expected.add(tabs.getJSONObject(i).getString("cat_name"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());

        home.findViewById(R.id.add_tab).performClick();
        // The request is kept because its intent is needed later to return the editor's result to
        // Home.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        Activity edit = Robolectric.buildActivity(EditTabActivity.class, asked.intent).setup().get();
        AppRunner.settle(edit, 2000);
        assertEquals(expected, titles(listOnPage(edit, 0)));

        edit.findViewById(R.id.btn_submit).performClick();
        AppRunner.settle(edit, 2000);
        ListView mine = listOnPage(edit, 0);
        mine.getChildAt(0).findViewById(R.id.del).performClick();
        AppRunner.settle(edit, 2000);
        // Mirrors deleting the first row.
        expected.remove(0);
        // Example: tabs A, B, C, D lose A, giving B, C, D. Dragging position 2 to 0 gives D, B, C,
        // which the next lines also build.
        drag(mine, expected.size() - 1, 0);
        AppRunner.settle(edit, 2000);
        expected.add(0, expected.remove(expected.size() - 1));
        assertEquals(expected, titles(mine));

        // Topics that can be added: the menu's categories, less the fixed ones and the tabs chosen.
        List<String> addable = new ArrayList<>();
        JSONArray menu = new JSONArray(HomeActivityTest.data("menu.json"));
        for (int i = 0; i < menu.length(); i++) {
            JSONObject item = menu.getJSONObject(i);
            // Keeps menu order, which the second page must match.
            if (!Arrays.asList(-8, -2, -7, -1, 253, -6, -4).contains(item.getInt("CategoryId"))
                    && !expected.contains(item.getString("Category"))) addable.add(item.getString("Category"));
        }
        ((TabLayout) edit.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        AppRunner.settle(edit, 2000);
        ListView all = listOnPage(edit, 1);
        assertEquals(addable, titles(all));
        // On the second page, the del button adds the topic, and it is expected at the end of the
        // tabs.
        all.getChildAt(0).findViewById(R.id.del).performClick();
        AppRunner.settle(edit, 2000);
        expected.add(addable.get(0));

        edit.findViewById(R.id.btn_back).performClick();
        // An activity built apart gets no result from Robolectric, so the editor's result code and
        // intent are delivered to Home with the original request intent.
        shadowOf(home).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRunner.settle(home, 3000);
        assertEquals(expected, homeTabs(home));
        // The next start reads the tabs from the table, not from the server.
        assertEquals(expected, homeTabs(AppRunner.start(AppRunner.launcherIntent())));
    }

    /** The editor of either kind, recreated by Android as after a rotation, still lists the same tabs and topics. */
    @Test
    public void theEditorRecreatedAfterARotationListsTheSameTabs() throws Exception {
        AppRunner.start(AppRunner.launcherIntent());
        // Runs the same check for both TYPE values.
        for (String type : new String[]{"TAB", "CATTAB"}) {
            ActivityController<EditTabActivity> controller = Robolectric.buildActivity(EditTabActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), EditTabActivity.class).putExtra("TYPE", type)).setup();
            AppRunner.settle(controller.get(), 2000);
            List<String> mine = titles(listOnPage(controller.get(), 0));
            List<String> all = titles(listOnPage(controller.get(), 1));
            // recreate destroys the activity and builds it again, as on a configuration change.
            Activity edit = controller.recreate().get();
            AppRunner.settle(edit, 2000);
            // The message names the TYPE, so a failure shows which kind of editor it was.
            assertEquals(type, mine, titles(listOnPage(edit, 0)));
            assertEquals(type, all, titles(listOnPage(edit, 1)));
        }
    }
}
