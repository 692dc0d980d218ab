/*
 * Builds its list each time it starts. The fetched category JSON is parsed with Gson, each
 * category already present in EditActivity.categoryMap is skipped, and the rest become
 * CategoryItems for CategoryAddAdapter.
 */
package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivedex.R;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.adapter.CategoryAddAdapter;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.model.CategoryItem;
import talvoro.punjab.com.mivedex.utils.AdConfig;

/**
 * Lists the categories fetched for the home screen that it doesn't show now; tapping one adds it
 * to the edit screen's list. Its layout is set by the caller (R.layout.activityaddallhomecat).
 */
public class AddCategoryDialog extends Dialog {

    public AddCategoryDialog(Context context) {
        super(context);
        setTitle("Add Section");
    }

    @Override
    protected void onStart() {
        // onStart runs on every show, so categories added since the last show drop out of the
        // list.
        super.onStart();
        List<CategoryItem> offered = new ArrayList<>();
        String json = AdConfig.getFetchedCategories(getContext());
        List<Category> all = json == null ? null
                : new Gson().<List<Category>>fromJson(json, new TypeToken<List<Category>>() {
                }.getType());
        // With no fetched JSON the list stays empty instead of failing.
        if (all != null) {
            for (Category category : all) {
                // The map is checked by both id and name, so a category stored under either key
                // counts as already shown.
                if (!EditActivity.categoryMap.containsKey(category.getId())
                        && !EditActivity.categoryMap.containsKey(category.getName())) {
                    offered.add(new CategoryItem(category.getName(), category.getId()));
                }
            }
        }
        ((ListView) findViewById(R.id.catlist)).setAdapter(new CategoryAddAdapter(getContext(), offered));
    }
}
