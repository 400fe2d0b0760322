/*
 * Robolectric tests for the shop details screen. It loads the shop, then the merchant's activities
 * using the merchantId from that answer, the collect state and the comments. Every test opens the
 * screen with the same intent through open(), gives TestBackend answers for the endpoints it
 * needs, and waits with TestBackend.idleUntil for the views or the recorded requests. The checks
 * cover the shown fields, collecting, the like on a comment that reloads the list, error messages,
 * and that navigation does nothing when no shop loaded.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's details as the shop tab and the shop list open them: the shop, its activities, collecting it. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds the screen for shop "11", with the distance and the coordinates passed as string
     * extras.
     */
    private StoreDetailsActivity open() {
        Intent intent = new Intent().putExtra("shopid", "11").putExtra("dis", "350")
                .putExtra("dwlng", "34.26").putExtra("dwlat", "108.94");
        return Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of the TextView with the given id under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopAndItsActivitiesAndCollectsIt() {
        // A full shop answer. The name, score, hours, introduction and merchantId 7 are all
        // checked below.
        backend.on("/si/shop/shopDetails", "{\"code\":0,\"data\":{\"id\":\"11\",\"name\":\"大神汽修\",\"address\":\"雁塔路1号\","
                + "\"score_num\":\"4.5\",\"shop_type\":2,\"quickly_ser\":1,\"shop_hours\":\"8:00-18:00\",\"shop_introduce\":\"老店\","
                + "\"telephone\":\"029-1234;13800000000\",\"merchantId\":7}}");
        // Two activities, so the list below must hold two items.
        backend.on("/si/shop/shop/getMerchantAct", "{\"code\":0,\"data\":["
                + "{\"id\":3,\"title\":\"洗车特惠\",\"type\":2,\"sales\":5},{\"id\":4,\"title\":\"保养团购\",\"type\":1,\"num\":3,\"price\":99.0}]}");
        // Collect state false, so ticking the box counts as a new collect.
        backend.on("/si/home/home/isCollect", "{\"code\":0,\"data\":false}");
        backend.on("/si/home/home/collect", "{\"code\":0}");
        StoreDetailsActivity activity = open();
        // The activity block becomes visible only after the activities have loaded, so every field
        // checked below is filled by then.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.re_act).getVisibility() == View.VISIBLE);

        assertEquals("大神汽修", text(activity.getWindow().getDecorView(), R.id.shop_name));
        assertEquals("4.5", text(activity.getWindow().getDecorView(), R.id.shop_rb));
        assertEquals("营业时间：8:00-18:00", text(activity.getWindow().getDecorView(), R.id.shop_time));
        assertEquals("简介：老店", text(activity.getWindow().getDecorView(), R.id.tv_intro));
        // The distance comes from the dis extra, 350, and not from the shop answer.
        assertEquals("（距离350m）", text(activity.getWindow().getDecorView(), R.id.shop_location));
        assertEquals(View.GONE, activity.findViewById(R.id.tag_kd).getVisibility());
        // The activity request uses the merchantId from the details answer, so it can only be sent
        // after the details arrive.
        assertTrue(backend.request("/si/shop/shop/getMerchantAct").contains("merchantId=7"));
        RecyclerView acts = activity.findViewById(R.id.list_act);
        assertEquals(2, acts.getAdapter().getItemCount());

        // Waits until the collect state has been asked for before the box is touched.
        TestBackend.idleUntil(() -> backend.request("/si/home/home/isCollect") != null);
        // Runs one more idle pass so that the collect-state answer is applied before the box is
        // changed.
        TestBackend.idleUntil(() -> true);
        ((CheckBox) activity.findViewById(R.id.btn_collect)).setChecked(true);
        // Ticking the box sends a collect, and its success shows as a toast.
        TestBackend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collect request carries the shop id from the intent, 11.
        assertTrue(backend.request("/si/home/home/collect").contains("id=11"));

        // no comments came back: "more" says so instead of opening the comment list
        activity.findViewById(R.id.btn_look_more).performClick();
        assertEquals("没有更多评分，快点击“我要评分”发表您的意见吧！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLikeReloadsTheCommentsOfThisShop() {
        // The details fail with code 2, so this test depends only on the comment endpoints.
        backend.on("/si/shop/shopDetails", "{\"code\":2,\"message\":\"门店不存在\"}");
        backend.on("/si/shop/commentShop", "{\"code\":0,\"data\":[{\"id\":\"5\",\"user_name\":\"老王\",\"user_score\":\"4\","
                + "\"comment\":\"服务好\",\"create_time\":\"0\",\"good_count\":\"1\",\"isgood\":\"0\"}]}");
        backend.on("/si/shop/commentUp", "{\"code\":0}");
        StoreDetailsActivity activity = open();
        ListView comments = activity.findViewById(R.id.list_discuss);
        TestBackend.idleUntil(() -> comments.getAdapter() != null);
        // The like control is taken from a row built straight from the adapter, because the list
        // is not laid out.
        comments.getAdapter().getView(0, null, comments).findViewById(R.id.text_count).performClick();
        // Waits until three comment list requests have been recorded; the like sets off a reload.
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/shop/commentShop?")).count() == 3);
        // The like names the comment by its id, 5.
        assertTrue(backend.request("/si/shop/commentUp").contains("commentId=5"));
        // Each comment request, the reloads included, asks for shop 11, even though the details
        // failed to load.
        assertTrue(backend.requests.stream().filter(r -> r.startsWith("/si/shop/commentShop?")).allMatch(r -> r.contains("shopId=11")));
    }

    @Test
    public void aServerErrorCodeShowsItsMessage() {
        // The error code's message must reach a toast as it is.
        backend.on("/si/shop/shopDetails", "{\"code\":2,\"message\":\"门店不存在\"}");
        open();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("门店不存在"));
    }

    @Test
    public void navigatingWithoutTheShopOpensNothing() {
        backend.on("/si/shop/shopDetails", "{\"code\":2,\"message\":\"门店不存在\"}");
        StoreDetailsActivity activity = open();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("门店不存在"));
        // Counts the dialogs shown so far, so that the tap below can be measured against it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.btn_nav).performClick();
        // With no shop loaded, the navigation tap must not show a dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
