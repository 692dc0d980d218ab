/*
 * Sends HTTP requests through Ion and reports each stage to an OnNetUtilsActions listener. Public
 * methods pick a verb and hand off to private builders: a form-body builder (POST, PUT), a
 * query-string builder (GET, DELETE), a multipart upload, and two byte-array readers, one plain
 * and one gzip. Each builder first resolves the URL with proccessUrl and calls onInitRequest, then
 * applies headers through getHeaderData. String responses end in sendResult and onFinishRequest
 * with the body and status code. The byte readers join the decoded lines, end in sendResults and
 * onFinishRequests, and return null instead of a future. The gzip path keeps its reader in a field
 * shared between calls.
 */
package com.lannovex.androidpk.mivedex.widgets.NetUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.lannovex.androidpk.mivedex.widgets.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

public class NetUtils {

    private static final String GET = "GET";
    private static final String POST = "POST";
    private static final String PUT = "PUT";
    private static final String DELETE = "DELETE";
    /**
     * proccessUrl puts this prefix before any address that URLUtil does not accept as a full URL.
     */
    private static final String BASE_URL = "https://api.newsportal.example/";
    private Context context;
    /**
     * Every request path calls onInitRequest on this listener, so it must be set before any
     * request runs.
     */
    private OnNetUtilsActions onNetUtilsActions;
    /**
     * gzipStreamRequest reuses this field across calls, and each new call closes whatever reader
     * an earlier call left here.
     */
    BufferedReader streamReader = null;

    public NetUtils(Context context, OnNetUtilsActions onNetUtilsActions) {
        this.context = context;
        this.onNetUtilsActions = onNetUtilsActions;
    }

    private Future<Response<String>> postRequest(String uri, Json body, Json headers1) {
        return withBodyRequest(uri, body, headers1, POST);
    }

    public Future<Response<String>> putRequest(String uri, Json body, Json headers1) {
        return putRequest(uri, body, headers1, false);
    }

    public Future<Response<String>> putRequest(String uri, Json body) {
        return putRequest(uri, body, null);
    }

    public Future<Response<String>> postRequest(String uri, Json body) {
        // Headers are passed as null, which getHeaderData treats the same as no headers.
        return postRequest(uri, body, null);
    }

    //getRequest option
    private Future<Response<ResponseBody>> bodyRequest(String uri, Json body,Json headers1) {
        return plainStreamRequest(uri, body,headers1, GET);
    }
    public Future<Response<ResponseBody>> bodyRequest(String uri, Json body) {
        // The body Json goes into the query string in plainStreamRequest, which returns null; the
        // decoded text arrives through onFinishRequests.
        return bodyRequest(uri, body,Json.object());
    }

    public Future<Response<String>> getRequest(String uri, Json body) {
        return withoutBodyRequest(uri, body, Json.object(), GET);
    }
    private Future<Response<String>> getRequest(String uri, Json body,Json headers1) {
        return withoutBodyRequest(uri, body, headers1, GET);
    }

    public Future<Response<String>> getRequest(String uri) {
        return getRequest(uri, Json.object(), Json.object());
    }

    public Future<Response<String>> deleteRequest(String uri, Json body) {
        return deleteRequest(uri, body, Json.object());
    }

 // stream option

    public Future<Response<String>> getRequests(String uri, Json body) {
        // Runs a GET whose response is gzip-decoded; the call returns null, and the text is
        // delivered through onFinishRequests.
        return getRequests(uri, body, Json.object());
    }
    public Future<Response<String>> postMultiPartRequest(String uri, Json data, File file) {
       // Sends data and the file as a multipart POST with no headers; the file goes under the part
       // name file_url.
       return uploadImagesandData(uri,data,null,POST,file);
    }

    /**
     * When result is null the listener gets an empty body and code 0; otherwise it gets the
     * response body and the HTTP status code.
     */
    public void sendResult(Exception e, Response<String> result) {
        onNetUtilsActions.onFinishRequest(e, result != null ? result.getResult() : "",
                result != null ?  result.getHeaders().code() : 0 );
    }

    /**
     * The code is 101 when build holds text, and 100 when build is null, which the stream paths
     * pass after any failure while reading; an exception thrown by the listener is printed and not
     * rethrown.
     */
    public void sendResults(Exception e, StringBuilder build) {
        if (build != null) {
            try {
                onNetUtilsActions.onFinishRequests(e,  build , 101);

            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }

        } else {
            try {
                onNetUtilsActions.onFinishRequests(e, build, 100);
            } catch (Exception e1) {
                ThrowableExtension.printStackTrace(e1);
            }
        }

    }

