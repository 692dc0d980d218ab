package talvoro.punjab.com.mivedex.parser;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.NewsItem1;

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

    public ArrayList<NewsItem1> getDisplayItems() {
        ArrayList<NewsItem1> rows = new ArrayList<>();
        for (NewsItem1 news : getNewsItems()) {
            rows.add(news);
            if (adsEnabled && !hukamnamaMode && adInterval > 0 && rows.size() % (adInterval + 1) == adInterval) {
                NewsItem1 ad = new NewsItem1();
                ad.setAddViewFlag(true);
                rows.add(ad);
            }
        }
        return rows;
    }
}
