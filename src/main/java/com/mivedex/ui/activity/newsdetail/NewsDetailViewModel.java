/*
 * Backs the story detail screen: it fetches related stories with Retrofit, loads story and author
 * images with Glide, renders the story body in a WebView using the reader's font settings, and
 * requests two native ads from the ad SDK. Related stories, the single after-story ad item, a
 * carousel ad response and the end-of-article ad list each go into their own MutableLiveData for
 * the screen to observe. Image taps in the WebView pass through a touch listener that stores the
 * hit-tested image URL in imageurl before forwarding the event to a gesture detector, whose tap
 * handler reads that field to open the gallery. The class is also its own
 * ViewModelProvider.Factory, colcall builds its ad request only once per instance, and
 * colcalldestroy resets the shared ad manager.
 */
package com.mivedex.ui.activity.newsdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.photomodel.GalleryImage;
import com.mivedex.ui.activity.imageview.ImageViewActivity;
import com.mivedex.util.CustomWebViewClient;
import com.mivedex.util.SharedPreferenceUtils;
import com.ixvevel.colombia.android.internal.ColombiaException;
import com.ixvevel.colombia.android.service.AdListener;
import com.ixvevel.colombia.android.service.Colombia;
import com.ixvevel.colombia.android.service.ColombiaAdManager;
import com.ixvevel.colombia.android.service.ColombiaAdRequest;
import com.ixvevel.colombia.android.service.Item;
import com.ixvevel.colombia.android.service.ItemResponse;
import com.ixvevel.colombia.android.service.PublisherAdRequest;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * create() ignores the requested class and always returns a new instance built from this
 * instance's context.
 */
public class NewsDetailViewModel  extends ViewModel implements ViewModelProvider.Factory {
    private Context context;
    private MutableLiveData<Item> itemMutableLiveData;
    private MutableLiveData<List<Item>> listMutableLiveData;
    private MutableLiveData<ItemResponse> itemResponseMutableLiveData;
    private final MutableLiveData<List<AllNews>> relatednews = new MutableLiveData<>();
    /**
     * Index of the tapped image within the story gallery, recomputed on each tap and sent to the
     * image viewer as its start position.
     */
    int pos;
    private RequestOptions requestOptions;
    private RequestManager requestManager;
    private ColombiaAdRequest.Builder contentBuilder;
    private ColombiaAdRequest adRequest;
    private ColombiaAdManager adManager;
    private Item item;
    /**
     * Last image URL hit-tested by the touch listener; the gesture detector's tap handler reads
     * it, so it is only meaningful after an image touch.
     */
    private String imageurl;
    /**
     * Passed as the first argument of the end-of-article ad request in colcall.
     */
    private long albumidend =257220;
    /**
     * Passed as the first argument of the after-story ad request in colcall.
     */
    private long albumid =340742;
    private static final long DOUBLE_CLICK_TIME_DELTA = 500;
    long lastClickTime = 0;

