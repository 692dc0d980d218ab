/*
 * Checks that Home's back key asks before leaving. Pressing No leaves Home open. The Play update
 * check is requested directly, must finish unsuccessfully, and must show no toast or start any
 * activity.
 */
package com.mivedex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.mivedex.ui.dialog.ExitAppDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Back on Home asks before leaving; the store's update check finds no store, and Home goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExitTest {
    @Test
    public void backAsksBeforeLeavingAndNoUpdateIsOffered() throws Exception {
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        // Asks for update info the same way the app would, then waits up to 5 s for the task to
        // complete.
        Task<AppUpdateInfo> check = AppUpdateManagerFactory.create(home).getAppUpdateInfo();
        AppRunner.waitFor(check::isComplete, 5000);
        assertFalse(check.isSuccessful());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // A back key-down alone must be consumed, and must show an ExitAppDialog.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ExitAppDialog);
        assertTrue(asked.isShowing());
        // No dismisses the dialog and leaves Home running.
        asked.findViewById(R.id.btn_no).performClick();
        assertFalse(asked.isShowing());
        assertFalse(home.isFinishing());
    }
}
