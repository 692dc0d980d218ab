/*
 * Base class for the store screens. onCreate loads the shared theme config into Colors and turns
 * on the action bar's up arrow. The options menu opens the shelf, archive or cart screen, or
 * closes the screen on up. The title and message helpers all end in setToolbarTitle and showToast,
 * and the cart and refresh callbacks do nothing here.
 */
package android.wl.paidlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import android.wl.paidlib.R;
import android.wl.paidlib.core.CartResponse;
import android.wl.paidlib.network.VolleyRequester;
import android.wl.paidlib.utility.AppConfig;
import android.wl.paidlib.utility.ThemeConfig;

/**
 * The store screens' base: action bar title, the store's colours, the shelf, archive and cart menu, and
 * short messages.
 */
public class BaseActivity extends AppCompatActivity {

    protected ThemeConfig Colors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set from the AppConfig singleton on each create; it is null before onCreate has run.
        Colors = AppConfig.getInstance().getThemeConfig();
        // A theme without an action bar gives null, so every action bar call here is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setupToolbar() {
        // The title comes from AppConfig, not from the screen itself.
        setToolbarTitle(AppConfig.getInstance().getAppTitle());
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setupCustomToolbar(String title) {
        setToolbarTitle(title);
    }

    public void showToast(String message) {
        // Short toasts only; the error, status and empty-state helpers show their text the same
        // way.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showStatusMessage(String message) {
        showToast(message);
    }

    public void showEmptyStateWithMessage(String message) {
        showToast(message);
    }

    /** Drops this screen's pending server requests. */
    public void cancelRequests() {
        VolleyRequester.cancel(this);
    }

    public void onCartLoaded(CartResponse cartResponse) {
    }

    public void onCartError(int code) {
    }

    public void onRefresh() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same home menu is used on every screen that keeps this method.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; finish returns to the screen
        // below.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_shelf) {
            // Each item starts a new screen, even when the current screen is that same type.
            startActivity(new Intent(this, ShelfActivity.class));
            return true;
        } else if (id == R.id.action_archive) {
            startActivity(new Intent(this, ShelfArchiveActivity.class));
            return true;
        } else if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
            return true;
        }
        // Other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
