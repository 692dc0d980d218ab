/*
 * Shows one saved story by overriding getNews to read the application's saved list at the stored
 * position, so the parent's views and ad logic work unchanged.
 */
package com.lannovex.androidpk.mivedex.fragment.AllNewsFragment;

import android.os.Bundle;

import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.util.MyApplication;

/**
 * One saved story of the story pager, read from the saved list the application holds.
 */
public class SaveNewsDetailFragment extends AllNewsDetailFragment {
    private static final String ARG_POSITION = "position";

    public static SaveNewsDetailFragment newInstance(int position) {
        SaveNewsDetailFragment fragment = new SaveNewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    AllNews getNews() {
        // Rebuilt on each call from the entry at this index; only id, headline, image, date and
        // text are copied, and other AllNews fields keep their defaults.
        MySaveNews saved = ((MyApplication) getActivity().getApplication()).getMySaveNews()
                .get(getArguments().getInt(ARG_POSITION));
        AllNews news = new AllNews();
        news.newsId = saved.newsId;
        news.headLine = saved.headLine;
        news.imgName = saved.imgName;
        news.publishOn = saved.publishOn;
        news.dtls = saved.dtls;
        return news;
    }
}
