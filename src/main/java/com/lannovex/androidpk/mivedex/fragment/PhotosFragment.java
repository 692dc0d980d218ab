/*
 * Shows the photos of one category as a vertical list mixed with ads, and opens a full-screen
 * viewer when an item is tapped. The category id reaches onCreate through the fragment arguments
 * that newInstance writes. onViewCreated binds the views, creates an AllTabPhotoProcess with this
 * fragment as its callback and requests that category. On success, onFinishAllPhotoActions stores
 * the list and builds a new AllPhotoAdapterAd; on failure, onErrorAllPhotoAction shows a retry
 * layout. Pull-to-refresh and a tap on the retry layout both repeat the same request with the
 * stored category id.
 */
package com.lannovex.androidpk.mivedex.fragment;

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
import com.lannovex.androidpk.mivedex.activity.AllPhotoViewActivity;
import com.lannovex.androidpk.mivedex.adapter.AllPhotoAdapter;
import com.lannovex.androidpk.mivedex.adapter.AllPhotoAdapterAd;
import com.mivedex.model.photomodel.Photomodel;
import com.lannovex.androidpk.mivedex.process.AllTabPhotoProcess;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;
import com.ixvevel.colombia.android.service.Colombia;
import com.ixvevel.colombia.android.service.ColombiaAdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotosFragment extends BaseFragment implements OnAllPhotoAction {

    /**
     * Key written by newInstance and read back in onCreate.
     */
    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private RecyclerView photorecycler;
    Context mContext;
    /**
     * Latest response list. The item-click handler puts this whole list into the viewer's intent.
     */
    public List<Photomodel> photomodelList_reponse;
    private AllPhotoAdapter allPhotoAdapter;
    AllTabPhotoProcess allPhotoProcess;
    private LinearLayout internetlayout;
    private LinearLayout loaderprogress;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String catid;
    private Bundle bundle;
    private AllPhotoAdapterAd allPhotoAdapterAd;
    public static List<Photomodel> photomodelList_r;

    /**
     * Fragments must be created here: onCreate reads the id straight from getArguments(), so a
     * fragment built without arguments fails there.
     */
    public static PhotosFragment newInstance(String catId) {
        PhotosFragment f = new PhotosFragment();
        Bundle args = new Bundle();
        args.putString(DATA_ARG_KEY, catId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catid = getArguments().getString(DATA_ARG_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext=inflater.getContext();
        /**init**/
        Colombia.initialize(getActivity().getApplicationContext());
        // Created before any view exists, then handed to the ad adapter in initrecyclerview.
        adManager = ColombiaAdManager.create(getActivity());
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // init must run first, because setonclicklistener and apicall use the views and the
        // process object that it creates.
        init(view);
        setonclicklistener();
        apicall(catid);
        //Clear the cache every time it loads
        deleteCache(getActivity());
    }

    private void apicall(String catid) {
        allPhotoProcess.startprocess(getActivity(), catid);
    }

    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());

    }


    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(internetlayout==view){
                    // Hides the retry layout before requesting again; the error callback shows it
                    // again if this attempt fails too.
                    internetlayout.setVisibility(View.GONE);
                    apicall(catid);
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
        // Starts as an empty list until the first response replaces it.
        photomodelList_reponse = new ArrayList<>();
        allPhotoProcess = new AllTabPhotoProcess(this);
        loaderprogress = (LinearLayout) view.findViewById(R.id.loader_progress);
        photorecycler = (RecyclerView) view.findViewById(R.id.photo_recycler);
        //vertical list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        photorecycler.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes never alter its own size, which lets it
        // skip a full relayout on updates.
        photorecycler.setHasFixedSize(true);
        photorecycler.setItemAnimator(new DefaultItemAnimator());
        photorecycler.addItemDecoration(new VerticalItemDecoration(0, false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swifeRefresh);
        // Three colours for the pull-to-refresh spinner.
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

    @Override
    public void onFinishAllPhotoActions(List<Photomodel> list, String s) {
        internetlayout.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        // The list is stored before initrecyclerview, which reads this field when it builds the
        // adapter.
        photomodelList_reponse = list;

        initrecyclerview();

    }

    @Override
    public void onErrorAllPhotoAction(String s, String s1) {
        // Also hides the loader and stops the refresh spinner, so the pull gesture works again
        // after a failure.
        loaderprogress.setVisibility(View.GONE);
        internetlayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        try {
            // The error path reaches this line only after mSwipeRefreshLayout has been
            // dereferenced above, so the catch covers other exceptions thrown by setRefreshing.
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ColombiaAdManager adManager;
    private RecyclerView.OnScrollListener scrollListener;



    /**
     * Runs on every successful load. Each run builds a new adapter over the current list and
     * replaces the old one, then stops the loader and the refresh spinner.
     */
    private void initrecyclerview() {
        loaderprogress.setVisibility(View.GONE);
        allPhotoAdapterAd = new AllPhotoAdapterAd(adManager,
                getActivity(), photomodelList_reponse, new AllPhotoAdapterAd.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(getActivity(), AllPhotoViewActivity.class);
                Bundle b = new Bundle();
                b.putInt("Position", position);
                b.putString("TYPE", "PHOTO");
                // The cast to Serializable throws ClassCastException if the process ever returns a
                // List type that is not Serializable; an ArrayList passes.
                b.putSerializable("list", (Serializable) photomodelList_reponse);
                i.putExtras(b);
                startActivity(i);
                // overridePendingTransition must be called right after startActivity for the slide
                // animation to apply to that launch.
                getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
            }
        });
        photorecycler.setAdapter(allPhotoAdapterAd);
        // The previous listener is removed first, so repeated loads or refreshes do not stack
        // scroll listeners.
        if (scrollListener != null) {
            photorecycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        };
        photorecycler.addOnScrollListener(scrollListener);
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private SwipeRefreshLayout.OnRefreshListener OnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Goes straight to the process. The spinner keeps spinning until initrecyclerview
                // or onErrorAllPhotoAction stops it.
                allPhotoProcess.startprocess(getActivity(), catid);
            }
        };
    }

}
