/*
 * Shows the rows of the downloads cursor in a grid. newView builds each cell as a name label, a
 * status label and a Delete button. bindView fills those three children by index from the current
 * row and wires the cell's tap and the button to the owning DownloadServiceActivity. CursorAdapter
 * needs an _id column, which getAllDownloads supplies as rowid AS _id.
 */
package com.android.viewerlib.serviceManager;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The downloads grid: each volume's name and state ("12/20 pages", "Stopped", "Downloaded"), a tap
 * opens it, its Delete button deletes it.
 */
public class DownloadAdapter extends CursorAdapter {
    /**
     * The screen that owns the grid; taps and deletes are passed to it.
     */
    private final DownloadServiceActivity activity;

    public DownloadAdapter(DownloadServiceActivity activity, Cursor cursor, int flags) {
        super(activity, cursor, flags);
        this.activity = activity;
    }

    /** The fresh cursor of the downloads; changeCursor then shows it. */
    public void setCursorData(Cursor cursor) {
        cursor.moveToFirst();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(8, 8, 8, 8);
        cell.addView(new TextView(context));
        cell.addView(new TextView(context));
        Button delete = new Button(context);
        delete.setText("Delete");
        cell.addView(delete);
        return cell;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        LinearLayout cell = (LinearLayout) view;
        final String vid = cursor.getString(cursor.getColumnIndex("vid"));
        // Captured at bind time, so Delete hands the activity the row's place in the grid's order,
        // not its vid.
        final int position = cursor.getPosition();
        int processed = cursor.getInt(cursor.getColumnIndex("is_processed"));
        int pages = cursor.getInt(cursor.getColumnIndex("downloadPages"));
        int total = cursor.getInt(cursor.getColumnIndex("totalPages"));
        ((TextView) cell.getChildAt(0)).setText(cursor.getString(cursor.getColumnIndex("name")));
        ((TextView) cell.getChildAt(1)).setText(processed == 2 ? "Stopped"
                : total > 0 && pages == total ? "Downloaded" : pages + "/" + total + " pages");
        cell.setOnClickListener(v -> activity.openPdf(vid));
        cell.getChildAt(2).setOnClickListener(v -> activity.deleteVolume(position));
    }
}
