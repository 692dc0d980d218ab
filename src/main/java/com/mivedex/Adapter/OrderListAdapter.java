/*
 * Turns a list of order records into RecyclerView rows, choosing a row kind from each record's
 * status. getItemViewType maps a null entry to a shimmer loader row and the marker statuses
 * "ORDERLISTINTERNET" and "ORDERLISTERROR" to retry rows. It maps "Success", "Failure", "Aborted"
 * and any other status to order rows. onCreateViewHolder then inflates the matching layout and
 * gives order holders a status colour and a date flag. All holders read their record from the
 * shared orderLists field at bind time, and report taps through OnItemClickListener with an action
 * string and the row position.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.R;
import com.mivedex.model.epapermodel.OrderList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View-type codes are returned by getItemViewType and switched on in onCreateViewHolder, so
     * both methods must use the same numbers.
     */
    private static final int load_more_Type = 0;
    private static final int INTERNET_Type = 2;
    private static final int ERROR_Type = 3;

    //ordertype
    private static final int order_Typec = 6;
    private static final int order_Typef = 5;
    private static final int order_Types = 4;
    /**
     * This is the catch-all type for any status not matched earlier, and it is shown as a pending
     * order.
     */
    private static final int order_Typeo = 7;
    private final OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * This field is not final because setOrderLists swaps it, and every inner holder reads it when
     * binding.
     */
    private List<OrderList> orderLists;

    public OrderListAdapter(Context context, List<OrderList> orderLists, OnItemClickListener onItemClick) {
        this.context = context;
        this.orderLists = orderLists;
        this.onItemClickListener = onItemClick;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is delegated to whichever holder class onCreateViewHolder built, and each of
        // these classes implements onBind.
        holder.onBind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Pending, failure and cancel rows share item_order_list and differ only in colour and the
        // last argument. "t" makes the holder write the formatted start date, while "f" leaves
        // txt_valid untouched.
        if (viewType == order_Typeo) {
            //orderpending
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            return new OrderViewHolder(emptyView, context.getResources().getColor(R.color.colorgray), "f");
        } else if (viewType == order_Types) {
            //success
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list_active, parent, false);
            return new OrderViewHolderactive(emptyView, context.getResources().getColor(R.color.coloractive), "t");
        } else if (viewType == order_Typef) {
            //failure
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            return new OrderViewHolder(emptyView, context.getResources().getColor(R.color.colorfailure), "t");
        } else if (viewType == order_Typec) {
            //cancel
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_list, parent, false);
            return new OrderViewHolder(emptyView, context.getResources().getColor(R.color.colorcancel), "t");
        } else if (viewType == ERROR_Type) {
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHolder(emptyView);
        } else if (viewType == INTERNET_Type) {
            final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_internet, parent, false);
            return new InternetHolder(emptyView);
        } else {
            // This fallback serves load_more_Type (0) and any unknown code, and it inflates from
            // the adapter's context rather than the parent's.
            final View loader = LayoutInflater.from(context).inflate(R.layout.item_loader_more_noti, parent, false);
            return new LoadMoreHolder(loader);
        }
    }


    public void setOrderLists(List<OrderList> orderLists) {
        this.orderLists = orderLists;
        // The whole list is rebound because no finer change information is kept.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loader row. Status strings are compared case-sensitively, so
        // "success" falls through to the pending type.
        if (orderLists.get(position) == null) {
            return load_more_Type;
        } else if (orderLists.get(position).getOrderStatus().equals("ORDERLISTINTERNET")) {
            return INTERNET_Type;
        } else if (orderLists.get(position).getOrderStatus().equals("ORDERLISTERROR")) {
            return ERROR_Type;
        } else if (orderLists.get(position).getOrderStatus().equals("Success")) {
            return order_Types;
        } else if (orderLists.get(position).getOrderStatus().equals("Failure")) {
            return order_Typef;
        } else if (orderLists.get(position).getOrderStatus().equals("Aborted")) {
            return order_Typec;
        } else {
            return order_Typeo;
        }
    }


    @Override
    public int getItemCount() {
        // The count includes null loader entries and marker rows, not only real orders.
        return orderLists.size();
    }

    public interface OnItemClickListener {
        /**
         * In this file the action is "RE_TRY", "Statuscall" or "pdf", and i is the adapter
         * position that was bound.
         */
        void onItemClick(OrderList ans, String action, int i);
    }

    static class LoadMoreHolder extends BaseViewHolder {
        ShimmerFrameLayout mShimmerViewContainer;

        LoadMoreHolder(View itemView) {
            super(itemView);
            mShimmerViewContainer = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_view_container);
        }

        @Override
        public void onBind(int position) {
            // The shimmer starts on every bind, and clear does nothing to stop it.
            mShimmerViewContainer.startShimmer();
        }

        @Override
        protected void clear() {
        }

    }

    class EmptyHolder extends BaseViewHolder {
        private final TextView notryagain;

        EmptyHolder(View itemView) {
            super(itemView);
            notryagain = (TextView) itemView.findViewById(R.id.no_try_again);
        }

        @Override
        public void onBind(int position) {
            final OrderList emptyObjects = orderLists.get(position);
            // The listener is replaced on each bind, so a recycled view reports its current record
            // and position with "RE_TRY".
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(emptyObjects, "RE_TRY", position));
        }

        @Override
        protected void clear() {
        }
    }

    class InternetHolder extends BaseViewHolder {
        private final TextView notryagain;

        InternetHolder(View itemView) {
            super(itemView);
            notryagain = (TextView) itemView.findViewById(R.id.no_try_again);
        }

        @Override
        public void onBind(int position) {
            final OrderList noInternet = orderLists.get(position);

            // This works the same as the error row: the bound record and position are sent back
            // with "RE_TRY".
            notryagain.setOnClickListener(v -> onItemClickListener.onItemClick(noInternet, "RE_TRY", position));

        }

        @Override
        protected void clear() {
        }
    }

    public class OrderViewHolder extends BaseViewHolder {

        /**
         * The colour and date flag are fixed when the holder is created, and holders are reused
         * only for the same view type.
         */
        int color;
        String showDate;
        TextView txtpack, txtstatus, txtorder, txtvalid;
        private final RelativeLayout rowLayout;

        OrderViewHolder(View PendingitemView, int color, String showdate) {
            super(PendingitemView);

            txtpack = PendingitemView.findViewById(R.id.txt_pack);
            txtstatus = PendingitemView.findViewById(R.id.txt_status);
            txtorder = PendingitemView.findViewById(R.id.txt_order_id);
            txtvalid = PendingitemView.findViewById(R.id.txt_valid);
            rowLayout = PendingitemView.findViewById(R.id.r1);
            this.color = color;
            this.showDate = showdate;
        }

        @Override
        public void onBind(int position) {


            final OrderList ib = orderLists.get(position);
            txtstatus.setTextColor(color);
            // The comparison ignores case, so "INR" and "inr" both pick the rupee string. For
            // example, plan "Gold" with amount "99" gives "Gold/ " followed by the rupee string
            // and then "99".
            if (ib.getCurrency_type().equalsIgnoreCase("inr")) {
                txtpack.setText(
                        ib.getPlanName().concat("/ ").concat(context.getResources().getString(R.string.rsp)).concat(ib.getTransamount())
                );
            } else {
                txtpack.setText(
                        ib.getPlanName().concat("/ ").concat(context.getResources().getString(R.string.dollar)).concat(ib.getTransamount())
                );
            }
            txtstatus.setText(ib.getOrderStatus());
            txtorder.setText(
                    context.getResources().getString(R.string.order_Id).concat(ib.getOrderId())
            );


            // Pending holders are created with "f", so their txt_valid is never written here.
            if (showDate.equals("t")) {
                //failure OR cancel
                txtvalid.setText(
                        getdatee(ib.getStartDate())
                );
            }

            // A tap anywhere on the row sends "Statuscall" with the bound record.
            rowLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClick(ib, "Statuscall", position);
            });
        }


        @Override
        protected void clear() {

        }

    }

    /**
     * Used for Success rows only. Like OrderViewHolder, it shows the rupee string for "inr" and
     * the dollar string for any other currency_type.
     */
    public class OrderViewHolderactive extends BaseViewHolder {

        int color;
        String showDate;
        TextView txtpack, txtstatus, txtorder, txtvalid, pdf;
        private final RelativeLayout rowLayout;

        OrderViewHolderactive(View PendingitemView, int color, String showdate) {
            super(PendingitemView);

            txtpack = PendingitemView.findViewById(R.id.txt_pack);
            txtstatus = PendingitemView.findViewById(R.id.txt_status);
            txtorder = PendingitemView.findViewById(R.id.txt_order_id);
            txtvalid = PendingitemView.findViewById(R.id.txt_valid);
            rowLayout = PendingitemView.findViewById(R.id.r1);
            pdf = PendingitemView.findViewById(R.id.pdf);
            this.color = color;
            this.showDate = showdate;
        }

        @Override
        public void onBind(int position) {


            final OrderList ib = orderLists.get(position);
            txtstatus.setTextColor(color);

            // The same currency choice is made in one conditional expression that picks the rupee
            // or dollar resource.
            txtpack.setText(
                    ib.getPlanName().concat("/ ").concat(context.getResources().getString(ib.getCurrency_type().equalsIgnoreCase("inr") ? R.string.rsp : R.string.dollar)).concat(ib.getTransamount())
            );

            txtstatus.setText(ib.getOrderStatus());
            txtorder.setText(
                    context.getResources().getString(R.string.order_Id).concat(ib.getOrderId())
            );


            // Success holders are always created with "t", so this branch always runs for them.
            if (showDate.equals("t")) {
                //active
                txtvalid.setText(
                        getdatee(ib.getStartDate())
                );
            }

            // The pdf view exists only in item_order_list_active and reports its own "pdf" action.
            pdf.setOnClickListener(v -> {
                onItemClickListener.onItemClick(ib, "pdf", position);
            });
            rowLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClick(ib, "Statuscall", position);

            });
        }


        @Override
        protected void clear() {

        }

    }

    /**
     * The input must look like year-month-day, a literal T, hours:minutes:seconds and a numeric
     * zone offset such as +0530. It is reformatted as day/month/year in the device's default time
     * zone, so the day can differ from the source's. If parsing fails, the raw input string is
     * returned unchanged and shown as is.
     */
    public String getdatee(String dates) {
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat sdfDestination = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = sdfSource.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
            return dates;
        }
        return sdfDestination.format(date);
    }
}
