/*
 * Lets the user manage a stored list of tabs, shown in a drag-sort list, against a list of the
 * remaining categories, shown in a RecyclerView, with two header buttons switching which list is
 * visible. Reordering and removing a tab are written to the TabModel table at once: every row is
 * deleted and the in-memory tabModels is saved again in one transaction. Categories picked in edit
 * mode are only collected in Addtabids, and editicon saves them when edit mode is left.
 * setrecyclerview loads categories and tabs on a background thread, drops categories that are
 * already tabs or are excluded by name or id, and rebuilds both adapters on the main thread.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.mivedex.ui.activity.tabview.DragSortListView;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.adapter.AllCategorysAdapter;
import com.lannovex.androidpk.mivedex.adapter.EditCategoryAdapter;
import com.lannovex.androidpk.mivedex.adapter.TabCategorysAdapter;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditTabActivity extends MyActivity {

    private DragSortListView editdragsort;
    /**
     * Static, and replaced by myrecyclerview on each rebuild; onDrop, onRemove and ssProfile
     * always read the current instance.
     */
    public static ArrayAdapter<String> adapter;
    /**
     * Edit-mode flag, toggled by btnedit and passed to both adapters on every rebuild.
     */
    public boolean editboolen = false;
    private TextView titletxt, btnmytab, btnalltab, btnedit;
    private ImageView btnback;
    /**
     * Tab names behind the drag-sort adapter. onCreate fills it from tabModels, and each EDIT
     * event appends to it.
     */
    static ArrayList<String> list;
    private LinearLayout loaderprogress;


    private RecyclerView addrecycler;
    GridSpacingItemDecoration gridSpacingItemDecoration;
    private RecyclerView.ItemDecoration dividerDecoration;
    LinearLayoutManager layoutManager;
    AllCategorysAdapter allCategorysAdapter;
    TabCategorysAdapter tabCategorysAdapter;
    /**
     * Categories that are not yet tabs. EDIT events index into this list by position, so it must
     * stay in the same order as allCategorysAdapter.
     */
    List<CategoryModel> categoryModels = null;
    /**
     * In-memory tab order; drop and REMOVE write it back to the database as it stands.
     */
    List<TabModel> tabModels = null;

    /**
     * Category ids whose tab rows editicon deletes; an EDIT for the same id takes it out again.
     */
    public List<String> tabids = new ArrayList<String>();
    /**
     * Category ids picked in edit mode, with no duplicates, that editicon turns into saved tabs.
     */
    public List<String> Addtabids = new ArrayList<String>();

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // move the dragged tab step by step to its new position
            if (from < to) {
                // Moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B]:
                // the dragged tab lands at "to" and the tabs in between shift back by one.
                for (int i = from; i < to; i++) {
                    Collections.swap(tabModels, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(tabModels, i, i - 1);
                }
            }

            // store the tabs again in their new order
            try {
                // All rows are cleared so the loop below can save them again; row order then
                // follows the list order.
                new Delete().from(TabModel.class).execute();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // The inserts share one transaction; a row that fails to save is logged and skipped,
            // and the rest are still committed.
            ActiveAndroid.beginTransaction();
            try {
                for (TabModel tabModel : tabModels) {
                    try {
                        // A new TabModel is built for each entry so that save() inserts a fresh
                        // row rather than updating one of the rows just deleted.
                        final TabModel category = new TabModel();
                        category.cat_id = tabModel.cat_id;
                        category.cat_name = tabModel.cat_name;
                        category.cat_url = tabModel.cat_url;
                        category.mob_type = tabModel.mob_type;
                        category.save();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            // Marks that the stored tabs have changed.
            EDIT_TAB = true;

            // Applies the same move to the adapter's names, so the drag-sort list matches the new
            // tabModels order.
            String item = adapter.getItem(from);
            adapter.notifyDataSetChanged();
            adapter.remove(item);
            adapter.insert(item, to);
            for (int i = 0; i < list.size(); i++) {
                Log.e("tabeditor", "Got it" + list.get(i));
            }
        }
    };

    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // The same index is removed from tabModels and the displayed list to keep them
            // aligned, and the stored rows are rewritten as for the delete button.
            onMassageEvent(new EventTab(which, "REMOVE"));
            // The event handler above changes only tabModels and the stored rows, so the displayed
            // entry at the same index is removed here.
            adapter.remove(adapter.getItem(which));
        }
    };

    private DragSortListView.DragScrollProfile ssProfile = new DragSortListView.DragScrollProfile() {
        @Override
        public float getSpeed(float w, long t) {
            // Scroll speed for the drag-scroll profile: above 0.8 it is the item count times 1000
            // (20 items give 20000); otherwise it grows linearly, e.g. 0.5 gives 5.
            if (w > 0.8F) {
                return adapter.getCount() / 0.001F;
            }
            return 10.0F * w;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lannovex_activity_edit_tab);


        // init must run first because settext and selecttab use the views it finds. settext also
        // calls editicon, which loads tabModels synchronously before the list is built below.
        init();
        settext();
        setclicklistener();
        selecttab("MYTAB");
        // Built after editicon has filled tabModels. The adapter that shows it is made later, in
        // setrecyclerview's onPostExecute, which runs after onCreate returns.
        list = new ArrayList<>();
        for (int i = 0; i < tabModels.size(); i++) {
            list.add(tabModels.get(i).cat_name);
        }

    }

    /**
     * "MYTAB" shows the drag-sort tab list; any other value shows the category list.
     */
    private void selecttab(String tab) {
        if (tab.equals("MYTAB")) {
            btnmytab.setTextColor(getResources().getColor(R.color.colorAccent));
            btnmytab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbgliftw));
            btnalltab.setTextColor(getResources().getColor(R.color.color_white));
            btnalltab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbgright));
            addrecycler.setVisibility(View.GONE);
            editdragsort.setVisibility(View.VISIBLE);
            // The adapter is only assigned by myrecyclerview, so it can still be null when this
            // runs from onCreate.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            btnmytab.setTextColor(getResources().getColor(R.color.color_white));
            btnmytab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbglift));
            btnalltab.setTextColor(getResources().getColor(R.color.colorAccent));
            btnalltab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tabbgrightw));
            addrecycler.setVisibility(View.VISIBLE);
            editdragsort.setVisibility(View.GONE);
            // allCategorysAdapter stays null until the first background load finishes; the catch
            // covers a tap that comes before then.
            try {
                allCategorysAdapter.notifyDataSetChanged();
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
            }
        }

    }


    private void setclicklistener() {
        btnedit.setOnClickListener(OnClickListener());
        btnback.setOnClickListener(OnClickListener());
        btnmytab.setOnClickListener(OnClickListener());
        btnalltab.setOnClickListener(OnClickListener());
    }

    /**
     * Returns a new listener on each call. All four listeners share mLastClickTime, so the
     * debounce covers every button together.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 500 ms of the last accepted tap are ignored; a tap at 1300 ms after
                // one at 1000 ms is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;

                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (v == btnedit) {
                    // Entering edit mode rebuilds both lists with editing enabled and clears the
                    // pending id lists. Leaving it rebuilds with editing disabled, then editicon
                    // writes the pending additions and deletions.
                    if (editboolen == false) {
                        editboolen = true;
                        recyclercall();
                        doneicon();
                    } else {
                        editboolen = false;
                        recyclercall();
                        editicon();
                    }
                }
                if (v == btnback) {

                    // The loader is shown while the activity finishes.
                    loaderprogress.setVisibility(View.VISIBLE);
                    finish();
                }
                if (v == btnmytab) {
                    selecttab("MYTAB");
                }
                if (v == btnalltab) {
                    selecttab("ALL");
                }
            }
        };
    }

    /**
     * Besides wiring the list listeners and the title, calling editicon here loads tabModels and
     * starts the first background load. At startup both pending lists are empty, so nothing is
     * written.
     */
    private void settext() {
        editdragsort.setDropListener(onDrop);
        editdragsort.setRemoveListener(onRemove);
        editdragsort.setDragScrollProfile(ssProfile);
        titletxt.setText("ਚੈਨਲ");
        editicon();
    }


    private void init() {
        loaderprogress = (LinearLayout) $(R.id.loader_progress);
        btnmytab = (TextView) $(R.id.btn_mytab);
        btnalltab = (TextView) $(R.id.btn_alltab);
        btnback = (ImageView) $(R.id.btn_back);
        btnedit = (TextView) $(R.id.btn_tool2);
        titletxt = (TextView) $(R.id.text_title);
        addrecycler = (RecyclerView) $(R.id.add_recycler);
        editdragsort = (DragSortListView) $(R.id.homecat);
    }

    /**
     * Applies pending changes, then reloads: it deletes rows for tabids, saves a tab for each
     * Addtabids entry, reloads tabModels, restarts the background load and clears both pending
     * lists.
     */
    public void editicon() {
        btnedit.setText("ਸੰਪਾਦਿਤ");
        btnedit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_edit, 0);
        // hideLoading at the end runs before the background task started by setrecyclerview
        // completes; that task hides the loader again in onPostExecute.
        showLoading();

        for (int i = 0; i < tabids.size(); i++) {
            EDIT_TAB = true;
            try {
                new Delete().from(TabModel.class).where("catid = ?", tabids.get(i).toString()).execute();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        for (int i = 0; i < Addtabids.size(); i++) {
            EDIT_TAB = true;
            List<CategoryModel> categoryModels = null;
            try {
                // This local list shadows the field, so the lookup does not change the categories
                // on screen.
                categoryModels = new Select().from(CategoryModel.class).where("CategoryId = ?", Addtabids.get(i).toString()).execute();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                // Any existing row for the id is deleted before saving, so an id keeps at most one
                // tab row.
                new Delete().from(TabModel.class).where("catid = ?", categoryModels.get(0).categoryId).execute();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                // If the lookup found no category, get(0) throws and the empty catch skips this
                // id.
                TabModel tabModel = new TabModel();
                tabModel.cat_id = String.valueOf(categoryModels.get(0).categoryId);
                tabModel.cat_name = categoryModels.get(0).category;
                tabModel.mob_type = categoryModels.get(0).mobUrl;
                tabModel.cat_url = categoryModels.get(0).mobUrl;
                tabModel.save();
            } catch (Exception e) {
            }
        }
        tabModels = new ArrayList<TabModel>();
        tabModels = getalltab();

        setrecyclerview();

        // New lists clear the pending changes once they have been written.
        tabids = new ArrayList<String>();
        Addtabids = new ArrayList<String>();
        hideLoading();
    }


    public void doneicon() {
        // Starting edit mode discards any ids left over from earlier.
        tabids = new ArrayList<String>();
        Addtabids = new ArrayList<String>();
        btnedit.setText("ਹੋ ਗਿਆ");
        btnedit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_done, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with hideLoading in onPostExecute. On first launch, editicon in onCreate has
        // already started one load, so this starts a second one.
        showLoading();
        setrecyclerview();
        FirebaseHelper.sendViewEvent("edit_home_screen", "Edit Home Screen", "Screen", getApplicationContext());
        AnalyticsHandler.getInstance()
                .setPageType("ਚੈਨਲ")
                .setScreenName("ਚੈਨਲ")
                .sendScreenView(getApplicationContext());
    }

    private void setrecyclerview() {

        // Names of categories to leave out of the category list. It is final so the anonymous task
        // can capture it.
        final List<String> removecat = new ArrayList<>();

        // The category query and filtering run off the main thread. onPostExecute then stores the
        // results and rebuilds both lists on the main thread.
        new AsyncTask() {
            // Results stay in the task's own fields until onPostExecute, so the activity fields
            // are only replaced on the main thread.
            List<CategoryModel> loadedCategories = null;
            List<TabModel> loadedTabs = null;

            @Override
            protected Object doInBackground(Object[] objects) {


                try {

                    loadedCategories = getallcat();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }

                List<CategoryModel> categoryModel2 = loadedCategories;
                for (int i = 0; i < categoryModel2.size(); i++) {
                    // This local tabModels shadows the field inside the loop. The getalltab call
                    // after the loop loads the list that onPostExecute assigns to the field.
                    List<TabModel> tabModels = null;
                    int catid = 0;
                    // One query per category checks whether a tab row already exists for its id.
                    tabModels = new Select().from(TabModel.class).where("catid = ?", String.valueOf(categoryModel2.get(i).categoryId)).execute();
                    try {
                        // With no matching tab row, get(0) throws and catid stays 0, so the
                        // category is kept. A matching row yields its id and marks the category
                        // for removal.
                        catid = Integer.valueOf(tabModels.get(0).cat_id);
                    } catch (NumberFormatException e2) {
                        ThrowableExtension.printStackTrace(e2);
                        catid = 0;
                    } catch (Exception e3) {
                        ThrowableExtension.printStackTrace(e3);
                        catid = 0;
                    }
                    if (catid != 0) {
                        if (categoryModel2.get(i).categoryId == catid) {
                            removecat.add(categoryModel2.get(i).category);
                        }
                    }

                    if (categoryModel2.get(i).category.equals("Home")) {
                        removecat.add(categoryModel2.get(i).category);
                    }
                    // These fixed category ids, like the name "Home", are always left out of the
                    // category list.
                    if (categoryModel2.get(i).categoryId == 253) {
                        removecat.add(categoryModel2.get(i).category);
                    }
                    if (categoryModel2.get(i).categoryId == -2) {
                        removecat.add(categoryModel2.get(i).category);
                    }
                    if (categoryModel2.get(i).categoryId == -8) {
                        removecat.add(categoryModel2.get(i).category);
                    }
                    if (categoryModel2.get(i).categoryId == -6) {
                        removecat.add(categoryModel2.get(i).category);

                    }
                    if (categoryModel2.get(i).categoryId == -7) {

                        try {
                            removecat.add(categoryModel2.get(i).category);
                        } catch (Exception e4) {
                            ThrowableExtension.printStackTrace(e4);
                        }
                    }
                }


                // Matching is by name, and break stops after the first equal entry. Each name in
                // removecat removes one category, and the inner loop ends right after a removal,
                // so the shifted indices are not used.
                if (removecat.size() != 0 && removecat != null) {
                    for (int i = 0; i < removecat.size(); i++) {
                        for (int j = 0; j < loadedCategories.size(); j++) {
                            if (removecat.get(i).toString().equals(loadedCategories.get(j).category)) {
                                try {
                                    loadedCategories.remove(j);
                                    break;
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }

                        }
                    }


                }


                // If loading tabs fails, loadedTabs stays null and onPostExecute keeps the current
                // tabModels.
                try {
                    loadedTabs = getalltab();
                } catch (Exception e) {
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                hideLoading();
                categoryModels = loadedCategories;
                if (loadedTabs != null) {
                    tabModels = loadedTabs;
                }
                recyclercall();
            }
        }.execute();


    }

    /**
     * Both lists are rebuilt from the current fields each time, so any change to categoryModels,
     * list or editboolen needs this call to show.
     */
    private void recyclercall() {
        addrecyclerview(editboolen);
        myrecyclerview(editboolen);
    }

    private void myrecyclerview(Boolean editboolen) {
        // A new adapter over the shared static list replaces the previous one, so the drag
        // callbacks act on this instance from now on.
        adapter = new EditCategoryAdapter<>(this, list, editboolen);
        editdragsort.setAdapter(adapter);
    }

    private void addrecyclerview(boolean editboolen) {
        layoutManager = new LinearLayoutManager(EditTabActivity.this, LinearLayoutManager.VERTICAL, false);
        // The adapter gets the categoryModels list itself, so the removals in onMassageEvent
        // followed by notify calls stay in step with it.
        allCategorysAdapter = new AllCategorysAdapter(categoryModels, editboolen);
        addrecycler.setLayoutManager(layoutManager);
        addrecycler.setHasFixedSize(true);
        addrecycler.setItemAnimator(new DefaultItemAnimator());

        // The divider and scroll listener are added only on the first call; adding them on every
        // rebuild would stack one more divider each time.
        boolean firstSetup = dividerDecoration == null;
        if (firstSetup) {
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.my_custom_divider));
            addrecycler.addItemDecoration(itemDecoration);
            dividerDecoration = itemDecoration;
        }
        addrecycler.setAdapter(allCategorysAdapter);

        if (firstSetup) {
            addrecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                }
                                            }
            );
        }


    }

    /**
     * Delivered on the main thread. "EDIT" moves a category from the category list into the tab
     * list in memory; "REMOVE" drops a tab and rewrites the stored tab rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventTab eventTab) {
        if (eventTab.getType().equals("EDIT")) {


            // The name is appended to the displayed tab list at once, but no row is saved until
            // editicon runs on leaving edit mode.
            list.add(categoryModels.get(eventTab.getPosition()).category);
            AnalyticsHandler.getInstance().sendEvent(this, "edit channels", "editorial", categoryModels.get(eventTab.getPosition()).category);


            TabModel tabModel = new TabModel();
            tabModel.cat_id = String.valueOf(categoryModels.get(eventTab.getPosition()).categoryId);
            tabModel.cat_name = categoryModels.get(eventTab.getPosition()).category;
            tabModel.mob_type = (categoryModels.get(eventTab.getPosition()).mobUrl);
            tabModel.cat_url = categoryModels.get(eventTab.getPosition()).mobUrl;
            tabModels.add(tabModel);
            // A category that was queued for deletion and is now added back loses its pending
            // deletion.
            for (int i = 0; i < tabids.size(); i++) {
                if (String.valueOf(categoryModels.get(eventTab.getPosition()).categoryId).equals(tabids.get(i).toString())) {
                    tabids.remove(i);
                    break;
                }
            }
            Addtabids.add(String.valueOf(categoryModels.get(eventTab.getPosition()).categoryId));
            // The id is added and then deduplicated through a HashSet. This keeps each id once but
            // does not keep the order of Addtabids.
            HashSet<String> hashSet = new HashSet<String>();
            hashSet.addAll(Addtabids);
            Addtabids.clear();
            Addtabids.addAll(hashSet);
            // Removed only after every read by this position above, since the removal shifts the
            // entries that follow.
            categoryModels.remove(eventTab.getPosition());
            allCategorysAdapter.notifyItemRemoved(eventTab.getPosition());
            allCategorysAdapter.notifyDataSetChanged();
            // Updates from position 1 through the end of the shortened list.
            allCategorysAdapter.notifyItemRangeChanged(1, categoryModels.size() - 1);

        }
        if (eventTab.getType().equals("REMOVE")) {
            // The index is the one from the drag-sort list, which matches tabModels as long as
            // both are changed together.
            tabModels.remove(eventTab.getPosition());

            // Same rewrite as in onDrop: delete all rows, then save the remaining tabs in order
            // inside one transaction.
            try {
                new Delete().from(TabModel.class).execute();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            ActiveAndroid.beginTransaction();
            try {
                for (TabModel tabModel : tabModels) {
                    try {
                        final TabModel category = new TabModel();
                        category.cat_id = tabModel.cat_id;
                        category.cat_name = tabModel.cat_name;
                        category.cat_url = tabModel.cat_url;
                        category.mob_type = tabModel.mob_type;
                        category.save();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            EDIT_TAB = true;
        }
    }
}
