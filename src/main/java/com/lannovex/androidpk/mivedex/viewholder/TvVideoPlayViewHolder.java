/*
 * Builds and binds the rows of a RecyclerView of TV videos mixed with two kinds of ad rows.
 * getHolderInstance inflates one of three layouts by view type, and each constructor fills only
 * its matching binding field. bind branches on the same type value, so a holder must be bound with
 * the type it was created for, or it reaches a null binding. Video rows either show a thumbnail or
 * attach a shared SimpleExoPlayer, and user actions go to the adapter's OnItemClickListener as an
 * action string, position, playback position and tag. One player listener at a time is tracked in
 * a static weak reference shared by all holders, and ad rows load AdMob or DFP banners.
 */
package com.lannovex.androidpk.mivedex.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lannovex.androidpk.mivedex.R;
import com.mivedex.util.SharedPreferenceUtils;
import com.lannovex.androidpk.mivedex.activity.VideoAutoPlayActivity;
import com.lannovex.androidpk.mivedex.adapter.TvVideoPlayAdapter;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesAdsRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TopstoriesDfpRowItemBinding;
import com.lannovex.androidpk.mivedex.databinding.TvVideoPlayRowItemBinding;
import com.mivedex.model.Tvmodel.TvVideomodel;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;

public class TvVideoPlayViewHolder extends RecyclerView.ViewHolder {
    private TvVideoPlayRowItemBinding mBinding;
    /**
     * View type ids compared by both getHolderInstance and bind: VIEWS is the video row, ADRECT
     * the AdMob rectangle row, DFP the Publisher banner row. They are static and not final, so a
     * reassignment changes both dispatchers at once.
     */
    public static int VIEWS = 2;
    public static int ADRECT = 6;
    public static int DFP = 7;
    /**
     * Volume captured at the moment of muting and restored on unmute; it stays 0 until the first
     * mute on this holder.
     */
    float savedVolume;
    /**
     * True while sound is on, flipped by each btnVoice click. It is per holder and bind does not
     * reset it, so it carries over when the holder is rebound to another row.
     */
    private boolean videovoice = true;
    private TopstoriesAdsRowItemBinding adsRowItemBinding;
    private TopstoriesDfpRowItemBinding topstoriesDfpRowItemBinding;

    /**
     * Set from this holder's own row view in each constructor.
     */
    private Context mContext;
    /**
     * Static, so shared by every holder: it points at the listener most recently added to the
     * player by the playing row. Being weak, this field alone does not keep an old holder's
     * binding alive.
     */
    private static WeakReference<ExoPlayer.EventListener> sPlayerListener;
    private BandwidthMeter bandwidthMeter;

    /**
     * Video row constructor; adsRowItemBinding and topstoriesDfpRowItemBinding stay null for this
     * holder.
     */
    public TvVideoPlayViewHolder(TvVideoPlayRowItemBinding binding) {
        super(binding.getRoot());
        this.mBinding = binding;
        this.mContext = binding.getRoot().getContext();
    }

    /**
     * AdMob row constructor; mBinding stays null, so the VIEWS branch of bind must not run on this
     * holder.
     */
    public TvVideoPlayViewHolder(TopstoriesAdsRowItemBinding binding) {
        super(binding.getRoot());
        this.adsRowItemBinding = binding;
        this.mContext = binding.getRoot().getContext();
    }

    /**
     * DFP row constructor; only topstoriesDfpRowItemBinding is set.
     */
    public TvVideoPlayViewHolder(TopstoriesDfpRowItemBinding binding) {
        super(binding.getRoot());
        this.topstoriesDfpRowItemBinding = binding;
        this.mContext = binding.getRoot().getContext();
    }


    /**
     * Inflates the layout for viewType without attaching it to parent, since RecyclerView attaches
     * row views itself. Any type other than the three constants returns null.
     */
    public static TvVideoPlayViewHolder getHolderInstance(ViewGroup parent, int viewType) {
        if (viewType == ADRECT) {
            return new TvVideoPlayViewHolder((TopstoriesAdsRowItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topstories_ads_row_item, parent, false));
        } else if (viewType == VIEWS) {
            return new TvVideoPlayViewHolder((TvVideoPlayRowItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.tv_video_play_row_item, parent, false));
        } else if (viewType == DFP) {
            return new TvVideoPlayViewHolder((TopstoriesDfpRowItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.topstories_dfp_row_item, parent, false));
        }
        return null;
    }

