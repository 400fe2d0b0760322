/*
 * Sends GET and POST requests through one static AsyncHttpClient, first passing each url through
 * server so a system property can point every call at another host. The client's sendRequest is
 * overridden only to give each request its own HttpContext layered over the shared one. Callers
 * supply loopj response handlers, and params go only with post.
 */
package com.cytetro.widget;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求工具：一个共用的 AsyncHttpClient，回调在发起请求的线程（主线程）上执行
 */
public class HttpUtils {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // 每个请求一个叠在共用 HttpContext 上的 context（cookie 等仍取自共用的），同时发出的请求不再共用连接槽
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.sendRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(server(url), handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(server(url), params, handler);
    }

    /**
     * With the system property {@code godcar.server} set (e.g. {@code http://127.0.0.1:9001}), the
     * scheme, host and port of url are replaced by it; path and query stay. Unset or blank, url stands.
     */
    public static String server(String url) {
        // Read on every call, so setting or clearing the property applies to the next request.
        String server = System.getProperty("godcar.server");
        if (url == null || server == null || server.trim().isEmpty()) {
            return url;
        }
        int host = url.indexOf("://");
        // A url without a scheme separator, such as a relative path, is returned unchanged.
        if (host < 0) {
            return url;
        }
        int end = host + 3;
        // Walks past the host and optional port to the first '/', '?' or '#'. If none is found,
        // end reaches the length and only the server is returned.
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        server = server.trim();
        if (server.endsWith("/")) {
            // Dropping a trailing slash keeps a single '/' between server and path.
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }
}
