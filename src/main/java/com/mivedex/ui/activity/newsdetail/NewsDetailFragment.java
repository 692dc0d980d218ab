/*
 * Shows one news article inside a set of article pages and loads its heavier content only once the
 * page is actually shown. newInstance packs one list item, its media type, the page title, an
 * English category name and the position into the arguments. provideYourFragmentView reads them
 * back and calls onSubmittedStateChanged, which inflates a layout for the type and binds the
 * headline, date, author and related list. Images, the web body, ad slots, related news and the
 * video player are loaded later in dfpadscall, which is posted through myRunnable by
 * setUserVisibleHint or, when visibility came before the view existed, by onSubmittedStateChanged
 * through the viewnull flag. Hiding the page releases the players, cancels any pending load and
 * pauses the WebView.
 */
package com.mivedex.ui.activity.newsdetail;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivedex.Adapter.RelatedListAdapter;
import com.mivedex.R;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.util.BasicFragment;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.PublisherManager;
import com.mivedex.util.MidStoryPublisherManager;
import com.mivedex.util.BottomStoryPublisherManager;
import com.mivedex.util.FirstBannerPublisherManager;
import com.mivedex.util.SecondBannerPublisherManager;
import com.mivedex.util.SharedPreferenceUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.Item;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class NewsDetailFragment extends BasicFragment implements View.OnClickListener {

  /**
   * Argument keys shared by newInstance and the readers below; "TYPE" and "POSITION" are used as
   * bare literals instead of constants.
   */
  public static final String ARG_OBJECT = "OBJECT";
  public final static String ARG_TITLE = "TITLE";
  public static final String ARG_CATENGLSIHANME = "englishcatname";
  /**
   * Page title from the arguments; printDifference, webviewdata and onClick choose their behaviour
   * by comparing it with fixed strings, so it must be non-null before those run.
   */
  public String title;
  private static final String TAG = "ExoPlayerRecyclerView";
  RecyclerView relatedlist;
  TextView fromaroundweb;
  YouTubePlayerView youTubePlayerView;
  YouTubePlayer youtubePlayer;
  private SimpleExoPlayer videoPlayer;
  private ImageView mediaCoverImage, telegramshare, volumeControl, signalshare, facebookshare, twittershare, whatsappshare,
      itemimage;
  private ProgressBar progressBar;
  /**
   * True only while videoSurfaceView is a child of mediaContainer; addVideoView sets it and
   * removeVideoView clears it, so the ready callback attaches the view once.
   */
  private boolean isVideoViewAdded;
  private PlayerView videoSurfaceView;
  private RequestManager requestManager;
  private TextView relateddtxt, authname, authdes, authtype;
  private ImageView authimage;
  /**
   * Set when the page became visible before its container existed, telling onSubmittedStateChanged
   * to post the deferred load itself; cleared again in dfpadscall when a player is started.
   */
  private boolean viewnull = false;
  private FrameLayout mContainer;
  private FrameLayout bottomimageads;
  private FrameLayout bottomads;
  private FrameLayout banner1;
  private FrameLayout banner2;
  private FrameLayout midads;
  private RelatedListAdapter relatedListAdapter;
  private Context context;
  private AspectRatioFrameLayout mediaContainer;
  DividerItemDecoration dividerItemDecoration;

  NewsDetailViewModel newsDetailViewModel;
  private VolumeState volumeState;
  ViewStub topview;
  View topinflated;

  ViewStub bottomview;
  View bottominflated;

  ViewStub loaderview;
  View loaderinflated;

  ShimmerFrameLayout shimmerFrameLayout;

  private WebView detailtxt;
  private static final String AppName = "Mivedex.com";
  private final List<AllNews> relateddata = new ArrayList<>();
  /**
   * One fixed Runnable instance, so the removeCallbacks calls in onDetach and setUserVisibleHint
   * cancel exactly what post and postAtFrontOfQueue queued.
   */
  private final Runnable myRunnable = this::dfpadscall;
  public AllNews object;
  RelativeLayout columbiarecomendtxt;

  /**
   * Static, so it is shared by every instance and each call to newInstance replaces the value set
   * by the previous one.
   */
  static NewsViewModel newsViewModels;

  private enum VolumeState {
    ON,
    OFF
  }


  /**
   * Only the item at num is stored, so num must be a valid index of datasource or List.get throws.
   * For example, num 2 stores datasource.get(2), its videoObj as "TYPE" and 2 as "POSITION"; the
   * item must be Serializable to go into the Bundle.
   */
  static NewsDetailFragment newInstance(int num, List<AllNews> datasource, String title,
      String englishcatname, NewsViewModel newsViewModel) {
    NewsDetailFragment fragment = new NewsDetailFragment();
    newsViewModels = newsViewModel;

    // Supply num input as an argument.
    Bundle args = new Bundle();
    args.putSerializable(ARG_OBJECT, datasource.get(num));
    args.putString("TYPE", datasource.get(num).videoObj);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CATENGLSIHANME, englishcatname);
    args.putInt("POSITION", num);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Cancels a queued dfpadscall so it cannot run after detach; while the fragment is being removed
   * it also commits a remove transaction, allowing state loss so the commit does not throw after
   * state has been saved.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    if (myHandler != null) {
      Log.d(TAG, "sdsdssss: ");
      myHandler.removeCallbacks(myRunnable);
    }
    if (isRemoving()) {
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }


  /**
   * The view model is built first and then handed to ViewModelProvider as its factory, so
   * NewsDetailViewModel acts as its own factory; the provider returns the instance already kept
   * for this fragment if there is one. The arguments must be present, since they are read without
   * a null check.
   */
  @Override
  public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    context = getContext();

    newsDetailViewModel =
        new NewsDetailViewModel(getContext());
    newsDetailViewModel =
        new ViewModelProvider(this, newsDetailViewModel).get(
            NewsDetailViewModel.class);
    mContainer = (FrameLayout) inflater.inflate(R.layout.fragment_framelayout, parent, false);
    object = (AllNews) getArguments().getSerializable(ARG_OBJECT);
    title = getArguments().getString(ARG_TITLE);
    String type = getArguments().getString("TYPE");
    onSubmittedStateChanged(type);
    return mContainer;

  }

  /**
   * Builds the page for a media type; type must be non-null, because a switch on a null String
   * throws NullPointerException.
   */
  public void onSubmittedStateChanged(String type) {
    LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    // Clearing first lets this method rebuild the page; each ViewStub below can be inflated only
    // once, so a fresh layout is needed every time.
    mContainer.removeAllViews();
    Intent intent = new Intent("close");
    switch (type) {
      // The three video types stop other audio and send a "close" broadcast before inflating their
      // own layout; any other type, including an unknown one, gets the image layout without that
      // step.
      case "youtube":
        audiostop();
        requireActivity().sendBroadcast(intent);
        inflater.inflate(R.layout.news_detail_youtube, mContainer);

        break;
      case "dukrs":
        audiostop();
        requireActivity().sendBroadcast(intent);
        inflater.inflate(R.layout.news_detail_dukrs, mContainer);
        break;
      case "facebook":
        audiostop();
        requireActivity().sendBroadcast(intent);
        inflater.inflate(R.layout.news_detail_favebook, mContainer);
        break;
      default:
        inflater.inflate(R.layout.news_detail_image, mContainer);
    }

    // Every type layout must contain the stubs view_item_top and view_item_bottom; the top stub
    // receives the headline block and the bottom stub the body, share icons, ad slots and related
    // list.
    topview = mContainer.findViewById(R.id.view_item_top);
    topview.setLayoutResource(R.layout.fragment_news_detail);
    topinflated = topview.inflate();

    bottomview = (ViewStub) mContainer.findViewById(R.id.view_item_bottom);
    bottomview.setLayoutResource(R.layout.fragment_news_detail_bottom);
    bottominflated = bottomview.inflate();

    TextView txtheadline = topinflated.findViewById(R.id.txt_news_headline);
    TextView txtdatetime = topinflated.findViewById(R.id.txt_news_date);

    detailtxt = (WebView) bottominflated.findViewById(R.id.detail_txt);
    detailtxt.setBackgroundColor(
        getResources().getColor(R.color.colorwhite)); // use this to turn the background.

    facebookshare = bottominflated.findViewById(R.id.facebook_share);
    twittershare = bottominflated.findViewById(R.id.twitter_share);
    whatsappshare = bottominflated.findViewById(R.id.whatsapp_share);
    telegramshare = bottominflated.findViewById(R.id.telegram_share);
    signalshare = bottominflated.findViewById(R.id.signal_share);

    // The loader stub sits inside the bottom block, so it can be looked up only after the bottom
    // stub has been inflated.
    loaderview = bottominflated.findViewById(R.id.view_loader);
    loaderview.setLayoutResource(R.layout.news_loader);

    bottomimageads = bottominflated.findViewById(R.id.bottom_image_ads);
    bottomads = bottominflated.findViewById(R.id.bottom_ads);
    banner1 = bottominflated.findViewById(R.id.adBanner1);
    banner2 = bottominflated.findViewById(R.id.adBanner2);
    midads = bottominflated.findViewById(R.id.colbiads);

    relatedlist = bottominflated.findViewById(R.id.related_list);
    relateddtxt = bottominflated.findViewById(R.id.related_txt);
    fromaroundweb = bottominflated.findViewById(R.id.fromaroundweb);
    columbiarecomendtxt = bottominflated.findViewById(R.id.columbiarecomend_txt);
    columbiarecomendtxt.setVisibility(View.GONE);

    authtype = bottominflated.findViewById(R.id.auth_type);
    authimage = bottominflated.findViewById(R.id.auth_image);
    authname = bottominflated.findViewById(R.id.auth_name);
    authdes = bottominflated.findViewById(R.id.auth_des_txt);

    // Inflated after its layout resource is set; webviewdata toggles this view and the shimmer
    // starts at once so the placeholder animates until content arrives.
    loaderinflated = loaderview.inflate();

    shimmerFrameLayout = loaderinflated.findViewById(R.id.shimmer_view_container);
    shimmerFrameLayout.startShimmer();

    // JavaScript is enabled for the article body, and the cache mode prefers cached pages, going
    // to the network only when nothing is cached.
    detailtxt.getSettings().setJavaScriptEnabled(true);
    detailtxt.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    detailtxt.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    detailtxt.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    // These views exist only in some type layouts and findViewById returns null for the rest;
    // itemimage is wired for clicks only in the image layout, and progressBar and volumeControl
    // are null-checked where they are used.
    itemimage = mContainer.findViewById(R.id.item_image);
    mediaCoverImage = mContainer.findViewById(R.id.ivMediaCoverImage);
    progressBar = mContainer.findViewById(R.id.progressBar);
    volumeControl = mContainer.findViewById(R.id.ivVolumeControl);
    requestManager = initGlide();
    mediaContainer = mContainer.findViewById(R.id.mediaContainer);
    youTubePlayerView = mContainer.findViewById(R.id.youtube_player_view);

    txtheadline.setText(object.headLine);

    dividerItemDecoration = new DividerItemDecoration(
        requireActivity(),
        DividerItemDecoration.VERTICAL
    );
    dividerItemDecoration.setDrawable(
        Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), R.drawable.line_divider_dbe, null)));

    LinearLayoutManager layoutManager3
        = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

    relatedlist.addItemDecoration(dividerItemDecoration);
    // On a related item click the category comes from the article's first category, or from the
    // argument when the list is null or empty; the click is logged and the related story opens in
    // NotificationNewsDetailActivity, keyed by its news id.
    relatedListAdapter = new RelatedListAdapter(this.getContext(), relateddata, (item, label, position) -> {
      String categname;
      if (object.categories != null && object.categories.size() != 0) {
        categname = object.categories.get(0).toString();
      } else {
        categname = getArguments().getString(ARG_CATENGLSIHANME);
      }
      FirebaseHelper.clicklistrecommand_may(context, "Related News", String.valueOf(position + 1),
          item.getEng_headline(), item.getAuth_name(), categname, item.getCrtdDate(), item.getNewsId(),
          item.getDtls(), item.getTagsKeys(), "TEXT", String.valueOf(item.getAuthorId()),
          item.getEstimated_reading_time(),
          item.getEng_headline(), "Related_News");

      Intent relatedIntent = new Intent(getActivity(), NotificationNewsDetailActivity.class);
      relatedIntent.putExtra("ALLNEWS", "");
      relatedIntent.putExtra("TITLE", "Related News");
      relatedIntent.putExtra("POSITION", 0);
      relatedIntent.putExtra("NEWSID", String.valueOf(item.getNewsId()));
      relatedIntent.putExtra("HEADLINE", item.getHeadLine());
      relatedIntent.putExtra("TIME", "");
      relatedIntent.putExtra("IMAGEURL", item.getImgname());
      startActivity(relatedIntent);
    });
    relatedlist.setAdapter(relatedListAdapter);
    relatedlist.setLayoutManager(layoutManager3);
    relatedlist.setItemAnimator(new DefaultItemAnimator());

    // printDifference returns null when the date cannot be parsed; the label then shows only the
    // app-name string with its commas removed, otherwise the app-name string followed by the
    // formatted date and " (IST)".
    if (object.crtdDate != null) {
      String printdate = "";
      printdate = printDifference(object.crtdDate);
      if (printdate == null) {
        String colna = getResources().getString(R.string.Mivedex_com);
        txtdatetime.setText(colna.replace(",", ""));
      } else {
        String colname = getResources().getString(R.string.Mivedex_com);
        txtdatetime.setText(colname.concat(printdate).concat(" (IST)"));
      }
    }

    // Runs the deferred load now that the views exist, covering a page that became visible before
    // its container was created.
    if (viewnull) {
      myHandler.post(myRunnable);
    }
    setauthdata();
    setonclick(type);
  }

  /**
   * The image click opens the gallery only for the image layout; the video layouts leave itemimage
   * without a listener.
   */
  private void setonclick(String type) {
    signalshare.setOnClickListener(this);
    facebookshare.setOnClickListener(this);
    whatsappshare.setOnClickListener(this);
    twittershare.setOnClickListener(this);
    telegramshare.setOnClickListener(this);
    if (!type.equals("youtube") && !type.equals("dukrs") && !type.equals("facebook")) {
      itemimage.setOnClickListener(this);
    }
  }

  /**
   * The author photo goes through the view model; the three text fields are set directly from the
   * article.
   */
  private void setauthdata() {
    authname.setText(object.auth_name);
    authtype.setText(object.auth_heading);
    authdes.setText(object.auth_role);
    newsDetailViewModel.imageloaduser(object.auth_img, authimage);
  }

  /**
   * Fills the WebView from the headline, a gallery list and the details text. The loader is made
   * visible and then hidden again as soon as setdetailview returns.
   */
  private void webviewdata() {
    Log.d("loadddd", "webviewdata: ");
    loaderinflated.setVisibility(View.VISIBLE);
    // For this one fixed title the gallery comes from the locally stored MyNewss row with the same
    // news id, split on commas; a missing row or a null gallery leaves an empty list. Any other
    // title uses the article's own gallImgs.
    if (title.equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) {
      List<MyNewss> listtopnews = new ArrayList<>();
      listtopnews = new Select().from(MyNewss.class).where("news_id = ?", object.newsId).execute();
      List<String> gallery = new ArrayList<>();
      if (listtopnews != null && listtopnews.size() != 0) {
        if (listtopnews.get(0).getGallimgss() != null) {
          gallery = Arrays.asList(listtopnews.get(0).getGallimgss().split(","));
        }
      }
      newsDetailViewModel.setdetailview(object.headLine, gallery, object.dtls, detailtxt);
    } else {
      newsDetailViewModel.setdetailview(object.headLine, object.gallImgs, object.dtls, detailtxt);
    }

    loaderinflated.setVisibility(View.GONE);
  }

  /**
   * Logs available and total device memory as reported by ActivityManager.
   */
  public void logAvailableMemory() {
    ActivityManager.MemoryInfo memoryInfo = getAvailableMemory();
    Log.d(TAG, "doSomethingMemoryIntensive: " + memoryInfo.availMem + "    " + memoryInfo.totalMem);
    boolean lowMemory = memoryInfo.lowMemory;
  }

  // Get a MemoryInfo object for the device's current memory status.
  private ActivityManager.MemoryInfo getAvailableMemory() {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(
        Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    return memoryInfo;
  }

  /**
   * The deferred loader posted through myRunnable; it may run every time the page becomes visible,
   * so every step below is written to be repeated.
   */
  private void dfpadscall() {
    String type = getArguments().getString("TYPE");

    // dukrs draws its cover into mediaCoverImage, the image layout draws into itemimage, and
    // youtube and facebook load no image here.
    if (type.equals("youtube") || type.equals("dukrs") || type.equals("facebook")) {
      if (type.equals("dukrs")) {
        newsDetailViewModel.imageload(object.imgname, mediaCoverImage);
      }
    } else {
      newsDetailViewModel.imageload(object.imgname, itemimage);
    }
    webviewdata();
    // Positions 0 and 1 both pass 1 to colcall; any other position is passed unchanged, for
    // example 5 gives colcall(5).
    if (getArguments().getInt("POSITION") == 0) {
      newsDetailViewModel.colcall(1);
    } else {
      newsDetailViewModel.colcall(getArguments().getInt("POSITION"));
    }

    // Each block below is controlled by a stored preference string that defaults to "y", so a
    // missing key still shows the block and any other value turns it off.
    if (SharedPreferenceUtils.getInstance(context).getStringValue("Related_card", "y").equals("y")) {
      newsDetailViewModel.relatedapi(object.newsId, object.subcategoryId);
    }
    if (SharedPreferenceUtils.getInstance(getContext())
        .getStringValue("dfp_story_below_image_show", "y").equals("y")) {
      PublisherManager belowImageManager = new PublisherManager(getActivity());
      // A View can have only one parent, so an ad view that is still attached elsewhere is
      // detached before being added here, otherwise addView would throw IllegalStateException.
      if (belowImageManager.getAd() != null) {
        if (belowImageManager.getAd().getParent() != null) {
          ((ViewGroup) belowImageManager.getAd().getParent()).removeView(belowImageManager.getAd());
        }
        bottomimageads.addView(belowImageManager.getAd());

        belowImageManager.getAd().setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            Log.d(TAG, "onAdLoaded:1 ");
            super.onAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError adError) {
            Log.d(TAG, "onAdLoaded:2 ");
            super.onAdFailedToLoad(adError);
          }
        });
      }
    }

    if (SharedPreferenceUtils.getInstance(getContext())
        .getStringValue("dfp_story_mid_show", "y").equals("y")) {
      MidStoryPublisherManager midManager = new MidStoryPublisherManager(getActivity());
      if (midManager.getAd() != null) {
        if (midManager.getAd().getParent() != null) {
          ((ViewGroup) midManager.getAd().getParent()).removeView(midManager.getAd());
        }
        midads.addView(midManager.getAd());

        midManager.getAd().setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            super.onAdLoaded();
          }

          @Override
          public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
          }

          @Override
          public void onAdImpression() {
            super.onAdImpression();
          }
        });
      }
    }

    if (SharedPreferenceUtils.getInstance(getContext()).getStringValue("dfp_story_bottom_show", "y")
        .equals("y")) {
      BottomStoryPublisherManager bottomManager = new BottomStoryPublisherManager(getActivity());
      if (bottomManager.getAd() != null) {
        if (bottomManager.getAd().getParent() != null) {
          ((ViewGroup) bottomManager.getAd().getParent()).removeView(bottomManager.getAd());
        }
        bottomads.addView(bottomManager.getAd());

        bottomManager.getAd().setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            super.onAdLoaded();
          }
        });
      }
    }
    // The second banner is checked inside the first banner's block, so it appears only when both
    // preference values are "y".
    if (SharedPreferenceUtils.getInstance(getContext()).getStringValue("story_page_customads1_show", "y")
        .equals("y")) {
      FirstBannerPublisherManager banner1Manager = new FirstBannerPublisherManager(getActivity());
      if (banner1Manager.getAd() != null) {
        if (banner1Manager.getAd().getParent() != null) {
          ((ViewGroup) banner1Manager.getAd().getParent()).removeView(banner1Manager.getAd());
        }
        banner1.addView(banner1Manager.getAd());
        banner1Manager.getAd().setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
            super.onAdLoaded();
          }
        });
      }
      if (SharedPreferenceUtils.getInstance(getContext()).getStringValue("story_page_customads2_show", "y")
          .equals("y")) {
        SecondBannerPublisherManager banner2Manager = new SecondBannerPublisherManager(getActivity());
        if (banner2Manager.getAd() != null) {
          if (banner2Manager.getAd().getParent() != null) {
            ((ViewGroup) banner2Manager.getAd().getParent()).removeView(banner2Manager.getAd());
          }
          banner2.addView(banner2Manager.getAd());

          banner2Manager.getAd().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
            }
          });
        }
      }
    }

    // Observers are removed before observing again so repeated runs of this method do not stack
    // duplicate callbacks on the same LiveData.
    newsDetailViewModel.getListMutableLiveData().removeObservers(this);
    newsDetailViewModel.getListMutableLiveData().observe(this, items -> {
      ViewGroup viewGroup = (ViewGroup) bottominflated.findViewById(R.id.col_listads);
      LayoutInflater inflater = getLayoutInflater();
      columbiarecomendtxt.setVisibility(View.VISIBLE);
      LinearLayout outerLayout = new LinearLayout(getContext());
      FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams1.setMargins(0, 4, 0, 4);
      outerLayout.setLayoutParams(layoutParams1);
      outerLayout.setOrientation(LinearLayout.VERTICAL);
      if (items != null) {
        // Builds exactly four rows, one ad item each, so a non-null list needs at least four items
        // or items.get throws; index 3 is passed as the last row.
        for (int i = 0; i < 4; ++i) {
          Log.d(TAG, "columbiainside:0 ");
          int position = i;
          LinearLayout innerLayout = new LinearLayout(getContext());
          LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
          innerLayout.setOrientation(LinearLayout.HORIZONTAL);
          innerLayout.setLayoutParams(layoutParams2);
          Item adItem = items.get(position);
          boolean isLast = position == 3;
          ViewGroup viewAd1;
          // CONTENT and APP inflate the same layout and differ only in the boolean passed to
          // populateContentAdView; any other item type leaves its row empty.
          switch (adItem.getItemType()) {
            case CONTENT:
              viewAd1 = (AdView) inflater.inflate(R.layout.cl_ads_detail_instream, innerLayout, false);
              LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
              adParams.weight = 1;
              viewAd1.setLayoutParams(adParams);
              innerLayout.addView(viewAd1);
              populateContentAdView(adItem, viewAd1, isLast, false, newsDetailViewModel);
              break;
            case APP:
              viewAd1 = (AdView) inflater.inflate(R.layout.cl_ads_detail_instream, innerLayout, false);
              LinearLayout.LayoutParams adParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
              adParams1.weight = 1;
              viewAd1.setLayoutParams(adParams1);
              innerLayout.addView(viewAd1);
              populateContentAdView(adItem, viewAd1, isLast, true, newsDetailViewModel);
              break;

          }
          outerLayout.addView(innerLayout);
          Log.d(TAG, "columbiainside:1 ");
        }
        // The prepared rows replace whatever the slot held, so a repeat delivery does not append a
        // second block.
        viewGroup.removeAllViews();
        viewGroup.addView(outerLayout);
      }
      columbiarecomendtxt.setVisibility(View.VISIBLE);
      fromaroundweb.setVisibility(View.VISIBLE);
    });
    newsDetailViewModel.getRelatednews().removeObservers(this);
    newsDetailViewModel.getRelatednews().observe(this, posts -> {
      // A null or empty list leaves the related header hidden and the adapter unchanged.
      if (posts != null) {
        if (posts.size() != 0) {
          relateddtxt.setVisibility(View.VISIBLE);
          relatedListAdapter.setpostitem(posts);
        }
      }
    });

    // A player is built only when none exists, so a later call does not build a second one.
    if (videoPlayer == null && type.equals("dukrs")) {
      viewnull = false;
      init();
    } else if (youtubePlayer == null && type.equals("youtube")) {
      viewnull = false;
      initializeYoutplayer();
    }
  }


  /**
   * Glide request manager tied to this fragment's lifecycle, used to draw the volume icon.
   */
  private RequestManager initGlide() {
    RequestOptions options = new RequestOptions();

    return Glide.with(this)
        .setDefaultRequestOptions(options);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  /**
   * Parses a 12-hour source pattern and reformats it as weekday, month, day, year and time;
   * returns null when parsing fails. The output format has no locale, so names follow the device
   * default.
   */
  public String printDifferences(String startDat) {
    Date startDate = null;
    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa", Locale.ENGLISH);
    SimpleDateFormat format1 = new SimpleDateFormat("EEEE, MMM dd, yyyy - hh:mm a");
    String transFormat = null;
    try {
      startDate = format.parse(startDat);
      transFormat = format1.format(startDate);

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return transFormat;
  }

  /**
   * The title picks the expected input pattern: the four listed titles use the 12-hour slash
   * pattern, every other title uses the ISO-style pattern. DateFormat.parse ignores trailing text,
   * so an input with fractional seconds after the seconds field still parses with the ISO-style
   * pattern.
   */
  public String printDifference(String startDat) {

    Date startDate = null;
    SimpleDateFormat format;
    if (title.equals("Related News") || title.equals("Search")
        || title.equals("Notification") || title.equals("Notifications")) {
      format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
    } else {
      format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    }
    SimpleDateFormat format1 = new SimpleDateFormat("EEEE, MMM dd, yyyy - hh:mm a");
    String transFormat = null;
    try {
      startDate = format.parse(startDat);

      transFormat = format1.format(startDate);

    } catch (ParseException e) {
      e.printStackTrace();
      // A parse failure retries with the 12-hour slash pattern, so both source shapes work
      // whatever the title; if the retry also fails the method returns null.
      if (e.getMessage().startsWith("Unparseable")) {
        format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);

        try {
          transFormat = format1.format(format.parse(startDat));
        } catch (ParseException parseException) {
          parseException.printStackTrace();
        }
      }
    }

    return transFormat;
  }

  /**
   * Registering the view as a lifecycle observer lets it follow this fragment's lifecycle; the
   * player handle is kept only once it is ready, which is what releaseyoutubeVideo and the check
   * in dfpadscall rely on.
   */
  private void initializeYoutplayer() {
    getLifecycle().addObserver(youTubePlayerView);

    // Disables playback in the background
    youTubePlayerView.enableBackgroundPlayback(false);

    youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
      @Override
      public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        // Loads the article's video id from the start; a failure is printed and the handle is
        // still stored.
        String videoid = object.videoid;
        try {
          youTubePlayer.loadVideo(videoid, 0f);
        } catch (Exception e) {
          e.printStackTrace();
        }
        youtubePlayer = youTubePlayer;
      }
    });
  }

  /**
   * Builds the HLS player and its view; the view is not attached here, because playVideo detaches
   * it and the ready callback attaches it, so the cover image stays until the first frame is
   * ready.
   */
  private void init() {
    videoSurfaceView = new PlayerView(context);
    videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

    // Measures bandwidth during playback.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory(bandwidthMeter);
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

    videoPlayer =
        ExoPlayerFactory.newSimpleInstance(context, trackSelector);

    videoSurfaceView.setUseController(true);

    // Bind the player to the view.
    videoSurfaceView.setPlayer(videoPlayer);

    // Must run after videoPlayer is assigned, because setVolumeControl calls setVolume on it
    // directly.
    setVolumeControl(VolumeState.ON);

    playVideo();

        videoPlayer.addListener(new Player.EventListener() {
      @Override
      public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
      }

      @Override
      public void onTracksChanged(TrackGroupArray trackGroups,
                                  TrackSelectionArray trackSelections) {
      }

      @Override
      public void onLoadingChanged(boolean isLoading) {
      }

      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
          case Player.STATE_BUFFERING:
            Log.e(TAG, "onPlayerStateChanged: Buffering video.");
            if (progressBar != null) {
              progressBar.setVisibility(View.VISIBLE);
            }

            break;
          // Seeks back to the start when the stream ends, so the clip can be played again from the
          // beginning.
          case Player.STATE_ENDED:
            videoPlayer.seekTo(0);
            break;
          case Player.STATE_IDLE:

            break;
          case Player.STATE_READY:
            Log.e(TAG, "onPlayerStateChanged: Ready to play.");
            if (progressBar != null) {
              progressBar.setVisibility(View.GONE);
            }
            // Attaches the view only on the first ready state; later ready states after buffering
            // leave the layout unchanged.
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
   * Order matters: the video view is detached and the player stopped before it is released, and
   * the WebView is cleared and destroyed last, after which it must not be used.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    newsDetailViewModel.colcalldestroy();
    resetVideoView();
    releasePlayer();
    detailtxt.clearCache(true);
    detailtxt.clearHistory();
    detailtxt.destroy();
    Log.d(TAG, "onDestroy: ");
  }

  /**
   * Detaches and hides the view so the ready callback can reattach it. With a null videoUrl the
   * player is never prepared, stays idle and the cover image remains.
   */
  public void playVideo() {

    if (videoSurfaceView == null) {
      return;
    }
    videoSurfaceView.setVisibility(View.INVISIBLE);
    removeVideoView(videoSurfaceView);

        videoSurfaceView.setPlayer(videoPlayer);
    // Produces DataSource instances through which media data is loaded.
    DefaultDataSourceFactory dataSourceFactory =
        new DefaultDataSourceFactory(context,
            Util.getUserAgent(context, AppName));
    // This is the MediaSource representing the media to be played.
    String mediaUrl = object.videoUrl;
    if (mediaUrl != null) {
      HlsMediaSource videoSource =
          new HlsMediaSource(Uri.parse(mediaUrl),
              dataSourceFactory, null, null);
      // Prepare the player with the source.
      videoPlayer.prepare(videoSource);
      videoPlayer.setPlayWhenReady(true);
    }
  }

  /**
   * The flag is cleared only when the view was really a child of its parent; a view without a
   * parent leaves it unchanged.
   */
  private void removeVideoView(PlayerView videoView) {
    ViewGroup parent = (ViewGroup) videoView.getParent();
    if (parent == null) {
      return;
    }

    int index = parent.indexOfChild(videoView);
    if (index >= 0) {
      parent.removeViewAt(index);
      isVideoViewAdded = false;
    }
  }

  /**
   * Requires mediaContainer, which exists only in the layout that has the mediaContainer id; the
   * cover image is hidden so the video replaces it.
   */
  private void addVideoView() {
    mediaContainer.addView(videoSurfaceView);
    isVideoViewAdded = true;
    videoSurfaceView.requestFocus();
    videoSurfaceView.setVisibility(View.VISIBLE);
    videoSurfaceView.setAlpha(1);
    mediaCoverImage.setVisibility(View.GONE);
  }

  /**
   * Remove the old player
   */

  private void resetVideoView() {
    // Acts only when the video view is attached: stops the player, detaches the view and shows the
    // cover image again.
    if (isVideoViewAdded) {
      if (videoPlayer != null) {
        videoPlayer.stop();
      }
      removeVideoView(videoSurfaceView);

      videoSurfaceView.setVisibility(View.INVISIBLE);
      mediaCoverImage.setVisibility(View.VISIBLE);
    }
  }

  private void releaseyoutubeVideo() {
    // Only pauses; the YouTube player is kept, so showing the page again does not reinitialize it.
    if (youTubePlayerView != null && youtubePlayer != null) {
      youtubePlayer.pause();
    }
  }

  public void releasePlayer() {
    // Nulling the field lets dfpadscall build a fresh player the next time the page is shown.
    if (videoPlayer != null) {
      videoPlayer.release();
      videoPlayer = null;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // When hidden, the video is stopped and released, the YouTube video paused, any queued load
    // cancelled and the WebView paused. The WebView methods are called by reflection, and a null
    // detailtxt before the view exists ends as a caught NullPointerException.
    if (!isVisibleToUser) {
      resetVideoView();

      releasePlayer();
      releaseyoutubeVideo();
      if (myHandler != null) {
        myHandler.removeCallbacks(myRunnable);
      }
      try {
        Class.forName("android.webkit.WebView")
            .getMethod("onPause")
            .invoke(detailtxt);
      } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException
               | NoSuchMethodException | NullPointerException e) {
        e.printStackTrace();
      }
    } else if (mContainer != null) {
      try {
        Class.forName("android.webkit.WebView")
            .getMethod("onResume")
            .invoke(detailtxt);
      } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
               | IllegalAccessException | NullPointerException e) {
        e.printStackTrace();
      }
      String categname;
      if (object.categories != null && object.categories.size() != 0) {
        categname = object.categories.get(0).toString();
      } else {
        categname = getArguments().getString(ARG_CATENGLSIHANME);
      }
      FirebaseHelper.clickarticle(getActivity(), "Article Click", "Title",
          object.eng_headline,
          object.auth_name, categname, object.crtdDate, object.newsId, object.dtls,
          object.tagsKeys, "TEXT", String.valueOf(object.authorId),
          object.estimated_reading_time, "Story", "Article_title");
      if (myHandler != null) {
        myHandler.postAtFrontOfQueue(myRunnable);
      }
    }
    if (isVisibleToUser && mContainer == null && getArguments().getString("TYPE").equals("dukrs")) {
      viewnull = true;
    }
    if (isVisibleToUser && mContainer == null && getArguments().getString("TYPE").equals("youtube")) {
      viewnull = true;
    }
    // Shown before the view exists, for any type: the load is deferred to onSubmittedStateChanged
    // through viewnull.
    if (isVisibleToUser && mContainer == null) {
      viewnull = true;
    }
  }

  /**
   * Records the state and sets the player volume; videoPlayer must already exist, since it is used
   * without a null check.
   */
  private void setVolumeControl(VolumeState state) {
    volumeState = state;
    if (state == VolumeState.OFF) {
      videoPlayer.setVolume(1f);
      animateVolumeControl();
    } else if (state == VolumeState.ON) {
      videoPlayer.setVolume(1f);
      animateVolumeControl();
    }
  }

  /**
   * Cancelling first lets a repeated call restart the fade: the icon becomes fully opaque, then
   * fades to transparent over 600 ms after a 1000 ms delay.
   */
  private void animateVolumeControl() {
    if (volumeControl != null) {
      volumeControl.bringToFront();
      if (volumeState == VolumeState.OFF) {
        requestManager.load(R.drawable.survey_progress_drawable)
            .into(volumeControl);
      } else if (volumeState == VolumeState.ON) {
        requestManager.load(R.drawable.survey_progress_drawable)
            .into(volumeControl);
      }
      volumeControl.animate().cancel();

      volumeControl.setAlpha(1f);

      volumeControl.animate()
          .alpha(0f)
          .setDuration(600).setStartDelay(1000);
    }
  }


  @Override
  public void onClick(View v) {

    // Each share icon passes the English category name, the article, the target app's package name
    // and a label to socialappshare; views are matched by identity.
    if (v == signalshare) {
      socialappshare(getArguments().getString(ARG_CATENGLSIHANME), object,
          "org.thoughtcrime.securesms", "SIGNAL");
    }


    if (v == facebookshare) {
      socialappshare(getArguments().getString(ARG_CATENGLSIHANME), object,
          "com.facebook.katana", "FACEBOOK");
    }
    if (v == twittershare) {
      socialappshare(getArguments().getString(ARG_CATENGLSIHANME), object,
          "com.twitter.android", "TWITTER");
    }
    if (v == whatsappshare) {
      socialappshare(getArguments().getString(ARG_CATENGLSIHANME), object, "com.whatsapp",
          "WHATSAPP");
    }
    if (v == telegramshare) {
      socialappshare(getArguments().getString(ARG_CATENGLSIHANME), object,
          "org.telegram.messenger", "TELEGRAM");
    }
    // Opens the gallery with the main image first at index 0, followed by the gallery images.
    if (v == itemimage) {
      List<GalleryImage> galleryImageList = new ArrayList<>();

      List<String> gallery = new ArrayList<>();
      if (title.equals("\u0a38\u0a3e\u0a02\u0a2d\u0a40\u0a06\u0a02 \u0a59\u0a2c\u0a30\u0a3e\u0a02")) {
        List<MyNewss> listtopnews = new ArrayList<>();
        // A missing stored row for this news id leaves the gallery empty. Empty entries from the
        // split are skipped.
        listtopnews = new Select().from(MyNewss.class).where("news_id = ?", object.newsId).execute();

        // split drops trailing empty strings and the loop skips inner ones while keeping split
        // positions as indices: "a.jpg,,b.jpg" gives the main image (0), a.jpg (0) and b.jpg (2).
        if (listtopnews != null && !listtopnews.isEmpty()
            && listtopnews.get(0).getGallimgss() != null && !listtopnews.get(0).getGallimgss().isEmpty()) {
          gallery = Arrays.asList(listtopnews.get(0).getGallimgss().split(","));
        }
        galleryImageList.add(new GalleryImage(0, object.imgname, object.headLine, ""));
        if (gallery.size() != 0) {
          for (int i = 0; i < gallery.size(); i++) {
            if (!gallery.get(i).equals("")) {
              galleryImageList.add(new GalleryImage(i, gallery.get(i), object.headLine, ""));
            }
          }
        }
      } else {
        galleryImageList.add(new GalleryImage(0, object.imgname, object.headLine, ""));
        if (object.gallImgs != null) {
          for (int i = 0; i < object.gallImgs.size(); i++) {
            galleryImageList.add(new GalleryImage(i, object.gallImgs.get(i), object.headLine, ""));
          }
        }
      }

      // Only fields marked with @Expose that are neither final, transient nor static go into the
      // JSON handed to ImageViewActivity.
      Gson gson = new GsonBuilder()
          .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
          .excludeFieldsWithoutExposeAnnotation()
          .create();
      String photolist = gson.toJson(galleryImageList);
      Intent intent = new Intent(getActivity(), ImageViewActivity.class);
      intent.putExtra("PHOTO", photolist);
      intent.putExtra("TITLE", object.headLine);
      String position = "0";
      intent.putExtra("POSITION", position);
      startActivity(intent);
    }
  }

  /**
   * Only dukrs pages hold the player here; resuming restarts playback when a player exists,
   * keeping its prepared source.
   */
  @Override
  public void onResume() {
    super.onResume();
    String type;
    type = getArguments().getString("TYPE");
    if (type.equals("dukrs")) {
      if (videoPlayer != null) {
        videoPlayer.setPlayWhenReady(true);
      }
    }
  }

  @Override
  public void onPause() {
    // Pausing the video
    super.onPause();
    // Pauses the dukrs player without releasing it, so onResume can continue from the same
    // position.
    String type;
    type = getArguments().getString("TYPE");
    if (type.equals("dukrs")) {
      if (videoPlayer != null) {
        videoPlayer.setPlayWhenReady(false);
      }
    }

  }
}
