/*
 * Adapts a list of CategoryModel entries to a RecyclerView menu, with all binding done by
 * MenuViewHolder.setData. selectCategory swaps the selected id and rebinds every row, so both the
 * old and the new selected rows redraw. Clicks reach the OnItemClickListener that each holder
 * receives on bind.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.CategoryModel;
import com.lannovex.androidpk.mivedex.viewholder.MenuViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds each CategoryModel through MenuViewHolder; selectedCategoryId marks the selected row.
 */
public class MenulistAdapter extends RecyclerView.Adapter<MenuViewHolder>{
    private List<CategoryModel> menumodelList;
    private Context context;
    private int selectedCategoryId;
    /**
     * Required and fixed at construction; passed to every holder on bind.
     */
    private final OnItemClickListener listener;
    private int lastPosition = -1;

    private Boolean editboolen;

    /**
     * selected is the category id of the row shown as selected at first.
     */
    public MenulistAdapter(ArrayList<CategoryModel> menuItems, boolean editboolen, int selected,
                           @NonNull OnItemClickListener listener) {
        this.menumodelList = menuItems;
        this.editboolen = editboolen;
        this.listener = listener;
        selectedCategoryId = selected;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        context = parent.getContext();
        // Only one view type exists, so every row comes from the same factory.
        return MenuViewHolder.getHolderInstance(parent);
    }


    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // Every bind passes the current selectedCategoryId so each holder can draw its selected state.
        holder.setData(menumodelList.get(position), editboolen, position, selectedCategoryId, listener);
    }


    @Override
    public int getItemCount() {
        return menumodelList.size();
    }


    /**
     * Receives the tapped CategoryModel and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(CategoryModel categoryModel, int position);
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * notifyDataSetChanged is used because both the previously selected row and the newly selected
     * one must be rebound. For example, moving from id 5 to id 7 changes two rows, wherever they
     * sit in the list.
     */
    public void selectCategory(int categoryId) {
        selectedCategoryId = categoryId;
        notifyDataSetChanged();
    }

}
