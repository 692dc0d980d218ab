package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The home screen's headline pages (XML feed with its page count).
 */
public interface EpaperService {

    @GET("feeds/home.xml")
    Call<ResponseBody> loadNews(@Query("catid") String categoryId, @Query("page") String page,
            @Query("type") String type);
}
