package talvoro.punjab.com.mivedex.utils;

import android.support.v7.app.ActionBar;
import android.view.View;

import talvoro.punjab.com.mivedex.ui.BaseActivity;

/**
 * Sets up a screen's toolbar as its action bar: no title of its own, and an up arrow that closes
 * the screen.
 */
public final class ActionBarUtils {
    private ActionBarUtils() {
    }

    public static void prepare(BaseActivity activity) {
        activity.getToolbar();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public static void apply(final BaseActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        activity.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
