/*
 * Plays one HLS video at a time inside a vertical list of rows, using one player and one
 * PlayerView built in init. playVideo picks a row when scrolling stops or after the first layout,
 * and playclick picks a tapped row. Both go through playAt, which resets the previous row, takes
 * the new row's views from the PlayerViewHolder in its tag and prepares that row's stream. The
 * view joins the row only when the player first reports READY, so the cover shows until then. The
 * owner must call setMediaObjects before anything plays, pause and resume through onpauseplay and
 * onresumeplay, and finish with releasePlayer, after which playAt does nothing.
 */
package com.mivedex.ui.activity.tvvideo;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.mivedex.model.Tvmodel.TvVideomodel;

import java.util.ArrayList;

/**
 * Vertical list that plays one video at a time: the row that shows most when scrolling stops, or
 * the row tapped. A single player and video view move from row to row; the row's cover image
 * stays until the stream is ready.
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    private static final String TAG = "ExoPlayerRecyclerView";

    private enum VolumeState {ON, OFF}

    /**
     * Views of the row that currently holds the video, taken from its PlayerViewHolder in playAt;
     * they keep pointing at that row until the next playAt.
     */
    private ImageView mediaCoverImage, volumeControl;
    private ProgressBar progressBar;
    private View thumimage;
    /**
     * Root view of that row, used to detect the row leaving the screen and as the tap target that
     * toggles sound.
     */
    private View viewHolderParent;
    private AspectRatioFrameLayout mediaContainer;
    /**
     * The single video view, moved into whichever row plays.
     */
    private PlayerView videoSurfaceView;
    private SimpleExoPlayer videoPlayer;
    /**
     * Row data; only its size and getHlsurl are read here. It starts empty, so playVideo does
     * nothing until setMediaObjects is called.
     */
    private ArrayList<TvVideomodel> mediaObjects = new ArrayList<>();
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private Context context;
    /**
     * Adapter position of the row holding the video view, or -1 before the first play.
     */
    private int playPosition = -1;
    /**
     * True only while the video view sits inside a row's mediaContainer: addVideoView sets it and
     * removeVideoView clears it.
     */
    private boolean isVideoViewAdded;
    /**
     * Sound state: it starts ON from init and flips on each tap on the playing row.
     */
    private VolumeState volumeState;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        videoSurfaceView = new PlayerView(this.context);
        // Zoom mode fills the row by scaling and cropping the video instead of letterboxing it.
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        // Adaptive selection lets the player switch between HLS quality variants as the measured
        // bandwidth changes.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

        videoPlayer = ExoPlayerFactory.newSimpleInstance(this.context, trackSelector);
        videoSurfaceView.setUseController(true);
        videoSurfaceView.setPlayer(videoPlayer);
        // volumeControl is still null at this point, so only the player volume is set and no icon
        // is animated.
        setVolumeControl(VolumeState.ON);

        // When scrolling stops, the row that shows most takes the video; at the end of the list
        // the last row does.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(1) is false once no content remains below, which is the
                    // end-of-list case.
                    playVideo(!recyclerView.canScrollVertically(1));
                }
            }
        });

        // A row leaving the screen with the video in it gives its cover image back.
        addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // View does not override equals, so only the exact row view that holds the video
                // triggers the reset.
                if (viewHolderParent != null && viewHolderParent.equals(view)) {
                    resetVideoView();
                }
            }
        });

        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // progressBar and the container belong to whichever row playAt chose last, so
                // these states act on that row.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        Log.e(TAG, "onPlayerStateChanged: Buffering video.");
                        if (progressBar != null) {
                            progressBar.setVisibility(VISIBLE);
                        }
                        break;
                    case Player.STATE_ENDED:
                        // playWhenReady stays set, so seeking back to the start after the end
                        // makes the video loop.
                        videoPlayer.seekTo(0);
                        break;
                    case Player.STATE_IDLE:
                        break;
                    case Player.STATE_READY:
                        Log.e(TAG, "onPlayerStateChanged: Ready to play.");
                        if (progressBar != null) {
                            progressBar.setVisibility(GONE);
                        }
                        // The view is attached on the first READY after playAt; later READY states
                        // that follow buffering leave it where it is.
                        if (!isVideoViewAdded) {
                            addVideoView();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }
        });
    }

    /**
     * The list of rows, the audio manager and the listener that takes the sound focus whenever a
     * video starts.
     */
    public void setMediaObjects(ArrayList<TvVideomodel> mediaObjects, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusChangeListener) {
        this.mediaObjects = mediaObjects;
        this.audioManager = audioManager;
        this.focusChangeListener = focusChangeListener;
    }

    /**
     * Plays the row that shows most on screen (the upper one when two show alike, so the row
     * scrolled to the top plays), or the last row when isEndOfList.
     */
    public void playVideo(boolean isEndOfList) {
        // Nothing plays before setMediaObjects or before a layout manager is set.
        if (mediaObjects == null || mediaObjects.size() == 0 || getLayoutManager() == null) {
            return;
        }
        int targetPosition;
        if (!isEndOfList) {
            // This cast assumes a LinearLayoutManager; any other manager throws here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int startPosition = layoutManager.findFirstVisibleItemPosition();
            int endPosition = layoutManager.findLastVisibleItemPosition();
            if (startPosition < 0 || endPosition < 0) {
                // Nothing is laid out yet (the first play is posted from the activity's onCreate):
                // the rows' first layout chooses.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so that the listener runs once; the retry adds a new one
                        // if there is still no layout.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        playVideo(isEndOfList);
                    }
                });
                return;
            }
            // Only the first two visible rows compete: with rows 3 to 6 visible, rows 3 and 4 are
            // compared.
            if (endPosition - startPosition > 1) {
                endPosition = startPosition + 1;
            }
            if (startPosition != endPosition) {
                int startPositionVideoHeight = getVisibleVideoSurfaceHeight(startPosition);
                int endPositionVideoHeight = getVisibleVideoSurfaceHeight(endPosition);
                // Example: row 3 shows 400 px and row 4 shows 600 px, so row 4 plays; at 500 px
                // each, row 3 wins.
                targetPosition = startPositionVideoHeight >= endPositionVideoHeight ? startPosition : endPosition;
            } else {
                targetPosition = startPosition;
            }
        } else {
            targetPosition = mediaObjects.size() - 1;
        }
        // The row already playing is left alone, so an idle stop on the same row does not restart
        // it.
        if (targetPosition == playPosition) {
            return;
        }
        playAt(targetPosition);
    }

    /**
     * Plays the tapped row, even when it already holds the video.
     */
    public void playclick(int position) {
        playAt(position);
    }

    private void playAt(int targetPosition) {
        // Positions out of range, and calls made after releasePlayer, are ignored.
        if (videoPlayer == null || targetPosition < 0 || targetPosition >= mediaObjects.size()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        View child = layoutManager == null ? null : layoutManager.findViewByPosition(targetPosition);
        // A row that is not laid out, or whose tag is not a PlayerViewHolder, cannot play; the
        // current video then keeps going.
        if (child == null || !(child.getTag() instanceof PlayerViewHolder)) {
            return;
        }
        // The reset must come before playPosition is set, because resetVideoView puts playPosition
        // back to -1.
        resetVideoView();
        playPosition = targetPosition;

        // Hidden and detached here; addVideoView shows it again once the new stream is ready.
        videoSurfaceView.setVisibility(INVISIBLE);
        removeVideoView(videoSurfaceView);

        PlayerViewHolder holder = (PlayerViewHolder) child.getTag();
        mediaCoverImage = holder.mediaCoverImage;
        progressBar = holder.progressBar;
        volumeControl = holder.volumeControl;
        thumimage = holder.thumimage;
        mediaContainer = holder.mediaContainer;
        viewHolderParent = holder.itemView;
        // Only the playing row toggles sound on tap; removeVideoView clears this listener when the
        // video leaves the row.
        viewHolderParent.setOnClickListener(v -> toggleVolume());

        videoSurfaceView.setPlayer(videoPlayer);
        if (audioManager != null && focusChangeListener != null) {
            // Asks for lasting music focus each time a row starts, so the caller's listener hears
            // when another app takes the sound.
            audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "Mivedex"));
        String mediaUrl = mediaObjects.get(targetPosition).getHlsurl();
        // A row without a stream URL keeps its cover and prepares nothing, yet it still counts as
        // playPosition.
        if (mediaUrl != null) {
            // The two nulls are the event handler and listener, so load errors are not reported to
            // this class.
            HlsMediaSource videoSource = new HlsMediaSource(Uri.parse(mediaUrl), dataSourceFactory, null, null);
            videoPlayer.prepare(videoSource);
            videoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Height in pixels of the row's part that is on screen.
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // A row that is not laid out counts as 0 px.
        View child = layoutManager.findViewByPosition(playPosition);
        if (child == null) {
            return 0;
        }
        int[] location = new int[2];
        child.getLocationInWindow(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example with a 1920 px screen and 800 px rows: a row at y = -300 shows 500 px, and a row
        // at y = 1500 shows min(800, 420) = 420 px.
        if (location[1] < 0) {
            return location[1] + child.getHeight();
        } else {
            return Math.min(child.getHeight(), screenHeight - location[1]);
        }
    }

    private void removeVideoView(PlayerView videoView) {
        // A view that is not in any row yet needs no removal.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(videoView);
        if (index >= 0) {
            parent.removeViewAt(index);
            // Detaching also ends tap-to-toggle on the row that had the video.
            isVideoViewAdded = false;
            if (viewHolderParent != null) {
                viewHolderParent.setOnClickListener(null);
            }
        }
    }

    private void addVideoView() {
        // Null when no row has been chosen since the last reset, so there is nowhere to attach.
        if (mediaContainer == null) {
            return;
        }
        mediaContainer.addView(videoSurfaceView);
        isVideoViewAdded = true;
        videoSurfaceView.requestFocus();
        videoSurfaceView.setVisibility(VISIBLE);
        videoSurfaceView.setAlpha(1);
        // The cover and thumbnail hide only now, once the view holds a ready stream.
        mediaCoverImage.setVisibility(GONE);
        if (thumimage != null) {
            thumimage.setVisibility(GONE);
        }
    }

    /**
     * Stops the player and gives the row holding the video its cover image back.
     */
    private void resetVideoView() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        // Reset while the stream is still loading: the player stops and mediaContainer is cleared,
        // so no later READY attaches the view to the old row.
        if (!isVideoViewAdded && videoPlayer != null) {
            videoPlayer.stop();
            mediaContainer = null;
            playPosition = -1;
        }
        // Reset after the view is in a row: playback stops, the view is detached and the cover
        // comes back.
        if (isVideoViewAdded) {
            if (videoPlayer != null) {
                videoPlayer.stop();
            }
            removeVideoView(videoSurfaceView);
            playPosition = -1;
            videoSurfaceView.setVisibility(INVISIBLE);
            mediaCoverImage.setVisibility(VISIBLE);
            if (thumimage != null) {
                thumimage.setVisibility(VISIBLE);
            }
        }
    }

    private void toggleVolume() {
        // Any state other than OFF, including the first ON, switches to OFF.
        if (volumeState == VolumeState.OFF) {
            setVolumeControl(VolumeState.ON);
        } else {
            setVolumeControl(VolumeState.OFF);
        }
    }

    private void setVolumeControl(VolumeState state) {
        volumeState = state;
        if (state == VolumeState.OFF) {
            // Only the player's own volume changes; the device volume stays as it is.
            videoPlayer.setVolume(0f);
        } else {
            videoPlayer.setVolume(1f);
        }
        animateVolumeControl();
    }

    /**
     * Shows the sound icon at full opacity, then fades it out.
     */
    private void animateVolumeControl() {
        if (volumeControl != null) {
            // Raised above the video view so that the icon shows over the playing video.
            volumeControl.bringToFront();
            if (volumeState == VolumeState.OFF) {
                volumeControl.setImageResource(android.R.drawable.ic_lock_silent_mode);
            } else {
                volumeControl.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
            }
            // Cancelling first lets repeated taps restart the fade: the icon stays fully visible
            // for 1000 ms, then fades out over 600 ms.
            volumeControl.animate().cancel();
            volumeControl.setAlpha(1f);
            volumeControl.animate()
                    .alpha(0f)
                    .setDuration(600).setStartDelay(1000);
        }
    }

    public void onpauseplay() {
        if (videoPlayer != null) {
            // The prepared stream and its position are kept; only playback halts.
            videoPlayer.setPlayWhenReady(false);
        }
    }

    public void onresumeplay() {
        // Resumes only when a video is attached to a row, so one that was still loading when
        // paused stays paused.
        if (videoPlayer != null && isVideoViewAdded) {
            videoPlayer.setPlayWhenReady(true);
        }
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            // A released player cannot be reused; nulling it makes later playAt, onpauseplay and
            // onresumeplay calls do nothing.
            videoPlayer.release();
            videoPlayer = null;
        }
        viewHolderParent = null;
    }
}
