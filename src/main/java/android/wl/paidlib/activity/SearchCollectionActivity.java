/*
 * Shows the issues passed in the launching Intent as a scrolling two-column grid of cards, under a
 * toolbar titled with the search query. onCreate reads the extras and binds the container, then
 * builds the whole grid once in buildIssueGrid. That method inflates one card per issue and sizes
 * each cover from the screen width. Each card gets two click paths: the read button opens the
 * issue through CollectionOpener, and the rest of the card opens TitleDescriptionActivity.
 * onResume only refreshes the ad banner, so the grid is not rebuilt when the user returns.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.wl.paidlib.R;
import android.wl.paidlib.core.Issue;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.CollectionOpener;

import com.android.viewerlib.utility.MyLog;
import com.androidquery.AQuery;

import java.io.Serializable;
import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SearchCollectionActivity extends BaseActivity {

    private RelativeLayout container;
    private Activity activity;
    private LayoutInflater inflater;
    private String searchQuery;
    private ArrayList<Issue> issues;
    private Context context;
    private int imageWidth;
    private int imageHeight;
    private String imageUrl;
    private ProgressBar progressBar;
    private int itemsPerRow;
    private int columnsMinusOne;
    /**
     * Static, so these values are shared by every instance and each buildIssueGrid call overwrites
     * them.
     */
    private static int imagePaddingTop;
    private static int columnCount;
    private static int itemWidth;
    private DisplayMetrics displayMetrics;
    Typeface titleTypeface;
    LinearLayout currentRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_grid);
        this.context = this;
        this.activity = this;
        Bundle extras = getIntent().getExtras();
        // The launcher must supply the issues as a serialized ArrayList<Issue> under this key and
        // the query under search_query; both are read once here.
        issues = (ArrayList<Issue>) extras.getSerializable("all_issues_list");

        searchQuery = extras.getString("search_query");
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        MyLog.d("arl: SearchCollectionActivity: ", "setupCustomToolbar search_query " + searchQuery);
        setupCustomToolbar(searchQuery);
        // bindViews must run before buildIssueGrid, which adds its scroll view to the container
        // field set there.
        bindViews();
        Helper.AnalyticsPage("SearchCollectionActivity");

        buildIssueGrid();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdBanner();
    }

    private void refreshAdBanner() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // The banner holder is emptied before Helper fills it, so views from an earlier resume are
        // not kept next to the new banner.
        adLayout.removeAllViews();
        Helper.setAdBanner(adLayout, this);
    }

    private void buildIssueGrid(){
        displayMetrics = Helper.getScreenDisplay(this);

        int width = displayMetrics.widthPixels;

        columnCount = 2;
        itemsPerRow = 2;
        // Each card takes half the screen less 30 px, and the cover another 30 px less. On a 1080
        // px screen itemWidth = 540 - 30 = 510 and imageWidth = 480.
        itemWidth = width / 2 - 30;
        imageWidth = (itemWidth - 30);
        imagePaddingTop = 20;
        // On narrow screens the cover gives back the inner margin: at 300 px itemWidth is 120 and
        // imageWidth is 90, so this branch makes it 120.
        if (imageWidth <= 100) {
            imageWidth = imageWidth + 30;
        }

        // Covers keep a 2:3 width-to-height ratio, and the cast truncates. 480 gives 720, and 481
        // gives 721 rather than 721.5.
        imageHeight = (int) (imageWidth * 1.5);

        columnsMinusOne = Helper.getGridViewColumn(width) - 1;
        titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/epapertitlefont.ttf");

        NestedScrollView scrollViewParent = new NestedScrollView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams layoutParams;
        final ArrayList<Issue> issueList = issues;
        LinearLayout mainLL = new LinearLayout(this);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLL.setOrientation(LinearLayout.VERTICAL);
        layoutParams.setMargins(0, 0, 0, 0);
        mainLL.setLayoutParams(layoutParams);

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setTypeface(titleTypeface);
        title.setPadding(15, 0, 0, 15);
        title.setTextColor(getResources().getColor(R.color.black));
        ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        mainLL.addView(title);

        int listSize = issueList.size();
        // Each row holds itemsPerRow (2) cells. The loop runs at most rows + 1 times.
        int rows = listSize / itemsPerRow;

        // storeIndex is the one cursor over the list shared by both loops, so each issue gets
        // exactly one card in list order.
        int storeIndex = 0;
        if(issueList.size() > 0) {
            // With 5 issues rows is 2: row 0 takes indexes 0-1, row 1 takes 2-3, and row 2 takes
            // index 4 before both breaks fire. With 4 issues the break after row 1 ends the loop
            // before an empty row 2 is added.
            for (int r = 0; r <= rows; r++) {
                currentRow = new LinearLayout(this);
                final LinearLayout.LayoutParams currentRowParams;
                currentRowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                currentRowParams.setMargins(0, 0, 0, 0);
                currentRow.setLayoutParams(currentRowParams);
                currentRow.setGravity(Gravity.CENTER);

                for (int c = 0; c < itemsPerRow; c++) {
                    // Copied into a final local because storeIndex keeps changing; the click
                    // listeners below must see the index this card was built for.
                    final int index = storeIndex;
                    // The card is inflated without a parent, so the root's layout attributes from
                    // XML are not applied when the row adds it.
                    final View widget = inflater.inflate(R.layout.half_image_view_2, null);
                    TextView date = (TextView) widget.findViewById(R.id.date);
                    FancyButton readButton = (FancyButton) widget.findViewById(R.id.readButton);
                    TextView title1 = (TextView) widget.findViewById(R.id.title);
                    ImageView image = (ImageView) widget.findViewById(R.id.iv_latest_vol_image);
                    widget.setPadding(15, 0, 15, 50);

                    image.setPadding(0, imagePaddingTop, 0, 0);
                    title1.setText(issueList.get(storeIndex).getTitle());
                    date.setText(Helper.getVolumeDate(issueList.get(storeIndex).getDate()));

                    imageUrl = issueList.get(storeIndex).getImageUrl();
                    MyLog.d("arl: SearchCollectionActivity: ", "setData() imageUrl " + imageUrl);
                    // Overrides the cover's XML size, then requests a new layout so every card in
                    // the grid uses the computed dimensions.
                    image.getLayoutParams().width = imageWidth;
                    image.getLayoutParams().height = imageHeight;
                    image.requestLayout();

                    AQuery aq = new AQuery(image);
                    // A URL equal to the string "false" skips loading. Any other value is fetched
                    // by AQuery with both memory and file caching on.
                    if (!"false".equals(imageUrl)) {
                        aq.id(image).image(imageUrl, true, true);
                    }
                    currentRow.addView(widget);
                    // Incremented right after the card is added, so the break checks compare the
                    // number of cards made with the list size.
                    storeIndex++;

                    readButton.setBackgroundColor(Color.WHITE);
                    readButton.setRadius(4);
                    readButton.setBorderWidth(1);
                    readButton.setBorderColor(Color.BLACK);
                    readButton.setFocusBackgroundColor(Color.parseColor("#dddddd"));
                    readButton.setTextColor(Color.BLACK);

                    readButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Issue issue = issueList.get(index);
                            CollectionOpener collectionOpener= new CollectionOpener(context);
                            // The issue is looked up at click time through the captured index, and
                            // its id is turned into a string for CollectionOpener.
                            collectionOpener.open(issue.getId() + "", false, issue.getFormat());

                        }
                    });

                    widget.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(activity, TitleDescriptionActivity.class);
                            // Hands the whole Issue to TitleDescriptionActivity under productObj
                            // as a Serializable extra.
                            intent.putExtra("productObj", (Serializable) issueList.get(index));
                            startActivity(intent);
                        }
                    });

                    // Stops filling the row once the last issue is placed, so an odd count leaves
                    // the final row with a single centred card.
                    if(storeIndex == listSize) {
                        break;
                    }


                }

                mainLL.addView(currentRow);

                if(storeIndex == listSize) {
                    break;
                }
            }
        }

        // A new scroll view is appended to the container on each call; this is safe only because
        // buildIssueGrid runs once, from onCreate.
        scrollViewParent.addView(mainLL);
        container.addView(scrollViewParent);

    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        container = (RelativeLayout) findViewById(R.id.container);
        container.setBackgroundColor(Colors.backgroundColor);
    }
}
