/*
 * Shows a YouTube playlist as a scrolling list with ad placeholders mixed in, and reloads it on
 * pull to refresh. loadVideos fetches a page through ApiClient, parses the JSON with Gson, adds
 * the items to the fragment's lists, rebuilds displayItems and installs a fresh VideoAdapter. The
 * adapter is built again in onInitializationSuccess and onInitializationFailure, so whichever
 * finishes last, the network response or the player setup, gives the list the current player and
 * first video. The views found in onCreateView must exist before loadVideos or either player
 * callback runs, since all of them touch progressBar, swipeRefreshLayout or videoRecyclerView.
 */
package talvoro.punjab.com.mivedex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;

import talvoro.punjab.com.mivedex.adapter.StreamUtils;
import talvoro.punjab.com.mivedex.adapter.VideoAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.model.VideoPlaylist;
import talvoro.punjab.com.mivedex.utils.ApiClient;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;

import retrofit.Response;

public class NewVideoFragment extends Fragment implements YouTubePlayer.OnInitializedListener {

    /**
     * First item of the video list after the latest response, or null when that list is empty; it
     * is handed to each VideoAdapter and cued in the player.
     */
    VideoPlaylist.PlaylistVideo firstVideo;
    VideoPlaylist.PlaylistVideo currentVideo;
    private String token;
    int pageIndex;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private FragmentManager fragmentManager;
    private LinearLayoutManager layoutManager;
    private RecyclerView videoRecyclerView;
    /**
     * videos and allVideos gather items across pages unless a load clears them, while displayItems
     * is rebuilt from allVideos on every response with ad entries inserted.
     */
    private ArrayList<VideoPlaylist.PlaylistVideo> videos, allVideos, displayItems;
    private VideoAdapter videoAdapter;
    String playlistId;
    private YouTubePlayerSupportFragment playerFragment;
    /**
     * Set only in onInitializationSuccess, so any adapter built before that receives null.
     */
    private YouTubePlayer player;
    private boolean loaded;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_tvvideos, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.loader);
        progressBar.setVisibility(View.VISIBLE);

        videoRecyclerView = (RecyclerView) rootView.findViewById(R.id.videoRecyclerview);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.activity_main_swipe_refresh_layout);


        layoutManager = new LinearLayoutManager(getContext());
        videoRecyclerView.setLayoutManager(layoutManager);
        final int red = Color.RED;
        swipeRefreshLayout.setColorSchemeColors(red, red, red);

        videos = new ArrayList<>();
        allVideos = new ArrayList<>();
        displayItems = new ArrayList<>();

        // A refresh always restarts from the first page: it clears all lists and asks for 40 items
        // with an empty page token, reusing the playlistId stored by the last loadVideos call.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(NetworkUtils.isNetworkAvailable(getActivity())){

                    AppController.tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("MivedexA")
                            .setAction("Refresh Click")
                            .setLabel("Video")
                            .build());

                    showLoader();
                    String pageToken = "";
                    loadVideos("40", pageToken, playlistId, true);
                }else{
                    ((MainActivity)getActivity()).showSnackbar(getString(R.string.error_no_internet));
                    Toast.makeText(getActivity(), getString(R.string.error_no_internet),Toast.LENGTH_SHORT).show();
                    // The spinner is stopped here because no request will run to stop it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return rootView;


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * massClear true drops the items already held, and false appends this page after them. The
     * playlist id is stored so a later pull to refresh can repeat the request.
     */
    protected void loadVideos(String maxResult, String token, String playlistId, final boolean massClear) {

        this.playlistId = playlistId;

        ApiClient.getPlaylistItems(playlistId, maxResult, token, new ApiClient.VideoCallback() {

            @Override
            public void onResponse(Response<ResponseBody> response) {

                // With a null body nothing in this callback runs, so the loader and the refresh
                // spinner stay as they were.
                if (response.body() != null) {


                    try {

                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        String json = StreamUtils.readString(response.body().byteStream());
                        Gson gson = new Gson();
                        VideoPlaylist playlist = gson.fromJson(json, VideoPlaylist.class);

                        Log.e("Playlist", playlist.getItems().toString());


                        if (massClear) {
                            videos.clear();
                            allVideos.clear();
                            displayItems.clear();

                        }
                        videos.addAll(playlist.getItems());
                        // firstVideo is read from videos after the append, so on a non-clearing
                        // load it stays the first item of the earliest page.
                        firstVideo = videos.isEmpty() ? null : videos.get(0);
                        allVideos.addAll(playlist.getItems());
                        displayItems.clear();

                        // Ad entries are blank PlaylistVideo objects marked with setAd(true).
                        // Trace for six videos: i % 1 is zero for every i, so the first branch
                        // fires at i == 1 and the else branch then adds ads at i == 4, giving v0,
                        // v1, ad, v2, v3, v4, ad, v5.
                        boolean firstAdPending = true;
                        for (int i = 0; i < allVideos.size(); i++) {
                            displayItems.add(allVideos.get(i));
                            // One ad after the second video, then one after every index divisible by 4
                            if (firstAdPending && i % 1 == 0 && i != 0) {

                                VideoPlaylist.PlaylistVideo newsAd = new VideoPlaylist.PlaylistVideo();
                                newsAd.setAd(true);
                                displayItems.add(newsAd);
                                firstAdPending = false;

                            } else if ((i % 4) == 0 && i != 0) {

                                VideoPlaylist.PlaylistVideo newsAd = new VideoPlaylist.PlaylistVideo();
                                newsAd.setAd(true);
                                displayItems.add(newsAd);
                            }

                        }
                        // A new adapter is created with whatever player is held now, which is null
                        // until the YouTube player has initialised.
                        videoAdapter = new VideoAdapter(getActivity(), displayItems, player, firstVideo);
                        videoRecyclerView.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();

                    } catch (NullPointerException e) {
                        e.printStackTrace();

                    }catch (IllegalStateException e){

                    }
                }
            }


            @Override
            public void onFailure(Throwable t) {
                // The loader and spinner are hidden and the error is logged; the snackbar is shown
                // only while the fragment is attached, when getActivity() is non-null.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                Log.e("Playlist", "Playlist request failed", t);
                if (isAdded()) {
                    ((MainActivity) getActivity()).showSnackbar(getString(R.string.error_no_internet));
                }
            }
        });
    }

    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        player = youTubePlayer;

        // Only video start and end are reported to analytics; the other listener callbacks do
        // nothing.
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {

                ((AppController) getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA")
                        .setAction("Live Video Started")
                        .build());
            }

            @Override
            public void onVideoEnded() {

                ((AppController) getActivity().getApplication()).getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory("MivedexA")
                        .setAction("Live Video Ended")
                        .build());

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
            }
        });

        // Rebuilding the adapter here hands the new player to the list even when the videos had
        // already loaded.
        videoAdapter = new VideoAdapter(getActivity(), displayItems, youTubePlayer, firstVideo);
        videoRecyclerView.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();

        // On a fresh initialisation the first video is cued, not played. If no response has
        // arrived yet, firstVideo is null and the resulting exception is caught and printed.
        if (!wasRestored) {
            try {
                youTubePlayer.cueVideo(firstVideo.getSnippet().getResourceId().getVideoId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        try{

            // The adapter is still built, with the player held so far, so the list is shown even
            // without playback.
            videoAdapter = new VideoAdapter(getActivity(), displayItems, player, firstVideo);
            videoRecyclerView.setAdapter(videoAdapter);
            videoAdapter.notifyDataSetChanged();

        }catch (Exception e){

        }
    }


    @Override
    public void onDestroy() {

        try {
            // The player is released before the fragment is destroyed, and any exception from
            // release is ignored.
            if (player != null) {
                player.release();
            }

        } catch (Exception e) {
        }

        super.onDestroy();
    }
}
