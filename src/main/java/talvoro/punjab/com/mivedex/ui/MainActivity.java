/*
 * Runs the main screen: a drawer with a main menu list and a submenu list, and one container that
 * holds either a news fragment or a video fragment. At start, openSection builds the menu from
 * fixed entries around the stored ones and opens the section named by the launch intent; after
 * that, clicks on the two lists, the TV action and search route to other activities, to news
 * categories or to the TV section. The current selection is shared through static fields of
 * MenuAdapter and SubMenuAdapter, which updateTitle and the drawer callbacks compare with
 * lastCategory and lastSubCategory to choose between showing the title and showing the logo. The
 * TV section loads in two stages: one playlist request, then one request per playlist, with each
 * answer written into its own slot of channelVideoLists until every slot is filled. Each TV load
 * has its own map instance, and callbacks whose map is no longer indexByChannelId are dropped.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import talvoro.punjab.com.mivedex.adapter.MenuAdapter;
import talvoro.punjab.com.mivedex.adapter.StreamUtils;
import talvoro.punjab.com.mivedex.adapter.SubMenuAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.database.DataStore;
import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.model.ChannelVideoResponse;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.model.PlaylistResponse;
import talvoro.punjab.com.mivedex.model.SubMenuItem;
import talvoro.punjab.com.mivedex.model.VideoCache;
import talvoro.punjab.com.mivedex.model.VideoCategory;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.AnalyticsUtils;
import talvoro.punjab.com.mivedex.utils.ApiClient;
import talvoro.punjab.com.mivedex.utils.FacebookUtils;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.utils.NetworkUtils;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;
import talvoro.punjab.com.mivedex.widgets.SnackbarUtils;

import retrofit.Response;

/**
 * Gets drawer, toolbar and fragment plumbing from BaseActivity and answers NewsFragment's
 * interaction callback with an empty body.
 */
public class MainActivity extends BaseActivity implements AdVisibilityController, NewsFragment.OnFragmentInteractionListener {
	public static final String APP_NAME = "Sample News";
	/**
	 * Static label of the section last opened. openSection, a single-category menu click and
	 * selectSubCategory set it.
	 */
	public static String currentSection;

	NewsFragment newsFragment;
	CoordinatorLayout coordinatorLayout;
	TextView titleView;
	private ProgressBar subMenuProgress;

	/**
	 * Compared case-insensitively with the adapters' static selection in updateTitle and
	 * onDrawerClosed. While null, equalsIgnoreCase returns false, so the title text is shown and
	 * the logo stays hidden.
	 */
	static String lastCategory;
	static String lastSubCategory;
	/**
	 * Starts empty in onCreate; selectSubCategory sets it to the chosen sub item's category id.
	 */
	String selectedCategoryId;
	ListView menuList;
	private ListView subMenuList;
	private DataStore database;
	private NewVideoFragment videoFragment;
	private List<VideoCategory.Entry> videoItems;
	private Tracker tracker;
	private String pendingValue;
	private boolean pendingFlag;
	/**
	 * Maps each playlist's first video id to that playlist's slot in channelVideoLists. loadVideos
	 * creates a new instance for every TV load, so callbacks compare references to tell the
	 * current load from older ones; a failed channel request sets it to null.
	 */
	private LinkedHashMap<String, Integer> indexByChannelId;
	/**
	 * One slot per playlist, filled by loadChannelVideos in playlist order, whatever order the
	 * answers come in.
	 */
	private VideoCategory.Entry[] channelVideoLists;
	/**
	 * Number of filled slots in channelVideoLists. loadVideos resets it to zero, and the TV
	 * submenu is built when it reaches the array length.
	 */
	private int loadedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested on the window only from API 17 up.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		setContentView(R.layout.activity_home);
		// A resource value below 1 locks the screen to portrait; any other value leaves
		// orientation to the system.
		int orientation = getResources().getInteger(R.integer.landscape);
		if(orientation<1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		database = new DataStore(this);
		tracker = ((AppController) getApplication()).getTracker();
		FontApplier.apply(this);
		getSupportActionBar().setTitle("");
		Toolbar toolbar = getToolbar();
		// The action bar title is set to empty, so the visible title is this TextView added to the
		// toolbar, which updateTitle and the drawer callbacks change.
		titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setPadding(8, 0, 8, 0);
		titleView.setTextColor(Color.WHITE);
		FontApplier.apply(titleView);
		toolbar.addView(titleView);
		toolbar.setLogo(R.drawable.logonew);
		selectedCategoryId = "";
		menuList = (ListView) findViewById(R.id.menulist);
		subMenuList = (ListView) findViewById(R.id.submenulist);
		subMenuProgress = (ProgressBar) findViewById(R.id.submenuprogress);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
		// The logo set above is cleared straight away; the drawer callbacks show it again when the
		// drawer opens.
		getToolbar().setLogo(null);

		// Both fragments are created once, or taken from the container when it was restored, and
		// swapped in and out of the same container, so their state lasts across section changes.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment);
		newsFragment = restored instanceof NewsFragment ? (NewsFragment) restored : new NewsFragment();
		videoFragment = restored instanceof NewVideoFragment ? (NewVideoFragment) restored : new NewVideoFragment();
	}
	 /**
	  * Index of the TV channel to play. It is read when all channel lists have arrived, and the
	  * intent's submenu extra or a TV submenu click sets it.
	  */
	 int selectedSubIndex;


