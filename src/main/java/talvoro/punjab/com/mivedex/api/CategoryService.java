package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Single stories by id, and the stories of a feed link (XML).
 */
public interface CategoryService {

    @GET("feeds/news.xml")
    Call<ResponseBody> getNews(@Query("id") String newsId);

    @GET("feeds/link.xml")
    Call<ResponseBody> getFeed(@Query("url") String url);
}
