/*
 * Lists categories with an on/off toggle for each, and shows null entries in the list as
 * shimmering loader rows. A toggle tap writes the new state both to the stored CategoryModel rows,
 * through an ActiveAndroid Update, and to the in-memory model, so the database and later rebinds
 * agree. setdata replaces the list and rebinds all rows.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Update;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.CategaryModel.CategoryModel;

import java.util.List;

public class NotifiactionSettingAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 0 for a null
     * list entry, 1 for a category.
     */
    private int loader_Type = 0;
    private int single_Type = 1;
    private Context context;
    private List<CategoryModel> categoryModelList;
    private int checkedPosition = 0;
    private OnItemClickListener onItemClickListener;


    public NotifiactionSettingAdapter(Context context, List<CategoryModel> categoryModelList, final OnItemClickListener onItemClickListener) {
        this.context = context;
        this.categoryModelList = categoryModelList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes the list by reference, so later changes the caller makes to it show only after another
     * notify call.
     */
    public void setdata(List<CategoryModel> categoryModelList) {
        this.categoryModelList = categoryModelList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == loader_Type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loader_more_noti, parent, false);
            return new LoadMoreHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
            return new SingleViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        holder.onBind(position);

    }

    /**
     * Example: for [null, catA], position 0 is a loader row and position 1 is a toggle row.
     */
    @Override
    public int getItemViewType(int position) {
        if (categoryModelList.get(position) == null) {
            return loader_Type;
        } else {
            return single_Type;
        }
    }


    @Override
    public int getItemCount() {
        return categoryModelList.size();
    }

    /**
     * The position itself serves as the id, so ids change when rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(CategoryModel categoryModel);
    }


    class SingleViewHolder extends BaseViewHolder {
        TextView catname;
        ToggleButton toggleButton;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            catname = itemView.findViewById(R.id.cat_name);
            toggleButton = itemView.findViewById(R.id.cat_id);
        }


        /**
         * isChecked holds text, so only a value equal to "true", ignoring case, shows the toggle
         * as on. Null or any other text shows it as off.
         */
        @Override
        public void onBind(int position) {
            super.onBind(position);
            final CategoryModel categoryModel = categoryModelList.get(position);
            catname.setText(categoryModel.category);
            toggleButton.setChecked(Boolean.parseBoolean(categoryModel.isChecked()));

            toggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A ToggleButton flips its state before onClick runs, so this writes the new
                    // state to the rows whose CategoryId matches and to the list's model, so a
                    // rebind shows the saved value.
                    new Update(CategoryModel.class).set("isChecked = ?", String.valueOf(toggleButton.isChecked())).where("CategoryId = ?", categoryModel.categoryId).execute();
                    categoryModel.setChecked(String.valueOf(toggleButton.isChecked()));
                }
            });

        }

        @Override
        protected void clear() {

        }
    }

    class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            mShimmerViewContainer = itemView.findViewById(R.id.shimmer_view_container);


        }

        @Override
        public void onBind(int position) {
            mShimmerViewContainer.startShimmer();

        }

        @Override
        protected void clear() {

        }

    }
}
