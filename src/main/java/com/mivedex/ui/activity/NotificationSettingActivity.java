/*
 * Lists the stored categories for notification settings, minus a fixed set of category ids.
 * onCreate sets up the list with one null placeholder row, then observes the category LiveData
 * from HomeViewModel. On each change it re-reads every CategoryModel row from the database rather
 * than using the delivered list. It then drops rows whose CategoryId matches one of the excluded
 * values and passes the rest to the adapter after a 500 ms delay. The back button closes the
 * activity.
 */
package com.mivedex.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.mivedex.Adapter.NotifiactionSettingAdapter;
import com.mivedex.HomeViewModel;
import com.mivedex.R;
import com.mivedex.model.CategaryModel.CategoryModel;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private HomeViewModel homeViewModel;
    private LinearLayoutManager layoutManager;
    private NotifiactionSettingAdapter notifiactionSettingAdapter;
    private ImageView btnback;
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_notification_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("settt", "onCreate: "+2);
        settingRequest(this);
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        recyclerView =findViewById(R.id.recycler_view);
        btnback = findViewById(R.id.btn_back);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager );
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new VerticalItemDecoration(RecyclerView.VERTICAL, false));
        // Item clicks do nothing here. The adapter starts with the same list object, which holds
        // only the placeholder at this point.
        notifiactionSettingAdapter = new NotifiactionSettingAdapter(this, categoryModelList, new NotifiactionSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CategoryModel categoryModel) {

            }
        });
        // placeholder item shown while the categories load
        categoryModelList.add(null);
        // The placeholder is the only item, so this notifies an insert at index 0 (size 1 minus
        // 1).
        notifiactionSettingAdapter.notifyItemInserted(categoryModelList.size() - 1);
        recyclerView.setAdapter(notifiactionSettingAdapter);

        homeViewModel.getCateMutableLiveData().observe(this, new Observer<List<CategoryModel>>() {
            @Override
            public void onChanged( List<CategoryModel> categoryModels) {
                // The delivered categoryModels argument is ignored. The field is replaced by a
                // fresh query result, and the adapter keeps its earlier list until setdata runs
                // below.
                categoryModelList = new Select().from(CategoryModel.class).execute();

                // categories that are not offered in the notification settings
                List<CategoryModel> deleteCategory = new ArrayList<>();
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-2").execute());
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-1").execute());
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-6").execute());
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-7").execute());
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-33").execute());
                deleteCategory.addAll( new Select().from(CategoryModel.class).where("CategoryId = ?", "-4").execute());


                // Each pass calls removeAll with the whole deleteCategory list, so every matching
                // row is gone after the first pass. If no excluded rows exist, the loop body never
                // runs.
                for (int i=0; i<deleteCategory.size(); i++) {

                    categoryModelList.removeAll(deleteCategory);
                }


            // The filtered list reaches the adapter only after 500 ms on this thread's looper, so
            // the placeholder row stays visible until then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifiactionSettingAdapter.setdata(categoryModelList);
                }
            }, 500);


            }
        });

        btnback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only btnback registers this listener, so this check is the sole path to finish.
        if(v == btnback){
            finish();
        }
    }
}
