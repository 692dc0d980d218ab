/*
 * A Retrofit request for the live status JSON. It takes no parameters and returns the raw body.
 */
package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;

/**
 * The live stream's status (JSON).
 */
public interface UserService {

    @GET("feeds/live.json")
    Call<ResponseBody> getLiveStatus();
}
