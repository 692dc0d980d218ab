/*
 * Shows the e-paper subscription packs in a three-column grid, lets the user pick one and walks
 * them through email check, OTP and order creation before opening PaymentProfileActivity. onCreate
 * works out the currency symbol with currencycall, asks SubscribeViewModel for the page content
 * and registers one observer per LiveData; each network reply arrives through these observers, and
 * they chain into the next request. The pack the user picks is kept as the single element of
 * subscriptionOptionListpay, which the click handler, the dialog dismiss listeners and the order
 * observer all read at index 0. The ProgressDialog is shown before each request and dismissed by
 * the observer that receives its reply.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.Adapter.SubscribeListAdapter;
import com.mivedex.HomeActivity;
import com.mivedex.R;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.dialog.ConfirmDialog;
import com.mivedex.ui.dialog.EmailPhoneDialog;
import com.mivedex.ui.dialog.HelpDialog;
import com.mivedex.ui.dialog.OtpDialog;
import com.mivedex.ui.home.SubscribeViewModel;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that sells subscription packs and also relays a transaction status string from
 * StatusActivity to a DatasubscribeFragment listener.
 */
public class SubscribeActivity extends BaseActivity implements View.OnClickListener, StatusActivity.DataFromActivityToFragment {
    /**
     * Backing list handed to the adapter at construction; loaded content reaches the adapter later
     * through setsubscriptionOptionList.
     */
    private final List<SubscriptionOption> subscriptionOptionList = new ArrayList<>();
    /**
     * A leading space followed by the rupee or dollar string resource, set by currencycall; it is
     * glued into the pay button text and passed to the subscribe and order requests.
     */
    public String currencysymbel;
    ConfirmDialog confirmDialog;
    DatasubscribeFragment dataFromActivityToFragment;
    EmailPhoneDialog emailPhoneDialog;
    OtpDialog otpDialog;
    private TextView s1title, s1detail, s2title,
            s2detail, s3title, s3detail, btnhelp, settingbtn;
    private ImageView btnback, img;
    private LinearLayout locationoff, allview;
    private Button paybtn;
    private Context context;
    private SubscribeListAdapter subscribeListAdapter;
    private SubscribeViewModel subscribeViewModel;
    /**
     * Holds the chosen pack at index 0; each new choice replaces the whole list, so it never holds
     * more than one option.
     */
    private List<SubscriptionOption> subscriptionOptionListpay = new ArrayList<>();
    private ShimmerFrameLayout mShimmerViewContainer;
    private ProgressDialog progress;
    List<User> userList = new ArrayList<>();
    /**
     * Set by currencycall to "inr", "usa", "usd" or a geocoded country code; the content observer
     * only tests for "usd".
     */
    String countryios = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.item_subscribe;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeViewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        context = this;
        // Runs before subscribeapi below so that currencysymbel is already set when the first
        // request is sent.
        currencycall();

