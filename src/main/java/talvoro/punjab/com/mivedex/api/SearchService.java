package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Stories matching a query (XML feed).
 */
public interface SearchService {

    @GET("feeds/search.xml")
    Call<ResponseBody> getFeed(@Query("q") String query);
}
