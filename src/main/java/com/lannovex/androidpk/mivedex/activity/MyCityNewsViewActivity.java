/*
 * Shows a swipeable pager of "My City" news detail pages built from the story list and start index
 * passed in the intent extras. The first list element is dropped, and all indexes refer to the
 * shortened list. The position field holds a 1-based page number: settext opens the pager at the
 * 0-based extra and adds one, and the page listener stores the selected index plus one. The click
 * handlers therefore read allNewsList.get(position - 1) for comment, share and save. For a
 * logged-in user, each selected page stores a NewsAccountModel row when the lookup for that news
 * id finds none. Save clicks toggle a MySaveNews row and then show a DeleteSaveNewsDialog.
 */
package com.lannovex.androidpk.mivedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.AnalyticsHandler;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.adapter.MyFragmentDetailPageAdapter;
import com.lannovex.androidpk.mivedex.dialog.DeleteSaveNewsDialog;
import com.lannovex.androidpk.mivedex.dialog.FontSizeDialog;
import com.lannovex.androidpk.mivedex.model.MySaveNews;
import com.mivedex.model.topstoriesmodel.NewsAccountModel;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.util.ArrayList;
import java.util.List;

public class MyCityNewsViewActivity extends MyActivity {
    private LinearLayout adViewBanner;
    private AdView mAdView;
    private ImageView btnsave, btnback, pageback, pagenext, textsize, newscomment, newsshare;
    private TextView titlename;
    private ViewPager pager;
    private MyFragmentDetailPageAdapter myFragmentDetailPageAdapter;
    /**
     * 1-based number of the current page once settext has run; the 0-based pager index is position
     * - 1.
     */
    int position;
    int total;
    /**
     * Passed to the adapter while still empty; nothing in this class adds to it.
     */
    ArrayList<String> newsids = new ArrayList<>();
    List<AllNews> allNewsList;
    /**
     * Set to true on the first page change that finds user info and never reset to false.
     */
    public boolean loginuser = false;
    private DeleteSaveNewsDialog saveNewsDialog;
    Bundle extras;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_topnews_view);
        extras = getIntent().getExtras();
        allNewsList = new ArrayList<>();
        // Without extras the views are not initialised, so the layout stays empty with no
        // listeners.
        if (extras == null) {
            return;
        }
        position = extras.getInt("News_Position");
        allNewsList = (List<AllNews>) extras.getSerializable("otherstory");
        // Drops the first story, so the list must have at least one entry. For example, five
        // stories in the extras give four pages and a total of 4.
        allNewsList.remove(0);
        total = allNewsList.size();

        init();
        settext();
        setonclicklistener();
    }

    private void setonclicklistener() {

        // Each call builds a separate listener instance, but they share one onClick that
        // dispatches by comparing the clicked view's identity.
        btnsave.setOnClickListener(OnClickListener());
        btnback.setOnClickListener(OnClickListener());
        pageback.setOnClickListener(OnClickListener());
        pagenext.setOnClickListener(OnClickListener());
        textsize.setOnClickListener(OnClickListener());
        newscomment.setOnClickListener(OnClickListener());
        newsshare.setOnClickListener(OnClickListener());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the activity keeps a 1-based position
                MyCityNewsViewActivity.this.position = position + 1;
                titlename.setText("My City (" + String.valueOf(MyCityNewsViewActivity.this.position) + "/" + String.valueOf(allNewsList.size()) + " )");

                // A non-empty user info list marks the user as logged in.
                if (getuserinfo() != null) {
                    if (getuserinfo().size() != 0) {
                        loginuser = true;
                    }
                }
                if (loginuser) {
                    List<NewsAccountModel> newsAccountModel = new ArrayList<>();

                    try {
                        // If the query throws, the list stays empty, so the row is saved anyway
                        // below.
                        newsAccountModel = new Select().from(NewsAccountModel.class).where("newsids = ?", allNewsList.get(MyCityNewsViewActivity.this.position - 1).newsId).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (newsAccountModel.size() == 0 || newsAccountModel == null) {
                        try {
                            // Here position is the callback's 0-based parameter, not the field, so
                            // saveauccount reads the same story that was just queried.
                            saveauccount(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void saveauccount(int index) {
        NewsAccountModel newsAccountModel = new NewsAccountModel();
        newsAccountModel.userid = getuserinfo().get(0).ids;
        // The news id is parsed as an Integer; a non-numeric id throws, which is caught and logged
        // by the caller.
        newsAccountModel.newsid = Integer.valueOf(allNewsList.get(index).newsId);
        newsAccountModel.save();
    }

    private View.OnClickListener OnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check is outside the else-if chain, but because a view matches only one
                // button, each click still runs a single action.
                if (textsize == view) {
                    FontSizeDialog basicDialog = new FontSizeDialog(MyCityNewsViewActivity.this);
                    basicDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    basicDialog.show();

                }

                if (view == btnback) {
                    finish();
                } else if (view == pageback) {
                    // The page at 0-based index position - 2 is the previous page: from page 3
                    // (index 2) this selects index 1, and nothing happens on page 1.
                    if (position > 1) {
                        pager.setCurrentItem(position - 2, true);
                    }
                } else if (view == pagenext) {
                    // position equals the 0-based index of the next page: from page 3 this selects
                    // index 3, the fourth page. The bound of 40 is fixed rather than the list
                    // size, and ViewPager clamps an index past the last page.
                    if (position < 40) {
                        pager.setCurrentItem(position, true);
                    }
                } else if (view == newscomment) {
                    Intent i = new Intent(MyCityNewsViewActivity.this, CommentActivity.class);
                    i.putExtra("newsurl", allNewsList.get(position - 1).newsUrl);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_from_rightl,
                            R.anim.slide_to_left);

                } else if (view == newsshare) {
                    AnalyticsHandler.getInstance()
                            .sendEvent(getApplicationContext(), "ShareSocial", allNewsList.get(position - 1).headLine, allNewsList.get(position - 1).newsUrl);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, "Newsdesk News:" + allNewsList.get(position - 1).headLine + "\n" + allNewsList.get(position - 1).newsUrl + "\n" + getResources().getString(R.string.app_link_share));
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));

                } else if (view == btnsave) {
                    List<MySaveNews> mySaveNews = new ArrayList<>();
                    try {
                        // Whether a row with this story's id exists decides between the delete
                        // dialog and a new save.
                        mySaveNews = new Select().from(MySaveNews.class).where("mynews_id = ?", allNewsList.get(position - 1).newsId).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (mySaveNews.size() != 0 && mySaveNews != null) {
                        // An existing save opens the dialog with the stored id and the "Detele"
                        // mode string, as given, so the dialog handles removal.
                        saveNewsDialog = new DeleteSaveNewsDialog(MyCityNewsViewActivity.this, mySaveNews.get(0).newsId, "Detele");
                    } else {

                        try {
                            // When exactly 90 entries are stored, the first entry returned by
                            // getmysavenews() is deleted before the new one is added.
                            if (getmysavenews().size() == 90) {
                                try {
                                    new Delete().from(MySaveNews.class).where("mynews_id = ?", getmysavenews().get(0).newsId).execute();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MySaveNews mySave = new MySaveNews();
                        mySave.newsId = allNewsList.get(position - 1).newsId;
                        mySave.headLine = allNewsList.get(position - 1).headLine;
                        mySave.longHeadline = allNewsList.get(position - 1).longHeadline;
                        mySave.imgName = allNewsList.get(position - 1).imgName;
                        mySave.tagsKeys = allNewsList.get(position - 1).tagsKeys;
                        mySave.type = allNewsList.get(position - 1).type;
                        // List-valued fields (gallery images, categories, category colours) are
                        // stored as JSON strings through the inherited gson instance.
                        mySave.mygallimgslist = gson.toJson(allNewsList.get(position - 1).gallImgs);
                        mySave.crtdDate = allNewsList.get(position - 1).crtdDate;
                        mySave.publishOn = allNewsList.get(position - 1).publishOn;
                        mySave.videoObj = allNewsList.get(position - 1).videoObj;
                        mySave.videoid = allNewsList.get(position - 1).videoid;
                        mySave.newsUrl = allNewsList.get(position - 1).newsUrl;
                        mySave.videoUrl = allNewsList.get(position - 1).videoUrl;
                        mySave.optimizeThumbnail = allNewsList.get(position - 1).optimizeThumbnail;
                        // A new save always starts with a row number of 0.
                        mySave.rownumber = 0;
                        mySave.mycategorieslist = gson.toJson(allNewsList.get(position - 1).categories);
                        mySave.mycatcolorlist = gson.toJson(allNewsList.get(position - 1).catColor);
                        mySave.authorId = allNewsList.get(position - 1).authorId;
                        mySave.authorHtml = allNewsList.get(position - 1).authorHtml;
                        mySave.dtls = allNewsList.get(position - 1).auth_heading;
                        mySave.auth_heading = allNewsList.get(position - 1).auth_heading;
                        mySave.auth_name = allNewsList.get(position - 1).auth_name;
                        mySave.auth_img = allNewsList.get(position - 1).auth_img;
                        mySave.dtls = allNewsList.get(position - 1).dtls;
                        try {
                            // A failed save is only logged; the "Save" dialog is still shown
                            // afterwards.
                            mySave.save();
                            AnalyticsHandler.getInstance()
                                    .sendEvent(getApplicationContext(), "SavedNews", allNewsList.get(position - 1).headLine, allNewsList.get(position - 1).newsUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        saveNewsDialog = new DeleteSaveNewsDialog(MyCityNewsViewActivity.this, "", "Save");

                    }
                    // Both branches above assign saveNewsDialog, so it is set here. Touches outside
                    // do not close it.
                    saveNewsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
                    saveNewsDialog.setCanceledOnTouchOutside(false);
                    saveNewsDialog.show();
                }
            }
        };
    }

    private void settext() {
        // The extra is 0-based, so the title adds one: News_Position 2 with 10 stories reads "My
        // City (3/10 )".
        titlename.setText("My City (" + String.valueOf(position + 1) + "/" + allNewsList.size() + " )");
        myFragmentDetailPageAdapter = new MyFragmentDetailPageAdapter(MyCityNewsViewActivity.this, getSupportFragmentManager(), allNewsList, newsids);
        pager.setAdapter(myFragmentDetailPageAdapter);
        // The pager is moved to the 0-based index before the field is converted to 1-based.
        // onPageSelected may fire for this move and store the same value.
        pager.setCurrentItem(position, true);
        position = position + 1;


    }

    private void init() {
        adViewBanner = (LinearLayout) $(R.id.adViewBanner);
        btnsave = (ImageView) $(R.id.btn_save);
        titlename = (TextView) $(R.id.text_title);
        btnback = (ImageView) $(R.id.btn_back);
        pager = (ViewPager) $(R.id.pager);
        pageback = (ImageView) $(R.id.page_back);
        pagenext = (ImageView) $(R.id.page_next);
        textsize = (ImageView) $(R.id.text_size);
        newscomment = (ImageView) $(R.id.news_comment);
        newsshare = (ImageView) $(R.id.news_share);
        // The banner loads only when the preference is "y", which is the default. Otherwise
        // mAdView stays null, which onDestroy checks for.
        if (getPrefValue("banner_ads_show", "y").equals("y")) {

            mAdView = initBannerAds(getPrefValue("dfp_banner_adid", ""), AdSize.BANNER, adViewBanner, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHandler.getInstance()
                .setPageType("My City Activity")
                .setScreenName("My City Activity")
                .sendScreenView(getApplicationContext());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view is null when banners are turned off, so it is only torn down when init
        // created it.
        if (mAdView != null) {
            mAdView.removeAllViews();
            mAdView.destroy();
        }
    }

}
