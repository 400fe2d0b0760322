/*
 * Calls HomePresenter methods the way the home tab does, against canned TestBackend answers. The
 * anonymous view turns each callback into a short string in told, so tests can compare what
 * reached the view. The tests cover a normal load of four requests, an empty banner list and an
 * error code, a missing user, a failed car list, and the update prompt with its coupon dialog
 * shown once.
 */
package com.cytetro.godcar.godcar2018.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.homepage.bean.CardStatus;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's requests, as HomeFragment makes them, with a view that records what it is told. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Callbacks add lines here as answers arrive, so tests wait on its size or contents before
     * asserting.
     */
    private final List<String> told = new ArrayList<>();
    private HomePresenter presenter;
    private AppRequestInfo app;

    @Before
    public void setUp() {
        app = SignedIn.app();
        presenter = new HomePresenter(new HomeMVPview() {
            public void CAR_LIST(BaseData<List<CarInfo>> data) { told.add("cars " + data.getContent().size()); }
            public void setMsgCount(Integer msgCount) { told.add("messages " + msgCount); }
            public void setHotAct(HomeBannerBean hotAct) { told.add("hot " + hotAct.getName() + " " + hotAct.getList().size()); }
            // Only the card at index 1 is recorded; with cards 2 and 3 answered, that gives "cards
            // u3".
            public void setURLs(List<CardStatus> cards) { told.add("cards " + cards.get(1).getCard_url()); }
            public void ShowUpdataVersion(String url, VersionData data) { told.add("update " + url); }
            public void showMgs(String msg) { told.add("message " + msg); }
            public void hideLoading() { }
            public void showLoading() { }
            public void showTokenPast() { told.add("token"); }
        });
    }

    @Test
    public void theHotActivitiesTheCardsTheCarsAndTheMessageCountReachTheView() {
        backend.on("/si/home/showInfo", "{\"code\":0,\"data\":{\"id\":1,\"name\":\"热门活动\",\"list\":["
                + "{\"hotImage\":\"a.png\",\"correlationId\":3},{\"hotImage\":\"b.png\",\"correlationId\":4}]}}");
        backend.on("/si/home/getCardStatus", "{\"code\":0,\"data\":[{\"card_id\":\"2\",\"card_url\":\"u2\",\"jump_page\":\"2\"},"
                + "{\"card_id\":\"3\",\"card_url\":\"u3\",\"jump_page\":\"1\"}]}");
        backend.on("/si/user/car/list", "{\"code\":0,\"data\":[{\"id\":1,\"plateNo\":\"京A12345\",\"default\":true,\"defFlat\":true},{\"id\":2}]}");
        backend.on("/si/my/getMessageCount", "{\"code\":0,\"data\":5}");
        presenter.getHotAct();
        presenter.getURLs();
        presenter.getcarList(app);
        presenter.getMsgCount(app);
        // The four answers are delivered asynchronously and may arrive in any order, so the test
        // waits for four lines and checks them with containsAll.
        TestBackend.idleUntil(() -> told.size() == 4);
        assertTrue(told.toString(), told.containsAll(List.of("hot 热门活动 2", "cards u3", "cars 2", "messages 5")));
        // The car list request carries the user id 7 and token t1 set by SignedIn.
        assertTrue(backend.request("/si/user/car/list").contains("userId=7&token=t1"));
    }

    @Test
    public void anEmptyActivityListLeavesTheViewAndAnErrorCodeShowsTheMessage() {
        // An empty list does not call setHotAct, while the code 3 answer sends its message through
        // showMgs. The wait includes the showInfo request so that told is checked only after both
        // requests were made.
        backend.on("/si/home/showInfo", "{\"code\":0,\"data\":{\"id\":1,\"name\":\"热门活动\",\"list\":[]}}");
        backend.on("/si/home/getCardStatus", "{\"code\":3,\"message\":\"卡片维护中\"}");
        presenter.getHotAct();
        presenter.getURLs();
        TestBackend.idleUntil(() -> backend.request("/si/home/showInfo") != null && told.size() == 1);
        assertEquals(List.of("message 卡片维护中"), told);
    }

    @Test
    public void withoutAUserNoCarListIsAsked() {
        // Id 0 counts as no user, so getcarList sends nothing. The check runs at once, with no
        // idling.
        AppRequestInfo.userInfo.setId(0);
        presenter.getcarList(app);
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aFailedCarListCountsAsAnExpiredLogin() {
        presenter.getcarList(app); // the stand-in has no answer: 404
        // A failed car list request is reported through showTokenPast, which records "token".
        TestBackend.idleUntil(() -> told.contains("token"));
    }

    @Test
    public void theUpdatePromptShowsOnceAndTheCouponGiftOpensADialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stored flag starts false, so the first version check goes on to tell the view about
        // the update.
        CacheUtils.putBoolean(activity, HomePresenter.is_show_updatversion, false);
        backend.on("/si/find/androidversion", "{\"code\":0,\"data\":\"http://example.invalid/godcar.apk\"}");
        backend.on("/si/version/hint", "{\"code\":0,\"data\":{\"isReturn\":1}}");
        // The count 2 and amount 20 appear in the gift dialog as "2张" and "价值：20元".
        backend.on("/si/home/updateVersion", "{\"code\":0,\"num\":\"2\",\"amount\":\"20\"}");
        presenter.CheckVersion(activity, "1.0", 7);
        TestBackend.idleUntil(() -> told.contains("update http://example.invalid/godcar.apk") && ShadowDialog.getLatestDialog() != null);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("2张", ((TextView) gift.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("价值：20元", ((TextView) gift.findViewById(R.id.tv_amount)).getText().toString());
        // The hint request is sent with type=1.
        assertTrue(backend.request("/si/version/hint").contains("type=1"));
        told.clear();
        // A second check with the same version and activity still sends a hint request, which is
        // the sign that it ran. It no longer tells the view to update, so the prompt shows only
        // once.
        presenter.CheckVersion(activity, "1.0", 7);
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/version/hint")).count() == 2);
        assertTrue(told.toString(), told.stream().noneMatch(t -> t.startsWith("update")));
    }
}