    /**
     * Copies each top-level entry into a request header using the value's string form, so
     * {"X-Key":"v"} sets the header X-Key: v; null or non-object data leaves the builder as it
     * was.
     */
    public static Builders.Any.B getHeaderData(Builders.Any.B method, Json data) {
        if (data == null || !data.isObject())
            return method;

        Set<Map.Entry<String, Json>> params = data.asJsonMap().entrySet();
        Iterator iterator = params.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Json> entry = (Map.Entry) iterator.next();

            method.setHeader(entry.getKey(), entry.getValue().asString());
        }
        return method;
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // has to come first.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                && activeNetworkInfo.isAvailable();
    }

    public static String proccessUrl(String url) {
        // A relative path such as "news/list" is not a valid URL, so it becomes BASE_URL +
        // "news/list"; a full http or https address is kept as it is.
        if (!URLUtil.isValidUrl(url)) url = BASE_URL + url;
        return url;
    }


    //request with form body (post and put)
    private Future<Response<String>> withBodyRequest(String uri, Json data, Json headers1, String method) {
        uri = proccessUrl(uri);

        // The listener sees the resolved, prefixed address before the request is built.
        onNetUtilsActions.onInitRequest(uri);
        Util.log("init " + method + " request to: " + uri);
        // Headers are applied first and the data second, as form body parameters; the callback
        // passes the outcome to sendResult.
        return getData(getHeaderData(Ion.with(context).load(method, uri), headers1), data)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        sendResult(e, result);
                    }
                });
    }

    //getRequest
    private Future<Response<ResponseBody>> plainStreamRequest(String uri, Json data, Json headers1, String method) {
        uri = proccessUrl(uri);
        // onInitRequest receives the URL before the query parameters are appended, so it differs
        // from the logged URL below.
        onNetUtilsActions.onInitRequest(uri);

        uri = getUrlWithData(uri, data);

        Util.log("init " + method + " request to: " + uri);


        // The response is taken as raw bytes and read line by line into a StringBuilder; line
        // breaks are lost because readLine strips them.
        getHeaderData(Ion.with(context).load(method, uri), headers1).asByteArray().setCallback(new FutureCallback<byte[]>() {
            @Override
            public void onCompleted(Exception e, byte[] result) {
                ByteArrayInputStream retval = null;
                BufferedReader bufferedReader = null;

                try {
                    // If result is null this constructor throws and retval stays null; the reader
                    // setup below then fails, and the outer catch reports it as sendResults(e,
                    // null).
                    retval = new ByteArrayInputStream(result);
                } catch (Exception e2) {
                    ThrowableExtension.printStackTrace(e2);
                }

                try {
                    bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new InputStreamReader(retval, "UTF-8"));
                    } catch (UnsupportedEncodingException e2) {
                        ThrowableExtension.printStackTrace(e2);
                    }
                    StringBuilder stringBuilder = null;
                    try {
                        stringBuilder = new StringBuilder();
                    } catch (Exception e2) {
                        ThrowableExtension.printStackTrace(e2);
                    }

                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    Log.e("initabcd "," request to: " +stringBuilder );
                    // Success reports code 101 with the joined text.
                    sendResults(e, stringBuilder);
                } catch (Exception e1) {
                    // Any failure in decoding or reading ends here and reports code 100.
                    sendResults(e, null);
                }

            }

        });

        // The work finishes inside the callback, so callers get no future back.
        return null;


    }

    //postRequest
    private Future<Response<String>> uploadImagesandData(String uri, Json data, Json headers1, String method,File file){
           uri = proccessUrl(uri);

        onNetUtilsActions.onInitRequest(uri);
        // Headers are applied first, then the fields and the file as multipart parts through
        // getMData; the result goes to sendResult.
        return getMData(getHeaderData(Ion.with(context).load(method, uri), headers1), data,file)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        sendResult(e, result);
                    }
                });
       }


    //request without body, data goes into the query string
    private Future<Response<String>> withoutBodyRequest(String uri, Json data, Json headers1, String method) {
        uri = proccessUrl(uri);

        onNetUtilsActions.onInitRequest(uri);

        // The data is added to the query string after the listener has already seen the bare URL.
        uri = getUrlWithData(uri, data);

        Util.log("init " + method + " request to: " + uri);
        return getHeaderData(Ion.with(context).load(method, uri), headers1)
                .asString().withResponse().setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        sendResult(e, result);
                    }
                });
    }

    //stream option Request (gzip response)
    private Future<Response<String>> gzipStreamRequest(String uri, Json data, Json headers1, String method) {

        // This closes the reader kept from an earlier call; when streamReader is still null the
        // exception that results is caught and ignored.
        try {
            streamReader.close();
        } catch (IOException e1) {
            ThrowableExtension.printStackTrace(e1);
        }catch (Exception e) {}

        uri = proccessUrl(uri);

        onNetUtilsActions.onInitRequest(uri);

        uri = getUrlWithData(uri, data);

        Util.log("init " + method + " request to: " + uri);

        getHeaderData(Ion.with(context).load(method, uri), headers1).asByteArray().setCallback(new FutureCallback<byte[]>() {
            @Override
            public void onCompleted(Exception e, byte[] result) {

                ByteArrayInputStream retval = null;
                GZIPInputStream gStream = null;
                try {
                    retval = new ByteArrayInputStream(result);
                } catch (Exception e2) {
                    ThrowableExtension.printStackTrace(e2);
                }

                try {
                    // The bytes must be gzip data; if they are not, this constructor throws,
                    // gStream stays null, and the read below ends in sendResults(e, null).
                    gStream = new GZIPInputStream(retval);
                } catch (IOException e1) {
                    ThrowableExtension.printStackTrace(e1);
                } catch (Exception e2) {
                    ThrowableExtension.printStackTrace(e2);
                }

                try {
                    // The reader is kept in the shared field so that a later call can close it.
                    streamReader = new BufferedReader(new InputStreamReader(gStream, "UTF-8"));
                    StringBuilder stringBuilder = new StringBuilder();

                    String line = "";

                    while ((line = streamReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    streamReader.close();
                    sendResults(e, stringBuilder);
                } catch (Exception e1) {
                    sendResults(e, null);
                }
            }
        });
        return null;
    }

    //put Request option
    private Future<Response<String>> putRequest(String uri, Json data, Json headers1, boolean speak) {
        return withBodyRequest(uri, data, headers1, PUT);
    }


    //delete Request option
    private Future<Response<String>> deleteRequest(String uri, Json data, Json headers1) {
        // DELETE carries its data in the query string, the same way GET does.
        return withoutBodyRequest(uri, data, headers1, DELETE);
    }

    // stream Request option
    private Future<Response<String>> getRequests(String uri, Json data, Json headers1) {
        return gzipStreamRequest(uri, data, headers1, GET);
    }

    /**
     * Adds each entry as a form field; an array value becomes repeated fields named key[], so
     * {"tags":["a","b"]} sends tags[]=a and tags[]=b.
     */
    private Builders.Any.B getData(Builders.Any.B any, Json data) {
        if (data == null || !data.isObject())
            return any;

        Set<Map.Entry<String, Json>> params = data.asJsonMap().entrySet();
        for (Map.Entry<String, Json> entry : params) {
            if (entry.getValue().isArray()) {
                String key = entry.getKey() + "[]";
                for (Json param : entry.getValue().asJsonList()) {
                    any.setBodyParameter(key, param.asString());
                }
            } else {
                any.setBodyParameter(entry.getKey(), entry.getValue().asString());
            }
        }

        return any;
    }
  //multipartdata

    private Builders.Any.B getMData(Builders.Any.B any, Json data, File file) {
        // Without object data, the file part is the only content attached.
        if (data == null || !data.isObject()) {
            any.setMultipartFile("file_url", file);
            return any;
        }

        Set<Map.Entry<String, Json>> params = data.asJsonMap().entrySet();
        for (Map.Entry<String, Json> entry : params) {
            if (entry.getValue().isArray()) {
                String key = entry.getKey() + "[]";
                for (Json param : entry.getValue().asJsonList()) {
                    any.setMultipartParameter(key, param.asString());
                }
            } else {
                any.setMultipartParameter(entry.getKey(), entry.getValue().asString());
            }
        }
        // The file is attached under file_url after every field has been added.
        any.setMultipartFile("file_url",file);
        return any;
    }

    //appends data to the url as query string
    private String getUrlWithData(String url, Json data) {
        // Turns {"q":"a b","ids":["1","2"]} into url?q=a%20b&ids%5B%5D=1&ids%5B%5D=2, with entries
        // in the map's iteration order; null or non-object data returns the URL unchanged.
        if (data == null || !data.isObject())
            return url;


        // isFirst puts "?" before the first entry and "&" before each later one; isFirstValue does
        // the same job between the items of one array.
        boolean isFirst = true;

        Set<Map.Entry<String, Json>> params = data.asJsonMap().entrySet();
        for (Map.Entry<String, Json> entry : params) {
            if (isFirst) {
                url += "?";
                isFirst = false;
            } else {
                url += "&";
            }

            if (entry.getValue().isArray()) {
                String key = entry.getKey() + "[]";
                boolean isFirstValue = true;
                for (Json param : entry.getValue().asJsonList()) {
                    if (!isFirstValue) {
                        url += "&";
                    }
                    isFirstValue = false;
                    // Both key and value are percent-encoded with Uri.encode, so the brackets in
                    // key[] become %5B%5D.
                    url += Uri.encode(key) + "=" + Uri.encode(param.asString());
                }
            } else {
                url += Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue().asString());
            }
        }

        return url;
    }

    /**
     * The owner implements these callbacks: onInitRequest runs before each request,
     * onFinishRequest handles string responses, and onFinishRequests handles the stream paths with
     * code 101 or 100.
     */
    public interface OnNetUtilsActions {
        void onInitRequest(String url);
        void onFinishRequest(Exception e, String result, int code);
        void onFinishRequests(Exception e, StringBuilder result, int code);

    }


}
