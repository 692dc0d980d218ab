package talvoro.punjab.com.mivedex.HomeWidget;

import java.util.ArrayList;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * The stories the home-screen widget shows, handed from RemoteFetchService to the widget's list
 * and to SplashScreen when a row is tapped.
 */
public class HomeWidgetHolder {
    private static final HomeWidgetHolder instance = new HomeWidgetHolder();
    private ArrayList<NewsItem> newsItems;

    public static HomeWidgetHolder getInstance() {
        return instance;
    }

    public ArrayList<NewsItem> getNewsItems() {
        return newsItems;
    }

    public ArrayList<NewsItem> getItems() {
        return newsItems;
    }

    public void setNewsItems(ArrayList<NewsItem> newsItems) {
        this.newsItems = newsItems;
    }
}
