/*
 * Shows each category as one row, in list order, passing the row its model, its position and the
 * editable flag. What a tap does is left to AllCategoryViewHolder.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.viewholder.AllCategoryViewHolder;

import java.util.List;

/**
 * The categories that can be added as tabs; editable says whether a tap adds one.
 */
public class AllCategorysAdapter extends RecyclerView.Adapter<AllCategoryViewHolder> {
    /**
     * The caller's list is held, not copied, so later changes to it show only after a notify call.
     */
    private final List<CategoryModel> categoryModels;
    /**
     * Boxed Boolean, handed unchanged to every row.
     */
    private final Boolean editable;

    public AllCategorysAdapter(List<CategoryModel> categoryModels, Boolean editable) {
        this.categoryModels = categoryModels;
        this.editable = editable;
    }

    @Override
    public AllCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AllCategoryViewHolder.getHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(AllCategoryViewHolder holder, int position) {
        // The position passed is the row index, which equals the list index because this adapter
        // adds no extra rows.
        holder.setData(categoryModels.get(position), editable, position);
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }
}
