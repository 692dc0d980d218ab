/*
 * Lets the user choose which menu sections are shown. onCreate reads the entries from DataStore
 * and loadSavedOptions marks each as hidden or visible against the saved "~"-joined list of names,
 * before onPostCreate hands the same list to OptionsAdapter for display. Save joins the names of
 * the visible entries, stores the string through AdConfig, sets
 * SettingsActivity.homeInterstitialPending and closes the screen.
 */
package talvoro.punjab.com.mivedex.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mivedex.R;

import java.util.List;

import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.adapter.OptionsAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.database.DataStore;
import talvoro.punjab.com.mivedex.model.MenuEntry;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;
import talvoro.punjab.com.mivedex.utils.ClipbookListCallback;
import talvoro.punjab.com.mivedex.utils.FontApplier;
import talvoro.punjab.com.mivedex.widgets.MessageDialogs;

public class MoreOptionActivity extends BaseActivity implements AdVisibilityController, ClipbookListCallback.Listener {
    private Toolbar actionBarToolbar;
    ListView menuList;
    OptionsAdapter optionAdapter;
    /**
     * The single list shared by loadSavedOptions, the adapter and initRemoteConfigString, so
     * hidden flags set on it are what the save button writes out.
     */
    private List<MenuEntry> prefOptions;
    List<MenuEntry> optionList;

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_option_settings);
        actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        Button save=(Button)findViewById(R.id.save);
        setSupportActionBar(actionBarToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        FontApplier.applyToActivity(this);
        DataStore dataStore = new DataStore(this);
        prefOptions = dataStore.getMenuEntries();

        // Must run before onPostCreate builds the adapter, so the list shows the saved selection
        // on first display.
        loadSavedOptions();

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set before saving, and the save happens whether or not any entry
                // changed.
                SettingsActivity.homeInterstitialPending = true;
                // This is empty when every entry is hidden, and it is saved as empty.
                String remoteString = initRemoteConfigString();
                AdConfig.saveSelectedSections(MoreOptionActivity.this, remoteString);
                MessageDialogs.showMessage(MoreOptionActivity.this, "Your Prefrences are saved successfully");
                finish();

            }
        });
        // Assigned at the end of onCreate, which always runs before onResume reads it.
        tracker = ((AppController) getApplication()).getTracker();

    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        menuList = (ListView) findViewById(R.id.menulist);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);

        actionBarToolbar.setNavigationIcon(R.drawable.ic_up);

        optionAdapter = new OptionsAdapter ( this, prefOptions);
        menuList.setAdapter(optionAdapter);

        actionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_up);

    }

    @Override
    public void onItemSelected(String sectionName) {


    }




    // Joins the names of the entries that are not hidden with "~", or "" when there are none
    private String initRemoteConfigString() {
        // Example: visible entries News and Sports with Weather hidden give "News~Sports"; the
        // first name goes in without a leading "~".
        String jsonString = "";
        for (MenuEntry menuEntry : prefOptions) {
            if (!menuEntry.isHidden()) {
                if (jsonString.equals("")) {
                    jsonString = menuEntry.getName();
                } else {
                    jsonString = jsonString + "~" + menuEntry.getName();
                }
            }

        }

        return jsonString;
    }

    private void loadSavedOptions() {
        String savedConfig = AdConfig.getSelectedSections(this);
        // With no saved value every entry keeps the hidden flag it had from DataStore; otherwise
        // every entry is set visible or hidden from the saved names. Example: saved "News~Sports"
        // leaves News and Sports visible and hides Weather.
        if (savedConfig != null) {
            String[] keyArray = savedConfig.split("~");
            for (int i = 0; i < prefOptions.size(); i++) {
                if (isMissingFromSaved(keyArray, prefOptions.get(i).getName())) {
                    prefOptions.get(i).setHidden(true);
                } else {

                    prefOptions.get(i).setHidden(false);
                }
            }
        }
    }

    /**
     * Linear scan with exact, case-sensitive equals; returns true only when no element matches,
     * and duplicate names in the array make no difference.
     */
    boolean isMissingFromSaved(String[] keyArray, String sectionName) {
        for (int i = 0; i < keyArray.length; i++) {
            if (keyArray[i].equals(sectionName)) {
                return false;
            }
        }
        return true;
    }


    protected void onResume() {
        super.onResume();

        tracker.setScreenName("More Option");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        AnalyticsHelper.logEvent("more_option",
                "More Option Screen",
                "Screen",
                getApplicationContext());



    }

}
