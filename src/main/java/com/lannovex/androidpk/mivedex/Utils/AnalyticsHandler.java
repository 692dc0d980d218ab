/*
 * Collects screen-view fields into a shared static map and pushes them to the Google Tag Manager
 * data layer, and separately pushes custom events built from direct arguments. Callers get the
 * singleton through getInstance, which also starts a fresh map seeded with the deployed version.
 * They then chain setters and finish with sendScreenView, which clears the map after a successful
 * push. A video duration kept apart from the map is attached to the next sendEvent call only, then
 * reset.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.HashMap;

public class AnalyticsHandler {

    /**
     * Created lazily by getInstance and returned by every setter so calls can be chained; it holds
     * no per-object state, since every field it writes is static.
     */
    static AnalyticsHandler instance;
    public static final String PAGE_TYPE = "pageType";
    public static final String ARTICLE_AUTHOR = "articleAuthor";
    public static final String SCREEN_NAME = "screenName";
    public static final String CLIENT_ID = "clientId";
    public static final String USER_ID = "userId";
    public static final String AD_BLOCKER = "adBlocker";
    public static final String ARTICLE_CATEGORY = "articleCategory";
    public static final String ARTICLE_DATE = "articleDate";
    public static final String ARTICLE_HOUR = "articleHour";
    public static final String STORY_ID = "storyId";
    public static final String ARTICLE_DAY = "articleDay";
    public static final String GTM_DEPLOYED_VERSION = "gtmDeployedVersion";
    public static final String WORD_BUCKET = "wordBucket";
    public static final String TAGS = "tags";
    public static final String CONTENT_TYPE = "contentType";
    public static final String VIDEO_DURATION = "videoDuration";
    public static final String AUTHOR_ID = "authorId";
    public static final String ESTIMATED_READING_TIME = "estimatedReadingTime";
    public static final String SOURCE_OF_STORY = "sourceOfTheStory";
    public static final String STORY_SCROLL = "storyScroll";
    /**
     * Pending screen-view fields shared by all callers; it stays null until the first getInstance
     * call, so a setter that writes to it before then throws a NullPointerException.
     */
    static HashMap<String, Object> hashMap;


    /**
     * Kept outside the map, so only sendEvent sends it, never sendScreenView; an empty or
     * whitespace-only value means no duration is attached.
     */
    public static String videoduration = "";

    public static AnalyticsHandler getInstance() {
        if (instance == null) {
            instance = new AnalyticsHandler();
        }
        // Replacing the map on every call drops any fields that were set but not yet sent, so each
        // chain starting here begins with only the version entry.
        hashMap = new HashMap<>();
        instance.setGtmDeployedVersion(getGtmDeployedVersion);
        return instance;
    }
    /**
     * A compile-time constant, so getInstance can read it above its declaration; it goes out with
     * every screen view as the gtmDeployedVersion entry.
     */
    public static final String getGtmDeployedVersion = "v25";


    /**
     * Each map setter stores its value under its key, overwriting any earlier value for that key,
     * and returns the singleton, e.g.
     * getInstance().setPageType(a).setScreenName(b).sendScreenView(ctx).
     */
    public AnalyticsHandler setPageType(String pageType) {
        hashMap.put(PAGE_TYPE, pageType);
        return instance;
    }

    public AnalyticsHandler setArticleAuthor(String articleAuthor) {
        hashMap.put(ARTICLE_AUTHOR, articleAuthor);
        return instance;
    }

    public AnalyticsHandler setScreenName(String screenName) {
        hashMap.put(SCREEN_NAME, screenName);
        return instance;
    }




    public AnalyticsHandler setClientId(String clientId) {
        hashMap.put(CLIENT_ID, clientId);
        return instance;
    }

    public AnalyticsHandler setUserId(String userId) {
        hashMap.put(USER_ID, userId);
        return instance;
    }

    public AnalyticsHandler setArticleCategory(String articleCategory) {
        hashMap.put(ARTICLE_CATEGORY, articleCategory);
        return instance;
    }

    public AnalyticsHandler setArticleDate(String articleDate) {
        hashMap.put(ARTICLE_DATE, articleDate);
        return instance;
    }

    public AnalyticsHandler setArticleHour(String articleHour) {
        hashMap.put(ARTICLE_HOUR, articleHour);
        return instance;
    }

    public AnalyticsHandler setStoryId(String storyId) {
        hashMap.put(STORY_ID, storyId);
        return instance;
    }


    public AnalyticsHandler setArticleDay(String articleDay) {
        hashMap.put(ARTICLE_DAY, articleDay);
        return instance;
    }


    public AnalyticsHandler setGtmDeployedVersion(String gtmDeployedVersion) {
        hashMap.put(GTM_DEPLOYED_VERSION, gtmDeployedVersion);
        return instance;
    }

    public AnalyticsHandler setWordBucket(String wordBucket) {
        hashMap.put(WORD_BUCKET, wordBucket);
        return instance;
    }

    public AnalyticsHandler setTags(String tags) {
        hashMap.put(TAGS, tags);
        return instance;
    }

    public AnalyticsHandler setContentType(String contentType) {
        hashMap.put(CONTENT_TYPE, contentType);
        return instance;
    }

    /**
     * Unlike the other setters, this one writes the static duration instead of the map, so the
     * value reaches the next sendEvent rather than the screen view.
     */
    public AnalyticsHandler setVideoDuration(String videoDuration) {
        videoduration = videoDuration;
        return instance;
    }

    public AnalyticsHandler setAuthorId(String authorId) {
        hashMap.put(AUTHOR_ID, authorId);
        return instance;
    }

    public AnalyticsHandler setEstimatedReadingTime(String estimatedReadingTime) {
        hashMap.put(ESTIMATED_READING_TIME, estimatedReadingTime);
        return instance;
    }

    public AnalyticsHandler setSourceOfTheStory(String sourceOfTheStory) {
        hashMap.put(SOURCE_OF_STORY, sourceOfTheStory);
        return instance;
    }

    public AnalyticsHandler setStoryScroll(String storyScroll) {
        hashMap.put(STORY_SCROLL, storyScroll);
        return instance;
    }


    /**
     * Sends the pending map as a screenView event; clear runs only after pushEvent returns, so on
     * an exception the error is logged and the fields stay pending until the next getInstance
     * replaces the map.
     */
    public void sendScreenView(Context context) {
        try {
            TagManager tagManager = TagManager.getInstance(context);
            DataLayer dataLayer = tagManager.getDataLayer();
            dataLayer.pushEvent("screenView", hashMap);
            hashMap.clear();
        } catch (Exception e) {
            Log.e("GTMScreenView", "sendScreenView: "+ e.getMessage());
        }
    }


    public static String getVideoduration() {
        return videoduration;
    }

    public static void setVideoduration(String videoduration) {
        AnalyticsHandler.videoduration = videoduration;
    }

    /**
     * @param context
     * @param category   event category ie : article
     * @param action     event action
     * @param label      event label
     */
    public void sendEvent(Context context, String category, String action, String label) {
        try {
            TagManager tagManager = TagManager.getInstance(context);
            DataLayer dataLayer = tagManager.getDataLayer();
            // A blank duration sends the four standard keys; otherwise the duration is added as a
            // fifth key and then reset. For example, after setVideoDuration("120") the next call
            // pushes videoDuration 120 and the call after it pushes none.
            if (AnalyticsHandler.videoduration.trim().length() == 0) {
                dataLayer.push(DataLayer.mapOf("event", "customEvent",
                        "eventCategory", category,
                        "eventAction", action,
                        "eventLabel", label
                ));
            } else {
                dataLayer.push(DataLayer.mapOf("event", "customEvent",
                        "eventCategory", category,
                        "eventAction", action,
                        "eventLabel", label,
                        "videoDuration", AnalyticsHandler.getVideoduration()));
                Log.e("videoDuration", "" + AnalyticsHandler.getVideoduration());
                AnalyticsHandler.videoduration = "";
            }
        } catch (Exception e) {
            Log.e("GTMEvent", "sendEvent: "+ e.getMessage());
        }

    }


    /**
     * These keys go only into the screen-view map; sendEvent takes category, action and label as
     * arguments and does not read them.
     */
    public static final String CATEGORY = "category";
    public static final String ACTION = "action";
    public static final String LABEL = "label";

    public AnalyticsHandler setCategory(String category) {
        hashMap.put(CATEGORY, category);
        return instance;
    }

    public AnalyticsHandler setAction(String action) {
        hashMap.put(ACTION, action);
        return instance;
    }

    public AnalyticsHandler setLabel(String label) {
        hashMap.put(LABEL, label);
        return instance;
    }


}
