/*
 * Shows a tabbed ViewPager for one category and fills it from the LiveData streams of
 * OtherTabFragmentViewModel. provideYourFragmentView reads the subcategory list and the "catid"
 * argument, starts the first request, and installs one of four pager adapters chosen by catid.
 * setdata then registers observers that give the adapter a new list on each result. Error and
 * no-connection results become single marker entries, which the adapters show as InternetFragment
 * or ErrorFragment pages. Building such a page registers a broadcast receiver that repeats the
 * request when its action arrives, and onDestroyView unregisters those receivers. The date button
 * in HomeActivity reloads the e-paper tabs for a picked date.
 */
package com.mivedex.ui.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.HomeActivity;
import com.mivedex.R;
import com.mivedex.model.BriefsTab;
import com.mivedex.model.CategaryModel.SubcategoryModel;
import com.mivedex.model.Tvmodel.TvModel;
import com.mivedex.model.epapermodel.EpaperTabModel;
import com.mivedex.model.photomodel.Phototab;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.FirebaseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class OtherTabFragment extends BasicFragment {
    /**
     * Tabs for the subcategory adapter. It starts as the "object" argument, is replaced by each
     * briefs or subcategory result, and onTabSelected indexes it by tab position for logging.
     */
    private List<SubcategoryModel> tabModelList = new ArrayList<>();
    /**
     * TV tabs, shared by reference with tvPagerAdapter until an observer or error case replaces
     * both with a new list.
     */
    private List<TvModel> tabtvModelList = new ArrayList<>();
    private List<Phototab> tabphotoModelList = new ArrayList<>();
    /**
     * E-paper tabs. A null entry means loading, and id -1 or -2 marks the no-connection or error
     * page (see EpaperPagerAdapter.getItem).
     */
    private List<EpaperTabModel> tabepaperModelList = new ArrayList<>();
    private List<BriefsTab> tabbriefModelList = new ArrayList<>();
    private OtherPagerAdapter otherPagerAdapter;
    private TVPagerAdapter tvPagerAdapter;
    private PhotoPagerAdapter photoPagerAdapter;
    private EpaperPagerAdapter epaperPagerAdapter;
    private TabLayout tabLayout;
    private OtherTabFragmentViewModel otherTabFragmentViewModel;
    AdView mAdView;

    /**
     * Category id from the arguments. onTabSelected switches on it to choose which tab list to
     * read.
     */
    public String catid;
    private ProgressBar loaderprogress;
    /**
     * 0 means no date has been picked yet, so the first click seeds day, month and year from the
     * current calendar.
     */
    private int day = 0;
    /**
     * month holds the 0-based Calendar month until the first pick and the 1-based month after it,
     * which is why the date button subtracts one before calling updateDate.
     */
    private int month,year;
    /**
     * Stays null until the first date pick. The e-paper observer and the e-paper and photo error
     * cases dismiss it.
     */
    private ProgressDialog progress;
    /**
     * "latest" until a date is picked, then year-month-day with no zero padding, e.g. month 5 and
     * day 7 end in "-5-7". Each e-paper ObjectFragment receives it when it is built.
     */
    private String epapertype = "latest";
    /**
     * Builds the view, installs the adapter that matches catid, hooks up the observers, and sets
     * the date button listener. This runs each time the view is created.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // The arguments must exist and hold a serialized subcategory list under "object" and a
        // non-null "catid"; if the bundle is missing, the next line throws.
        Bundle bundle=this.getArguments();
        tabModelList= (List<SubcategoryModel>) bundle.getSerializable("object");
        // The new view model doubles as the factory passed to ViewModelProvider, which returns the
        // instance kept for this fragment, so on re-creation a stored instance can be returned
        // instead of this one.
        otherTabFragmentViewModel=new OtherTabFragmentViewModel(tabModelList,bundle.getString("catid"));
        otherTabFragmentViewModel= new ViewModelProvider(this,otherTabFragmentViewModel)
                .get(OtherTabFragmentViewModel.class);
        // A request is started on every view creation. requireNonNull makes a missing catid fail
        // here instead of later.
        otherTabFragmentViewModel.apicall(tabModelList, Objects.requireNonNull(bundle.getString("catid")));

        View rootView = inflater.inflate(R.layout.fragment_home, parent, false);

        tabLayout = rootView.findViewById(R.id.tab_layout);

        loaderprogress=rootView.findViewById(R.id.loader_progress);
        // Hidden at first. The retry receivers show it again, and every observer and the error
        // observer hide it.
        loaderprogress.setVisibility(View.GONE);

        tabLayout.setPadding(0,0,0,0);

        ViewPager viewPager = rootView.findViewById(R.id.pager);

        catid=bundle.getString("catid");
        // "-2", "-3" and "-7" select the TV, photo and e-paper adapters, and any other id uses the
        // subcategory adapter. Only the selected adapter is created, so the other three adapter
        // fields stay null.
        switch (Objects.requireNonNull(bundle.getString("catid"))) {
            case "-2":
                viewPager.setAdapter(tvPagerAdapter = new TVPagerAdapter(getChildFragmentManager(), tabtvModelList));
                tabLayout.setupWithViewPager(viewPager);
                // a null entry shows a loading tab until the data arrives
                tabtvModelList.add(null);
                tvPagerAdapter.notifyDataSetChanged();
                break;

            case "-3":
                viewPager.setAdapter(photoPagerAdapter = new PhotoPagerAdapter(getChildFragmentManager(), tabphotoModelList));
                tabLayout.setupWithViewPager(viewPager);
                // Same loading placeholder as the TV case, which PhotoPagerAdapter shows as a
                // LoadingFragment titled "loading...".
                tabphotoModelList.add(null);
                photoPagerAdapter.notifyDataSetChanged();
                break;

            case "-7":
                viewPager.setAdapter(epaperPagerAdapter = new EpaperPagerAdapter(getChildFragmentManager(), tabepaperModelList));
                tabLayout.setupWithViewPager(viewPager);
                // Same loading placeholder. Its title is "loading..." until the first e-paper
                // result replaces the list.
                tabepaperModelList.add(null);
                epaperPagerAdapter.notifyDataSetChanged();
                break;

            default:
                // No placeholder here: the tabs come straight from the argument list until a
                // briefs or subcategory result replaces them.
                viewPager.setAdapter(otherPagerAdapter = new OtherPagerAdapter(getChildFragmentManager(), tabModelList));
                tabLayout.setupWithViewPager(viewPager);
                break;
        }

        // Called after the adapter is set, because the observers hand results to the adapter for
        // this catid.
        setdata();

        // The listener is set on a static button owned by HomeActivity, so each new view of this
        // fragment replaces the previous listener.
        HomeActivity.timebtn.setOnClickListener(view -> {
            Calendar calendar;
            DatePickerDialog dialog;
            calendar = Calendar.getInstance();
            // Only the first click reads today's date. Later clicks reopen the dialog on the last
            // picked values.
            if (day == 0) {
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
            }
            // The lambda's year parameter shadows the field, hence the qualified
            // OtherTabFragment.this.year below.
            dialog = new DatePickerDialog(requireActivity(), R.style.DialogTheme, (view1, year, monthOfYear, dayOfMonth) -> {
                progress = new ProgressDialog(getActivity());
                progress.setTitle("Loading");
                progress.setMessage("Wait while loading...");
                // Not cancelable: it closes only when the e-paper observer or an e-paper or photo
                // error case dismisses it.
                progress.setCancelable(false);
                progress.show();
                OtherTabFragment.this.year = year;
                day = dayOfMonth;
                // The picker reports 0-based months, so monthOfYear 4 is stored and sent as 5.
                month = monthOfYear + 1;
                epapertype = OtherTabFragment.this.year + "-" + (month) + "-" + (day);
                HomeActivity.timetext.setText(epapertype.concat(" (IST)"));
                // The date string matches epapertype. The new tabs arrive through
                // getTabepaperLiveData, which also dismisses the progress dialog.
                otherTabFragmentViewModel.apitabepapercall(OtherTabFragment.this.year + "-" + (month) + "-" + day);
                FirebaseHelper.clickopenscreendate("",getActivity(),"E-Paper","Date Change",epapertype,
                        "E-Paper Screen","epaper_date_change");
            }, year, month, day);
            // outside the Indian time zone one extra day may be picked
            if (calendar.getTimeZone().getID().toLowerCase().equals("asia/calcutta") || calendar.getTimeZone().getID().toLowerCase().equals("asia/kolkata")) {
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            } else {
                // 1000*60*60*24 is 86,400,000 ms, one day. It fits in an int before being added to
                // the long time.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            }
            // Once timetext no longer shows the "today" string, a date has been picked and month
            // is 1-based, so one is subtracted for the 0-based picker.
            if (!HomeActivity.timetext.getText().toString().equals(requireContext().getResources().getString(R.string.today))) {
                dialog.updateDate(year, month - 1, day);
            }
            dialog.show();
        });
        return rootView;
    }

    /**
     * Registers one observer per result stream. Each observer builds a new list and hands it to
     * its adapter with setdata, so the field and the adapter share that list from then on.
     * Observers use the fragment's view lifecycle as lifecycle owner.
     */
    private void setdata(){
        // Briefs results are converted to subcategories. catId goes through Integer.valueOf, so a
        // non-numeric id throws NumberFormatException, and catUrl and catName each fill two
        // constructor slots.
        otherTabFragmentViewModel.getTabbriefsMutableLiveData().observe(getViewLifecycleOwner(), tabModelList1 -> {
            loaderprogress.setVisibility(View.GONE);
            tabModelList=new ArrayList<>();
            tabbriefModelList=new ArrayList<>();
            tabbriefModelList.addAll(tabModelList1);
            for (int i=0;i<tabbriefModelList.size();i++){
                // The fifth argument is the same string that the third branch of
                // OtherPagerAdapter.getItem compares subCategoryType against, so these tabs open
                // an ObjectFragment with catid "-9".
                SubcategoryModel subcategoryModel=new SubcategoryModel(Integer.valueOf(tabbriefModelList.get(i).getCatId()),tabbriefModelList.get(i).getCatName(),
                        tabbriefModelList.get(i).getCatUrl(),tabbriefModelList.get(i).getDescrip(), "InShot",
                        tabbriefModelList.get(i).getCatUrl(),"",
                        tabbriefModelList.get(i).getCatName());
                tabModelList.add(subcategoryModel);
            }
            otherPagerAdapter.setdata(tabModelList);
            // On API 23 and lower each tab gets a custom_tab view. It must follow setdata, because
            // the adapter change makes TabLayout rebuild its tabs and drop earlier custom views.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
                }
            }
        });
        // Plain subcategory results are copied into a fresh list, so the adapter and the field
        // share it from here on.
        otherTabFragmentViewModel.getTabMutableLiveData().observe(getViewLifecycleOwner(), tabModelList1 -> {
            loaderprogress.setVisibility(View.GONE);
            tabModelList=new ArrayList<>();
            tabModelList.addAll(tabModelList1);
            otherPagerAdapter.setdata(tabModelList);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
                }
            }
        });
        // TV results replace the loading placeholder. Because every page is recreated, the
        // LoadingFragment is swapped for ObjectFragments.
        otherTabFragmentViewModel.getTabtvMutableLiveData().observe(getViewLifecycleOwner(), tvModels -> {
            loaderprogress.setVisibility(View.GONE);
            tabtvModelList=new ArrayList<>();
            tabtvModelList.addAll(tvModels);
            tvPagerAdapter.setdata(tabtvModelList);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
                }
            }

        });
        // Photo results replace the loading placeholder or an earlier error marker in the same
        // way.
        otherTabFragmentViewModel.getTabphotoMutableLiveData().observe(getViewLifecycleOwner(), phototabs -> {
            loaderprogress.setVisibility(View.GONE);
            tabphotoModelList=new ArrayList<>();
            tabphotoModelList.addAll(phototabs);
            photoPagerAdapter.setdata(tabphotoModelList);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
                }
            }
        });
        otherTabFragmentViewModel.getTabepaperLiveData().observe(getViewLifecycleOwner(), epaperTabModels -> {
            loaderprogress.setVisibility(View.GONE);
            // progress is null until a date is picked. It is dismissed here when a date-change
            // reload finishes.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            tabepaperModelList=new ArrayList<>();
            tabepaperModelList.addAll(epaperTabModels);
            epaperPagerAdapter.setdata(tabepaperModelList);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView tabOne = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
                    Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabOne);
                }
            }
        });
        // Logs the selected tab. The position indexes the list field for the current catid, which
        // matches the adapter's list because both are set to the same list together.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (catid) {
                    case "-2":
                        FirebaseHelper.clickopenscreen(getActivity(),"Top Navigation Menu","Talvoro TV",
                                tabtvModelList.get(tab.getPosition()).englishName,"Navigation_Menu"
                        );
                        break;
                    case "-3":
                        // Photo tabs log descrip for both name slots. The TV case logs englishName
                        // instead.
                        FirebaseHelper.clickopenscreen(getContext(),"Top Navigation Menu",
                                tabphotoModelList.get(tab.getPosition()).descrip,
                                tabphotoModelList.get(tab.getPosition()).descrip,
                                "Navigation_Menu");
                        break;
                    case "-7":
                        FirebaseHelper.clickopenscreen(getContext(),"Top Navigation Menu",
                                tabepaperModelList.get(tab.getPosition()).getTitle(),
                                tabepaperModelList.get(tab.getPosition()).getTitle(),
                                "Navigation_Menu");
                        break;
                    default:
                        FirebaseHelper.clickopenscreen(getContext(),"Top Navigation Menu",
                                tabModelList.get(tab.getPosition()).englishsubcatname,
                                tabModelList.get(tab.getPosition()).englishsubcatname,
                                "Navigation_Menu");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Maps each error code to a one-entry marker list for the matching adapter. The adapters
        // recognise these markers by id, channel name, catName or englishsubcatname. Codes not
        // listed here only hide the loader.
        otherTabFragmentViewModel.getErrorMutableLiveData().observe(getViewLifecycleOwner(), s -> {
            loaderprogress.setVisibility(View.GONE);
            switch (s){
                case "EPAPERERROR":
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    tabepaperModelList = new ArrayList<>();
                    EpaperTabModel epaperTabModel=new EpaperTabModel();
                    epaperTabModel.setTitle("");
                    // Id -2 makes EpaperPagerAdapter show an ErrorFragment and register the
                    // e-paper retry receiver.
                    epaperTabModel.setId(-2);
                    tabepaperModelList.add(epaperTabModel);
                    epaperPagerAdapter.setdata(tabepaperModelList);
                    break;
                case "TVERROR":
                    tabtvModelList =new ArrayList<>();
                    TvModel tvModel1=new TvModel();
                    // channelname "TVERROR" makes TVPagerAdapter show an ErrorFragment with a
                    // blank title.
                    tvModel1.setChannelname("TVERROR");
                    tvModel1.setEnglishname("TVERROR");
                    tabtvModelList.add(tvModel1);
                    tvPagerAdapter.setdata(tabtvModelList);
                    break;
                case "PHOTOERROR":
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    tabphotoModelList =new ArrayList<>();
                    Phototab phototab=new Phototab();
                    phototab.setCatName("PHOTOERROR");
                    phototab.setApprove("PHOTOERROR");
                    phototab.setDescrip("PHOTOERROR");
                    phototab.setCatUrl("PHOTOERROR");
                    // Every field is filled because PhotoPagerAdapter reads catName without a null
                    // check. "PHOTOERROR" selects the ErrorFragment.
                    phototab.setCatId("0");
                    tabphotoModelList.add(phototab);
                    photoPagerAdapter.setdata(tabphotoModelList);
                    break;
                // The generic "INTERNET" code goes to the TV list and shows the TV no-connection
                // page.
                case "INTERNET":
                    tabtvModelList =new ArrayList<>();
                    TvModel tvModel = new TvModel();
                    tvModel.setChannelname("INTERNET");
                    tvModel.setEnglishname("INTERNET");
                    tabtvModelList.add(tvModel);
                    tvPagerAdapter.setdata(tabtvModelList);
                    break;

                case "BriefINTERNET":
                    tabModelList =new ArrayList<>();
                    // The "BriefINTERNET" name makes OtherPagerAdapter.getItem show an
                    // InternetFragment and register the briefs retry receiver.
                    SubcategoryModel subcategoryModel1 = new SubcategoryModel(0, "", "", "", "BriefINTERNET","","","BriefINTERNET");
                    tabModelList.add(subcategoryModel1);
                    otherPagerAdapter.setdata(tabModelList);
                    break;

                case "BriefERROR":
                    tabModelList =new ArrayList<>();
                    // The "BriefERROR" name selects the ErrorFragment. It registers the same
                    // briefs retry receiver.
                    SubcategoryModel subcategoryModel = new SubcategoryModel(0, "", "", "","BriefERROR","","","BriefERROR");
                    tabModelList.add(subcategoryModel);
                    otherPagerAdapter.setdata(tabModelList);
                    break;

                case "EPAPERINTERNET":
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    tabepaperModelList = new ArrayList<>();
                    EpaperTabModel epaperTabModel1=new EpaperTabModel();
                    epaperTabModel1.setTitle("");
                    // Id -1 marks the e-paper no-connection page.
                    epaperTabModel1.setId(-1);
                    tabepaperModelList.add(epaperTabModel1);
                    epaperPagerAdapter.setdata(tabepaperModelList);
                    break;
                case "PHOTOINTERNET":
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    tabphotoModelList =new ArrayList<>();
                    Phototab phototab1=new Phototab();
                    // catName "INTERNET" selects PhotoPagerAdapter's InternetFragment and gives
                    // the tab a blank title.
                    phototab1.setCatName("INTERNET");
                    phototab1.setApprove("INTERNET");
                    phototab1.setDescrip("INTERNET");
                    phototab1.setCatUrl("INTERNET");
                    phototab1.setCatId("0");
                    tabphotoModelList.add(phototab1);
                    photoPagerAdapter.setdata(tabphotoModelList);
                    break;
            }
        });
    }

    /**
     * Shows the loader and requests the TV tabs again. The result or error reaches the observers,
     * which hide the loader.
     */
    private void tvapicall(){
        loaderprogress.setVisibility(View.VISIBLE);
        otherTabFragmentViewModel.apitabTvcall();
    }
    /**
     * Listens for the "TVAPICALL" action. It is registered only when TVPagerAdapter builds a
     * no-connection or error page.
     */
    private final BroadcastReceiver tvRetryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvapicall();
        }
    };

    /**
     * Handles "EPAPERAPICALL" by requesting the "latest" edition, not the picked date, and leaves
     * epapertype unchanged.
     */
    private final BroadcastReceiver epaperapicall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loaderprogress.setVisibility(View.VISIBLE);
            otherTabFragmentViewModel.apitabepapercall("latest");
        }
    };
    private final BroadcastReceiver photoapicall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loaderprogress.setVisibility(View.VISIBLE);
            otherTabFragmentViewModel.apitabphotocall();
        }
    };

    /**
     * Handles "BriefINTERNET", which the briefs no-connection and error pages both register for.
     */
    private final BroadcastReceiver briefapicall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loaderprogress.setVisibility(View.VISIBLE);
            otherTabFragmentViewModel.apitabbriefscall();
        }
    };

    /**
     * Receivers registered with the activity for the current view. The pager can rebuild the same
     * marker page many times, so this keeps each receiver registered once.
     */
    private final List<BroadcastReceiver> registeredReceivers = new ArrayList<>();

    private void registerRetryReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        // contains compares receivers by identity. A receiver that is already registered is
        // skipped even if a different filter is passed.
        if (!registeredReceivers.contains(receiver)) {
            requireActivity().registerReceiver(receiver, intentFilter);
            registeredReceivers.add(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every receiver registered for this view is removed from the activity. Clearing the list
        // lets the next view register them again.
        for (BroadcastReceiver receiver : registeredReceivers) {
            requireActivity().unregisterReceiver(receiver);
        }
        registeredReceivers.clear();
    }

    /**
     * Routes each subcategory to a page, first by subCategoryType ("photo", "web", the briefs
     * type) and then by the marker names in englishsubcatname.
     */
    public class OtherPagerAdapter extends FragmentStatePagerAdapter {

        private List<SubcategoryModel> tabModelList;

        public OtherPagerAdapter(FragmentManager fm, List<SubcategoryModel> tabModelList) {
            super(fm);
            this.tabModelList = tabModelList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            Bundle bundle = new Bundle();

            // Photo-type subcategories open an ObjectFragment with catid "-3", the same id the
            // photo adapter uses.
            if (tabModelList.get(position).subCategoryType != null && tabModelList.get(position).subCategoryType.equals("photo")) {
                fragment = new ObjectFragment();
                bundle.putString("object", tabModelList.get(position).subCategoryUrl);
                bundle.putString("catid", "-3");
                bundle.putString("catname", tabModelList.get(position).subCategoryname);
                bundle.putString("englishcatname", tabModelList.get(position).englishsubcatname);
                fragment.setArguments(bundle);
                return fragment;

            } else if (tabModelList.get(position).subCategoryType != null && tabModelList.get(position).subCategoryType.equals("web")) {
                fragment = new WebFragment();
                bundle.putString("object", tabModelList.get(position).subCategoryUrl);
                bundle.putString("catid", String.valueOf(tabModelList.get(position).subCategoryId));
                bundle.putString("catname", tabModelList.get(position).subCategoryname);
                bundle.putString("englishcatname", tabModelList.get(position).englishsubcatname);
                fragment.setArguments(bundle);
                return fragment;

            } else if(tabModelList.get(position).subCategoryType != null && tabModelList.get(position).subCategoryType.equals("InShot")){
                fragment = new ObjectFragment();
                bundle.putString("object", tabModelList.get(position).caturl);
                bundle.putString("catid", "-9");
                bundle.putString("catname", tabModelList.get(position).subCategoryname);
                bundle.putString("englishcatname", tabModelList.get(position).englishsubcatname);
                fragment.setArguments(bundle);
                return fragment;

            }else{
                // In this branch englishsubcatname must be non-null. A plain "INTERNET" entry
                // registers no retry receiver, unlike the briefs markers.
                if (tabModelList.get(position).englishsubcatname.equals("INTERNET")){
                    Fragment fragment1 = new InternetFragment();
                    fragment1.setArguments(bundle);
                    return fragment1;
                }else if (tabModelList.get(position).englishsubcatname.equals("BriefINTERNET")){
                    IntentFilter intentFilter = new IntentFilter("BriefINTERNET");
                    registerRetryReceiver(briefapicall, intentFilter);
                    Fragment fragment1 = new InternetFragment();
                    fragment1.setArguments(bundle);
                    return fragment1;
                }else if (tabModelList.get(position).englishsubcatname.equals("BriefERROR")){
                    // The error page uses the "BriefINTERNET" action too, so one retry broadcast
                    // covers both briefs failure pages.
                    IntentFilter intentFilter = new IntentFilter("BriefINTERNET");
                    registerRetryReceiver(briefapicall, intentFilter);
                    Fragment fragment1 = new ErrorFragment();
                    fragment1.setArguments(bundle);
                    return fragment1;
                }else{
                    // Regular subcategories pass their own id as catid, along with their URL and
                    // names.
                    fragment = new ObjectFragment();
                    bundle.putString("object", tabModelList.get(position).subCategoryUrl);
                    bundle.putString("catid", String.valueOf(tabModelList.get(position).subCategoryId));
                    bundle.putString("catname", tabModelList.get(position).subCategoryname);
                    bundle.putString("englishcatname", tabModelList.get(position).englishsubcatname);
                    fragment.setArguments(bundle);
                    return fragment;
                }
            }
        }

        @Override
        public int getCount() {
            // Counts whatever list setdata last provided, including a single marker entry.
            return tabModelList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (tabModelList.get(position).subCategoryname);
        }

        /**
         * Keeps the caller's list by reference without copying, then notifies so the pager and the
         * attached TabLayout reload.
         */
        public void setdata(List<SubcategoryModel> categaryModelList) {
            tabModelList = categaryModelList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every existing page counts as removed on notifyDataSetChanged, so getItem rebuilds
            // them all. This is how loading and error pages give way to real content.
            return POSITION_NONE;
        }
    }

    /**
     * A null entry gives a loading page, id -1 the no-connection page, id -2 the error page, and
     * any other id an ObjectFragment for that edition.
     */
    public class EpaperPagerAdapter extends FragmentStatePagerAdapter {

        private List<EpaperTabModel> epaperTabModelList;

        public EpaperPagerAdapter(FragmentManager fm, List<EpaperTabModel> tabModelList) {
            super(fm);
            epaperTabModelList = tabModelList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            Bundle bundle = new Bundle();

            if (epaperTabModelList.get(position)==null){
                fragment = new LoadingFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if(epaperTabModelList.get(position).getId()==-1){
                IntentFilter intentFilter = new IntentFilter("EPAPERAPICALL");
                registerRetryReceiver(epaperapicall, intentFilter);
                fragment = new InternetFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if(epaperTabModelList.get(position).getId()==-2){
                IntentFilter intentFilter = new IntentFilter("EPAPERAPICALL");
                registerRetryReceiver(epaperapicall, intentFilter);
                fragment = new ErrorFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else{
                fragment = new ObjectFragment();
                // The edition id travels as a string under "object", with catid fixed at "-7".
                bundle.putString("object", String.valueOf(epaperTabModelList.get(position).getId()));
                bundle.putString("catid", "-7");
                bundle.putString("catname", epaperTabModelList.get(position).getTitle());
                bundle.putString("englishcatname", epaperTabModelList.get(position).getTitle());
                // epapertype is read when each page is built, so pages rebuilt after a date pick
                // receive the date string.
                bundle.putString("epapertype",epapertype);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return epaperTabModelList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Null placeholders are titled "loading..."; the -1 and -2 markers carry an empty
            // title.
            if (epaperTabModelList.get(position)==null){
                return "loading...";
            }else{
                return (epaperTabModelList.get(position).getTitle());
            }
        }

        public void setdata(List<EpaperTabModel> categaryModelList) {
            epaperTabModelList = categaryModelList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A null entry gives a loading page, and catName "INTERNET" or "PHOTOERROR" gives the failure
     * pages, which register the "PHOTOAPICALL" retry receiver.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        private List<Phototab> phototabModelList;

        public PhotoPagerAdapter(FragmentManager fm, List<Phototab> phototabModelList) {
            super(fm);
            this.phototabModelList = phototabModelList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            Bundle bundle = new Bundle();

            if (phototabModelList.get(position)==null){
                fragment = new LoadingFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if (phototabModelList.get(position).getCatName().equals("INTERNET")){
                IntentFilter intentFilter = new IntentFilter("PHOTOAPICALL");
                registerRetryReceiver(photoapicall, intentFilter);
                fragment = new InternetFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if(phototabModelList.get(position).getCatName().equals("PHOTOERROR")){
                IntentFilter intentFilter = new IntentFilter("PHOTOAPICALL");
                registerRetryReceiver(photoapicall, intentFilter);
                fragment = new ErrorFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else{
                fragment = new ObjectFragment();
                bundle.putString("object", phototabModelList.get(position).catUrl);
                bundle.putString("catid", "-3");
                bundle.putString("catname", phototabModelList.get(position).catName);
                // descrip is passed as the English name, matching what onTabSelected logs for
                // photo tabs.
                bundle.putString("englishcatname", phototabModelList.get(position).descrip);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return phototabModelList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Marker entries get blank titles so the tab strip shows no internal codes.
            if (phototabModelList.get(position)==null){
                return "loading...";
            }else if (phototabModelList.get(position).catName.equals("INTERNET")){
                return "";
            }else if (phototabModelList.get(position).catName.equals("PHOTOERROR")){
                return "";
            }else{
                return (phototabModelList.get(position).catName);
            }
        }

        public void setdata(List<Phototab> phototabModelList) {
            this.phototabModelList = phototabModelList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * A null entry gives a loading page, and channelname "INTERNET" or "TVERROR" gives the failure
     * pages. Any other channel opens an ObjectFragment on its jsonfeedUrl with catid "-2".
     */
    public class TVPagerAdapter extends FragmentStatePagerAdapter {

        private List<TvModel> tvtabModelList;

        public TVPagerAdapter(FragmentManager fm, List<TvModel> tvtabModelList) {
            super(fm);
            this.tvtabModelList = tvtabModelList;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            Bundle bundle = new Bundle();

            if (tvtabModelList.get(position)==null){
                fragment = new LoadingFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if (tvtabModelList.get(position).channelname.equals("INTERNET")){
                IntentFilter intentFilter = new IntentFilter("TVAPICALL");
                registerRetryReceiver(tvRetryReceiver, intentFilter);
                fragment = new InternetFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else if (tvtabModelList.get(position).channelname.equals("TVERROR")){
                IntentFilter intentFilter = new IntentFilter("TVAPICALL");
                registerRetryReceiver(tvRetryReceiver, intentFilter);
                fragment = new ErrorFragment();
                fragment.setArguments(bundle);
                return fragment;
            }else {
                fragment = new ObjectFragment();
                bundle.putString("object", tvtabModelList.get(position).jsonfeedUrl);
                bundle.putString("catid", "-2");
                bundle.putString("catname", tvtabModelList.get(position).channelname);
                bundle.putString("englishcatname", tvtabModelList.get(position).englishName);
                fragment.setArguments(bundle);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return tvtabModelList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The marker channel names are shown as blank titles. Real channels show channelname.
            if (tvtabModelList.get(position)==null){
                return "loading...";
            }else if (tvtabModelList.get(position).channelname.equals("INTERNET")){
                return "";
            }else if (tvtabModelList.get(position).channelname.equals("TVERROR")){
                return "";
            }else {
                return (tvtabModelList.get(position).channelname);
            }
        }

        public void setdata(List<TvModel> tvtabModelList) {
            this.tvtabModelList = tvtabModelList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
