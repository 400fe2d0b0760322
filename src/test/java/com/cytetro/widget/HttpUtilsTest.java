package com.cytetro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytetro.testing.TestBackend;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.util.concurrent.atomic.AtomicReference;
import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {

    // The HTTP client collapses the "//" that the app's URLs hold, so the server sees "/si/home/...".
    @Rule
    public final TestBackend backend = new TestBackend().on("/si/home/detectNumber", "{\"code\":0,\"data\":42}");

    @Test
    public void postGoesToTheServerSettingWithItsFormAndAnswersOnTheMainLooper() {
        RequestParams params = new RequestParams();
        params.put("userId", "7");
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HttpUtils.post("http://192.168.10.122:9001/si//home/detectNumber", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                answer.set(response);
            }
        });
        TestBackend.idleUntil(() -> answer.get() != null);
        assertEquals(42, answer.get().optInt("data"));
        assertTrue(backend.request("/si/home/detectNumber").contains("userId=7"));
    }

    @Test
    public void serverSettingReplacesSchemeHostAndPortOnly() {
        System.setProperty("godcar.server", "http://127.0.0.1:9001/");
        assertEquals("http://127.0.0.1:9001/si//order/getComment?id=3",
                HttpUtils.server("https://www.carapp.example:8080/si//order/getComment?id=3"));
        assertEquals("http://127.0.0.1:9001", HttpUtils.server("http://api.example"));
        System.clearProperty("godcar.server");
        assertEquals("http://api.example:8080/si/x", HttpUtils.server("http://api.example:8080/si/x"));
    }
}
