/*
 * Runs a payment checkout inside a WebView. On creation it posts the order and merchant parameters
 * to the key URL from the launching intent, and keeps a non-error reply in vResponse as the RSA
 * key. RenderView then encrypts the amount and currency with that key into encVal, and form-posts
 * it with the other intent extras to the gateway's transaction page. When a page whose URL
 * contains the response-handler path finishes loading, injected script passes its HTML back
 * through the HTMLOUT bridge. That HTML is stored in the inherited paymentstatus, paymentdone is
 * set and the activity closes; the four buttons, the back key and error alerts are the other ways
 * out.
 */
package com.mivedex.ui.activity.epaper.epaperpay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mivedex.R;
import com.mivedex.util.BaseActivity;
import com.mivedex.util.utility.LoadingDialog;
import com.mivedex.util.utility.RSAUtility;
import com.mivedex.util.utility.ServiceUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Each of the four buttons ends the flow with a fixed status string, as mapped in onClick.
	 */
	private Button   bt1,bt2,bt3,bt4;
    Intent mainIntent;
    /**
     * Raw body of the key reply, read later on the background thread by RenderView as the RSA key.
     */
    String vResponse;
    /**
     * Encrypted amount and currency; it stays null when vResponse fails the check in
     * doInBackground.
     */
    String encVal;
    /**
     * Created lazily in get_RSA_key and stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Kept in a field because the Volley callbacks, RenderView and onBackPressed all read
        // further extras from it later.
        mainIntent = getIntent();


        // get rsa key method
        get_RSA_key(mainIntent.getStringExtra("merchant_param1"), mainIntent.getStringExtra("merchant_param2"), mainIntent.getStringExtra("merchant_param3"), mainIntent.getStringExtra("merchant_param4"),mainIntent.getStringExtra("access_code"),mainIntent.getStringExtra("order_id"));
        // The key request is asynchronous, so the buttons are wired before any reply arrives.
        bt1=(Button)findViewById(R.id.btn1);
        bt2=(Button)findViewById(R.id.btn2);
        bt3=(Button)findViewById(R.id.btn3);
        bt4=(Button)findViewById(R.id.btn4);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
    }

        @Override
        public void onClick(View v) {
            // Stays null if the clicked view is none of the four buttons.
            String status = null;
            if(v==bt1){
                status="Transaction Declined!";
            }
            if(v==bt2){
                status="Transaction Successful!";
            }
            if(v==bt3){
                status="Transaction Cancelled!";
            }
            if(v==bt4){
                status="Status Not Known!";
            }
            paymentstatus=status;
            paymentdone = true;
            finish();
        }

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatchers so queued requests are no longer processed;
		// clearing the field lets get_RSA_key build a fresh queue if it is called again.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	/* RSA Key Fetching from server */
    public void get_RSA_key(final String merchantParam1, final String merchantParam2, final String merchantParam3, final String merchantParam4, final String Access_code, final String order_id) {
    	// Both the success and the error listener cancel this dialog before doing anything else.
    	LoadingDialog.showLoadingDialog(this, "Loading...");
        Log.d("ff", "get_RSA_key: "+mainIntent.getStringExtra("rsa_key_url"));

        StringRequest postRequest = new StringRequest(Request.Method.POST, mainIntent.getStringExtra("rsa_key_url"),
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("ghgg", "onResponse: "+response);
                    LoadingDialog.cancelLoading();
                    // An empty body, or one containing the !ERROR! marker, ends in an alert whose
                    // OK button finishes the activity; only other bodies go on to RenderView.
                    if (response == null || response.equals("")) {
                        show_alert("No response");

                    } else {
                        vResponse = response;
                        if (vResponse.contains("!ERROR!")) {

                            show_alert(vResponse);
                        } else {
                            new RenderView().execute();
                        }

                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("ffff", "onErrorResponse: "+error.toString());
                    LoadingDialog.cancelLoading();
                    show_alert(error.toString());
                }
            }
        ){
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes these six entries as the POST body of the key request.
                Map<String, String> params = new HashMap<String, String>();


                params.put("access_code", Access_code);

                params.put("order_id", order_id);

                params.put("merchant_param1", merchantParam1);
                params.put("merchant_param2", merchantParam2);
                params.put("merchant_param3", merchantParam3);
                params.put("merchant_param4", merchantParam4);
                return params;
            }
        };
        // Adding request to request queue
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // The retry policy above gives a 30000 ms timeout and one retry; Volley adds the current
        // timeout times the 1.0 multiplier, so the retry waits up to 60000 ms.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(postRequest);
    }

    /* AsyncTask inner class that encrypts amount and currency with the RSA key and opens the payment page */
    private class RenderView extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the UI thread before the encryption starts; onPostExecute cancels the dialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.showLoadingDialog(WebViewActivity.this,"Loading...");
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // This check rejects any reply containing ERROR, a wider match than the !ERROR! check
            // in onResponse. The amount and currency pairs are joined, and the last character is
            // dropped before RSAUtility.encrypt uses vResponse as the key.
            if (!ServiceUtility.chkNull(vResponse).equals("") && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", mainIntent.getStringExtra("amount")));
                vEncVal.append(ServiceUtility.addToPostParams("currency", mainIntent.getStringExtra("currency")));
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);  // encrypt amount and currency
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            LoadingDialog.cancelLoading();
            WebView webview = (WebView) findViewById(R.id.webview);
            // JavaScript must be on, or the injected capture script in onPageFinished cannot run.
            webview.getSettings().setJavaScriptEnabled(true);



            // Exposed to page script as window.HTMLOUT; WebView calls annotated methods on a
            // background thread, not on the UI thread.
            class MyJavaScriptInterface {

                @JavascriptInterface
                @SuppressWarnings("unused")
                public void processHTML(String html) {

                    Log.d("dsfds", "processHTML: "+html);
                    Log.d("vhggh", "processHTML: "+html);
                    // The whole captured page HTML becomes the payment status.
                    paymentstatus=html;
                    paymentdone = true;
                    finish();
                }

            }


            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            webview.setWebViewClient(new WebViewClient() {

                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(webview, url);
                    try {
                        LoadingDialog.cancelLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only the response-handler page triggers capture. The injected script reads
                    // the html element's innerHTML, wraps it in head tags and passes it to
                    // processHTML.
                    if(url.indexOf("/ccavResponseHandlerMobile.aspx")!=-1)
                    {
                        Log.d("hj", "onPageFinished: ");
                        LoadingDialog.showLoadingDialog(WebViewActivity.this,"Loading...");
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }



                }

                // Every navigation shows the loading dialog, and onPageFinished cancels it again.
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("123", "onPostExecute: urlurl" + url);

                    LoadingDialog.showLoadingDialog(WebViewActivity.this,"Loading...");
                }

            });

            try {
                // Each value is UTF-8 URL-encoded and joined as form pairs. URLEncoder.encode
                // throws NullPointerException on a null value, so a missing extra or a null encVal
                // lands in the catch that shows a toast and finishes.
                String postData = "access_code" + "=" + URLEncoder.encode(mainIntent.getStringExtra("access_code"), "UTF-8") + "&" + "merchant_id" + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_id"), "UTF-8") + "&" + "order_id" + "=" + URLEncoder.encode(mainIntent.getStringExtra("order_id"), "UTF-8") + "&" + "redirect_url" + "=" + URLEncoder.encode(mainIntent.getStringExtra("redirect_url"), "UTF-8") + "&" + "cancel_url" + "=" + URLEncoder.encode(mainIntent.getStringExtra("cancel_url"), "UTF-8") + "&" + "enc_val" + "=" + URLEncoder.encode(encVal, "UTF-8") + "&" + "merchant_param1" + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_param1"), "UTF-8") + "&" + "merchant_param2" + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_param2"), "UTF-8") + "&" + "merchant_param3" + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_param3"), "UTF-8") + "&" + "merchant_param4" + "=" + URLEncoder.encode(mainIntent.getStringExtra("merchant_param4"), "UTF-8");

                Log.d("123", "onPostExecute: "+postData);
                // The encoded pairs become the body of a POST to the gateway's transaction start
                // page.
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", postData.getBytes());
            } catch (UnsupportedEncodingException exception) {
               exception.printStackTrace();
            }
            catch (NullPointerException npe) {
                showToastShort("Error, Try again");
                finish();
            }
        }
    }
	/* Custom Dialog to show alert messages*/

    public void show_alert(String msg) {
    	
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Error!!!");

        // Setting Dialog Message
        if(msg.contains("\n")){
            // The pattern is a regex-escaped newline, so every newline character is removed,
            // turning "a\nb" into "ab".
            msg=msg.replaceAll("\\\n","");
        }
        alertDialog.setMessage(msg);

        // Setting OK Button
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing the alert ends the activity, so every error path routed here
                    // closes the payment screen.
                    finish();
                }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /* Back key pressed*/
	@Override
    public void onBackPressed() {
		super.onBackPressed();
        // The back press is reported, with status "unknow", only when the caller set view_type to
        // ACTIVITY; super.onBackPressed has already started finishing.
        if(mainIntent.getStringExtra("view_type").equals("ACTIVITY")) {
            paymentstatus = "unknow";
            paymentdone = true;
        }
    }
}