    /**
     * The ad manager and request builder are created here once and shared by colcall and
     * colcalldestroy; Glide's memory cache is cleared before the request manager is taken, so
     * story images are fetched fresh for this screen.
     */
    public NewsDetailViewModel(Context  context) {
        this.context = context;
        itemMutableLiveData = new MutableLiveData<>();
        itemResponseMutableLiveData=new MutableLiveData<>();
        listMutableLiveData = new MutableLiveData<>();
        adManager = ColombiaAdManager.create(context);
        contentBuilder = new ColombiaAdRequest.Builder(adManager);
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.story_placeholder);
        requestOptions.error(R.drawable.story_placeholder);
        RequestOptions.circleCropTransform();
        Glide.get(context).clearMemory();
        requestManager = Glide.with(context);
    }

    /**
     * Stories related to this one, by its id and subcategory. A failed request posts nothing, so
     * the related section stays hidden.
     */
    public void relatedapi(String newsId, int subcategoryId) {
        String url = "https://api.newsportal.example/mobilefeeds.aspx?type=relatednews&news_id=" + newsId
                + "&subcat_id=" + subcategoryId + "&org_id=" + ApiClient.ORG_ID;
        ApiClient.getClient().create(ApiInterface.class).getrelatedapi(url, ApiClient.API_KEY).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Parsing skips final, transient and static fields of AllNews, so only ordinary
                // instance fields are filled.
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .serializeNulls()
                        .create();
                try {
                    // Retrofit hands back the body as a generic Object, so it is turned back into
                    // JSON text and parsed again into a typed list; a body that is not an array
                    // throws JsonSyntaxException and nothing is posted, while a null body becomes
                    // the text null and is posted as a null list.
                    List<AllNews> posts = gson.fromJson(new Gson().toJson(response.body()), new TypeToken<ArrayList<AllNews>>() {
                    }.getType());
                    // setValue is usable here because Retrofit delivers callbacks on the Android
                    // main thread.
                    relatednews.setValue(posts);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                call.cancel();
            }
        });
    }

    public MutableLiveData<List<AllNews>> getRelatednews() {
        return relatednews;
    }

    /**
     * Releases the ad manager of this story's native ad requests.
     */
    public void colcalldestroy() {
        adManager.reset();
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Unchecked cast: the caller must request NewsDetailViewModel or the cast fails at the use
        // site.
        return (T) new NewsDetailViewModel(context);
    }


    public void imageload(String img, ImageView imageView) {
        Log.d("123", "imageload: "+img);
        // Uri.decode undoes percent escapes first, so "a%20b.jpg" is loaded as "a b.jpg"; the
        // default options are set again on every call because imageloaduser swaps them on the same
        // shared request manager.
        requestManager
                .setDefaultRequestOptions(requestOptions)
                .load(Uri.decode(img))
                .skipMemoryCache(false)
                .into(imageView);
    }

    public void imageloaduser(String img, ImageView imageView) {

        // A local set of options shadows the field so author images get the user placeholder
        // instead of the story one.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.user_placeholder);
        requestOptions.error(R.drawable.user_placeholder);
        RequestOptions.circleCropTransform();

        // The circle crop is applied per request, so story images loaded through imageload stay
        // uncropped.
        requestManager
                .setDefaultRequestOptions(requestOptions)
                .load(Uri.decode(img))
                .apply(RequestOptions.circleCropTransform())
                .skipMemoryCache(false)
                .into(imageView);
    }

    public void setdetailview(String headline, List<String> gallImgs, String detail, WebView webView) {
        // The CSS uses the font bundled in the app resources, reads font size and line height from
        // shared preferences with defaults of 18px and 26px, and stretches inline images and
        // iframes to the full width.
        String header = "<html><head>"
                + "<style type=\"text/css\">@font-face {font-family: MyFont;"
                + "src: url(\"file:///android_res/font/regular.ttf\")}"
                + "body {font-family: MyFont;} a{word-break:break-all!important;} figure>img{display:inline-block;height:auto!important; width:100%!important; max-width:100%!important;}" +
                " body,p,span,p > span  {font-family: MyFont;font-size: " + SharedPreferenceUtils.getInstance(context).getStringValue("fontsize", "18px") + "!important;}" +
                " p{line-height:" + SharedPreferenceUtils.getInstance(context).getStringValue("lineheight", "26px") + ";}" +
                "p img{display:inline-block;height:auto!important; width:100%!important; max-width:100%!important;}" +
                " p iframe{" +
                "display:inline-block;max-height:250px!important; width:100%!important;}" +
                " )</style></head>" +
                "<body>";

        // The story detail is inserted as raw HTML between the generated head and the closing
        // tags.
        String text = header + detail + "</body></html>";
        // Clears child views left on the WebView by an earlier call before the new page is loaded.
        webView.removeAllViews();
        Log.d("hgjjhjj", "setdetailview: " + text);
        // The base URL lets relative links and resources in the story resolve against the site;
        // the last argument is the history URL.
        webView.loadDataWithBaseURL("https://www.mivedex.com", text, "text/html", "UTF-8", "https://www.twitter.com");
        webView.setWebViewClient(new CustomWebViewClient(context));
        // The detector only ever sees touches that the listener below found to be on an image.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {

                Log.d("ggggg", "onSingleTapUioipipipip: 0+");
                // With no gallery the tap is not consumed, so the WebView handles it as usual.
                if (gallImgs != null){
                    List<GalleryImage> images = new ArrayList<>();
                    List<GalleryImage> list = new ArrayList<>();
                    if (gallImgs != null) {

                        // Reset on each tap so that a URL that matches no gallery entry opens the
                        // viewer at the first image.
                        pos = 0;
                        for (int i = 0; i < gallImgs.size(); i++) {
                            Log.d("ggggg", "onSingleTapUp: 0+" + imageurl +"\n"+ gallImgs.get(i).toString());
                            // Spaces are removed from the gallery entry before comparing, so an
                            // entry "a b.jpg" matches a tapped "ab.jpg"; if several entries match,
                            // the last index wins.
                            if (imageurl.equals(gallImgs.get(i).toString().replace(" ", ""))) {
                                 pos = i;
                            }
                            // Every gallery entry becomes a GalleryImage whose id is its index,
                            // whether or not it matched.
                            list.add(new GalleryImage(i, gallImgs.get(i).toString(), "", ""));
                        }
                        Log.d("ggggg", "onSingleTapUp: 0+" + imageurl);
                        Log.d("gggggg", "onSingleTapUp: hhhh" + pos + list.size());
                    }
                    Set<GalleryImage> set = new HashSet<>();
                    set.addAll(images);
                    images.clear();
                    images.addAll(set);
                    // An empty list means the story's gallery had no entries, so the else branch
                    // opens the viewer with just the tapped image.
                    if (list.size() != 0) {
                        // Only GalleryImage fields marked with @Expose are written into the PHOTO
                        // extra.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .excludeFieldsWithoutExposeAnnotation()
                                .create();
                        String photo = gson.toJson(list);
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("PHOTO", photo);
                        intent.putExtra("TITLE", headline);
                        // The start index is sent as a string, e.g. "2" for the third image.
                        intent.putExtra("POSITION", String.valueOf(pos));
                        context.startActivity(intent);
                    } else {
                        list.add(new GalleryImage(0, imageurl, "", ""));
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .excludeFieldsWithoutExposeAnnotation()
                                .create();
                        String photo = gson.toJson(list);
                        Intent intent = new Intent(context, ImageViewActivity.class);
                        intent.putExtra("PHOTO", photo);
                        intent.putExtra("TITLE", headline);
                        intent.putExtra("POSITION", "0");
                        context.startActivity(intent);
                    }
                    // Consuming the tap stops the WebView from also treating it as a click.
                    return true;
                }

                else {
                    return false;
                }

            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Log.d("ghgg", "onSingleTapUp: 111");

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {

                return false;
            }
        });
        // The listener runs for each touch event on the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                WebView view = (WebView) v;
                WebView.HitTestResult result = view.getHitTestResult();
                if (result != null) {
                    // Only touches on images go to the gesture detector; anything else returns
                    // false so the WebView scrolls and follows links itself.
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE)/*this tells you that it is an image*/ {
                        String url = result.getExtra();
                        // Stored before the event reaches the detector so that onSingleTapUp sees
                        // this image's URL.
                        imageurl =  url.toString();
                            return gestureDetector.onTouchEvent(event);

                    }






                }
                 return false;



            }
        });



    }


    public void colcall(int adPosition) {
        Log.d("colb", "colcall: ");

        // Only the first call on an instance sends requests; on later calls adPosition is ignored
        // and the existing LiveData values stand.
        if (adRequest==null){
            adRequest = contentBuilder
                    .addRequest(new PublisherAdRequest.Builder(Long.valueOf(albumid), adPosition, "Story Page After the Story", new AdListener() {
                        @Override
                        public void onItemLoaded(ColombiaAdRequest adRequest, ItemResponse response) {
                            Log.d("colb", "onItemLoaded: "+response);
                            List<Item> dataItems = null;
                            // Paid items are preferred; organic items are used only when there are
                            // no paid ones.
                            if(response.getPaidItems() != null && response.getPaidItems().size() > 0){

                                dataItems = response.getPaidItems();
                            }else if(response.getOrganicItems() !=null && response.getOrganicItems().size() > 0){
                                dataItems = response.getOrganicItems();
                            }

                            // A carousel response is posted whole; otherwise only the first item
                            // is posted, and when both lists are empty nothing is posted.
                            if (response.isCarousel() == true) {
                                itemResponseMutableLiveData.setValue(response);

                            } else if (dataItems != null) {
                                item = dataItems.get(0);
                                itemMutableLiveData.setValue(item);

                            }
                        }


                    @Override
                        public boolean onItemClick(Item item) {
                            return false;
                        }
                        @Override
                        public void onItemRequestFailed(ColombiaAdRequest adRequest, Exception ex) {

                            Log.d("colb", "onItemRequestFailed: "+ex.toString());
                        }

                    }).build())
                    .addReferer("https://mivedex.com")
                    .build();
            // The second request is added to the same builder, and adRequest is replaced by this
            // second build() result, which is the request sent below.
            adRequest = contentBuilder
                    .addRequest(new PublisherAdRequest.Builder(Long.valueOf(albumidend), adPosition, "Story Page End of the article", new AdListener() {
                        @Override
                        public void onItemLoaded(ColombiaAdRequest adRequest, ItemResponse response) {
                            List<Item> dataItems = null;
                            if(response.getPaidItems() != null && response.getPaidItems().size() > 0){

                                dataItems = response.getPaidItems();

                            }
                            else if(response.getOrganicItems() !=null && response.getOrganicItems().size() > 0){
                                dataItems = response.getOrganicItems();


                            }
                            // The list is posted even when both lists are empty, in which case
                            // observers receive null.
                            listMutableLiveData.setValue(dataItems);

                        }

                        @Override
                        public boolean onItemClick(Item item) {
                            return false;
                        }

                        @Override
                        public void onItemRequestFailed(ColombiaAdRequest adRequest, Exception ex) {
                            Log.d("colb", "onItemRequestFailed:1 "+ex.toString());
                        }

                    }).build())
                    .addReferer("https://mivedex.com")
                    .build();

            try {
                // An ad SDK exception is swallowed, so on failure no ad LiveData is updated.
                Colombia.getNativeAds(adRequest);
                Colombia.optOut(true);
            } catch (ColombiaException e) {

            }


        }

    }

    public MutableLiveData<Item> getItemMutableLiveData() {
        return itemMutableLiveData;
    }

    public MutableLiveData<List<Item>> getListMutableLiveData() {
        return listMutableLiveData;
    }

    public MutableLiveData<ItemResponse> getItemResponseMutableLiveData() {
        return itemResponseMutableLiveData;
    }
}