	/**
	 * Returns true once the menu is built and a section is opened, and false when the store has no
	 * menu entries or any step throws. The menu order is Home, TV, Radio, Photos and Notification
	 * Hub at 0 to 4, then the stored entries, then Live last. For example, with 3 stored entries
	 * there are 9 items, the stored ones at 5 to 7 and Live at 8. menuSelect and the menu click
	 * listener both index into this combined list.
	 */
	public boolean openSection(int menuSelect, int subSelect, String where) {
		try {
			List<MenuEntry> menuEntries = database.getMenuEntries();
			if (menuEntries.size() > 0) {

				MenuEntry homemenu1 = new MenuEntry();
				homemenu1.setName("Home");
				newsFragment.getRetrievedItems().add(homemenu1);

				MenuEntry menu22 = new MenuEntry();
				menu22.setName("Mivedex TV");
				newsFragment.getRetrievedItems().add(menu22);

				MenuEntry menu3 = new MenuEntry();
				menu3.setName("Mivedex Radio");
				newsFragment.getRetrievedItems().add(menu3);

				MenuEntry photomenu1 = new MenuEntry();
				photomenu1.setName("Photos");
				newsFragment.getRetrievedItems().add(photomenu1);

				MenuEntry menu4 = new MenuEntry();
				menu4.setName("Notification Hub");
				newsFragment.getRetrievedItems().add(menu4);

				newsFragment.getRetrievedItems().addAll(menuEntries);

				MenuEntry menu5 = new MenuEntry();
				menu5.setName("Mivedex Live");
				newsFragment.getRetrievedItems().add(menu5);

				// With no type extra, the section comes from the menu and submenu indexes. The
				// news fragment is added only if it is not already in the container.
				if (where == null) {
					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					if (!newsFragment.isAdded())
						fragmentTransaction.add(R.id.fragment, newsFragment);
					fragmentTransaction.commit();
					// Runs the commit now so the fragment is attached before its list visibility
					// is changed.
					getSupportFragmentManager().executePendingTransactions();
					newsFragment.setListVisibility(View.VISIBLE);
					MenuAdapter.selectedMenu = newsFragment.getRetrievedItems().get(menuSelect).getName();
					menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
					// resetSubItems gives a fresh list, so subItems is a copy and t is still the
					// menu entry's own list.
					resetSubItems().addAll(newsFragment.getRetrievedItems().get(menuSelect).getSubItems());
					List<SubMenuItem> t = newsFragment.getRetrievedItems().get(menuSelect).getSubItems();

					// If subSelect is outside t, or t fails, the earlier submenu selection is kept
					// and the error is swallowed.
					try {
						SubMenuAdapter.selectedSubMenu = t.get(subSelect).getTitle();
					} catch (Exception e) {
					}

					// With one sub item or none, the submenu is hidden, and selectSubCategory
					// still loads the item at subSelect.
					if (subItems.size() > 1) {
						subMenuList.setVisibility(View.VISIBLE);
						subMenuList.setAdapter(new SubMenuAdapter(MainActivity.this, t));
					} else {
						subMenuList.setVisibility(View.GONE);

					}
					// Must follow the copy into subItems, which selectSubCategory reads. An index
					// outside subItems throws, and the outer catch then returns false.
					selectSubCategory(subSelect);
				} else if (where.equals("Photos")) {

					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					if (!newsFragment.isAdded())
						fragmentTransaction.add(R.id.fragment, newsFragment);
					fragmentTransaction.commit();
					getSupportFragmentManager().executePendingTransactions();
					newsFragment.setListVisibility(View.VISIBLE);
					titleView.setText("Photos");
					subMenuList.setVisibility(View.GONE);
					closeDrawer();
					newsFragment.setListVisibility(View.VISIBLE);
					newsFragment.loadPhotos();
					MenuAdapter.selectedMenu = "Photos";
					SubMenuAdapter.selectedSubMenu = "";
					menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));

				} else if (where.equals("Mivedex TV")) {
					MenuAdapter.selectedMenu = "Mivedex TV";
					SubMenuAdapter.selectedParent = "Mivedex TV";
					SubMenuAdapter.selectedSubMenu = "";
					menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));

