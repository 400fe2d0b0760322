package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.newui.CarTestCollectWebActivity;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A car product ("车品") as the review and the collections open it (extras "id" and "home_id"): the
 * product from car/commodityInfo with its comments, a like, and the list of products of its brand.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectCommityActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private static final String PRODUCT = "{\"code\":0,\"data\":{\"name\":\"行车记录仪\",\"buysome\":\"夜视高清\","
            + "\"price\":\"299.5\",\"original\":\"399\",\"sales\":\"12\",\"goodCount\":\"5\",\"isgood\":\"0\","
            + "\"brand\":\"小米\",\"category\":\"电子\",\"merchants\":\"京东\",\"createTime\":\"2018-03-01\","
            + "\"realComment\":\"2\",\"info_id\":\"88\",\"sign_pic\":\"\",\"url\":\"http://127.0.0.1/buy\","
            + "\"content\":\"http://127.0.0.1/content/9\",\"imgList\":[{\"realpath\":\"\"},{\"realpath\":\"\"}]}}";

    private SubjectCommityActivity open(int userId) {
        AppRequestInfo.userInfo.setId(userId);
        backend.on("/si/car/commodityInfo", PRODUCT);
        backend.on("/si/getComment", "{\"code\":0,\"goodComment\":[{\"user_name\":\"老王\",\"comment\":\"好用\","
                + "\"create_time\":\"1519956000000\",\"good_count\":\"1\",\"id\":\"1\"},{\"user_name\":\"小李\","
                + "\"comment\":\"清楚\",\"create_time\":\"1519959600000\",\"good_count\":\"0\",\"id\":\"2\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectCommityActivity.class)
                .putExtra("id", "9").putExtra("home_id", "9");
        SubjectCommityActivity activity = Robolectric.buildActivity(SubjectCommityActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tv_subhead).equals("夜视高清"));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductItsCommentsAndTakesALike() {
        SubjectCommityActivity activity = open(42);
        assertEquals("icon行车记录仪", text(activity, R.id.text_title_shop));
        assertEquals("￥299", text(activity, R.id.text_price_shop));
        assertEquals(".5", text(activity, R.id.text_price_shop_dian));
        assertEquals("1/2", text(activity, R.id.tv_yemei));
        assertEquals("所有评论（2）", text(activity, R.id.text_all_pinglun));
        assertEquals("http://127.0.0.1/content/9", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(backend.request("/si/car/commodityInfo").contains("id=9"));
        ListView comments = activity.findViewById(R.id.mListview_commit);
        TestBackend.idleUntil(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLinearLayout_comment).getVisibility());
        // The first ask (on resume) goes before the product is known; the product's comments are asked for by its info id.
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/si/getComment?") && r.contains("id=88")));

        backend.on("/si/add/info/good", "{\"code\":0}");
        activity.findViewById(R.id.re_good).performClick();
        TestBackend.idleUntil(() -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6", text(activity, R.id.tv_goodcount));
        assertTrue(backend.request("/si/add/info/good").contains("infoId=88"));
    }

    @Test
    public void aLikeNeedsASignIn() {
        SubjectCommityActivity activity = open(0);
        activity.findViewById(R.id.re_good).performClick();
        assertEquals("您尚未登录，请登录后再试!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private SubjectCommitySearchActivity brandList() {
        SubjectCommityActivity activity = open(42);
        activity.findViewById(R.id.linear_brand).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SubjectCommitySearchActivity.class, next).setup().get();
    }

    @Test
    public void theBrandListsItsProducts() {
        backend.on("/si/car/searchCommodityList", "{\"code\":0,\"data\":[{\"id\":\"3\",\"name\":\"记录仪S\",\"price\":\"199\","
                + "\"sales\":4,\"sign_pic\":\"\",\"is_cooperation\":\"0\",\"url\":\"http://127.0.0.1/p3\",\"collected\":\"0\"},"
                + "{\"id\":\"4\",\"name\":\"记录仪Pro\",\"price\":\"259.9\",\"sales\":8,\"sign_pic\":\"\",\"is_cooperation\":\"1\","
                + "\"link_android\":\"http://127.0.0.1/app4\",\"collected\":\"1\"}]}");
        SubjectCommitySearchActivity search = brandList();
        assertEquals("小米", text(search, R.id.tv_big_title));
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.tvFullname);
        assertEquals("icon记录仪Pro", name.getText().toString());
        String sent = backend.request("/si/car/searchCommodityList");
        assertTrue(sent, sent.contains("content=小米") && sent.contains("type=品牌") && sent.contains("num=0"));

        // A partner's product opens its Android link.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CarTestCollectWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app4", ((Product) next.getSerializableExtra("part")).getUri());
    }

    @Test
    public void theBrandListSaysSoWhenItHasNothing() {
        backend.on("/si/car/searchCommodityList", "{\"code\":0,\"data\":[]}");
        brandList();
        TestBackend.idleUntil(() -> "抱歉，暂无更多数据！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
