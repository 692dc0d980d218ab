/*
 * Serves as the application object that holds one instance of each Retrofit service interface, the
 * Facebook login state, a shared interstitial ad and a static session flag for the rest of the
 * app. The services, the ad, the callback manager and the token tracker are all built in
 * initServices, which also sets the static instance. Until initServices has run, getInstance and
 * the getters without a fallback return null. Getters with a fallback create the service on
 * demand, from a lazily cached default Retrofit or from a fresh one. The interstitial ad requests
 * a new ad after each close through the default listener.
 */
package talvoro.punjab.com.mivedex.appcontroller;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.comscore.analytics.comScore;
import com.comscore.android.id.IdHelperAndroid;
import com.comscore.utils.Date;
import com.comscore.utils.TransmissionMode;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;
import com.ixvevel.colombia.android.service.Colombia;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import talvoro.punjab.com.mivedex.api.WidgetViewsFactory;
import talvoro.punjab.com.mivedex.api.AdService;
import talvoro.punjab.com.mivedex.api.ArticleService;
import talvoro.punjab.com.mivedex.api.BookmarkService;
import talvoro.punjab.com.mivedex.api.CategoryService;
import talvoro.punjab.com.mivedex.api.FacebookService;
import talvoro.punjab.com.mivedex.api.EpaperService;
import talvoro.punjab.com.mivedex.api.ForecastService;
import talvoro.punjab.com.mivedex.api.GalleryService;
import talvoro.punjab.com.mivedex.api.HomeService;
import talvoro.punjab.com.mivedex.api.ImageService;
import talvoro.punjab.com.mivedex.api.ConfigService;
import talvoro.punjab.com.mivedex.api.LiveService;
import talvoro.punjab.com.mivedex.api.MainService;
import talvoro.punjab.com.mivedex.api.NotificationService;
import talvoro.punjab.com.mivedex.api.VideoService;
import talvoro.punjab.com.mivedex.api.PageService;
import talvoro.punjab.com.mivedex.api.UserService;
import talvoro.punjab.com.mivedex.api.RatingService;
import talvoro.punjab.com.mivedex.api.SearchService;
import talvoro.punjab.com.mivedex.api.TaboolaFeedService;
import talvoro.punjab.com.mivedex.api.TaboolaTrendService;
import talvoro.punjab.com.mivedex.api.TaboolaService;
import talvoro.punjab.com.mivedex.api.TaboolaRecommendService;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.api.StreamService;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.helpers.PlatformHelper;

import retrofit.Retrofit;
import retrofit.SimpleXmlConverterFactory;

public class AppController extends Application implements AdVisibilityController {

	/**
	 * Set only in initServices, not in onCreate, so it stays null until that method is called.
	 */
	private static AppController instance;
	private List<String> facebookPermissions;
	private AccessToken accessToken;
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	public static String appLabel;
	/**
	 * Static and false by default; only activateSession and deactivateSession change it, and it is
	 * not persisted, so a new process starts with no session.
	 */
	private static boolean sessionActive;
	public static Tracker tracker;

