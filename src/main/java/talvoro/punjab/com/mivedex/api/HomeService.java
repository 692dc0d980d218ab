/*
 * A Retrofit request for the menu feed, with the given version sent as the v query parameter.
 */
package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The drawer's menu (XML).
 */
public interface HomeService {

    @GET("feeds/menu.xml")
    Call<ResponseBody> getHomeData(@Query("v") String version);
}
