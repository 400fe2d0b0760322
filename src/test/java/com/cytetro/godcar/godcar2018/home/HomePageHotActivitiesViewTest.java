/*
 * Puts a HomePageHotActivitiesView into a plain activity and wires a HomePresenter to it. The
 * presenter's setHotAct callback passes the banner's id, name and list straight to setData. Each
 * test registers a /si/home/showInfo answer, waits for the carousel to exist, and lays out the
 * pager so that its pages are real children. It then clicks pages and reads which activity, if
 * any, was started. An entry opens something only when it carries an id or a known type with a
 * url.
 */
package com.cytetro.godcar.godcar2018.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cytetro.application.base.BaseData;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.BannerWebActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.testing.TestBackend;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's hot activities: HomePresenter.getHotAct fills the carousel as HomeFragment.setHotAct does. */
@RunWith(RobolectricTestRunner.class)
public class HomePageHotActivitiesViewTest {
    @Rule
    public TestBackend backend = new TestBackend();
    private Activity activity;
    private HomePageHotActivitiesView hot;

    @Before
    public void setUp() {
        SignedIn.app();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        hot = new HomePageHotActivitiesView(activity);
        activity.setContentView(hot);
        // Only setHotAct is forwarded to the carousel; every other callback is ignored. getHotAct
        // is started before a test registers its answer in pagerWith, and idling then lets that
        // answer reach setHotAct.
        new HomePresenter(new HomeMVPview() {
            public void setHotAct(HomeBannerBean a) { hot.setData(a.getId(), a.getName(), a.getList()); }
            public void CAR_LIST(BaseData<List<CarInfo>> data) { }
            public void setMsgCount(Integer msgCount) { }
            public void setURLs(List<CardStatus> cards) { }
            public void ShowUpdataVersion(String url, VersionData data) { }
            public void showMgs(String msg) { }
            public void hideLoading() { }
            public void showLoading() { }
            public void showTokenPast() { }
        }).getHotAct();
    }

    private ViewPager pagerWith(String json) {
        backend.on("/si/home/showInfo", json);
        // The viewPager only exists after setData has built the carousel, so its presence shows
        // the answer was applied.
        TestBackend.idleUntil(() -> hot.findViewById(R.id.viewPager) != null);
        ViewPager pager = hot.findViewById(R.id.viewPager);
        // ViewPager adds its page views during layout. Measuring and laying out at 480 by 200 is
        // what lets clickPage find pages with getChildAt.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        return pager;
    }

    /**
     * Clicks the i-th page child and idles the main looper so that posted click work runs. It
     * returns the next started intent, or null when the click started nothing.
     */
    private Intent clickPage(ViewPager pager, int i) {
        pager.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopActivitiesOpenTheirDetailAndOneWithoutAnIdOpensNothing() {
        // Two shop entries with correlationId 3 and 0. The pager and the dot row each get two
        // items, one per entry.
        ViewPager pager = pagerWith("{\"code\":0,\"data\":{\"id\":1,\"name\":\"热门活动\",\"list\":["
                + "{\"hotImage\":\"a.png\",\"correlationId\":3},{\"hotImage\":\"b.png\",\"correlationId\":0}]}}");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) hot.findViewById(R.id.dotLayout)).getChildCount());
        Intent detail = clickPage(pager, 0);
        assertEquals(KDACTdetailesActivity.class.getName(), detail.getComponent().getClassName());
        // The entry's correlationId travels as the int extra "id", so the first page opens detail
        // 3. The second page, with correlationId 0, opens nothing.
        assertEquals(3, detail.getIntExtra("id", 0));
        assertNull(clickPage(pager, 1));
    }

    @Test
    public void laterActivitiesReplaceTheShownOnes() {
        pagerWith("{\"code\":0,\"data\":{\"id\":1,\"name\":\"热门活动\",\"list\":["
                + "{\"hotImage\":\"a.png\",\"correlationId\":3},{\"hotImage\":\"b.png\",\"correlationId\":4}]}}");
        // Calling setData again with a one-item list replaces the pager's contents, so the count
        // drops from 2 to 1 rather than growing to 3.
        KDactivityBean later = new KDactivityBean();
        later.setHotImage("c.png");
        later.setCorrelationId(5);
        hot.setData(1, "热门活动", List.of(later));
        assertEquals(1, ((ViewPager) hot.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aWebBannerOpensItsPage() {
        // An entry with type "2" and a url opens BannerWebActivity, carrying a ProductPingce in
        // "part" with that url and the bannerName. The entry with type "9" opens nothing.
        ViewPager pager = pagerWith("{\"code\":0,\"data\":{\"id\":2,\"name\":\"推荐\",\"list\":["
                + "{\"hotImage\":\"a.png\",\"type\":\"2\",\"url\":\"http://example.invalid/p\",\"bannerName\":\"洗车节\"},"
                + "{\"hotImage\":\"b.png\",\"type\":\"9\"}]}}");
        Intent web = clickPage(pager, 0);
        assertEquals(BannerWebActivity.class.getName(), web.getComponent().getClassName());
        ProductPingce part = (ProductPingce) web.getSerializableExtra("part");
        assertEquals("http://example.invalid/p", part.getUrl());
        assertEquals("洗车节", part.getName());
        assertNull(clickPage(pager, 1));
    }
}
