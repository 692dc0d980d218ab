package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * A content item by id (XML): an album's photos.
 */
public interface BookmarkService {

    @GET("feeds/content.xml")
    Call<ResponseBody> fetchContent(@Query("id") String contentId, @Query("type") String type);
}
