/*
 * Supplies the story pager with a list of stories and the index to open first, from one of three
 * sources picked by the type string in create(): a story list the caller already holds, a single
 * story fetched by id, or one entry of a notification list. Each source is turned into AllNews
 * items and posted to mutableLiveData, and the start index goes to mutableLiveposition. The class
 * is its own ViewModelProvider.Factory, and each constructor starts loading at once, so the
 * instance used as the factory loads too.
 */
package com.mivedex.ui.activity.newsdetail;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.model.NotiNews;
import com.mivedex.model.NotiNewss;
import com.mivedex.model.topstoriesmodel.AllNews;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsViewModel extends ViewModel implements ViewModelProvider.Factory {
    ApiInterface apiInterface;
    private Context context;
    private MutableLiveData<String> mutableLivestring;
    private MutableLiveData<ArrayList<AllNews>> mutableLiveData;
    private MutableLiveData<Integer> mutableLiveposition;
    private String newsid;
    private String type;
    /**
     * The caller's list; setdata removes non-story entries from it in place.
     */
    private ArrayList<AllNews> allNews = new ArrayList<>();
    private ArrayList<NotiNews> notiNews = new ArrayList<>();
    private ArrayList<NotiNewss> notiNewss = new ArrayList<>();
    private int position;
    /**
     * Collects the built items; setdatanoti and setdatanotis append to it rather than replacing
     * it.
     */
    private ArrayList<AllNews> finalallNews =new ArrayList<>();

    /**
     * Converts the notification entry at position; a position outside the list is caught and
     * printed, leaving both LiveData values unset.
     */
    public NewsViewModel(Context context, String type, int position, ArrayList<NotiNews> notiNews, String newsid) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        this.context = context;

        this.notiNews = notiNews;
        this.newsid = newsid;
        this.type = type;
        this.position = position;
        mutableLiveData = new MutableLiveData<>();
        mutableLiveposition = new MutableLiveData<>();
        try {
            setdatanoti(notiNews, position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one story by its id over the network; the results arrive later through the LiveData.
     */
    public NewsViewModel(Context context, String type,  String newsid) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        this.context = context;

        this.newsid = newsid;
        this.type = type;
        mutableLiveData = new MutableLiveData<>();
        mutableLiveposition = new MutableLiveData<>();
        mutableLivestring = new MutableLiveData<>();

        dtlsapicall(newsid);

    }


    /**
     * Filters the given list and posts it along with the index of the story whose id is newsid.
     */
    public NewsViewModel(Context context, String type, ArrayList<AllNews> allNews, String newsid) {
        this.context = context;
        this.allNews = allNews;
        this.type = type;
        this.newsid = newsid;
        mutableLiveData = new MutableLiveData<>();
        mutableLiveposition = new MutableLiveData<>();
        setdata(allNews, newsid);


    }

    public MutableLiveData<String> getMutableLivestring() {
        return mutableLivestring;
    }

    public void dtlsapicall(String streamid) {
        // A null id posts the marker string "NUll" instead of starting a request.
        if(streamid==null){
            mutableLivestring.setValue("NUll");
        }
        else {
            String filename ;
            // The folder name comes from the id: an id longer than four characters uses its first
            // three, so "123456" gives "123", while "1234" is used whole.
            if (streamid.length()>4){
                 filename = streamid.substring(0,3);

            }
            else {
                 filename = streamid;
            }

            // The request path is built from the folder name and the full id.
            Call<Object> call = apiInterface.getphotolist("https://api.mivedex.com/storyjson/"+filename+"/story"+streamid+".json.gz");
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    Gson gsons = new GsonBuilder()
                            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                            .serializeNulls()
                            .create();
                    final Type type = new TypeToken<ArrayList<NotiNewss>>() {
                    }.getType();
                    try {
                        // Both lists are reset on every response, so a response that fails to
                        // parse leaves an empty list and nothing is posted.
                        notiNewss = new ArrayList<>();
                        finalallNews= new ArrayList<>();

                        // The generic body is turned back into JSON text and parsed again into
                        // NotiNewss items.
                        notiNewss = gsons.fromJson(new Gson().toJson(response.body()), type);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    Log.d("gggg", "onResponse: "+response.body());
                    // Only the first parsed entry is used, and it is shown at index 0.
                    if (notiNewss != null && !notiNewss.isEmpty()) {
                        setdatanotis(notiNewss, streamid, 0);
                        mutableLiveposition.setValue(0);
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    call.cancel();
                    Log.d("dfsfsfff", "onFailure: "+t.getMessage());

                }
            });
        }
    }


    /**
     * Copies the entry at position into a new AllNews; imgname is built from the entry's newsId,
     * and fields the notification lacks get empty strings, zero or an empty list.
     */
    public void setdatanoti(ArrayList<NotiNews> notiNews, int position) {

        ArrayList<String> formlist = new ArrayList<>();
        ArrayList<Object> objectList = new ArrayList<>();
        AllNews allnews1 = new AllNews();
        allnews1.headLine = notiNews.get(position).headLine;
        allnews1.imgname = "https://app.mivedex.com/mobilefeed.aspx?contenttype=imgredirect&newsid="+notiNews.get(position).newsId;
        allnews1.optimizeThumbnail = "";
        allnews1.gallImgs =  notiNews.get(position).gallImgs;
        allnews1.newsId = notiNews.get(position).newsId;
        allnews1.videoObj =notiNews.get(position).videoObj;
        allnews1.crtdDate = notiNews.get(position).crtdDate;
        allnews1.videoUrl = notiNews.get(position).videoUrl;
        allnews1.dtls = notiNews.get(position).dtls;
        allnews1.eng_headline = notiNews.get(position).eng_headline;
        allnews1.auth_name = notiNews.get(position).auth_name;
        allnews1.auth_heading = notiNews.get(position).auth_heading;
        allnews1.auth_img = notiNews.get(position).auth_img;
        allnews1.auth_role = notiNews.get(position).auth_role;
        allnews1.authorHtml ="";
        allnews1.authorId = notiNews.get(position).authorId;
        // catColor and categories share one empty list instance.
        allnews1.catColor =objectList;
        allnews1.categories =objectList;
        allnews1.islive =notiNews.get(position).islive;
        allnews1.longHeadline =notiNews.get(position).longHeadline;
        allnews1.subcategoryId = notiNews.get(position).subcategoryId;
        allnews1.subcategoryname =notiNews.get(position).subcategoryname;
        allnews1.news_priority = notiNews.get(position).news_priority;
        allnews1.type = 0;
        allnews1.publishOn ="";
        allnews1.tagsKeys ="";
        allnews1.rownumber = 0;
        allnews1.newsUrl = notiNews.get(position).newsUrl;
        allnews1.videoid = notiNews.get(position).videoid;
        allnews1.estimated_reading_time = notiNews.get(position).estimated_reading_time;
        // This overwrites the assignment a few lines up, so longHeadline ends up holding the short
        // headline.
        allnews1.longHeadline = notiNews.get(position).headLine;

        // The item is appended, so a second call leaves two items in the list while the posted
        // position stays 0.
        finalallNews.add(allnews1);
        mutableLiveData.setValue(finalallNews);
        mutableLiveposition.setValue(0);

    }
    /**
     * Same mapping as setdatanoti, but for the NotiNewss entries returned by the story fetch.
     */
    private void setdatanotis(ArrayList<NotiNewss> notiNews, String newsid, int position) {

        ArrayList<String> formlist = new ArrayList<>();
        ArrayList<Object> objectList = new ArrayList<>();
        Log.d("ggggg", "setdatanotis: "+notiNews.get(position).videoid);

        AllNews allnews1 = new AllNews();
        allnews1.headLine = notiNews.get(position).headLine;
        allnews1.imgname ="https://app.mivedex.com/mobilefeed.aspx?contenttype=imgredirect&newsid="+notiNews.get(position).newsId;
        allnews1.optimizeThumbnail = "";
        allnews1.gallImgs =  notiNews.get(position).gallImgs;
        allnews1.newsId = notiNews.get(position).newsId;
        allnews1.videoObj =notiNews.get(position).videoObj;
        allnews1.crtdDate = notiNews.get(position).crtdDate;
        allnews1.videoUrl = notiNews.get(position).videoUrl;
        allnews1.dtls = notiNews.get(position).dtls;
        allnews1.eng_headline = notiNews.get(position).eng_headline;
        allnews1.auth_name = notiNews.get(position).auth_name;
        allnews1.auth_heading = notiNews.get(position).auth_heading;
        allnews1.auth_img = notiNews.get(position).auth_img;
        allnews1.auth_role = notiNews.get(position).auth_role;
        allnews1.authorHtml ="";
        allnews1.authorId = notiNews.get(position).authorId;
        allnews1.catColor =objectList;
        allnews1.categories =objectList;
        allnews1.islive =notiNews.get(position).islive;
        allnews1.longHeadline =notiNews.get(position).longHeadline;
        allnews1.subcategoryId = notiNews.get(position).subcategoryId;
        allnews1.subcategoryname =notiNews.get(position).subcategoryname;
        allnews1.news_priority = notiNews.get(position).news_priority;
        allnews1.type = 0;
        allnews1.publishOn ="";
        allnews1.tagsKeys ="";
        allnews1.rownumber = 0;
        allnews1.newsUrl = notiNews.get(position).newsUrl;
        allnews1.videoid = notiNews.get(position).videoid;
        allnews1.estimated_reading_time = notiNews.get(position).estimated_reading_time;
        allnews1.longHeadline = notiNews.get(position).headLine;

        finalallNews.add(allnews1);
        mutableLiveData.setValue(finalallNews);
        mutableLiveposition.setValue(0);

    }
    /**
     * Copies the list into finalallNews first and loops over that copy while removing from the
     * caller's list, so removals never disturb the loop.
     */
    public void setdata(ArrayList<AllNews> allNews, String newsid) {
        Log.d("hjhjhg", "setdata: "+ newsid);

        finalallNews.addAll(allNews);
        if (allNews != null  ){
            // drop null entries, entries without a video object and non-story placeholder items
            for(final AllNews ad: finalallNews){
                // removeAll with a one-element list removes every equal entry, so all null entries
                // go in one step.
                if (ad==null){
                    List<AllNews> list = new ArrayList<>();
                    list.add(ad);
                    allNews.removeAll(list);
                }
                else if (ad.videoObj == null || ad.videoObj.equals("AIR") || ad.videoObj.equals("WEATHER") || ad.videoObj.equals("ADS")|| ad.videoObj.equals("COLUMBIA")|| ad.videoObj.equals("DFP2")|| ad.videoObj.equals("DFP1")|| ad.videoObj.equals("ABCD")|| ad.videoObj.equals("WEATHERERROR")|| ad.videoObj.equals("AIRERROR")|| ad.videoObj.equals("PERMISSION_GRANTED") || ad.videoObj.equals("null")) {
                    List<AllNews> list = new ArrayList<>();
                    list.add(ad);
                    allNews.removeAll(list);
                }


            }
        }
        // The Handler is tied to the looper of the thread that called setdata, and posting waits
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (allNews != null) {
                    mutableLiveData.setValue(allNews);
                    for (int i = 0; i < allNews.size(); i++) {
                        // The first story whose id equals newsid becomes the start index; if none
                        // matches, no position is posted.
                        if (allNews.get(i).newsId.equals(newsid)) {
                            mutableLiveposition.setValue(i);
                            return;
                        }
                    }
                }
            }
        }, 1000);
    }



    public MutableLiveData<ArrayList<AllNews>> getMutableLiveData() {
        return mutableLiveData;
    }

    public MutableLiveData<Integer> getMutableLiveposition() {
        return mutableLiveposition;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // "y" selects the caller's list, "firebase" fetches by id, and any other value uses the
        // notification list at position.
        if (type.equals("y")) {
            return (T) new NewsViewModel(context, type, allNews, newsid);
        } else if (type.equals("firebase")) {
            return (T) new NewsViewModel(context, type,  newsid);
        }else {
            return (T) new NewsViewModel(context, type, position, notiNews, newsid);
        }
    }
}
