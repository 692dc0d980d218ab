/*
 * Wraps three YouTube Data API GET requests in a Retrofit service built lazily against the
 * googleapis base URL. Each public method enqueues its call with the caller's callback, so the
 * reply arrives later and asynchronously as a raw ResponseBody that the caller parses itself. The
 * API_KEY constant goes out as the key parameter on every request.
 */
package talvoro.punjab.com.mivedex.utils;

import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The TV screens' calls to the YouTube Data API (JSON): a channel's sections (each naming a
 * playlist), a playlist's video ids, and a playlist's items.
 */
public final class ApiClient {
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Built on the first call to service() and shared by all later requests.
     */
    private static YouTubeService service;

    private ApiClient() {
    }

    interface YouTubeService {
        @GET("youtube/v3/channelSections")
        Call<ResponseBody> channelSections(@Query("part") String part, @Query("channelId") String channelId,
                @Query("key") String key);

        @GET("youtube/v3/search")
        Call<ResponseBody> search(@Query("part") String part, @Query("relatedToVideoId") String videoId,
                @Query("type") String type, @Query("key") String key);

        @GET("youtube/v3/playlistItems")
        Call<ResponseBody> playlistItems(@Query("part") String part, @Query("playlistId") String playlistId,
                @Query("maxResults") String maxResults, @Query("pageToken") String pageToken,
                @Query("key") String key);
    }

    /**
     * A reply's body, or the failure; the TV screens parse the body themselves.
     */
    public interface ResponseCallback extends Callback<ResponseBody> {
        @Override
        void onResponse(Response<ResponseBody> response);

        @Override
        void onFailure(Throwable t);
    }

    /**
     * The four sub-interfaces add no methods, so an instance of any of them can be passed wherever
     * a ResponseCallback is taken.
     */
    public interface ResponseListener extends ResponseCallback {
    }

    public interface PlaylistCallback extends ResponseCallback {
    }

    public interface VideoListCallback extends ResponseCallback {
    }

    public interface VideoCallback extends ResponseCallback {
    }

    /**
     * Synchronized so that concurrent first callers share one service instead of each building its
     * own.
     */
    private static synchronized YouTubeService service() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl("https://www.googleapis.com/").build()
                    .create(YouTubeService.class);
        }
        return service;
    }

    public static void fetchPlaylists(String channelId, ResponseCallback callback) {
        // Asks for the channel's sections with part=contentDetails.
        service().channelSections("contentDetails", channelId, API_KEY).enqueue(callback);
    }

    /**
     * Runs a search for videos related to the given video id with part=id, so the reply carries
     * video ids only.
     */
    public static void fetchPlaylistItems(String videoId, ResponseCallback callback) {
        service().search("id", videoId, "video", API_KEY).enqueue(callback);
    }

    /**
     * Sends the same request as fetchPlaylistItems.
     */
    public static void fetchVideoList(String videoId, ResponseCallback callback) {
        fetchPlaylistItems(videoId, callback);
    }

    /**
     * Fetches one page of a playlist's items with their snippets; maxResults and pageToken pass
     * through as strings, so a following page is fetched by calling again with the token taken
     * from the previous reply.
     */
    public static void getPlaylistItems(String playlistId, String maxResults, String pageToken,
            ResponseCallback callback) {
        service().playlistItems("snippet", playlistId, maxResults, pageToken, API_KEY).enqueue(callback);
    }
}
