package talvoro.punjab.com.mivedex.parser;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * A story feed for a section list: besides the stories, the rows to show, with an ad slot after
 * every adInterval stories when ads are on. The Hukamnama feed is a single daily text, shown
 * without ad slots.
 */
public class NewsXmlHandler extends NewsFeedResult {
    private boolean adsEnabled;
    private boolean hukamnamaMode;
    private int adInterval;

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public void setHukamnamaMode(boolean hukamnamaMode) {
        this.hukamnamaMode = hukamnamaMode;
    }

    public void setAdInterval(int adInterval) {
        this.adInterval = adInterval;
    }

    public ArrayList<NewsItem> getDisplayItems() {
        ArrayList<NewsItem> rows = new ArrayList<>();
        for (NewsItem news : getNewsItems()) {
            rows.add(news);
            if (adsEnabled && !hukamnamaMode && adInterval > 0 && rows.size() % (adInterval + 1) == adInterval) {
                NewsItem ad = new NewsItem();
                ad.setAddViewFlag(true);
                rows.add(ad);
            }
        }
        return rows;
    }
}
