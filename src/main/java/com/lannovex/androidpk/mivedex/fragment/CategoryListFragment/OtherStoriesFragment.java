/*
 * Shows one category's stories as a paged, pull-to-refresh list with ad placeholder rows mixed in
 * among them. newInstance puts the category id in the arguments, and onViewCreated wires the views
 * and may request page 1 through OtherStoriesProcess. That process reports back to this fragment
 * through onFinishOtherSActions or onErrorOtherSAction. A page 1 response builds a new adapter
 * over allNewsList and installs the scroll listener that requests further pages, while later
 * responses append to the same list. The counters page, temppage and adStep are shared by the
 * refresh, retry, scroll and response code, and the refresh and retry handlers reset all of them
 * together.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.koushikdutta.ion.Ion;
import com.lannovex.androidpk.mivedex.Interface.Action.OnOtherStoriesAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.FirebaseHelper;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.activity.CommentActivity;
import com.lannovex.androidpk.mivedex.activity.HomeActivity;
import com.lannovex.androidpk.mivedex.activity.TopNewsViewActivity;
import com.lannovex.androidpk.mivedex.adapter.OtherStoryAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.model.TabModel;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.lannovex.androidpk.mivedex.process.OtherStoriesProcess;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnOtherStoriesAction so that the OtherStoriesProcess created in init can deliver page
 * results and errors to this fragment.
 */
public class OtherStoriesFragment extends BaseFragment implements OnOtherStoriesAction {

    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private String cat_id;
    Context mContext;
    public View mview;
    /**
     * Set by setUserVisibleHint. When true, onViewCreated skips its own page 1 request, so a
     * fragment that got a not-visible hint first does not fetch anything until a visible hint
     * arrives.
     */
    public boolean viewboolean =false;
    List<TabModel> tabModels = new ArrayList<>();


    private RecyclerView topstorieview;
    private List<TopStoriesModel> otherstorieslist;
    private LinearLayout internetlayout,loaderprogress,loaderprogressmore;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OtherStoriesProcess otherStoriesProcess;
    private OtherStoryAdapter otherStoriesAdapter;
    private MyApplication myApplication;
    private DeleteSaveNewsDialog saveNewsDialog;
    /**
     * page is the last page whose response has been applied, and temppage is the page last
     * requested. While a later page is loading they differ, and that difference stops the scroll
     * listener from requesting again.
     */
    private int page =1, temppage =1;
    private List<AllNews> allNewsList= new ArrayList<>();
    /**
     * Divisor used to place ad rows: a row goes at index k when k / adStep equals 3, and adStep
     * grows by 2 after each insertion.
     */
    int adStep = 1;
    private boolean DFP = true;
    /**
     * Allows one automatic re-request after a first-page error. It is cleared by any successful
     * response and by that retry itself.
     */
    public boolean recall=true;
    /**
     * Time of the last accepted row action, taken from SystemClock.elapsedRealtime and used to
     * drop taps that come less than 500 ms after it.
     */
    private long mLastClickTime=0;

    /**
     * onCreate reads cat_id from the arguments set here, so it depends on the fragment having been
     * built through this method.
     */
    public static OtherStoriesFragment newInstance(String cat_id) {
        Log.d("BaseFragment", "newInstance: "+cat_id);
        Bundle args = new Bundle();
        args.putString(DATA_ARG_KEY, cat_id);
        OtherStoriesFragment fragment = new OtherStoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         cat_id = getArguments().getString(DATA_ARG_KEY);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContext=  inflater.getContext();
        View rootView = inflater.inflate(R.layout.fragment_other, container, false);
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A non-null mview is how setUserVisibleHint knows the views exist and can be shown or
        // loaded.
        mview= view;
        initID();
        init(view);
        // Must run after init, because it attaches listeners to internetlayout and
        // mSwipeRefreshLayout, which init looks up.
        setonclicklistener();
        if (!viewboolean) apicall("viewcreate");

    }

