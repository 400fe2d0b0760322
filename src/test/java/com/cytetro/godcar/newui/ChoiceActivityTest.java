/*
 * Checks ChoiceActivity against a scripted TestBackend. Separate replies fill the tags, the
 * liked-product list with its header data, and the comments. Tapping a product opens the collect
 * web screen and records a click. A refused collection shows the server's message. open sets the
 * user id on the shared static user info before the activity is built, because the requests read
 * it.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A featured pick ("精选一") that the home page and banners open: its tags, the liked products and the comments. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {
    /**
     * LIKES is the request that returns the liked products together with the pick's title and
     * share count.
     */
    private static final String LIKES = "/si/car/guess/love";
    @Rule
    public TestBackend backend = new TestBackend();

    private ChoiceActivity open() {
        // Intent values id "12" and infoId "5", plus user id 42, are what the liked-products and
        // collection requests are expected to carry.
        AppRequestInfo.userInfo.setId(42);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceActivity.class)
                .putExtra("id", "12").putExtra("pathid", "").putExtra("infoId", "5");
        return Robolectric.buildActivity(ChoiceActivity.class, intent).setup().get();
    }

    /**
     * Builds one product whose link_android becomes the Product's uri when the product is opened;
     * the id is reused in both links, so product 62 can be recognised later.
     */
    private static String product(String id, String name, String cooperation) {
        return "{\"id\":\"" + id + "\",\"pic_url\":\"\",\"sign_pic\":\"\",\"name\":\"" + name + "\",\"price\":\"199\","
                + "\"info_id\":\"5\",\"url\":\"http://127.0.0.1:1/p" + id + "\",\"sales\":\"30\",\"collected\":\"0\","
                + "\"is_cooperation\":\"" + cooperation + "\",\"link_android\":\"http://127.0.0.1:1/shop" + id + "\"}";
    }

    /**
     * Builds one comment entry with a fixed time and a good count of 2.
     */
    private static String comment(String id, String text) {
        return "{\"id\":\"" + id + "\",\"user_name\":\"车友\",\"img_path\":\"\",\"comment\":\"" + text + "\","
                + "\"create_time\":\"1525104000000\",\"good_count\":\"2\",\"comment_id\":\"0\",\"info_id\":\"5\",\"user_id\":\"3\"}";
    }

    @Test
    public void showsTheTagsLikedProductsAndCommentsAndOpensAProduct() {
        // Tags, liked products and comments are separate requests, each scripted on its own.
        backend.on("/si/car/tag", "{\"code\":0,\"data\":{\"keyBrand\":\"米其林\",\"keyCategory\":\"轮胎\",\"keyMerchants\":\"途虎\"}}");
        backend.on(LIKES, "{\"code\":0,\"commodityList\":[" + product("61", "静音轮胎", "0") + "," + product("62", "雪地胎", "1")
                + "],\"data\":{\"count\":\"8\",\"title\":\"夏季轮胎\",\"topPicUrl\":\"\",\"collected\":\"0\"}}");
        backend.on("/si/getComment", "{\"code\":0,\"goodComment\":[" + comment("71", "很耐磨") + "," + comment("72", "很安静") + "]}");
        ChoiceActivity activity = open();
        ListView likes = activity.findViewById(R.id.listview_like);
        ListView comments = activity.findViewById(R.id.mListview_commit);
        TextView brand = activity.findViewById(R.id.brand);
        // The three replies arrive on their own, so the test waits until both lists have adapters
        // and the brand text is set.
        TestBackend.idleUntil(() -> likes.getAdapter() != null && comments.getAdapter() != null && brand.length() > 0);
        assertEquals("米其林", brand.getText().toString());
        assertEquals("途虎", ((TextView) activity.findViewById(R.id.merchants)).getText().toString());
        assertEquals("夏季轮胎", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The share count shown is data.count from the liked-products reply, "8".
        assertEquals("8", ((TextView) activity.findViewById(R.id.text_share_count)).getText().toString());
        assertEquals(2, likes.getAdapter().getCount());
        assertEquals(2, comments.getAdapter().getCount());
        // With comments present, the all-comments section shows and the no-comment placeholder
        // stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_all_commit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.liner_no_commit).getVisibility());
        String sent = backend.request(LIKES);
        assertTrue(sent, sent.contains("id=12") && sent.contains("infoId=5") && sent.contains("userId=42"));

        // Position 1 is product 62, the one marked as a cooperation product. Opening it passes a
        // Product with its link_android as the uri and 62 as the part product id.
        likes.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarTestCollectWebActivity.class.getName(), next.getComponent().getClassName());
        Product part = (Product) next.getSerializableExtra("part");
        assertEquals("http://127.0.0.1:1/shop62", part.getUri());
        assertEquals(Long.valueOf(62), part.getPartProductId());
        // Opening a product also sends a click record, and the test waits for it because it goes
        // out separately from the screen change.
        TestBackend.idleUntil(() -> backend.request("/si/info/clickOrAddInfo") != null);
        assertTrue(backend.request("/si/info/clickOrAddInfo").contains("type=37"));
    }

    @Test
    public void aRefusedCollectionShowsTheServersMessage() {
        // Code 1 is a refused collection, and its message text is shown as the toast.
        backend.on("/si/car/subjectByAddCollTow", "{\"code\":1,\"message\":\"已收藏过\"}");
        ChoiceActivity activity = open();
        activity.findViewById(R.id.text_praise).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("已收藏过"));
        String sent = backend.request("/si/car/subjectByAddCollTow");
        // The collection request carries the pick's id as carId and the user id as userid.
        assertTrue(sent, sent.contains("carId=12") && sent.contains("userid=42"));
    }
}
