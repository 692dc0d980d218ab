/*
 * Base class for the screens. It looks up the toolbar and drawer lazily, swaps in the stub's
 * content when setContentView is called, and listens for a local broadcast that shows the
 * application's interstitial. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it is active for the activity's lifetime. The view lookups retry on each call
 * until the view exists and are cached after that, so they only return views once a layout holding
 * them is set.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.google.android.gms.ads.NativeExpressAdView;
import com.mivedex.R;

import talvoro.punjab.com.mivedex.appcontroller.AppController;

/**
 * Base of the screens: the action bar toolbar (R.id.toolbar_actionbar), the navigation drawer
 * (R.id.talvoro_drawer) with its toggle, and the interstitial that InterstitialReciever asks for
 * through a local broadcast.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Intent action for the local broadcast. Any in-process sender using LocalBroadcastManager
     * with this action makes each registered BaseActivity call handleInterstitialBroadcast.
     */
    public static final String jbInterstitialAction = "talvoro.punjab.com.mivedex.SHOW_INTERSTITIAL";

    protected Uri webUrl = Uri.parse("http://app.news-portal.example/");
    protected Uri appUri = Uri.parse("android-app://com.mivedex/http/app.news-portal.example/");
    protected NativeExpressAdView nativeExpressAdView;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Defaults to true and is read and written only through setAdsEnabled and isAdsEnabled.
     */
    private boolean adsEnabled = true;

    /**
     * Held in a field so the same instance that is registered in onCreate can be unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver interstitialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleInterstitialBroadcast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LocalBroadcastManager delivers only within this process, not system-wide.
        LocalBroadcastManager.getInstance(this).registerReceiver(interstitialReceiver,
                new IntentFilter(jbInterstitialAction));
    }

    /**
     * A layout shared with the app's other screens holds this package's views in a ViewStub
     * (R.id.talvoro_stub); they are inflated in place of the layout's own, which are removed.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The instanceof check skips the swap when the layout has no such id or it no longer
        // resolves to an uninflated ViewStub.
        View stub = findViewById(R.id.talvoro_stub);
        if (stub instanceof ViewStub) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            View own = ((ViewStub) stub).inflate();
            // Iterates backwards so a removal doesn't shift the indices still to be visited. For
            // example, with children [A, own, B], i=2 removes B, i=1 keeps own, and i=0 removes A,
            // leaving only own.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) != own) {
                    parent.removeViewAt(i);
                }
            }
        }
        // Installs the toolbar as the action bar right after the views exist, so subclasses can
        // use getSupportActionBar after setContentView.
        getToolbar();
    }

    public Toolbar getToolbar() {
        // A null lookup is not cached, so a call made before the layout exists simply tries again
        // later.
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    public DrawerLayout getDrawerLayout() {
        if (drawerLayout == null) {
            // Like the toolbar, this stays null and is retried while the layout has no
            // R.id.talvoro_drawer.
            drawerLayout = (DrawerLayout) findViewById(R.id.talvoro_drawer);
        }
        return drawerLayout;
    }

    public void addDrawerToggle(ActionBarDrawerToggle toggle) {
        drawerToggle = toggle;
        // Requires a layout that has the drawer; with no drawer, getDrawerLayout returns null and
        // this call throws.
        getDrawerLayout().addDrawerListener(toggle);
        // Aligns the toggle's icon with the drawer's current open or closed state.
        toggle.syncState();
    }

    public boolean isDrawerOpen() {
        // Returns false rather than throwing on screens without a drawer.
        return getDrawerLayout() != null && getDrawerLayout().isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        if (getDrawerLayout() != null) {
            getDrawerLayout().closeDrawer(GravityCompat.START);
        }
    }

    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    /**
     * Shows the interstitial the application holds, when one has loaded.
     */
    public void handleInterstitialBroadcast() {
        ((AppController) getApplication()).showInterstitialAd();
    }

    /**
     * Gives the interstitial back its own listener, which loads the next ad once one is closed.
     */
    public void resetAppState() {
        AppController app = (AppController) getApplication();
        // Resets the listener only when the application actually holds an interstitial.
        if (app.getInterstitialAd() != null) {
            app.resetAdListener();
        }
    }

    public String getNativeBlackLabel() {
        // Returns the R.string.native_white text.
        return getString(R.string.native_white);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(interstitialReceiver);
        super.onDestroy();
    }
}
