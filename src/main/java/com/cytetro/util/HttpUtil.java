/*
 * Sends HTTP POST requests after passing each URL through HttpUtils.server, with a different
 * result convention for each method. formPost returns "0|" plus the body on status 200, "1|" plus
 * the status line on other statuses, and "2|" plus the exception message on errors. postHttp
 * returns the same three texts without prefixes. jsonPost returns the raw body or "2|" plus a
 * message, and httpPost1 returns the body or null.
 */
package com.cytetro.util;

import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    /**
     * 发送HttpPost请求
     *
     * @param strUrl         服务地址
     * @param nameValuePairs post提交时需要的参数
     * @return 响应字符串
     * @throws ClientProtocolException
     */
    public static String formPost(String strUrl, List<? extends NameValuePair> nameValuePairs)
            throws ClientProtocolException {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(HttpUtils.server(strUrl));
        String strResult = "";
        int statusCode = 0;
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            // Both the socket (read) timeout and the connect timeout are 6000 ms.
            client.getParams().setIntParameter("http.socket.timeout", 6000);
            client.getParams().setIntParameter("http.connection.timeout", 6000);
            HttpResponse resp = client.execute(httpPost);
            statusCode = resp.getStatusLine().getStatusCode();
            // The loop runs at most once because its body returns; it acts as an if.
            while (statusCode == 200) {
                strResult = EntityUtils.toString(resp.getEntity());
                strResult = "0|" + strResult;
                return strResult;
            }
            // For example, a 404 gives "1|HTTP/1.1 404 Not Found".
            strResult = "1|" + resp.getStatusLine().toString();
        } catch (UnsupportedEncodingException e) {
            strResult = "2|" + e.getMessage().toString();
        } catch (IOException e) {
            strResult = "2|" + e.getMessage().toString();
        } catch (Exception e) {
            strResult = "2|" + e.getMessage().toString();
        }
        return strResult;
    }

    public static String postHttp(String strUrl,
                                  List<? extends NameValuePair> nameValuePairs) throws ClientProtocolException {
        DefaultHttpClient client = new DefaultHttpClient();
        String strResult = "";
        int statusCode = 0;
        HttpPost httpPost = new HttpPost(HttpUtils.server(strUrl));
        try {
            // A null list sends a POST with no body.
            if (nameValuePairs != null) {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
                        "UTF-8"));
            }

            client.getParams().setIntParameter("http.socket.timeout", 6000);
            client.getParams().setIntParameter("http.connection.timeout", 6000);

            // HttpClient提交post请求
            HttpResponse resp = client.execute(httpPost);
            statusCode = resp.getStatusLine().getStatusCode();
            while (statusCode == 200) {
                strResult = EntityUtils.toString(resp.getEntity());
                return strResult;
            }
            // 如果非200
            strResult = resp.getStatusLine().toString();
        } catch (UnsupportedEncodingException e) {
            strResult = e.getMessage().toString();
        } catch (IOException e) {
            strResult = e.getMessage().toString();
        } catch (Exception e) {
            strResult = e.getMessage().toString();
        }
        return strResult;
    }

    /*
     * 以json格式数据上传数据的方法
     */
    public static String jsonPost(String urlString, String paramContent) {
        String strResult = "";
        try {
            URL url = new URL(HttpUtils.server(urlString));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The connection both writes the JSON body and reads the reply.
            conn.setDoOutput(true);// 需要输出
            conn.setDoInput(true);// 需要输入
            conn.setRequestMethod("POST");// 设置POST方式连接
            // 设置请求属性，让服务器端能够识别发送数据的格式
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Content-Type", "application/json");
            // 连接
            conn.connect();
            // 向服务器端输出Json格式的字符串
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // paramContent is written as UTF-8 bytes.
            dos.write(paramContent.getBytes("UTF-8"));
            dos.flush();
            dos.close();
            // 读取服务器端的返回信息
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));

            StringBuffer sb = new StringBuffer();
            String str = "";
            // readLine drops line breaks, so a body of several lines comes back joined into one
            // line. With Android's UTF-8 default charset, the getBytes and new String round trip
            // leaves the text unchanged.
            while ((str = in.readLine()) != null) {
                sb.append(new String(str.getBytes(), "utf-8"));
            }
            in.close();
            conn.disconnect();
            strResult = sb.toString();

        } catch (MalformedURLException e) {
            strResult = "2|" + e.getMessage().toString();
        } catch (IOException e) {
            strResult = "2|" + e.getMessage().toString();
        }
        return strResult;
    }

    /*
     * 以utf-8编码发送json格式的post请求
     */
    public static String httpPost(String url, String params) {
        // UTF-8, no connect timeout, and the body is returned rather than suppressed.
        return httpPost1(url, params, false, "utf-8", null);
    }

    /**
     * @param url                 路径
     * @param jsonPostContent     发送post请求，post内容
     * @param replaceResponseNull 为true时，返回null，不接收返回信息
     * @param encoding            上传编码
     * @param timeout             连接超时（秒）
     * @return 响应字符串，失败时为null
     */
    public static String httpPost1(String url, String jsonPostContent,
                                   boolean replaceResponseNull, String encoding, Integer timeout) {
        String response = null;
        // A null or empty encoding falls back to UTF-8; it is used both for the request entity and
        // for decoding the reply.
        if (StringUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // timeout is in seconds and is applied only when positive, so 5 becomes 5000 ms; the read
        // timeout is always 90 seconds.
        if (timeout != null && timeout > 0) {
            httpClient.getParams().setParameter(
                    "http.connection.timeout", timeout * 1000);
        }
        httpClient.getParams().setParameter("http.socket.timeout", 90000);
        HttpPost httpPost = new HttpPost(HttpUtils.server(url));
        try {
            if (jsonPostContent != null) {
                StringEntity jsonEntity = new StringEntity(
                        jsonPostContent.toString(), encoding);
                // The Content-Encoding header says UTF-8 whatever encoding the entity was built
                // with.
                jsonEntity.setContentEncoding("UTF-8");
                jsonEntity.setContentType("application/json");
                httpPost.setEntity(jsonEntity);
            }
            HttpResponse httpResp = httpClient.execute(httpPost);
            URLDecoder.decode(url, "UTF-8");
            // Any status other than 200, any exception, or replaceResponseNull set to true leaves
            // response null; in the last case the body is still read first.
            if (httpResp.getStatusLine().getStatusCode() == 200) {
                try {
                    response = EntityUtils
                            .toString(httpResp.getEntity(), encoding);
                    if (replaceResponseNull) {
                        response = null;
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        } catch (IOException e) {
            e.fillInStackTrace();
        }

        return response;
    }

}
