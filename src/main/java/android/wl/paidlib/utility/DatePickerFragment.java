/*
 * Shows a date picker that opens on today's date and reports the chosen date to the hosting
 * AllIssuesActivity.
 */
package android.wl.paidlib.utility;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.wl.paidlib.activity.AllIssuesActivity;

import java.util.Calendar;

/**
 * Picks the month whose issues AllIssuesActivity lists.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, the same base DatePickerDialog expects, so the dialog
        // opens on today.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The host must be AllIssuesActivity, or the cast fails.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        ((AllIssuesActivity) getActivity()).onMonthSelected(day, month, year);
    }
}
