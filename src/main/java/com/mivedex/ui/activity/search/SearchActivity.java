/*
 * Searches for stories by the typed words and shows them in one vertical list. search() checks the
 * text, stores it in query and hides the keyboard. searchcall() then replaces the list with a
 * single null entry and sends the request. Its callback swaps that entry for the stories, or for
 * one marker row whose video object is "EMPTY" or "INTERNET". The adapter's tap callback either
 * repeats the search with the stored query or hands a copy of the list to the story reader.
 * newsArrayList is the one list that the adapter, the callbacks and that handoff all share.
 */
package com.mivedex.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Adapter.NewsListAdapter;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.ui.activity.newsdetail.NewsDetailActivity;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Finds stories for the typed words through the server and lists them; a tap opens the story
 * reader over the whole result list. An empty query is refused with a toast.
 */
public class SearchActivity extends BaseActivity {
    /**
     * Endpoint for the search request; searchcall appends the encoded query and a fixed page 1.
     */
    private static final String SEARCH_URL = "https://api.newsportal.example/search.aspx";

    private EditText searchedit;
    private ImageView btnsearch, btnback;
    private RecyclerView searchlist;
    private NewsListAdapter newsListAdapter;
    /**
     * Holds stories, a single null entry while loading, or a single marker row. It is final, so
     * the reference handed to the adapter and to setpostitem stays the same.
     */
    private final List<AllNews> newsArrayList = new ArrayList<>();
    /**
     * Last accepted search text, kept so that a retry tap repeats the same search.
     */
    private String query = "";
    /**
     * Time of the last accepted row tap, in SystemClock.elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;
    /**
     * The newest request only; callbacks that carry any other call object fail the identity checks
     * below and are dropped.
     */
    private Call<Object> searchCall;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchedit = findViewById(R.id.search_edit);
        btnsearch = findViewById(R.id.btn_search);
        btnback = findViewById(R.id.btn_back);
        searchlist = findViewById(R.id.search_list);

        searchlist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchlist.setItemAnimator(new DefaultItemAnimator());
        // Row taps arrive here with the story, an action string and the adapter position. "RE_TRY"
        // reruns the search, and any other tap on a story with an id opens the reader.
        newsListAdapter = new NewsListAdapter("Search", 0, Glide.with(this), this, newsArrayList, (allNews, s, position) -> {
            // Debounce: a tap 1500 ms after the last accepted one is ignored, while one at 2100 ms
            // is accepted and resets the clock.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if ("RE_TRY".equals(s)) {
                searchcall();
            } else if (allNews != null && allNews.newsId != null) {
                // The reader pages over the whole result list, starting at the tapped story.
                MyApplication.getInstance().setPasslist(new ArrayList<>(newsArrayList));
                Intent i = new Intent(this, NewsDetailActivity.class);
                i.putExtra("ALLNEWS", "");
                i.putExtra("TITLE", "Search");
                i.putExtra("englishcatname", "Search");
                i.putExtra("POSITION", position);
                i.putExtra("NEWSID", allNews.newsId);
                startActivity(i);
            }
        });
        searchlist.setAdapter(newsListAdapter);

        btnsearch.setOnClickListener(v -> search());
        // The keyboard's search action takes the same path as the button. Returning true marks it
        // handled, and other actions fall through to default handling.
        searchedit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        btnback.setOnClickListener(v -> finish());
    }

    /**
     * Takes the typed words; blank input shows the "please fill in the field" toast and sends
     * nothing.
     */
    private void search() {
        // Trimmed, so input of only spaces counts as empty.
        String text = searchedit.getText().toString().trim();
        if (text.isEmpty()) {
            showToastShort("\u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a16\u0a47\u0a24\u0a30 \u0a26\u0a3e\u0a16\u0a32 \u0a15\u0a30\u0a4b");
            return;
        }
        // Stored only after the blank check, so a blank submit keeps the previous query for
        // retries.
        query = text;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system service can come back null; the keyboard is then simply left open.
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchedit.getWindowToken(), 0);
        }
        searchcall();
    }

    /**
     * Shows the loading row, then the stories found, an empty-result row or a connection-error
     * row with retry.
     */
    private void searchcall() {
        // Old results go first, and one null entry stands in while the request runs.
        newsArrayList.clear();
        newsArrayList.add(null);
        newsListAdapter.setpostitem(newsArrayList);
        // Uri.encode escapes the words, so "a b" is sent as keyword=a%20b; no page other than 1 is
        // ever requested.
        String url = SEARCH_URL + "?keyword=" + Uri.encode(query) + "&page=1";
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        searchCall = apiInterface.getseachlist(url, ApiClient.API_KEY);
        searchCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A reply to an older search that arrives after a newer one was sent is ignored,
                // so it cannot overwrite the newer results.
                if (call != searchCall) {
                    return;
                }
                newsArrayList.clear();
                List<AllNews> found = null;
                if (response.body() != null) {
                    Type listType = new TypeToken<List<AllNews>>() {
                    }.getType();
                    try {
                        // The body arrives as a generic object, so it is written back to JSON and
                        // read again as a list of AllNews. A body that is not such a list throws
                        // here and leaves found null.
                        found = new Gson().fromJson(new Gson().toJson(response.body()), listType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // No stories and an unreadable body both end as one marker row with video object
                // "EMPTY".
                if (found == null || found.size() == 0) {
                    AllNews modell = new AllNews();
                    modell.setVideoObj("EMPTY");
                    newsArrayList.add(modell);
                } else {
                    newsArrayList.addAll(found);
                }
                newsListAdapter.setpostitem(newsArrayList);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (call != searchCall) {
                    return;
                }
                call.cancel();
                newsArrayList.clear();
                AllNews modell = new AllNews();
                // Every failure gets the "INTERNET" marker, whatever its cause.
                modell.setVideoObj("INTERNET");
                newsArrayList.add(modell);
                newsListAdapter.setpostitem(newsArrayList);
            }
        });
    }
}
