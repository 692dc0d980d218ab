/*
 * Shows one content tab of the app in a RecyclerView or a FlipView, chosen by the "catid" string
 * in the fragment arguments. onViewCreated sends each catid to its own setup method; each setup
 * method builds an adapter, asks ObjectFragmentViewModel for data, and observes that model's
 * LiveData for results and error strings. Most lists get a trailing null entry as a loading
 * placeholder, which the result or error observer strips again. The fields apicall, isLoading,
 * isLastPage and pagenumber are shared by the scroll listener, the flip listener, swipe-to-refresh
 * and retry taps, and they keep a second request from starting while one is pending. Taps open
 * detail, video, image or e-paper screens, and the list being opened is handed over through the
 * MyApplication singleton rather than through the Intent.
 */
package com.mivedex.ui.home;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.query.Select;
import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Adapter.FlipAdapter;
import com.mivedex.Adapter.ImageListAdapter;
import com.mivedex.Adapter.MyNewsListAdapter;
import com.mivedex.Adapter.NewsListAdapter;
import com.mivedex.Adapter.NotificationListAdapter;
import com.mivedex.Adapter.SubEditionListAdapter;
import com.mivedex.Adapter.TvNewsListAdapter;
import com.mivedex.R;
import com.mivedex.model.NotiNews;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.mivedex.model.epapermodel.SubeditionlistModel;
import com.mivedex.model.epapermodel.VerifyModel;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.photomodel.Photomodel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.activity.authentication.SignInActivity;
import com.mivedex.ui.activity.epaper.EpaperReadViewActivity;
import com.mivedex.ui.activity.epaper.epaperpay.SubscribeActivity;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.ui.activity.tvvideo.TvVideoActivity;
import com.mivedex.ui.dialog.DeleteSaveDialog;
import com.mivedex.ui.dialog.PaymentStatusDialog;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.mivedex.util.MyBroadcastReceivers;
import com.mivedex.util.PaginationListener;
import com.mivedex.util.SharedPreferenceUtils;
import com.mivedex.util.utility.LoadingDialog;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class ObjectFragment extends BasicFragment {
    /**
     * Argument key names. The code below reads the same keys as string literals ("object",
     * "catid", "catname", "englishcatname"), plus an "epapertype" key that has no constant here.
     */
    public static final String ARG_OBJECT = "object";
    public static final String ARG_CATNAME = "catname";
    public static final String ARG_CATENGLSIHANME = "englishcatname";
    public static final String ARG_CATID = "catid";
    private RecyclerView newsrecycler;
    private LinearLayoutManager layoutManager;
    private NewsListAdapter newsListAdapter;
    /**
     * Article list shared by the default list layout and the flip layout for catid "-9". A null
     * entry is a loading placeholder. An AllNews whose video field is set to a marker string
     * stands for a state row rather than an article.
     */
    private final List<AllNews> newsArrayList = new ArrayList<>();
    /**
     * Not final, because the notification observer and the retry tap both replace the list object.
     * The adapter receives each new list through setpostitem.
     */
    private List<NotiNews> notiNews = new ArrayList<>();
    List<MyNewss> myNewsList=new ArrayList<>();

    private final List<TvVideomodel > tvnewsArrayList = new ArrayList<>();
    private List<Photomodel> photomodelList = new ArrayList<>();
    private List<SubeditionlistModel> subeditionlistModelList = new ArrayList<>();

    private SwipeRefreshLayout swipecontainer;
    /**
     * The 1-based page that the next request fetches. It goes into the URL in place of "1", rises
     * by one after each page that loads, and is reset to 1 by refresh and retry.
     */
    private int pagenumber = 1;
    /**
     * The page limit. After page 10 loads, pagenumber becomes 11, which is greater than 10, so
     * isLastPage is set and no more pages are requested.
     */
    private final int totalPage = 10;
    /**
     * Both flags are reported to PaginationListener through its overrides below. isLoading is also
     * set to true for good when a load returns no items.
     */
    private boolean isLastPage = false;
    private boolean isLoading = false;
    /**
     * Passed unchanged to NewsListAdapter as its second argument.
     */
    long  albumid=327772;
    private NotificationListAdapter notificationListAdapter;
    private MyNewsListAdapter mynewsListAdapter;
    private TvNewsListAdapter tvnewsListAdapter;
    private ImageListAdapter imageListAdapter;
    private SubEditionListAdapter subEditionListAdapter;
    private String catid,apiurl;
    /**
     * Timestamp of the last accepted tap, shared by every adapter's click handler. A tap within
     * 1000–2000 ms of the previous accepted one is ignored, depending on the list.
     */
    private long mLastClickTime = 0;

    private ObjectFragmentViewModel objectFragmentViewModel;
    Bundle args;
    /**
     * True while a list request is in flight. Scroll, flip, refresh and retry set it before they
     * call the view model, and the observers that handle a response or an error clear it. Any
     * trigger that finds it true does nothing.
     */
    private boolean apicall=false;
    DividerItemDecoration dividerItemDecoration;
    FlipView flipView;
    FlipAdapter mAdapter;

    /**
     * Holds the e-paper edition and the action ("read", "open" or "RE_TRY") from a tap that had to
     * wait for a subscription check. The verify observer replays that action once the check
     * passes.
     */
    private final List<SubeditionlistModel> resumesubeditionlistModelList = new ArrayList<>();

    private String resumetype;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Scoped to this fragment, so each tab instance has its own view model and its own
        // LiveData streams.
        objectFragmentViewModel = new ViewModelProvider(this).get(ObjectFragmentViewModel.class);

        View view = inflater.inflate(R.layout.fragment_object, parent, false);
        swipecontainer = view.findViewById(R.id.swipe_container);
        newsrecycler=view.findViewById(R.id.news_recycler);
        flipView=view.findViewById(R.id.flip_view);

        // The default setup is a vertical linear list with a divider. Some setup methods later
        // swap the layout manager or the divider drawable.
        newsrecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        newsrecycler.setLayoutManager(layoutManager);
        newsrecycler.setItemAnimator(new DefaultItemAnimator());
        // This single decoration object is kept in a field so that the setup methods can change
        // its drawable and add it again.
        dividerItemDecoration=new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider_dbe, null)));
        newsrecycler.addItemDecoration(dividerItemDecoration);

        // The listener's overrides below report isLastPage and isLoading. loadMoreItems checks
        // apicall as well, so it can never start a second request while one is pending.
        newsrecycler.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                if (apicall == false) {
                    apicall = true;

                    isLoading = true;
                    // Video list: appends a loading row, then asks for the next page. The page
                    // number replaces "1.json" in the URL, so with pagenumber 3 a URL ending
                    // "/1.json" becomes "/3.json".
                    if (catid.equals("-2")) {
                        tvnewsArrayList.add(null);
                        tvnewsListAdapter.notifyItemInserted(tvnewsArrayList.size() - 1);
                        objectFragmentViewModel.apitvlistcall(apiurl.replace("1.json", pagenumber + ".json"));
                    }
                    else if (catid.equals("-3")) {
                        apicall = false;
                    }
                    else if (catid.equals("-4")) {
                        apicall = false;
                        if(swipecontainer.isRefreshing()) {
                            swipecontainer.setRefreshing(false);
                        }
                    }
                    else if (catid.equals("44")) {
                        apicall = false;
                    }
                    else {
                        // catid "-9" is shown in the FlipView. The placeholder is added to the
                        // list without notifying the RecyclerView adapter, because that adapter is
                        // not the one displaying this list.
                        if(args.getString("catid").equals("-9")){
                            newsArrayList.add(null);

                            // Without a URL, the "NEWS ERROR" string goes through the view model's
                            // error LiveData, and the error observer turns it into an empty-state
                            // row.
                            if(apiurl!=null) {
                                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                            }else{
                                objectFragmentViewModel.seterror("NEWS ERROR");
                            }

                        }else {
                            newsArrayList.add(null);
                            // URLs here end in "1.json.gz". For page 2 the request goes to the
                            // same URL ending "2.json.gz".
                            newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);
                            if(apiurl!=null) {
                                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                            }else{
                                objectFragmentViewModel.seterror("NEWS ERROR");
                            }
                        }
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
        // Pull-to-refresh resets the paging state to page 1 and asks for the first page again,
        // using the request that matches the tab. Each tab's result observer clears the old items
        // when pagenumber is 1.
        swipecontainer.setOnRefreshListener(() -> {
            if (apicall == false) {
                apicall = true;
                isLastPage = false;
                isLoading = false;
                pagenumber = 1;
                // These tabs have their own request methods. Every other catid, including "-9" and
                // "44", goes to the paged article request in the else branch.
                if(catid.equals("-2") || catid.equals("-3")|| catid.equals("-4")|| catid.equals("-7")) {
                    if(args.getString("catid").equals("-2") ){
                        objectFragmentViewModel.apitvlistcall(args.getString("object"));
                    }else if(catid.equals("-4")){
                        objectFragmentViewModel.apinotificationlistcall();
                    }else if(args.getString("catid").equals("-3")){
                        objectFragmentViewModel.apilistphotocall(apiurl);
                    }else if(args.getString("catid").equals("-7")){
                        subeditionlistModelList.clear();
                        // The e-paper list is emptied before it is reloaded. Its result observer
                        // clears it again anyway before adding the new editions.
                        objectFragmentViewModel.apiepaperediterlistdata(args.getString("object"), args.getString("epapertype"));
                    }

                }else {
                    if(apiurl!=null) {
                        objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                    }else{
                        objectFragmentViewModel.seterror("NEWS ERROR");
                    }
                }
                // Saved news is read from the local database, so the refresh spinner is stopped at
                // once. The same check repeats outside the apicall guard, so the spinner also
                // stops when a request is already pending.
                if(catid.equals("44")){
                    if(swipecontainer.isRefreshing()) {
                        swipecontainer.setRefreshing(false);
                    }
                }
            }
            if(catid.equals("44")){
                if(swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present and must contain "catid": the switch and the later string
        // comparisons call methods on these values directly.
        args = getArguments();
        apiurl=args.getString("object");
        catid=args.getString("catid");
        // One setup method per tab type. Only the catids listed here get special handling; any
        // other value is a normal paged article list.
        switch (args.getString("catid")){
            case "-2":
                setTvlistData(apiurl);
                break;
            case "-3":
                setimagedata();
                break;
            case "-4":
                setnotificationlistdata();
                break;
            case "-7":
                setepaperediterlistdata(args.getString("object"), args.getString("epapertype"));
                break;
            case "44":
                setMySavedata();//Saveddata
                break;
            case "-9":
                setbrieflistdata(apiurl);
                break;
            default:
                setlistdata(apiurl);
                break;
        }
    }

    /**
     * Sets up the "-9" tab: articles shown one per page in the FlipView, with paging driven by the
     * flip listener instead of the scroll listener.
     */
    private void setbrieflistdata(String apiurl) {
        deleteCache(getActivity());
        // Loading placeholder. The flip adapter created at the end of this method receives this
        // same list.
        newsArrayList.add(null);
        objectFragmentViewModel.apilistcall(apiurl);
        // Registered before fliplaycall creates mAdapter. The body runs 500 ms later on a Handler,
        // and by then the adapter exists.
        objectFragmentViewModel.getObjectLiveData().observe(getViewLifecycleOwner(), allNews -> {
            // new Handler() binds to the looper of the calling thread, which for a LiveData
            // observer is the main thread. The delayed body is therefore free to touch views.
            new Handler().postDelayed(() -> {
                // Drops the trailing placeholder, if there is one, before the new page is
                // appended.
                if (newsArrayList.size() != 0) {
                    if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                        newsArrayList.remove(newsArrayList.size() - 1);
                    }
                }
                // Page 1 replaces the whole list. This covers both the first load and a refresh or
                // retry, since both reset pagenumber to 1.
                if(pagenumber==1){
                    newsArrayList.clear();
                }


                // The response is a list whose first element carries the page's articles. An empty
                // response list would throw here.
                newsArrayList.addAll(allNews.get(0).allNews);
                mAdapter.setpostitem(newsArrayList);

                pagenumber++;
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }

                // For example, a successful page 10 leaves pagenumber at 11, which ends paging.
                if (pagenumber > totalPage) {
                    isLastPage = true;
                }
                isLoading = false;
                // An empty result sets both flags, so neither listener asks for more.
                if (newsArrayList.size() == 0) {
                    isLastPage = true;
                    isLoading = true;
                }
                apicall = false;
            }, 500);

        });
        // On page 1, the last entry is removed unless a refresh is running, and a marker row
        // replaces it: "EMPTY" for "NEWS ERROR", "INTERNET" for "INTERNET". On later pages the
        // error always appends a "PUNJABK" marker after the loaded articles.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
            if(pagenumber==1){
                if (newsArrayList.size() != 0&&swipecontainer.isRefreshing()!=true) {
                    newsArrayList.remove(newsArrayList.size() - 1);
                }


                if(s.equals("NEWS ERROR")){
                    AllNews modell = new AllNews();
                    modell.setVideoObj("EMPTY");
                    newsArrayList.add(modell);
                    mAdapter.setpostitem(newsArrayList);

                }else if(s.equals("INTERNET")){
                    AllNews modell = new AllNews();
                    modell.setVideoObj("INTERNET");
                    newsArrayList.add(modell);
                    mAdapter.setpostitem(newsArrayList);

                }
            }else {
                if (newsArrayList.size() != 0&&swipecontainer.isRefreshing()!=true) {
                    newsArrayList.remove(newsArrayList.size() - 1);
                }
                AllNews modell = new AllNews();
                modell.setVideoObj("PUNJABK");
                newsArrayList.add(modell);
                mAdapter.setpostitem(newsArrayList);
            }


            // Released on every error, so the next flip, refresh or retry can try again.
            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
        fliplaycall(newsArrayList);
    }


    /**
     * Swaps the RecyclerView (inside the swipe container) for the FlipView and wires the flip
     * adapter's tap actions. The list passed in is shared with the caller, so clearing or adding
     * to it here also changes newsArrayList.
     */
    private void fliplaycall(List<AllNews> pass) {
        swipecontainer.setVisibility(View.GONE);
        flipView.setVisibility(View.VISIBLE);
        mAdapter = new FlipAdapter(getContext(),pass, (allNews, s, position) -> {
            // Taps in the flip view are debounced to 1500 ms, shorter than the 2000 ms used by the
            // list adapters.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (s){
                case "SHARE":
                    newsshare(allNews);
                    break;
                // Retry restarts at page 1 with only the placeholder in the list, then reruns the
                // paged request. The apicall guard drops retries while a load is pending.
                case "RE_TRY":
                    if (apicall == false) {
                        apicall = true;
                        isLastPage = false;
                        isLoading = false;
                        pagenumber = 1;
                        pass.clear();
                        pass.add(null);
                        mAdapter.setpostitem(pass);
                        // This method only runs for catid "-9", so the else branch is the one that
                        // runs.
                        if(catid.equals("-2") || catid.equals("-3")|| catid.equals("-4") ) {

                        }else {
                            if(apiurl!=null) {
                                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                            }else{
                                objectFragmentViewModel.seterror("NEWS ERROR");
                            }
                        }
                    }

                    break;
                default:
                    // Opens the article detail screen. A copy of the full list goes through
                    // MyApplication, and the Intent carries only the tapped position, the news id
                    // and the category names.
                    Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                    ArrayList<AllNews> passlist = new ArrayList<>(pass);
                    MyApplication.getInstance().setPasslist(passlist);
                    i.putExtra("ALLNEWS", "");
                    i.putExtra("TITLE", args.getString("catname"));
                    i.putExtra("englishcatname", args.getString("englishcatname"));
                    i.putExtra("POSITION", position);
                    i.putExtra("NEWSID", allNews.newsId);
                    startActivity(i);
                    break;
            }
        });
        // Lets the adapter ask the FlipView to move to a given page.
        mAdapter.setCallback(position -> flipView.smoothFlipTo(position));
        flipView.setAdapter(mAdapter);
        flipView.setOnFlipListener((view, position, id) -> {
            // load the next page when close to the end of the flipped pages
            if(position>flipView.getPageCount()-3){

                // Each of the three flags must allow the request. With 20 pages loaded, the check
                // above fires on pages 18 and 19. The null appended here is stripped by the result
                // or error observer.
                if (apicall == false && !isLastPage && !isLoading) {
                    apicall = true;
                    isLoading = true;
                    if(args.getString("catid").equals("-9")){
                        pass.add(null);
                        if(apiurl!=null) {
                            objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                        }else{
                            objectFragmentViewModel.seterror("NEWS ERROR");
                        }
                    }

                }
            }
        });

        // Neighbouring pages are not shown at the edges. Flipping past either end gives a
        // rubber-band effect, and the over-flip callback does nothing.
        flipView.peakNext(false);
        flipView.peakPrevious(false);
        flipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
        flipView.setOnOverFlipListener((flipView1, overFlipMode, b, v, v1) -> {
        });
    }


    /**
     * Saved-news tab (catid "44"): reads every MyNewss row from the local ActiveAndroid table and
     * reverses the order the query returned. No network request or paging is involved.
     */
    private void setMySavedata() {
        myNewsList = new Select().from(MyNewss.class).execute();
        Collections.reverse(myNewsList);
        // A lone null entry stands in for an empty table, so the adapter always has at least one
        // row.
        if(myNewsList.size()==0){
            myNewsList.add(null);
        }
        // Saved-news taps are debounced to 2000 ms.
        mynewsListAdapter = new MyNewsListAdapter(Glide.with(this), getContext(), myNewsList, (newss, s, position) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            List<MyNewss> passlist = new ArrayList<>();
            passlist.add(newss);

            // Converts the tapped saved record into the AllNews type used by the detail screen. It
            // is written to JSON with only @Expose fields and read back as ArrayList<AllNews>,
            // which matches fields by JSON name.
            String selectedlistData = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .excludeFieldsWithoutExposeAnnotation()
                    .create().toJson(passlist);

            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .serializeNulls()
                    .create();
            TypeToken<ArrayList<AllNews>> token = new TypeToken<ArrayList<AllNews>>() {};

            List<AllNews> passlist2 = new ArrayList<>();
            passlist2 = gson.fromJson(selectedlistData, token.getType());

            // "delete" opens a dialog that receives the list, the adapter and the position, so it
            // can remove the row itself.
            if(s.equals("delete")){
                DeleteSaveDialog cdd = new DeleteSaveDialog(position,myNewsList,mynewsListAdapter,getActivity(),args.getString("catname"),passlist,"MyDetele");
                cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                cdd.setCanceledOnTouchOutside(false);
                cdd.show();
            }else{
                Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                ArrayList<AllNews> passlist3 = new ArrayList<>(passlist2);
                MyApplication.getInstance().setPasslist(passlist3);
                i.putExtra("ALLNEWS", "");
                i.putExtra("TITLE", "\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02");
                i.putExtra("POSITION", position);
                i.putExtra("englishcatname", "Saved News");
                i.putExtra("NEWSID", newss.newsId);
                // Started for a result, so that onActivityResult reloads the saved list from the
                // database when the detail screen closes. This catches items saved or removed
                // there.
                startActivityForResult(i,NEWSOPEN1);
            }
        });
        newsrecycler.setAdapter(mynewsListAdapter);
    }

    /**
     * E-paper editions tab (catid "-7"). The grid has 1 column while loading or showing an error
     * row, and switches to 2 columns once editions arrive.
     */
    private void setepaperediterlistdata(String apiurl, String epapertype) {
        GridLayoutManager epapgridLayoutManager = new GridLayoutManager(getContext(), 1);
        swipecontainer.setBackgroundColor(getResources().getColor(R.color.CC_color));
        newsrecycler.setBackgroundColor(getResources().getColor(R.color.CC_color));
        newsrecycler.setLayoutManager(epapgridLayoutManager);
        // Editions use an empty divider drawable in place of the default line.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_empty, null)));
        newsrecycler.addItemDecoration(dividerItemDecoration);
        // Taps are gated by sign-in and subscription state. With no signed-in user, the sign-in
        // screen opens. Without the premium flag, the tap acts directly. With the premium flag, a
        // cached verify result that passes dateverify lets the tap act; a cached result that does
        // not pass opens the subscribe screen; no cached result starts a verify request whose
        // observer replays the tap.
        subEditionListAdapter = new SubEditionListAdapter(getContext(), subeditionlistModelList, (model, s) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // A signed-in user is any row in the local SigninModel table.
            List<SigninModel> users = new Select().from(SigninModel.class).execute();
            if (users != null && users.size() != 0) {

                // The preference defaults to "n", so a missing value counts as not premium.
                if (SharedPreferenceUtils.getInstance(getContext()).getStringValue("Jagbnai_Premium", "n").equals("y")) {
                    if (MyApplication.getInstance().getVerifyModelList() != null && MyApplication.getInstance().getVerifyModelList().size() != 0) {
                        // Uses the first cached VerifyModel only. Its success flag must be true,
                        // and dateverify must return true for its end date and today's date.
                        if ((((VerifyModel) MyApplication.getInstance().getVerifyModelList().get(0)).getSuccess())&&dateverify(((VerifyModel) MyApplication.getInstance().getVerifyModelList().get(0)).getEnd_date(),((VerifyModel) MyApplication.getInstance().getVerifyModelList().get(0)).getTodaydate())) {

                            switch (s) {
                                case "RE_TRY":
                                    // Retry swaps in a fresh list holding just the placeholder,
                                    // passes it to the adapter and requests the editions again.
                                    subeditionlistModelList.clear();
                                    subeditionlistModelList = new ArrayList<>();
                                    subeditionlistModelList.add(null);
                                    subEditionListAdapter.setphoto(subeditionlistModelList);
                                    objectFragmentViewModel.apiepaperediterlistdata(apiurl, epapertype);
                                    break;
                                case "read":
                                case "open":
                                    Intent i = new Intent(getActivity(), EpaperReadViewActivity.class);
                                    i.putExtra("ID", String.valueOf(model.getId()));
                                    i.putExtra("TITLE", model.getTitle());
                                    i.putExtra("DATE", model.getDate());
                                    startActivity(i);
                                    FirebaseHelper.clickopenscreendate(model.getDate(),getContext(),"E-Paper", args.getString("catname")+ "_Read",
                                            model.getTitle(), "E-Paper Screen", "epaper_read");
                                    break;
                            }
                        } else {
                            // Remembers the tap so that it can be replayed, then sends the user to
                            // subscribe.
                            resumetype=s;
                            resumesubeditionlistModelList.clear();
                            resumesubeditionlistModelList.add(model);
                            startActivity(new Intent(getActivity(), SubscribeActivity.class));
                        }

                    }else{
                            // With no cached verify result, retry still reloads the list. Any
                            // other action shows a loading dialog and asks the server to verify
                            // this user. The outcome arrives in the verify observer below.
                            if (s.equals("RE_TRY")) {
                                subeditionlistModelList.clear();
                                subeditionlistModelList = new ArrayList<>();
                                subeditionlistModelList.add(null);
                                subEditionListAdapter.setphoto(subeditionlistModelList);
                                objectFragmentViewModel.apiepaperediterlistdata(apiurl, epapertype);

                            } else {
                                LoadingDialog.showLoadingDialog(getActivity(), "Loading...");
                                resumetype=s;
                                resumesubeditionlistModelList.clear();
                                resumesubeditionlistModelList.add(model);

                                objectFragmentViewModel.verifyapi(BaseActivity.userid);
                            }
                        }

                } else {
                    // Without the premium flag, "read" and "open" go straight to the reader. The
                    // Firebase call logs the edition's date and title under this category's name.
                    switch (s) {
                        case "read":
                        case "open":
                            Intent i = new Intent(getActivity(), EpaperReadViewActivity.class);
                            i.putExtra("ID", String.valueOf(model.getId()));
                            i.putExtra("TITLE", model.getTitle());
                            i.putExtra("DATE", model.getDate());
                            startActivity(i);
                            FirebaseHelper.clickopenscreendate(model.getDate(),getContext(),"E-Paper", args.getString("catname")+ "_Read",
                                    model.getTitle(), "E-Paper Screen", "epaper_read");
                            break;
                        case "RE_TRY":
                            subeditionlistModelList = new ArrayList<>();
                            subeditionlistModelList.add(null);
                            subEditionListAdapter.setphoto(subeditionlistModelList);
                            objectFragmentViewModel.apiepaperediterlistdata(apiurl, epapertype);
                            break;

                    }
                }
            } else {
                // Not signed in: the registered launcher opens the sign-in screen. Its callback
                // removes two tagged fragments after a successful sign-in.
                Intent signinIntent = new Intent(getActivity(), SignInActivity.class);
                signinActivitResultLauncher.launch(signinIntent);
            }
        });
        // Placeholder row shown while the first request runs.
        subeditionlistModelList.add(null);
        subEditionListAdapter.notifyItemInserted(subeditionlistModelList.size() - 1);
        newsrecycler.setAdapter(subEditionListAdapter);
        objectFragmentViewModel.apiepaperediterlistdata(apiurl, epapertype);
        // Result observer: 2 columns, then the old items (placeholder included) are cleared and
        // replaced by the received editions.
        objectFragmentViewModel.getSubeditionLiveData().observe(getViewLifecycleOwner(), subeditionlistModels -> {
            epapgridLayoutManager.setSpanCount(2);
            if(subeditionlistModelList!=null) {
                if (subeditionlistModelList.size() != 0) {
                    if (subeditionlistModelList.get(subeditionlistModelList.size() - 1) == null) {
                        subeditionlistModelList.remove(subeditionlistModelList.size() - 1);
                    }
                    subeditionlistModelList.clear();
                }

            }
            subeditionlistModelList.addAll(subeditionlistModels);
            subEditionListAdapter.setphoto(subeditionlistModelList);
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
            apicall = false;
        });
        // Error observer: 1 column, so a state row spans the full width. The placeholder is
        // dropped unless a refresh is running, then a row titled "EMPTY" or "INTERNET" is added.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
            epapgridLayoutManager.setSpanCount(1);
            if (subeditionlistModelList != null && subeditionlistModelList.size() != 0) {
                if (swipecontainer.isRefreshing() != true && subeditionlistModelList.get(subeditionlistModelList.size() - 1) == null) {
                    subeditionlistModelList.remove(subeditionlistModelList.size() - 1);
                }
            }
            if(s.equals("EMPTY")){
                SubeditionlistModel modell = new SubeditionlistModel();
                modell.setTitle("EMPTY");
                subeditionlistModelList.add(modell);
                subEditionListAdapter.setphoto(subeditionlistModelList);

            }else if(s.equals("INTERNET")){
                SubeditionlistModel modell = new SubeditionlistModel();
                modell.setTitle("INTERNET");
                subeditionlistModelList.add(modell);
                subEditionListAdapter.setphoto(subeditionlistModelList);

            } else if(s.equals("EPAPERERROR")){
                // "EPAPERERROR" adds no row. It restores 2 columns and closes the loading dialog
                // opened for the verify request.
                epapgridLayoutManager.setSpanCount(2);
                LoadingDialog.cancelLoading();
            }

            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
        // Verify observer: caches the result in MyApplication, so later taps can use it without a
        // request, and closes the loading dialog. Then it replays the remembered tap if the
        // subscription is valid, or opens the subscribe screen otherwise.
        objectFragmentViewModel.getVerifyModelMutableLiveData().observe(getViewLifecycleOwner(), verifyModels -> {
            MyApplication.getInstance().setVerifyModelList(verifyModels);
            try {
                LoadingDialog.cancelLoading();
            }catch (Exception e){
                e.printStackTrace();
            }
            // Only the first VerifyModel in the list is consulted.
            if(verifyModels!=null){
                if(verifyModels.get(0).getSuccess()){
                    dateverify(verifyModels.get(0).getEnd_date(),verifyModels.get(0).getTodaydate());

                }
            }

            if(verifyModels!=null) {

                if ((((VerifyModel) MyApplication.getInstance().getVerifyModelList().get(0)).getSuccess())) {

                    boolean paystatus = dateverify(verifyModels.get(0).getEnd_date(), verifyModels.get(0).getTodaydate());
                    // paystatus holds dateverify's result for the first model's end date and
                    // today's date.
                    if (paystatus) {
                        // resume the click that was waiting for the subscription check
                        SubeditionlistModel models = new SubeditionlistModel();
                        // The edition remembered at tap time; resumesubeditionlistModelList holds
                        // at most one entry because it is cleared before each add.
                        models = resumesubeditionlistModelList.get(0);

                        switch (resumetype) {
                            case "read":
                            case "open":
                                Intent i = new Intent(getActivity(), EpaperReadViewActivity.class);
                                i.putExtra("ID", String.valueOf(models.getId()));
                                i.putExtra("TITLE", models.getTitle());
                                i.putExtra("DATE", models.getDate());
                                startActivity(i);
                                FirebaseHelper.clickopenscreendate(models.getDate(), getContext(), "E-Paper", args.getString("catname") + "_Read",
                                        models.getTitle(), "E-Paper Screen", "epaper_read");
                                break;
                            case "RE_TRY":
                                subeditionlistModelList = new ArrayList<>();
                                subeditionlistModelList.add(null);
                                subEditionListAdapter.setphoto(subeditionlistModelList);
                                objectFragmentViewModel.apiepaperediterlistdata(apiurl, epapertype);
                                break;

                        }

                    } else {
                        startActivity(new Intent(getActivity(), SubscribeActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), SubscribeActivity.class));
                }

            }else {
                // A null result, like a failed check, sends the user to the subscribe screen.
                startActivity(new Intent(getActivity(), SubscribeActivity.class));
            }



        });

    }

    /**
     * Notification tab (catid "-4"): a single request with no paging. Its placeholder, result and
     * error handling follow the same pattern as the other tabs.
     */
    private void setnotificationlistdata() {
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider, null)));
        newsrecycler.addItemDecoration(dividerItemDecoration);
        // Notification taps are debounced to 2000 ms.
        notificationListAdapter = new NotificationListAdapter(0, Glide.with(this), getContext(), notiNews, (noti, s, position) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // This adapter reports retry as "Re_Try", which differs in case from the "RE_TRY" used
            // by the other lists.
            if (s.equals("Re_Try")) {
                notiNews = new ArrayList<>();
                notiNews.add(null);
                notificationListAdapter.setpostitem(notiNews);
                objectFragmentViewModel.apinotificationlistcall();
            } else {
                // The whole notification list goes through MyApplication. The detail screen gets
                // the tapped position and news id, and is started for a result so that
                // onActivityResult can refresh this list.
                MyApplication.getInstance().setPassnlist(notiNews);
                Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                i.putExtra("ALLNEWS", "");
                i.putExtra("TITLE", "Notification");
                i.putExtra("englishcatname", "Notification");
                i.putExtra("POSITION", position);
                i.putExtra("NEWSID", noti.newsId);
                startActivityForResult(i, NEWSNOTIOPEN);
            }
        });
        newsrecycler.setAdapter(notificationListAdapter);
        // Placeholder row shown while the request runs.
        notiNews.add(null);
        notificationListAdapter.notifyItemInserted(notiNews.size() - 1);
        objectFragmentViewModel.apinotificationlistcall();
        // The work runs 500 ms after the result arrives. A fresh list replaces notiNews, dropping
        // the placeholder and any older items, and the adapter receives it through setpostitem.
        objectFragmentViewModel.getNotiobjectLiveData().observe(getViewLifecycleOwner(), NotificationModel -> {
            new Handler().postDelayed(() -> {
                notiNews = new ArrayList<>();
                if (notiNews.size() != 0) {
                    if (notiNews.get(notiNews.size() - 1) == null) {
                        notiNews.remove(notiNews.size() - 1);
                    }
                }
                notificationListAdapter.notifyItemRemoved(notiNews.size());
                notiNews.addAll(NotificationModel);
                notificationListAdapter.setpostitem(notiNews);

                apicall = false;
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }

            }, 500);
        });
        // Removes the last entry unless a refresh is running. "NEWS ERROR" becomes an "EMPTY" row
        // and "INTERNET" an "INTERNET" row; any other string adds nothing.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
            if (notiNews != null && notiNews.size() != 0) {
                if (swipecontainer.isRefreshing() != true) {
                    notiNews.remove(notiNews.size() - 1);
                }
            }
            if(s.equals("NEWS ERROR")){
                NotiNews modell = new NotiNews();
                modell.setVideoObj("EMPTY");
                notiNews.add(modell);
                notificationListAdapter.setpostitem(notiNews);
            }else if(s.equals("INTERNET")){
                NotiNews modell = new NotiNews();
                modell.setVideoObj("INTERNET");
                notiNews.add(modell);
                notificationListAdapter.setpostitem(notiNews);

            }
            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
    }

    /**
     * Photo gallery tab (catid "-3"): one request with no paging, shown in a vertical linear list.
     */
    private void setimagedata() {
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 3);
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(position -> {
            if ((position % 6) == 0 || (position % 6) == 4) {
                return new SpanSize(2, 2);
            } else {
                return new SpanSize(1, 1);
            }
        }));
        newsrecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_empty, null)));
        newsrecycler.addItemDecoration(dividerItemDecoration);

        // Photo taps are debounced to 2000 ms. "share" passes the gallery's link and title to
        // photoshare.
        imageListAdapter = new ImageListAdapter(getContext(), photomodelList, (model, s) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            switch (s) {
                case "share":
                    photoshare(model.link,model.title);
                    break;

                case "open":
                    // The gallery's images are copied, serialized to JSON (only @Expose fields)
                    // and passed as a string extra. The viewer starts at position "0", which is
                    // passed as a string, not an int.
                    List<Object> passlist = new ArrayList<>(model.galleryImages);
                    String photostr = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .excludeFieldsWithoutExposeAnnotation()
                            .create().toJson(passlist);
                    Intent i = new Intent(getActivity(), ImageViewActivity.class);
                    i.putExtra("PHOTO", photostr);
                    i.putExtra("TITLE", model.title);
                    i.putExtra("POSITION", "0");
                    startActivity(i);
                    break;
                // Retry empties the list in place, shows the placeholder and requests the gallery
                // again.
                case "RE_TRY":
                    photomodelList.clear();
                    photomodelList.add(null);
                    imageListAdapter.setphoto(photomodelList);
                    objectFragmentViewModel.apilistphotocall(apiurl);
                    break;
            }
        });
        // Placeholder row shown while the first request runs.
        photomodelList.add(null);
        imageListAdapter.notifyItemInserted(photomodelList.size() - 1);
        newsrecycler.setAdapter(imageListAdapter);
        objectFragmentViewModel.apilistphotocall(apiurl);
        // The received galleries go into a new list object, which replaces both the field and the
        // adapter's list.
        objectFragmentViewModel.getPhotoobjectLiveData().observe(getViewLifecycleOwner(), photomodels -> {
            if(photomodelList!=null) {

                if (photomodelList.size() != 0) {
                    if (photomodelList.get(photomodelList.size() - 1) == null) {
                        photomodelList.remove(photomodelList.size() - 1);
                    }
                }
            }
            photomodelList = new ArrayList<>();
            photomodelList.addAll(photomodels);
            imageListAdapter.setphoto(photomodelList);
            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
        // This tab's error strings are "ERROR" and "INTERNET", shown as rows titled "EMPTY" and
        // "INTERNET". The placeholder is removed first if it is the last entry.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
        if (photomodelList != null && photomodelList.size() != 0) {
                if (photomodelList.get(photomodelList.size() - 1) == null) {
                    photomodelList.remove(photomodelList.size() - 1);
                }
            }

            if(s.equals("ERROR")){
                Photomodel modell = new Photomodel();
                modell.setTitle("EMPTY");
                photomodelList.add(modell);
                imageListAdapter.setphoto(photomodelList);
            }else if(s.equals("INTERNET")){
                Photomodel modell = new Photomodel();
                modell.setTitle("INTERNET");
                photomodelList.add(modell);
                imageListAdapter.setphoto(photomodelList);
            }

            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });

    }

    /**
     * Video tab (catid "-2"): a paged list that uses the same paging flags as the article list,
     * but with URLs ending in ".json".
     */
    private void setTvlistData(String apiurl) {
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider, null)));
        newsrecycler.addItemDecoration(dividerItemDecoration);

        // Video taps are debounced to 2000 ms.
        tvnewsListAdapter = new TvNewsListAdapter(getContext(), tvnewsArrayList, (model, s, position) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (s) {
                case "SHARE":
                    // Share: logs the tap, builds the share text from the video's headline and
                    // share URL plus the app link, and opens a chooser.
                    FirebaseHelper.video_call(getActivity(),"Video Interactions","Video Share Click",model.urlheadline,model.crtdDate, "Video", model.urlheadline, "Video_Interactions_Social_Share");
                    AllNews pass=new AllNews();
                    pass.setHeadLine(model.mediaHeadline);
                    pass.setNewsUrl(model.shareurl);
                    pass.setCrtdDate(model.crtdDate);
                    pass.setEng_headline(model.urlheadline);

                    String shareBody = "Mivedex News:  "+pass.headLine + "\n" + pass.newsUrl +"\n"+getResources().getString(R.string.app_link_share);
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                    // The broadcast carries the English headline and date. FLAG_UPDATE_CURRENT
                    // puts the latest video's extras into the existing PendingIntent with request
                    // code 1212.
                    Intent broadcastIntent=new Intent(getActivity(), MyBroadcastReceivers.class);
                    broadcastIntent.putExtra("VIDEOLIST", "Mivedex");
                    broadcastIntent.putExtra("headLine", pass.eng_headline);
                    broadcastIntent.putExtra("crtdDate", pass.crtdDate);

                    // the chooser fills in the picked app, so the PendingIntent must stay mutable
                    PendingIntent pendingIntent=null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                        pendingIntent=PendingIntent.getBroadcast(getActivity(), 1212,broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    }else {
                        pendingIntent=PendingIntent.getBroadcast(getActivity(), 1212,broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // The three-argument createChooser that reports the chosen app through an
                    // IntentSender exists from API 22. Below that, the plain send intent is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        sendIntent= Intent.createChooser(sendIntent, getResources().getString(R.string.share_using),pendingIntent.getIntentSender());
                    }

                    // The share screen starts only if some activity can handle the intent. Request
                    // code 112 makes onActivityResult log the share.
                    if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        startActivityForResult(sendIntent, 112);
                    }
                    break;
                // Retry restarts at page 1 with only the placeholder and requests the first page
                // again. The apicall guard drops retries while a load is pending.
                case "RE_TRY":
                    if (apicall == false) {
                        apicall = true;
                        isLastPage = false;
                        isLoading = false;
                        pagenumber = 1;
                        tvnewsArrayList.clear();
                        tvnewsArrayList.add(null);
                        tvnewsListAdapter.setpostitem(tvnewsArrayList);
                        objectFragmentViewModel.apitvlistcall(apiurl);
                    }
                    break;
                // Opens the video player. The tapped position indexes the list copy passed through
                // MyApplication.
                default:

                    // Strips the trailing loading placeholder from the copy, so the player list
                    // holds only videos.
                    ArrayList<TvVideomodel> passlist = new ArrayList<>(tvnewsArrayList);
                    if (passlist.get(passlist.size() - 1) == null) {
                        passlist.remove(passlist.size() - 1);
                    }

                    // Logs the tap under this tab's English category name.
                    FirebaseHelper.video_call(getActivity(),"Video Click",args.getString("englishcatname"),model.urlheadline,model.crtdDate, "Video", model.urlheadline, "Video_Click");
                    MyApplication.getInstance().setTvnewsArrayList(passlist);
                    Intent i = new Intent(getActivity(), TvVideoActivity.class);
                    i.putExtra("VIDEOLIST", "");
                    i.putExtra("POSITION", position);
                    i.putExtra("englishcatname", args.getString("englishcatname"));
                    startActivity(i);
                    break;
            }
        });
        // Adapter first, then the placeholder row, then the page-1 request.
        newsrecycler.setAdapter(tvnewsListAdapter);
        tvnewsArrayList.add(null);
        tvnewsListAdapter.notifyItemInserted(tvnewsArrayList.size() - 1);
        objectFragmentViewModel.apitvlistcall(apiurl);
        // Same paging pattern as the article list. Unlike the article observer, a null result adds
        // nothing, and the list can end up empty, which stops paging.
        objectFragmentViewModel.getTvLiveData().observe(getViewLifecycleOwner(), models -> {
            new Handler().postDelayed(() -> {
                // A trailing null entry is the loading placeholder added before the request.
                if (tvnewsArrayList.size() != 0 && tvnewsArrayList.get(tvnewsArrayList.size() - 1) == null) {
                    tvnewsArrayList.remove(tvnewsArrayList.size() - 1);
                    // After the removal, the old placeholder index equals the new size; for
                    // example, 10 videos plus a placeholder give index 10.
                    int scrollPosition = tvnewsArrayList.size();
                    tvnewsListAdapter.notifyItemRemoved(scrollPosition);
                }
                // Page 1 (first load, refresh or retry) replaces all videos.
                if (pagenumber == 1) {
                    tvnewsArrayList.clear();
                }
                if (models != null) {
                    tvnewsArrayList.addAll(models);
                }
                tvnewsListAdapter.setpostitem(tvnewsArrayList);
                pagenumber++;
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }
                // For example, after page 10 loads, pagenumber is 11, so no further pages are
                // requested.
                if (pagenumber > totalPage) {
                    isLastPage = true;
                }
                isLoading = false;
                // An empty list sets both flags, so the scroll listener asks for nothing more.
                if (tvnewsArrayList.size() == 0) {
                    isLastPage = true;
                    isLoading = true;
                }
                apicall = false;
            }, 500);
        });
        // Every error branch strips a trailing placeholder before adding its row. "TV ERROR"
        // becomes an "EMPTY" row.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
            // "TV ERROR" and "INTERNET" produce a full-width state row only on page 1. On later
            // pages any error appends a "MIVEDEX" marker after the loaded videos.
            if(pagenumber==1){
                if (s.equals("TV ERROR")) {
                    if (tvnewsArrayList.size() != 0) {
                        if (tvnewsArrayList.get(tvnewsArrayList.size() - 1) == null) {
                            tvnewsArrayList.remove(tvnewsArrayList.size() - 1);
                        }
                    }
                    TvVideomodel modell = new TvVideomodel();
                    modell.setChannelname("EMPTY");
                    tvnewsArrayList.add(modell);
                    tvnewsListAdapter.setpostitem(tvnewsArrayList);
                } else if (s.equals("INTERNET")) {
                    if (tvnewsArrayList.size() != 0) {
                        if (tvnewsArrayList.get(tvnewsArrayList.size() - 1) == null) {
                            tvnewsArrayList.remove(tvnewsArrayList.size() - 1);
                        }
                    }
                    TvVideomodel modell = new TvVideomodel();
                    modell.setChannelname("INTERNET");
                    tvnewsArrayList.add(modell);
                    tvnewsListAdapter.setpostitem(tvnewsArrayList);

                }
            }else {
                if (tvnewsArrayList.size() != 0) {
                    if (tvnewsArrayList.get(tvnewsArrayList.size() - 1) == null) {
                        tvnewsArrayList.remove(tvnewsArrayList.size() - 1);
                    }
                }
                TvVideomodel modell = new TvVideomodel();
                modell.setChannelname("MIVEDEX");
                tvnewsArrayList.add(modell);
                tvnewsListAdapter.setpostitem(tvnewsArrayList);

            }

            // Released after every error, so a retry, refresh or scroll can request again.
            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
    }

    /**
     * Default article tab: a paged list driven by the scroll listener. The first request uses the
     * URL as given, and later pages replace "1.json.gz" with the page number.
     */
    private void setlistdata(String apiurl) {
        // Article taps are debounced to 2000 ms.
        newsListAdapter = new NewsListAdapter("Article List", albumid, Glide.with(this), getContext(), newsArrayList, (allNews, s, position) -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            switch (s) {
                // Retry resets paging, shows only the placeholder and requests page 1. The apicall
                // guard drops it while a load is pending.
                case "RE_TRY":
                    if (apicall == false) {
                        apicall = true;
                        isLastPage = false;
                        isLoading = false;
                        pagenumber = 1;
                        newsArrayList.clear();
                        newsArrayList.add(null);
                        newsListAdapter.setAllNewsList(newsArrayList);

                        // This method only runs for catids other than "-2", "-3" and "-4", so the
                        // request branch is the one that runs.
                        if(catid.equals("-2") || catid.equals("-3")|| catid.equals("-4") ) {

                        }else {
                            if(apiurl!=null) {
                                objectFragmentViewModel.apilistcall(apiurl.replace("1.json.gz", pagenumber + ".json.gz"));
                            }else{
                                objectFragmentViewModel.seterror("NEWS ERROR");
                            }
                        }
                    }
                    break;
                default:
                    Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                    // The detail screen receives the current list through MyApplication. The
                    // position refers to this copy, which can include a trailing placeholder or
                    // marker entry.
                    ArrayList<AllNews> passlist = new ArrayList<>(newsArrayList);
                    MyApplication.getInstance().setPasslist(passlist);
                    i.putExtra("ALLNEWS", "");
                    i.putExtra("TITLE", args.getString("catname"));
                    i.putExtra("englishcatname", args.getString("englishcatname"));
                    i.putExtra("POSITION", position);
                    i.putExtra("NEWSID", allNews.newsId);
                    startActivity(i);
                    break;
            }
        });
        newsrecycler.setAdapter(newsListAdapter);
        // Placeholder row shown while page 1 loads.
        newsArrayList.add(null);
        newsListAdapter.notifyItemInserted(newsArrayList.size() - 1);

        objectFragmentViewModel.apilistcall(apiurl);
        // The work runs 500 ms after the result arrives. It strips the placeholder, replaces the
        // list on page 1 or appends on later pages, advances the page and updates the paging
        // flags.
        objectFragmentViewModel.getObjectLiveData().observe(getViewLifecycleOwner(), allNews -> {

            new Handler().postDelayed(() -> {
                if (newsArrayList.size() != 0) {
                    if (newsArrayList.get(newsArrayList.size() - 1) == null) {
                        newsArrayList.remove(newsArrayList.size() - 1);
                    }
                }
                // The removed placeholder was at the index that now equals the list size; for
                // example, 20 articles plus a placeholder give index 20.
                int scrollPosition = newsArrayList.size();
                newsListAdapter.notifyItemRemoved(scrollPosition);

                if(pagenumber==1){
                    newsArrayList.clear();
                }

                // Each page's articles come from the first element of the response.
                newsArrayList.addAll(allNews.get(0).allNews);

                newsListAdapter.setpostitem(newsArrayList);

                pagenumber++;
                if (swipecontainer.isRefreshing()) {
                    swipecontainer.setRefreshing(false);
                }

                // For example, page 10 loaded leaves pagenumber at 11, which marks the last page.
                if (pagenumber > totalPage) {
                    isLastPage = true;
                }
                isLoading = false;
                // No articles at all sets both flags, which stops further scroll loads.
                if (newsArrayList.size() == 0) {
                    isLastPage = true;
                    isLoading = true;
                }
                apicall = false;
            }, 500);

        });
        // Unless a refresh is running, the last entry is removed before a state row is added. On
        // page 1, "NEWS ERROR" becomes an "EMPTY" row and "INTERNET" an "INTERNET" row.
        objectFragmentViewModel.getErrorstring().observe(getViewLifecycleOwner(), s -> {
            if (newsArrayList.size() != 0&&swipecontainer.isRefreshing()!=true) {
                newsArrayList.remove(newsArrayList.size() - 1);
            }

            if(pagenumber==1){
                if(s.equals("NEWS ERROR")){
                    AllNews modell = new AllNews();
                    modell.setVideoObj("EMPTY");
                    newsArrayList.add(modell);
                    newsListAdapter.setpostitem(newsArrayList);

                }else if(s.equals("INTERNET")){
                    AllNews modell = new AllNews();
                    modell.setVideoObj("INTERNET");
                    newsArrayList.add(modell);
                    newsListAdapter.setpostitem(newsArrayList);

                }
            }else {
                // On later pages the loaded items stay, and a marker with "MIVEDEX" is appended
                // after them.
                AllNews modell = new AllNews();
                modell.setVideoObj("MIVEDEX");
                newsArrayList.add(modell);
                newsListAdapter.setpostitem(newsArrayList);

            }
            // Released after every error, so the next scroll, refresh or retry can request again.
            apicall = false;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
        });
    }

    /**
     * Handles screens opened for a result. The news and notification lists are redrawn, the saved
     * list is reloaded from the database, and code 112 logs a finished video share.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NEWSOPEN) {
            newsListAdapter.notifyDataSetChanged();
        }

        // Repeats the setMySavedata query: all rows, reversed, with a null row if the table is
        // empty.
        if (requestCode == NEWSOPEN1) {
            myNewsList = new ArrayList<>();
            myNewsList = new Select().from(MyNewss.class).execute();
            Collections.reverse(myNewsList);
            if(myNewsList.size()==0){
                myNewsList.add(null);
            }
            mynewsListAdapter.setdata(myNewsList);
        } else if (requestCode == NEWSNOTIOPEN) {
            // Redraws the notification rows after the detail screen closes.
            notificationListAdapter.notifyDataSetChanged();
        } else if (requestCode == 112) {
            // Share analytics read the item stored in MyApplication.shareitem. An event is logged
            // only when a share application name has been recorded.
            AllNews finaldata = new AllNews();
            finaldata=MyApplication.shareitem;

            if(MyApplication.getInstance().getShareapplicationName()!=null) {
                FirebaseHelper.clickarticle(getActivity(), "Social Share", MyApplication.getInstance().getShareapplicationName(),
                        " Screen",finaldata.auth_name,finaldata.tagsKeys,
                        finaldata.crtdDate, finaldata.newsId, finaldata.dtls, finaldata.tagsKeys,"TEXT",
                        String.valueOf(finaldata.authorId), finaldata.estimated_reading_time, " Screen", "Article_share");
            }
        }
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment reaches the CREATED state.
     */
    ActivityResultLauncher<Intent> signinActivitResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // After a successful sign-in, sets the e-paper login flag and removes the
                // fragments tagged "My City" and "Mivedex Premium" from the activity's fragment
                // manager.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    MyApplication.getInstance().setEpaperlogin(true);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // commitNow removes each fragment synchronously, before this callback
                        // returns.
                        Fragment myCityFrag = fragmentManager.findFragmentByTag("My City");
                        if (myCityFrag != null) {
                            fragmentManager.beginTransaction().remove(myCityFrag).commitNow();
                        }
                        Fragment mivedex_PremiumFrag = fragmentManager.findFragmentByTag("Mivedex Premium");
                        if (mivedex_PremiumFrag != null) {
                            fragmentManager.beginTransaction().remove(mivedex_PremiumFrag).commitNow();
                        }
                    }
                }
            });

    /**
     * When the e-paper tab returns to the foreground, it shows the payment outcome once and
     * re-verifies the subscription if the payment succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the e-paper tab reacts. Every other tab ignores the payment flags.
        if (args.getString("catid").equals("-7")) {
            if (BaseActivity.paymentdone) {
                // The static flag is cleared before the dialog opens, so a later resume does not
                // show the outcome again.
                BaseActivity.paymentdone = false;
                PaymentStatusDialog cdd = new PaymentStatusDialog(getActivity(), BaseActivity.paymentstatus);
                //noinspection ConstantConditions
                cdd.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                cdd.setCanceledOnTouchOutside(false);
                cdd.show();
                // A status containing "Success" starts a verify request once the dialog is
                // dismissed. Its result reaches the verify observer set up in
                // setepaperediterlistdata.
                cdd.setOnDismissListener(dialog -> {
                    if(BaseActivity.paymentstatus.contains("Success")){
                        LoadingDialog.showLoadingDialog(getActivity(), "Verify...");
                        objectFragmentViewModel.verifyapi(BaseActivity.userid);
                    }
                });
            }
        }

    }
}
