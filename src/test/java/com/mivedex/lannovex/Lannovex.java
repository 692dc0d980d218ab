package com.mivedex.lannovex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lannovex.androidpk.mivedex.R;
import com.mivedex.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** The older generation's screens as a user reaches them, from its SplashActivity, and the server's data they show. */
final class Lannovex {
    private Lannovex() {
    }

    /** Starts SplashActivity as `am start` would, and the screen it opens. */
    static Activity home() throws Exception {
        Activity splash = AppRunner.start(new Intent().setClassName("com.mivedex", "com.lannovex.androidpk.mivedex.SplashActivity"));
        return next(splash);
    }

    /** Starts the screen the given one started last. */
    static Activity next(Activity from) throws Exception {
        Activity next = AppRunner.start(shadowOf(from).getNextStartedActivity());
        AppRunner.settle(next, 5000);
        return next;
    }

    static DrawerLayout drawer(Activity home) {
        return AppRunner.find(home.getWindow().getDecorView(), DrawerLayout.class);
    }

    /** Opens the drawer and taps its entry of the given name. */
    static void drawerEntry(Activity home, String name) {
        drawer(home).openDrawer(Gravity.START, false);
        AppRunner.settle(home, 2000);
        tap(drawer(home), name);
        AppRunner.settle(home, 5000);
    }

    /** Taps the row of a list (or the view) that shows the given text. */
    static void tap(View root, String text) {
        View found = withText(root, text);
        while (found != null && !(found.getParent() instanceof RecyclerView) && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        if (found == null) throw new AssertionError("nothing shows " + text + " in " + AppRunner.texts(root));
        found.performClick();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Selects the screen's tab (of its tab_layout) that shows the given name, and lets it load. */
    static void selectTab(Activity screen, String name, long settle) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (AppRunner.texts(tabs.getTabAt(i).getCustomView()).contains(name)) tabs.getTabAt(i).select();
        }
        AppRunner.settle(screen, settle);
    }

    /** The view of the home's tab fragment of the given type. */
    static View homeTab(Activity home, Class<? extends Fragment> type) {
        View found = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("HomeFragment").getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) found = f.getView();
        }
        return found;
    }

    static String data(String name) throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("stub.dir"), "server/data/" + name).toPath()), "UTF-8");
    }

    /** Serves a copy of the server's data from the given folder, with one file replaced; serve(null) hands the shared data back. */
    static void serveCopy(File dir, String name, String text) throws Exception {
        Path shared = new File(System.getProperty("stub.dir"), "server/data").toPath();
        try (Stream<Path> files = Files.walk(shared)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(f)) {
                    Files.createDirectories(dir.toPath().resolve(shared.relativize(f)).getParent());
                    Files.copy(f, dir.toPath().resolve(shared.relativize(f)), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.write(dir.toPath().resolve(name), text.getBytes("UTF-8"));
        serve(dir);
    }

    static void serve(File dir) throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("stub.StubServer").getMethod("start", File.class, File.class, String.class)
                .invoke(null, dir != null ? dir : new File(System.getProperty("stub.dir"), "server/data"),
                        new File(System.getProperty("stub.keystore")), "changeit");
    }

    /** The server's stories of a category, newest first, as its feed pages them. */
    static List<JSONObject> stories(int catId) throws Exception {
        JSONArray all = new JSONObject(data("stories.json")).getJSONArray("stories");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getJSONArray("cat_ids").toString().matches(".*\\b" + catId + "\\b.*")) out.add(all.getJSONObject(i));
        }
        out.sort((a, b) -> b.optString("crtd_date").compareTo(a.optString("crtd_date")));
        return out;
    }
}
