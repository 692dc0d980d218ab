/*
 * Lists subscription plans as selectable rows and keeps one selected index, checkedPosition,
 * shared by both row types. A plan with a non-zero discount uses a layout with the original price
 * struck through beside the discounted price; a plan without one uses a plainer layout. The
 * selected row gets the btn_background drawable and every other row a white-tinted copy from
 * setButtonTint. Tapping a row tells the listener first, then moves the selection and redraws the
 * old row; the currency symbol comes from the "CURRENCY" preference and is read again when the
 * list is replaced.
 */
package com.mivedex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.R;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubscribeListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<SubscriptionOption> subscriptionOptionList;
    private Context context;
    private final OnItemClickListener onItemClickListener;
    /**
     * View-type codes; onCreateViewHolder tests only for without_discount and sends every other
     * value to the discount layout.
     */
    private static final int without_discount = 1;
    private static final int discount = 0;
    /**
     * Index of the highlighted row, compared with each holder's adapter position during binding;
     * starts at the first plan.
     */
    private int checkedPosition =0;
    /**
     * Prefix for every price shown, set from the preference in the constructor and again in
     * setsubscriptionOptionList.
     */
    public String currencysymbel;



    public SubscribeListAdapter(Context context, List<SubscriptionOption> subscriptionOptionList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.subscriptionOptionList = subscriptionOptionList;
        this.onItemClickListener = onItemClickListener;
        // Any stored value other than "rupess", ignoring case, selects the dollar string; a
        // missing value falls back to "rupess" and so to the rupee string.
        String currency = SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess");
        if ("rupess".equalsIgnoreCase(currency)){
            currencysymbel=context.getResources().getString(R.string.rupess);
        }
        else {
            currencysymbel=context.getResources().getString(R.string.dollar);
        }

    }

    @Override
    public void onBindViewHolder(BaseViewHolder forecastListItem, int position) {
        forecastListItem.onBind(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Any non-zero discount, a negative one included, picks the discount layout; only exactly
        // 0.0 picks the plain one.
        if ((subscriptionOptionList.get(position).getDiscount()) != 0.0) {
            return discount;
        } else {
            return without_discount;
        }
    }

    public void setsubscriptionOptionList(List<SubscriptionOption> subscriptionOptionList) {
        String currency = SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess");
        if ("rupess".equalsIgnoreCase(currency)){
            currencysymbel=context.getResources().getString(R.string.rupess);
        }
        else {
            currencysymbel=context.getResources().getString(R.string.dollar);
        }
        List<SubscriptionOption> subscriptionOptions = new ArrayList<>();
        this.subscriptionOptionList = subscriptionOptionList;
        // With more than two plans the second one, index 1, is preselected; with two or fewer, or
        // a null list, checkedPosition keeps whatever value it had. For example three plans
        // highlight index 1, while two plans right after construction keep index 0.
        if (subscriptionOptionList !=null){
            if (subscriptionOptionList.size()>2){
                checkedPosition = 1;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == without_discount) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_subsrcibe_new_without, viewGroup, false);
            return new WithoutSingleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_subsrcibe_new, viewGroup, false);
            return new SingleViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setsubscriptionOptionList accepts, shows no rows.
        if (subscriptionOptionList != null) {
            return subscriptionOptionList.size();
        }
        return 0;
    }

    public interface OnItemClickListener {

        void onItemClick(SubscriptionOption responseModel, int pos);
    }

    class SingleViewHolder extends BaseViewHolder {
        private final TextView discounttxt;
        private final TextView nametxt;
        private final TextView pricetxt;
        private final TextView discountpricetxt;
        private final LinearLayout optionLayout;

        SingleViewHolder(View view) {
            super(view);
            discounttxt = view.findViewById(R.id.discount_txt);
            nametxt = view.findViewById(R.id.name_txt);
            pricetxt = view.findViewById(R.id.price_txt);
            discountpricetxt = view.findViewById(R.id.discount_price_txt);
            optionLayout = view.findViewById(R.id.l1);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final SubscriptionOption responseModel = subscriptionOptionList.get(position);

            // Both prices get the same symbol prefix; the strike-through is added to the existing
            // paint flags, so the other flags stay set.
            pricetxt.setText(currencysymbel.concat(String.valueOf(responseModel.getPrice())));
            discountpricetxt.setText(currencysymbel.concat(String.valueOf(responseModel.getDiscountedPrice())));
            pricetxt.setPaintFlags(pricetxt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nametxt.setText(String.valueOf(responseModel.getName()));
            discounttxt.setText(context.getResources().getString(R.string.SAVE).concat(" ").concat(String.valueOf(responseModel.getDiscount())).concat("%"));


            // Selection is judged by getAdapterPosition, so it follows the row's current place in
            // the adapter rather than the position it was bound with.
            if (checkedPosition == getAdapterPosition()) {
                optionLayout.setBackground(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_background, null)));

            } else {
                // Unselected rows get the same background tinted opaque white. SRC_OVER draws that
                // tint over the drawable.
                setButtonTint(context, optionLayout, Color.WHITE);
            }

            // Example: with row 1 selected, tapping row 3 calls the listener with that plan and 3,
            // rebinds row 1 so it turns white, sets checkedPosition to 3 and highlights row 3
            // directly without rebinding it. Tapping the already selected row only calls the
            // listener and sets its background again. The listener gets the position captured at
            // bind time.
            optionLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClick(responseModel, position);
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }
                optionLayout.setBackground(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_background, null)));
            });

        }

        @Override
        protected void clear() {

        }
    }

    class WithoutSingleViewHolder extends BaseViewHolder {
        private final TextView discounttxt;
        private final TextView nametxt;
        private final TextView pricetxt;
        private final TextView discountpricetxt;
        private final LinearLayout optionLayout;

        WithoutSingleViewHolder(View view) {
            super(view);
            discounttxt = view.findViewById(R.id.discount_txt);
            nametxt = view.findViewById(R.id.name_txt);
            pricetxt = view.findViewById(R.id.price_txt);
            discountpricetxt = view.findViewById(R.id.discount_price_txt);
            optionLayout = view.findViewById(R.id.l1);
        }

        @Override
        public void onBind(final int position) {
            super.onBind(position);
            final SubscriptionOption responseModel = subscriptionOptionList.get(position);

            discountpricetxt.setText(currencysymbel.concat(String.valueOf(responseModel.getPrice())));
            pricetxt.setText(currencysymbel.concat(String.valueOf(responseModel.getDiscountedPrice())));
            nametxt.setText(String.valueOf(responseModel.getName()));
            // No strike-through in this layout; the save text still renders and shows the zero
            // discount that chose it.
            discounttxt.setText(context.getResources().getString(R.string.SAVE).concat(" ").concat(String.valueOf(responseModel.getDiscount())).concat("%"));

            if (checkedPosition == getAdapterPosition()) {
                optionLayout.setBackground(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_background, null)));

            } else {
                setButtonTint(context, optionLayout, Color.WHITE);
            }

            // Same selection handling as the discount row, so a tap can move the highlight between
            // the two layouts.
            optionLayout.setOnClickListener(v -> {
                onItemClickListener.onItemClick(responseModel, position);
                if (checkedPosition != getAdapterPosition()) {
                    notifyItemChanged(checkedPosition);
                    checkedPosition = getAdapterPosition();
                }
                optionLayout.setBackground(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.btn_background, null)));
            });

        }

        @Override
        protected void clear() {

        }
    }

    /**
     * The int parameter is a single colour, not a state list. The body needs API 21 for
     * Context.getDrawable, so on older devices nothing happens and the row keeps its current
     * background; otherwise a new drawable is loaded from btn_background, tinted and set as the
     * background.
     */
    public static void setButtonTint(Context context, LinearLayout button, int colorStateList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable buttonDrawable = DrawableCompat.wrap(context.getDrawable(R.drawable.btn_background));
            DrawableCompat.setTint(buttonDrawable, colorStateList);
            DrawableCompat.setTintMode(buttonDrawable, PorterDuff.Mode.SRC_OVER);
            button.setBackground(buttonDrawable);
        }
    }

}
