/*
 * Builds the settings screen from a fixed set of text buttons and routes each tap to its action.
 * provideYourFragmentView inflates the layout and binds nine fields. onViewCreated runs after it
 * and attaches one shared listener to all of them, and that listener tells the buttons apart by
 * reference. Five buttons open a page through webviewcall with a label, a title and an address.
 * The rest start the feedback or share flow, the rating dialog or NotificationSettingActivity.
 */
package com.mivedex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivedex.R;
import com.mivedex.ui.activity.NotificationSettingActivity;
import com.mivedex.ui.dialog.AppRatingDialog;
import com.mivedex.util.BasicFragment;

/**
 * Settings screen (menu id -6): a list of text buttons that open the help pages, feedback and
 * share choosers, the rating dialog and the per-category notification settings.
 */
public class SettingFragment extends BasicFragment {

    private TextView btnhelp;
    private TextView btnabout;
    private TextView btnteam;
    private TextView btnadve;
    private TextView btnpolicy;
    private TextView btnfeedback;
    private TextView btnnoti;
    private TextView btnshareapp;
    private TextView btnapprating;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the framework attaches a fragment's view
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, parent, false);
        // These fields are set here and read in onViewCreated, so this method must run first. An
        // id missing from the layout gives null, and setting its listener then throws
        // NullPointerException.
        btnnoti = view.findViewById(R.id.noti_btn);
        btnhelp = view.findViewById(R.id.btn_help);
        btnabout = view.findViewById(R.id.btn_about);
        btnteam = view.findViewById(R.id.btn_teams);
        btnadve = view.findViewById(R.id.btn_adver);
        btnpolicy = view.findViewById(R.id.btn_policy);
        btnfeedback = view.findViewById(R.id.btn_feedback);
        btnshareapp = view.findViewById(R.id.btn_share_app);
        btnapprating = view.findViewById(R.id.btn_app_rating);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One listener object serves all nine buttons; the method OnClickListener is a factory for
        // it and not the interface.
        View.OnClickListener listener = OnClickListener();
        btnhelp.setOnClickListener(listener);
        btnabout.setOnClickListener(listener);
        btnteam.setOnClickListener(listener);
        btnadve.setOnClickListener(listener);
        btnpolicy.setOnClickListener(listener);
        btnfeedback.setOnClickListener(listener);
        btnshareapp.setOnClickListener(listener);
        btnapprating.setOnClickListener(listener);
        btnnoti.setOnClickListener(listener);
        // Runs on each view creation, with the hosting activity as context.
        deleteCache(getActivity());
    }

    /**
     * Dispatches by identity against the fields bound in provideYourFragmentView. The pages open in
     * WebViewActivity, which shows the second argument as its title.
     */
    private View.OnClickListener OnClickListener() {
        return view -> {
            // Independent ifs rather than else-if; since each field holds a different view, at
            // most one branch runs per tap.
            if (view == btnhelp) {
                webviewcall("Help", "\u0a2e\u0a26\u0a26 \u0a15\u0a30\u0a4b", "https://app.newsportal.example/help.html");
            }
            if (view == btnabout) {
                webviewcall("About Us", "\u0a38\u0a3e\u0a21\u0a47 \u0a2c\u0a3e\u0a30\u0a47", "https://app.newsportal.example/aboutus.html");
            }
            if (view == btnteam) {
                webviewcall("Terms", "\u0a35\u0a30\u0a24\u0a4b \u0a26\u0a40\u0a06\u0a02 \u0a38\u0a3c\u0a30\u0a24\u0a3e\u0a02", "https://app.newsportal.example/terms.html");
            }
            if (view == btnadve) {
                webviewcall("Advertisement", "\u0a35\u0a3f\u0a17\u0a3f\u0a06\u0a2a\u0a28 \u0a32\u0a08", "https://app.newsportal.example/advertisement.html");
            }
            if (view == btnpolicy) {
                webviewcall("Privacy Policy", "\u0a2a\u0a30\u0a3e\u0a08\u0a35\u0a47\u0a1f \u0a28\u0a40\u0a24\u0a40", "https://app.newsportal.example/privcypolicy.html");
            }
            if (view == btnfeedback) {
                feedback();
            }
            if (view == btnshareapp) {
                shareapp();
            }
            if (view == btnapprating) {
                AppRatingDialog alert = new AppRatingDialog(getActivity());
                // The animation style is set on the window before show so that it applies when the
                // dialog appears.
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                // A touch outside the dialog does not dismiss it.
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            if (view == btnnoti) {
                startActivity(new Intent(getActivity(), NotificationSettingActivity.class));
            }
        };
    }
}
