/*
 * Shows the user's saved news stories in a vertical list whose rows can be opened, shared, deleted
 * or played. onCreateView inflates the layout and binds the views in init, attaches the refresh
 * listener, then calls apicall. apicall loads the saved list into the application object and
 * either builds the adapter or switches to the empty state. Row clicks from the adapter and
 * EventTab events from the EventBus are dispatched by the same type strings. A "DELETE" action
 * records its row in postionremove and opens a confirmation dialog, and a later "NOTIFY" event
 * removes that recorded row through removeAt.
 */
package com.lannovex.androidpk.mivedex.fragment.CategoryListFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.MyApplication;
import com.lannovex.androidpk.mivedex.activity.FullScreenActvity;
import com.lannovex.androidpk.mivedex.activity.TopNewsViewActivity;
import com.lannovex.androidpk.mivedex.adapter.MySavedStoriesAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;
import com.lannovex.androidpk.mivedex.widgets.recycler_decorations.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SavedStoriesFragment extends BaseFragment {
    private View mView;
    private RecyclerView storieview;
    LinearLayoutManager linearLayoutManager;
    Context mContext;
    private MySavedStoriesAdapter mySavedStoriesAdapter;
    /**
     * Rows shown by the adapter. apicall replaces this with the list read back from the
     * application object, and initrecyclerview then reverses it in place.
     */
    private List<MySaveNews> mySaveNews = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout loaderprogress;
    private TextView listempty;
    private MyApplication myApplication;
    /**
     * Row index chosen by the last "DELETE" action, kept so that a later "NOTIFY" event handled in
     * onMassageEvent knows which row to remove.
     */
    private int postionremove;
    private NestedScrollView nscroll;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initID();
        myApplication = (MyApplication) FacebookSdk.getApplicationContext();
        mContext = inflater.getContext();

        mView = inflater.inflate(R.layout.fragment_saved_news, container, false);
        // init assigns every view field that setonclicklistener, apicall and removeAt use, so it
        // must run right after inflation and before those calls.
        init();
        setonclicklistener();
        apicall();
        deleteCache(getActivity());
        return mView;
    }

    /**
     * Stores the result of getmysavenews in the application object and reads it back, so the list
     * shown is the one the application holds. A non-empty list builds the recycler view and hides
     * the empty-state views. An empty one hides the list and the refresh layout and shows the
     * list_empty text inside the scroll view.
     */
    private void apicall() {
        myApplication.setMySaveNews(getmysavenews());
        mySaveNews = myApplication.getMySaveNews();
        if (mySaveNews.size() != 0) {
            initrecyclerview();
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            storieview.setVisibility(View.VISIBLE);
            loaderprogress.setVisibility(View.GONE);
            listempty.setVisibility(View.GONE);
            nscroll.setVisibility(View.GONE);
        } else {
            nscroll.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            storieview.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.GONE);
            listempty.setVisibility(View.VISIBLE);
        }
    }

    private void setonclicklistener() {
        mSwipeRefreshLayout.setOnRefreshListener(OnRefreshListener());
    }

    private View.OnClickListener onClickListener() {
        final View.OnClickListener tvPypeFaceMedium = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };

        return tvPypeFaceMedium;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        Bundle args = getArguments();
    }


    /**
     * Looks up every view field and sets up the recycler view with a vertical layout, a fixed-size
     * flag, default item animations and a VerticalItemDecoration; the list contents are left to
     * initrecyclerview.
     */
    private void init() {
        nscroll = (NestedScrollView) mView.findViewById(R.id.scroll);
        listempty = (TextView) mView.findViewById(R.id.list_empty);
        loaderprogress = (LinearLayout) mView.findViewById(R.id.loader_progress);
        storieview = (RecyclerView) mView.findViewById(R.id.photo_recycler);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        storieview.setLayoutManager(linearLayoutManager);
        storieview.setHasFixedSize(true);
        storieview.setFocusable(false);
        storieview.setItemAnimator(new DefaultItemAnimator());
        storieview.addItemDecoration(new VerticalItemDecoration(10,false));
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swifeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorAccent, R.color.color_black);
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


    private void initrecyclerview() {
        loaderprogress.setVisibility(View.GONE);

        // The list is reversed in place before the adapter receives it, so rows appear in the
        // opposite of the stored order and positions from row clicks index into this reversed
        // list.
        Collections.reverse(mySaveNews);
        mySavedStoriesAdapter = new MySavedStoriesAdapter(mySaveNews, true, new MySavedStoriesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MySaveNews news, String type, int postion) {
                // Drops a click that comes less than 500 ms after the last accepted one. For
                // example, a click at 1300 ms after one accepted at 1000 ms returns without doing
                // anything and leaves mLastClickTime unchanged.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (type.equals("MY_NEWS")) {
                    // Reloads the saved list into the application object before opening the
                    // article viewer with the tapped position and the type string as extras.
                    myApplication.setMySaveNews(getmysavenews());
                    Intent intent = new Intent(getActivity(), TopNewsViewActivity.class);
                    intent.putExtra("News_Position", postion);
                    intent.putExtra("TYPE", type);
                    startActivity(intent);
                } else if (type.equals("DELETE")) {
                    // The position is kept in postionremove and the dialog gets the row's newsId;
                    // the row itself is removed only when "NOTIFY" arrives afterwards.
                    postionremove = postion;
                    DeleteSaveNewsDialog dialog = new DeleteSaveNewsDialog(getActivity(), mySaveNews.get(postion).newsId, "MyDetele");
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if (type.equals("NOTIFY")) {
                    // Here the adapter supplies the position itself, so the row is removed at
                    // once.
                    postionremove = postion;
                    removeAt(postionremove);
                } else if (type.equals("SHARE")) {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // The share text is the row's headline and URL followed by the app_link_share
                    // string, each on its own line.
                    i.putExtra(Intent.EXTRA_TEXT, "Mivedex News:" + mySaveNews.get(postion).headLine + "\n" + mySaveNews.get(postion).newsUrl + "\n" + getResources().getString(R.string.app_link_share));
                    startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));

                } else if (type.equals("hlsurl")) {
                    // Opens the full-screen player at seek 0 with the row's videoUrl, then applies
                    // the slide transition.
                    Intent intent = new Intent(SavedStoriesFragment.this.getActivity(), FullScreenActvity.class);
                    intent.putExtra("seek", 0);
                    intent.putExtra("url", news.videoUrl);
                    startActivity(intent);
                    SavedStoriesFragment.this.getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
                }
            }
        });

        storieview.setAdapter(mySavedStoriesAdapter);
        storieview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
                try {
                    // Pulling to refresh only stops the spinner; the saved list is not reloaded.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }



    /**
     * Removes one row and updates the views around it. position must lie inside mySaveNews or
     * List.remove throws, and the adapter must already exist, which happens only after apicall
     * found a non-empty list.
     */
    public void removeAt(int position) {
        mySaveNews.remove(position);
        mySavedStoriesAdapter.notifyItemRemoved(position);
        // Rebinds the rows from position onward so that rows after the removed one get their new,
        // lower positions. For example, removing index 1 from five rows rebinds from index 1 with
        // a count of 4.
        mySavedStoriesAdapter.notifyItemRangeChanged(position, mySaveNews.size());
        // When the last row goes, the views switch to the same empty-state layout that apicall
        // uses for an empty list.
        if (mySaveNews.size() == 0) {
            mSwipeRefreshLayout.setVisibility(View.GONE);
            storieview.setVisibility(View.GONE);
            loaderprogress.setVisibility(View.GONE);
            listempty.setVisibility(View.VISIBLE);
            nscroll.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs on the main thread for each EventTab event and handles the same type strings as the
     * adapter listener, except "hlsurl", which has no branch here, and without the 500 ms click
     * guard. Unlike the adapter path, "MY_NEWS" here does not reload the saved list and does apply
     * the slide transition. "NOTIFY" removes the row recorded by the last "DELETE" rather than the
     * event's own position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventTab eventTab) {
        if (eventTab.getType().equals("MY_NEWS")) {
            Intent intent = new Intent(getActivity(), TopNewsViewActivity.class);
            intent.putExtra("News_Position", eventTab.getPosition());
            intent.putExtra("TYPE", eventTab.getType());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_rightl, R.anim.slide_to_left);
        } else if (eventTab.getType().equals("DELETE")) {
            postionremove = eventTab.getPosition();
            DeleteSaveNewsDialog dialog = new DeleteSaveNewsDialog(getActivity(), mySaveNews.get(eventTab.getPosition()).newsId, "MyDetele");
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (eventTab.getType().equals("NOTIFY")) {
            removeAt(postionremove);
        } else if (eventTab.getType().equals("SHARE")) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, "Mivedex News:" + mySaveNews.get(eventTab.getPosition()).headLine + "\n" + mySaveNews.get(eventTab.getPosition()).newsUrl + "\n" + getResources().getString(R.string.app_link_share));
            startActivity(Intent.createChooser(i, getResources().getString(R.string.share_using)));
        }
    }
}
