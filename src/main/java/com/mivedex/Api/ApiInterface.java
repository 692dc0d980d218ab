/*
 * Declares the app's Retrofit HTTP endpoints: weather, menu and category JSON files, news and TV
 * feeds, market data, e-paper listings, user accounts and subscription orders. Methods with a
 * relative path are resolved against the Retrofit instance's base URL, and @Url methods take a
 * full or relative URL from the caller per request. Most methods return an untyped Call<Object>,
 * which the caller must run and then interpret. The news feeds instead return RxJava Observables
 * of typed models. The api-key style headers are passed per call instead of being fixed in
 * annotations.
 */
package com.mivedex.Api;

import com.mivedex.model.Pollution.PollutionModel;
import com.mivedex.model.topstoriesmodel.MyCityStoriesModel;
import com.mivedex.model.topstoriesmodel.TopStoriesModel;
import com.mivedex.model.weathermodel.WeatherModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {


    @GET("data/2.5/forecast/daily?")
    Call<WeatherModel> weather(@Query("lat") String lat, @Query("lon") String lan, @Query("units") String units, @Query("APPID") String appId, @Query("cnt") String date);

    /**
     * Looks up the forecast by place name: the parameter named lat is sent as the q query key, and
     * date is sent as cnt.
     */
    @GET("data/2.5/forecast/daily?")
    Call<WeatherModel> weathercity(@Query("q") String lat, @Query("units") String units, @Query("APPID") String appId, @Query("cnt") String date);

    /**
     * Because Accept-Encoding is set by hand, OkHttp does not decompress the response itself, so
     * any gzip body reaches the converter exactly as the server sent it.
     */
    @GET("json/all_cities.json")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json"

    })
    Call<Object> getcitylist();

    /**
     * The .json.gz menu files are fetched with no extra headers, so the default request and
     * response handling applies to them.
     */
    @GET("category_json_gz/jbapp_menu.json.gz")
    Call<Object> getcategarylist();

    @GET("category_json_gz/inshot_menu.json.gz")
    Call<Object> gettabbrieflist();

    @GET("category_json_gz/gallery_menu.json.gz")
    Call<Object> gettabPhotolist();

    @GET("category_json_gz/tabs_menu.json.gz")
    Call<Object> gettablist();

    /**
     * Same fixed header set as getcitylist, applied to the TV tab menu.
     */
    @GET("dukrs/mobileapp_menu.json")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json"

    })
    Call<Object> gettabTVlist();

    @GET("category_json_gz/noti_alert.json.gz")
    Call<Object> getnoticationhub();

    /**
     * The caller supplies the full URL plus an api-key header value for each request; passing the
     * header here lets the key change per call.
     */
    @GET
    Call<Object> getrelatedapi(@Url String url, @retrofit2.http.Header("api-key") String key);


    @GET
    Call<Object> getseachlist(@Url String url, @retrofit2.http.Header("api-key") String key);

    @GET
    @Headers({"Accept-Encoding: gzip, deflate",
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json"

    })
    Call<Object> getCurrencylist(@Url String url, @retrofit2.http.Header("api-key") String key);


    @GET
    Call<Object> getcryptolinlist(@Url String url, @retrofit2.http.Header("api-key") String key);


    /**
     * Same pattern as the other market calls, but the key goes in a differently named header,
     * X-CMC_PRO_API_KEY.
     */
    @GET
    Call<Object> getcryptolist(@Url String url, @retrofit2.http.Header("X-CMC_PRO_API_KEY") String key);

    @GET
    Call<Object> oilapi(@Url String url);

    /**
     * Unlike the untyped calls, the body is converted straight into PollutionModel.
     */
    @GET
    Call<PollutionModel> getair(@Url String url);

    @GET
    Call<Object> getcountrylist(@Url String url);

    @GET
    Call<Object> getphotolist(@Url String url);

    @Streaming
    @GET
    Observable<TopStoriesModel> getnewslist(@Url String url);

    @Streaming
    @GET
    Observable<MyCityStoriesModel> getnewslistmycity(@Url String url);

    /**
     * The caller gives the TV feed URL, which is sent with the same fixed Accept and
     * Accept-Encoding headers as the menu calls.
     */
    @GET
    @Headers({"Accept-Encoding: gzip, deflate",
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json"

    })
    Call<Object> gettvnewslist(@Url String url);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL. The account and order calls below use paths without a slash, which are
     * resolved relative to the base path instead.
     */
    @GET("/mobilefeeds.aspx?")
    @Headers({"Accept-Encoding: gzip, deflate",
            "Content-Type: application/json;charset=utf-8",
            "Accept: application/json"
    })
    Call<Object> gettabepaperlist(@Query("epaper_type") String epaper_type,
                                  @Query("type") String type,
                                  @Query("org_id") String org_id, @retrofit2.http.Header("api-key") String key);

    /**
     * Fetches one dated e-paper issue by sub-edition ID; each non-null argument becomes a query
     * key of the same name.
     */
    @GET("/mobilefeeds.aspx?")
    Call<Object> getpaperlist(@Query("sub_ed_id") String sub_ed_id,
                              @Query("epaper_date") String epaper_date,
                              @Query("type") String type,
                              @Query("org_id") String org_id, @retrofit2.http.Header("api-key") String key);

    @GET("/mobilefeeds.aspx?")
    Call<Object> gettabepaperlistdate(@Query("epaper_date") String epaper_date,
                                      @Query("type") String type,
                                      @Query("org_id") String org_id, @retrofit2.http.Header("api-key") String key);


    @GET("/mobilefeeds.aspx?")
    Call<Object> getsubeditorepaperlist(@Query("ed_id") String ed_id,
                                        @Query("epaper_type") String epaper_type,
                                        @Query("type") String type,
                                        @Query("org_id") String org_id, @retrofit2.http.Header("api-key") String key);

    @GET("/mobilefeeds.aspx?")
    Call<Object> getsubeditorepaperlistdate(@Query("ed_id") String ed_id,
                                            @Query("epaper_date") String epaper_date,
                                            @Query("type") String type,
                                            @Query("org_id") String org_id, @retrofit2.http.Header("api-key") String key);

    /**
     * The api-key header sits between query parameters in the argument list, so callers must pass
     * arguments in exactly this order.
     */
    @GET("/mobilefeeds.aspx?")
    Call<Object> getsubscribelist(
            @Query("type") String type,
            @Query("org_id") String org_id,
            @Query("epaper_type") String epaper_type,
            @retrofit2.http.Header("api-key") String key,
            @Query("curtype") String curType);

    /**
     * The fixed type value stays in the URL query string, while the data and iv form fields go in
     * the url-encoded body. Signup, social signin and deactivate use the same two-field shape with
     * a different type.
     */
    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=v2login_withsubs")
    Call<Object> getsignin(
            @Field("data") String data,
            @Field("iv") String iv

    );


    /**
     * Sends user_id and auth_for_post as form fields, with the request kind fixed in the path's
     * query string.
     */
    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=Profile_Withsubs")
    Call<Object> getprofile(
            @Field("user_id") String user_id,
            @Field("auth_for_post") String auth_for_post
    );

    /**
     * Each RequestBody becomes a multipart part under the given name. getuserupdateurl and
     * getuserupdate post to the same URL with different field sets.
     */
    @Multipart
    @POST("register/reg_user.aspx?type=updateprofile_withsubs")
    Call<Object> getprofileupdate(
            @Part("user_id") okhttp3.RequestBody user_id,
            @Part("name") okhttp3.RequestBody name,
            @Part("auth_for_post") okhttp3.RequestBody auth_for_post,
            @Part("phone_no") okhttp3.RequestBody phone_no,
            @Part("country_id") okhttp3.RequestBody country_id,
            @Part("state") okhttp3.RequestBody state,
            @Part("city") okhttp3.RequestBody city,
            @Part("zipcode") okhttp3.RequestBody zipcode,
            @Part("comp_name") okhttp3.RequestBody comp_name,
            @Part("comp_gst") okhttp3.RequestBody comp_gst,
            @Part("comp_emailid") okhttp3.RequestBody comp_emailid,
            @Part("comp_phone_no") okhttp3.RequestBody comp_phone_no,
            @Part("comp_address") okhttp3.RequestBody comp_address,
            @Part("picture_url") okhttp3.RequestBody picture_url,
            @Part("emailid") okhttp3.RequestBody emailid,
            @Part("age") okhttp3.RequestBody age,
            @Part("address") okhttp3.RequestBody address,
            @Part("order_id") okhttp3.RequestBody order_id


    );

    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=v2reg_withsubs")
    Call<Object> getsignup(
            @Field("data") String data,
            @Field("iv") String iv

    );


    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=v3login_withsubs")
    Call<Object> getsocialsignin(
            @Field("data") String data,
            @Field("iv") String iv

    );

    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=deactive_withsubs")
    Call<Object> getdeleteuser(
            @Field("data") String data,
            @Field("iv") String iv

    );

    /**
     * Sends the current and new password together with user_id and auth_for_post as url-encoded
     * form fields.
     */
    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=changepwd_withsubs")
    Call<Object> getchangepassword(
            @Field("user_id") String user_id,
            @Field("current_password") String current_password,
            @Field("new_password") String new_password,
            @Field("auth_for_post") String auth_for_post

    );

    /**
     * Takes only the email address; the type value in the URL tells the server which action to
     * run.
     */
    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=forgotpswd_withsubs")
    Call<Object> getforgetpassword(
            @Field("emailid") String emailid

    );

    @FormUrlEncoded
    @POST("register/reg_user.aspx?type=verifyprofile_withsubs")
    Call<Object> getresent(
            @Field("emailid") String emailid

    );

    /**
     * Smaller profile update that sends picture_url as a text part and no file.
     */
    @Multipart
    @POST("register/reg_user.aspx?type=updateprofile_withsubs")
    Call<Object> getuserupdateurl(
            @Part("user_id") okhttp3.RequestBody user_id,
            @Part("emailid") okhttp3.RequestBody emailid,
            @Part("auth_for_post") okhttp3.RequestBody auth_for_post,
            @Part("name") okhttp3.RequestBody name,
            @Part("age") okhttp3.RequestBody age,
            @Part("phone_no") okhttp3.RequestBody phone_no,
            @Part("state") okhttp3.RequestBody state,
            @Part("city") okhttp3.RequestBody city,
            @Part("picture_url") okhttp3.RequestBody picture_url,
            @Part("order_id") okhttp3.RequestBody order_id


    );

    @Multipart
    @POST("register/reg_user.aspx?type=updateprofile_withsubs")
    Call<Object> getuserupdate(
            @Part("user_id") okhttp3.RequestBody user_id,
            @Part("name") okhttp3.RequestBody name,
            @Part("auth_for_post") okhttp3.RequestBody auth_for_post,
            @Part("phone_no") okhttp3.RequestBody phone_no,
            @Part("country_id") okhttp3.RequestBody country_id,
            @Part("state") okhttp3.RequestBody state,
            @Part("city") okhttp3.RequestBody city,
            @Part("zipcode") okhttp3.RequestBody zipcode,
            @Part("comp_name") okhttp3.RequestBody comp_name,
            @Part("comp_gst") okhttp3.RequestBody comp_gst,
            @Part("comp_emailid") okhttp3.RequestBody comp_emailid,
            @Part("comp_phone_no") okhttp3.RequestBody comp_phone_no,
            @Part("comp_address") okhttp3.RequestBody comp_address,
            @Part("emailid") okhttp3.RequestBody emailid,
            @Part("age") okhttp3.RequestBody age,
            @Part("address") okhttp3.RequestBody address,
            @Part("order_id") okhttp3.RequestBody order_id,
            @Part MultipartBody.Part file
    );


    /**
     * Mixes form fields with an api-key header on a POST, and the type value fixed in the URL
     * selects the server action.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=chooseplan")
    Call<Object> getorder(
            @Field("curtype") String curtype,
            @Field("planid") String planid,
            @Field("user_id") String user_idd,
            @Field("org_id") String org_id,
            @retrofit2.http.Header("api-key") String header
    );

    /**
     * Same plan selection as getorder, with emailid and otp added as extra form fields.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=chooseplan")
    Call<Object> getorderotp(
            @Field("curtype") String curtype,
            @Field("planid") String planid,
            @Field("user_id") String user_idd,
            @Field("emailid") String emailid,
            @Field("otp") String otp,
            @Field("org_id") String org_id,
            @Header("api-key") String key
    );

    /**
     * Checks payment status for a user; getorderidcall and getstatuscall below also take an
     * order_id.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=verifypaymentstatus")
    Call<Object> getverify(
            @Field("user_id") String userId,
            @Field("org_id") String orgId,
            @Header("api-key") String key
    );

    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=orderstatus")
    Call<Object> getorderidcall(
            @Field("user_id") String userId,
            @Field("order_id") String orderId,
            @Field("org_id") String orgId,
            @Header("api-key") String key
    );

    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=orderdtls")
    Call<Object> getstatuscall(
            @Field("user_id") String userId,
            @Field("org_id") String orgId,
            @Field("order_id") String orderId,
            @Header("api-key") String key
    );

    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=verifyemail")
    Call<Object> getemailverify(
            @Field("username") String userName,
            @Field("user_id") String userId,
            @Field("email_id") String emailId,
            @Field("org_id") String orgId,
            @Header("api-key") String key
    );

    /**
     * Requests subscription info for a user, order and plan, sent as form fields with the api-key
     * header.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=subsinfo")
    Call<Object> getgst(
            @Field("user_id") String userId,
            @Field("order_id") String orderId,
            @Field("plan_id") String planId,
            @Field("org_id") String orgId,
            @Header("api-key") String key
    );

    /**
     * Requests an invoice download for one order; the response body is returned untyped for the
     * caller to handle.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=downloadinvoice")
    Call<Object> getdownloadcall(
            @Field("user_id") String userId,
            @Field("org_id") String orgId,
            @Field("order_id") String orderId,
            @Header("api-key") String key
    );

    /**
     * page_no is sent as text, so the caller must format the page number itself.
     */
    @FormUrlEncoded
    @POST("mobilefeeds.aspx?type=orderlist")
    Call<Object> getorderlist(
            @Field("user_id") String userId,
            @Field("org_id") String orgId,
            @Field("page_no") String pageNo,
            @Header("api-key") String key
    );


}
