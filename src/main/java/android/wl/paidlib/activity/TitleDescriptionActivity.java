/*
 * Shows one publication's detail screen, either from an Issue passed in the launching intent or by
 * fetching it over the network with a title id. When the intent asks for it, a config key stored
 * in preferences is handed to ConfigLoader first, and applyConfig later applies the returned
 * config and starts the title fetch. A successful title response is stored in configJson and
 * parsed by ConfigLoadTask on a background thread into the shared publication field. The task then
 * hands off to showPublication or showError on the main thread. Every failure path ends in
 * showError, which replaces the spinner with a connectivity-aware message.
 */
package android.wl.paidlib.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.wl.paidlib.R;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.ConfigLoader;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.network.NetworkCallback;
import android.wl.paidlib.network.VolleyRequester;
import android.wl.paidlib.parser.PublicationParser;
import android.wl.paidlib.utility.AppConfig;
import android.wl.paidlib.utility.Preferences;
import android.wl.paidlib.views.MyTextView;
import android.wl.paidlib.views.PublicationView;

import com.android.volley.VolleyError;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleDescriptionActivity extends BaseActivity implements NetworkCallback {

    private Context context;

    private CircularProgressView progressView;

    private RelativeLayout container;

    private LinearLayout loadingLayout;

    private Issue publication;

    private String titleId;

    private MyTextView noDataText;
    /**
     * Holds the successful title response between onResponse and ConfigLoadTask, which reads it
     * from the background thread.
     */
    private JSONObject configJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_description);

        this.context = this;
        // Views are bound before the extras are read because both early exits, showPublication and
        // showError, use progressView and noDataText.
        bindViews();

        Bundle _intent_bundle = getIntent().getExtras();

        // An Issue passed directly takes precedence; the title id is only consulted when no Issue
        // was supplied.
        this.publication = (Issue) _intent_bundle.getSerializable("productObj");
        this.titleId = _intent_bundle.getString("title_id");
        Boolean _load_config = _intent_bundle.getBoolean("load_config", false);
        if (publication != null) {
            showPublication();
            return;
        }

        if (this.titleId != null) {
            // With load_config set, the direct fetch is skipped here; applyConfig runs fetchTitle
            // once a config object is applied.
            if (_load_config) {
                Preferences _Pref = new Preferences(this.context);
                String _pkg = "rw_epaper.app.package.pref";
                String _config_key = _Pref.getString(_pkg);
                Log.d("load_title", "loading config >>" + _config_key);
                // A null or empty stored key leaves nothing to request, so the error is shown
                // instead.
                if (_config_key == null || _config_key.isEmpty()) {
                    showError();
                } else {
                    ConfigLoader _Loader = new ConfigLoader(this);
                    _Loader.loadConfig(_config_key);
                }
                // This return keeps the direct fetchTitle below from also running while config is
                // loading.
                return;
            }

            Log.d("load_title", "loading title >>" + this.titleId);
            fetchTitle();
        } else {
            showError();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; showAdBanner clears the layout first, so repeated resumes do not
        // stack banners.
        showAdBanner();
    }

    private void showPublication() {
        progressView.setVisibility(View.GONE);
        setToolbarTitle(this.publication.getPublicationName());
        Helper.AnalyticsPage("Publication Screen : " + this.publication.getPublicationName());
        View _view = new PublicationView(this, this.publication, loadingLayout).buildView();
        // buildView may return null, in which case the container is left empty with the spinner
        // already hidden.
        if (_view != null) {
            container.addView(_view);
        }
    }

    private void fetchTitle() {
        // The title id is concatenated into the path as is, and the request tag must match the one
        // checked in onResponse and onErrorResponse.
        String _url = "https://api.epaper.example/v2/content/titledetail/title_id/"
                + this.titleId + "/object/full";
        VolleyRequester requester = new VolleyRequester(this.context, this);
        requester.makeRequest(_url, false, "load.title.volley.tag");
    }

    private void showAdBanner() {
        LinearLayout _adLayout = (LinearLayout) findViewById(R.id.linearLayout);
        _adLayout.removeAllViews();
        Helper.setAdBanner(_adLayout, this);
    }

    private void bindViews() {
        progressView = (CircularProgressView) findViewById(R.id.progress_view);
        container = (RelativeLayout) findViewById(R.id.container);
        // Colors comes from BaseActivity, and a value of zero is treated as unset, keeping the
        // layout's own background.
        if (Colors != null && Colors.backgroundColor != 0) {
            container.setBackgroundColor(Colors.backgroundColor);
        }
        noDataText = (MyTextView) findViewById(R.id.no_data_text);
        noDataText.setVisibility(View.GONE);

        this.loadingLayout = (LinearLayout) findViewById(R.id.ll_scrollLoading);
        this.loadingLayout.setVisibility(View.GONE);
    }

    private void showError() {
        noDataText.setVisibility(View.VISIBLE);
        boolean connected = Helper.isNetworkAvailable(this.context);
        String _message = "Please try later";
        // The visible text depends on connectivity. The status message is "No Network" only when
        // there is no connection.
        if (connected == false) {
            _message = "No internet connection";
        }
        noDataText.setText(_message);
        progressView.setVisibility(View.GONE);
        showStatusMessage(connected ? _message : "No Network");
    }

    /**
     * Requires a boolean "status" that is true and a "data" object. A missing key throws
     * JSONException and ends in showError, like a false status.
     */
    public void applyConfig(JSONObject _config_obj) {
        Log.d("load_title", "_config_obj >>" + _config_obj);
        try {
            Boolean _status = _config_obj.getBoolean("status");
            if (!_status) {
                Log.d("load_title", "status false >>");
                showError();
                return;
            }
            JSONObject _config_json = _config_obj.getJSONObject("data");
            Log.d("load_title", "_config_data >>" + _config_json);
            // init must run before load so the singleton has a context when the config data is
            // applied.
            AppConfig.getInstance().init(this.context);
            AppConfig.getInstance().load(_config_json);
            Log.d("load_title", "loading title >>" + this.titleId);
            fetchTitle();
        } catch (JSONException ex) {
            Log.d("load_title", "JSONException config obj >>" + ex.getCause());
            showError();
        } catch (Exception e) {
            Log.d("load_title", "exception config obj >>" + e.getCause());
            showError();
        }
    }


    @Override
    public void onResponse(JSONObject _response, String TAG) {
        // Responses carrying any other tag are ignored.
        if (TAG.equalsIgnoreCase("load.title.volley.tag")) {
            try {
                // A missing or false status falls through to showError. A JSONException from
                // reading status is caught with no screen change.
                if (_response != null && _response.has("status")) {
                    Boolean status = _response.getBoolean("status");
                    if (status) {
                        // The response is stored before the task starts because ConfigLoadTask
                        // reads configJson rather than taking it as a parameter.
                        this.configJson = _response;
                        new ConfigLoadTask().execute();
                        return;
                    }
                }
                showError();
            } catch (JSONException ex) {

            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError, String TAG) {
        if (TAG.equalsIgnoreCase("load.title.volley.tag")) {
            showError();
        }
    }

    /**
     * Parsing runs in doInBackground and writes the outer publication field. onPostExecute then
     * decides on the main thread by whether that field ended up null.
     */
    private class ConfigLoadTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return loadConfig(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onConfigLoaded(result);
        }

        protected Boolean loadConfig(String... params) {
            PublicationParser _Parser = new PublicationParser(context);
            _Parser.parse(configJson);
            publication = _Parser.getPublication();
            // The returned flag is always true, so onConfigLoaded decides success only from
            // publication.
            return true;
        }

        protected void onConfigLoaded(Boolean success) {
            if (publication == null) {
                showError();
            } else {
                showPublication();
            }
        }
    }

    /**
     * Left empty, so a retry request has no effect on this screen.
     */
    @Override
    public void onRetry() {
    }



}
