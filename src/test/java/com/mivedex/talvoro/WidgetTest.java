package com.mivedex.talvoro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.internal.widget.IRemoteViewsFactory;
import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import talvoro.punjab.com.mivedex.HomeWidget.RemoteFetchService;
import talvoro.punjab.com.mivedex.HomeWidget.WidgetCategory;
import talvoro.punjab.com.mivedex.HomeWidget.WidgetProvider;
import talvoro.punjab.com.mivedex.HomeWidget.WidgetService;
import talvoro.punjab.com.mivedex.ui.NewsDetail;
import talvoro.punjab.com.mivedex.ui.SplashScreen;

/**
 * The home-screen widget lists its category's stories; its settings button opens the category picker, and the
 * chosen category's stories replace them; a row opens its story through SplashScreen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the widget draws its title in the app's font, measured as on a device
public class WidgetTest {
    @Test
    public void widgetListsTheChosenCategory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppRunner.installProviders();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // each update applied as a host applies it, under its host view (the list's remote adapter needs it)
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        List<String> rows = fetched(widgets, id);
        assertTrue(rows.toString(), rows.contains("Canal water reaches tail-end villages"));

        widgets.getViewFor(id).findViewById(R.id.setting_button).performClick();
        Activity picker = HomeTest.next(WidgetCategory.class);
        ListView categories = picker.findViewById(R.id.catlistview);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(categories).contains("Sports"), 10000));
        categories.performItemClick(null, 2, 2);
        rows = fetched(widgets, id);
        assertTrue(rows.toString(), rows.contains("Punjab wins Ranji opener"));
        assertFalse(rows.contains("Canal water reaches tail-end villages"));

        ListView list = widgets.getViewFor(id).findViewById(R.id.listViewWidget);
        // a tapped row: the host sends the list's template with the row's fill-in, the row as the list service gives it
        IRemoteViewsFactory factory = IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(WidgetService.class)
                .create().get().onBind(new Intent(app, WidgetService.class)));
        View row = factory.getViewAt(0).apply(app, list);
        Intent fillIn = ReflectionHelpers.getField(row.getTag(com.android.internal.R.id.fillInIntent), "mFillIntent");
        ((PendingIntent) list.getTag()).send(app, 0, fillIn);
        HomeTest.next(SplashScreen.class);
        Activity story = HomeTest.next(NewsDetail.class);
        assertTrue(AppRunner.texts(story).toString(), AppRunner.texts(story).contains(rows.get(0)));
    }

    /** Runs the fetch the widget started, and returns the rows its list shows once they come. */
    private static List<String> fetched(ShadowAppWidgetManager widgets, int id) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent[] fetch = {null};
        AppRunner.waitFor(() -> (fetch[0] = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> new ComponentName(app, RemoteFetchService.class).equals(i.getComponent())).findFirst().orElse(null)) != null, 5000);
        shadowOf(app).clearStartedServices();
        Robolectric.buildService(RemoteFetchService.class, fetch[0]).create().startCommand(0, 1);
        List<String> rows = new ArrayList<>();
        AppRunner.waitFor(() -> {
            ListView list = widgets.getViewFor(id).findViewById(R.id.listViewWidget);
            rows.clear();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                rows.addAll(AppRunner.texts(list.getAdapter().getView(i, null, list)));
            }
            return !rows.isEmpty();
        }, 10000);
        return rows;
    }
}