    /**
     * Logs the playing index and forwards every argument to bind; its size argument arrives in
     * bind as viewtype, which picks the branch.
     */
    public void setData(TvVideomodel item, Boolean editable, int position, int currentpossting, long time, final TvVideoPlayAdapter.OnItemClickListener itemClickListener, boolean save, boolean play, final SimpleExoPlayer player, int size, RequestOptions defaultRequestOptions) {
        Log.e("vidoe", String.valueOf(currentpossting));
        bind(item, editable, position, currentpossting, time, itemClickListener, save, play, player, size, defaultRequestOptions);
    }

    public void bind(final TvVideomodel obj, Boolean editable, final int position, int currentpossting, long time, final TvVideoPlayAdapter.OnItemClickListener listener, boolean saved, boolean play, final SimpleExoPlayer player, int viewtype, RequestOptions defaultRequestOptions) {

        if (viewtype == VIEWS) {
            Log.e("vidoe", String.valueOf(currentpossting));
            Log.e("vidoe", String.valueOf(position));
            // -1 means no row is playing, so every video row shows its thumbnail and play badge
            // and hides player, mute badge, loader and error overlay.
            if (currentpossting == -1) {
                mBinding.ivInfo.setVisibility(View.VISIBLE);
                mBinding.ivInfo1.setVisibility(View.VISIBLE);
                mBinding.playerView.setVisibility(View.GONE);
                mBinding.btnVoiceMute.setVisibility(View.GONE);
                mBinding.loaderProgress.setVisibility(View.GONE);
                mBinding.notPlay.setVisibility(View.VISIBLE);
                mBinding.btnZoom.setVisibility(View.INVISIBLE);
                mBinding.internetError.setVisibility(View.GONE);
                setimage(obj, defaultRequestOptions);
            } else if (currentpossting == position) {
                try {
                    NotificationHelper.playbool = false;
                    NotificationHelper.pausemp();
                    NotificationHelper.cancelnotification();
                } catch (Exception e) {

                }

                mBinding.btnZoom.setVisibility(View.VISIBLE);
                mBinding.notPlay.setVisibility(View.GONE);
                mBinding.ivInfo.setVisibility(View.GONE);
                mBinding.ivInfo1.setVisibility(View.GONE);
                mBinding.playerView.setVisibility(View.VISIBLE);
                mBinding.btnZoom.setVisibility(View.VISIBLE);
                mBinding.internetError.setVisibility(View.GONE);

                // Playback is requested before the view is attached; the player is owned by the
                // caller and the same instance reaches every row.
                player.setPlayWhenReady(true);

                mBinding.playerView.setPlayer(player);
                // A no-op click listener makes the error overlay clickable, so taps on it are
                // consumed instead of reaching the views beneath.
                mBinding.internetError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Each bind of the playing row replaces the previous listener on the shared player.
                // That listener captures this holder's binding, obj and position.
                if (sPlayerListener != null && sPlayerListener.get() != null) {
                    player.removeListener(sPlayerListener.get());
                }
                ExoPlayer.EventListener playerListener = new ExoPlayer.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest) {
                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Buffering and idle both show the loader; ready and ended hide it.
                        if (playbackState == ExoPlayer.STATE_BUFFERING) {
                            mBinding.loaderProgress.setVisibility(View.VISIBLE);
                        } else if (playbackState == ExoPlayer.STATE_IDLE) {
                            mBinding.loaderProgress.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.loaderProgress.setVisibility(View.GONE);
                        }

                        // Reaching READY repeats the NotificationHelper pause, covering audio
                        // started after this row was bound.
                        if (ExoPlayer.STATE_READY == playbackState) {
                            Log.d("playrun", "1");
                            try {
                                NotificationHelper.playbool = false;
                                NotificationHelper.pausemp();
                                NotificationHelper.cancelnotification();
                            } catch (Exception e) {

                            }

                        }
                        // Playback finished: move on to the next item
                        if (playbackState == ExoPlayer.STATE_ENDED) {
                            // On ENDED the next index (position + 1) is requested from seek
                            // position 0, with the "autoplay" tag rather than "clickplay".
                            listener.onItemClick(obj, "Play", position + 1, 0, "autoplay");
                        }
                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        // The overlay replaces the loader, and the playback position and row index
                        // go into static fields of VideoAutoPlayActivity, so this state outlives
                        // the holder.
                        Log.d("ERRRO", "onPlayerError: " + error.toString());

                        mBinding.loaderProgress.setVisibility(View.GONE);
                        mBinding.internetError.setVisibility(View.VISIBLE);
                        VideoAutoPlayActivity.seektime = player.getContentPosition();
                        VideoAutoPlayActivity.videpostion = position;
                        Log.d("ERRRO", "onPlayerError: " + VideoAutoPlayActivity.seektime);
                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }
                };
                // Adding and then recording the listener keeps sPlayerListener pointing at the one
                // to remove on the next playing bind.
                player.addListener(playerListener);
                sPlayerListener = new WeakReference<ExoPlayer.EventListener>(playerListener);
            } else {
                // Rows other than the playing one collapse the title to one line and show
                // see-more; unlike the -1 branch, the error overlay's visibility is left as it
                // was.
                mBinding.titleTxt.setMaxLines(1);
                mBinding.seeMore.setVisibility(View.VISIBLE);
                mBinding.ivInfo.setVisibility(View.VISIBLE);
                mBinding.ivInfo1.setVisibility(View.VISIBLE);
                mBinding.playerView.setVisibility(View.GONE);
                mBinding.btnVoiceMute.setVisibility(View.GONE);
                mBinding.loaderProgress.setVisibility(View.GONE);
                mBinding.notPlay.setVisibility(View.VISIBLE);
                mBinding.btnZoom.setVisibility(View.INVISIBLE);

                setimage(obj, defaultRequestOptions);

            }

