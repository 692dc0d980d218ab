/*
 * Exercises the paid e-paper library inside Robolectric against the stub server. Each test seeds a
 * session or serves its own copy of the store data through StoreData, opens a library screen
 * directly or through ReadwhereLibrary, and follows the screens the library starts by popping the
 * application's next started intent. Before each test the library singleton is recreated and
 * initialised with a bare host activity, a package name and the host's login class. After each
 * test the shared data is served again, so a test's written files do not reach the next one.
 * Screens load asynchronously, so most checks poll for up to ten seconds. The last test checks two
 * refusals: a deprecated config and a debuggable app.
 */
package com.mivedex.paidlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.wl.paidlib.R;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.activity.AllIssuesActivity;
import android.wl.paidlib.activity.CartActivity;
import android.wl.paidlib.activity.CheckoutActivity;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.HomeActivity;
import android.wl.paidlib.activity.LastReadActivity;
import android.wl.paidlib.activity.LoginActivity;
import android.wl.paidlib.activity.MySubscriptionsActivity;
import android.wl.paidlib.activity.SearchCollectionActivity;
import android.wl.paidlib.activity.ShelfActivity;
import android.wl.paidlib.activity.ShelfArchiveActivity;
import android.wl.paidlib.activity.TitleDescriptionActivity;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;
import android.wl.paidlib.awsPush.PushListenerService;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.user.UserIdentity;

import com.android.viewerlib.activity.PdfViewerActivity;
import com.android.viewerlib.utility.Document;
import com.mivedex.AppRunner;
import com.mivedex.GatewayBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The e-paper store library's jobs, each from the screen a user reaches it on, against the stub
 * server's store data; and its checks, each refusing once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = GatewayBrowser.class)
public class StoreTest {
    /**
     * The session the shared stub data returns for the reader's google token, as the login test
     * shows; the purchase and subscription files written below key their rows to it.
     */
    private static final String SESSION = "session-reader";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The screen the library is initialised with, kept so tests can initialise it again.
     */
    private Activity host;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including those that served no copy, so the shared data is always
        // served again.
        StoreData.restore();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next() {
        // Each call removes one intent from the queue, so the order of calls must follow the order
        // in which the screens were started; it returns null when nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity open(Class<? extends Activity> type, String... extras) throws Exception {
        Intent intent = new Intent(app(), type);
        // Extras come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return AppRunner.start(intent);
    }

    /** Starts the next screen the app asked for, which must be of the given type. */
    private static Activity follow(Class<? extends Activity> type) throws Exception {
        // Consumes one started intent; if none was started, intent is null and this throws before
        // the assertion.
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return AppRunner.start(intent);
    }

    private static boolean shows(Activity activity, String... texts) {
        // Returns true once all the texts are on screen together, or false after ten seconds, so
        // callers wrap it in assertTrue.
        return AppRunner.waitFor(() -> AppRunner.texts(activity).containsAll(java.util.Arrays.asList(texts)), 10000);
    }

    /** The host app's screen that opens the library, and the library set up as the host sets it up. */
    @Before
    public void setUp() {
        // A plain Activity taken through setup to resumed; doRecreateInstance drops the previous
        // test's library state before initialize.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadwhereLibrary.getInstance().doRecreateInstance();
        ReadwhereLibrary.getInstance().initialize(host, "com.example.epaper", HomeCollectionActivity.class);
    }

    @Test
    public void theConfigOpensTheCollectionHomeOrTheSingleTitleHome() throws Exception {
        // With an empty identity the config screen picks the home: for the example package, the
        // collection home with both titles.
        ReadwhereLibrary.getInstance().start(new UserIdentity(null, null));
        follow(ConfigActivity.class);
        assertTrue(shows(follow(HomeCollectionActivity.class), "Mivedex Daily", "Mivedex Weekly"));
        // talvoro's e-paper menu opens the library by its short names
        ReadwhereLibrary.getInstance().doRecreateInstance();
        // The same start under the com.mivedex package leads to the single-title home that lists
        // issues.
        ReadwhereLibrary.getInstance().initialize(host, "com.mivedex", HomeCollectionActivity.class);
        ReadwhereLibrary.getInstance().start(new UserIdentity(null, null));
        follow(ConfigActivity.class);
        assertTrue(shows(follow(HomeActivity.class), "Talvoro Times 16 Dec 2026", "Talvoro Times 15 Dec 2026"));
    }