	/* Ad Controller */
	private ScheduledExecutorService scheduler;
	/**
	 * Built by initInterstitialAd during initServices; it is null before that, which
	 * showInterstitialAd and loadInterstitialAd both check for.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Default listener: requesting a new ad as soon as one is closed keeps a loaded ad ready for
	 * the next showInterstitialAd call; setAdListener replaces it and resetAdListener restores it.
	 */
	private AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
			super.onAdClosed();
			loadInterstitialAd();
		}
	};

	public StreamService getStreamService() {
		return streamService;
	}

	/* Retrofit Services */
	private MainService mainService;
	private GalleryService galleryService;
	private PageService pageService;
	private RatingService ratingService;
	private AdService adService;
	private CategoryService categoryService;
	private BookmarkService bookmarkService;
	private LiveService liveService;
	private HomeService homeService;
	private SearchService searchService;
	private StreamService streamService;
	private VideoService videoService;
    private ArticleService articleService;
    private FacebookService facebookService;

	private ConfigService configService;
    UserService userService;
	private ForecastService forecastService;
	/**
	 * Set only by initWidgetViewsFactory; initServices leaves it null.
	 */
	private WidgetViewsFactory widgetViewsFactory;
	private EpaperService epaperService;
    private NotificationService notificationService;
	private ImageService imageService;
    /**
     * Taboola Service
     */
    TaboolaService taboolaService;
    /**
     * Lazily created by getDefaultRetrofit and reused by every getter fallback that calls it.
     */
    Retrofit defaultRetrofit;
    private TaboolaRecommendService taboolaRecommendService;
    private TaboolaFeedService taboolaFeedService;
    private TaboolaTrendService taboolaTrendService;

    /**
     * Initialises the Facebook and Colombia SDKs before the base onCreate; services are not
     * created here, so initServices must be called separately.
     */
    public void onCreate() {
		FacebookSdk.sdkInitialize(getApplicationContext());
		Colombia.initialize(this);
		super.onCreate();
	}

	/**
	 * Creates the ad with the unit id from AdConfig and attaches the default reloading listener;
	 * it makes no request, so showInterstitialAd does nothing until a loadInterstitialAd call has
	 * finished loading.
	 */
	private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AdConfig.getInterstitialAdUnitId(this));
        interstitialAd.setAdListener(adListener);
	}

	/**
	 * Shows only an ad that has finished loading; otherwise the call is silently ignored.
	 */
	public void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}

	/**
	 * Replaces the reload-on-close listener, so while a caller's listener is attached no new ad is
	 * requested after a close unless that listener does it; resetAdListener goes back. Both
	 * methods need initServices to have created the ad.
	 */
	public void setAdListener(AdListener adListener) {
		interstitialAd.setAdListener(adListener);
	}

	public void resetAdListener() {
		interstitialAd.setAdListener(this.adListener);
	}

	/**
	 * Builds four Retrofit clients: one for the main news host, one for ratings and one for ads
	 * (each with a SimpleXml converter), and one for the Taboola services. It then creates every
	 * service interface from the matching client, sets up analytics and crash reporting, and
	 * records the static instance. Finally it fills the Facebook permission list, creates the
	 * interstitial ad and the callback manager, and installs a token tracker.
	 */
	public void initServices() {
		Retrofit retrofit = new Retrofit.Builder().baseUrl("http://app.news-portal.example/").build();
		Retrofit retrofitRating = new Retrofit.Builder().baseUrl("http://api.datomata.com/")
				.addConverterFactory(SimpleXmlConverterFactory.create()).build();
		Retrofit retrofitAd = new Retrofit.Builder().baseUrl("http://static.news-portal.example/")
				.addConverterFactory(SimpleXmlConverterFactory.create()).build();
		Retrofit retrofitTaboola = new Retrofit.Builder().baseUrl("http://api.taboola.com/").build();

		// PlatformHelper is initialised only on API level 15 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			PlatformHelper.init(this);

		/**
		 *  Comscore Code
		 */
		comScore.setAppContext(this.getApplicationContext());
		comScore.setCustomerC2(getString(R.string.customerc2));
		comScore.setPublisherSecret(getString(R.string.comscorekey));
		comScore.setAppName(getString(R.string.app_name));
		comScore.start();
		comScore.setSecure(true);
		comScore.getGenesis();
		comScore.getVisitorID();
		IdHelperAndroid.getDeviceId(this.getApplicationContext());
		comScore.allowLiveTransmission(TransmissionMode.DEFAULT);
		comScore.allowOfflineTransmission(TransmissionMode.DEFAULT);
		comScore.setKeepAliveEnabled(true);
		comScore.getLiveTransmissionMode();
		Date.unixTime();

		/* End Comscore */

		mainService = retrofit.create(MainService.class);
        
        pageService = retrofit.create(PageService.class);
		categoryService = retrofit.create(CategoryService.class);
		homeService = retrofit.create(HomeService.class);
		bookmarkService = retrofit.create(BookmarkService.class);
		liveService = retrofit.create(LiveService.class);
        notificationService = retrofit.create(NotificationService.class);
		searchService = retrofit.create(SearchService.class);
		streamService = retrofit.create(StreamService.class);
        videoService = retrofit.create(VideoService.class);
		epaperService = retrofit.create(EpaperService.class);
        facebookService = retrofit.create(FacebookService.class);
		forecastService = retrofit.create(ForecastService.class);
		articleService = retrofit.create(ArticleService.class);
        galleryService = retrofit.create(GalleryService.class);

		imageService = retrofit.create(ImageService.class);

		configService = retrofit.create(ConfigService.class);
		// Rating and ad responses go through the clients with the SimpleXml converter; the other
		// non-Taboola services use the main client, which has no converter added.
		ratingService = retrofitRating.create(RatingService.class);
		adService = retrofitAd.create(AdService.class);

		userService = retrofit.create(UserService.class);
		taboolaService = retrofitTaboola.create(TaboolaService.class);
        taboolaRecommendService =retrofitTaboola.create(TaboolaRecommendService.class);
        taboolaFeedService = retrofitTaboola.create(TaboolaFeedService.class);
        taboolaTrendService = retrofitTaboola.create(TaboolaTrendService.class);

		// Crashlytics is registered with Fabric only at this point in initServices.
		Fabric.with(this, new Crashlytics());
		instance = this;
		// A fresh list is built on each initServices call; getFacebookPermissions hands out this
		// same mutable list.
		facebookPermissions = new ArrayList<>();
		facebookPermissions.add("user_birthday");
		facebookPermissions.add("user_likes");
		facebookPermissions.add("user_location");
		facebookPermissions.add("user_education_history");
		facebookPermissions.add("email");
		facebookPermissions.add("user_about_me");
		facebookPermissions.add("user_hometown");
		facebookPermissions.add("user_relationship_details");
		facebookPermissions.add("user_website");
		facebookPermissions.add("user_work_history");

		initInterstitialAd();
		// Replaces any callback manager set earlier through setCallbackManager.
		callbackManager = CallbackManager.Factory.create();

		// Keeps the cached accessToken in step with each change the Facebook SDK reports, and sets
		// the new token as the SDK's current one.
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAT, AccessToken newAT) {
				accessToken = newAT;
				AccessToken.setCurrentAccessToken(newAT);
			}
		};


		 // Seeds the cache with the token that is already current, since the tracker reports only
		 // later changes.
		 accessToken = AccessToken.getCurrentAccessToken();

	}

	/**
	 * Sends a plain AdRequest; the ad becomes showable only after the load finishes, and while the
	 * ad is null (before initServices) this does nothing.
	 */
	public void loadInterstitialAd() {
		if (interstitialAd != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}
	
	/**
	 * Synchronized, but returns whatever initServices stored, which is null before then.
	 */
	public static synchronized AppController getInstance() {
		return instance;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	/**
	 * Unlike the getDefaultRetrofit fallbacks, this builds a new Retrofit and a new proxy on every
	 * call while mainService is null, and caches neither.
	 */
	public MainService getMainService() {
		return mainService != null ? mainService
				: new Retrofit.Builder().baseUrl("http://app.news-portal.example/").build().create(MainService.class);
	}

	/**
	 * Uses the same uncached fallback as getMainService until initWidgetViewsFactory has stored a
	 * factory.
	 */
	public WidgetViewsFactory getWidgetViewsFactory() {
		return widgetViewsFactory != null? widgetViewsFactory:new Retrofit.Builder().baseUrl("http://app.news-portal.example/").build().create(WidgetViewsFactory.class);
	}

	/**
	 * The fallback reuses the cached default client but creates a new proxy on each call and does
	 * not store it in homeService; the other getDefaultRetrofit fallbacks behave the same way.
	 */
	public HomeService getHomeService() {
		return homeService != null ? homeService : getDefaultRetrofit().create(HomeService.class);
	}

	public GalleryService getGalleryService() {
		return galleryService != null ? galleryService : getDefaultRetrofit().create(GalleryService.class);
	}
	
	public CategoryService getCategoryService() {
		return categoryService != null ? categoryService : getDefaultRetrofit().create(CategoryService.class);
	}
	
	public PageService getPageService() {
		
		return pageService != null ? pageService : getDefaultRetrofit().create(PageService.class);
	}
	
	public BookmarkService getBookmarkService() {
		return bookmarkService != null ? bookmarkService : getDefaultRetrofit().create(BookmarkService.class);
	}
	
	/**
	 * Returns null before initServices and has no fallback, as do the notification, rating,
	 * config, Facebook, video, ad, user and stream getters.
	 */
	public LiveService getLiveService() {
		return liveService;
	}

	public ImageService getImageService() {
		return imageService != null ? imageService : getDefaultRetrofit().create(ImageService.class);
	}

	public NotificationService getNotificationService() {
		return notificationService;
	}

	public SearchService getSearchService() {
		return searchService != null ? searchService : getDefaultRetrofit().create(SearchService.class);
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Creates a callback manager lazily if none exists, so a caller gets one even before
	 * initServices.
	 */
	public CallbackManager getCallbackManager() {
		if (callbackManager == null) {
			callbackManager = CallbackManager.Factory.create();
		}
		return callbackManager;
	}

	public void setCallbackManager(CallbackManager callbackManager) {
		this.callbackManager = callbackManager;
	}

	public RatingService getRatingService() {
		return ratingService;
	}

	public AccessTokenTracker getAccessTokenTracker() {
		return accessTokenTracker;
	}

	public void setAccessTokenTracker(AccessTokenTracker accessTokenTracker) {
		this.accessTokenTracker = accessTokenTracker;
	}

	public ConfigService getConfigService() {
		return configService;
	}

	public FacebookService getFacebookService() {
		return facebookService;
	}

	/**
	 * Overrides the config service built in initServices; a later initServices call overwrites it
	 * again.
	 */
	public void setConfigService(ConfigService configService) {
		this.configService = configService;
	}

	public VideoService getVideoService() {
		return videoService;
	}

	public ForecastService getForecastService() {
		return forecastService != null ? forecastService : getDefaultRetrofit().create(ForecastService.class);
	}

	public AdService getAdService() {
		return adService;
	}

	public List<String> getFacebookPermissions() {
		return facebookPermissions;
	}

	public EpaperService getEpaperService() {
		return epaperService != null ? epaperService : getDefaultRetrofit().create(EpaperService.class);
	}

	public ArticleService getArticleService() {
		return articleService != null ? articleService : getDefaultRetrofit().create(ArticleService.class);
	}

    /**
     * Synchronized so that concurrent first calls create only one Tracker, built from the
     * global_tracker XML configuration and kept in the static field.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public UserService getUserService() {
        return userService;
    }

    /**
     * Each Taboola getter builds its own client for the Taboola host when its field is still null
     * and caches the service, so these getters work before initServices.
     */
    public TaboolaService getTaboolaService() {
        if (taboolaService == null) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.taboola.com/").build();
            taboolaService = retrofit.create(TaboolaService.class);
        }
        return taboolaService;
    }

    public TaboolaFeedService getTaboolaFeedService() {
        if (taboolaFeedService == null) {
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.taboola.com/").build();
            taboolaFeedService = retrofit.create(TaboolaFeedService.class);
        }
        return taboolaFeedService;
    }

    public TaboolaRecommendService getTaboolaRecommendService() {
        if (taboolaRecommendService == null){
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.taboola.com/").build();
            taboolaRecommendService = retrofit.create(TaboolaRecommendService.class);
        }
        return taboolaRecommendService;
    }

    public TaboolaTrendService getTaboolaTrendService() {
        if (taboolaTrendService == null){
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.taboola.com/").build();
            taboolaTrendService = retrofit.create(TaboolaTrendService.class);
        }
        return taboolaTrendService;
    }

	/**
	 * Static, so the flag is shared by the whole process regardless of the instance.
	 */
	public static boolean isSessionActive() {
		return sessionActive;
	}

	public static void activateSession() {
		sessionActive = true;
	}

	public static void deactivateSession() {
		sessionActive = false;
	}

	/**
	 * Must be called before getWidgetViewsFactory for that getter to return a cached factory built
	 * on the default client.
	 */
	public void initWidgetViewsFactory() {
		widgetViewsFactory = getDefaultRetrofit().create(WidgetViewsFactory.class);
	}


    /**
     * Creates the default client on first use and reuses it afterwards; it is a separate object
     * from the client built inside initServices, though both use the same base address.
     */
    private Retrofit getDefaultRetrofit() {
		if (defaultRetrofit == null) {
			defaultRetrofit = new Retrofit.Builder().baseUrl("http://app.news-portal.example/").build();
		}

		return defaultRetrofit;
	}

	
}
