/*
 * Hosts a full-screen activity whose only job is a confirmation dialog offering to reopen a volume
 * in HD mode. onCreate reads the "volume_id" extra and passes it to showConfirmDialog, which
 * builds and shows the dialog. Accepting starts PdfViewerActivity with the same volume id and a
 * "viewer_type" of "HD". Cancel, or dismissing with back or an outside tap, only closes the
 * screen. Each of the three dialog handlers ends by finishing this activity, so the empty host
 * does not stay behind the dialog.
 */
package com.android.viewerlib.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class Dialog_MsgBoxActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous dialog listeners can finish this activity.
     */
    private Dialog_MsgBoxActivity activity;
    private String volumeId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras: with none, getExtras returns null and this call
        // throws.
        volumeId = extras.getString("volume_id");
        showConfirmDialog(Dialog_MsgBoxActivity.this, volumeId);
    }

    private void showConfirmDialog(final Context context, final String volumeId) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage("HD support enabled")
                .setPositiveButton("Switch to HD", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The HD viewer learns which volume to open from the same "volume_id" key,
                        // and which mode from "viewer_type".
                        Intent intent = new Intent(context, PdfViewerActivity.class);
                        intent.putExtra("volume_id", volumeId);
                        intent.putExtra("viewer_type", "HD");
                        context.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       activity.finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        activity.finish();
                    }
                }).create().show();
    }
}
