package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The categories of the home screen's rows (XML).
 */
public interface FacebookService {

    @GET("feeds/categories.xml")
    Call<ResponseBody> fetchCategories();
}
