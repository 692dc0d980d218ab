/*
 * Lets the user choose the widget's category. onCreate starts an asynchronous download whose RSS
 * response is parsed into categories and shown in the list; until then the list is empty. Tapping
 * a row stores the chosen id and name in AdConfig and sends ACTION_WIDGET_SECTION_UPDATE with the
 * widget id, so WidgetProvider redraws and refetches. The activity then closes.
 */
package talvoro.punjab.com.mivedex.HomeWidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.mivedex.R;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import talvoro.punjab.com.mivedex.adapter.WidgetCategoryAdapter;
import talvoro.punjab.com.mivedex.appcontroller.AppController;
import talvoro.punjab.com.mivedex.parser.RssCategoryHandler;
import talvoro.punjab.com.mivedex.model.Category;
import talvoro.punjab.com.mivedex.utils.AdConfig;
import talvoro.punjab.com.mivedex.utils.AnalyticsHelper;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;

public class WidgetCategory extends Activity {
    ListView categoryList;
    ProgressBar progressBar;
    /**
     * Set only after a successful parse. Rows exist only from then on, so the click handler can
     * always index it.
     */
    private ArrayList<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_widgetcategory);
        categoryList = (ListView) findViewById(R.id.catlistview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Loads asynchronously. The list has no adapter and the progress bar stays visible until the
        // request completes.
        loadCategories();
        ((AppController) getApplication()).getTracker().setScreenName("Widget Categories");
        AnalyticsHelper.logEvent("edit_widget_screen","Widget Categories","Screen", getApplicationContext());
        ((AppController) getApplication()).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps straight into categories because the adapter is given this same
                // list.
                AdConfig.setWidgetCategoryId(WidgetCategory.this.getApplicationContext(), categories.get(i).getId());
                AdConfig.setWidgetCategoryName(WidgetCategory.this.getApplicationContext(), categories.get(i).getName());
                Intent intent = new Intent(WidgetCategory.this, WidgetProvider.class);
                // The widget id comes from the launching intent; WidgetProvider passes the first
                // widget id it finds. A missing extra gives 0.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getIntent()
                        .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
                intent.setAction(WidgetProvider.ACTION_WIDGET_SECTION_UPDATE);
                sendBroadcast(intent);
                finish();
            }
        });

    }

    private void loadCategories() {
        AppController appController = (AppController) getApplication();
        Call<ResponseBody> call = appController.getArticleService().getCategories();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response) {
                // A null body fails on byteStream and takes the same error path as bad XML.
                RssCategoryHandler categoryHandler = new RssCategoryHandler();
                try {
                    SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                    SAXParser saxParser = parserFactory.newSAXParser();
                    saxParser.parse(response.body().byteStream(), categoryHandler);
                    categories = categoryHandler.getCategories();
                    categoryList.setAdapter(new WidgetCategoryAdapter(WidgetCategory.this, categories));
                    // The progress bar is hidden after a successful parse. On failure it is
                    // hidden and the user is told the list could not be loaded.
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                showLoadError();
            }
        });
    }

    /**
     * Used for both parse errors and request failures; the list stays empty.
     */
    private void showLoadError() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(WidgetCategory.this, "Could not load categories. Please try again.", Toast.LENGTH_LONG).show();
    }
}
