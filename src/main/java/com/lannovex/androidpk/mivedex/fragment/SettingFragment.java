/*
 * Shows a settings screen of text rows and routes each tap to an action. Five rows open
 * SettingActivity with a title and a page address, and the others start an email chooser, a share
 * chooser, a rating dialog or the system notification settings. After inflation, onViewCreated
 * calls initID, then init to look up the rows, then setonclick to attach listeners, so the rows
 * must be found before listeners are set. One shared click handler picks the action by comparing
 * the tapped view against each row field by identity.
 */
package com.lannovex.androidpk.mivedex.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.activity.settings.SettingActivity;
import com.lannovex.androidpk.mivedex.dialog.AppRatingDialog;

import java.util.List;

public class SettingFragment extends BaseFragment {

    /**
     * Key under which newInstance stores its int in the fragment's arguments Bundle.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private TextView btnhelp;
    private TextView btnabout;
    private TextView btnteam;
    private TextView btnadve;
    private TextView btnpolicy;
    private TextView btnfeedback;
    private TextView btnnoti;
    private TextView btnshareapp;
    private TextView btnapprating;
    /**
     * Set from the inflater in onCreateView, then reassigned to the host activity in
     * onActivityCreated.
     */
    Context mContext;

    /**
     * Passes data through setArguments rather than a constructor, because the arguments Bundle is
     * kept when the system recreates the fragment.
     */
    public static SettingFragment newInstance(int data) {
        SettingFragment f = new SettingFragment();
        // Supply data input as an argument.
        Bundle args = new Bundle();
        args.putInt(DATA_ARG_KEY, data);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        return inflater.inflate(R.layout.fragment_setting, container, false);

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: init must assign the TextView fields before setonclick calls methods on
        // them, or setonclick would throw NullPointerException.
        initID();
        init(view);
        setonclick();

        deleteCache(getActivity());
    }

    /**
     * Each row gets its own listener object, but they all run the same dispatch. Adding a row
     * means adding a field, a lookup in init, a line here and a branch in onClick.
     */
    private void setonclick() {
        btnhelp.setOnClickListener(OnClickListener());
        btnabout.setOnClickListener(OnClickListener());
        btnteam.setOnClickListener(OnClickListener());
        btnadve.setOnClickListener(OnClickListener());
        btnpolicy.setOnClickListener(OnClickListener());
        btnfeedback.setOnClickListener(OnClickListener());
        btnshareapp.setOnClickListener(OnClickListener());
        btnapprating.setOnClickListener(OnClickListener());
        btnnoti.setOnClickListener(OnClickListener());
    }

    /**
     * Checks the tapped view against every row with separate if statements. The rows are distinct
     * views, so at most one branch runs per tap.
     */
    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == btnhelp) {
                    // Each static page passes a display title and a page address to settingcall,
                    // which forwards both to SettingActivity.
                    settingcall("ਮਦਦ ਕਰੋ", "https://app.newsportal.example/help.html");
                }
                if (view == btnabout) {
                    settingcall("ਸਾਡੇ ਬਾਰੇ", "https://app.newsportal.example/aboutus.html");
                }
                if (view == btnteam) {
                    settingcall("\u0a35\u0a30\u0a24\u0a4b \u0a26\u0a40\u0a06\u0a02 \u0a38\u0a3c\u0a30\u0a24\u0a3e\u0a02", "https://app.newsportal.example/terms.html");
                }
                if (view == btnadve) {
                    settingcall("ਵਿਗਿਆਪਨ ਲਈ", "https://app.newsportal.example/advertisement.html");
                }
                if (view == btnpolicy) {
                    settingcall("ਪਰਾਈਵੇਟ ਨੀਤੀ", "https://app.newsportal.example/privcypolicy.html");
                }
                if (view == btnfeedback) {
                    feedback();
                }
                if (view == btnshareapp) {
                    shareapp();
                }
                if (view == btnapprating) {
                    // The window's animation style is set before show so the custom enter and exit
                    // animation applies. With setCanceledOnTouchOutside(false), a touch outside
                    // the dialog does not dismiss it.
                    AppRatingDialog alert = new AppRatingDialog(getActivity(), "");
                    alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();
                }
                if (view == btnnoti) {
                    // Runs only above API 25 (Android 7.1), that is from Android 8.0 on, where the
                    // app notification settings screen reads the package from the APP_PACKAGE
                    // extra. On older versions the tap does nothing.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", "com.mivedex");
                        intent.putExtra("app_uid", "com.mivedex");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", "com.mivedex");
                        startActivity(intent);
                        // After opening notification settings, the code also tries a
                        // device-specific auto-start screen. A component is set only for three
                        // manufacturers, matched case-insensitively. Any exception in this block
                        // is swallowed, and the notification settings screen has already been
                        // started.
                        try {

                            Intent autoStartIntent = new Intent();
                            String manufacturer = Build.MANUFACTURER;
                            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                                autoStartIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                                autoStartIntent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                                autoStartIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                            }
                            // Asks the package manager whether an activity on this device can
                            // handle the intent, and starts it only if one can. When nothing
                            // matches, the launch is skipped.
                            List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(autoStartIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            Log.d("BaseFragment", "onCreate: "+list.get(0));
                            if (list.size() > 0) {
                                startActivity(autoStartIntent);
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        };
    }

    /**
     * Sends the page address under "url" and the title under "type", so SettingActivity must read
     * those same keys. The slide transition is set right after startActivity because
     * overridePendingTransition applies to the transition just requested.
     */
    private void settingcall(String typo, String url) {
        Intent i = new Intent(getActivity(), SettingActivity.class);
        Bundle b1 = new Bundle();
        b1.putString("url", url);
        b1.putString("type", typo);
        i.putExtras(b1);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reassigns mContext to the host activity once it is available.
        mContext = getActivity();
        Bundle data = getArguments();
    }

    /**
     * Looks up the nine rows by id in the inflated layout. An id missing from the layout yields
     * null, and setonclick would then fail on that row.
     */
    private void init(View view) {
        btnnoti = view.findViewById(R.id.noti_btn);
        btnhelp = view.findViewById(R.id.btn_help);
        btnabout = view.findViewById(R.id.btn_about);
        btnteam = view.findViewById(R.id.btn_teams);
        btnadve = view.findViewById(R.id.btn_adver);
        btnpolicy = view.findViewById(R.id.btn_policy);
        btnfeedback = view.findViewById(R.id.btn_feedback);
        btnshareapp = view.findViewById(R.id.btn_share_app);
        btnapprating = view.findViewById(R.id.btn_app_rating);
    }


    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The lifecycle overrides from here on only delegate to the superclass and log.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DES", "DESTROY");
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("DES", "Resume");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("DES", "view DESTROY");
    }


    /**
     * The message/rfc822 type limits the choices to mail apps, and the chooser lets the user pick
     * one. EXTRA_EMAIL takes a String array of recipients, here with one entry.
     */
    private void feedback() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        String to[] = {"support@newsapp.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Send us feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "please enter feedback");
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }

    /**
     * Shares the app's store listing link as plain text, in a chooser titled from the share_using
     * string resource.
     */
    private void shareapp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Hello Dear"); /*subject*/
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.mivedex");
        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
    }
}
