/*
 * Removes a key from EditActivity's shared category adapter when a row's remove button is tapped.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.view.View;

import talvoro.punjab.com.mivedex.EditHomeScreen.EditActivity;

class RemoveCategoryClickListener implements View.OnClickListener {
    final int position;
    final CategoryEditAdapter adapter;

    RemoveCategoryClickListener(CategoryEditAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Position indexes the shared category adapter, not this adapter's own list.
     */
    public void onClick(View view) {
        // The key is fetched at the position and then removed by value, so with duplicate keys the
        // first equal one goes. ArrayAdapter.remove then notifies the list itself.
        EditActivity.categoryAdapter.remove(EditActivity.categoryAdapter.getItem(this.position));
    }
}
