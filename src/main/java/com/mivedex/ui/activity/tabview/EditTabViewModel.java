/*
 * Builds the list of categories the user can still pick from the local ActiveAndroid tables and
 * publishes it through LiveData. apicall loads every CategoryModel row and drops a fixed set of
 * category ids. It then drops the categories already chosen: those referenced by TabModel rows
 * when type is "TAB", and by TabListModel rows otherwise. All queries run synchronously on the
 * calling thread, and the result goes out with setValue, so apicall must be called on the main
 * thread.
 */
package com.mivedex.ui.activity.tabview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.activeandroid.query.Select;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.CategaryModel.CategoryModel;
import com.mivedex.model.TabListModel;
import com.mivedex.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class EditTabViewModel extends ViewModel {
    List<CategoryModel> alltabModelList = new ArrayList<>();
    ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
    private MutableLiveData<List<CategoryModel>> alltabMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<List<CategoryModel>> getAlltabMutableLiveData() {
        return alltabMutableLiveData;
    }
    public void apicall(String type) {
        alltabModelList=new Select().from(CategoryModel.class).execute();
        if (alltabModelList!=null&&alltabModelList.size()!= 0)
        {
            List<CategoryModel> temp = new ArrayList<>();
            // Iterating over a copy lets entries be removed from alltabModelList without a
            // ConcurrentModificationException.
            temp.addAll(alltabModelList);
            // Drop the fixed categories that can't be added as tabs
            for(CategoryModel categoryModel:temp) {
                if (categoryModel.categoryId== -8 || categoryModel.categoryId== -2 || categoryModel.categoryId== -7 ||categoryModel.categoryId== -1 || categoryModel.categoryId== 253||categoryModel.categoryId== -6||categoryModel.categoryId== -4) {
                    List<CategoryModel>  remove=new ArrayList<>();
                    remove.add(categoryModel);
                    // removeAll drops every entry equal to this one, not only the first.
                    alltabModelList.removeAll(remove);
                }
            }
            // Drop the categories that are already selected
            if (type.equals("TAB"))
            {
                List<CategoryModel>   tabModel = new ArrayList<>();
                List<TabModel> tabModels= new Select().from(TabModel.class).execute();
                for ( TabModel tab:tabModels)
                {
                    // Each chosen tab's cat_id is looked up again by CategoryId, and the rows
                    // loaded here are removed by equality.
                    List<CategoryModel> catList = new Select().from(CategoryModel.class).where("CategoryId = ?", tab.cat_id).execute();
                    if (catList.size()!=0)
                    {
                        alltabModelList.removeAll(catList);
                    }
                }

            }
            else
            {
                List<CategoryModel>   tabModel = new ArrayList<>();
                List<TabListModel> tabModels= new Select().from(TabListModel.class).execute();
                for ( TabListModel tab:tabModels)
                {
                    List<CategoryModel> catList = new Select().from(CategoryModel.class).where("CategoryId = ?", tab.cat_id).execute();
                    if (catList.size()!=0)
                    {
                        alltabModelList.removeAll(catList);
                    }
                }

            }

        }
        // Posted even when the table was empty. Observers then get that empty list, or null if the
        // query returned null.
        alltabMutableLiveData.setValue(alltabModelList);
    }
}
