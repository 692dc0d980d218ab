package com.mivedex.viewerlib;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.android.viewerlib.Viewerlib;
import com.mivedex.AppRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The viewer library as its host sets it up, and the system's part: started activities and services run. */
final class Viewer {
    private Viewer() {
    }

    static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Viewerlib.init(app);
        return app;
    }

    /** A screen of the host app, from which it opens the viewer. */
    static Activity host() {
        init();
        return Robolectric.setupActivity(Activity.class);
    }

    static com.android.viewerlib.utility.Document lastRead(Application app) {
        return Viewerlib.getInstance().getLastreads(app).get(0);
    }

    /** Starts the activity that the app (or the given activity) started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        return AppRunner.start(intent);
    }

    /** Runs the service that was started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runService(Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        return null;
    }
}
