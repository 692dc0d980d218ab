/*
 * Confirms removal of a saved news entry; on yes it deletes the entry from the local ActiveAndroid
 * table, removes it from the list behind a MyNewsListAdapter and logs the action through
 * FirebaseHelper. The caller passes the list, its adapter and the position, which the dialog
 * changes in place. The caller also passes an item list whose first element supplies the id and
 * the analytics fields. onCreate runs init, setlistener and setdata in that order, because setdata
 * writes into the views that init looked up.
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
import com.mivedex.Adapter.MyNewsListAdapter;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.util.FirebaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DeleteSaveDialog extends Dialog {

    public Activity activity;
    public Dialog d;
    private List<MyNewss> item = new ArrayList<>();
   private  String type,categoryname;
    List<MyNewss> myNewsList = new ArrayList<>();
    TextView titletxt, messagetxt, btnno, btnyes;
    int position;
    MyNewsListAdapter myNewsListAdapter;
    public DeleteSaveDialog(int position, List<MyNewss> myNewsList, MyNewsListAdapter myNewsListAdapter, Activity activity, String categoryname, List<MyNewss> item, String type) {
        super(activity);
        this.categoryname=categoryname;
        this.activity = activity;
        this.item=item;
        this.type=type;
        this.myNewsList=myNewsList;
        this.position=position;
        this.myNewsListAdapter=myNewsListAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        init();
        setlistener();
        setdata();

    }

    private void setdata() {
        // Only the type "MyDetele" fills in the title, message and button labels and makes both
        // buttons visible. Any other type leaves the layout's defaults.
        if(type.equals("MyDetele")){
            titletxt.setText("ਐਂਟਰੀ ਮਿਟਾਓ");
            messagetxt.setText("\u0a15\u0a40 \u0a24\u0a41\u0a38\u0a40\u0a02 \u0a28\u0a3f\u0a38\u0a3c\u0a1a\u0a24 \u0a30\u0a42\u0a2a \u0a24\u0a4b\u0a02 \u0a2e\u0a3f\u0a1f\u0a3e\u0a09\u0a23\u0a3e \u0a1a\u0a3e\u0a39\u0a41\u0a70\u0a26\u0a47 \u0a39\u0a4b?");
            btnno.setVisibility(View.VISIBLE);
            btnyes.setVisibility(View.VISIBLE);
            btnno.setText("ਨਹੀਂ");
            btnyes.setText("ਹਾਂ");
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
        // The database delete matches on the first item's id, while the list removal uses
        // position, so the caller must pass both for the same entry. An empty item list throws
        // here, before the list is touched.
        new Delete().from(MyNewss.class).where("news_id = ?", item.get(0).newsId).execute();
        // Removing shifts later entries down by one. notifyItemRemoved is therefore sent before
        // any insert, and the range update below starts at the same position.
        myNewsList.remove(position);
        myNewsListAdapter.notifyItemRemoved(position);
        // Keep a placeholder entry so the adapter can show its empty state
        if (myNewsList.size() == 0) {
            myNewsList.add(null);
            myNewsListAdapter.notifyItemInserted(0);
        }

        // Rebinds from position to the end so that rows depending on their index refresh. For
        // example, removing position 2 of 5 leaves 4 entries and notifies a range starting at 2
        // with a count of 4.
        myNewsListAdapter.notifyItemRangeChanged(position, myNewsList.size());
        // Logging runs only after the database and adapter updates have succeeded, and the dialog
        // closes right after.
        FirebaseHelper.clickarticle(activity,"Saved News","Delete",item.get(0).eng_headline,item.get(0).auth_name,"Saved News"
                ,item.get(0).crtdDate,item.get(0).newsId,item.get(0).dtls ,item.get(0).tagsKeys,"TEXT",String.valueOf(item.get(0).authorId)
                , item.get(0).estimated_reading_time,"Home","Saved_delete");
        dismiss();

    }



}
