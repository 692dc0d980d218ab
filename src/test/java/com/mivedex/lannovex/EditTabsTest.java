/*
 * Exercises the tab editor end to end, and one adapter callback on its own. The first test builds
 * the expected tab order from tabs.json and applies each UI action to that list as well: delete
 * the first tab, drag the last to the top, add the first addable category. It then checks both the
 * editor and, after a pause and resume, the home TabLayout against that list. The addable list is
 * menu.json less a fixed set of category ids and the starting tab ids. The second test calls
 * TabCategorysAdapter.onItemDismiss directly and listens for the removal notification.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.adapter.TabCategorysAdapter;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The tab editor, from the home screen's "+": a tab removed, one moved, one added; back home, the tabs follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditTabsTest {

    /**
     * Reads only the rows the ListView currently has as children, in on-screen order. Each row
     * must contain an R.id.title TextView.
     */
    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    @Test
    public void aTabRemovedMovedAndAddedBecomesTheHomeTabs() throws Exception {
        JSONArray tabs = new JSONArray(Lannovex.data("tabs.json"));
        List<String> expected = new ArrayList<>();
        // These are the ids of the starting tabs, which are left out of the addable categories
        // below.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            expected.add(tabs.getJSONObject(i).getString("cat_name"));
            ids.add(tabs.getJSONObject(i).getInt("cat_id"));
        }
        Activity home = Lannovex.home();
        home.findViewById(R.id.add_tab).performClick();
        Activity edit = Lannovex.next(home);
        ListView mine = edit.findViewById(R.id.homecat);
        assertEquals(expected, titles(mine));

        edit.findViewById(R.id.btn_tool2).performClick();
        AppRunner.settle(edit, 2000);
        mine.getChildAt(0).findViewById(R.id.del).performClick();
        AppRunner.settle(edit, 2000);
        // Each UI step is mirrored on expected. For tabs A, B, C, D, deleting the first gives B,
        // C, D, and dragging the last to position 0 gives D, B, C.
        expected.remove(0);
        // Uses the drag helper of the EditTabsTest in package com.mivedex, moving the row at the
        // last position to position 0.
        com.mivedex.EditTabsTest.drag(mine, expected.size() - 1, 0);
        AppRunner.settle(edit, 2000);
        expected.add(0, expected.remove(expected.size() - 1));
        assertEquals(expected, titles(mine));

        // Categories that can be added: the menu's, less the fixed ones and the tabs chosen.
        List<String> addable = new ArrayList<>();
        JSONArray menu = new JSONArray(Lannovex.data("menu.json"));
        for (int i = 0; i < menu.length(); i++) {
            JSONObject item = menu.getJSONObject(i);
            // The six fixed ids are left out, and so are ids already among the tabs. Since ids was
            // filled before the first tab was deleted, the deleted category is not expected back.
            // The addable list keeps menu order, which the recycler must match exactly.
            if (!Arrays.asList(-1, 253, -2, -8, -6, -7).contains(item.getInt("CategoryId")) && !ids.contains(item.getInt("CategoryId"))) {
                addable.add(item.getString("Category"));
            }
        }
        edit.findViewById(R.id.btn_alltab).performClick();
        AppRunner.settle(edit, 2000);
        RecyclerView all = edit.findViewById(R.id.add_recycler);
        assertEquals(addable, AppRunner.texts(all));
        // Tapping the first addable category adds it at the end of expected, matching where the
        // editor places it.
        Lannovex.tap(all, addable.get(0));
        expected.add(addable.get(0));
        AppRunner.settle(edit, 2000);
        edit.findViewById(R.id.btn_tool2).performClick();
        AppRunner.settle(edit, 2000);
        edit.findViewById(R.id.btn_back).performClick();

        // back home, which resumes
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppRunner.settle(home, 3000);
        TabLayout shown = home.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        // Starts at index 2, so the first two tabs are skipped. The first text of each remaining
        // tab's custom view is taken as its name.
        for (int i = 2; i < shown.getTabCount(); i++) names.add(AppRunner.texts(shown.getTabAt(i).getCustomView()).get(0));
        assertEquals(expected, names);
    }

    @Test
    public void dismissingTheLastTabOfTheDragListRemovesItAndTellsTheList() {
        List<TabModel> tabs = new ArrayList<>(Arrays.asList(new TabModel("1", "Punjab", "", ""), new TabModel("2", "Sports", "", "")));
        TabCategorysAdapter adapter = new TabCategorysAdapter(tabs, true, null);
        AtomicInteger removedAt = new AtomicInteger(-1);
        // The observer records the start of any range removal; -1 means no removal notification
        // arrived.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt.set(positionStart);
            }
        });
        // Dismissing index 1, the last of two, checks the end of the list: the count drops to 1
        // and the removal is reported starting at position 1.
        adapter.onItemDismiss(1);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, removedAt.get());
    }
}
