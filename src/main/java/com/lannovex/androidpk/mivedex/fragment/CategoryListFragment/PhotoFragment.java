/*
 * Shows a vertical, pull-to-refresh list of photos with ads, loaded through AllPhotoProcess, and
 * opens AllPhotoViewActivity when an item is tapped. onViewCreated finds the views, creates the
 * process with this fragment as its callback, wires the listeners and starts the first load. The
 * process answers through onFinishAllPhotoActions or onErrorAllPhotoAction, which switch between
 * the list, the loader and the retry layout. The photo list field is shared by the result
 * callback, the adapter and the tap handler that serializes it into the next screen. scrollTracked
 * is cleared on each finished load, so the 75% scroll event is sent at most once per load.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lannovex.androidpk.mivedex.Interface.Action.OnAllPhotoAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.activity.AllPhotoViewActivity;
import com.lannovex.androidpk.mivedex.adapter.AllPhotoAdapterAd;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.mivedex.model.photomodel.Photomodel;
import com.lannovex.androidpk.mivedex.process.AllPhotoProcess;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventGallery;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;
import com.ixvevel.colombia.android.service.Colombia;
import com.ixvevel.colombia.android.service.ColombiaAdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends BaseFragment implements OnAllPhotoAction {
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private List<Photomodel> photomodelList_reponse;
    private RecyclerView photorecycler;
    private LinearLayout loaderprogress;
    private LinearLayout internetlayout;
    AllPhotoProcess allPhotoProcess;
    private AllPhotoAdapterAd allPhotoAdapterAd;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    Context mContext;
    private View mView;
    private ColombiaAdManager adManager;
    /**
     * True once the 75% scroll event has been sent for the current load; onFinishAllPhotoActions
     * clears it.
     */
    private boolean scrollTracked;


    /**
     * Stores value in the arguments bundle under DATA_ARG_KEY. The arguments are set here, before
     * the fragment is attached, because setArguments cannot be called once its state has been
     * saved.
     */
    public static PhotoFragment newInstance(int value) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_ARG_KEY, value);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        // The ad SDK is initialized with the application context, and a new ad manager is created
        // for every view. onDestroyView destroys it, so creation and destruction stay paired for
        // each view's lifetime.
        Colombia.initialize(getActivity().getApplicationContext());
        adManager = ColombiaAdManager.create(getActivity());
        return inflater.inflate(R.layout.fragment_other, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: init must find the views and create allPhotoProcess first. The listeners
        // attached next and apicall both use those fields.
        initID();
        init(view);
        setonclicklistener();
        // A failure while starting the load is only printed. deleteCache below still runs, and the
        // screen keeps its initial layout.
        try {
            Log.e("photo","1");
            apicall();
            Log.e("photo","2");
        }catch (Exception e){e.printStackTrace();}
        deleteCache(getActivity());
    }
    private void apicall(){
        allPhotoProcess.startprocess(getActivity());
    }

    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
       return new View.OnClickListener(){
           @Override
           public void onClick(View v) {
               // Tapping the retry layout hides it and restarts the same load as the first call;
               // the result comes back through the same callbacks.
               if(internetlayout==v){
                   internetlayout.setVisibility(View.GONE);
                   apicall();
               }
           }
       };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        getArguments();
    }
    private void init(View view) {
        internetlayout = (LinearLayout) view.findViewById(R.id.internet_layout);

        photomodelList_reponse = new ArrayList<>();
        allPhotoProcess = new AllPhotoProcess(this);
        loaderprogress = (LinearLayout) view.findViewById(R.id.loader_progress);
        photorecycler = (RecyclerView) view.findViewById(R.id.photo_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        photorecycler.setLayoutManager(linearLayoutManager);
        photorecycler.setHasFixedSize(true);
        photorecycler.setItemAnimator(new DefaultItemAnimator());
        photorecycler.addItemDecoration(new VerticalItemDecoration(0, false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorAccent,R.color.color_black);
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
        Log.e("DES","DESTROY");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DES","Resume");
    }
    @Override
    public void onDestroyView() {
        // Releases the ad manager created in onCreateView before the view goes away. The null
        // check skips this if onCreateView never assigned it.
        if (adManager != null) {
           adManager.destroy();
        }
        super.onDestroyView();
        Log.e("DES","view DESTROY");
    }

    @Override
    public void onFinishAllPhotoActions(List<Photomodel> photomodelList_reponse, String message) {
        internetlayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        this.photomodelList_reponse = photomodelList_reponse;
        if (photomodelList_reponse != null) {
            initrecyclerview();
        } else {
            internetlayout.setVisibility(View.VISIBLE);
            loaderprogress.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Scroll depth is reported from the scroll listener, once per load.
        scrollTracked = false;
    }

    @Override
    public void onErrorAllPhotoAction(String loadMessage, String code) {
        loaderprogress.setVisibility(View.GONE);
        internetlayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){e.printStackTrace();}
    }

    private void initrecyclerview() {
        loaderprogress.setVisibility(View.GONE);
            // A new adapter is built on every load with the current list. The click handler reads
            // the field at tap time, so it passes whichever list the latest load stored.
            allPhotoAdapterAd = new AllPhotoAdapterAd(adManager, getActivity(), photomodelList_reponse, new AllPhotoAdapterAd.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), AllPhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("Position", position);
                    bundle.putString("TYPE", "PHOTO");
                    // The viewer gets the tapped position, the type PHOTO and the whole list. The
                    // cast throws ClassCastException if the list passed to onFinishAllPhotoActions
                    // is not Serializable.
                    bundle.putSerializable("list", (Serializable) photomodelList_reponse);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Slide animation for this transition; it only applies when called right after
                    // startActivity.
                    getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }
            });
            photorecycler.setAdapter(allPhotoAdapterAd);
            photorecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int total = layoutManager.getItemCount();
                    // Fires only on a downward scroll, once per load, when the count of items up
                    // to the last visible one reaches 75% of the total. With 20 items the
                    // threshold is 15, so last visible position 14 (14 + 1 = 15) sends the event.
                    // A total of 0 is excluded so an empty list cannot match 0 >= 0.
                    if (!scrollTracked && dy > 0 && total > 0
                            && layoutManager.findLastVisibleItemPosition() + 1 >= total * 0.75) {
                        scrollTracked = true;
                        AnalyticsHandler.getInstance().sendEvent(getActivity(), "Scroll Tracking", "75%", "75%");
                    }
                }
            });
        try {
            // Ends a pull-to-refresh spinner once the new adapter is in place.
            mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){e.printStackTrace();}

    }
    private SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same load, and the spinner keeps turning until one of
                // the result callbacks stops it.
                allPhotoProcess.startprocess(getActivity());
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventGallery event) {
        // Handles gallery events that EventBus delivers on the main thread, and ignores any type
        // other than GALLERY. Only the position is passed, without the photo list or the TYPE
        // extra that an item tap adds.
        if (event.getType().equals("GALLERY")) {
            Intent intent = new Intent(getActivity(), AllPhotoViewActivity.class);
            intent.putExtra("Position", event.getPosition());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        }
    }
}
