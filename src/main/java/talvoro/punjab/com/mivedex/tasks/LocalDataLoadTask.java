package talvoro.punjab.com.mivedex.tasks;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import talvoro.punjab.com.mivedex.ui.HomeFragment;

/**
 * Once the headline pages are done (or can't be had), closes the paging footer and goes on to the
 * category rows, from their cache while it is fresh.
 */
public class LocalDataLoadTask extends AsyncTask<Object, Void, Void> {
    private final HomeFragment fragment;

    public LocalDataLoadTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.isAdded()) {
            fragment.finishPagination();
            fragment.loadCategories();
        }
    }
}
