/*
 * Shows the e-paper subscription screen: a grid of plans with a pay button for users without
 * orders, or a paged order history with subscription status, invoice download and per-order status
 * refresh for users who have them. provideYourFragmentView wires the views and works out the
 * currency symbol. onViewCreated chooses the first request from the locally stored sign-in rows
 * and the verify list cached in MyApplication, then registers one observer per SubscribeViewModel
 * LiveData; those observers switch between the plans, history and network-retry panels. Paging
 * state (apicall, isLoading, isLastPage, pagenumber, prepagenumber) is shared by the observers,
 * the swipe-refresh handler and the scroll listener set up in orderlistview. Paying runs from a
 * plan pick through email and OTP dialogs to an order id and then PaymentProfileActivity.
 */
package com.mivedex.ui.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.mivedex.Adapter.OrderListAdapter;
import com.mivedex.Adapter.SubscribeListAdapter;
import com.mivedex.HomeActivity;
import com.mivedex.R;
import com.mivedex.model.epapermodel.OrderList;
import com.mivedex.model.epapermodel.SubscriptionOption;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.epaper.epaperpay.PaymentProfileActivity;
import com.mivedex.ui.activity.epaper.epaperpay.StatusActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;
import com.mivedex.ui.activity.epaper.epaperpay.WebViewActivity;
import com.mivedex.ui.dialog.EmailPhoneDialog;
import com.mivedex.ui.dialog.OtpDialog;
import com.mivedex.ui.dialog.PaymentStatusDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.EventListener;
import com.mivedex.util.FileDownloader;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.PaginationListener;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.util.utility.LoadingDialog;
import com.mivedex.util.utility.ServiceUtility;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SubscribeFragment extends BasicFragment implements View.OnClickListener, StatusActivity.DataFromActivityToFragment, EventListener {

    private SubscribeViewModel subscribeViewModel;
    private LinearLayout historyPanel, emptyPanel, allview, locationoff, networkPanel;
    private RelativeLayout plansPanel;
    private ProgressDialog progress;
    private CardView plancreate;
    private TextView settingbtn, txtstart, txtsubscriptionstatus, txtsubscription, orderhistory, s1title, s1detail, s2title, s2detail, s3title, s3detail;
    private Button paybtn;
    private ImageView img;
    private SwipeRefreshLayout swipecontainer;
    private Context context;
    /**
     * Backing list handed to SubscribeListAdapter once; the observer later swaps the adapter's
     * contents through setsubscriptionOptionList.
     */
    private final List<SubscriptionOption> subscriptionOptionList = new ArrayList<>();
    /**
     * Holds the single plan the pay button acts on, always read at index 0. It is rebuilt on each
     * grid tap or default pick, and stays empty if the plans response has fewer than two options
     * and nothing was tapped.
     */
    private List<SubscriptionOption> subscriptionOptionListpay = new ArrayList<>();
    /**
     * Order rows shown by OrderListAdapter. A trailing null entry stands for the loading row and
     * is removed before each page's rows are appended.
     */
    private List<OrderList> orderLists = new ArrayList<>();
    DividerItemDecoration dividerItemDecoration;
    private LinearLayoutManager layoutManager;
    private RecyclerView orderlist;
    public RequestOptions requestOptions;
    private SubscribeListAdapter subscribeListAdapter;
    private OrderListAdapter orderListAdapter;
    /**
     * pagenumber is the next page to request; prepagenumber is the last page requested, so
     * loadMoreItems only sends a request when the two differ.
     */
    private int pagenumber = 1, prepagenumber = 1;
    /**
     * Cap on paging: scroll loading stops once pagenumber reaches this value.
     */
    private final int totalPage = 10;
    /**
     * Adapter row whose status request is in flight, or -1 when none is pending; it lets only one
     * status call run at a time.
     */
    private int position=-1;
    boolean Loading = false;

    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * apicall is true while an order-list request is outstanding; swipe refresh and scroll loading
     * both check it before sending another.
     */
    private boolean isLoading = false, apicall = false;
    /**
     * Returned to PaginationListener through isLastPage(); set once pagenumber passes totalPage or
     * a page leaves the list empty.
     */
    private boolean isLastPage = false;
    EmailPhoneDialog emailPhoneDialog;
    OtpDialog otpDialog;
    RecyclerView paylist;

    /**
     * Remote invoice link saved by DownloadFile so onPostExecute can open it; orderpdfname is the
     * local file name, order id plus ".pdf".
     */
    String orderpdflink;
    String orderpdfname;

    /**
     * Country code from currencycall. The value "usd" marks the case where the geo_city preference
     * reads PERMISSION_GRANTED, and the plans observer then shows the location-off panel.
     */
    String countryios = "";

    /**
     * Symbol text with a leading space, appended after the plan name on the pay button and passed
     * to every plans and order-id request.
     */
    public String currencysymbel;

    DatasubscribeFragment dataFromActivityToFragment;

    /**
     * Locally stored User rows, re-read whenever the history or the sign-in state changes; the
     * first row's email seeds the email dialog.
     */
    List<User> userList = new ArrayList<>();

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, so its LiveData values outlive view recreation
        // and are redelivered to observers registered in onViewCreated.
        subscribeViewModel = new ViewModelProvider(this).get(SubscribeViewModel.class);
        context = getActivity();
        // context must be assigned before this call, because currencycall reads preferences and
        // resources through it.
        currencycall();
        View view = inflater.inflate(R.layout.item_subscribe_frag, parent, false);
        plansPanel = view.findViewById(R.id.r1);
        // historyPanel (r2) holds the order history and emptyPanel (r3) is an empty layout. The plans
        // panel is shown when signed out or when there are no orders.
        historyPanel = view.findViewById(R.id.r2);
        emptyPanel = view.findViewById(R.id.r3);
        locationoff = view.findViewById(R.id.location_off);
        settingbtn = view.findViewById(R.id.setting_btn);
        allview = view.findViewById(R.id.all_view);
        networkPanel = view.findViewById(R.id.netl1);
        plancreate = view.findViewById(R.id.plancreate);
        txtstart = view.findViewById(R.id.txt_start);
        txtsubscriptionstatus = view.findViewById(R.id.txt_subscription_status);
        txtsubscription = view.findViewById(R.id.txt_subscription);
        orderhistory = view.findViewById(R.id.orderhistory);

        s1title = view.findViewById(R.id.s1_title);
        s1detail = view.findViewById(R.id.s1_detial);
        s2title = view.findViewById(R.id.s2_title);
        s2detail = view.findViewById(R.id.s2_detial);
        s3title = view.findViewById(R.id.s3_title);
        s3detail = view.findViewById(R.id.s3_detial);
        img = view.findViewById(R.id.img);

        paylist = view.findViewById(R.id.pay_list);
        orderlist = view.findViewById(R.id.order_list);
        paybtn = view.findViewById(R.id.btn_pay);

        swipecontainer = view.findViewById(R.id.swipe_container);

        // The image and section texts stay light gray until plan data arrives; the plans observer
        // then switches them to white.
        img.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s1title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s1detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s2title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s2detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s3title.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        s3detail.setBackgroundColor(getResources().getColor(R.color.colorlightgray));
        requestOptions = new RequestOptions();
        mShimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_view_container);

        // Plans are laid out three per row.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getContext(), 3);
        paylist.setLayoutManager(gridLayoutManager1);
        paylist.setHasFixedSize(true);
        paylist.setItemAnimator(new DefaultItemAnimator());

        // A tap on a plan makes it the only entry of subscriptionOptionListpay and relabels the
        // pay button with its name, the symbol and its price.
        subscribeListAdapter = new SubscribeListAdapter(context, subscriptionOptionList, (subscriptionOption, position) -> {
            subscriptionOptionListpay = new ArrayList<>();

            // A discount of 0 shows the list price; any other value shows the discounted price.
            // For a plan named N, the text is R.string.get + N + currencysymbel + price + "/-".
            if (subscriptionOption.getDiscount() == 0) {
                paybtn.setText(getResources().getString(R.string.get)
                        .concat(subscriptionOption.getName()).concat(currencysymbel).concat(String.valueOf(subscriptionOption.getPrice())).concat("/-"));
            } else {
                paybtn.setText(getResources().getString(R.string.get)
                        .concat(subscriptionOption.getName()).concat(currencysymbel).concat(String.valueOf(subscriptionOption.getDiscountedPrice())).concat("/-"));
            }
            subscriptionOptionListpay.add(subscriptionOption);
        });

        paylist.setAdapter(subscribeListAdapter);

        paybtn.setOnClickListener(this);
        networkPanel.setOnClickListener(this);
        plancreate.setOnClickListener(this);
        settingbtn.setOnClickListener(this);

        // A pull to refresh is ignored while a request is outstanding. Otherwise paging resets and
        // the list becomes a single null loading row before page 1 is requested. orderListAdapter
        // must already exist, so this relies on orderlistview having run.
        swipecontainer.setOnRefreshListener(() -> {
            if (!apicall) {
                apicall = true;
                isLastPage = false;
                isLoading = false;
                Loading = false;
                pagenumber = 1;
                prepagenumber = 1;
                orderLists = new ArrayList<>();
                orderLists.clear();
                orderLists.add(null);
                orderListAdapter.setOrderLists(orderLists);
                subscribeViewModel.orderlistapi(BaseActivity.userid, "1");
            }
        });

        return view;
    }

    /**
     * Sets currencysymbel and countryios and writes the CURRENCY preference as "rupess" or
     * "dollor". The result comes from the stored preference, the country from getUserCountry, or a
     * geocoder lookup, in that order.
     */
    private void currencycall() {
        Log.d("fgfgg", "currencycall: " + SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess"));
        // If the stored value is null, the inner test compares "rupess" with that same null, and
        // equalsIgnoreCase(null) is false, so this branch picks the dollar string.
        if (SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess") == null) {
            if ("rupess".equalsIgnoreCase(SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess"))) {
                currencysymbel = " ".concat(context.getResources().getString(R.string.rupess));
            } else {
                currencysymbel = " ".concat(context.getResources().getString(R.string.dollar));
            }
        } else {
            // A country of "in" gives countryios "inr" and the rupess symbol; any other country
            // gives "usa" and the dollar symbol.
            if (getUserCountry(getActivity()) != null) {
                Log.d("dffdfd", "currencycall: " + getUserCountry(getActivity()));
                if ("in".equalsIgnoreCase(getUserCountry(getActivity()))) {
                    countryios = "inr";
                    currencysymbel = " ".concat(context.getResources().getString(R.string.rupess));
                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "rupess");
                } else {
                    countryios = "usa";
                    currencysymbel = " ".concat(context.getResources().getString(R.string.dollar));
                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");
                }
            } else {
                Log.d("dffdfd", "currencycall: " + SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null"));
                // The geocoder lookup is made only when geo_city does not read PERMISSION_GRANTED;
                // otherwise countryios is set to "usd" directly.
                if (!"PERMISSION_GRANTED".equalsIgnoreCase(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null"))) {
                    List<Address> addresses = get_geocode();
                    if (addresses != null) {
                        try {
                            // Reading index 0 of an empty address list throws; the exception is
                            // caught and countryios keeps its previous value.
                            countryios = addresses.get(0).getCountryCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    countryios = "usd";
                }
                // Only a code of "in" stores rupess; any other code, or null, stores dollor.
                if (countryios != null) {
                    if (countryios.equalsIgnoreCase("in")) {

                        SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "rupess");
                    } else {
                        SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");
                    }
                } else {

                    SharedPreferenceUtils.getInstance(context).setValue("CURRENCY", "dollor");
                }
                // The symbol follows the preference just written. For example, geo_city
                // PERMISSION_GRANTED leads to countryios "usd", then "dollor", then the dollar
                // symbol.
                if ("rupess".equalsIgnoreCase(SharedPreferenceUtils.getInstance(context).getStringValue("CURRENCY", "rupess"))) {
                    currencysymbel = " ".concat(context.getResources().getString(R.string.rupess));
                } else {
                    currencysymbel = " ".concat(context.getResources().getString(R.string.dollar));
                }
                Log.d("sfddssf", "provideYourFragmentView: " + countryios + "   " + currencysymbel);
            }
        }

    }

    /**
     * Picks the first request, then registers the observers. The request can go out before the
     * observers exist because LiveData hands its latest value to an observer when it registers.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mShimmerViewContainer.startShimmer();
        List<SigninModel> taskList = new ArrayList<>();
        taskList = new Select()
                .from(SigninModel.class)
                .execute();
        // No stored sign-in row means a signed-out user, who only sees the plans.
        if (taskList == null || taskList.size() == 0) {
            subscribeViewModel.subscribeapi(currencysymbel);
            Log.d("chck", "onResponseonResponse: 2");
            historyPanel.setVisibility(View.GONE);
            plansPanel.setVisibility(View.VISIBLE);
        } else {

            // A non-empty cached verify list goes straight to the order history; without one,
            // verifyapi is called and the verify observer decides.
            if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                    plansPanel.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.GONE);
                    userList = new Select()
                            .from(User.class)
                            .execute();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.hideShimmer();
                    apicall = true;
                    isLastPage = false;
                    isLoading = false;
                    pagenumber = 1;
                    orderLists.clear();
                    orderlistview();
                    HomeActivity.subbtn.setVisibility(View.VISIBLE);
                } else {
                    plansPanel.setVisibility(View.VISIBLE);
                    Log.d("chck", "onResponseonResponse: 1");
                    historyPanel.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.GONE);
                    subscribeViewModel.subscribeapi(currencysymbel);
                }
            } else {
                Log.d("jj", "onViewCreated: ");
                subscribeViewModel.verifyapi(BaseActivity.userid);


            }
        }
        // Plan data arrived: stop the shimmer, whiten the placeholders, fill the three sections,
        // the grid and the image, and pick a default plan.
        subscribeViewModel.getListSubscribeMutableLiveData().observe(getViewLifecycleOwner(), subscribes -> {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.hideShimmer();
            Log.d("dfffff", "onViewCreated: " + subscribes.getSubscriptionOptions().size());

            s1title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s1detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            s2title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s2detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            s3title.setBackgroundColor(getResources().getColor(R.color.color_white));
            s3detail.setBackgroundColor(getResources().getColor(R.color.color_white));
            img.setBackgroundColor(getResources().getColor(R.color.color_white));
            // When countryios is "usd" and geo_city reads PERMISSION_GRANTED, the plan content is
            // hidden behind the location-off panel. With "usd" and any other geo_city value, the
            // panels are left as they are.
            if ("usd".equalsIgnoreCase(countryios)) {
                if ("PERMISSION_GRANTED".equalsIgnoreCase(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("geo_city", "null"))) {
                    locationoff.setVisibility(View.VISIBLE);
                    allview.setVisibility(View.GONE);
                }
            } else {
                locationoff.setVisibility(View.GONE);
                allview.setVisibility(View.VISIBLE);
            }
            s1title.setText(subscribes.getSection1Title());
            s1detail.setText(subscribes.getSection1Detail());
            s2title.setText(subscribes.getSection2Title());
            s2detail.setText(subscribes.getSection2Detail());
            s3title.setText(subscribes.getSection3Title());
            s3detail.setText(subscribes.getSection3Detail());

            subscribeListAdapter.setsubscriptionOptionList(subscribes.getSubscriptionOptions());

            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(subscribes.getImgUrl())
                    .into(img);

            // Default pick: with three or more options the second one (index 1) is preselected.
            // With exactly two the first one is preselected. With one or none, the pay button text
            // and subscriptionOptionListpay are left unchanged.
            if (subscribes.getSubscriptionOptions() != null && subscribes.getSubscriptionOptions().size() > 2) {
                if (subscribes.getSubscriptionOptions().get(1).getDiscount() == 0) {
                    paybtn.setText(getResources().getString(R.string.get)
                            .concat(subscribes.getSubscriptionOptions().get(1).getName()).concat(currencysymbel).concat(String.valueOf(subscribes.getSubscriptionOptions().get(1).getPrice())).concat("/-"));
                } else {
                    paybtn.setText(getResources().getString(R.string.get)
                            .concat(subscribes.getSubscriptionOptions().get(1).getName()).concat(currencysymbel).concat(String.valueOf(subscribes.getSubscriptionOptions().get(1).getDiscountedPrice())).concat("/-"));

                }
                subscriptionOptionListpay = new ArrayList<>();
                subscriptionOptionListpay.add(subscribes.getSubscriptionOptions().get(1));
            } else if (subscribes.getSubscriptionOptions() != null && subscribes.getSubscriptionOptions().size() > 1) {
                if (subscribes.getSubscriptionOptions().get(0).getDiscount() == 0) {
                    paybtn.setText(getResources().getString(R.string.get)
                            .concat(subscribes.getSubscriptionOptions().get(0).getName()).concat(currencysymbel).concat(String.valueOf(subscribes.getSubscriptionOptions().get(0).getPrice())).concat("/-"));
                } else {
                    paybtn.setText(getResources().getString(R.string.get)
                            .concat(subscribes.getSubscriptionOptions().get(0).getName()).concat(currencysymbel).concat(String.valueOf(subscribes.getSubscriptionOptions().get(0).getDiscountedPrice())).concat("/-"));

                }
                subscriptionOptionListpay = new ArrayList<>();
                subscriptionOptionListpay.add(subscribes.getSubscriptionOptions().get(0));
            }
            // HomeActivity's shared subbtn is hidden while plans are shown and made visible when
            // the history is shown.
            HomeActivity.subbtn.setVisibility(View.GONE);
        });

        // Order-id response. The chosen plan is stored in MyApplication before any branch, so the
        // payment screens can read it.
        subscribeViewModel.getOrderidModelMutableLiveData().observe(getViewLifecycleOwner(), orderidModels -> {
            MyApplication.getInstance().setSubscriptionOption(subscriptionOptionListpay);
            progress.dismiss();
            // Only element 0 of the response is read. Success opens PaymentProfileActivity with
            // the order id and the chosen plan; packamount carries the list price, with the
            // discount passed separately.
            if (orderidModels.get(0).getSuccess()) {
                Log.d("ghgg", "onViewCreated: " + orderidModels.get(0).getOrderId() + "   " + subscriptionOptionListpay.get(0).getId());
                Intent intent = new Intent(context, PaymentProfileActivity.class);
                intent.putExtra("order_id", orderidModels.get(0).getOrderId());
                intent.putExtra("packid", String.valueOf(subscriptionOptionListpay.get(0).getId()));
                intent.putExtra("packname", subscriptionOptionListpay.get(0).getName());
                intent.putExtra("packamount", String.valueOf(subscriptionOptionListpay.get(0).getPrice()));
                intent.putExtra("packdiscount", String.valueOf(subscriptionOptionListpay.get(0).getDiscount()));
                startActivity(intent);
            } else {
                // A failed order-id request shows its message in the OTP dialog. A new dialog is
                // built from emailPhoneDialog's email when none exists yet, so this path needs
                // emailPhoneDialog to be set.
                if (otpDialog != null) {
                    otpDialog.show();
                    otpDialog.errorstring(orderidModels.get(0).getMsg());
                } else {
                    otpDialog = new OtpDialog(getActivity(), emailPhoneDialog.getEmailid());
                    otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    otpDialog.setCanceledOnTouchOutside(false);
                    otpDialog.show();
                    otpDialog.errorstring(orderidModels.get(0).getMsg());
                }
            }
        });

        // Verify response. It cancels the loading dialog shown by onActivityResult, caches the
        // list for later checks, and shows the history if the list is non-empty or the plans
        // otherwise.
        subscribeViewModel.getVerifyModelMutableLiveData().observe(getViewLifecycleOwner(), verifyModels -> {
            try {
                LoadingDialog.cancelLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.getInstance().setVerifyModelList(verifyModels);
            if (verifyModels != null && verifyModels.size() != 0) {
                Log.d("chck", "onResponseonResponse: 3");
                historyPanel.setVisibility(View.VISIBLE);
                plansPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.GONE);
                userList = new Select()
                        .from(User.class)
                        .execute();
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.hideShimmer();
                apicall = true;
                isLastPage = false;
                isLoading = false;
                pagenumber = 1;
                orderLists.clear();
                orderlistview();
                HomeActivity.subbtn.setVisibility(View.VISIBLE);
                Log.d("chck", "onResponse: 4");
            } else {
                Log.d("chck", "onResponse: 5");
                plansPanel.setVisibility(View.VISIBLE);
                Log.d("chck", "onResponseonResponse: 4");

                historyPanel.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.GONE);
                subscribeViewModel.subscribeapi(currencysymbel);
            }

        });

        // Two observers watch this status-string LiveData and both run for every value. This one
        // covers network errors outside the order list and download calls, the no-more-orders case
        // on later pages, and download failures.
        subscribeViewModel.getStringMutableLiveData().observe(getViewLifecycleOwner(), param -> {

            // Any code other than the six order-list and download codes is treated as a failed
            // plans or verify call, and the retry panel is shown.
            if (!param.equals("ORDERLISTINTERNET") && !param.equals("ORDERLISTERROR") && !param.equals("ORDERLISTNO") && !param.equals("DOWNLOADERROR") && !param.equals("DOWNLOADNO") && !param.equals("DOWNLOADINTERNET")) {
                networkPanel.setVisibility(View.VISIBLE);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.hideShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }

            // ORDERLISTNO after page 1 only drops the loading row. apicall stays true, so no
            // further page is requested by scrolling.
            if (param.equals("ORDERLISTNO")) {
                if (pagenumber != 1) {
                    if (orderLists.size() != 0) {
                        if (orderLists.get(orderLists.size() - 1) == null) {
                            orderLists.remove(orderLists.size() - 1);
                        }
                    }
                    orderListAdapter.notifyDataSetChanged();
                }
            }
            if (param.equals("DOWNLOADERROR") || param.equals("DOWNLOADNO") || param.equals("DOWNLOADINTERNET")) {
                if (prog != null && prog.isShowing()) {
                    prog.dismiss();
                }
                Toast.makeText(getActivity(), "Try Again", Toast.LENGTH_SHORT).show();
            }
            // Every status value frees the status-call slot, so a failed status request does not
            // block later ones.
            position=-1;
        });

        // An order page arrived. The loading row is dropped, the page's orders are appended, and
        // the header, status and paging counters are updated.
        subscribeViewModel.getOrderlistMutableLiveData().observe(getViewLifecycleOwner(), orderLists1 -> {
            networkPanel.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.hideShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            Log.d("chck", "onResponseonResponse: 5");
            historyPanel.setVisibility(View.VISIBLE);
            plansPanel.setVisibility(View.GONE);
            emptyPanel.setVisibility(View.GONE);
            if (orderLists.size() != 0) {
                if (orderLists.get(orderLists.size() - 1) == null) {
                    orderLists.remove(orderLists.size() - 1);
                }
            }

            // Only element 0 of the response is read; its order list is appended, and its dates
            // fill the header.
            orderLists.addAll(orderLists1.get(0).getOrderList());
            orderListAdapter.setOrderLists(orderLists);
            Log.d("dfsfdfd", "onViewCreated: " + orderLists1.get(0).getSubscriptionStartDate());
            Log.d("dfsfdfd", "onViewCreated: " + orderLists1.get(0).getSubscriptionEndDate());
            // An empty end date skips the "valid till" line here; the check further down then
            // marks the subscription as inactive.
            if (!orderLists1.get(0).getSubscriptionEndDate().equals("")) {
                txtstart.setText(getResources().getString(R.string.Valid_till_).concat(getdatee(orderLists1.get(0).getSubscriptionEndDate())));
            }
            apicall = false;
            Loading = false;
            // Example: after page 1 arrives, pagenumber becomes 2 and prepagenumber 1. The next
            // scroll to the end then requests page 2 because the two differ.
            pagenumber++;
            prepagenumber = pagenumber - 1;
            isLoading = false;
            // Scrolling only requests while pagenumber < 10, so the highest page fetched that way
            // is 9. This flag is set only after the page-10 response, when pagenumber becomes 11.
            if (pagenumber > totalPage) {
                isLastPage = true;
            }
            // An empty list after appending means the user has no orders. Both flags are set so
            // PaginationListener stops asking for more.
            if (orderLists.size() == 0) {
                isLastPage = true;
                isLoading = true;
            }
            // Active needs element 0 of the cached verify list to report success and dateverify to
            // accept its end date against today's date. The verify list must be non-empty when a
            // page arrives.
            if (MyApplication.getInstance().getVerifyModelList().get(0).getSuccess() &&
                    dateverify(MyApplication.getInstance().getVerifyModelList().get(0).getEnd_date(), MyApplication.getInstance().getVerifyModelList().get(0).getTodaydate())) {
                txtsubscriptionstatus.setText(getResources().getString(R.string.Active));
                txtsubscriptionstatus.setTextColor(context.getResources().getColor(R.color.coloractive));
            } else {
                txtsubscriptionstatus.setText(getResources().getString(R.string.Expired));
                txtsubscriptionstatus.setTextColor(context.getResources().getColor(R.color.colorfailure));
            }
            // An empty end date overrides the status to In_Active, even when the check above chose
            // Active.
            if (orderLists1.get(0).getSubscriptionEndDate().equals("")) {
                txtsubscriptionstatus.setText(getResources().getString(R.string.In_Active));
                txtstart.setText(getResources().getString(R.string.Valid_till));
            }

            txtsubscription.setText(getResources().getString(R.string.Subscription));
            orderhistory.setText(getResources().getString(R.string.Order_History));
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });


        // Second status observer, for order-list failures. On page 1, a missing list switches to
        // the plans, and a network or server error becomes an error row in the history. On later
        // pages, paging is unlocked so a later scroll can retry.
        subscribeViewModel.getStringMutableLiveData().observe(getViewLifecycleOwner(), param -> {
            position = -1;
            if (pagenumber == 1) {
                if (!param.equals("ORDERLISTINTERNET") && !param.equals("ORDERLISTERROR")) {
                    // ORDERLISTNO on page 1 means no orders exist, so the plans panel and a plans
                    // request replace the history.
                    if (param.equals("ORDERLISTNO")) {
                        plansPanel.setVisibility(View.VISIBLE);
                        Log.d("chck", "onResponseonResponse: 7");

                        historyPanel.setVisibility(View.GONE);
                        emptyPanel.setVisibility(View.GONE);
                        subscribeViewModel.subscribeapi(currencysymbel);
                    } else {
                        networkPanel.setVisibility(View.VISIBLE);
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.hideShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    // The order status of the error row is the code itself, ORDERLISTINTERNET or
                    // ORDERLISTERROR.
                    if (orderLists.size() != 0) {
                        if (orderLists.get(orderLists.size() - 1) == null) {
                            orderLists.remove(orderLists.size() - 1);
                        }
                    }
                    Log.d("chck", "onResponseonResponse: 6");
                    apicall = false;
                    historyPanel.setVisibility(View.VISIBLE);
                    // Placeholder row that carries the error state to the adapter
                    OrderList orderList = new OrderList();
                    orderList.setOrderId("0");
                    orderList.setEndDate("0");
                    orderList.setOrderStatus(param);
                    orderList.setPlan_cost("0");
                    orderLists.add(orderList);
                    orderListAdapter.setOrderLists(orderLists);
                }
            } else {

                if (param.equals("ORDERLISTINTERNET") || param.equals("ORDERLISTERROR")) {
                    Log.d("ll", "orderlistview: ");
                    if (orderLists.size() != 0) {
                        Log.d("ll", "orderlistview: 1");

                        if (orderLists.get(orderLists.size() - 1) == null) {
                            Log.d("ll", "orderlistview: 2");
                            orderLists.remove(orderLists.size() - 1);
                        }
                    }
                    Log.d("ll", "orderlistview: 3");
                    orderListAdapter.setOrderLists(orderLists);
                    apicall = false;
                    isLoading = false;
                    // Setting prepagenumber one below pagenumber makes loadMoreItems see a
                    // difference again and re-request the same page.
                    prepagenumber = pagenumber - 1;
                }
            }
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
        // Email verification response. Failure reopens the email dialog with the server message;
        // success opens a new OTP dialog.
        subscribeViewModel.getEmailModelMutableLiveData().observe(getViewLifecycleOwner(), emailModels -> {
            progress.dismiss();
            if (!emailModels.get(0).getSuccess()) {
                emailPhoneDialog.show();
                emailPhoneDialog.setmesage(emailModels.get(0).getMessage());
            } else {
                otpDialog = new OtpDialog(getActivity(), emailPhoneDialog.getEmailid());
                otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                otpDialog.setCanceledOnTouchOutside(false);
                otpDialog.show();
                // When the OTP dialog closes with a non-empty code, the order id is requested with
                // the verified email and that code, which leads to the order-id observer.
                otpDialog.setOnDismissListener(dialog -> {
                    if (otpDialog.getOtp() != null && !otpDialog.getOtp().isEmpty()) {
                        progress.show();
                        subscribeViewModel.getoderidapi(currencysymbel, String.valueOf(subscriptionOptionListpay.get(0).getId()), emailPhoneDialog.getEmailid(), otpDialog.getOtp());
                    }
                });
            }
        });

        // Status refresh for one order row. On success, the row at position gets the new status
        // and only that item is redrawn.
        subscribeViewModel.getStatuscallMutableLiveData().observe(getViewLifecycleOwner(), statusresponses -> {
            if (statusresponses != null && statusresponses.size() != 0) {
                if (statusresponses.get(0).getSuccess()) {
                    // position is the index recorded by the Statuscall click. The update relies on
                    // the list not being refreshed while the request is in flight.
                    orderLists.get(position).setOrderStatus(statusresponses.get(0).getStatus());
                    orderListAdapter.notifyItemChanged(position);
                }
            }
            position = -1;
        });
        // A shared blocking dialog for the email, OTP and order-id requests; each response
        // observer dismisses it.
        progress = new ProgressDialog(getActivity());
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.setCancelable(false);
        userList = new Select()
                .from(User.class)
                .execute();
        // The email dialog is prepared only when a stored User exists; the pay flow builds it on
        // demand otherwise.
        if (userList != null && userList.size() != 0) {
            emailPhoneDialog = new EmailPhoneDialog(getActivity(), userList.get(0).getEmail());
            emailPhoneDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            emailPhoneDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Handles four views: the location settings button, the plan card, the pay button and the
     * network retry panel.
     */
    @Override
    public void onClick(View view) {
        // BaseActivity.opensub is set before asking for location settings.
        if (view == settingbtn) {
            BaseActivity.opensub = true;
            displayLocationSettingsRequest(getActivity());
        }
        // The plan card opens SubscribeActivity unless the status text is exactly "Active". The
        // comparison uses that literal, not the R.string.Active resource.
        if (view == plancreate && !txtsubscriptionstatus.getText().toString().equals("Active")) {
            Intent intent = new Intent(getActivity(), SubscribeActivity.class);
            startActivity(intent);
        }
        // A pay tap needs subscriptionOptionListpay to hold a plan, because index 0 is read on
        // every path below.
        if (view == paybtn) {
            List<SigninModel> dataList = new ArrayList<>();
            dataList = BaseActivity.userdata;
            // With no signed-in data, sign-in is started for a result; onActivityResult then
            // re-runs the verify check.
            if (dataList == null || dataList.size() == 0) {
                Intent i = new Intent(context, SignInActivity.class);
                startActivityForResult(i, 987);
            } else {
                List<User> users = new Select()
                        .from(User.class)
                        .execute();
                FirebaseHelper.clickopenscreenpack(getActivity(), "Subscription", "Select Pack", String.valueOf(subscriptionOptionListpay.get(0).getName()), "E-Paper Screen", String.valueOf(subscriptionOptionListpay.get(0).getName()), String.valueOf(subscriptionOptionListpay.get(0).getPrice()), String.valueOf(subscriptionOptionListpay.get(0).getDiscountedPrice()), "sub_pack_select");
                // A user without an email first enters one in the dialog, then verifies it, then
                // enters an OTP, and only then is the order id requested. A user with an email
                // requests the order id at once, with empty email and OTP.
                if (users.get(0).getEmail() == null || users.get(0).getEmail().isEmpty()) {
                    if (emailPhoneDialog == null) {
                        emailPhoneDialog = new EmailPhoneDialog(getActivity(), users.get(0).getEmail());
                        emailPhoneDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                        emailPhoneDialog.setCanceledOnTouchOutside(false);
                    }
                    emailPhoneDialog.setEmailid("");
                    emailPhoneDialog.show();
                    emailPhoneDialog.setOnDismissListener(dialog -> {
                        if (emailPhoneDialog.getEmailid() != null && !emailPhoneDialog.getEmailid().isEmpty()) {
                            FirebaseHelper.clickopenscreenpack(getContext(), "Subscription", "Verify Email ID", String.valueOf(subscriptionOptionListpay.get(0).getId()), "Home", String.valueOf(subscriptionOptionListpay.get(0).getName()), String.valueOf(subscriptionOptionListpay.get(0).getPrice()), String.valueOf(subscriptionOptionListpay.get(0).getDiscountedPrice()), "sub_email_select");
                            progress.show();
                            subscribeViewModel.getemailverifyidapi("", emailPhoneDialog.getEmailid());
                        }
                    });
                } else {
                    progress.show();
                    subscribeViewModel.getoderidapi(currencysymbel, String.valueOf(subscriptionOptionListpay.get(0).getId()), "", "");
                }
            }
            // Gateway request intent is built here but not started
            String accessCode = "YOUR_ACCESS_CODE";
            String merchantId = "YOUR_MERCHANT_ID";
            int orderId = ServiceUtility.randInt(0, 9999999);
            String currency = "INR";
            String redirectUrl = "https://epaper.publisher.example/payment/ccavResponseHandlerMobile.aspx";
            String cancelUrl = "https://epaper.publisher.example/payment/ccavResponseHandlerMobile.aspx";
            String rsaUrl = "https://epaper.publisher.example/payment/GetRSA.aspx";
            Intent intentw = new Intent(context, WebViewActivity.class);
            intentw.putExtra("view_type", "FRAGMENT");
            intentw.putExtra("access_code", accessCode);
            intentw.putExtra("merchant_id", merchantId);
            intentw.putExtra("order_id", Integer.toString(orderId));
            // The amount follows the same rule as the button label: discounted price when the
            // discount is non-zero, list price otherwise.
            if (subscriptionOptionListpay != null && subscriptionOptionListpay.get(0).getDiscount() != 0) {
                intentw.putExtra("amount", String.valueOf(subscriptionOptionListpay.get(0).getDiscountedPrice()));
            } else {
                intentw.putExtra("amount", String.valueOf(subscriptionOptionListpay.get(0).getPrice()));
            }
            intentw.putExtra("currency", currency);
            intentw.putExtra("redirect_url", redirectUrl);
            intentw.putExtra("cancel_url", cancelUrl);
            intentw.putExtra("rsa_key_url", rsaUrl);
        }
        // Retry after a network error: show the shimmer again and repeat the first-request choice
        // made in onViewCreated.
        if (view == networkPanel) {
            networkPanel.setVisibility(View.GONE);
            mShimmerViewContainer.showShimmer(true);
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            List<SigninModel> taskList = new ArrayList<>();
            taskList = new Select()
                    .from(SigninModel.class)
                    .execute();
            if (taskList == null || taskList.size() == 0) {
                subscribeViewModel.subscribeapi(currencysymbel);
                Log.d("chck", "onResponseonResponse: 10");
                historyPanel.setVisibility(View.GONE);
                plansPanel.setVisibility(View.VISIBLE);
            } else {
                // Clearing the cached verify list first makes the check below false, so a
                // signed-in user always goes through verifyapi on retry.
                MyApplication.getInstance().setVerifyModelList(null);
                if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                    if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                        Log.d("chck", "onResponseonResponse: 8");
                        historyPanel.setVisibility(View.VISIBLE);
                        plansPanel.setVisibility(View.GONE);
                        emptyPanel.setVisibility(View.GONE);
                        userList = new Select()
                                .from(User.class)
                                .execute();
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.hideShimmer();
                        apicall = true;
                        isLastPage = false;
                        isLoading = false;
                        pagenumber = 1;
                        orderLists.clear();
                        orderlistview();
                        HomeActivity.subbtn.setVisibility(View.VISIBLE);
                    } else {
                        plansPanel.setVisibility(View.VISIBLE);
                        Log.d("chck", "onResponseonResponse: 9");
                        historyPanel.setVisibility(View.GONE);
                        emptyPanel.setVisibility(View.GONE);
                        subscribeViewModel.subscribeapi(currencysymbel);
                    }
                } else {
                    subscribeViewModel.verifyapi(BaseActivity.userid);


                }
            }
        }

    }


    /**
     * Forwards the fixed string "transStatus" to dataFromActivityToFragment whatever message is
     * passed in.
     */
    @Override
    public void sendData(String message) {
        dataFromActivityToFragment.sendData("transStatus");
    }

    /**
     * Reruns the currency choice and reloads the screen. The address argument is not read; the
     * country comes from the geo_country_code preference.
     */
    @Override
    public void sendDataToActivity(String address) {
        // "in" stores rupess; any other code, or a null one, stores dollor.
        String countryios = SharedPreferenceUtils.getInstance((getActivity())).getStringValue("geo_country_code", "null");
        Log.d("hjhjhjhj", "CurrencyTest: " + countryios);
        if (countryios != null) {
            if (countryios.equalsIgnoreCase("in")) {

                SharedPreferenceUtils.getInstance(getActivity()).setValue("CURRENCY", "rupess");
            } else {
                SharedPreferenceUtils.getInstance(getActivity()).setValue("CURRENCY", "dollor");
            }
        } else {

            SharedPreferenceUtils.getInstance(getActivity()).setValue("CURRENCY", "dollor");
        }
        // The cached e-paper subscription in MyApplication is dropped before the reload below.
        MyApplication.getInstance().setEpaperSubscribe(null);
        currencycall();
        mShimmerViewContainer.startShimmer();
        List<SigninModel> taskList = new ArrayList<>();
        taskList = new Select()
                .from(SigninModel.class)
                .execute();
        if (taskList == null || taskList.size() == 0) {
            subscribeViewModel.subscribeapi(currencysymbel);
            Log.d("sfddssf", "onResponseonResponse: 2");
            historyPanel.setVisibility(View.GONE);
            plansPanel.setVisibility(View.VISIBLE);
        } else {

            if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                    plansPanel.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.GONE);
                    userList = new Select()
                            .from(User.class)
                            .execute();
                    mShimmerViewContainer.stopShimmer();
                    mShimmerViewContainer.hideShimmer();
                    apicall = true;
                    isLastPage = false;
                    isLoading = false;
                    pagenumber = 1;
                    orderLists.clear();
                    orderlistview();
                    HomeActivity.subbtn.setVisibility(View.VISIBLE);
                } else {
                    plansPanel.setVisibility(View.VISIBLE);
                    Log.d("sfddssf", "onResponseonResponse: 1");
                    historyPanel.setVisibility(View.GONE);
                    emptyPanel.setVisibility(View.GONE);
                    subscribeViewModel.subscribeapi(currencysymbel);
                }
            } else {
                Log.d("sfddssf", "onViewCreated: ");
                subscribeViewModel.verifyapi(BaseActivity.userid);


            }
        }

    }

    /**
     * Callback type of the dataFromActivityToFragment field, which receives the string sent by
     * sendData.
     */
    public interface DatasubscribeFragment {
        void sendData(String s);
    }

    /**
     * BaseActivity.paymentdone is a one-shot flag. It is cleared before the status dialog opens,
     * so the dialog appears once per payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BaseActivity.paymentdone) {
            BaseActivity.paymentdone = false;
            final PaymentStatusDialog paymentStatusDialog = new PaymentStatusDialog(getActivity(), BaseActivity.paymentstatus);
            paymentStatusDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            paymentStatusDialog.setCanceledOnTouchOutside(false);
            paymentStatusDialog.show();
            // Closing the status dialog re-runs verification, so the history and status reflect
            // the new payment.
            paymentStatusDialog.setOnDismissListener(dialog -> {
                subscribeViewModel.verifyapi(BaseActivity.userid);
            });
        }
    }

    /**
     * Only logs the "params" argument if arguments are present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d("fgfgfgfgggg", "onCreate: "+getArguments().getString("params"));
        }
    }

    /**
     * Runs for any request code, not only the 987 sign-in request. Stored users and sign-in rows
     * are re-read to decide between plans and verification.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userList = new Select()
                .from(User.class)
                .execute();
        List<SigninModel> taskList = new ArrayList<>();
        taskList = new Select()
                .from(SigninModel.class)
                .execute();
        if (taskList == null || taskList.size() == 0) {
            subscribeViewModel.subscribeapi(currencysymbel);
            Log.d("chck", "onResponseonResponse: 11");
            historyPanel.setVisibility(View.GONE);
            plansPanel.setVisibility(View.VISIBLE);
        } else {
            // The "Verify..." dialog stays up until the verify observer cancels it.
            LoadingDialog.showLoadingDialog(getActivity(), "Verify...");
            subscribeViewModel.verifyapi(BaseActivity.userid);
        }
    }

    /**
     * Download progress dialog, rebuilt by each orderlistview call and shared by the adapter
     * callback, the download observer and DownloadFile.
     */
    ProgressDialog prog;

    /**
     * Last download result already handled, so a re-attached observer skips it.
     */
    private Object handledDownload;

    /**
     * Builds the history list and starts loading page 1; callers set apicall and reset paging
     * first. Each call creates a new adapter, adds another divider and scroll listener to the
     * same views, and replaces the download observer.
     */
    public void orderlistview() {
        // Must be created before the adapter, because the pdf action shows it.
        prog = new ProgressDialog(getActivity());
        prog.setTitle("Downloading");
        prog.setMessage("Publisher Invoice Download...");
        prog.setCancelable(false);
        Log.d("yuy", "orderlistview: ");
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        orderlist.setLayoutManager(layoutManager);
        orderlist.setItemAnimator(new DefaultItemAnimator());
        dividerItemDecoration = new DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(context.getResources(), R.drawable.line_empty, null)));
        orderlist.addItemDecoration(dividerItemDecoration);
        // Adapter actions: RE_TRY reloads page 1 from a single loading row; Statuscall refreshes
        // one order's status; pdf asks for that order's invoice link.
        orderListAdapter = new OrderListAdapter(context, orderLists, (order_list, action, position) -> {
            if (action.equals("RE_TRY")) {
                apicall = true;
                isLastPage = false;
                isLoading = false;
                pagenumber = 1;
                orderLists.clear();
                orderLists.add(null);
                orderListAdapter.setOrderLists(orderLists);
                subscribeViewModel.orderlistapi(BaseActivity.userid, "1");
            }
            // A status request starts only when none is pending. The slot is freed to -1 by the
            // status observer and by the status-string observer.
            if (action.equals("Statuscall")) {
                if(this.position==-1) {
                    this.position = position;
                    subscribeViewModel.statuscallapi(BaseActivity.userid, order_list.getOrderId());
                }
            }
            // The file name is fixed here, before the request, because the download observer only
            // receives the link.
            if (action.equals("pdf")) {
                prog.show();
                orderpdfname=order_list.getOrderId()+".pdf";
                subscribeViewModel.downloadcallapi(BaseActivity.userid, order_list.getOrderId());
            }
        });
        orderlist.setAdapter(orderListAdapter);
        // The null entry shows as the loading row until page 1 arrives and the order-list observer
        // removes it.
        orderLists.add(null);
        orderListAdapter.notifyItemInserted(orderLists.size() - 1);
        Log.d("chck", "onResponseonResponse: 12");
        networkPanel.setVisibility(View.GONE);
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.hideShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        historyPanel.setVisibility(View.VISIBLE);
        plansPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);
        subscribeViewModel.orderlistapi(BaseActivity.userid, "1");

        // PaginationListener calls loadMoreItems near the end of the list unless isLastPage() or
        // isLoading() returns true; both return this fragment's flags.
        orderlist.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // apicall is true from the moment a page request goes out until its result
                // arrives, so scrolling cannot start a second request.
                if (!apicall) {
                    // A loading row is added even when no request is sent, that is when
                    // prepagenumber already equals pagenumber.
                    if (pagenumber < totalPage) {
                        orderLists.add(null);
                        orderListAdapter.notifyItemInserted(orderLists.size() - 1);
                        // Example: pagenumber 2 and prepagenumber 1 send a request for page 2 and
                        // lock apicall; prepagenumber then becomes 2, so repeated scroll events
                        // add no second request.
                        if (prepagenumber != pagenumber) {
                            apicall = true;
                            subscribeViewModel.orderlistapi(BaseActivity.userid, String.valueOf(pagenumber));
                            Loading = true;
                        }
                        prepagenumber = pagenumber;
                        isLoading = true;
                    }
                }
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;

            }

            @Override
            public boolean isLoading() {
                return isLoading;

            }
        });
        // Removing earlier observers first keeps a single download observer, even though
        // orderlistview can run several times on the same view.
        subscribeViewModel.getDownloadMutableLiveData().removeObservers(getViewLifecycleOwner());
        subscribeViewModel.getDownloadMutableLiveData().observe(getViewLifecycleOwner(), downloadModels -> {
            if (downloadModels == handledDownload) {
                return;
            }
            handledDownload = downloadModels;
            if (prog != null && prog.isShowing()) {
                prog.dismiss();
            }
            if (downloadModels != null && downloadModels.size() != 0) {
                // Without storage permission, the permission prompt is raised and this link is not
                // downloaded; handledDownload already holds it, so the user has to tap the invoice
                // again.
                if (isStoragePermissionGranted()) {
                    prog.show();
                    new DownloadFile().execute(downloadModels.get(0).getPdf_link(), orderpdfname);
                }
            } else {
                if (prog != null && prog.isShowing()) {
                    prog.dismiss();
                }
            }
        });
    }

    /**
     * Saves an invoice in the background. The arguments are the link and the file name; the dialog
     * is dismissed on the main thread afterwards and the link is then opened.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (prog != null) {
                prog.dismiss();
            }
            Log.d("ghgh", "onProgressUpdate:ffdsdfdsfdsfdsfsdfdsfdsdj" + orderpdflink);
            // The intent opens the remote link stored in orderpdflink, not the saved file. It
            // starts only if some installed app can handle it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(orderpdflink));
            if (i.resolveActivity(context.getPackageManager()) != null) {
                startActivity(i);
            }
        }

        /**
         * Creates the Download folder under external storage and an empty file there if they are
         * missing, then lets FileDownloader fill the file. A failure to create the file is only
         * logged.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            String fileUrl = arg0[0];
            orderpdflink = arg0[0];
            String fileName = arg0[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Download");
            if (!folder.exists()) {
                folder.mkdir();
            }
            File pdfFile = new File(folder, fileName);
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

    }

    /**
     * On API 23 and up, returns true only when both storage permissions are held. Otherwise it
     * asks for both with request code 1 and returns false at once, without waiting for the answer.
     * Older versions grant at install, so it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    && (requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                return true;
            } else {
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }


    }

    /**
     * Converts a server timestamp for the "valid till" text, for example "yyyy-MM-ddTHH:mm:ss"
     * followed by an RFC 822 offset such as +0530. The output is weekday, month, day, year and
     * 12-hour time, in the device's default locale and time zone.
     */
    public String getdatee(String stringDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        SimpleDateFormat newFormat = new SimpleDateFormat("E, MMM dd, yyyy - hh:mm a");
        Date date = null;

        try {
            date = formatter.parse(stringDate);
        } catch (ParseException e) {
            // A parse failure is only logged, and date stays null before formatting.
            e.printStackTrace();
        }
        return newFormat.format(date);
    }

}