    /**
     * Requests page 1 for cat_id after resetting page and DFP. Unlike the refresh and retry
     * handlers, it leaves allNewsList, temppage and adStep as they are, and the page 1 response
     * then replaces allNewsList.
     */
    private void apicall(String s) {
        page=1;
        DFP=true;
        // When more than three Ion requests are pending for this activity, all of them are
        // cancelled before the new request, including loads that other parts of the activity
        // started.
        if (Ion.getDefault(getActivity()).getPendingRequestCount(getActivity())>3)
        {
            Ion.getDefault(getActivity()).cancelAll();
        }
            otherStoriesProcess.startprocess(getActivity(), page, cat_id);

    }

    private void setonclicklistener()
    {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());
    }
    /**
     * Retry handler for the no-connection layout: it hides that layout, shows the full-screen
     * loader and starts page 1 from a fresh list with every counter reset.
     */
    private View.OnClickListener onClickListener() {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (internetlayout==v)
                {
                    internetlayout.setVisibility(View.GONE);
                    loaderprogress.setVisibility(View.VISIBLE);
                    allNewsList=new ArrayList<>();
                    allNewsList.clear();
                    page =1;
                    DFP = true;
                    temppage=1;
                    adStep=1;
                    otherStoriesProcess.startprocess(getActivity(), page, cat_id);
                }
            }
        };
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mContext= getActivity();
        getArguments();

    }

    private void init(View view)
    {

        // The application object is taken from the context stored by the Facebook SDK and cast to
        // MyApplication. The SHOW action uses it to hand the story models to the viewer activity.
        myApplication = (MyApplication) FacebookSdk.getApplicationContext();
        internetlayout = view.findViewById(R.id.internet_layout);
        // Passing this makes the fragment the receiver of the process's page results and errors.
        otherStoriesProcess= new OtherStoriesProcess(this);
        otherstorieslist = new ArrayList<>();
        loaderprogress= view.findViewById(R.id.loader_progress);
        loaderprogressmore= view.findViewById(R.id.loader_progress_more);
        topstorieview = view.findViewById(R.id.photo_recycler);
        // Kept in a field because the scroll listener reads its last completely visible position.
        linearLayoutManager= new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        topstorieview.setLayoutManager(linearLayoutManager);
        topstorieview.addItemDecoration(new VerticalItemDecoration(10,false));
        mSwipeRefreshLayout = view.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.color_black);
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
        super.onDestroy();
        Log.e("DES","DESTROY  "+cat_id);
        // A host that is not a HomeActivity makes the cast throw. That exception, like any other,
        // is caught and logged so that destruction continues.
        try {
            ((HomeActivity)getActivity()).clearBackStackInclusive(cat_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("DES","Resume  "+cat_id);

        // The adapter is created only by a page 1 response, so a resume before that response skips
        // the rebind.
        if (otherStoriesAdapter != null){
            try{
                otherStoriesAdapter.notifyDataSetChanged();

            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("DES","view DESTROY");

    }

    LinearLayoutManager linearLayoutManager;
    /**
     * Called after each page 1 response. It hides the full-screen loader and builds a new adapter
     * over the current allNewsList, replacing any earlier adapter. Because the adapter is built on
     * that list object, later pages must append to allNewsList rather than replace it for their
     * rows to appear.
     */
    private void initrecyclerview()
    {
        loaderprogress.setVisibility(View.GONE);

        // Glide options: the upload drawable is shown while an image loads and when it fails,
        // images are centred inside their view, and both the original and the transformed images
        // are cached on disk.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.upload);
        options.error(R.drawable.upload);
        options.centerInside();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        otherStoriesAdapter= new OtherStoryAdapter(allNewsList, true, options, new OtherStoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AllNews item, String action_type, int position)
            {
                // Example: an action accepted at 1000 ms sets mLastClickTime to 1000. A tap at
                // 1300 ms is ignored and does not update the time, and a tap at 1600 ms is
                // accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (action_type.equals("SAVE"))
                {
                    save_news(item);

                }
                else if (action_type.equals("COMMENT"))
                {
                    Intent mIntent= new Intent(getActivity(), CommentActivity.class);
                    mIntent.putExtra("newsurl",item.newsUrl);
                    startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);

                }
                else if (action_type.equals("SHARE"))
                {
                    news_share(item);
                }
                else if (action_type.equals("SHOW"))
                {
                    // The whole list of page models is placed on the application object before
                    // TopNewsViewActivity starts. The intent itself carries only the tapped
                    // position and a type label.
                    myApplication.setOtherstorieslist(otherstorieslist);
                    Intent mIntent= new Intent(getActivity(), TopNewsViewActivity.class);
                    Bundle mBundle= new Bundle();
                    mBundle.putInt("News_Position",position);
                    // The label is always the subcategory name of the first page model, whichever
                    // row was tapped.
                    mBundle.putString("TYPE",otherstorieslist.get(0).getSubcategoryName());
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
                else if (action_type.equals("IMAGE"))
                {

                }
            }

        });

        topstorieview.invalidate();
        topstorieview.setAdapter(otherStoriesAdapter);
    topstorieview.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Requests the next page when the last row is fully visible, the list holds at most
            // 200 rows and no later page is pending. Example: with page and temppage both at 1,
            // reaching the bottom makes temppage 2 and requests page 2. Until that response raises
            // page to 2, page != temppage blocks repeat requests from further scroll events.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == allNewsList.size() - 1 && allNewsList.size()<=200 && page==temppage)
            {
                topstorieview.stopScroll();
                loaderprogressmore.setVisibility(View.VISIBLE);
                temppage++;

                otherStoriesProcess.startprocess(getActivity(),temppage, cat_id);
                AnalyticsHandler.getInstance().sendEvent(getActivity(),"Scroll Tracking","75%","75%");
            }
        }
    });
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    private void news_share(AllNews item)
    {
        AnalyticsHandler.getInstance().sendEvent(getActivity(),"ShareSocial",item.headLine, item.newsUrl);
        FirebaseHelper.sendShareEvent("Story_share",item.newsId,getActivity().getApplicationContext());

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text puts a fixed prefix with the headline, then the story URL, then the
        // app_link_share string, each on its own line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Mivedex News:  "+ item.headLine+ "\n"+ item.newsUrl+"\n" + getResources().getString(R.string.app_link_share));
        Intent chooser = Intent.createChooser(shareIntent, getResources().getString(R.string.share_using));
        // The chooser is started only if some activity can resolve it, so startActivity is not
        // called when nothing can handle the share.
        if (chooser.resolveActivity(getActivity().getPackageManager()) != null)
        {
            startActivity(chooser);
        }
    }


    /**
     * Toggles a story in the local saved table. If no MySaveNews row has its newsId, the story is
     * copied in; otherwise the existing row is deleted. In both cases the adapter is told to
     * rebind afterwards.
     */
    private void save_news(AllNews item)
    {

        // This Gson skips final, transient and static fields and writes null fields explicitly
        // when it turns the list fields into JSON text.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.TRANSIENT,
                Modifier.STATIC).serializeNulls().create();

        List<MySaveNews> listStudent = new ArrayList<>();

        try
        {
            // If the query throws, listStudent stays the empty list created above, and the story
            // is treated as not yet saved.
            listStudent =  new Select().from(MySaveNews.class).where("mynews_id = ?" ,item.newsId ).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (listStudent.size()==0 || listStudent==null)
        {
            try
            {
                // keep at most 90 saved stories: drop the oldest before adding
                if (getmysavenews().size()==90)
                {

                    try
                    {
                        // The cap check and this delete each call getmysavenews(), and the row
                        // removed is the first one that call returns.
                        new Delete().from(MySaveNews.class).where("mynews_id = ?", getmysavenews().get(0).newsId).execute();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }

            MySaveNews mySaveNews= new MySaveNews();
            mySaveNews.newsId=item.newsId;
            mySaveNews.headLine=item.headLine;
            mySaveNews.longHeadline=item.longHeadline;
            mySaveNews.imgName=item.imgName;
            mySaveNews.tagsKeys=item.tagsKeys;
            mySaveNews.type=item.type;
            gson.toJson(item.gallImgs);
            // Gallery images, categories and category colours are each stored as a JSON string in
            // a single column of MySaveNews.
            mySaveNews.mygallimgslist= gson.toJson(item.gallImgs);
            mySaveNews.crtdDate=item.crtdDate;
            mySaveNews.publishOn=item.publishOn;
            mySaveNews.videoObj=item.videoObj;
            mySaveNews.videoid=item.videoid;
            mySaveNews.newsUrl=item.newsUrl;
            mySaveNews.videoUrl=item.videoUrl;
            mySaveNews.optimizeThumbnail=item.optimizeThumbnail;
            mySaveNews.rownumber=item.rownumber;
            mySaveNews.mycategorieslist= gson.toJson(item.categories);
            mySaveNews.mycatcolorlist=gson.toJson(item.catColor);
            mySaveNews.authorId=item.authorId;
            mySaveNews.authorHtml=item.authorHtml;
            mySaveNews.dtls=item.dtls;

            try
            {
                mySaveNews.save();
                AnalyticsHandler.getInstance().sendEvent(getActivity(), "SavedNews",item.headLine,item.newsUrl);
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            saveNewsDialog = new DeleteSaveNewsDialog(getActivity(), "", "Save");

        } else try
        {
            // Deletes by the id read from the matched row, which equals item.newsId because the
            // query matched on that id.
            new Delete().from(MySaveNews.class).where("mynews_id = ?", listStudent.get(0).newsId).execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        // save_news is called only from the adapter's row listener, so the adapter exists at this
        // point.
        otherStoriesAdapter.notifyDataSetChanged();
    }
    /**
     * Pull-to-refresh resets the list and counters the same way the retry handler does, then
     * requests page 1. setUserVisibleHint also calls onRefresh directly when it needs a full
     * reload.
     */
    private  SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               allNewsList=new ArrayList<>();
                allNewsList.clear();
                page=1;
                DFP=true;
                temppage=1;
                adStep=1;
                otherStoriesProcess.startprocess(getActivity(),page, cat_id);
            }
        };
    }



    /**
     * Applies a successful page. Page 1 replaces the story models and the row list and builds the
     * adapter. Later pages raise page, append their models and rows, and notify the existing
     * adapter. Both paths end by hiding the loaders and the no-connection layout, showing the list
     * and clearing recall.
     */
    @Override
    public void onFinishOtherSActions(ArrayList<TopStoriesModel> newsarraylist, String actiontype, String responcemsg, int apihitpage)
    {
        List<AllNews> allNews= new ArrayList<>();
        if(apihitpage==1)
        {
           this.otherstorieslist= newsarraylist;
            // The rows are the first model's news items, and ad rows are inserted among them
            // below.
            allNewsList=newsarraylist.get(0).getAllNews();
            // insert placeholder items for ad slots between the stories
            for (int k = 0; k < otherstorieslist.get(0).getAllNews().size(); k++)
            {
                // Example: with adStep at 1, k = 3 gives 3 / 1 = 3, so an ad row goes at index 3
                // and adStep becomes 3. Then k = 9 gives 9 / 3 = 3 and adStep becomes 5, so k = 10
                // gives 2. Next come k = 15 and k = 21. Slots therefore fall six apart, and each
                // insertion shifts the later stories down by one.
                if (k / adStep == 3) {

                    AllNews al = new AllNews();

                    // Slots 3 and 9 become "DFP" rows when getPrefValue returns "y" for their key.
                    // Otherwise their newsId stays as a new AllNews leaves it. Every other slot
                    // gets "ADS".
                    if (k != 3 && k != 9) {
                        al.newsId="ADS";
                    }
                    else {
                        if (k == 3 && getPrefValue("dfp_home_screen_1_show", "y").equals("y"))
                            al.newsId="DFP";
                        else if (k == 9 && getPrefValue("dfp_home_screen_2_show", "y").equals("y"))
                            al.newsId="DFP";
                    }

                    allNewsList.add(k,al);
                    adStep += 2;
                }
            }

            initrecyclerview();
        }
        else
        {
            // page catches up with temppage here, which lets the scroll listener request the next
            // page.
            page++;
            this.otherstorieslist.addAll(newsarraylist);
            allNews= new ArrayList<>();
            allNews= newsarraylist.get(0).getAllNews();

            int  xemp=   allNews.size();
            allNewsList.addAll(allNews);
            // This loop starts at the new batch's size and runs up to the size of the first
            // model's news list. It keeps the adStep left by earlier insertions, and every slot it
            // fills is an "ADS" row.
            for (int k=xemp;k <otherstorieslist.get(0).getAllNews().size(); k++)
            {
                if (k  / adStep == 3)
                {
                    AllNews al = new AllNews();
                    al.newsId="ADS";
                    allNewsList.add(k,al);
                    adStep += 2;
                }
            }

          Log.e("SIZE", String.valueOf(allNewsList.size()));
            otherStoriesAdapter.notifyDataSetChanged();
        }
        loaderprogressmore.setVisibility(View.GONE);

        try
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        internetlayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        loaderprogress.setVisibility(View.GONE);
        loaderprogressmore.setVisibility(View.GONE);
  // Cleared on any success, so a later first-page error goes straight to the retry layout without
  // re-requesting.
  recall=false;
    }


    /**
     * Handles a failed request. An "internet" error, or a first-page error, shows the
     * no-connection layout, which retries when tapped. An error for a later page only hides the
     * bottom loader and resets the pending-page state.
     */
    @Override
    public void onErrorOtherSAction(final String actiontype, String responcemsg, int apihitpage)
    {
        Log.d("BaseFragment", "onErrorOtherSAction: "+actiontype+cat_id);
        if (!actiontype.equals("internet")) {
            if (otherstorieslist != null && apihitpage == 1) {


                // recall becomes false after a successful response or after one retry. Until then,
                // a non-internet first-page error triggers another request, except when actiontype
                // is "100 " with its trailing space.
                if (recall) {
                    internetlayout.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    loaderprogress.setVisibility(View.VISIBLE);
                    loaderprogressmore.setVisibility(View.GONE);
                    recall=false;

                    if (!actiontype.equals("100 "))

                        apicall("error");
                }
                internetlayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                loaderprogress.setVisibility(View.GONE);
                loaderprogressmore.setVisibility(View.GONE);

                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                // A failed later page hides the bottom loader and brings temppage back to page, so
                // the scroll listener can ask for that page again.
                loaderprogressmore.setVisibility(View.GONE);
                temppage=page;
            }

        }
        else
        {
            // A connection error shows the retry layout and hides the list for every page number,
            // later pages included.
            internetlayout.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.GONE);
            loaderprogressmore.setVisibility(View.GONE);

            try
            {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }
    }


    /**
     * Drives loading from tab visibility. When the tab is shown after the view exists, the
     * full-screen loader appears first, and one of the three branches below decides how to fill
     * the list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("BaseFragment", "setUserVisibleHint: 2"+isVisibleToUser);
        if (isVisibleToUser && mview!=null) {

            internetlayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.VISIBLE);
            loaderprogressmore.setVisibility(View.GONE);
            viewboolean=true;

            // An empty list means nothing has loaded yet, so page 1 is fetched. A recreated view
            // with no adapter reloads from page 1. Otherwise the rows already loaded are shown
            // again.
            if (allNewsList.size()==0)
            {
                apicall("setUserVisibleHint");
            }
            else if (topstorieview.getAdapter() == null)
            {
                OnRefreshListener().onRefresh();
            }
            else {

                otherStoriesAdapter.notifyDataSetChanged();
                loaderprogressmore.setVisibility(View.GONE);
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                internetlayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                loaderprogress.setVisibility(View.GONE);
                loaderprogressmore.setVisibility(View.GONE);
            }


        }
        else if (!isVisibleToUser) viewboolean=true;
        // If the tab becomes visible before the view exists, viewboolean is cleared so that
        // onViewCreated performs the first load itself. A not-visible hint sets it true above, so
        // onViewCreated then waits for a visible hint instead.
        if (isVisibleToUser && mview==null) viewboolean=false;
    }
}
