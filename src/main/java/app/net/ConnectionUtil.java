/*
 * Opens HTTP connections to ad and tracking urls through openConnection, which sets the device
 * user agent, 15-second connect and read timeouts, no caching and, for hosts in the ad server
 * domain, the stored cookies. After connecting, openWithRetry and openQuietly save that domain's
 * Set-Cookie headers through storeCookies and then call CookieSync.sync, so cookies set by one
 * response go out with the next request. openWithRetry and resolveFinalUrl also follow 3xx
 * responses themselves by recursing on the Location header.
 */
package app.net;

import app.ads.prefs.AppContext;
import app.ads.prefs.DeviceInfo;
import app.tracking.CookieSync;
import app.tracking.UrlUtils;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ConnectionUtil {
    /**
     * Returns a connected connection, or null once every attempt has thrown; retry counts extra
     * attempts, so retry 2 allows three in all. A redirect target gets a single attempt, since it
     * recurses with retry 0.
     */
    public static HttpURLConnection openWithRetry(String url, int retry) {
        try {
            HttpURLConnection connection = openConnection(url);
            connection.connect();
            // Cookie errors are logged here so the response is still returned; HttpCookie.parse
            // throws on a malformed header.
            try {
//                Sync cookies when the host is in the ad server's domain
                if (HttpCookie.domainMatches(".adserver.example", connection.getURL().getHost())) {
                    storeCookies(connection);
                    CookieSync.sync();
                }
            } catch (Exception e) {
                Log.e("Col:aos:5.3.0", "getConnection", e);
            }
            // Integer division selects 300 to 309: 302 / 10 is 30, while 310 / 10 is 31.
            if (connection.getResponseCode() / 10 == 30) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                return openWithRetry(location, 0);
            }
            else return connection;
        } catch (Exception e) {
            Log.e("Col:aos:5.3.0", "", e);
            if (retry > 0) {
                return openWithRetry(url, --retry);
            }
            return null;
        }

    }

    /**
     * Makes one attempt and returns null on any failure, disconnecting first. Redirects are turned
     * off, so a 3xx response reaches the caller as is.
     */
    public static HttpURLConnection openQuietly(String strUrl) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection(strUrl);
            conn.setInstanceFollowRedirects(false);
            conn.connect();
//                Sync cookies when the host is in the ad server's domain
            if (HttpCookie.domainMatches(".adserver.example", conn.getURL().getHost())) {
                storeCookies(conn);
                CookieSync.sync();
            }
            return conn;
        } catch (Exception e) {
            com.ixvevel.colombia.android.internal.Log.internal("Col:aos:5.3.0", "", e);
            if (conn != null) conn.disconnect();
        }
        return null;
    }

    /**
     * Follows redirects to resolve the final url.
     *
     * @param strUrl url that might contain redirection
     * @return the final url
     */
    public static String resolveFinalUrl(final String strUrl) {
        String finalUrl = strUrl;
        HttpURLConnection con = null;
        try {
            con = openConnection(strUrl);
            con.connect();
            // A redirect recurses on Location; any other status, or an exception, leaves the input
            // url as the result.
            if (con.getResponseCode() / 10 == 30) {
                return resolveFinalUrl(con.getHeaderField("Location"));
            } else if (con.getResponseCode() / 10 == 20) {
                finalUrl = strUrl;
            }
        } catch (Exception ex) {
            Log.e("Col:aos:5.3.0", "", ex);
        } finally {
            if (con != null) con.disconnect();
        }
        return finalUrl;
    }


    public static void applyCookies(HttpURLConnection con) {

        if (HttpCookie.domainMatches(".adserver.example", con.getURL().getHost())) {
            if (AppContext.getCookieStore().getCookies().size() >= 0) {
                // Joins the string form of every cookie in the store with ';' into one Cookie
                // header.
                String cookieString = TextUtils.join(";", AppContext.getCookieStore().getCookies());
                con.setRequestProperty("Cookie", cookieString);
            }
        }

    }

    /**
     * Returns the connection before connect, so callers can still change settings such as redirect
     * following.
     */
    public static HttpURLConnection openConnection(String strUrl) throws IOException {
        URL url = new URL(UrlUtils.normalize(strUrl));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
        con.setConnectTimeout(15000);
        con.setReadTimeout(15000);
        con.setUseCaches(false);
        // Must come before connect, since request headers cannot be set once the request is sent.
        applyCookies(con);
        con.setDoInput(true);
        return con;

    }

    /**
     * Keeps only the first cookie of each Set-Cookie header, and only when it has a Domain
     * attribute; a null URI leaves it tied to no URI in the store.
     */
    public static void storeCookies(HttpURLConnection con) {

        List<String> headers = (List<String>) con.getHeaderFields().get("Set-Cookie");

        if (headers != null) {
            for (String header : headers) {

                List<HttpCookie> parsedCookies = HttpCookie.parse(header);

                HttpCookie cookie = parsedCookies.get(0);

                if (cookie != null) {

                    if (cookie.getDomain() != null)
                        AppContext.getCookieStore().add(null, cookie);

                }
            }
        }

    }

}
