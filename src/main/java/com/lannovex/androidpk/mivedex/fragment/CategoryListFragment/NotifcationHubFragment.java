/*
 * Shows a pull-to-refresh list of notifications grouped under date header rows. onViewCreated
 * binds the views and creates a NotificationHubProcess with this fragment as its callback, then
 * starts the request. The process reports back through onFinishNHActions or onErrorNHAction.
 * onFinishNHActions rebuilds notificationhubModelList from the batch and inserts a header row
 * wherever printDifference gives a new label. On the first result it builds the adapter through
 * initrecyclerview; later results only notify it. Errors swap the list for a retry layout, and
 * tapping it repeats the request. Tapping a row hands the whole list to the application object and
 * opens a detail activity.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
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

import com.lannovex.androidpk.mivedex.Interface.Action.OnNotiHubAction;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.activity.AllPhotoViewActivity;
import com.lannovex.androidpk.mivedex.activity.NotificationViewActivity;
import com.lannovex.androidpk.mivedex.adapter.NotificationHubAdapter;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.NotificationhubModel;
import com.lannovex.androidpk.mivedex.process.NotificationHubProcess;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventGallery;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifcationHubFragment extends BaseFragment implements OnNotiHubAction {

    private static final String DATA_ARG_KEY = "DataFragment.DATA_ARG_KEY";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView notirecycler;
    Context mContext;
    /**
     * The application object is used to hand the list to NotificationViewActivity, which receives
     * only an index in its intent.
     */
    MyApplication myApplication;
    private NotificationHubAdapter notificationHubAdapter;
    /**
     * Holds notifications mixed with the date header rows. It is the list the adapter displays and
     * the one passed to the detail screen.
     */
    private List<NotificationhubModel> notificationhubModelList;
    private LinearLayout internetlayout, loaderprogress;
    /**
     * False until the first result arrives. onFinishNHActions uses it to choose between creating
     * the adapter and notifying the existing one.
     */
    private boolean listrefresh = false;
    /**
     * Formats older notifications as a three-letter month, the day, a comma and the year.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy");

    public static NotifcationHubFragment newInstance(int position) {
        NotifcationHubFragment mIndexFragment = new NotifcationHubFragment();
        Bundle args = new Bundle();
        args.putInt(DATA_ARG_KEY, position);
        mIndexFragment.setArguments(args);
        return mIndexFragment;
    }

    /**
     * Created in init with this fragment as the OnNotiHubAction, so every request started by
     * apicall or by pull-to-refresh ends in one of the two callbacks below.
     */
    NotificationHubProcess notificationHubProcess;

    public NotifcationHubFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        myApplication = (MyApplication) getActivity().getApplicationContext();
        return inflater.inflate(R.layout.fragment_photo, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come before apicall, because apicall uses the process object that init
        // creates.
        init(view);
        setonclicklistener();
        apicall();
        deleteCache(getActivity());
    }

    private void apicall() {
        notificationHubProcess.startprocess(getActivity());
    }

    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
        internetlayout.setOnClickListener(onClickListener());
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the retry layout, shows the list container with its loader, and
                // requests again. The result or error callback then sets the final visibility.
                if (internetlayout == v) {
                    internetlayout.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    loaderprogress.setVisibility(View.VISIBLE);
                    apicall();
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
    }

    private void init(View view) {
        internetlayout = view.findViewById(R.id.internet_layout);
        notificationhubModelList = new ArrayList<>();
        notificationHubProcess = new NotificationHubProcess(this);
        loaderprogress = view.findViewById(R.id.loader_progress);
        notirecycler = view.findViewById(R.id.photo_recycler);
        // The list is a vertical, non-reversed linear list. The decoration adds a separator
        // between rows.
        notirecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        notirecycler.setHasFixedSize(true);
        notirecycler.setItemAnimator(new DefaultItemAnimator());
        notirecycler.addItemDecoration(new VerticalItemDecoration(1, false));
        mSwipeRefreshLayout = view.findViewById(R.id.swifeRefresh);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent,
                R.color.color_black);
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
        try {
            // The adapter exists only after the first result. Before that the call fails on null
            // and the exception is caught. Afterwards every row is rebound on resume.
            notificationHubAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("DES", "Resume");
        AnalyticsHandler.getInstance()
                .setPageType("Notification Screen")
                .setScreenName("Notification Screen").sendScreenView(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("DES", "view DESTROY");
    }

    private void initrecyclerview() {
        loaderprogress.setVisibility(View.GONE);
        // The adapter is built once, over the list reference held at that moment. Later batches
        // must refill that same list object, or the adapter would keep showing the old one.
        notificationHubAdapter = new NotificationHubAdapter(notificationhubModelList, true, new NotificationHubAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NotificationhubModel model, String type, int position) {
                // A tap within 500 ms of the last accepted tap is ignored. mLastClickTime changes
                // only when a tap passes this check, so a burst of taps opens one screen.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (type.equals("SHOW")) {
                    // The stored list still contains the header rows, and position is an index
                    // into that mixed list, not a count of notifications.
                    myApplication.setNotificationhubModelList(notificationhubModelList);
                    Intent mIntent = new Intent(getActivity(), NotificationViewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });
        notirecycler.setAdapter(notificationHubAdapter);
        notirecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This fires on every scroll state change, such as a drag starting or scrolling
                // settling. It is sent with fixed 75% labels, not at a measured depth.
                AnalyticsHandler.getInstance().sendEvent(getActivity(),"Scroll Tracking","75%","75%");
            }
        });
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
                // Pull-to-refresh reuses the same process. The spinner is stopped in either
                // callback, not here.
                notificationHubProcess.startprocess(getActivity());
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventGallery mEvent) {
        // Called on the main thread for each EventGallery. Only the "GALLERY" type opens the photo
        // viewer at the event's position, with a slide-in transition.
        if (mEvent.getType().equals("GALLERY")) {
            Intent mIntent = new Intent(getActivity(), AllPhotoViewActivity.class);
            mIntent.putExtra("Position", mEvent.getPosition());
            startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        }
    }

    /**
     * The first result (listrefresh false) creates the adapter over a new list. Later results,
     * such as a pull-to-refresh, clear and rebuild the same list the adapter holds and notify
     * the existing adapter. Either way, date header rows are inserted between notifications.
     */
    @Override
    public void onFinishNHActions(List<NotificationhubModel> notiHubModel, String msg) {
        // crtdDate is parsed as month/day/year with 12-hour time and an AM/PM marker. A value that
        // does not parse leaves that item in the list but gives it no header of its own.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
        notificationhubModelList.clear();
        if (!listrefresh) {
            listrefresh = true;
            // On the first result a new list replaces the field, and initrecyclerview then gives
            // that list to the adapter it creates.
            notificationhubModelList = new ArrayList<>();
            internetlayout.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            loaderprogress.setVisibility(View.GONE);
            if (notificationhubModelList == null || notificationhubModelList.size() == 0) {
                notificationhubModelList = new ArrayList<>(notiHubModel);
                Date date = null;
                String previousFL = null;
                // The loop grows the list while it walks it. For example, items A and B are from
                // the same day and C is older. A gives label L1, and H1 is inserted at index 0,
                // giving [H1,A,B,C]. Indexes 1 and 2 match L1. At index 3, C gives L2, and H2 is
                // inserted there. The result is [H1,A,B,H2,C].
                for (int m = 0; m < notificationhubModelList.size(); m++) {
                    try {
                        date = dateFormat.parse(notificationhubModelList.get(m).crtdDate);
                    } catch (ParseException e) {
                        // On a parse failure, the item is skipped and adds no header of its own.
                        e.printStackTrace();
                        continue;
                    }

                    // Each label depends on the current time, so the same notification can move
                    // from "New" to a formatted date between refreshes.
                    String currentDate = printDifference(Calendar.getInstance().getTime(), date);
                    if (previousFL == null) {
                        NotificationhubModel mModel = new NotificationhubModel();
                        mModel.newsId = currentDate;
                        // A header row carries its label in newsId and the marker "-1" in url,
                        // which separates it from a real notification in the same list.
                        mModel.url = "-1";
                        // Inserting at m pushes the current notification to m+1. The next pass
                        // parses it again and gets the same label as previousFL, so no second
                        // header is added.
                        notificationhubModelList.add(m, mModel);
                        previousFL = currentDate;

                    } else if (previousFL.equals(currentDate)) {
                    } else {
                        NotificationhubModel mModel = new NotificationhubModel();
                        mModel.newsId = currentDate;
                        mModel.url = "-1";
                        notificationhubModelList.add(m, mModel);
                        previousFL = currentDate;
                    }

                }
                initrecyclerview();
            } else {
                notificationhubModelList.addAll(notiHubModel);
                Date date = null;
                String previousFL = null;
                for (int m = 0; m < notificationhubModelList.size(); m++) {
                    try {
                        date = dateFormat.parse(notificationhubModelList.get(m).crtdDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String currentDate = printDifference(Calendar.getInstance().getTime(), date);
                    if (previousFL == null) {
                        NotificationhubModel mModel = new NotificationhubModel();
                        mModel.newsId = currentDate;
                        mModel.url = "-1";
                        notificationhubModelList.add(m, mModel);
                        previousFL = currentDate;
                    }
                    else if (previousFL.equals(currentDate)) {
                    }
                    else {
                        NotificationhubModel mModel = new NotificationhubModel();
                        mModel.newsId = currentDate;
                        mModel.url = "-1";
                        notificationhubModelList.add(m, mModel);
                        previousFL = currentDate;
                    }
                }

                notificationHubAdapter.getItemCount();
                // The whole list is rebuilt, so header positions can shift. Notifying the full
                // data set redraws every row.
                notificationHubAdapter.notifyDataSetChanged();
            }
            Log.d("REFRESH", "onFinishNHActions: in");
        }
        else {
            // Later results arrive with listrefresh true. The list was cleared at the top, so it
            // is refilled in place and the adapter keeps the same reference.
            notificationhubModelList.addAll(notiHubModel);
            Date date = null;
            String previousFL = null;
            for (int m = 0; m < notificationhubModelList.size(); m++) {
                try {
                    date = dateFormat.parse(notificationhubModelList.get(m).crtdDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                String currentDate = printDifference(Calendar.getInstance().getTime(), date);
                if (previousFL == null) {
                    NotificationhubModel mModel = new NotificationhubModel();
                    mModel.newsId = currentDate;
                    mModel.url = "-1";
                    notificationhubModelList.add(m, mModel);
                    previousFL = currentDate;

                } else if (previousFL.equals(currentDate)) {
                } else {
                    NotificationhubModel mModel = new NotificationhubModel();
                    mModel.newsId = currentDate;
                    mModel.url = "-1";
                    notificationhubModelList.add(m, mModel);
                    previousFL = currentDate;
                }

            }
            notificationHubAdapter.getItemCount();
            notificationHubAdapter.notifyDataSetChanged();
            Log.d("REFRESH", "onFinishNHActions: out");
        }

        try {
            // The spinner is stopped whichever branch ran. The try guards this call the same way
            // as elsewhere in the class.
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The difference is taken as fdate minus today, so past dates come out negative. Long division
     * truncates toward zero. For example, 30 hours ago gives days -1, so the formatted date is
     * returned. 5 hours ago gives days 0 and hours -5, which is below -2 and in the past, so again
     * the formatted date. 90 minutes ago gives hours -1, so "New". Any gap under one hour is also
     * "New".
     */
    public String printDifference(Date today, Date fdate) {
        //milliseconds
        long different = fdate.getTime() - today.getTime();

        System.out.println("startDate : " + today);
        System.out.println("endDate : " + fdate);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        String date = "";
        if (elapsedDays != 0) {
            date = formatter.format(fdate);
        } else if (elapsedHours != 0) {
            // A value below -2 means at least three full hours before now. Gaps of one or two
            // hours still count as "New".
            if (elapsedHours < -2) {
                if (System.currentTimeMillis() > fdate.getTime())
                    date = formatter.format(fdate);
                else
                    date = "Today";
            } else {
                date = "New";
            }
        } else {
            date = "New";
        }

        try {
            // Any hyphen is removed from the label before it is returned, whichever branch
            // produced it.
            date = date.replace("-", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public void onErrorNHAction(String statuscode, String msg) {
        // On an error the retry layout is shown and both the list and the loader are hidden.
        // Tapping the retry layout reverses this and starts a new request.
        internetlayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        loaderprogress.setVisibility(View.GONE);
        try {
            mSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
