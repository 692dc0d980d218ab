/*
 * One dialog class drives several messages chosen by the type string. "MyDetele" asks yes or no
 * before removing a saved news row, "exit" asks yes or no before ending the process, and "Detele"
 * or any other value shows a one-button notice. yesout performs the action: for "exit" it cancels
 * the notification and calls System.exit, otherwise it deletes the MySaveNews rows matching newsid
 * through ActiveAndroid and dismisses. setdata uses views assigned in init, so onCreate must keep
 * init, setlistener and setdata in that order.
 */
package com.lannovex.androidpk.mivedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.lannovex.androidpk.mivedex.radionoti.NotificationHelper;
import com.lannovex.androidpk.mivedex.widgets.EventBus.EventTab;

import org.greenrobot.eventbus.EventBus;

public class DeleteSaveNewsDialog extends Dialog {
    public Activity activity;
    TextView titletxt, messagetxt;
    TextView btnyes, btnno;
    private String newsid, type;
    public Dialog d;


    public DeleteSaveNewsDialog(Activity activity, String newsid, String type) {
        super(activity);
        this.activity = activity;
        this.newsid = newsid;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_save_news_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        init();
        setlistener();
        setdata();
    }

    private void setdata() {
        // type is compared with equals on itself, so a null type throws NullPointerException.
        // Matching is exact and case-sensitive.
        if (type.equals("Detele")) {
            // For "Detele" the deletion runs as soon as the dialog is created, without waiting for
            // a click. yesout also calls dismiss at this point, before the texts below are set.
            yesout();
            titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a2e\u0a3f\u0a1f\u0a3e\u0a13");
            messagetxt.setText("\u0a16\u0a3c\u0a2c\u0a30 \u0a38\u0a2b\u0a32\u0a24\u0a3e\u0a2a\u0a42\u0a30\u0a35\u0a15 \u0a2e\u0a3f\u0a1f\u0a3e \u0a26\u0a3f\u0a71\u0a24\u0a40 \u0a17\u0a08 \u0a39\u0a48");
            btnno.setVisibility(View.VISIBLE);
            btnno.setText("\u0a20\u0a40\u0a15 \u0a39\u0a48");
            // Only btnno stays visible, so the single button just closes the dialog.
            btnyes.setVisibility(View.GONE);
        } else if (type.equals("MyDetele")) {
            titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a2e\u0a3f\u0a1f\u0a3e\u0a13");
            messagetxt.setText("\u0a15\u0a40 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a28\u0a3f\u0a38\u0a3c\u0a1a\u0a24 \u0a30\u0a42\u0a2a \u0a24\u0a4b\u0a02 \u0a2e\u0a3f\u0a1f\u0a3e\u0a09\u0a23\u0a3e \u0a1a\u0a3e\u0a39\u0a41\u0a70\u0a26\u0a47 \u0a39\u0a4b?");
            btnno.setVisibility(View.VISIBLE);
            btnyes.setVisibility(View.VISIBLE);
            btnno.setText("\u0a28\u0a39\u0a40\u0a02");
            btnyes.setText("\u0a39\u0a3e\u0a02");
        } else if (type.equals("exit")) {
            titletxt.setText("\u0a2c\u0a70\u0a26");
            messagetxt.setText("\u0a15\u0a40 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a28\u0a3f\u0a38\u0a3c\u0a1a\u0a24 \u0a30\u0a42\u0a2a \u0a24\u0a4b\u0a02 \u0a2c\u0a3e\u0a39\u0a30 \u0a1c\u0a3e\u0a23\u0a3e \u0a1a\u0a3e\u0a39\u0a41\u0a70\u0a26\u0a47 \u0a39\u0a4b?");
            btnno.setText("\u0a28\u0a39\u0a40\u0a02");
            btnyes.setText("\u0a39\u0a3e\u0a02");
            btnno.setVisibility(View.VISIBLE);
            btnyes.setVisibility(View.VISIBLE);
        } else {
            titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a38\u0a41\u0a30\u0a71\u0a16\u0a3f\u0a05\u0a24 \u0a15\u0a30\u0a4b");
            messagetxt.setText("\u0a16\u0a3c\u0a2c\u0a30 \u0a38\u0a2b\u0a32\u0a24\u0a3e\u0a2a\u0a42\u0a30\u0a35\u0a15 \u0a38\u0a41\u0a30\u0a71\u0a16\u0a3f\u0a05\u0a24 \u0a15\u0a40\u0a24\u0a40 \u0a17\u0a08 \u0a39\u0a48");
            btnno.setText("\u0a20\u0a40\u0a15 \u0a39\u0a48");
            btnno.setVisibility(View.VISIBLE);
            btnyes.setVisibility(View.GONE);
        }
    }

    private void setlistener() {
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnyes == view) {
                    yesout();
                }
                if (btnno == view) {
                    dismiss();
                }

            }

        };
    }



    private void init() {
        titletxt = (TextView) findViewById(R.id.title_txt);
        messagetxt = (TextView) findViewById(R.id.message_txt);
        btnno = (TextView) findViewById(R.id.btn_no);
        btnyes = (TextView) findViewById(R.id.btn_yes);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void yesout() {

        // A failure while cancelling the notification is printed and ignored, so System.exit(0)
        // still runs. Exiting ends the whole process, so this branch does not call dismiss.
        if (type.equals("exit")) {
            try {
                NotificationHelper.cancelnotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.exit(0);
        } else {
            try {
                // Deletes every row whose mynews_id equals newsid. A missing row deletes nothing,
                // and exceptions are printed and swallowed, so the dialog is still dismissed.
                new Delete().from(MySaveNews.class).where("mynews_id = ?", newsid).execute();

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only "MyDetele" posts EventTab(0, "NOTIFY") on the default EventBus, letting
            // subscribers react to the removal. "Detele" and other types delete without posting
            // it.
            if (type.equals("MyDetele")) {
                EventBus.getDefault().post(new EventTab(0, "NOTIFY"));

            }
            dismiss();
        }
    }
}
