/*
 * Builds Retrofit instances for ApiStores. Each call creates a fresh OkHttpClient with a
 * header-adding interceptor and timeouts, wraps it in a Retrofit with Jackson conversion and
 * RxJava call adapting, stores it in the shared static mRetrofit and returns it. retrofit() sends
 * a userId header and uses 80-second timeouts. retrofitLong() omits userId, derives appVersion
 * from the device and shortens the read and write timeouts to 50 seconds.
 */
package com.cytetro.util.retrofit;

import com.cytetro.widget.HttpUtils;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.util.DeviceUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Retrofit配置的建造者
 */
public class AppClient {
    /**
     * Every call to either factory method overwrites this field, so it holds whichever instance
     * was built last.
     */
    public static Retrofit mRetrofit;
    //创建Retrofit
    public static Retrofit retrofit() {
       // 添加Header信息
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // This runs for each request, so the header values are read when each call is made
                // rather than when the client is built. AppRequestInfo.userInfo must be non-null
                // by then, since getId() is called on it.
                Request request = chain.request().newBuilder()
                        .header("platform", "0") // 平台
                        .header("appVersion", AppRequestInfo.appVersion) // app版本
                        .header("userId", AppRequestInfo.userInfo.getId() + "") // 用户id
                        .build();
                // Any failure from proceed is rethrown unchanged, so it reaches the Observable's
                // error path.
                try {
                    return chain.proceed(request);
                } catch (Exception e) {
                    throw e;
                }
            }
        });
        OkHttpClient okHttpClient = okBuilder
                .readTimeout(80, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .connectTimeout(80, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpUtils.server(ApiStores.API_SERVER_URL))
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return mRetrofit;
    }

    //创建Retrofit
    public static Retrofit retrofitLong() {
        // 添加Header信息
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // No userId header is sent, so requests through this client do not identify the
                // user by header.
                Request request = chain.request().newBuilder()
                        .header("platform", "0") // 平台
                        .header("appVersion", DeviceUtils.getVersionName(AppRequestInfo.getContext()))
                        .build();
                try {
                    return chain.proceed(request);
                } catch (Exception e) {
                    throw e;
                }
            }
        });
        OkHttpClient okHttpClient = okBuilder
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .connectTimeout(80, TimeUnit.SECONDS)
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(HttpUtils.server(ApiStores.API_SERVER_URL))
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        return mRetrofit;
    }

}
