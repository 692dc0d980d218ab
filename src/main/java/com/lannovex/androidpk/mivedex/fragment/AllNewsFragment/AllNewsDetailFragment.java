/*
 * Shows one story in a scrolling page and exposes its ad containers to the host. The story is read
 * through getNews, which subclasses can override, so onCreateView and showText both go through it.
 * Scroll offsets reach the host only when it implements OnFragmentInteractionListener, and
 * font-size events are received only between onStart and onStop.
 */
package com.lannovex.androidpk.mivedex.fragment.AllNewsFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.databinding.ActivityNotificationViewBinding;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventGallery;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.util.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One story of the story pager: headline, date, picture and text, with the ad slots the pager
 * fills. Scrolling the story tells the pager, which then loads its ads; the text follows the
 * font-size dialog.
 */
public class AllNewsDetailFragment extends Fragment {
    private static final String ARG_NEWS = "news";
    private static final String ARG_POSITION = "position";
    /**
     * Null until onCreateView; the ad getters dereference it, so they must not be called before
     * the view exists.
     */
    ActivityNotificationViewBinding binding;
    /**
     * Stays null when the host does not implement the interface, and scroll events are then
     * dropped.
     */
    private OnFragmentInteractionListener listener;

    public static AllNewsDetailFragment newInstance(AllNews news, int position) {
        AllNewsDetailFragment fragment = new AllNewsDetailFragment();
        Bundle args = new Bundle();
        // AllNews must be Serializable for this bundle entry; the framework keeps the arguments
        // when it re-creates the fragment.
        args.putSerializable(ARG_NEWS, news);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /** The story this page shows. */
    AllNews getNews() {
        return (AllNews) getArguments().getSerializable(ARG_NEWS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityNotificationViewBinding.inflate(inflater, container, false);
        // Hides the bottom bar of the shared layout on story pages.
        binding.bottomLinear.setVisibility(View.GONE);
        AllNews news = getNews();
        binding.txtNewsHeadline.setText(news.headLine);
        binding.txtNewsDate.setText(news.publishOn);
        // Both the loading placeholder and the error image are request_img, so a failed load still
        // shows a picture.
        Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.request_img).error(R.drawable.request_img))
                .load(news.imgName).into(binding.imgNews);
        showText();
        binding.scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (listener != null) {
                    // Passes the vertical offset together with the medium rectangle container so
                    // the host can fill it.
                    listener.onFragmentScroll(scrollY, binding.publisheradviews);
                }
            }
        });
        return binding.getRoot();
    }

    /** The story's text, in the size the font-size dialog last chose. */
    private void showText() {
        // A null size falls back to 18px; the value goes into a CSS font-size as is, so it must
        // carry its unit.
        String size = MyApplication.stringsize == null ? "18px" : MyApplication.stringsize;
        // dtls is placed in the body as markup, so its own tags render; with a null base URL,
        // relative links in it have no base to resolve against.
        binding.webview.loadDataWithBaseURL(null, "<html><body style=\"font-size: " + size + "\">" + getNews().dtls + "</body></html>",
                "text/html", "UTF-8", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop; EventBus rejects a second register of the
        // same subscriber, so the two must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The font-size dialog chose another size. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMassageEvent(EventGallery event) {
        // Other event types are ignored; a null type would throw NullPointerException here.
        if (event.getType().equals("PAGEVIEW") && binding != null) {
            showText();
        }
    }

    public ViewGroup getDfp1Container() {
        return binding.dfp1;
    }

    public ViewGroup getDfp2() {
        return binding.dfp2;
    }

    public ViewGroup getAdMediumRec() {
        return binding.publisheradviews;
    }

    public ViewGroup getAdBanner1() {
        return binding.pulisher2;
    }

    public ViewGroup getAdBanner2() {
        return binding.pulisher3;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentScroll(int scroll, LinearLayout adMediumRectLayout);
    }
}
