/*
 * Runs the startup screen of the epaper library. It reads the host package name, an optional deep
 * link and an optional search query from the launching intent, shows a progress dialog, and asks
 * ConfigLoader to check whether the library is deprecated. ConfigLoader and SearchLoader are both
 * given this activity, and its public methods checkDeprecated, onConfigLoaded, onLoadFailed and
 * openIssueList carry each step forward. When the config's status is true, a search query goes to
 * SearchLoader. Without one, the theme picks the home screen, and a deep link can then open a
 * volume or a collection on top of it.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.wl.paidlib.R;
import android.wl.paidlib.activitydesgin.grid.HomeCollectionActivity;
import android.wl.paidlib.awsPush.PushClient;
import android.wl.paidlib.awsPush.PushConfig;
import android.wl.paidlib.awsPush.PushManager;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.CollectionOpener;
import android.wl.paidlib.helper.ConfigLoader;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.SearchLoader;
import android.wl.paidlib.utility.AppConfig;
import android.wl.paidlib.utility.Preferences;

import com.android.viewerlib.utility.MyLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;

import org.json.JSONObject;

public class ConfigActivity extends Activity {
    /**
     * Holds this activity itself, passed to the Helper, Preferences and AppConfig calls.
     */
    private Context context;

    /**
     * Each showProgress call creates a new dialog, so a retry replaces the previous one. Every
     * closing path dismisses it only if it is still showing.
     */
    private ProgressDialog progressDialog;
    private TextView noDataText;

    /**
     * Bundle.getString returns null for a missing key. In loadNextActivity, a null here means
     * there is no deep link.
     */
    private String deeplinkData = null;
    /**
     * Null means no search. A non-null query takes priority over the theme and deep link in
     * loadNextActivity.
     */
    private String searchQuery = null;
    private ConfigLoader configLoader;
    /**
     * Holds the response passed to onConfigLoaded. It must have a boolean "status" and a "data"
     * object, or loadNextActivity ends in its catch block.
     */
    private JSONObject configJson;
    private SearchLoader searchLoader;
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);
        context = this;
        // AppConfig is initialised first, because loadNextActivity later calls setConfig on the
        // same singleton.
        AppConfig.getInstance().init(this.context);
        showProgress();
        initViews();
        Bundle extras = getIntent().getExtras();
        this.packageName = extras.getString("package_name");
        this.deeplinkData = extras.getString("deeplink_data");
        this.searchQuery = extras.getString("search_query");
        // The package name is saved to preferences under a fixed key before any network work
        // starts.
        new Preferences(this.context).putString("rw_epaper.app.package.pref", this.packageName);
        logVersion();
        // Startup begins with the deprecation check, not with the config. The config itself is
        // requested from checkDeprecated.
        loadConfig();
    }

    private void logVersion() {
        Log.v("Acme Epaper Library", "Acme Epaper Library Package : " + this.packageName + " Epaper Version Name : 2.0.3.0");
    }

    private void showProgress() {
        this.progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        this.progressDialog.setMessage("Preparing.. ");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
    }

    private void initViews() {
        this.noDataText = (TextView) findViewById(R.id.no_data_text);
    }

    private void loadConfig() {
        this.configLoader = new ConfigLoader(this);
        this.configLoader.checkDeprecated();
    }

    /**
     * With a network present, a failure is final: a toast is shown and the screen closes. Only
     * when offline does the screen stay open with an error and a Retry action.
     */
    public void onLoadFailed() {
        MyLog.d("arl: ConfigActivity: ", "onLoadedFailure");
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (Helper.isNetworkAvailable(this.context)) {
            Toast.makeText(this, "Unable to show epaper currently.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showLoadError();
    }

    private void showLoadError() {
        // Network state is read again here. The Retry snackbar appears only while offline, but the
        // error text is always shown.
        if (!Helper.isNetworkAvailable(this.context)) {
            showRetrySnackbar();
        }
        this.noDataText.setText("Unable to load epaper");
        this.noDataText.setVisibility(View.VISIBLE);
    }

    private void showRetrySnackbar() {
        // Retry repeats the whole startup: a new progress dialog, the error text hidden, and the
        // deprecation check run again.
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigActivity.this.showProgress();
                ConfigActivity.this.noDataText.setVisibility(View.GONE);
                ConfigActivity.this.loadConfig();
            }
        };
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        String message = "No Network";
        // LENGTH_INDEFINITE keeps the snackbar on screen until Retry is pressed or it is replaced.
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE).setAction("Retry", retryListener).setActionTextColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    /**
     * Only a response whose data.deprecated is true stops startup. A null response, a missing
     * "data" or "deprecated" key, or any exception all fall through to loading the config, so a
     * failed check never blocks the epaper.
     */
    public void checkDeprecated(JSONObject response) {
        MyLog.d("arl: ConfigActivity: ", "checkDepricated response " + response);
        try {
            if (response != null) {
                JSONObject _depricated_data = response.getJSONObject("data");
                MyLog.d("arl: ConfigActivity: ", "checkDepricated _depricated_data " + _depricated_data);
                if (_depricated_data.getBoolean("deprecated")) {
                    showDeprecated();
                } else {
                    this.configLoader.loadConfig(this.packageName);
                }
            } else {
                this.configLoader.loadConfig(this.packageName);
            }
        } catch (Exception e) {
            this.configLoader.loadConfig(this.packageName);
        }
    }

    /**
     * Requests the config directly, without the deprecation check that loadConfig runs first.
     */
    public void loadEpaper() {
        this.configLoader.loadConfig(this.packageName);
    }

    public void showDeprecated() {
        MyLog.d("arl: ConfigActivity: ", "onDepricated ");
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Toast.makeText(this, "Acme Epaper has been depricated.", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * The dialog is dismissed before routing, because every branch of loadNextActivity either
     * starts another screen or closes this one.
     */
    public void onConfigLoaded(JSONObject configResponse) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.configJson = configResponse;
        loadNextActivity();
    }

    /**
     * A search query takes priority over the theme. Otherwise "singletitle" opens HomeActivity and
     * "collection" opens HomeCollectionActivity. Any exception in here is logged and closes this
     * screen.
     */
    private void loadNextActivity() {
        MyLog.d("arl: ConfigActivity: ", "loadNextActivity() ");
        try {
            // A response with status false is handled like a network failure, through
            // onLoadFailed.
            if (!this.configJson.getBoolean("status")) {
                onLoadFailed();
                return;
            }
            JSONObject data = this.configJson.getJSONObject("data");
            // The data object is stored in AppConfig before any routing, so it is already set when
            // the next screen starts.
            AppConfig.getInstance().setConfig(data);
            // TextUtils.isEmpty is also true for null, so push registration runs only when
            // applicationId holds at least one character.
            if (PushConfig.applicationId != null && !TextUtils.isEmpty(PushConfig.applicationId)) {
                registerPush();
            }
            Intent intent = null;
            MyLog.d("arl: ConfigActivity: ", "loadNextActivity search_query " + this.searchQuery);
            // On the search path no activity starts here. The screen stays open until the results
            // arrive in openIssueList, with the publisher_id from the config scoping the search.
            if (this.searchQuery != null) {
                this.searchLoader = new SearchLoader(this);
                this.searchLoader.search(this.searchQuery, data.getString("publisher_id"));
            } else {
                MyLog.d("arl: ConfigActivity: ", "loadNextActivity else ");
                // Any theme other than "singletitle" or "collection" takes the failure path.
                if (data.getString("epaper_theme").equals("singletitle")) {
                    intent = new Intent(this, HomeActivity.class);
                } else if (data.getString("epaper_theme").equals("collection")) {
                    intent = new Intent(this, HomeCollectionActivity.class);
                } else {
                    onLoadFailed();
                    return;
                }
                // The home screen is started first, so a deep-linked screen opens on top of it and
                // Back returns to home.
                startActivity(intent);
                if (this.deeplinkData != null) {
                    // Deep link path after the host: "r/<id>" opens a volume, "c/<id>" a collection
                    String hostUrl = data.getString("hostUrl");
                    // Example: with a deep link of hostUrl + "r/42", path is "r/42". The id is
                    // then taken from the path as the text after "r/", giving "42".
                    String path = this.deeplinkData.split(hostUrl, 2)[1];
                    // A path that starts with neither "r" nor "c" opens only the home screen.
                    if (path.startsWith("r")) {
                        String volumeId = path.split("r/")[1];
                        Helper.AnalyticsEvent("dl", "goto t", "RWDeepLinkActivity", 0);
                        Intent volumeIntent = new Intent(this, VolumeActivity.class);
                        volumeIntent.putExtra("volume_id", volumeId);
                        startActivity(volumeIntent);
                        finish();
                    } else if (path.startsWith("c")) {
                        String collectionId = path.split("c/")[1];
                        Helper.AnalyticsEvent("dl", "goto c", "RWDeepLinkActivity", 0);
                        new CollectionOpener(this).open(collectionId);
                        finish();
                    }
                }
                // Closes this config screen on both the plain path and the deep-link path.
                finish();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            finish();
        }
    }

    /**
     * More than one result opens the result list, passing the whole list and the query. Otherwise
     * the first issue opens its description. For example, 3 issues open SearchCollectionActivity,
     * and 1 issue opens TitleDescriptionActivity with issue 0.
     */
    public void openIssueList(ArrayList<Issue> searchedIssues) {
        if (searchedIssues.size() > 1) {
            Intent intent = new Intent(this, SearchCollectionActivity.class);
            intent.putExtra("all_issues_list", searchedIssues);
            intent.putExtra("search_query", this.searchQuery);
            startActivity(intent);
        } else {
            Intent intent2 = new Intent(this, TitleDescriptionActivity.class);
            intent2.putExtra("productObj", searchedIssues.get(0));
            startActivity(intent2);
        }
        finish();
    }

    /**
     * Each of the three steps (getting the client, registering, and checking registration) has its
     * own try block. An exception in any step is printed, and startup continues. The analytics
     * event is sent only when the client reports it is registered.
     */
    private void registerPush() {
        PushManager.init(getApplicationContext());
        PushClient mPushClient;
        try {
            mPushClient = PushManager.getInstance().getClient();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mPushClient = null;
        }
        try {
            mPushClient.register();
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        try {
            if (mPushClient.isRegistered()) {
                trackPushRegistration(this);
            }
        } catch (Exception e3) {
            ThrowableExtension.printStackTrace(e3);
        }
    }

    /**
     * Sends a single analytics event marking a completed push registration.
     */
    void trackPushRegistration(Context contObj) {
        Helper.AnalyticsEvent("Notification SNS", "Registered", "EpaperConfig", 0);
    }
}