					subMenuList.setVisibility(View.VISIBLE);
					VideoCache videoCache = VideoCache.getInstance();
					if (videoCache.getCategories() != null) {
						// The news fragment's topic fields get the cached lists too;
						// loadAdvanceNativeAd reads mTopicItems when the video fragment is already
						// shown.
						newsFragment.mTopicItems = videoCache.getCategories();
						newsFragment.mNewsByTopic = videoCache.getChannelIndex();
						SubMenuAdapter.selectedSubMenu = videoCache.getCategories().get(subSelect).getItem().getSnippet().getChannelId();
						subMenuList.setAdapter(new SubMenuAdapter(MainActivity.this, videoCache.getCategories()));

						loadAdvanceNativeAd();
						videoFragment.loadVideos("40", "", videoCache.getCategories().get(subSelect).getChannelId(), true);

					} else {

						loadAdvanceNativeAd();
						loadVideos("20", "", "UCCdck7pTS5H4SR2VZw_O96A", true);
					}
					updateTitle("Mivedex TV");
					// The offline warning comes after the load has started; the load is not
					// skipped.
					if (!NetworkUtils.isOnline(this)) {
						showSnackbar(getString(R.string.error_no_internet));
						MessageDialogs.show(MainActivity.this, getString(R.string.error_no_internet));
					}