            // Save state drawn from the saved flag on every bind, since a recycled holder may
            // still show the previous row's colour and icon.
            if (saved) {
                mBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                mBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);
            } else {
                mBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                mBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_w), null, null, null);
            }
            // The typeface is created from the asset on each bind rather than cached.
            mBinding.titleTxt.setTypeface(Typeface.createFromAsset((mContext).getAssets(), "4CBanibold.ttf"));
            mBinding.titleTxt.setText(obj.mediaHeadline);
            // Tapping the row requests play of this position from 0 with the "clickplay" tag.
            mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(obj, "Play", position, 0, "clickplay");
                }
            });

            // Mute toggle on the shared player. Example: at volume 0.8, muting saves 0.8 and sets
            // 0; unmuting restores 0.8. If savedVolume is 0, unmuting sets 100f instead.
            mBinding.btnVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videovoice == true) {
                        videovoice = false;
                        savedVolume = player.getVolume();
                        player.setVolume(0f);
                        mBinding.btnVoiceMute.setVisibility(View.VISIBLE);

                    } else {
                        videovoice = true;
                        if (savedVolume == 0) {
                            player.setVolume(100f);
                        } else {
                            player.setVolume(savedVolume);
                        }


                        mBinding.btnVoiceMute.setVisibility(View.GONE);


                    }
                }
            });
            // Thumbnail tap passes the player's current content position; if that call throws, it
            // reports position 0 instead.
            mBinding.ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        listener.onItemClick(obj, "Play", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        listener.onItemClick(obj, "Play", position, 0, "clickplay");
                    }

                }
            });
            // Same behaviour as ivInfo, for the second thumbnail view.
            mBinding.ivInfo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        listener.onItemClick(obj, "Play", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        listener.onItemClick(obj, "Play", position, 0, "clickplay");
                    }

                }
            });
            // No-op listener so taps on the playing video are consumed instead of triggering the
            // row's play listener.
            mBinding.playerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Expands the title to two lines and tags see-more true; the next bind of a
            // non-playing row sets maxLines back to 1 and shows see-more again.
            mBinding.seeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBinding.seeMore.setTag(true);
                    mBinding.seeMore.setVisibility(View.GONE);
                    mBinding.titleTxt.setMaxLines(2);
                }
            });
            // One-element array so the anonymous listener can flip a value captured from a final
            // local; it starts from saved and is not written back to the caller.
            final boolean[] isSelected = {saved};

            mBinding.btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isSelected[0]) {
                        isSelected[0] = true;
                        mBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        mBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_selected), null, null, null);

                    } else {
                        isSelected[0] = false;
                        mBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                        mBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_w), null, null, null);

                    }
                    // The icon is flipped before the callback; if the callback or
                    // getContentPosition throws, the row is forced back to the unsaved look
                    // whatever it was before.
                    try {
                        listener.onItemClick(obj, "SAVE", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        isSelected[0] = false;
                        mBinding.saveTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                        mBinding.saveTxt.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.like_w), null, null, null);
                    }
                }
            });

            // Share reports the current content position; a failure is only logged.
            mBinding.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        listener.onItemClick(obj, "SHARE", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Comment action, handled like share.
            mBinding.btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        listener.onItemClick(obj, "COMMENT", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            // Stops the shared player before handing off with "FULL"; each step has its own try,
            // so a failure to stop still lets the callback run.
            mBinding.btnZoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        player.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        listener.onItemClick(obj, "FULL", position, player.getContentPosition(), "clickplay");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // A currentpossting of 0 fires "ZERO" for every video row bound while it holds, not
            // only the row at position 0.
            if (currentpossting == 0) {
                listener.onItemClick(obj, "ZERO", position, 0, "clickplay");
            }
            // Applies pending binding changes now so the row is final before RecyclerView measures
            // it.
            mBinding.executePendingBindings();
        } else if (viewtype == ADRECT) {
            // AdMob rows make a new ad request on every bind.
            adsmethad();
            adsRowItemBinding.executePendingBindings();
        } else if (viewtype == DFP) {
            AdSize adSize;
            topstoriesDfpRowItemBinding.layoutAds.setBackgroundColor(Color.parseColor("#000000"));
            // Position 3 reads the first DFP unit and size from preferences, every other DFP row
            // the second. An empty stored size becomes 300x250 through getAdSize.
            if (position == 3) {
                adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1_size", ""));
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_1", ""), adSize, topstoriesDfpRowItemBinding.layoutAds, null);
            } else {
                adSize = getAdSize(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2_size", ""));
                initDfpAd(SharedPreferenceUtils.getInstance(mContext).getStringValue("dfp_home_screen_2", ""), adSize, topstoriesDfpRowItemBinding.layoutAds, null);

            }
            topstoriesDfpRowItemBinding.executePendingBindings();

        }
    }

    /**
     * Paints the ad area black and requests a banner into mediumrec. The listener is set after
     * loadAd is called; on success both views show, on failure only mediumrec is hidden and the
     * black area stays visible.
     */
    private void adsmethad() {
        adsRowItemBinding.layoutAds.setBackgroundColor(Color.parseColor("#000000"));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adsRowItemBinding.mediumrec.loadAd(adRequest);
        adsRowItemBinding.mediumrec.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adsRowItemBinding.mediumrec.setVisibility(View.VISIBLE);
                adsRowItemBinding.layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adsRowItemBinding.mediumrec.setVisibility(View.GONE);
                adsRowItemBinding.layoutAds.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the thumbnail URL into ivInfo only, with the caller's default request options; ivInfo1
     * is left untouched.
     */
    private void setimage(TvVideomodel obj, RequestOptions or) {

        String path = obj.getThumbnailUrl().toString();
        Glide.with(mContext).setDefaultRequestOptions(or).load(path).into(mBinding.ivInfo);
    }

    public void setPlayerView(SimpleExoPlayer player) {

    }

    /**
     * Only makes the player view visible; it does not touch the player itself.
     */
    public void play() {
        mBinding.playerView.setVisibility(View.VISIBLE);
    }

    public void stop() {

    }

    /**
     * Creates a new PublisherAdView per call and adds it to container only once loaded, so the old
     * ad stays in place while the new one loads. loaderprogress may be null, and bind always
     * passes null.
     */
    public void initDfpAd(String adId, AdSize adSize, final RelativeLayout container, final LinearLayout loaderprogress) {
        PublisherAdView mPublisherAdView = new PublisherAdView(mContext);
        mPublisherAdView.setAdUnitId(adId);
        mPublisherAdView.setAdSizes(adSize);
        mPublisherAdView.loadAd(new PublisherAdRequest.Builder().build());
        mPublisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // On success, existing ad views in container go through
                // TvVideoStoriesViewHolder.destroyAdViews and are removed before the new view is
                // added, so at most this view remains.
                TvVideoStoriesViewHolder.destroyAdViews(container);
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(mPublisherAdView);
                if (loaderprogress != null) {
                    loaderprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure the container is cleared and hidden, and the unattached new view is
                // destroyed.
                TvVideoStoriesViewHolder.destroyAdViews(container);
                container.removeAllViews();
                container.setVisibility(View.GONE);
                mPublisherAdView.destroy();
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });
    }

    // Parses "WIDTHXHEIGHT"; falls back to 300x250 if parts are missing, 320x100 if parsing fails
    public AdSize getAdSize(String adSize) {
        // Examples: "728X90" splits to 728x90. "300" has no second part and "" leaves adArray
        // null, so both become 300x250. "728x90" in lower case does not split and also gives
        // 300x250. "abcX90" fails parseInt and null fails trim, so both give 320x100.
        AdSize adSize1;
        try {
            String[] adArray = null;
            if (adSize.trim().length() > 0) {
                adArray = adSize.split("X");
            }
            String width;
            String height;
            try {
                width = adArray[0];
                height = adArray[1];
            } catch (Exception e) {
                width = "300";
                height = "250";
            }
            adSize1 = new AdSize(Integer.parseInt(width), Integer.parseInt(height));
        } catch (Exception e) {
            adSize1 = new AdSize(320, 100);
        }
        return adSize1;
    }
}
