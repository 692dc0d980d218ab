/*
 * Backs an editable list of tabs that the user reorders by dragging, with moves and dismissals
 * delivered through ItemTouchHelperAdapter. Each move is applied to the in-memory list. The whole
 * TabModel table is then rewritten in the new order, and the static MyActivity.EDIT_TAB flag is
 * set to true. Dismissal only removes the row from the list and the view, not from the table.
 */
package com.lannovex.androidpk.mivedex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.lannovex.androidpk.mivedex.Interface.ItemTouchHelperAdapter;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.lannovex.androidpk.mivedex.viewholder.AllTabViewHolder;

import java.util.Collections;
import java.util.List;

public class TabCategorysAdapter extends RecyclerView.Adapter<AllTabViewHolder> implements ItemTouchHelperAdapter {
    private OnItemClickListener onItemClickListener;
    private int lastPosition = -1;
    private Context context;
    /**
     * Edit-mode flag passed unchanged to every bound holder.
     */
    private Boolean editboolen;
    private List<TabModel> tabModelList;



    public TabCategorysAdapter(List<TabModel> tabModelList, boolean editable, OnItemClickListener onItemClickListener) {
        this.tabModelList = tabModelList;
        this.editboolen = editable;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public AllTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor receives no Context.
        context = parent.getContext();
        return AllTabViewHolder.getHolderInstance(parent);
    }

    @Override
    public void onBindViewHolder(AllTabViewHolder holder, int position) {
        holder.setData(tabModelList.get(position),editboolen,position);
    }

    @Override
    public int getItemCount() {
        return tabModelList.size();
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.recycler);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Changes only the in-memory list; the stored rows stay as they are until the next move
        // rewrites the table.
        tabModelList.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener{
        void onItemClick(TabModel tabModel, String type);
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves the item by adjacent swaps, so the items in between shift one step toward
        // fromPosition. Example: moving 1 to 4 swaps (1,2), (2,3), (3,4), which leaves the old
        // item 1 at index 4 and old items 2 to 4 at indexes 1 to 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(tabModelList, i, i +1 );
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(tabModelList, i, i  - 1 );
            }
        }

        try {
            // Clears every stored tab before the re-save. This delete runs outside the transaction
            // below; if it fails, the error is printed and the re-save still goes ahead.
            new Delete().from(TabModel.class).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // All inserts share one transaction, so the table is rewritten in list order as one batch.
        // A row that fails to save is printed and skipped, and the transaction is still marked
        // successful.
        ActiveAndroid.beginTransaction();
        try {
            for (TabModel item : tabModelList) {
                try {
                    // Only cat_id, cat_name, cat_url and mob_type are copied into a fresh object,
                    // so the stored rows carry just those four fields.
                    TabModel tabModel=new TabModel();
                    tabModel.cat_id=item.cat_id;
                    tabModel.cat_name=item.cat_name;
                    tabModel.cat_url=item.cat_url;
                    tabModel.mob_type=item.mob_type;
                    tabModel.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        MyActivity.EDIT_TAB = true;
        // Notified after both the list and the table are updated, using the two original
        // positions.
        notifyItemMoved(fromPosition, toPosition);
    }
}
