/*
 * Shows a paged, searchable list of cryptocurrency rates from CryptoViewModel. Pages are requested
 * by number, starting at 1. Each LiveData result is appended to cryptoList, handed to the adapter
 * and advances pagenumber. The next page is requested when PaginationListener reaches the end of
 * the list, or when the countdown started by crpstartTimer finishes. Both paths compare
 * prepagenumber with pagenumber, so each page is requested once. Pull to refresh resets the list
 * and counters and starts again from page 1.
 */
package com.mivedex.ui.activity.cryptocurrency;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.mivedex.R;
import com.mivedex.model.cryptomodel.Rate;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.PaginationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CryptoActivity extends BaseActivity {
    EditText searchedit;
    ImageView btnsearch;
    ImageView btnback;
    ProgressBar timerBar;
    private RecyclerView cryptolist;
    private SwipeRefreshLayout swipecontainer;
    private CryptoViewModel searchViewModel;
    private CryptoListAdapter cryptoListAdapter;
    /**
     * Holds the rows the adapter shows. While page 1 is loading, the last entry is null, which the
     * adapter uses as a progress row.
     */
    private List<Rate> cryptoList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request. The observer increments it after each result arrives.
     */
    private int pagenumber = 1;
    /**
     * Page number last requested. When it equals pagenumber, that page is already in flight, so
     * repeated triggers send nothing.
     */
    private int prepagenumber = 1;
    /**
     * Requests go out only while pagenumber is below 10, so pages 1 to 9 at most.
     */
    private final int totalPage = 10;
    private boolean isLastPage = false;
    private boolean isLoading = false;
    CountDownTimer crpTimer = null;
    /**
     * Set when a page arrives. When the countdown finishes, it loads the next page only if this is
     * true; otherwise it just sets the flag.
     */
    public boolean crpdtads = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_crypto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchViewModel = new ViewModelProvider(this).get(CryptoViewModel.class);

        searchedit = findViewById(R.id.search_edit);
        timerBar = findViewById(R.id.pBar3);
        cryptolist = findViewById(R.id.crypto_list);
        btnsearch = findViewById(R.id.btn_search);
        btnback = findViewById(R.id.btn_back);
        swipecontainer = findViewById(R.id.swipe_container);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration crpdividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        crpdividerItemDecoration.setDrawable(Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider_dbe, null)));
        cryptolist.addItemDecoration(crpdividerItemDecoration);
        cryptoListAdapter = new CryptoListAdapter(Glide.with(this),this, cryptoList, (name, id, itemposition) -> {
        });
        cryptolist.setAdapter(cryptoListAdapter);
        cryptolist.setLayoutManager(layoutManager);
        cryptolist.setItemAnimator(new DefaultItemAnimator());
        cryptolist.setNestedScrollingEnabled(false);
        // Replaces the list the adapter was built with and hands the new one, holding only the
        // placeholder, to the adapter through setpostitem.
        cryptoList = new ArrayList<>();
        cryptoList.add(null);//to show progressbar
        cryptoListAdapter.notifyItemInserted(cryptoList.size() - 1);
        cryptoListAdapter.setpostitem(cryptoList);
        searchViewModel.apicall(pagenumber);

        // The new list is not handed to the adapter here. It reaches the adapter through
        // setpostitem when the first page's result arrives.
        swipecontainer.setOnRefreshListener(() -> {
            cryptoList = new ArrayList<>();
            cryptoList.add(null);//to show progressbar
            isLastPage = false;
            isLoading = false;
            pagenumber = 1;
            prepagenumber = 1;
            searchViewModel.apicall(pagenumber);
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }

        }); //pull to refresh section

        // Trace from create: page 1 is requested, its result removes the placeholder and appends
        // the rates, and pagenumber becomes 2.
        searchViewModel.getCryptoMutableLiveData().observe(this, ratesResponses -> {
            if (pagenumber == 1) {
                // On page 1 the last entry is the null placeholder added on create or refresh, so
                // it is dropped before the rates are appended.
                cryptoList.remove(cryptoList.size() - 1);
                int scrollPosition = cryptoList.size();
                cryptoListAdapter.notifyItemRemoved(scrollPosition);
            }
            cryptoList.addAll(ratesResponses);
            cryptoListAdapter.setpostitem(cryptoList);
            isLoading = false;
            pagenumber++;
            if (swipecontainer.isRefreshing()) {
                swipecontainer.setRefreshing(false);
            }
            // Clearing the progress bar restarts the visible countdown once the new page is in
            // place.
            timerBar.setProgress(0);
            crpdtads = true;
        });
        cryptolist.addOnScrollListener(new PaginationListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // After page 1 loads, pagenumber is 2 and prepagenumber is 1, so page 2 is
                // requested and prepagenumber becomes 2. Further scroll triggers send nothing
                // until page 2 arrives and pagenumber becomes 3.
                if (pagenumber < totalPage) {
                    if (prepagenumber != pagenumber) {
                        searchViewModel.apicall(pagenumber);
                    }
                    prepagenumber = pagenumber;
                    isLoading = true;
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
        searchedit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        filter(s.toString());

                    }
                }

        ); //filter for search
        btnsearch.setOnClickListener(view -> searchedit.setVisibility(View.VISIBLE));
        btnback.setOnClickListener(view -> finish());
    }

    /**
     * Adstime is the countdown length in milliseconds as a decimal string. Long.parseLong throws
     * NumberFormatException for anything else.
     */
    public void crpstartTimer(String Adstime) {
        long times = Long.parseLong(Adstime);
        crpTimer = new CountDownTimer(times, 100) {
            public void onTick(long millisUntilFinished) {
                // Elapsed milliseconds drive the bar. With Adstime "5000" and 3000 ms left, the
                // progress is 2000.
                long progress = times - millisUntilFinished;
                timerBar.setProgress((int) progress);

            }

            public void onFinish() {
                // This uses the same once-per-page guard as loadMoreItems.
                if (crpdtads) {
                    if (pagenumber < totalPage) {
                        if (prepagenumber != pagenumber) {
                            searchViewModel.apicall(pagenumber);
                        }
                        prepagenumber = pagenumber;
                        isLoading = true;
                    }
                } else {
                    crpdtads = true;
                }

            }
        };
        crpTimer.start();
    }

    /**
     * After cancel the timer's onFinish no longer runs. Clearing crpdtads means the next timer's
     * first finish only sets the flag back to true.
     */
    public void crpcancelTimer() {

        if (crpTimer != null) {
            crpTimer.cancel();
        }
        crpdtads = false;
    }

    /**
     * Keeps rates whose name or symbol contains the text, ignoring case. An empty string keeps
     * them all.
     */
    void filter(String text) {
        List<Rate> temp = new ArrayList<>();
        for (Rate d : cryptoList) {
            // skip the progress placeholder
            if (d == null) {
                continue;
            }
            if (d.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            } else if (d.getSymbol().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        cryptoListAdapter.setpostitem(temp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a countdown from requesting pages after the activity is gone.
        crpcancelTimer();
    }
}