        s1title = findViewById(R.id.s1_title);
        s1detail = findViewById(R.id.s1_detial);
        s2title = findViewById(R.id.s2_title);
        s2detail = findViewById(R.id.s2_detial);
        s3title = findViewById(R.id.s3_title);
        s3detail = findViewById(R.id.s3_detial);
        btnback = findViewById(R.id.btn_back);
        locationoff = findViewById(R.id.location_off);
        settingbtn = findViewById(R.id.setting_btn);
        allview = findViewById(R.id.all_view);
        img = findViewById(R.id.img);
        RecyclerView payRecyclerView = findViewById(R.id.pay_list);
        paybtn = findViewById(R.id.btn_pay);
        btnhelp = findViewById(R.id.btn_help);
        // Light gray backgrounds act as placeholders while the shimmer runs; the content observer
        // turns them white.
        img.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s1title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s1detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s2title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s2detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s3title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s3detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // Three packs per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(Cache.getContext(), 3);
        payRecyclerView.setLayoutManager(mLayoutManager);
        payRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // On a pack tap the button shows the discounted price only when a discount is set, e.g.
        // name "Monthly", discount 0, price 99 gives "Get Monthly" + currencysymbel + "99/-".
        subscribeListAdapter = new SubscribeListAdapter(context, subscriptionOptionList, (subscriptionOption, position) -> {
            subscriptionOptionListpay = new ArrayList<>();
            if (subscriptionOption.getDiscount() == 0) {
                paybtn.setText("Get " + subscriptionOption.getName() + currencysymbel + subscriptionOption.getPrice() + "/-");
            } else {
                paybtn.setText("Get " + subscriptionOption.getName() + currencysymbel + subscriptionOption.getDiscountedPrice() + "/-");
            }

            subscriptionOptionListpay.add(subscriptionOption);
        });
        payRecyclerView.setAdapter(subscribeListAdapter);
        paybtn.setOnClickListener(this);
        btnback.setOnClickListener(this);
        settingbtn.setOnClickListener(this);
        btnhelp.setOnClickListener(this);
        mShimmerViewContainer.startShimmer();

        // The reply lands in the observer registered just below; LiveData delivers to it only once
        // the activity is started.
        subscribeViewModel.subscribeapi(currencysymbel);
        subscribeViewModel.getListSubscribeMutableLiveData().observe(this, listsubscribe -> {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.hideShimmer();
            s1title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s1detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            s2title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s2detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            s3title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s3detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            img.setBackgroundColor(getResources().getColor(R.color.color_white));

            // "usd" is set only when geo_city holds PERMISSION_GRANTED, so in that case the
            // location-off panel replaces the content; any other country value shows the content.
            if ("usd".equalsIgnoreCase(countryios)) {
                if ("PERMISSION_GRANTED".equalsIgnoreCase(SharedPreferenceUtils.getInstance(this).getStringValue("geo_city", "null"))) {
                    locationoff.setVisibility(View.VISIBLE);
                    allview.setVisibility(View.GONE);
                }
            } else {
                locationoff.setVisibility(View.GONE);
                allview.setVisibility(View.VISIBLE);
            }

            s1title.setText(listsubscribe.getSection1Title());
            s1detail.setText(listsubscribe.getSection1Detail());
            s2title.setText(listsubscribe.getSection2Title());
            s2detail.setText(listsubscribe.getSection2Detail());
            s3title.setText(listsubscribe.getSection3Title());
            s3detail.setText(listsubscribe.getSection3Detail());
            // Loads the header image with the requestOptions shared from the base class.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(listsubscribe.getImgUrl()).into(img);
            subscribeListAdapter.setsubscriptionOptionList(listsubscribe.getSubscriptionOptions());
            // Default selection: with three or more packs the second one (index 1) is preselected,
            // with exactly two the first; with one pack, none or a null list the previous
            // selection is left as it was.
            if (listsubscribe.getSubscriptionOptions() != null && listsubscribe.getSubscriptionOptions().size() > 2) {
                if (listsubscribe.getSubscriptionOptions().get(1).getDiscount() == 0) {
                    paybtn.setText("Get " + listsubscribe.getSubscriptionOptions().get(1).getName() + currencysymbel + listsubscribe.getSubscriptionOptions().get(1).getPrice() + "/-");
                } else {
                    paybtn.setText("Get " + listsubscribe.getSubscriptionOptions().get(1).getName() + currencysymbel + listsubscribe.getSubscriptionOptions().get(1).getDiscountedPrice() + "/-");
                }
                subscriptionOptionListpay = new ArrayList<>();
                subscriptionOptionListpay.add(listsubscribe.getSubscriptionOptions().get(1));
            } else if (listsubscribe.getSubscriptionOptions() != null && listsubscribe.getSubscriptionOptions().size() > 1) {
                if (listsubscribe.getSubscriptionOptions().get(0).getDiscount() == 0) {
                    paybtn.setText("Get " + listsubscribe.getSubscriptionOptions().get(0).getName() + currencysymbel + listsubscribe.getSubscriptionOptions().get(0).getPrice() + "/-");
                } else {
                    paybtn.setText("Get " + listsubscribe.getSubscriptionOptions().get(0).getName() + currencysymbel + listsubscribe.getSubscriptionOptions().get(0).getDiscountedPrice() + "/-");
                }
                subscriptionOptionListpay = new ArrayList<>();
                subscriptionOptionListpay.add(listsubscribe.getSubscriptionOptions().get(0));
            }
        });


