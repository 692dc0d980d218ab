/*
 * Drives the home from splash to the section editor and back. The India row is found by its header
 * and its edit icon is clicked. In the editor, India is removed, the save is confirmed, and the
 * editor's result is fed back to the home. The home is then scrolled again to check which sections
 * it shows.
 */
package com.mivedex.talvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mivedex.AppRunner;
import com.mivedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import talvoro.punjab.com.mivedex.EditHomeScreen.EditActivity;
import talvoro.punjab.com.mivedex.widgets.CollectionView;

/** A home row's edit icon opens the section editor; a section removed and saved leaves the home when it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EditTest {
    @Test
    public void aRemovedSectionLeavesTheHome() throws Exception {
        Activity home = HomeTest.fromSplash();
        // scrollToEnd loads the category rows, and India must be among them before its row can be
        // searched for.
        assertTrue(HomeTest.scrollToEnd(home).contains("India"));
        CollectionView rows = AppRunner.find(home.getWindow().getDecorView(), CollectionView.class);
        // Only the rows attached as children are searched, so the India row must be laid out after
        // the scroll or no edit click happens.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView header = rows.getChildAt(i).findViewById(R.id.headertext);
            if (header != null && header.getText().toString().equals("India")) {
                rows.getChildAt(i).findViewById(R.id.edit).performClick();
                break;
            }
        }
        // The intent is peeked rather than consumed, so next can still start the editor from it;
        // it is also kept to pair the editor's result with the home below.
        Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity edit = HomeTest.next(EditActivity.class);
        ListView list = edit.findViewById(R.id.homecat);
        // The editor lists three sections, India among them, and removing India must leave two.
        assertEquals(3, list.getCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals("India")) {
                row.findViewById(R.id.remove).performClick();
                break;
            }
        }
        assertEquals(2, list.getCount());
        // Save asks for confirmation, and the latest dialog's positive button gives it; the editor
        // must then finish within 5 s.
        edit.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.waitFor(edit::isFinishing, 5000));

        // Robolectric does not hand the finished editor's result back by itself, so the home
        // receives RESULT_OK for the kept intent and is then resumed.
        shadowOf(home).receiveResult(editIntent, Activity.RESULT_OK, new Intent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        HomeTest.scrollToEnd(home);
        List<String> shown = AppRunner.texts(home);
        // Sports and Punjab remain on the home while India is gone; the shown texts are the
        // failure message.
        assertTrue(shown.toString(), shown.contains("Sports") && shown.contains("Punjab"));
        assertFalse(shown.toString(), shown.contains("India"));
    }
}
