/*
 * Lets the user reorder and remove home-screen categories and save the result. onCreate reads the
 * stored category JSON and splits it into an ordered id list and an id-to-Category map, then binds
 * the ids to the drag-sort list. The drop and remove listeners edit the adapter. After the user
 * confirms a save, the background task rebuilds the category list in id order through the map and
 * writes it back as JSON with an edited flag, then finishes with RESULT_OK. The public static
 * fields keep this state for the whole process, so a new instance overwrites what an older one
 * left.
 */
package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivedex.R;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.adapter.CategoryAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.ui.BaseActivity;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import com.mivedex.ui.activity.tabview.DragSortListView;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;

public class EditActivity extends BaseActivity {

    /**
     * categoryIds gives both the display order and the save order, and categoryMap resolves each
     * id to its Category. The two must stay in step, because an id with no map entry cannot be
     * saved.
     */
    static ArrayList<String> categoryIds;
    public static ArrayList<Category> selectedCategories;
    public static ArrayAdapter<String> categoryAdapter;
    public static ArrayMap<String, Category> categoryMap;
    TextView addText;
    Button saveButton;
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        addText = (TextView) findViewById(R.id.addtext);
        categoryMap = new ArrayMap<String, Category>();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

        Tracker t = ((AppController) getApplication()).getTracker();
        t.setScreenName("Edit Home Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        DragSortListView listView = (DragSortListView) findViewById(R.id.homecat);
        saveButton = (Button) findViewById(R.id.save);

        listView.setDropListener(onDrop);
        listView.setRemoveListener(onRemove);
        listView.setDragScrollProfile(ssProfile);

        String value = AdConfig.getHomeCategoriesJson(EditActivity.this);
        // A null value means nothing is stored yet. In that case selectedCategories keeps whatever
        // an earlier instance left in the static field, possibly null.
        if (value != null) {
            TypeToken token = new TypeToken<List<Category>>() {
            };
            selectedCategories = new Gson().fromJson(value, token.getType());
        }
        categoryIds = new ArrayList<String>();
        // A duplicate id appears twice in the list, but the map keeps only the last Category
        // stored for it.
        if (selectedCategories != null) {
            for (int i = 0; i < selectedCategories.size(); i++) {
                categoryIds.add(selectedCategories.get(i).getId());
                categoryMap.put(selectedCategories.get(i).getId(), selectedCategories.get(i));
            }
        }
        categoryAdapter = new CategoryAdapter<String>(EditActivity.this,
                categoryIds);
        listView.setAdapter(categoryAdapter);
        addText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCategoryDialog cd = new AddCategoryDialog(EditActivity.this);
                cd.setContentView(R.layout.activityaddallhomecat);
                cd.show();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is blocked with an error when no ids are left. When ids exist but
                // selectedCategories is null or empty, the click does nothing.
                if (categoryIds.size() == 0) {
                    MessageDialogs.showError(EditActivity.this, "Please add atleast one category");
                } else if (selectedCategories != null && selectedCategories.size() > 0) {
                    new AlertDialog.Builder(EditActivity.this)
                            .setTitle("Save Section")
                            .setMessage("Do you want to save all Section")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The write runs off the main thread, and the activity closes
                                    // only from onPostExecute.
                                    saveTask.execute("");
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });
    }

    private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(
                        int from, int to) {
                    // The move is a remove followed by an insert at the target index. For example,
                    // moving from 0 to 2 in [a, b, c] removes a to give [b, c], then inserts it at
                    // 2 to give [b, c, a].
                    String item = categoryAdapter.getItem(from);
                    categoryAdapter.notifyDataSetChanged();
                    categoryAdapter.remove(item);
                    categoryAdapter.insert(item, to);
                    for (int i = 0; i < categoryIds.size(); i++) {
                        Log.e("jagbanib", "Got it" + categoryIds.get(i));
                    }
                }
            };

    private DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {

                    // Only the id leaves the list and its entry stays in categoryMap. Save walks
                    // the ids, so that entry is not written.
                    categoryAdapter.remove(categoryAdapter.getItem(which));
                }
            };

    private DragSortListView.DragScrollProfile ssProfile =
            new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float maxSpeed, long touchDiff) {
                    // Above 0.8 the speed grows with the list size: 5 items give 5 / 0.001 = 5000.
                    // Otherwise it scales linearly, so 0.5 gives 5.
                    if (maxSpeed > 0.8f) {
                        return categoryAdapter.getCount() / 0.001f;
                    } else {
                        return 10.0f * maxSpeed;
                    }
                }
            };

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.logEvent("edit_home_screen","Edit Home Screen","Screen", getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // The static adapter is cleared only if it belongs to this instance. A newer instance that
        // has already replaced it keeps its own.
        if (categoryAdapter != null && categoryAdapter.getContext() == this) {
            categoryAdapter = null;
        }
        super.onDestroy();
    }

    AsyncTask saveTask = new AsyncTask() {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // The list is rebuilt in id order: ids [b, a] with map {a to A, b to B} give [B,
                // A]. An id missing from the map throws on getId. That throw and any other error
                // are swallowed, and onPostExecute still runs.
                EditActivity.selectedCategories = new ArrayList<Category>();
                for (int i = 0; i < categoryIds.size(); i++) {
                    selectedCategories.add(categoryMap.get(categoryIds.get(i)));
                    Log.e("jagbanib",""+ categoryMap.get(categoryIds.get(i)).getId());
                }
                Gson gson = new Gson();
                String jsonString = gson.toJson(selectedCategories);
                AdConfig.setHomeCategoriesJson(EditActivity.this, jsonString);
                AdConfig.setHomeCategoriesEdited(EditActivity.this, true);
            } catch (OutOfMemoryError e) {

            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Success is judged by whether any JSON is stored, not by the outcome of
            // doInBackground.
            if (AdConfig.getHomeCategoriesJson(EditActivity.this) != null){
                MessageDialogs.showSuccess(EditActivity.this,"Your prefrences are saved successfully");
              Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
               finish();
            }
            super.onPostExecute(o);
        }
    };
}