        // Reply to getoderidapi, which runs after the OTP dialog closes or from profileview.
        subscribeViewModel.getOrderidModelMutableLiveData().observe(this, oderidModels -> {
            // The selection is stored app-wide before the branch, so it is set whether or not the
            // order succeeded.
            MyApplication.getInstance().setSubscriptionOption(subscriptionOptionListpay);
            progress.dismiss();
            // Only the first element of the reply decides success.
            if (oderidModels.get(0).getSuccess()) {
                Intent i = new Intent(context, PaymentProfileActivity.class);
                i.putExtra("order_id", oderidModels.get(0).getOrderId());
                i.putExtra("packid", String.valueOf(subscriptionOptionListpay.get(0).getId()));
                i.putExtra("packname", subscriptionOptionListpay.get(0).getName());
                // packamount carries the undiscounted price; the discount goes separately in
                // packdiscount.
                i.putExtra("packamount", String.valueOf(subscriptionOptionListpay.get(0).getPrice()));
                i.putExtra("packdiscount", String.valueOf(subscriptionOptionListpay.get(0).getDiscount()));
                startActivity(i);
                finish();
            } else {
                // An existing OTP dialog is reused, and the server message is shown on it; a new
                // one is built only the first time.
                if (otpDialog == null) {
                    otpDialog = new OtpDialog(SubscribeActivity.this, emailPhoneDialog.getEmailid());
                    otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    otpDialog.setCanceledOnTouchOutside(false);
                }
                otpDialog.show();
                otpDialog.errorstring(oderidModels.get(0).getMsg());
            }
        });

        // Any string from this LiveData is shown as a toast and the screen closes.
        subscribeViewModel.getStringMutableLiveData().observe(this, version -> {
           showToastShort(version);
           finish();
        });

        // Reply to the email check started when the email dialog closes with a non-empty address.
        subscribeViewModel.getEmailModelMutableLiveData().observe(this, emailAlreadyExistModels -> {
            progress.dismiss();
            if (!emailAlreadyExistModels.get(0).getSuccess()) {
                // On failure the email dialog reopens with the server message; closing it again
                // with an address repeats the check through the listener set in onClick.
                emailPhoneDialog.show();
                emailPhoneDialog.setmesage(emailAlreadyExistModels.get(0).getMessage());
                showToastShort(emailAlreadyExistModels.get(0).getMessage());
            } else {
                otpDialog = new OtpDialog(SubscribeActivity.this, emailPhoneDialog.getEmailid());
                otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                otpDialog.setCanceledOnTouchOutside(false);
                otpDialog.show();

                // Closing the OTP dialog with a non-empty code requests an order id with the pack,
                // email and OTP; closing it empty does nothing further.
                otpDialog.setOnDismissListener(dialog -> {
                    if (otpDialog.getOtp() != null && !otpDialog.getOtp().isEmpty()) {
                        progress.show();
                        subscribeViewModel.getoderidapi(currencysymbel, String.valueOf(subscriptionOptionListpay.get(0).getId()), emailPhoneDialog.getEmailid(), otpDialog.getOtp());
                    }
                });
            }
        });
        // Assigned after the observers are registered; that works because LiveData holds back
        // delivery until the activity is started, so no observer reaches progress before this
        // runs.
        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        // Reads every stored User row; get(0) below expects at least one, and its email pre-fills
        // the email dialog.
        userList = new Select().from(User.class).execute();
        emailPhoneDialog = new EmailPhoneDialog(SubscribeActivity.this, userList.get(0).getEmail());
        emailPhoneDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        emailPhoneDialog.setCanceledOnTouchOutside(false);

