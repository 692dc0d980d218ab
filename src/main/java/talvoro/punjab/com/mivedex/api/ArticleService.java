package talvoro.punjab.com.mivedex.api;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The categories offered to the home-screen widget (XML).
 */
public interface ArticleService {

    @GET("feeds/categories.xml")
    Call<ResponseBody> getCategories();
}
