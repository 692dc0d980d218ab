package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Listing pages (XML): "album" lists the photo albums.
 */
public interface PageService {

    @GET("feeds/page.xml")
    Call<ResponseBody> getFeed(@Query("type") String type);
}
