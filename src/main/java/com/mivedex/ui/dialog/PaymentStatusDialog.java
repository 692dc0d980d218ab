package com.mivedex.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.mivedex.R;
import com.mivedex.util.FirebaseHelper;
import com.mivedex.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the result of a payment from a raw status string. On success it also logs one analytics
 * event for the chosen subscription option.
 */
public class PaymentStatusDialog extends Dialog {

    public Dialog d;
    Context context;
    Button btncon;
    String paymentstatus;
    private ImageView trcimg;
    private TextView trctxt;
    private TextView trcsubtxt;
    public MyApplication myApplication;
    /**
     * Stays "NA" unless a success payload gives "payment_mode".
     */
    String paymentmode="NA";

    public PaymentStatusDialog(Context context, String paymentstatus)
    {
        super(context);
        this.paymentstatus=paymentstatus;
        this.context = context;
        this.myApplication = MyApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_status);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.CENTER;

        getWindow().setAttributes(wmlp);
        // init binds the views that setlistener and setdata use, so it must run first.
        init();
        setlistener();
        setdata();
    }

    private void setdata()
    {
        String statusstring;
        // The first match wins, so a string containing both "Failure" and "Success" is shown as
        // declined.
        if(paymentstatus.contains("Failure"))
            statusstring="Transaction Declined!";
        else if(paymentstatus.contains("Success"))
            statusstring="Transaction Successful!";
        else if(paymentstatus.contains("Aborted"))
            statusstring="Transaction Cancelled!";
        else
            statusstring="Status unKnown!";

        trctxt.setText(statusstring);

        // The case labels must match the literals assigned above exactly, or every status falls to
        // the default branch.
        switch (statusstring) {
            case "Transaction Cancelled!":
                // setBackgroundTintList exists only from API 21, so older devices keep the default
                // button colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btncon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FF1B11")));
                }
                trcimg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_cancel, null));
                trcsubtxt.setText(context.getResources().getString(R.string.Your_subscription_has_cancel));
                break;
            case "Transaction Declined!":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btncon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E9745F")));
                }
                trcimg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_error, null));
                trcsubtxt.setText(context.getResources().getString(R.string.Your_subscription_has_declined));
                break;
            case "Transaction Successful!":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btncon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#81C433")));
                }
                trcimg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tick, null));
                trcsubtxt.setText(context.getResources().getString(R.string.Your_subscription_has));
                // Cleared after logging, so a later dialog does not report the same subscription
                // again.
                if (MyApplication.getInstance().getSubscriptionOption() != null) {
                    try {
                        // Keeps everything from the first '{' to the last '}' inclusive. For
                        // "S{a}", indexOf gives 1 and lastIndexOf gives 3, so substring(1, 4)
                        // yields "{a}".
                        paymentstatus = paymentstatus.substring(paymentstatus.indexOf("{"), paymentstatus.lastIndexOf("}") + 1);
                        JSONObject jsonObject = new JSONObject(paymentstatus);
                        paymentmode = jsonObject.getString("payment_mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Every field comes from the first subscription option in the list.
                    FirebaseHelper.clickopenscreenpacksu(context,
                            "Subscription",
                            "Success",
                            MyApplication.getInstance().getSubscriptionOption().get(0).getName() + "|" + myApplication.getSubscriptionOption().get(0).getPrice(),
                            "E-Paper Screen",
                            String.valueOf(myApplication.getSubscriptionOption().get(0).getName()),
                            String.valueOf(myApplication.getSubscriptionOption().get(0).getPrice()),
                            paymentmode,
                            String.valueOf(myApplication.getSubscriptionOption().get(0).getDiscountedPrice()),
                            String.valueOf(myApplication.getSubscriptionOption().get(0).getPrice()),
                            "sub_success");

                    MyApplication.getInstance().setSubscriptionOption(null);
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    btncon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B2B2B2")));
                }
                trcimg.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_help_black, null));
                trcsubtxt.setText(context.getResources().getString(R.string.Status_Not_Known));
                break;
        }
    }

    private void setlistener()
    {
        btncon.setOnClickListener(OnclickListener());
    }

    private View.OnClickListener OnclickListener()
    {
        return view -> {

            if(btncon==view)
            {
                dismiss();
            }
        };
    }

    private void init()
    {
        trcimg =(ImageView) findViewById(R.id.trs_img);

        trctxt =(TextView) findViewById(R.id.trs_txt);
        trcsubtxt =(TextView) findViewById(R.id.trs_sub_txt);

        btncon =(Button) findViewById(R.id.btn_submitted);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
