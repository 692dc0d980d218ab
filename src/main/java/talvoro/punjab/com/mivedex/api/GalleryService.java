package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Gallery feeds (XML): "notification" the past notifications, "apps" the apps of the "More Apps" row.
 */
public interface GalleryService {

    @GET("feeds/gallery.xml")
    Call<ResponseBody> getFeed(@Query("type") String type);

    @GET("feeds/gallery.xml")
    Call<ResponseBody> loadApps(@Query("type") String type);
}
