package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivedex.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashSet;
import java.util.Set;

import talvoro.punjab.com.mivedex.background.InterstitialReciever;
import talvoro.punjab.com.mivedex.ui.BaseActivity;
import talvoro.punjab.com.mivedex.ui.HomeActivity;
import talvoro.punjab.com.mivedex.ui.MainActivity;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.SplashScreen;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

/** The splash opens the sectioned home: headline pages, then the category rows; a row opens the story, "more" the section; 20 s on, InterstitialReciever asks the screen for an interstitial. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    /** Starts SplashScreen with the given extras and returns the screen it opens (started as Android would). */
    static Activity fromSplash(String... extras) throws Exception {
        splash(extras);
        return next(null);
    }

    /** Starts SplashScreen with the given extras (key, value, ...). */
    static void splash(String... extras) throws Exception {
        Intent splash = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class);
        for (int i = 0; i < extras.length; i += 2) {
            splash.putExtra(extras[i], extras[i + 1]);
        }
        AppRunner.start(splash);
    }

    /** The screen started last (of the given class when named), started in turn; an intent that names no screen is passed over. */
    static Activity next(Class<?> type) throws Exception {
        Intent[] started = {null};
        AppRunner.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && (type == null || i.getComponent().getClassName().equals(type.getName()))) {
                started[0] = i;
            }
            return started[0] != null;
        }, 15000);
        return AppRunner.start(started[0]);
    }

    /** Scrolls the home list to its end until nothing more loads; returns every text shown on the way, at its top and end. */
    static Set<String> scrollToEnd(Activity home) {
        CollectionView list = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 8 && (i < 4 || !shown.contains("Wheat exports hit record")); i++) {
            // a headline page extends the first section, at the top, once the category rows are below it
            for (int at : new int[]{0, list.getCount() - 1}) {
                list.setSelection(at);
                AppRunner.settle(home, 4000);
                shown.addAll(AppRunner.texts(home));
            }
        }
        return shown;
    }

    @Test
    public void splashOpensTheSectionedHome() throws Exception {
        Activity home = fromSplash();
        assertEquals(HomeActivity.class, home.getClass());
        CollectionView list = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        AppRunner.waitFor(() -> AppRunner.texts(home).contains("Hockey league returns to Jalandhar"), 10000);
        assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).contains("Canal water reaches tail-end villages"));
        // scrolled to its end, the list asks for the last headline page, then the category rows
        Set<String> shown = scrollToEnd(home);
        assertTrue(shown.toString(), shown.contains("Wheat exports hit record"));
        assertTrue(shown.toString(), shown.contains("Sports") && shown.contains("Kabaddi cup final on Sunday"));

        list.setSelection(0);
        AppRunner.settle(home, 2000);
        list.getChildAt(0).performClick();
        Activity story = next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).toString(), AppRunner.texts(story).contains("Canal water reaches tail-end villages"));
    }

    @Test
    public void aCategoryRowOpensTheStoryTapped() throws Exception {
        Activity home = fromSplash();
        scrollToEnd(home);
        CollectionView list = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        RecyclerView row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView found = AppRunner.find(list.getChildAt(i), RecyclerView.class);
            if (found != null && AppRunner.texts(found).contains("Kabaddi cup final on Sunday")) {
                row = found;
            }
        }
        View item = row.getChildAt(0);
        String title = AppRunner.texts(item).get(0);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity story = next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).toString(), AppRunner.onScreen(story.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void homeAsksForTheInterstitialWhenItsAlarmFires() throws Exception {
        Activity home = fromSplash();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()
                .stream().filter(a -> a.operation != null && InterstitialReciever.class.getName()
                        .equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())).findFirst().get();
        assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() > 15000);
        int[] asked = {0};
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked[0]++;
            }
        }, new IntentFilter(BaseActivity.jbInterstitialAction));
        alarm.operation.send();
        assertTrue(AppRunner.waitFor(() -> asked[0] == 1, 3000));
    }
}
