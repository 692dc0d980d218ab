/*
 * Shows one volume's details and lets the user open, preview or buy it. onCreate requires a
 * volume_id extra: with one it shows a progress layout and asks VolumeLoader for the volume, and
 * without one it closes with a toast. setPublication stores the loaded Issue and runs showIssue,
 * which sets up the purchase buttons and then fills the text and image views. For a paid item,
 * when a user token exists and the network is up, a purchase status request is sent, and
 * checkPurchase chooses between the PDF button and the buy and preview buttons. Taps go through
 * onClick, and cart results come back through the two CartCallback methods.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.R;
import android.wl.paidlib.callback.CartCallback;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.helper.CartAdder;
import android.wl.paidlib.helper.CollectionOpener;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.VolumeLoader;
import android.wl.paidlib.utility.AppConfig;
import android.wl.paidlib.utility.ThemeConfig;

import com.androidquery.AQuery;

import org.json.JSONException;
import org.json.JSONObject;

public class VolumeActivity extends Activity implements CartCallback {

	private Context context;

	private VolumeActivity activity;

	private String volumeId;

	private Issue publication;

	private ThemeConfig themeConfig;

	private LinearLayout contentLayout;

	private RelativeLayout progressLayout;

	private ProgressBar progressBar;

	private ImageView productImage;
	private TextView publicationName;
	private TextView volumeName;
	private TextView priceView;
	private TextView publicationDate;
	private TextView description;

	private Button pdfButton;
	private Button previewButton;
	private Button buyButton;

	/**
	 * Constructed with this activity so it can report results back to it.
	 */
	private VolumeLoader volumeLoader;


	/**
	 * Read only in onCreate. A null token means no login, which skips the purchase status check
	 * and sends buy taps to LoginActivity.
	 */
	private String userToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.volume);
		this.context = this;
		this.activity = this;

		Bundle _intent_bundle = getIntent().getExtras();
		this.publication = (Issue) _intent_bundle.getSerializable("publication");
		this.volumeId = _intent_bundle.getString("volume_id");
		// Read before bindViews, which uses it for the background colour.
		this.themeConfig = AppConfig.getInstance().getThemeConfig();
		bindViews();
		volumeLoader = new VolumeLoader(this);

		this.userToken = SessionStore.getUserToken(context);

		if (this.volumeId != null) {
			progressLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			volumeLoader.loadVolume(this.volumeId);

			Helper.AnalyticsPage("VolumeActivity");
		} else {
			// finish only schedules the close, so the toast below still appears.
			finish();
			String _message = "Unable to load issue";
			if (Helper.isNetworkAvailable(this.context) == false) {
				_message = "No Network";
			}
			Toast.makeText(this.context, _message, Toast.LENGTH_SHORT).show();
		}
	}

	private void bindViews() {

		RelativeLayout _rl_view = (RelativeLayout) findViewById(R.id.rl_view);
		if (this.themeConfig != null) {
			// Zero is treated as unset, leaving the layout's background.
			if (this.themeConfig.backgroundColor != 0) {
				_rl_view.setBackgroundColor(this.themeConfig.backgroundColor);
			}
		}

		this.contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		this.productImage = (ImageView) findViewById(R.id.iv_product);
		this.publicationName = (TextView) findViewById(R.id.tv_publication_name);
		this.volumeName = (TextView) findViewById(R.id.tv_vol_name);

		this.pdfButton = (Button) findViewById(R.id.btn_pdf);
		this.previewButton = (Button) findViewById(R.id.btn_preview);
		this.buyButton = (Button) findViewById(R.id.btn_buy);
		this.priceView = (TextView) findViewById(R.id.tv_price);

		this.publicationDate = (TextView) findViewById(R.id.tv_pub_date);
		this.description = (TextView) findViewById(R.id.tv_issue_description);

		this.progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
		this.progressBar = (ProgressBar) findViewById(R.id.btn_progress);

		// Content stays hidden until showIssue has a publication to show.
		this.contentLayout.setVisibility(View.GONE);
	}

	private void showIssue() {
		// A null publication gets the same toast and close as a load error.
		if(publication == null) {
			String _message = "Unable to load issue";
			if (Helper.isNetworkAvailable(this.context) == false) {
				_message = "No Network";
			}
			Toast.makeText(this.context, _message, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		updatePurchaseButtons();
		populateViews();
	}

	public void showLoadError() {
		String _message = "Unable to load issue";
		if (Helper.isNetworkAvailable(this.context) == false) {
			_message = "No Network";
		}
		Toast.makeText(this.context, _message, Toast.LENGTH_SHORT).show();
		finish();
	}

	public void setPublication(Issue _publication) {
		this.publication = _publication;
		showIssue();
	}

	public void populateViews() {
		AQuery _aquery = new AQuery(this.productImage);
		// AQuery loads the image with memory and file caching enabled; nothing is loaded when no
		// URL is returned.
		String _url = publication.getImageUrl("150");

		if (_url != null) {
			_aquery.id(this.productImage).image(_url, true, true, 0, 0);
		}
		publicationName.setText(publication.getPublicationName());
		volumeName.setText(publication.getVolumeName());
		String _pub_date = publication.getPublishDate();
		this.publicationDate.setText(_pub_date);
		// A null or empty description leaves the layout's text unchanged.
		if (publication.getDescription() != null && !publication.getDescription().isEmpty()) {
			this.description.setText(publication.getDescription());
		}

		// A positive price first tries the promotional display; otherwise, for example, 120.0
		// renders as "INR 120.00". Zero or less shows "Free".
		Double _price = publication.getPrice("issue");
		if (_price > 0) {
			if (!applyPrice(this.priceView, publication)) {
				String _price_text = "INR " + String.format("%.2f", _price);
				this.priceView.setText(_price_text);
			}
		} else {
			String _price_text = "Free";
			this.priceView.setText(_price_text);
		}
	}

	private void updatePurchaseButtons() {
		// With no MRP, the buttons and progress bar keep their layout state. Free items show only
		// the PDF button.
		if (publication.getMrp() != null) {
			Double _mrp = Double.parseDouble(publication.getMrp());
			this.progressBar.setVisibility(View.GONE);
			pdfButton.setVisibility(View.VISIBLE);

			if (_mrp > 0) {
				pdfButton.setVisibility(View.GONE);

				// Buy and preview stay hidden here until checkPurchase reports the ownership
				// status.
				if (this.userToken != null && Helper.isNetworkAvailable(this.activity)) {
					requestDownload();
				} else {
					buyButton.setVisibility(View.VISIBLE);
					previewButton.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			} else {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	private void requestDownload() {
		volumeLoader.requestPurchaseStatus(this.publication.getId());
	}

	/**
	 * status true with data.result true means owned, so only the PDF button shows. A false result
	 * shows buy and preview, while a missing or false status only hides the progress bar.
	 */
	public void checkPurchase(JSONObject _json) {
		try {
			progressBar.setVisibility(View.GONE);
			if (_json.has("status") && _json.getBoolean("status")) {
				JSONObject _data = _json.getJSONObject("data");

				if (_data.has("result") && _data.getBoolean("result")) {
					previewButton.setVisibility(View.GONE);
					buyButton.setVisibility(View.GONE);
					this.pdfButton.setVisibility(View.VISIBLE);
				} else {
					previewButton.setVisibility(View.VISIBLE);
					buyButton.setVisibility(View.VISIBLE);
					this.pdfButton.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the action by view identity. Opening the PDF needs no network check, but preview and
	 * buy are refused offline with a toast.
	 */
	public void onClick(View view) {
		if (view == this.pdfButton) {
			new CollectionOpener(this.context).open("" + publication.getId(), false, publication.getFormat());
		}else if (view == this.previewButton) {
			if (Helper.isNetworkAvailable(this.context) == false) {
				Helper.showToast(this.context, "No Network");
				return;
			}
			new CollectionOpener(this.context).open("" + publication.getId(), true, publication.getFormat());
		} else if(view == this.buyButton) {
			if (Helper.isNetworkAvailable(this.activity) == false) {
				Helper.showToast(this.context, "No Network");
				return;
			}
			if (this.userToken != null) {
				// The cast holds because context was set to this activity in onCreate.
				CartAdder _cart_adder = new CartAdder(((VolumeActivity) this.context));
				_cart_adder.addToCart(this.publication.getId(), this.publication.getProductType(), 1, false);
				return;
			}

			Helper.showToast(this.context, "Please login to add to cart.");
			Intent _intent = new Intent(this, LoginActivity.class);
			startActivity(_intent);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Shows the MRP struck through followed by the promotional price when a promotion applies.
	private Boolean applyPrice(TextView _price_mrp, Issue _issue) {
		Double _mrp = _issue.getPrice("issue");
		if(!_issue.hasPromotion()) {
			return false;
		}
		Double _promo_price = _issue.getPromoPrice("issue");
		if(_mrp > _promo_price) {
			String _mrp_text = "INR " + String.format("%.2f", _mrp);
			_price_mrp.setText(_mrp_text, TextView.BufferType.SPANNABLE);
			int _mrp_text_length = _price_mrp.getText().length();
			String _promo_price_text = _price_mrp.getText() + "  INR " + String.format("%.2f", _promo_price);
			_price_mrp.setText(_promo_price_text);
			((Spannable) _price_mrp.getText()).setSpan(new StrikethroughSpan(), 0, _mrp_text_length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return true;
		}
		return false;
	}

	@Override
	public void onCartResponse(JSONObject response, Boolean isPurchased) {
		try {
			// Only code 1202 together with isPurchased opens the cart; any other response shows
			// the server's message.
			if (response.getInt("code") == 1202 && isPurchased) {

				Intent i = new Intent(context, CartActivity.class);
				// SINGLE_TOP reuses an existing CartActivity at the top of the stack instead of
				// stacking another.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(i);
			} else {
				Toast.makeText(this.context, response.getString("message"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCartAdded(Boolean isPurchased) {
		// A purchase opens the cart, while a plain add only confirms with a toast.
		if (isPurchased) {
			Intent i = new Intent(context, CartActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
		} else {
			Toast.makeText(context, R.string.item_added_in_cart, Toast.LENGTH_SHORT).show();
		}
	}

}
