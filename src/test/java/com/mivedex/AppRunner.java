package com.mivedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts screens as Android would and reads what they show; used by the tests and by StartApp. */
public final class AppRunner {
    private AppRunner() {
    }

    /** The launcher's intent, resolved from the manifest as the home screen would. */
    public static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Creates the manifest's content providers, as Android does when it starts the app's process. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        // A new process has no WorkManager yet; the one a test's earlier start made lives in statics.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // nor a signed-in user in memory
        com.mivedex.util.BaseActivity.userid = null;
        com.mivedex.util.BaseActivity.userdata = null;
        // nor a payment's result waiting to be shown
        com.mivedex.util.BaseActivity.paymentdone = false;
        com.mivedex.util.BaseActivity.paymentstatus = null;
        // nor a web page or the radio on screen (WebFragment's flags are static)
        com.mivedex.ui.home.WebFragment.WEB_FRAGMENT = false;
        com.mivedex.ui.home.WebFragment.RADIO_FRAGMENT = false;
        // nor the oldest generation's home in the middle of loading a page (its flags are static)
        talvoro.punjab.com.mivedex.ui.HomeFragment.isNewsReloading = false;
        talvoro.punjab.com.mivedex.ui.HomeFragment.currentCategoryIndex = 0;
        // nor the older generation's radio on (its flag is static)
        com.lannovex.androidpk.mivedex.radionoti.NotificationHelper.playbool = false;
        // An installed app is signed (talvoro's HomeActivity reads its signatures).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature(new byte[]{1})};
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        installProviders();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(activity, 3000);
        return activity;
    }

    /** Runs the main looper, with its clock moving as real time does, until the condition holds or time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits until what the activity shows has stopped changing for a second (at most the given time). */
    public static void settle(Activity activity, long millis) {
        String[] last = {null};
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            String now = String.join("\n", texts(activity));
            if (!now.equals(last[0])) {
                last[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1000;
        }, millis);
    }

    /** The text of each shown TextView (buttons included), in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, false);
        return out;
    }

    /** Only what lies within the screen: not the pages beside the shown one, nor rows scrolled out of sight. */
    public static List<String> onScreen(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, true);
        return out;
    }

    /** Opens the screen's drawer (no animation: nothing draws frames here) and reads it; null when there is none. */
    public static List<String> drawerTexts(Activity activity) {
        DrawerLayout drawer = find(activity.getWindow().getDecorView(), DrawerLayout.class);
        if (drawer == null) return null;
        drawer.openDrawer(GravityCompat.START, false);
        settle(activity, 3000);
        return texts(drawer.getChildAt(drawer.getChildCount() - 1));
    }

    /** The first view of the given type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out, onScreen);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
