/*
 * Performs the library's blocking HTTP calls with HttpURLConnection and returns each response body
 * as a string. getHttpResponse sends a GET through getJSONFromURL. postHttpResponse sends a
 * form-encoded POST through postJSONFromURL, whose body getQuery builds from name-value pairs.
 * Both requests use 15-second timeouts and the User-Agent from Helper.getDefaultUserAgent, read
 * the reply line by line and join the lines. Failures are logged and reported through the return
 * value, as null or an empty string, instead of being thrown.
 */
package com.android.viewerlib.coredownloader;

import com.android.viewerlib.helper.Helper;
import com.android.viewerlib.utility.MyLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class Download {
	private final static String TAG = Download.class.getCanonicalName();

	/**
	 * Static synchronized, so GET calls from all threads run one at a time on the class lock.
	 * Returns the body, or null when connecting or reading fails.
	 */
	public static synchronized String getHttpResponse(String url) {

		String responce = null;

		MyLog.d(TAG, "getHttpJsonResponse starts url " + url);
		try {
			responce = getJSONFromURL(url);
		} catch (Exception e) {
			MyLog.d(TAG + " getHttpResponse : Exception " + e.getMessage());
		}
		return responce;
	}

	/***
	 * Posts the given parameters to the URL and returns the response body.
	 */
	public static String postHttpResponse(String url,
			List<NameValuePair> nameValuePairs) {
		// The caller gets the full body on HTTP 200, an empty string on any other status or on
		// OutOfMemoryError, and null when postJSONFromURL catches an exception.
		String json = "";
		try {
			json = postJSONFromURL(url, nameValuePairs);
		} catch (OutOfMemoryError e) {
			MyLog.i(TAG, "postHttpResponse OutOfMemoryError " + e.getMessage());
		} catch (Exception e) {
			MyLog.i(TAG, "postHttpResponse exception " + e.getMessage());
		}
		return json;
	}

	/**
	 * Connect and read timeouts are 15 s each. Error status codes make getInputStream throw, which ends in null.
	 * The reader uses the platform default charset.
	 */
	private static String getJSONFromURL(String url) {
		InputStream inputStream = null;
		String jsonResponse = "";

		StringBuffer responseBuffer = new StringBuffer();
		// Making HTTP request
		try {
			HttpURLConnection httpConn = (HttpURLConnection) new URL(url)
					.openConnection();
			httpConn.setReadTimeout(15000);
			httpConn.setConnectTimeout(15000);

			httpConn.setRequestProperty("User-Agent", Helper.getDefaultUserAgent());
			httpConn.connect();

			inputStream = new BufferedInputStream(httpConn.getInputStream());
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				String lineRead = "";

				// readLine drops line terminators, so a body made of the three lines {, "a":1 and
				// } comes back as {"a":1}.
				while ((lineRead = reader.readLine()) != null) {
					responseBuffer.append(lineRead);
				}
				jsonResponse = responseBuffer.toString();

			} catch (Exception e) {
				MyLog.d(TAG, "Error reading InputStream");
				jsonResponse = null;

			} finally {

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						MyLog.d(TAG, "Error closing InputStream");

					}
				}
			}

		} catch (Exception e) {
			MyLog.d(TAG, "Error reading InputStream");
			jsonResponse = null;
		}

		return jsonResponse;
	}

	private static String postJSONFromURL(String URL,
			List<org.apache.http.NameValuePair> list) {
		URL url;
		HttpURLConnection urlConnection = null;
		int responseCode;
		String json = "";
		try {

			url = new URL(URL);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(15000);
			urlConnection.setConnectTimeout(15000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);

			urlConnection.setRequestProperty("User-Agent", Helper.getDefaultUserAgent());

			// The body is written and the stream closed before getResponseCode, which is the call
			// that completes the request and waits for the status line.
			OutputStream os = urlConnection.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					os, "UTF-8"));

			writer.write(getQuery(list));

			writer.flush();
			writer.close();
			os.close();

			responseCode = urlConnection.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						urlConnection.getInputStream()));

				String line;
				StringBuffer publisherResponse = new StringBuffer();
				while ((line = br.readLine()) != null) {

					publisherResponse.append(line);
				}

				json = publisherResponse.toString();
				br.close();

			} else {
				json = "";
			}

		} catch (Exception e) {

			MyLog.d(TAG, "Error reading InputStream Exception e "
					+ e.getMessage());
			json = null;

		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return json;
	}

	/**
	 * Joins the pairs as name=value with & between them and URL-encodes both sides as UTF-8. For
	 * example, (id, 5) and (q, a b) give id=5&q=a+b, and an empty list gives an empty body.
	 */
	private static String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		return result.toString();
	}
}