					closeDrawer();
					getToolbar().setLogo(null);

				} else {

					FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
					if (!newsFragment.isAdded())
						fragmentTransaction.add(R.id.fragment, newsFragment);
					fragmentTransaction.commit();
					getSupportFragmentManager().executePendingTransactions();
					newsFragment.setListVisibility(View.VISIBLE);
					MenuAdapter.selectedMenu = "Others";
					SubMenuAdapter.selectedParent = "Others";
					SubMenuAdapter.selectedSubMenu = "";
					menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
					subMenuList.setVisibility(View.GONE);
					updateTitle(getIntent().getStringExtra("catname"));
					currentSection = getIntent().getStringExtra("catname");
					if (database.hasCategoryData(getIntent().getStringExtra("catid"))) {
						newsFragment.loadLocal(getIntent().getStringExtra("catid"), true);
						newsFragment.showRefreshIndicator();
					}

					closeDrawer();
					getToolbar().setLogo(null);
				}
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The menu and submenu extras default to 0, and the type extra may be null, which openSection
	 * treats as opening by index. The return value of openSection is not checked.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		final int menu = getIntent().getIntExtra("menu", 0);
		final int submenu = getIntent().getIntExtra("submenu", 0);
		selectedSubIndex = submenu;
		final String where = getIntent().getStringExtra("type");
		openSection(menu, submenu, where);


		final LoginButton fbLogin = (LoginButton) findViewById(R.id.login_button);
		AnalyticsUtils.initAnalytics(this);
		setAdsEnabled(false);
		fbLogin.setReadPermissions(((AppController) getApplication()).getFacebookPermissions());
		// The callback is untyped, so onSuccess casts its argument to LoginResult. Cancel and
		// error are ignored.
		fbLogin.registerCallback(((AppController) getApplication()).getCallbackManager(), new FacebookCallback() {
			@Override
			public void onSuccess(Object o) {
				handleLogin((LoginResult) o);
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException e) {
			}

			// After the read login succeeds, publishing is enabled and a second login asks for
			// publish_actions through the shared callback manager.
			public void handleLogin(LoginResult loginResult) {
				AccessToken.getCurrentAccessToken().getPermissions();
				FacebookUtils.enablePublish(MainActivity.this);

				LoginManager.getInstance().registerCallback(((AppController) getApplication()).getCallbackManager(),
						null);
				LoginManager.getInstance().logInWithPublishPermissions(MainActivity.this, Arrays.asList("publish_actions"));
			}
		});
		// Opening the drawer hides the title and shows the logo. Closing it shows the title again
		// and keeps the logo only while the current selection equals lastCategory and
		// lastSubCategory.
		addDrawerToggle(new ActionBarDrawerToggle(MainActivity.this, getDrawerLayout(), getToolbar(),
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				titleView.setVisibility(View.VISIBLE);
				if (SubMenuAdapter.selectedSubMenu.equalsIgnoreCase(lastSubCategory) && SubMenuAdapter.selectedParent.equalsIgnoreCase(lastCategory)) {
					getToolbar().setLogo(R.drawable.logonew);
				} else {
					getToolbar().setLogo(null);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				titleView.setVisibility(View.GONE);
				getToolbar().setLogo(R.drawable.logonew);
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				super.onDrawerStateChanged(newState);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				super.onDrawerSlide(drawerView, slideOffset);

			}
		});
		getToolbar().setNavigationIcon(R.drawable.slider);
		// The position indexes the same list openSection built, so positions follow its fixed
		// order. Any exception in the handler is swallowed.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				subMenuProgress.setVisibility(View.GONE);


				try {

					MenuEntry menuEntry = newsFragment.getRetrievedItems().get(i);
					if (menuEntry.getName().equals("Notification Hub")) {
						closeDrawer();
						Intent notificationhub = new Intent(MainActivity.this, NotificationHub.class);
						startActivity(notificationhub);
					} else {
						MenuAdapter.selectedMenu = menuEntry.getName();

						// Home closes this activity instead of loading content.
						if (MenuAdapter.selectedMenu.equals("Home")) {
							finish();

						} else if (MenuAdapter.selectedMenu.equals("Mivedex TV")) {
							handleInterstitialBroadcast();
							newsFragment.setListVisibility(View.VISIBLE);
							MenuAdapter.selectedMenu = "Mivedex TV";
							SubMenuAdapter.selectedParent = "Mivedex TV";
							SubMenuAdapter.selectedSubMenu = "";
							menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
							updateTitle("Mivedex TV");

							if (NetworkUtils.isOnline(MainActivity.this)) {

								loadAdvanceNativeAd();
								videoFragment.showLoader();

								loadVideos("20", "", "UCCdck7pTS5H4SR2VZw_O96A", true);
							} else {

								showSnackbar(getString(R.string.error_no_internet));
								MessageDialogs.show(MainActivity.this, getString(R.string.error_no_internet));
							}

						} else if (MenuAdapter.selectedMenu.equals("Mivedex Live")) {

							closeDrawer();
							Intent live = new Intent(MainActivity.this, Live_Activity.class);
							startActivity(live);

						} else if (MenuAdapter.selectedMenu.equals("Mivedex Radio")) {

							((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
							startActivity(new Intent(MainActivity.this, MivedexRadioActivity.class));
							overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_down_dialog);

						} else if (MenuAdapter.selectedMenu.equals("Photos")) {
							handleInterstitialBroadcast();
							initRemoteConfig();
							titleView.setText("Photos");
							subMenuList.setVisibility(View.GONE);
							closeDrawer();
							newsFragment.setListVisibility(View.VISIBLE);
							newsFragment.loadPhotos();
							MenuAdapter.selectedMenu = "Photos";
							SubMenuAdapter.selectedSubMenu = "";
							menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
							AnalyticsUtils.trackScreen(MainActivity.this);

						} else {

							((BaseAdapter) menuList.getAdapter()).notifyDataSetChanged();
							subItems = menuEntry.getSubItems();
							if (subItems.size() > 1) {
								subMenuList.setVisibility(View.VISIBLE);
								subMenuList.setAdapter(new SubMenuAdapter(MainActivity.this, subItems));

							} else {
								initRemoteConfig();
								AnalyticsUtils.trackScreen(MainActivity.this);
								newsFragment.mHasLoaded = false;
								newsFragment.showRefreshIndicator();
								newsFragment.setListVisibility(View.VISIBLE);
								SubMenuAdapter.selectedParent = "";
								menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
								subMenuList.setVisibility(View.GONE);
								closeDrawer();
								currentSection = MenuAdapter.selectedMenu;

								// If it's online
								if (NetworkUtils.isOnline(MainActivity.this)) {

									if (database.hasCategoryData(subItems.get(0).getCategoryId())) {

										newsFragment.loadLocal(subItems.get(0).getCategoryId(), true);
									} else {

										newsFragment.loadCategory(subItems.get(0).getCategoryId());

									}

								} else {
									// If it's not online
									if (database.hasOfflineData(subItems.get(0).getCategoryId())) { // Check if there's local data to show
										showSnackbar("Showing offline news.No Internet Connection");
										MessageDialogs.show(MainActivity.this,
												"Showing offline news.No Internet Connection");
										newsFragment.loadLocal(subItems.get(0).getCategoryId(), false); // Load the stored news

									} else {
										showSnackbar(getString(R.string.error_no_internet));
										MessageDialogs.show(MainActivity.this, getString(R.string.error_no_internet));
									}
								}
								closeDrawer();
								updateTitle(MenuAdapter.selectedMenu);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

		// In the TV section the position indexes VideoCache's lists, which loadChannelVideos or an
		// earlier TV load set. Any other section picks from subItems through selectSubCategory.
		subMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				if (MenuAdapter.selectedMenu.equals("Mivedex TV")) {
					VideoCache videoCache = VideoCache.getInstance();
					SubMenuAdapter.selectedSubMenu = videoCache.getCategories().get(i).getItem().getSnippet().getChannelId();
					((BaseAdapter) subMenuList.getAdapter()).notifyDataSetChanged();
					closeDrawer();
					selectedSubIndex = i;
					MenuAdapter.selectedMenu = "Mivedex TV";
					loadAdvanceNativeAd();
					videoFragment.showLoader();
					videoFragment.loadVideos("40", "", videoCache.getCategories().get(i).getChannelId(), true);

				} else {
					initRemoteConfig();
					selectSubCategory(i);
					AnalyticsUtils.trackScreen(MainActivity.this);
				}
			}
		});
	}

	/**
	 * Makes sure the news fragment holds the container: nothing is done when it is already there,
	 * it is added when the container is empty, and it replaces the video fragment when that one is
	 * shown. Each commit runs at once, so callers can use the fragment on the next line.
	 */
	public void initRemoteConfig() {

		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment);
		getSupportFragmentManager().executePendingTransactions();
		if (frag != null && frag instanceof NewsFragment) {

			return;
		} else if (frag == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.remove(videoFragment);
			fragmentTransaction.add(R.id.fragment, newsFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();
		} else if (frag instanceof NewVideoFragment) {

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.fragment, newsFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();
		}
	}


	/**
	 * The counterpart of initRemoteConfig for the video fragment: it replaces the news fragment,
	 * or is added to an empty container, before videos load. When the video fragment is already
	 * shown, no transaction runs.
	 */
	public void loadAdvanceNativeAd() {

		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.fragment);
		if (frag != null && frag instanceof NewsFragment) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.remove(newsFragment);
			fragmentTransaction.replace(R.id.fragment, videoFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();
		} else if (frag == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.fragment, videoFragment);
			fragmentTransaction.commit();
			getSupportFragmentManager().executePendingTransactions();

		} else if (frag instanceof NewVideoFragment) {

			if (newsFragment.mTopicItems.size() > 0) {


			}
		}
	}


	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	/**
	 * i indexes subItems, which must already be filled by openSection or a menu click. The submenu
	 * adapter is rebuilt so the new highlight draws. Online, stored data is shown with the refresh
	 * indicator, or the category is fetched; offline, stored data or an error is shown. The title
	 * uses the parent menu name, not the sub item's title.
	 */
	public void selectSubCategory(int i) {
		newsFragment.mHasLoaded = false;
		SubMenuAdapter.selectedParent = MenuAdapter.selectedMenu;
		newsFragment.setListVisibility(View.VISIBLE);
		selectedCategoryId = subItems.get(i).getCategoryId();

		SubMenuAdapter.selectedSubMenu = subItems.get(i).getTitle();
		currentSection = SubMenuAdapter.selectedSubMenu;
		subMenuList.setAdapter(new SubMenuAdapter(MainActivity.this, subItems));

		if (NetworkUtils.isOnline(MainActivity.this)) {
			// If it's online
			if (database.hasCategoryData(subItems.get(i).getCategoryId())) {
				newsFragment.showRefreshIndicator();
				newsFragment.loadLocal(subItems.get(i).getCategoryId(), true);

			} else {
				// No stored data: fetch the category
				newsFragment.loadCategory(subItems.get(i).getCategoryId());
			}
		} else {
			if (database.hasOfflineData(subItems.get(i).getCategoryId())) { // Check if there's local data to show
				showSnackbar("Showing offline news.No Internet Connection");
				MessageDialogs.show(MainActivity.this,
						"Showing offline news.No Internet Connection");
				newsFragment.loadLocal(subItems.get(i).getCategoryId(), false); // Load and show the last stored news

			} else {
				showSnackbar(getString(R.string.error_no_internet));
				MessageDialogs.show(MainActivity.this, getString(R.string.error_no_internet));
			}
		}
		closeDrawer();
		updateTitle(MenuAdapter.selectedMenu);

	}

	protected DataStore getDatabase() {
		return database;
	}

	/**
	 * The TV action clears the submenu selection and hides the submenu, then loads like the menu
	 * entry. Settings sets a flag that onResume reads when this activity comes back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean return_val = true;
		final int id = item.getItemId();
		if (id == R.id.action_tv) {

			MenuAdapter.selectedMenu = "Mivedex TV";
			SubMenuAdapter.selectedParent = "Mivedex TV";
			SubMenuAdapter.selectedSubMenu = "";
			menuList.setAdapter(new MenuAdapter(MainActivity.this, newsFragment.getRetrievedItems()));
			subMenuList.setVisibility(View.GONE);
			updateTitle("Mivedex TV");
			if (NetworkUtils.isOnline(MainActivity.this)) {
				loadAdvanceNativeAd();
				videoFragment.showLoader();
				loadVideos("20", "", "UCCdck7pTS5H4SR2VZw_O96A", true);
			} else {
				showSnackbar(getString(R.string.error_no_internet));
				MessageDialogs.show(MainActivity.this, getString(R.string.error_no_internet));
			}

		}

		 else if (item.getItemId() == R.id.settings) {

			SettingsActivity.openedFromMenu = true;
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);

		} else {
			return_val = super.onOptionsItemSelected(item);
		}

		return return_val;
	}

	/**
	 * Search text is drawn white, and the TV action is hidden while the search box is open and
	 * shown again when it closes. Submitting returns false, so SearchView's own handling still
	 * runs after performSearch.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.home, menu);
		final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
		final MenuItem tvMenuItem = menu.findItem(R.id.action_tv);
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		applyWhiteText(searchView);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {

				performSearch(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				return false;
			}
		});
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvMenuItem.setVisible(false);
				searchView.requestFocus();
			}
		});
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				tvMenuItem.setVisible(true);
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Sends results to the Facebook callback manager, which both login callbacks registered with,
	 * so login results reach them. Its errors are swallowed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			((AppController) this.getApplication()).getCallbackManager().onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	/**
	 * Recurse a  ViewGroup, and apply white color to all text views.
	 *
	 * @param v an instance of ViewGroup to traverse
	 */
	private void applyWhiteText(View v) {
		// Views that are neither a TextView nor a ViewGroup are left unchanged.
		if (v == null)
			return;

		if (v instanceof TextView) {
			((TextView) v).setTextColor(Color.WHITE);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0; i < vg.getChildCount(); i++) {
				applyWhiteText(vg.getChildAt(i));
			}
		}

	}

	/**
	 * A screen view and an event are sent on every resume. The settings flag is cleared before the
	 * interstitial, so it shows once for each visit to settings started from the menu.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Category Screen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		AnalyticsHelper.trackEvent("category_open", "Category Screen", "Screen", this.getApplicationContext());
		if (SettingsActivity.openedFromMenu) {
			SettingsActivity.openedFromMenu = false;

			((AppController) this.getApplication()).showInterstitialAd();
		}
	}

	@Override
	public String getNativeBlackLabel() {
		return getString(R.string.native_white);
	}

	/**
	 * Runs a news search and shows the results in the news list.
	 *
	 * @param query the search text
	 */
	private void performSearch(String query) {
		initRemoteConfig();
		closeDrawer();
		MenuAdapter.selectedMenu = "Search";
		updateTitle("Search");
		SubMenuAdapter.selectedSubMenu = "";
		newsFragment.setListVisibility(View.VISIBLE);
		// Offline, the query is stored on the fragment before loadLocal runs with the Search key,
		// so the local load has the text to use.
		if (NetworkUtils.isOnline(this)) {
			newsFragment.searchNews(query);
		} else {
			newsFragment.mSearchQuery = query;
			newsFragment.loadLocal("Search", false);
			showSnackbar(getString(R.string.error_no_internet));
			MessageDialogs.show(this, getString(R.string.error_no_internet));
		}

		subMenuList.setVisibility(View.GONE);
	}

	public ListView getMenuList() {
		return menuList;
	}

	public ListView getSubMenuList() {
		return subMenuList;
	}

	/**
	 * Sub items of the menu entry now open. openSection, the menu click and selectSubCategory
	 * share this list.
	 */
	List<SubMenuItem> subItems;

	/**
	 * Replaces the list instead of clearing it, so the caller's additions do not touch the list
	 * that was shown before.
	 */
	public List<SubMenuItem> resetSubItems() {
		subItems = new ArrayList<SubMenuItem>();
		return subItems;
	}

	/**
	 * Toolbar title management
	 */
	public void updateTitle(String catname) {

		if (SubMenuAdapter.selectedSubMenu.equalsIgnoreCase(lastSubCategory)
				&& SubMenuAdapter.selectedParent.equalsIgnoreCase(lastCategory))
			titleView.setText("");
		else
			titleView.setText(catname);
	}

	/**
	 * Starts a TV load: the progress bar shows, loadedCount resets, and a new map becomes
	 * indexByChannelId. The playlist request always uses the fixed id shown and not channelId. Its
	 * answer starts one loadChannelVideos per playlist.
	 */
	protected void loadVideos(String maxResults, String pageToken, String channelId, boolean isInitialLoad) {
		tracker.send(new HitBuilders.EventBuilder().setCategory("MivedexA").setAction("Category Open").setLabel("Video").build());
		this.subMenuProgress.setVisibility(View.VISIBLE);
		loadedCount = 0;
		videoFragment.showLoader();
		subMenuList.setVisibility(View.VISIBLE);
		final LinkedHashMap<String, Integer> requestIndex = new LinkedHashMap<>();
		indexByChannelId = requestIndex;

		// A playlist answer with no body is handled as a failure, and a failure belonging to the
		// current load hides the progress bar and shows the error.
		ApiClient.fetchPlaylists("UCCdck7pTS5H4SR2VZw_O96A", new ApiClient.PlaylistCallback() {
			@Override
			public void onResponse(Response<ResponseBody> response) {
				// A response that belongs to an earlier TV load is ignored.
				if (requestIndex != indexByChannelId) {
					return;
				}
				Gson gson = new Gson();
				PlaylistResponse content = null;
				if (response.body() == null) {
					onFailure(new IOException("Empty response body"));
					return;
				}
				try {
					content = gson.fromJson(StreamUtils.readStream(response.body().byteStream()),
							PlaylistResponse.class);
					// Each playlist's first video id is the key for its slot. For example, 3
					// playlists map their keys to 0, 1 and 2 and start 3 channel requests, and the
					// array below gets 3 slots.
					for (int i = 0; i < content.getItems().size(); i++) {
						indexByChannelId.put(content.getItems().get(i).getContentDetails().getVideoIds().get(0), i);
						loadChannelVideos(content.getItems().get(i).getContentDetails().getVideoIds().get(0));
					}

					channelVideoLists = new VideoCategory.Entry[content.getItems().size()];
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(e);
				}

			}

			@Override
			public void onFailure(Throwable t) {
				if (requestIndex == indexByChannelId) {
					subMenuProgress.setVisibility(View.GONE);
					showSnackbar(getString(R.string.error_no_internet));
				}
			}
		});


	}

	/**
	 * Captures the current load's map before the request, so an answer is used only if no newer
	 * load or failure has replaced it.
	 */
	public void loadChannelVideos(final String videoId) {
		final LinkedHashMap<String, Integer> requestIndex = indexByChannelId;
		ApiClient.fetchVideoList(videoId, new ApiClient.VideoListCallback() {
			@Override
			public void onResponse(Response<ResponseBody> response) {
				// Responses that belong to an earlier TV load are ignored.
				if (requestIndex != indexByChannelId) {
					return;
				}
				if (response.body() == null) {
					onFailure(new IOException("Empty response body"));
					return;
				}

				VideoCategory.Entry posts = new VideoCategory.Entry();

				Gson gson = new Gson();
				try {
					ChannelVideoResponse videoResponse = gson.fromJson(StreamUtils.readStream(response.body().byteStream()),
							ChannelVideoResponse.class);
					// Each returned entry becomes a VideoItem whose snippet channelId holds that
					// entry's video id, and the list's own channelId is the key this request used.
					for (ChannelVideoResponse.VideoListEntry videoListEntry : videoResponse.getItems()) {
						posts.setChannelId(videoId);
						VideoCategory.Entry.VideoItem item = new VideoCategory.Entry.VideoItem();
						VideoCategory.Entry.VideoItem.VideoSnippet snippet = new VideoCategory.Entry.VideoItem.VideoSnippet();
						snippet.setChannelId(videoListEntry.getId().getVideoId());
						item.setSnippet(snippet);
						posts.addItem(item);
					}
					// The slot comes from the key's position in the map, so the order of the lists
					// matches the playlist order.
					channelVideoLists[indexByChannelId.get(videoId)] = posts;
					loadedCount++;
					// With 3 playlists, the third answer to arrive completes the set. It then
					// fills VideoCache, builds the submenu, hides the progress bar and loads 40
					// videos from the channel at selectedSubIndex.
					if (loadedCount == channelVideoLists.length) {
						videoItems = new ArrayList<VideoCategory.Entry>(Arrays.asList(channelVideoLists));
						VideoCache videoCache = VideoCache.getInstance();
						videoCache.setCategories(videoItems);
						SubMenuAdapter adapter = new SubMenuAdapter(MainActivity.this, videoItems);
						subMenuList.setAdapter(adapter);
						subMenuProgress.setVisibility(View.GONE);
						SubMenuAdapter.selectedSubMenu = videoItems.get(selectedSubIndex).getItem().getSnippet().getChannelId();
						videoFragment.loadVideos("40", "", videoItems.get(selectedSubIndex).getChannelId(), true);

					}
				} catch (IOException e) {
					e.printStackTrace();
					onFailure(e);
				}

			}

			@Override
			public void onFailure(Throwable t) {
				// A failed playlist ends this TV load; its other responses are then ignored.
				if (requestIndex == indexByChannelId) {
					indexByChannelId = null;
					subMenuProgress.setVisibility(View.GONE);
					showSnackbar(getString(R.string.error_no_internet));
				}
			}
		});
	}


	/**
	 * Shows the message anchored to the coordinator layout.
	 */
	public void showSnackbar(String message) {
		SnackbarUtils.show(this, message, coordinatorLayout);
	}


}
