/*
 * Shows a list of categories as navigation rows, each with a circular icon and a name, and keeps
 * one row highlighted. The highlighted row is tracked by checkedPosition, which starts at 0 and is
 * read by every bind; the value -1 gives every row the highlighted style. A tap restyles the
 * tapped row at once, passes its CategoryModel to the OnItemClickListener, then moves
 * checkedPosition and rebinds the old highlighted row so it returns to the plain style.
 * setposition and setmenu change this state from outside and rebind all rows.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mivedex.R;
import com.mivedex.model.CategaryModel.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.SingleViewHolder> {

    private Context context;

    private List<CategoryModel> menu;
    /**
     * Index of the highlighted row. 0 highlights the first row before any tap. -1 means no single
     * selection: bind draws every row as highlighted and getSelected reports null.
     */
    private int checkedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public NavigationAdapter(Context context, List<CategoryModel> menu, final OnItemClickListener onItemClickListener) {
        this.context = context;
        this.menu = menu;
        this.onItemClickListener = onItemClickListener;

    }

    /**
     * Swaps in the given list by reference, not a copy, and rebinds everything. checkedPosition is
     * kept, so getSelected reads it against the new list and would throw if it now lies past the
     * end.
     */
    public void setmenu(List<CategoryModel> menu) {
        this.menu = new ArrayList<>();
        this.menu = menu;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_navigation, parent, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleViewHolder holder, final int position) {
        holder.bind(menu.get(position));
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    /**
     * Returns the model at checkedPosition, or null when it is -1. Any other value must be an
     * index inside menu, because List.get is called on it directly.
     */
    public CategoryModel getSelected() {
        if (checkedPosition != -1) {
            return menu.get(checkedPosition);
        }
        return null;
    }

    /**
     * Moves the highlight without a tap and rebinds all rows, since both the old and the new row
     * must change. The click listener is not called.
     */
    public void setposition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();

    }

    public interface OnItemClickListener {
        void onItemClick(CategoryModel categoryModel);
    }

    class SingleViewHolder extends RecyclerView.ViewHolder {

        private TextView itemname;
        private ImageView itemimage;
        private LinearLayout linear;
        private RequestOptions requestOptions;
        Drawable draw;

        SingleViewHolder(@NonNull View itemView) {
            super(itemView);

            itemname = itemView.findViewById(R.id.item_name);
            itemimage = itemView.findViewById(R.id.item_image);
            linear = itemView.findViewById(R.id.linear);
            // Glide options shared by every load in this holder: the placeholder drawable shows
            // while an icon loads and again if the load fails.
            requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.placeholder);
            requestOptions.error(R.drawable.placeholder);
            RequestOptions.circleCropTransform();


        }

        /**
         * Styles the row from checkedPosition and this holder's adapter position, sets its name
         * and icon, and attaches a click handler that captures this row's model. Every style
         * change apart from the text and the remote icon is applied only on API 23 and above, so
         * older devices keep the layout's defaults.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        void bind(final CategoryModel menu) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                itemimage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.svg_circle));

            }


            // With -1, each row takes the highlighted look: highlight background, black arrow and
            // bold name.
            if (checkedPosition == -1) {
                linear.setBackgroundColor(context.getResources().getColor(R.color.colorbackgrund));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    draw = context.getResources().getDrawable(R.drawable.rightarrow);
                    itemname.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);

                    itemname.setCompoundDrawableTintList(ColorStateList.valueOf(
                            Color.parseColor("#000000")));

                }


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemname.setTypeface(null, Typeface.BOLD);
                }

            } else {
                // highlight the checked position
                if (checkedPosition == getAdapterPosition()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        draw = context.getResources().getDrawable(R.drawable.rightarrow);
                        itemname.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                        itemname.setCompoundDrawableTintList(ColorStateList.valueOf(
                                Color.parseColor("#000000")));

                    }

                    linear.setBackgroundColor(context.getResources().getColor(R.color.colorbackgrund));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemname.setTypeface(null, Typeface.BOLD);
                    }

                } else // otherwise set it to white
                {
                    // Plain row: grey-tinted arrow, white background and normal weight. These are
                    // set explicitly because a recycled holder may still carry the highlighted
                    // look.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        draw = context.getResources().getDrawable(R.drawable.rightarrow);
                        itemname.setCompoundDrawablesWithIntrinsicBounds(null, null, draw, null);
                        itemname.setCompoundDrawableTintList(ColorStateList.valueOf(
                                Color.parseColor("#c3c3c3")));

                    }


                    linear.setBackgroundColor(context.getResources().getColor(R.color.colorwhite));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemname.setTypeface(null, Typeface.NORMAL);
                    }

                }


            }


            itemname.setText(menu.category);
            // Two fixed category names with no icon URL get bundled drawables instead of a network
            // image. For example, a row with an empty categoryIcon and the first name loads
            // ic_mycity. Below API 23 no Glide load is started for these two rows.
            if (menu.categoryIcon.equals("") && menu.category.equals("\u0a2e\u0a47\u0a30\u0a3e \u0a38\u0a3c\u0a39\u0a3f\u0a30")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Glide.with(context).setDefaultRequestOptions(requestOptions).load(context.getResources().getDrawable(R.drawable.ic_mycity)).apply(RequestOptions.circleCropTransform()).into(itemimage);
                }
            } else if (menu.categoryIcon.equals("") && menu.category.equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    Glide.with(context).setDefaultRequestOptions(requestOptions).load(context.getResources().getDrawable(R.drawable.ic_save)).apply(RequestOptions.circleCropTransform()).into(itemimage);
                }
            } else {
                // Any other row loads categoryIcon with the circle crop, and the placeholder
                // covers both the load and a failure.
                Glide.with(context).setDefaultRequestOptions(requestOptions).load(menu.categoryIcon).apply(RequestOptions.circleCropTransform()).into(itemimage);
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tapped row is styled as highlighted here directly instead of waiting for
                    // a rebind, so it changes even when the position stays the same.
                    linear.setBackgroundColor(context.getResources().getColor(R.color.colorbackgrund));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemname.setCompoundDrawableTintList(ColorStateList.valueOf(
                                Color.parseColor("#000000")));

                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        itemname.setTypeface(null, Typeface.BOLD);
                    }


                    // The listener is told before checkedPosition changes, so a getSelected call
                    // made inside the listener still returns the previous selection.
                    onItemClickListener.onItemClick(menu);

                    // Only the old highlighted row is rebound to clear its style, or every row
                    // when all were highlighted. This row was already restyled above.
                    if (checkedPosition != getAdapterPosition()) {
                        // Example: with the highlight on row 2, a tap on row 5 sets
                        // checkedPosition to 5 and rebinds only row 2 to the plain style. Starting
                        // from -1, every row is rebound, so all rows except the tapped one drop
                        // the highlight.
                        int previousPosition = checkedPosition;
                        checkedPosition = getAdapterPosition();
                        if (previousPosition == -1) {
                            notifyDataSetChanged();
                        } else {
                            notifyItemChanged(previousPosition);
                        }
                    }
                }
            });

        }
    }
}
