/*
 * Shows the signed-in user's cart and lets them remove items or go on to checkout. Without a
 * stored session it first opens LoginActivity for a result, and it builds a CartAdder and fetches
 * the cart only once a session exists. The fetch outcome arrives in the CartScreenCallback methods
 * onCartLoaded or onCartError. Tapping a row records that item's ids and asks for confirmation
 * before CartAdder.deleteItem runs. A successful delete reopens the activity so the cart is
 * fetched again.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.R;
import android.wl.paidlib.adapter.CartAdapter;
import android.wl.paidlib.cart.CartScreenCallback;
import android.wl.paidlib.core.CartItem;
import android.wl.paidlib.core.CartResponse;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.helper.CartAdder;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.views.MyTextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;

public class CartActivity extends BaseActivity implements View.OnClickListener, CartScreenCallback {

	private int selectedPosition;
	private Button continueButton, checkoutButton;
	private CoordinatorLayout coordinatorLayout;
	private Context context;
	private CartActivity activity;
	private CircularProgressView progressView;
	private CartAdder cartManager;
	private CartResponse cartResponse;
	private ListView listView;
	private ArrayList<CartItem> items;
	private CartAdapter adapter;
	private LinearLayout footerLayout, dataLayout;
	private TextView totalPriceView;
	private MyTextView noDataText;
	/**
	 * Filled from the tapped row in setupItemClick and read by confirmDelete and its OK handler.
	 */
	private String cartId, itemId, itemTitle, itemCode;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart);
		setTitleText("Cart");
		context = this;
		activity = this;
		initViews();
		// Request code 1 ties the login screen's result back to onActivityResult.
		if (SessionStore.getSession(context) == null) {
			startActivityForResult(new Intent(this, LoginActivity.class), 1);
		} else {
			cartManager = new CartAdder(this);
			loadCart();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Only a successful login that returned data and left a stored session loads the cart.
			// A cancelled login closes the cart too, and any other result leaves the screen
			// without data.
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (SessionStore.getSession(context) != null) {
					cartManager = new CartAdder(this);
					loadCart();
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				finish();
			}
		}
	}

	@Override
	public void onCartLoaded(CartResponse cr) {
		if (progressView != null) progressView.setVisibility(View.GONE);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// The response is stored before the base class sees it, and a null response is shown as an
		// empty cart through onCartError(0).
		this.cartResponse = cr;
		super.onCartLoaded(cr);
		if (this.cartResponse == null) {
			onCartError(0);
		} else {
			dataLayout.setVisibility(View.VISIBLE);
			items = cr.getItems();
			showTotals();
		}
	}

	private void showTotals() {
		// A missing or empty item list is treated the same as an empty cart.
		if (items == null || items.size() == 0) {
			onCartError(0);
		} else {
			setupAdapter();
			footerLayout.setVisibility(View.VISIBLE);
			// Both totals arrive as strings and are parsed here; a non-numeric value makes
			// parseDouble throw NumberFormatException.
			double price = Double.parseDouble(cartResponse.getPrice());
			double originalPrice = Double.parseDouble(cartResponse.getOriginalPrice());
			// When price exceeds originalPrice, both are shown on two lines with the first struck
			// through. For example, price 120.5 and originalPrice 100 give INR 120.50 and then INR
			// 100.00 on the next line.
			if (price > originalPrice) {
				totalPriceView.setText("INR " + String.format("%.2f", price), TextView.BufferType.SPANNABLE);
				// The first line's length is taken before appending, so the span covers only it;
				// in the example above it is 10.
				int length = totalPriceView.getText().length();
				totalPriceView.setText(totalPriceView.getText()
						+ System.getProperty("line.separator") + "INR " + String.format("%.2f", originalPrice));
				((Spannable) totalPriceView.getText()).setSpan(new StrikethroughSpan(), 0, length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				totalPriceView.setText("INR " + String.format("%.2f", price));
			}
		}
	}

	private void setupAdapter() {
		adapter = new CartAdapter(items, activity);
		listView.setAdapter(adapter);
		setupItemClick();
	}

	private void setupItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				// Offline taps are refused before any ids are read, so no delete dialog opens.
				if (!Helper.isNetworkAvailable(context)) {
					Toast.makeText(activity, "No Network", Toast.LENGTH_SHORT).show();
				} else {
					CartActivity.this.selectedPosition = pos;
					itemTitle = items.get(pos).getTitle();
					itemCode = items.get(pos).getCode();
					cartId = cartResponse.getCartId();
					itemId = items.get(pos).getId();
					confirmDelete();
				}
			}
		});
	}

	private void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(itemTitle);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage("This item will be removed.");
		builder.setNegativeButton(
				"Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}
		);
		builder.setPositiveButton(
				"OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						progressDialog.setMessage("Please wait");
						progressDialog.show();
						Helper.AnalyticsEvent("cart-item-delete:" + itemCode, "clicked", "CartActivity", 0);
						// The progress dialog shown here is dismissed in onDeleteSucceeded or
						// onDeleteFailed.
						cartManager.deleteItem(cartId, itemId);
					}
				}
		);
		builder.show();
	}

	@Override
	public void onDeleteFailed() {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		Toast.makeText(activity, "Unable to delete item", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDeleteSucceeded() {
		if (progressDialog.isShowing()) progressDialog.dismiss();
		// The activity is reopened so the cart is fetched from scratch rather than having the row
		// removed locally; any requests still pending are then cancelled.
		restartCart();
		cancelRequests();
	}

	private void restartCart() {
		finish();
		startActivity(new Intent(activity, CartActivity.class));
	}

	@Override
	public void onClick(View view) {
		if (view == continueButton) {
			Helper.AnalyticsEvent("continue-shopping", "clicked", "CartActivity", 0);
			finish();
		}
		if (view == checkoutButton) {
			Helper.AnalyticsEvent("place-order", "clicked", "CartActivity", 0);
			if (!Helper.isNetworkAvailable(activity)) {
				Toast.makeText(activity, "No connectivity.", Toast.LENGTH_SHORT).show();
			} else {
				// The session may have been cleared since the cart loaded. LoginActivity is
				// started without requesting a result, so returning from it does not reload the
				// cart.
				if (SessionStore.getSession(context) == null) {
					Toast.makeText(activity, "Please login to continue.", Toast.LENGTH_SHORT).show();
					Intent intnt = new Intent(context,LoginActivity.class);
					context.startActivity(intnt);
				} else {
					proceedToCheckout();
				}
			}
		}
	}

	@Override
	public void onPause() {
		// Pending requests are cancelled on leaving the screen, but only while a session is
		// stored.
		if (SessionStore.getSession(context) != null) {
			cancelRequests();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		noDataText = (MyTextView) findViewById(R.id.no_data_text);
		progressView = (CircularProgressView) findViewById(R.id.progress_view);
		listView = (ListView) findViewById(R.id.lv_itemList);
		dataLayout = (LinearLayout) findViewById(R.id.ll_cart_data);
		footerLayout = (LinearLayout) findViewById(R.id.ll_cart_footer);
		totalPriceView = (TextView) findViewById(R.id.tv_total_price);
		continueButton = (Button) findViewById(R.id.btn_shopping);
		checkoutButton = (Button) findViewById(R.id.btn_checkout);
		// Built once here, so the delete confirmation and the load callback share the same dialog.
		progressDialog = new ProgressDialog(context);
		continueButton.setOnClickListener(activity);
		checkoutButton.setOnClickListener(activity);
	}

	public void proceedToCheckout() {
		if (!Helper.isNetworkAvailable(context)) {
			showError("No Network");
		} else {
			// Finishing after the launch removes the cart from the back stack, so pressing back in
			// checkout does not return here.
			startActivity(new Intent(activity, CheckoutActivity.class));
			finish();
		}
	}

	private void loadCart() {
		cartManager.fetchCart();
	}

	@Override
	public void onCartError(int code) {
		// Code 1001 closes the screen. Any other code, including the 0 used for a null or empty
		// cart, shows the empty message; the base class is notified in both cases.
		if (code == 1001) {
			finish();
		} else {
			if (progressView != null) progressView.setVisibility(View.GONE);
			noDataText.setText("No items in cart");
			noDataText.setVisibility(View.VISIBLE);
		}
		super.onCartError(code);
	}
}
