/*
 * Reaches ProductWebActivity2 the way a user does, from the review page FeedActivity2, then checks
 * the product page and its collect button. openFromReview serves one info record with a two-item
 * commodityList. It calls the WebView client's onPageFinished by hand before waiting for the parts
 * list, taps the second product and builds the started activity from its intent. The two tests
 * then answer /si/collections/add with code 0 or code 1 and wait for the matching toast.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A product that a review ("评测") recommends: its page, and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class ProductWebActivity2Test {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Fields are all strings here; product 31 gets is_cooperation "0" and product 32 gets "1", and
     * each has a url ending in p<id> and a link_android ending in app<id>.
     */
    private static String product(int id, String name, String partner) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"price\":\"99\",\"info_id\":\"21\",\"sales\":\"3\","
                + "\"url\":\"http://127.0.0.1/p" + id + "\",\"collected\":\"0\",\"is_cooperation\":\"" + partner + "\","
                + "\"link_android\":\"http://127.0.0.1/app" + id + "\",\"pic_url\":\"\",\"sign_pic\":\"\"}";
    }

    private ProductWebActivity2 openFromReview() {
        backend.on("/si/info/id", "{\"code\":0,\"data\":[{\"id\":\"21\",\"title\":\"玻璃水评测\",\"infoCategoryId\":\"3\","
                + "\"comment\":\"\",\"realGood\":\"1\",\"realComment\":\"0\"}],\"commodityList\":[" + product(31, "冬季玻璃水", "0")
                + "," + product(32, "防冻玻璃水", "1") + "]}");
        FeedActivity2 review = Robolectric.buildActivity(FeedActivity2.class,
                new Intent().putExtra("id", "21").putExtra("type", "评测")).setup().get();
        WebView web = review.findViewById(R.id.webView);
        // Robolectric's WebView loads no page, so the finished-page callback is called directly
        // with the last URL it was asked to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ListView parts = review.findViewById(R.id.list_parts);
        TestBackend.idleUntil(() -> parts.getAdapter() != null);
        // Position 1 selects 防冻玻璃水, id 32, as the title check on the next page expects.
        parts.performItemClick(null, 1, 1);
        Intent next = shadowOf(review).getNextStartedActivity();
        assertEquals(ProductWebActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProductWebActivity2.class, next).setup().get();
    }

    @Test
    public void showsThePartnersPageAndCollectsIt() {
        ProductWebActivity2 page = openFromReview();
        assertEquals("防冻玻璃水", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // Product 32 has is_cooperation "1", and the page loads its link_android ending in app32,
        // not its url ending in p32.
        assertEquals("http://127.0.0.1/app32", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        backend.on("/si/collections/add", "{\"code\":0}");
        page.findViewById(R.id.imgCollection).performClick();
        TestBackend.idleUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.request("/si/collections/add");
        // The collection request names the product by its id, 32, and collectionType product; the
        // sent body is also the failure message.
        assertTrue(sent, sent.contains("typeId=32") && sent.contains("collectionType=product"));
    }

    @Test
    public void aRefusedCollectionIsReported() {
        ProductWebActivity2 page = openFromReview();
        // The refusal reply is registered after the page is open, and the only sign of failure
        // checked is the toast.
        backend.on("/si/collections/add", "{\"code\":1}");
        page.findViewById(R.id.imgCollection).performClick();
        TestBackend.idleUntil(() -> "添加收藏失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
