package com.mivedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Starts the app under Robolectric, as Android would, with the stub server up; prints what the screen
 * shows (after the screens it starts in turn, as a splash starts its home) and saves a screenshot. Not one of
 * the tests: run it by name (see README).
 * System properties: component (e.g. com.mivedex/.ui.activity.newsdetail.DeepNewsDetailActivity; default: the
 * launcher), action, data (a URI), extras (key=value pairs, comma-separated, as am start --es), screenshot (file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        String component = System.getProperty("component", "");
        Intent intent = AppRunner.launcherIntent();
        if (!component.isEmpty()) {
            String[] parts = component.split("/", 2);
            String name = parts[1].startsWith(".") ? parts[0] + parts[1] : parts[1];
            intent = new Intent().setClassName(parts[0], name);
        }
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) intent.setAction(action);
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Activity activity = AppRunner.start(intent);
        Intent next;
        // As on a device, a screen that this one starts (a splash's home) is started in turn.
        while ((next = started(activity, Long.getLong("wait", 15000))) != null) activity = AppRunner.start(next);
        System.out.println("== " + activity.getClass().getName() + " shows:");
        for (String line : AppRunner.onScreen(activity.getWindow().getDecorView())) System.out.println(line);
        File shot = new File(System.getProperty("screenshot", "target/screenshot.png"));
        AppRunner.screenshot(activity, shot);
        System.out.println("== screenshot: " + shot.getAbsolutePath());
        List<String> drawer = AppRunner.drawerTexts(activity);
        if (drawer != null) {
            System.out.println("== its drawer shows:");
            for (String line : drawer) System.out.println(line);
        }
    }

    /**
     * Lets the screen settle (AppRunner.settle) and returns the screen of this app that it has started by then, or
     * null; a screen without text (a splash) is given the whole wait.
     */
    private static Intent started(Activity activity, long wait) {
        long end = System.currentTimeMillis() + wait;
        Intent next = null;
        do {
            AppRunner.settle(activity, end - System.currentTimeMillis());
            for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) next = i;
            }
        } while (next == null && AppRunner.texts(activity).isEmpty() && System.currentTimeMillis() < end);
        return next;
    }
}
