/*
 * Checks three ways into the e-paper store, each of which must reach a catalogue listing the
 * server's titles. catalogue() is the shared tail: it expects ConfigActivity, waits for it to
 * finish, then expects HomeCollectionActivity showing both known titles. The drawer test goes
 * further into a volume, checks which buttons show, grants storage permissions and follows the
 * preview into the image viewer. The tab test serves a tabs.json with an added e-paper tab and
 * switches the shadow network off to reach the retry first. sharedData() restores the shared
 * server data after every test.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.activity.VolumeActivity;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;

import com.android.viewerlib.activity.ImageViewerActivity;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.EpaperFragment;
import com.mivedex.AppRunner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The e-paper store opens, as the host opens it with no user, from the drawer (a volume's preview opens in the viewer), from a home tab, and from the splash's shortcut. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpaperTest {
    /**
     * Holds the copied server data that serveCopy serves; JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, failed ones included, so a modified data set never carries over into
     * the next test.
     */
    @After
    public void sharedData() throws Exception {
        Lannovex.serve(null);
    }

    /** Follows the store from its config screen to the catalogue it opens, which shows the server's titles. */
    static Activity catalogue(Activity from) throws Exception {
        // The store's first screen must be ConfigActivity, and the test waits for it to finish.
        // The catalogue is then taken from the last activity that ConfigActivity started.
        Activity config = Lannovex.next(from);
        assertEquals(ConfigActivity.class, config.getClass());
        assertTrue(AppRunner.waitFor(config::isFinishing, 10000));
        Activity home = Lannovex.next(config);
        assertEquals(HomeCollectionActivity.class, home.getClass());
        // The assertion message carries the texts seen, so a timeout shows what the catalogue did
        // show.
        assertTrue(AppRunner.texts(home).toString(), AppRunner.waitFor(
                () -> AppRunner.texts(home).containsAll(Arrays.asList("Mivedex Daily", "Mivedex Weekly")), 10000));
        return home;
    }

    @Test
    public void drawerEntryOpensTheCatalogueAndAVolumeNotBoughtOffersBuyAndPreviewWhichOpensInTheViewer() throws Exception {
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, "E-paper");
        Activity store = catalogue(home);

        Lannovex.tap(store.getWindow().getDecorView(), "Mivedex Daily");
        Activity volume = Lannovex.next(store);
        assertEquals(VolumeActivity.class, volume.getClass());
        // The buy button appears only after the volume has loaded, hence the wait. The preview and
        // PDF buttons are then checked at once, against the volume shown as not bought.
        assertTrue(AppRunner.waitFor(() -> volume.findViewById(android.wl.paidlib.R.id.btn_buy).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, volume.findViewById(android.wl.paidlib.R.id.btn_preview).getVisibility());
        assertEquals(View.GONE, volume.findViewById(android.wl.paidlib.R.id.btn_pdf).getVisibility());

        // Storage permissions are granted on the application's shadow before the preview is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        volume.findViewById(android.wl.paidlib.R.id.btn_preview).performClick();
        Activity pdf = Lannovex.next(volume);
        // The wait's result is not asserted; the next() below takes whatever the PDF screen has
        // started by then.
        AppRunner.waitFor(() -> shadowOf(pdf).peekNextStartedActivity() != null, 10000);
        Activity viewer = Lannovex.next(pdf);
        assertEquals(ImageViewerActivity.class, viewer.getClass());
        ViewPager pages = viewer.findViewById(com.android.viewerlib.R.id.ViewPages);
        // Both a non-null adapter and a count of exactly 4 pages are awaited, because the viewer's
        // adapter may be set late.
        assertTrue(AppRunner.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4, 10000));
        assertTrue(AppRunner.texts(viewer).contains("Mivedex Daily"));
    }

    @Test
    public void anEpaperTabOpensTheCatalogueOrOfflineOffersARetry() throws Exception {
        // replaceFirst takes a regex, so the bracket is escaped. The e-paper object goes in right
        // after the first '[', becoming the first tab while every original tab keeps its order.
        Lannovex.serveCopy(tmp.getRoot(), "tabs.json", Lannovex.data("tabs.json").replaceFirst("\\[",
                "[\n {\"cat_id\": \"-7\", \"cat_name\": \"E-paper\", \"mob_type\": \"epaper\", \"descrip\": \"E-paper\"},"));
        Activity home = Lannovex.home();
        Lannovex.selectTab(home, "E-paper", 3000);
        View tab = Lannovex.homeTab(home, EpaperFragment.class);
        // offline, the tab offers a retry instead
        ConnectivityManager network = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network is the offline state the tab is tested under.
        shadowOf(network).setActiveNetworkInfo(null);
        tab.findViewById(R.id.epaper).performClick();
        // While offline, the tap shows the retry layout and hides the e-paper content instead of
        // opening the store.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.internet_layout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.epaper_ll).getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // With the network restored, tapping the retry layout hides it, and catalogue then follows
        // the store it opened.
        tab.findViewById(R.id.internet_layout).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.internet_layout).getVisibility());
        catalogue(home);
    }

    @Test
    public void splashShortcutOpensTheCatalogue() throws Exception {
        // Unlike Lannovex.home, this intent carries the action "Epaper". The splash still opens
        // home, and catalogue expects home to have started the store.
        Activity splash = AppRunner.start(new Intent("Epaper").setClassName("com.mivedex", "com.lannovex.androidpk.mivedex.SplashActivity"));
        Activity home = Lannovex.next(splash);
        catalogue(home);
    }
}
