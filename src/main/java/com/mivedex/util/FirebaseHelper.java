/*
 * Builds Firebase Analytics events from screen, article, subscription pack, video and notification
 * details passed in as strings. Each public method fills one or two Bundles with string parameters
 * and logs them through the FirebaseAnalytics instance for the given Context. clickopenscreen and
 * clickarticle also log a second event named screen_view_manual. Most events carry user_id from
 * the static BaseActivity.userid (or N/A when it is null) and a client id from getGAClientID,
 * which caches an id read from a gaClientId file in shared preferences. Date strings are parsed
 * with SimpleDateFormat and reformatted into date, weekday and hour fields, with N/A when parsing
 * fails, and several free-text values are cut to 90 characters.
 */
package com.mivedex.util;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds only static methods and no state of its own. Each call looks up
 * FirebaseAnalytics.getInstance afresh, so callers need no setup beyond a valid Context.
 */
public class FirebaseHelper {




    /**
     * Logs eventName with category, action, client id, user id and screen type. It then logs
     * screen_view_manual with the same client id, user id and screen type, so each call produces
     * two events. eventAction must not be null, since equals is called on it.
     */
    public static void clickopenscreen(Context mContext,String eventCategory,String eventAction,String screenType,String eventName){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        String clientId;
        // If getting the client id throws, client_id is simply left out of the bundle and the
        // event is still logged.
        try {
            clientId = getGAClientID(mContext);
            params.putString("client_id", clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(BaseActivity.userid!=null) {
            params.putString("user_id", BaseActivity.userid);
        }else{
            params.putString("user_id", "N/A");
        }
        // Only these two actions get an eventLabel key, set to N/A; the eventLabel argument of
        // every other action sends no eventLabel at all.
        if(eventAction.equals("Feedback")||eventAction.equals("Share App")){
            params.putString("eventLabel","N/A");
        }
        params.putString("screen_type",screenType);
        mFirebaseAnalytics.logEvent(eventName, params);

        // The second event gets its own Bundle, so client id, user id and screen type are set
        // again from scratch.
        Bundle params1 = new Bundle();

        try {
            clientId = getGAClientID(mContext);
            params1.putString("client_id", clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(BaseActivity.userid!=null) {
            params1.putString("user_id", BaseActivity.userid);
        }else{
            params1.putString("user_id", "N/A");
        }
        params1.putString("screen_type",screenType);
        mFirebaseAnalytics.logEvent("screen_view_manual", params1);
    }

    /**
     * Logs an article event and a matching screen_view_manual event that share the parsed date,
     * the word count and the truncated category and tags. label selects the date format and is
     * also sent as screen_type, so it must not be null. A null datetime yields N/A in all three
     * date fields.
     */
    public static void clickarticle(Context mContext,String eventCategory,String eventAction,String eventLabel,String articleauthor,String articlecategory,String datetime,String storyid,String locationname,String tags,String musicname,String articlesubtype,String estimatedreadtime,String label,String eventName){
        Date date = null;
        // Notification screens pass a day-first timestamp with a 12-hour clock and AM/PM marker.
        // For example, a value ending in 02:30:15 PM is sent as 14:30:15 in hour_of_article.
        if(label.equals("Notification Screen")) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
            if (datetime!=null){
                try {
                    date = sdf2.parse(datetime);
                }
                catch (ParseException e){
                    e.printStackTrace();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // Other screens pass an ISO-style 24-hour timestamp. SimpleDateFormat.parse reads only
            // the leading match, so trailing fractional seconds or a zone suffix are ignored, and
            // the time is taken in the device time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
            if (datetime!=null){
                try {
                    date = sdf.parse(datetime);
                }
                catch (ParseException e){
                    // Fall back to the 12-hour US format
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
                    if (datetime!=null) {
                        try {
                            date = sdf1.parse(datetime);
                        } catch (Exception s) {
                            s.printStackTrace();
                        }
                    }

                }
                catch (Exception e){
                    // Any other exception from the first parse also falls back to the month-first
                    // format. If that parse fails too, date stays null.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
                    if (datetime!=null) {
                        try {
                            date = sdf1.parse(datetime);
                        } catch (Exception s) {
                            s.printStackTrace();
                        }
                    }

                }

            }
        }
        // words counts the space-separated pieces of locationname and is sent as word_bucket.
        // "North Gate" gives 2. Two spaces in a row add an empty piece, so "a  b" gives 3. An
        // empty string gives 1 and null gives 0.
        String[] words;
        if (locationname!=null) {
            words = locationname.split(" ");
        }
        else
        {
            words = new String[]{};
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        params.putString("eventLabel",eventLabel);

        // Here the client id is only written to the debug log. This first bundle gets no
        // client_id, while the screen_view_manual bundle below does.
        try {
            Log.d("dfdffss", "clickarticle: "+getGAClientID(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(BaseActivity.userid!=null) {
            params.putString("user_id", BaseActivity.userid);
        }else{
            params.putString("user_id", "N/A");
        }
        params.putString("article_author",articleauthor);
        // A category longer than 90 characters keeps only its first 90. A 120-character category
        // is sent as characters 0 to 89; shorter or null values go in as given.
        if (articlecategory != null && articlecategory.length() > 90) {
            // Substring the string to the desired length
            String substring = articlecategory.substring(0, 90);
            params.putString("article_category", substring);
        } else {
            params.putString("article_category", articlecategory);
        }
        // Three fields are derived from one parsed Date with Android's DateFormat: a month-name
        // date, the full weekday name and a 24-hour time. A 9 PM time gives 21:00:00.
        if (date!=null) {
            String dateVerd = (String) DateFormat.format("MMM, dd yyyy", date);
            String dayOfWeek = (String) DateFormat.format("EEEE", date);
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params.putString("date_of_article",dateVerd);
            params.putString("day_of_article",dayOfWeek);
            params.putString("hour_of_article",timeVerd);
        }
        else
        {
            params.putString("date_of_article","N/A");
            params.putString("day_of_article","N/A");
            params.putString("hour_of_article","N/A");
        }

        params.putString("story_id",storyid);
        params.putString("word_bucket", String.valueOf(words.length));

        // Limit the length of the "tags" string to 90 characters
        if (tags != null && tags.length() > 90) {
            // Substring the string to the desired length
            String substring = tags.substring(0, 90);
            params.putString("tags", substring);
        } else {
            params.putString("tags", tags);
        }
        params.putString("content_type",musicname);
        params.putString("author_id",articlesubtype);
        params.putString("estimated_reading_time",estimatedreadtime);
        // source_of_the_story is a fixed N/A in both bundles.
        params.putString("source_of_the_story","N/A");
        // In this bundle a null category becomes N/A. The second bundle passes articlecategory
        // through as it is.
        if (articlecategory==null) {
            params.putString("article_subcategory","N/A");
        }
        else {
            params.putString("article_subcategory", articlecategory);
        }
        // article_name repeats eventLabel, and screen_type repeats label.
        params.putString("article_name",eventLabel);
        params.putString("screen_type",label);
        mFirebaseAnalytics.logEvent(eventName, params);


        // The second event repeats the article fields but adds client_id and carries no
        // eventCategory, eventAction or eventLabel keys.
        Bundle params1 = new Bundle();
        try {
            String clientId;
            clientId = getGAClientID(mContext);
            params1.putString("client_id", clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(BaseActivity.userid!=null) {
            params1.putString("user_id", BaseActivity.userid);
        }else{
            params1.putString("user_id", "N/A");
        }
        params1.putString("article_author",articleauthor);
        if (articlecategory != null && articlecategory.length() > 90) {
            // Substring the string to the desired length
            String substring = articlecategory.substring(0, 90);
            params1.putString("article_category", substring);
        } else {
            params1.putString("article_category", articlecategory);
        }
        if (date!=null) {
            String dateVerd = (String) DateFormat.format("MMM, dd yyyy", date);
            String dayOfWeek = (String) DateFormat.format("EEEE", date);
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params1.putString("date_of_article",dateVerd);
            params1.putString("day_of_article",dayOfWeek);
            params1.putString("hour_of_article",timeVerd);
        }
        else
        {
            params1.putString("date_of_article","N/A");
            params1.putString("day_of_article","N/A");
            params1.putString("hour_of_article","N/A");
        }

        params1.putString("story_id",storyid);
        params1.putString("word_bucket", String.valueOf(words.length));

        // Limit the length of the "tags" string to 90 characters
        if (tags != null && tags.length() > 90) {
            // Substring the string to the desired length
            String substring = tags.substring(0, 90);
            params1.putString("tags", substring);
        } else {
            params1.putString("tags", tags);
        }
        params1.putString("content_type",musicname);
        params1.putString("author_id",articlesubtype);
        params1.putString("estimated_reading_time",estimatedreadtime);
        params1.putString("source_of_the_story","N/A");
        params1.putString("article_subcategory",articlecategory);
        params1.putString("article_name",eventLabel);
        params1.putString("screen_type",label);
        mFirebaseAnalytics.logEvent("screen_view_manual", params1);
    }


    /**
     * Returns the client id, preferring the copy cached in shared preferences under clientID. The
     * literal string "null" is the preference default and marks a missing value, so a stored text
     * of "null" also counts as absent. Otherwise the first line of the gaClientId file in the
     * app's files directory is read and cached. The result is null when the file is missing, empty
     * or unreadable.
     */
    public static String getGAClientID(Context context) {
        String getclientID=null;
        if(!SharedPreferenceUtils.getInstance(context).getStringValue("clientID","null").equals("null")){
            getclientID = SharedPreferenceUtils.getInstance(context).getStringValue("clientID", "null");
            Log.d("TAG", "getGAClientID: save" + getclientID);
        }else {
            if (context.getFilesDir().exists()) {
                // First line of the stored client id file
                File file = new File(context.getFilesDir() + "/gaClientId");
                try {
                    // readLine gives null for an empty file, and a missing file throws
                    // FileNotFoundException, which is caught here.
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    getclientID = br.readLine();
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Whatever was read, possibly null, is handed to the preference store. Later calls
            // take the cached branch only once a real id is stored.
            SharedPreferenceUtils.getInstance(context).setValue("clientID", getclientID);
            Log.d("TAG", "getGAClientID: " + getclientID);
        }

        return getclientID;
    }

    /**
     * Logs eventName with category, action, client id, user id and screen type. It adds
     * epaper_publish_date only when eventName is epaper_read. eventLabel and eventName must not be
     * null. An eventLabel of exactly help is left out of the bundle.
     */
    public static void clickopenscreendate(String date, Context mContext,String eventCategory,String eventAction,String eventLabel,String screenType,String eventName){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        params.putString("client_id", getGAClientID(mContext));

        if(BaseActivity.userid!=null) {
            params.putString("user_id", BaseActivity.userid);
        }else{
            params.putString("user_id", "N/A");
        }
        if(!eventLabel.equals("help")) {
            params.putString("eventLabel", eventLabel);
        }
        params.putString("screen_type",screenType);


        if(eventName.equals("epaper_read")) {
            // The input pattern matches the ISO-style article timestamps, and the output is month
            // abbreviation, day and year. Neither format names a Locale, so the month name follows
            // the device default locale.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
            Date inputDate = null;
            try {
                inputDate = inputFormat.parse(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing fails, the publish date key is left out rather than set to N/A.
            if (inputDate != null) {
                String outputDate = outputFormat.format(inputDate);
                params.putString("epaper_publish_date", outputDate);
            }
        }

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Logs a subscription pack event. Pack name and both prices arrive as strings and are sent
     * unchanged, with no formatting or range checks.
     */
    public static void clickopenscreenpack(Context mContext,String eventCategory,String eventAction,String eventLabel,String screenType,String packName,String originalPrice,String discountedPrice,String eventName){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        params.putString("client_id", getGAClientID(mContext));

        if(BaseActivity.userid!=null) {
            params.putString("user_id", BaseActivity.userid);
        }else{
            params.putString("user_id", "N/A");
        }
        params.putString("eventLabel", eventLabel);

        params.putString("screen_type",screenType);


        params.putString("pack_name",packName);

        params.putString("original_pack_price",originalPrice);

        params.putString("discounted_pack_price",discountedPrice);

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Sends the same fields as clickopenscreenpack, plus payment_method and subscription_revenue,
     * all passed through unchanged.
     */
    public static void clickopenscreenpacksu(Context mContext,String eventCategory,String eventAction,String eventLabel,String screenType,String packName,String originalPrice,String paymentmethod,String discountedPrice,String subscriptionrev,String eventName){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        params.putString("client_id", getGAClientID(mContext));
        if(BaseActivity.userid!=null) {
            params.putString("user_id", BaseActivity.userid);
        }else{
            params.putString("user_id", "N/A");
        }
        params.putString("eventLabel",eventLabel);
        params.putString("screen_type",screenType);
        params.putString("pack_name",packName);
        params.putString("original_pack_price",originalPrice);
        params.putString("payment_method",paymentmethod);
        params.putString("discounted_pack_price",discountedPrice);
        params.putString("subscription_revenue",subscriptionrev);

        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Logs a video event whose keys are camelCase (clientId, dateOfArticle, videoTitle,
     * screenType), unlike the snake_case keys of the article events. missedtime is sent as
     * contentType, and founderanddir is sent as videoTitle, cut to 90 characters. screenType is
     * always Video, and no user id is added.
     */
    public static void video_call(Context mContext,String eventcat, String eventact, String eventlabelvar, String datetimeverd, String missedtime, String founderanddir, String eventname) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle params = new Bundle();

        params.putString("eventCategory", eventcat);

        params.putString("eventAction", eventact);

        if (eventlabelvar != null && eventlabelvar.length() > 90) {
            // Substring the string to the desired length
            String substring = eventlabelvar.substring(0, 90);
            params.putString("eventLabel", substring);
        } else {
            params.putString("eventLabel", eventlabelvar);
        }
        params.putString("clientId", getGAClientID(mContext));

        // datetimeverd uses the same day-first 12-hour format as notification-screen article
        // timestamps. A null or unparsable value gives N/A in all three date fields.
        Date date=null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a",Locale.ENGLISH);
        if(datetimeverd!=null) {
            try {
                date = sdf2.parse(datetimeverd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (date!=null) {
            String dateVerd = (String) DateFormat.format("MMM, dd yyyy", date);
            String dayOfWeek = (String) DateFormat.format("EEEE", date);
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params.putString("dateOfArticle",dateVerd);
            params.putString("dayOfArticle",dayOfWeek);
            params.putString("hourOfArticle",timeVerd);
        }
        else
        {
            params.putString("dateOfArticle","N/A");
            params.putString("dayOfArticle","N/A");
            params.putString("hourOfArticle","N/A");
        }
        params.putString("contentType", missedtime);
        if (founderanddir != null && founderanddir.length() > 90) {
            String substring = founderanddir.substring(0, 90);
            params.putString("videoTitle", substring);
        } else {
            params.putString("videoTitle", founderanddir);
        }
        params.putString("screenType","Video");

        mFirebaseAnalytics.logEvent(eventname, params);

    }


    /**
     * Logs a recommended-story event with camelCase keys and a fixed screenType of Story. Dates
     * are parsed only in the ISO-style 24-hour format, with no fallback, so any other format gives
     * N/A. articlecategory is sent as articleCategory, cut to 90 characters, and untruncated as
     * articlesubcategory. The articlesubcategory parameter is sent as articlename, with N/A when
     * it is null.
     */
    public static void clicklistrecommand_may(Context mContext,String eventCategory,String eventAction,String eventLabel,String articleauthor,String articlecategory,String datetime,String storyid,String locationname,String tags,String musicname,String articlesubtype,String estimatedreadtime,String articlesubcategory,String eventName){
        Date date = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
        if (datetime!=null) {
            try {
                date = sdf.parse(datetime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The empty default makes a null locationname count as 0 words.
        String[] words = new String[0];
        if (locationname!=null) {
            words = locationname.split(" ");
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);

        Bundle params = new Bundle();

        params.putString("eventCategory",eventCategory);

        params.putString("eventAction",eventAction);

        params.putString("eventLabel",eventLabel);

        params.putString("screenType",  "Story");

        params.putString("clientId", getGAClientID(mContext));
        params.putString("articleAuthor",articleauthor);
        if (articlecategory != null && articlecategory.length() > 90) {
            // Substring the string to the desired length
            String substring = articlecategory.substring(0, 90);
            params.putString("articleCategory", substring);
        } else {
            params.putString("articleCategory", articlecategory);
        }
        if (date!=null) {
            String dateVerd = (String) DateFormat.format("MMM, dd yyyy", date);
            String dayOfWeek = (String) DateFormat.format("EEEE", date);
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params.putString("dateOfArticle", dateVerd);
            params.putString("dayOfArticle", dayOfWeek);
            params.putString("hourOfArticle", timeVerd);
        }
        else
        {
            params.putString("dateOfArticle", "N/A");
            params.putString("dayOfArticle", "N/A");
            params.putString("hourOfArticle", "N/A");
        }

        params.putString("storyId", storyid);
        params.putString("wordBucket", String.valueOf(words.length));

        // Limit the length of the "tags" string to 90 characters
        if (tags != null && tags.length() > 90) {
            // Substring the string to the desired length
            String substring = tags.substring(0, 90);
            params.putString("tags", substring);
        } else {
            params.putString("tags", tags);
        }
        params.putString("contentType",musicname);
        // A null articlesubtype becomes N/A for authorId; the other optional fields here are put
        // into the bundle as given.
        if (articlesubtype!=null){
            params.putString("authorId", articlesubtype);}
        else{
            params.putString("authorId", "N/A");}
        params.putString("estimatedReadingTime",estimatedreadtime);
        params.putString("articlesubcategory", articlecategory);
        if (articlesubcategory!=null)
            params.putString("articlename",articlesubcategory);
        else
            params.putString("articlename","N/A");
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Logs a notification event. service holds the notification timestamp in month-first 12-hour
     * form, and only its time of day is kept: a value ending 02:30:15 PM becomes 14:30:15.
     * headinggcm and idforstory are cut to 90 characters before being sent as notification_title
     * and notification_label. notification_channel is always Direct.
     */
    public static void notification_call(Context mContext,String notificatin, String notificatonaction, String textnotificatio, String headinggcm, String service, String id, String idforstory, String is_corn, String TOPIC, String eventName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


        Bundle params = new Bundle();

        params.putString("eventCategory",notificatin);

        params.putString("eventAction",notificatonaction);

        params.putString("eventLabel",textnotificatio);

        if (headinggcm != null && headinggcm.length() > 90) {
            // Substring the string to the desired length
            String substring = headinggcm.substring(0, 90);
            params.putString("notification_title", substring);
        } else {
            params.putString("notification_title", headinggcm);
        }
        Date date=null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.ENGLISH);
        if(service!=null) {
            try {
                date = sdf2.parse(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (date!=null) {
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params.putString("notification_time", timeVerd);
        }
        else
        {
            params.putString("notification_time","N/A");
        }
        params.putString("notification_id", id);
        params.putString("topic",TOPIC);

        if (idforstory != null && idforstory.length() > 90) {
            // Substring the string to the desired length
            String substring = idforstory.substring(0, 90);
            params.putString("notification_label", substring);
        } else {
            params.putString("notification_label", idforstory);
        }

        params.putString("notification_channel","Direct");
        params.putString("clientId", getGAClientID(mContext));
        mFirebaseAnalytics.logEvent(eventName,params);
    }

    /**
     * Sends the same keys as notification_call, but the title and label are put into the bundle
     * without shortening. A value longer than 90 characters therefore goes through whole.
     */
    public static void notification_delete_call(Context mContext,String notificatin, String notificatonaction, String textnotificatio, String headinggcm, String service, String id, String idforstory, String is_corn, String TOPIC, String eventName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);


        Bundle params = new Bundle();

        params.putString("eventCategory",notificatin);

        params.putString("eventAction",notificatonaction);

        params.putString("eventLabel",textnotificatio);

        params.putString("notification_title", headinggcm);
        Date date=null;
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa",Locale.ENGLISH);
        if(service!=null) {
            try {
                date = sdf2.parse(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (date!=null) {
            String timeVerd = (String) DateFormat.format("HH:mm:ss", date);
            params.putString("notification_time", timeVerd);
        }
        else
        {
            params.putString("notification_time","N/A");
        }
        params.putString("notification_id", id);
        params.putString("notification_label", idforstory);
        params.putString("notification_channel","Direct");
        params.putString("topic",TOPIC);
        params.putString("clientId", getGAClientID(mContext));
        mFirebaseAnalytics.logEvent(eventName,params);
    }
}
