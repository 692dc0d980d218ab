/*
 * Moves one category from this adapter's list into the edit screen. It puts the name at the top of
 * the shared category adapter, records a new entry keyed by that name in the shared map, then
 * removes the category here and refreshes the list.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.view.View;

import talvoro.punjab.com.mivedex.EditHomeScreen.EditActivity;
import talvoro.punjab.com.mivedex.model.CategoryEntry;

class AddCategoryClickListener implements View.OnClickListener {
    final int position;
    final CategoryAddAdapter adapter;

    AddCategoryClickListener(CategoryAddAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        EditActivity.categoryAdapter.insert(this.adapter.categories.get(this.position).getName(), 0);
        CategoryEntry entry = new CategoryEntry();
        entry.setName(this.adapter.categories.get(this.position).getName());
        // The category must have at least one sub-item, because an empty list throws here; the
        // first sub-item's link becomes the entry's link.
        entry.setLink(this.adapter.categories.get(this.position).getSubItems().get(0).getLink());
        entry.setStatus("0");
        EditActivity.categoryMap.put(this.adapter.categories.get(this.position).getName(), entry);
        this.adapter.categories.remove(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