        // Reply to verifyapi, sent from the pay button when the stored user already has an email.
        subscribeViewModel.getVerifyModelMutableLiveData().observe(this, statusbyOderIdModels -> {
            // An empty reply does nothing, leaving the progress dialog as it was.
            if (statusbyOderIdModels.size() != 0) {
                // A last order status of "Noresponse" asks for confirmation first; any other
                // status goes straight to order creation.
                if (statusbyOderIdModels.get(0).getLast_order_status().equalsIgnoreCase("Noresponse")) {
                    progress.dismiss();
                    confirmDialog = new ConfirmDialog(SubscribeActivity.this);
                    confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    confirmDialog.show();

                    confirmDialog.setOnDismissListener(dialog -> {
                        // Only a dialog closed with status "next" continues to order creation.
                        if (confirmDialog.getStatus().equals("next")) {
                            progress.show();
                            profileview();
                        }
                    });

                } else {
                    progress.show();
                    profileview();
                }
            }
        });
    }

    /**
     * Recomputes the currency from the stored geo_country_code and reloads the packs; the usa
     * parameter is not read.
     */
    public void locationcallview(String usa) {
        // This local shadows the countryios field, so the field is changed only by currencycall
        // below.
        String countryios = SharedPreferenceUtils.getInstance(SubscribeActivity.this).getStringValue("geo_country_code", "null");
        if (countryios != null) {
            // Country code "IN" or "in" stores "rupess"; any other code, or null, stores "dollor".
            if (countryios.equalsIgnoreCase("in")) {
                SharedPreferenceUtils.getInstance(SubscribeActivity.this).setValue("CURRENCY", "rupess");
            } else {
                SharedPreferenceUtils.getInstance(SubscribeActivity.this).setValue("CURRENCY", "dollor");
            }
        } else {
            SharedPreferenceUtils.getInstance(SubscribeActivity.this).setValue("CURRENCY", "dollor");

        }

        // Clears the cached subscription data held by MyApplication before the reload.
        MyApplication.getInstance().setEpaperSubscribe(null);
        currencycall();
        mShimmerViewContainer.startShimmer();
        subscribeViewModel.subscribeapi(currencysymbel);
    }

    // Picks the currency symbol from the stored preference, the user's country or the geocoded location.
    private void currencycall() {
        // Only when the stored CURRENCY value comes back null is the symbol taken straight from
        // it; otherwise the country is worked out again.
        if (SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess") == null) {
            if ("rupess".equalsIgnoreCase(SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess"))) {
                currencysymbel = " " + context.getResources().getString(R.string.rupess);
            } else {
                currencysymbel = " " + context.getResources().getString(R.string.dollar);
            }

        } else {
            // A country from HomeActivity wins: "in" means rupees, anything else dollars, and the
            // choice is saved under CURRENCY.
            if (HomeActivity.getUserCountry(this) != null) {
                if ("in".equalsIgnoreCase(HomeActivity.getUserCountry(this))) {
                    countryios = "inr";
                    currencysymbel = " " + context.getResources().getString(R.string.rupess);
                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "rupess");
                } else {
                    countryios = "usa";
                    currencysymbel = " " + context.getResources().getString(R.string.dollar);
                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");
                }
            } else {
                if (!"PERMISSION_GRANTED".equalsIgnoreCase(SharedPreferenceUtils.getInstance(SubscribeActivity.this).getStringValue("geo_city", "null"))) {
                    // Geocoding is used only while geo_city is not PERMISSION_GRANTED; an empty
                    // address list makes get(0) throw, which is caught and leaves countryios
                    // unchanged.
                    List<Address> address = get_geocode();
                    if (address != null) {
                        try {
                            countryios = address.get(0).getCountryCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    countryios = "usd";
                }
                // Same mapping as in locationcallview: "in" stores "rupess", any other or null
                // code stores "dollor".
                if (countryios != null) {
                    if (countryios.equalsIgnoreCase("in")) {
                        SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "rupess");
                    } else {
                        SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");
                    }
                } else {
                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");

                }
                // The symbol is read back from the value just saved, so the saved preference and
                // currencysymbel agree.
                if ("rupess".equalsIgnoreCase(SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess"))) {
                    currencysymbel = " " + context.getResources().getString(R.string.rupess);
                } else {
                    currencysymbel = " " + context.getResources().getString(R.string.dollar);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == settingbtn) {
            checkLocationPermission();
        }
        if (view == paybtn) {
            // Clears the email typed earlier so that a dismiss without new input does not trigger
            // an email check.
            emailPhoneDialog.setEmailid("");
            // Nothing happens on the pay button unless the inherited userdata list is non-empty.
            if (userdata != null && userdata.size() != 0) {
                FirebaseHelper.clickopenscreenpack(SubscribeActivity.this, "Subscription", "Select Pack", String.valueOf(subscriptionOptionListpay.get(0).getName()), "E-Paper Screen", String.valueOf(subscriptionOptionListpay.get(0).getName()), String.valueOf(subscriptionOptionListpay.get(0).getPrice()), String.valueOf(subscriptionOptionListpay.get(0).getDiscountedPrice()), "sub_pack_select");
                // With no stored email the user must enter one; otherwise the account is verified
                // directly and the reply goes to the verify observer.
                if (userList.get(0).getEmail() == null || userList.get(0).getEmail().isEmpty()) {
                    emailPhoneDialog.show();
                } else {
                    progress.show();
                    subscribeViewModel.verifyapi(userid);
                }

                // Set on every pay tap, replacing the previous listener; it also fires when the
                // email observer reopens the dialog.
                emailPhoneDialog.setOnDismissListener(dialog -> {
                    if (emailPhoneDialog.getEmailid() != null && !emailPhoneDialog.getEmailid().isEmpty()) {

                        FirebaseHelper.clickopenscreenpack(Cache.getContext(), "Subscription", "Verify Email ID", String.valueOf(subscriptionOptionListpay.get(0).getId()), "Home", String.valueOf(subscriptionOptionListpay.get(0).getName()), String.valueOf(subscriptionOptionListpay.get(0).getPrice()),
                                String.valueOf(subscriptionOptionListpay.get(0).getDiscountedPrice()), "sub_email_select");
                        progress.show();
                        subscribeViewModel.getemailverifyidapi("", emailPhoneDialog.getEmailid());
                    }
                });
            }
        }
        if (view == btnback) {
            finish();
        }

        if (view == btnhelp) {
            HelpDialog helpDialog = new HelpDialog(SubscribeActivity.this);
            helpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            helpDialog.show();
        }
    }


    @Override
    public void sendData(String s) {
        // The argument is ignored; the listener always receives "transStatus".
        dataFromActivityToFragment.sendData("transStatus");
    }

    /**
     * Receiver of the status string forwarded by sendData.
     */
    public interface DatasubscribeFragment {
        void sendData(String s);
    }


    public void profileview() {
        // Requests an order id with an empty OTP, using the email currently held by the email
        // dialog; the reply goes to the order observer.
        subscribeViewModel.getoderidapi(currencysymbel, String.valueOf(subscriptionOptionListpay.get(0).getId()), emailPhoneDialog.getEmailid(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // opensubsctvity is true while this screen is resumed.
        opensubsctvity = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once the activity is destroyed.
        opensubsctvity = false;
    }

}
