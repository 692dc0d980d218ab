package com.mivedex.lannovex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivedex.AppRunner;
import com.mivedex.util.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen's daily check of the app-version feed: another version than this build's is offered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VersionCheckTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void sharedData() throws Exception {
        Lannovex.serve(null);
    }

    @Test
    public void anotherVersionIsOffered() throws Exception {
        Lannovex.serveCopy(tmp.getRoot(), "lannovex/app_version.json", "[{\"versionCode\": \"2\"}]");
        // the check has not run today (the preferences this JVM's app keeps may hold an earlier test's start)
        SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).removeKey("TODAY_DATE");
        Activity home = Lannovex.home();
        assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("new version"));
    }
}
