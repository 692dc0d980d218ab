package com.mivedex;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The browser under the payment page, which Robolectric's WebView lacks: a posted form goes out
 * over HTTP (following redirects), the WebViewClient hears of the page it lands on, and the one
 * script the app then runs on that page (handing the page's HTML to its "HTMLOUT" JavaScript
 * interface) is carried out. Nothing is drawn. Use with {@code @Config(shadows = GatewayBrowser.class)}.
 */
@Implements(WebView.class)
public class GatewayBrowser extends ShadowWebView {
    @RealObject
    private WebView view;
    private String page = "";

    @Implementation
    protected void postUrl(String url, byte[] postData) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(postData);
        }
        page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        getWebViewClient().onPageStarted(view, url, null);
        getWebViewClient().onPageFinished(view, connection.getURL().toString());
    }

    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        Object htmlout = getJavascriptInterface("HTMLOUT");
        if (htmlout != null && url.startsWith("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML")) {
            try {
                Method processHtml = htmlout.getClass().getMethod("processHTML", String.class);
                processHtml.setAccessible(true);
                processHtml.invoke(htmlout, "<head>" + page.substring(page.indexOf("<html>") + 6, page.lastIndexOf("</html>")) + "</head>");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
