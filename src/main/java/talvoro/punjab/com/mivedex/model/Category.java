package talvoro.punjab.com.mivedex.model;

import java.util.ArrayList;

/**
 * A section of the home screen: type "0" is the headline grid, "1" a row of the category's
 * stories (of apps for "More Apps"), any other one story under its header. Kept as JSON (Gson)
 * in the preferences.
 */
public class Category {
    private String id;
    private String name;
    private String type;
    private ArrayList<NewsItem> news;
    private ArrayList<NewsItem> recommendedNews;
    private ArrayList<AppItem> moreApps;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<NewsItem> getNews() {
        return news;
    }

    public ArrayList<NewsItem> getNewsItems() {
        return news;
    }

    public void setNews(ArrayList<NewsItem> news) {
        this.news = news;
    }

    public ArrayList<NewsItem> getRecommendedNews() {
        return recommendedNews;
    }

    public ArrayList<AppItem> getMoreApps() {
        return moreApps;
    }

    public void setMoreApps(ArrayList<AppItem> moreApps) {
        this.moreApps = moreApps;
    }
}