    @Test
    public void aTitleShowsItsDescriptionAndLeadsToAllItsIssues() throws Exception {
        // Title 11's description screen; its all-issues button must list that title's three
        // issues.
        Activity title = open(TitleDescriptionActivity.class, "title_id", "11");
        assertTrue(shows(title, "Mivedex Daily", "The morning paper, every day."));
        title.findViewById(R.id.btn_all_issues).performClick();
        assertTrue(shows(follow(AllIssuesActivity.class), "16 Dec 2026", "15 Dec 2026", "30 Nov 2026"));
    }

    @Test
    public void aVolumeNotBoughtOffersBuyAndPreviewAndABoughtOneTheEdition() throws Exception {
        // A session with no purchase: buy and preview are shown, the edition button is hidden, and
        // both prices appear on one line.
        SessionStore.saveSession(app(), SESSION);
        Activity volume = open(VolumeActivity.class, "volume_id", "101");
        assertTrue(AppRunner.waitFor(() -> volume.findViewById(R.id.btn_buy).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, volume.findViewById(R.id.btn_preview).getVisibility());
        assertEquals(View.GONE, volume.findViewById(R.id.btn_pdf).getVisibility());
        assertTrue(shows(volume, "INR 10.00  INR 8.00"));
        volume.findViewById(R.id.btn_preview).performClick();
        // Preview opens the PDF viewer in "preview" reading mode.
        Intent preview = next();
        assertEquals(PdfViewerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("preview", preview.getStringExtra("readingmode"));

        // Serves a purchase of volume 101 for this session; a newly opened volume screen then
        // shows the edition button and hides buy.
        StoreData.serve(tmp.getRoot(), "purchases.json", "[{\"session_key\":\"" + SESSION + "\",\"volume_id\":101}]");
        Activity bought = open(VolumeActivity.class, "volume_id", "101");
        assertTrue(AppRunner.waitFor(() -> bought.findViewById(R.id.btn_pdf).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, bought.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test
    public void buyingPutsTheVolumeInTheCartAndCheckoutTakesNoPayment() throws Exception {
        // A fresh session key, registered as a google user in a served users.json before it is
        // saved on the device.
        String session = "session-" + System.nanoTime();
        StoreData.serve(tmp.getRoot(), "users.json", "[{\"provider\":\"google\",\"access_token\":\"t\",\"session_key\":\"" + session + "\"}]");
        SessionStore.saveSession(app(), session);
        Activity volume = open(VolumeActivity.class, "volume_id", "101");
        AppRunner.waitFor(() -> volume.findViewById(R.id.btn_buy).getVisibility() == View.VISIBLE, 10000);
        volume.findViewById(R.id.btn_buy).performClick();
        // The toast is the only sign that buying put the volume in the cart; the cart screen then
        // lists it with its price.
        assertTrue(AppRunner.waitFor(() -> "Item added in cart".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Activity cart = open(CartActivity.class);
        assertTrue(shows(cart, "Mivedex Daily 16 Dec 2026", "INR 10.00"));
        cart.findViewById(R.id.btn_checkout).performClick();
        Activity checkout = follow(CheckoutActivity.class);
        // Finds the checkout WebView's JavaScript bridge named "Android" and calls getUserData by
        // reflection, as the payment page would.
        Object android = shadowOf(AppRunner.find(checkout.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("Android");
        // the payment page's Pay button reports what the stand-in answers: not paid
        android.getClass().getMethod("getUserData", String.class).invoke(android, "{\"status\":false}");
        // A false status gives this toast, finishes checkout and starts no other screen.
        assertEquals("Unable to Purchase.", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isFinishing());
        assertNull(next());
    }

    @Test
    public void aDeepLinkOpensItsVolumeOverTheHome() throws Exception {
        String config = new String(Files.readAllBytes(new File(StoreData.shared(), "paidlib/config.json").toPath()), "UTF-8");
        // The replace appends reader/ to the config URL that ends a JSON string, so the library's
        // base then covers the link's /reader/ path.
        StoreData.serve(tmp.getRoot(), "config.json", config.replace(".example/\"", ".example/reader/\""));
        ReadwhereLibrary.getInstance().setDeeplink(new UserIdentity(null, null), new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.publisher.example/reader/r/101")));
        follow(ConfigActivity.class);
        // The config screen starts the volume screen with volume_id 101 first and the collection
        // home next; the pops must come in this order.
        assertEquals("101", next().getStringExtra("volume_id"));
        assertEquals(HomeCollectionActivity.class.getName(), next().getComponent().getClassName());
        // a link of another host opens the home alone and leaves no blank screen behind it
        ReadwhereLibrary.getInstance().setDeeplink(new UserIdentity(null, null), new Intent(Intent.ACTION_VIEW, Uri.parse("https://epaper.dailynews.example/r/101")));
        // A link of another host makes the config screen finish itself.
        assertTrue(follow(ConfigActivity.class).isFinishing());
    }

    @Test
    public void theCartAndTheShelfNeedASession() throws Exception {
        // With no session, both the cart and the shelf start the login screen.
        SessionStore.clearSession(app());
        open(CartActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        open(ShelfActivity.class);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Android starts no more of a screen that finishes in onCreate
        assertTrue(Robolectric.buildActivity(ShelfArchiveActivity.class).create().get().isFinishing());
    }

    @Test
    public void loginHandsOffToTheHostsLoginScreenAndBringsBackASession() throws Exception {
        SessionStore.clearSession(app());
        Activity login = open(LoginActivity.class);
        Intent host = next();
        // The login screen hands off to the host's class given to initialize, here the collection
        // home.
        assertEquals(HomeCollectionActivity.class.getName(), host.getComponent().getClassName());
        // Returns a google identity as the host's login would; the library trades its token for
        // the session, which must be both returned as "userToken" and stored.
        shadowOf(login).receiveResult(host, Activity.RESULT_OK,
                new Intent().putExtra("_user_identity", new UserIdentity("google", "google-token-reader")));
        assertTrue(AppRunner.waitFor(login::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(SESSION, shadowOf(login).getResultIntent().getStringExtra("userToken"));
        assertEquals(SESSION, SessionStore.getSession(app()));
    }

    @Test
    public void aLoginScreenRecreatedWhileTheHostLoginIsOpenStartsNoSecond() throws Exception {
        SessionStore.clearSession(app());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(HomeCollectionActivity.class.getName(), next().getComponent().getClassName());
        // Recreating while the host's login is open must start no second host login.
        login.recreate();
        assertNull(next());
    }

    @Test
    public void theShelfAndItsArchiveShowWhatWasBought() throws Exception {
        // Two purchases for the same session, with 201 archived; the shelf shows the other one,
        // and the archive menu opens a screen showing the archived one.
        StoreData.serve(tmp.getRoot(), "purchases.json", "[{\"session_key\":\"" + SESSION + "\",\"volume_id\":101},"
                + "{\"session_key\":\"" + SESSION + "\",\"volume_id\":201,\"archived\":true}]");
        SessionStore.saveSession(app(), SESSION);
        Activity shelf = open(ShelfActivity.class);
        assertTrue(shows(shelf, "Newspapers", "Magazines", "Mivedex Daily 16 Dec 2026"));
        shadowOf(shelf).clickMenuItem(R.id.action_archive);
        assertTrue(shows(follow(ShelfArchiveActivity.class), "Newspapers", "Magazines", "Mivedex Weekly Week 50"));
    }

    @Test
    public void mySubscriptionsListTheSubscribedTitles() throws Exception {
        // A subscription to title 12 valid until the end of 2099, so it counts as current.
        StoreData.serve(tmp.getRoot(), "subscriptions.json", "[{\"session_key\":\"" + SESSION + "\",\"title_id\":\"12\",\"valid_till\":\"2099-12-31\"}]");
        SessionStore.saveSession(app(), SESSION);
        assertTrue(shows(open(MySubscriptionsActivity.class), "Mivedex Weekly"));
    }

    @Test
    public void lastReadsListWhatTheViewerRecordedAndReopenIt() throws Exception {
        // the viewer records a volume read up to page 3
        Document.createObject("103", "Mivedex Daily 30 Nov 2026", "30 Nov 2026", null, "issue", "11", "Mivedex Daily", "0.00").markRead(3);
        Activity lastReads = open(LastReadActivity.class);
        assertTrue(shows(lastReads, "Mivedex Daily 30 Nov 2026"));
        // Tapping the first grid cell opens the viewer on the recorded volume 103.
        AppRunner.find(lastReads.getWindow().getDecorView(), GridView.class).getChildAt(0).performClick();
        Intent viewer = next();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("103", viewer.getStringExtra("volume_id"));
        // the viewer's records outlive the test in its static database connection
        Document.delete("103");
    }

    @Test
    public void searchListsItsHitsOrOpensTheOnlyOne() throws Exception {
        // A query with several hits opens the search list; a query with a single hit goes straight
        // to that title.
        open(ConfigActivity.class, "package_name", "com.example.epaper", "search_query", "mivedex");
        assertTrue(shows(follow(SearchCollectionActivity.class), "Mivedex Daily 16 Dec 2026", "Mivedex Weekly Week 50"));
        open(ConfigActivity.class, "package_name", "com.example.epaper", "search_query", "week 50");
        assertTrue(shows(follow(TitleDescriptionActivity.class), "Mivedex Weekly"));
    }

    @Test
    public void aTitlePromotionPushOpensTheTitle() throws Exception {
        open(ConfigActivity.class, "package_name", "com.example.epaper");
        // The screen the config screen starts is removed from the queue, so the next pop after the
        // push is the title screen.
        next();
        Bundle data = new Bundle();
        data.putString("message", "Read the new Mivedex Daily");
        data.putString("type", "TITLE_PROMOTION");
        data.putString("content", "11");
        // The service is built directly; the posted notification's text is the message, and
        // sending its content intent opens title 11.
        Robolectric.buildService(PushListenerService.class).create().get().onMessageReceived("sns", data);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Read the new Mivedex Daily", shadowOf(posted).getContentText().toString());
        posted.contentIntent.send();
        assertTrue(shows(follow(TitleDescriptionActivity.class), "Mivedex Daily"));
    }

    @Test
    public void twoPushesWithThumbnailsShowTwoNotifications() throws Exception {
        open(ConfigActivity.class, "package_name", "com.example.epaper");
        next();
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();
        for (String title : new String[] {"11", "12"}) {
            Bundle data = new Bundle();
            data.putString("message", "Read the new issue of title " + title);
            data.putString("type", "TITLE_PROMOTION");
            data.putString("content", title);
            data.putString("thumb_url", "https://api.publisher.example/images/paidlib/" + title + ".png");
            service.onMessageReceived("sns", data);
            // The clock moves on by 1 ms between the two pushes; both notifications must be
            // posted, and their texts are compared as a set, so order does not matter.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2, 10000));
        java.util.Set<String> texts = new java.util.HashSet<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            texts.add(shadowOf(posted).getContentText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Read the new issue of title 11", "Read the new issue of title 12")), texts);
    }

    @Test
    public void aDeprecatedLibraryOrADebuggableAppIsRefused() throws Exception {
        // A config marked deprecated: the config screen finishes at once, shows this toast and
        // starts nothing.
        StoreData.serve(tmp.getRoot(), "config.json", "{\"deprecated\":true,\"apps\":{}}");
        assertTrue(open(ConfigActivity.class, "package_name", "com.example.epaper").isFinishing());
        assertEquals("Acme Epaper has been depricated.", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // Sets the debuggable flag on the application's info; start then refuses with a toast and
        // starts nothing, and the home screen opened directly finishes too.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ReadwhereLibrary.getInstance().doRecreateInstance();
        ReadwhereLibrary.getInstance().initialize(host, "com.example.epaper", HomeCollectionActivity.class);
        ReadwhereLibrary.getInstance().start(new UserIdentity(null, null));
        assertEquals("Library is restricted for debug build", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertTrue(open(HomeActivity.class).isFinishing());
    }
}
