/*
 * Shows a centered dialog for saved-news actions, and the type string passed in chooses its title,
 * message and which buttons appear. The constructor stores the activity, the category, the news
 * item and the type. onCreate then inflates the layout and runs init, setlistener and setdata in
 * that order, because the listeners and texts need the views that init finds. For the two delete
 * types, the saved row is removed as soon as the dialog is created, and the dialog only reports
 * the result. For exit and MyDetele, the yes button calls yesout, which either ends the process or
 * deletes the row matching item.newsId.
 */
package com.mivedex.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.util.FirebaseHelper;

public class DeleteSaveNewsDialog extends Dialog {
    public Activity activity;
    public Dialog d;
    TextView btnyes, btnno, titletxt, messagetxt;

    /**
     * type selects the branch in setdata, yesout and the no-button handler. It is matched exactly
     * by switch and equals, so an unlisted value keeps the layout's default texts, and a null type
     * throws at the switch.
     */
    private final String type;
    private final String categoryname;
    /**
     * The item is read only on the delete paths: item.newsId for the query and its other fields
     * for the analytics event.
     */
    private final AllNews item;

    public DeleteSaveNewsDialog(Activity a, String categoryname, AllNews item, String Type) {
        super(a);
        this.categoryname = categoryname;
        this.activity = a;
        this.item = item;
        this.type = Type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_dialog);
        // Copies the current window attributes first, so only width, height and gravity change:
        // full screen width, content height, centered.
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        lWindowParams.copyFrom(getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        getWindow().setAttributes(lWindowParams);
        // init must run before setlistener and setdata, because both dereference the views it
        // finds.
        init();
        setlistener();
        setdata();
    }

    private void setdata() {

        switch (type) {
            case "exit":
                titletxt.setText("\u0a2c\u0a70\u0a26");
                messagetxt.setText("\u0a15\u0a40 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a28\u0a3f\u0a38\u0a3c\u0a1a\u0a24 \u0a30\u0a42\u0a2a \u0a24\u0a4b\u0a02 \u0a2c\u0a3e\u0a39\u0a30 \u0a1c\u0a3e\u0a23\u0a3e \u0a1a\u0a3e\u0a39\u0a41\u0a70\u0a26\u0a47 \u0a39\u0a4b?");
                btnno.setText("\u0a28\u0a39\u0a40\u0a02");
                btnyes.setText("\u0a39\u0a3e\u0a02");
                btnno.setVisibility(View.VISIBLE);
                btnyes.setVisibility(View.VISIBLE);

                break;
            // Both delete types remove the row at once through yesout, then show the result with a
            // single button; yes is hidden.
            case "MDetele":
            case "Detele":
                yesout();
                titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a2e\u0a3f\u0a1f\u0a3e\u0a13");
                messagetxt.setText("\u0a16\u0a3c\u0a2c\u0a30 \u0a38\u0a2b\u0a32\u0a24\u0a3e\u0a2a\u0a42\u0a30\u0a35\u0a15 \u0a2e\u0a3f\u0a1f\u0a3e \u0a26\u0a3f\u0a71\u0a24\u0a40 \u0a17\u0a08 \u0a39\u0a48");
                btnno.setVisibility(View.VISIBLE);
                btnno.setText("\u0a20\u0a40\u0a15 \u0a39\u0a48");
                btnyes.setVisibility(View.GONE);

                // Logs the delete with the item's fields. It runs after the delete attempt, even
                // when that attempt threw and was caught inside yesout.
                FirebaseHelper.clickarticle(getContext(), "Saved News", "Delete", item.eng_headline, item.auth_name, categoryname, item.crtdDate, item.newsId, item.dtls, item.tagsKeys, "TEXT", String.valueOf(item.authorId), item.estimated_reading_time, "Home", "Saved_delete");
                break;
            case "Save":
                titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a38\u0a41\u0a30\u0a71\u0a16\u0a3f\u0a05\u0a24 \u0a15\u0a30\u0a4b");
                messagetxt.setText("\u0a16\u0a3c\u0a2c\u0a30 \u0a38\u0a2b\u0a32\u0a24\u0a3e\u0a2a\u0a42\u0a30\u0a35\u0a15 \u0a38\u0a41\u0a30\u0a71\u0a16\u0a3f\u0a05\u0a24 \u0a15\u0a40\u0a24\u0a40 \u0a17\u0a08 \u0a39\u0a48");
                btnno.setVisibility(View.VISIBLE);
                btnno.setText("\u0a20\u0a40\u0a15 \u0a39\u0a48");
                btnyes.setVisibility(View.GONE);
                break;
            // MyDetele asks first: the row is deleted only when yes is tapped, through the click
            // handler.
            case "MyDetele":
                titletxt.setText("\u0a10\u0a02\u0a1f\u0a30\u0a40 \u0a2e\u0a3f\u0a1f\u0a3e\u0a13");
                messagetxt.setText("\u0a15\u0a40 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a28\u0a3f\u0a38\u0a3c\u0a1a\u0a24 \u0a30\u0a42\u0a2a \u0a24\u0a4b\u0a02 \u0a2e\u0a3f\u0a1f\u0a3e\u0a09\u0a23\u0a3e \u0a1a\u0a3e\u0a39\u0a41\u0a70\u0a26\u0a47 \u0a39\u0a4b?");
                btnno.setVisibility(View.VISIBLE);
                btnyes.setVisibility(View.VISIBLE);
                btnno.setText("\u0a28\u0a39\u0a40\u0a02");
                btnyes.setText("\u0a39\u0a3e\u0a02");
                break;

        }
    }

    private void setlistener() {
        btnyes.setOnClickListener(OnclickListener());
        btnno.setOnClickListener(OnclickListener());
    }

    /**
     * Each button gets its own listener instance, and the clicked view is compared by reference to
     * tell the buttons apart.
     */
    private View.OnClickListener OnclickListener() {
        return v -> {
            if (btnyes == v) {
                yesout();
                dismiss();
            }
            // Only MDetele also finishes the underlying activity, after this dialog has been
            // dismissed.
            if (btnno == v) {
                dismiss();
                if (type.equals("MDetele")) {
                    activity.finish();
                }

            }
        };
    }

    private void init() {

        titletxt = findViewById(R.id.title_txt);
        messagetxt = findViewById(R.id.message_txt);
        btnno = findViewById(R.id.btn_no);
        btnyes = findViewById(R.id.btn_yes);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * For exit, the process ends at once through System.exit(0). Any other type deletes MyNewss
     * rows whose news_id equals item.newsId. Delete failures are printed and swallowed, so callers
     * never see an exception from this method.
     */
    public void yesout() {
        if (type.equals("exit")) {
            System.exit(0);
            if (type.equals("Save")) {
                dismiss();
            }
        } else {
            try {
                // The ? placeholder is bound to item.newsId, so every matching row is removed, and
                // zero matches is not an error.
                new Delete().from(MyNewss.class).where("news_id = ?", item.newsId).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
