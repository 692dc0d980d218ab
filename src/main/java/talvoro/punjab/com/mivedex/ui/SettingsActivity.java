package talvoro.punjab.com.mivedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivedex.R;

import talvoro.punjab.com.mivedex.HomeWidget.WidgetCategory;

/**
 * The settings screen: the drawer's sections shown, and the home-screen widget's category.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Set when the home screen opens settings (or the e-paper), so that it shows one interstitial
     * on its return.
     */
    public static boolean homeInterstitialPending;
    /**
     * The same, for the section list screen.
     */
    public static boolean openedFromMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talvoro_settings);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.settingslist);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{"Menu Sections", "Widget Category"}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SettingsActivity.this,
                        position == 0 ? MoreOptionActivity.class : WidgetCategory.class));
            }
        });
    }
}
