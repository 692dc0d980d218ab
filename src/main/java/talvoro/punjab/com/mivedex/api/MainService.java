/*
 * A Retrofit request for a category feed, with the category id sent as the id query parameter.
 */
package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * A category's stories (XML feed).
 */
public interface MainService {

    @GET("feeds/category.xml")
    Call<ResponseBody> getFeed(@Query("id") String categoryId);
}
