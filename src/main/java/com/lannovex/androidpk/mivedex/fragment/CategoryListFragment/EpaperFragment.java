/*
 * Shows an e-paper entry screen with a medium-rectangle ad. In onViewCreated the views are bound
 * first, then the ad is requested and the click listeners are attached. Tapping either the e-paper
 * entry or the retry layout runs settext. That method checks connectivity. When online, it resets,
 * initializes and starts ReadwhereLibrary with HomeCollectionActivity as the entry screen. When
 * offline, it shows the retry layout instead. Each resume reports a screen view to two analytics
 * helpers. The ad view is destroyed in onDestroyView.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;
import android.wl.paidlib.user.UserIdentity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;

public class EpaperFragment extends BaseFragment {

    private TextView epaper;
    private LinearLayout internetlayout,epaperll;
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private Context mContext;
    private AdView mediumrec;
    private boolean isBroadCastRegister = false;

    /**
     * The position is stored in the fragment arguments under DATA_ARG_KEY, so Android restores it
     * when it re-creates the fragment. This class fetches the bundle but never reads the value.
     */
    public static EpaperFragment newInstance(int position) {
        EpaperFragment mIndexFragment = new EpaperFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ARG_KEY, position);
        mIndexFragment.setArguments(args);
        return mIndexFragment;
    }

    public EpaperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.fragment_epaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to run first, because adsmethad and setonclick use the views it looks up.
        // Calling either one earlier would throw a NullPointerException on a null field.
        init(view);
        adsmethad();
        setonclick();
        deleteCache(getActivity());
    }

    /**
     * The ad slot starts GONE and becomes visible only in onAdLoaded. A failed load leaves it
     * hidden, so the layout never shows an empty box.
     */
    private void adsmethad() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mediumrec.setVisibility(View.GONE);
        mediumrec.loadAd(adRequest);
        mediumrec.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mediumrec.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mediumrec.setVisibility(View.GONE);
            }
        });
    }

    private void settext() {
        // Every tap re-checks connectivity. Online, the e-paper block is shown and the library is
        // recreated, initialized and started with an identity built from two nulls. Offline, only
        // the retry layout is shown, and the library is not touched.
        if (isNetworkConnected()){
            internetlayout.setVisibility(View.GONE);
            epaperll.setVisibility(View.VISIBLE);
            ReadwhereLibrary.getInstance()
                    .doRecreateInstance();

            ReadwhereLibrary.getInstance().initialize(getActivity(),"com.example.epaper",HomeCollectionActivity.class);

            UserIdentity userIdentity = new UserIdentity(null, null);
            ReadwhereLibrary.getInstance().start(userIdentity);
    }   else {
            internetlayout.setVisibility(View.VISIBLE);
            epaperll.setVisibility(View.GONE);
        }
    }

    private void setonclick() {
        internetlayout.setOnClickListener(onClicklistener());
        epaper.setOnClickListener(onClicklistener());
    }

    /**
     * One listener serves both views and sends both to settext, so tapping the retry layout simply
     * repeats the same path as tapping the e-paper entry.
     */
    private View.OnClickListener onClicklistener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == internetlayout) {
                    settext();
                }
                if (v == epaper) {
                    settext();
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("CATTAG", "On create view4");
        mContext = getActivity();
        Bundle bundle = getArguments();
        Log.d("CATTAG", "On create view5");
    }

    private void init(View view) {
        mediumrec = view.findViewById(R.id.mediumrec);
        internetlayout = view.findViewById(R.id.internet_layout);
        epaperll = view.findViewById(R.id.epaper_ll);
        epaper = view.findViewById(R.id.epaper);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // onDestroy comes after onDestroyView. By then the ad has already been destroyed, and this
        // only pauses it and clears its children again.
        mediumrec.pause();
        mediumrec.removeAllViews();
        super.onDestroy();
        Log.e("DES", "DESTROY");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DES", "Resume");
        // Both reports fire on every resume, so coming back to this screen from another activity
        // counts as a new screen view.
        FirebaseHelper.sendViewEvent("Epaper Screen ~ ","Epaper Screen","Screen",getActivity().getApplicationContext());
        AnalyticsHandler.getInstance()
                .setPageType("Epaper Screen")
                .setScreenName("Epaper Screen").sendScreenView(getActivity().getApplicationContext());

    }

    @Override
    public void onDestroyView() {
        // The ad is paused, cleared and destroyed before the view hierarchy goes away. A later
        // onCreateView inflates and binds a fresh AdView.
        mediumrec.pause();
        mediumrec.removeAllViews();
        mediumrec.destroy();
        super.onDestroyView();
        Log.e("DES", "view DESTROY");
    }
}
