/*
 * Sends requests asynchronously through one shared OkHttpClient, after passing each request's URL
 * through HttpUtils.server.
 */
package com.cytetro.widget;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp 请求工具：一个共用的客户端，异步发送请求，回调在 OkHttp 的工作线程上执行
 */
public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    public static void enqueue(Request request, Callback callback) {
        // The request is rebuilt rather than edited because OkHttp requests are immutable;
        // newBuilder carries headers and body over.
        request = request.newBuilder().url(HttpUtils.server(request.url().toString())).build();
        client.newCall(request).enqueue(callback);
    }
}
