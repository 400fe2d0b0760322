/*
 * Robolectric tests for the collection screen, which has a news tab at fragment index 0 and a shop
 * tab at index 1, each with a swipe-to-load list. The tests cover listing, opening a shop, edit
 * mode with select-all and delete, the request a cancel sends, and how a pull ends. In each test,
 * TestBackend gets answers for the collection endpoints, one toolbar button switches edit mode,
 * and TestBackend.idleUntil waits for the adapters to change.
 */
package com.cytetro.godcar.godcar2018.my.mycollect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.mycollect.shop.MyCollecShopFragment;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    /**
     * Covers the whole shop-tab cycle: list two shops, open the first, then enter edit mode,
     * select everything and delete.
     */
    @Test
    public void theShopTabListsAndCancelsCollectedShops() {
        backend.on("/si/users/home/collect", "{\"code\":0,\"data\":[{\"id\":\"5\",\"name\":\"一号店\",\"address\":\"东路1号\"},"
                + "{\"id\":\"6\",\"name\":\"二号店\",\"address\":\"西路2号\"}]}");
        // The news tab loads at the same time, so it gets an empty answer here.
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[]}");
        // The cancel endpoint only needs to answer with code 0 for the delete to go through.
        backend.on("/si/home/home/collect", "{\"code\":0}");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Index 1 is the shop tab. The cast check guards against the tab order changing.
        Fragment shops = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(shops instanceof MyCollecShopFragment);
        View view = shops.getView();
        RecyclerView list = view.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("一号店", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // A row click starts the shop details screen with the shop id as a string, "5" for the
        // first shop.
        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5", details.getStringExtra("shopid"));

        // The same toolbar button that enters edit mode is also used to leave it later. In edit
        // mode, the right-hand text changes and the bottom bar appears.
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layou_bottom).getVisibility());
        view.findViewById(R.id.btn_check_all).performClick();
        view.findViewById(R.id.btn_delete).performClick();
        // Once the cancel succeeds, both rows leave the adapter.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        String cancel = backend.request("/si/home/home/collect");
        // The cancel request carries opt=2 and type=2 together with the shop id 5. The request
        // text is the assertion message, so a failure shows what was sent.
        assertTrue(cancel, cancel.contains("opt=2") && cancel.contains("type=2") && cancel.contains("5"));
        // With no rows left, the tab shows its empty layout.
        assertEquals(View.VISIBLE, view.findViewById(R.id.iempty_lay).getVisibility());
    }

    /**
     * Edit mode and delete are used without tapping select-all, so no row is selected.
     */
    @Test
    public void deletingWithNothingTickedSendsNothing() {
        backend.on("/si/users/home/collect", "{\"code\":0,\"data\":[{\"id\":\"5\",\"name\":\"一号店\"}]}");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View view = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = view.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.btn_delete).performClick();
        // With nothing selected, the delete tap must not send any cancel request.
        assertEquals(null, backend.request("/si/home/home/collect"));
    }

    /**
     * Empties the news tab through a cancel, leaves edit mode and refreshes. The list must fill
     * again and be visible, not stay hidden behind the empty layout.
     */
    @Test
    public void theNewsTabShowsItsListAgainAfterAllWereCancelled() {
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[{\"id\":\"9\",\"title\":\"保养常识\",\"infoCategoryId\":\"2\"}]}");
        backend.on("/si/home/home/collect", "{\"code\":0}");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View view = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = view.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.btn_check_all).performClick();
        // Lets the select-all take effect before delete reads which rows are selected.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.btn_delete).performClick();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        // Leaves edit mode before the refresh, as a user would.
        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The refresh receives the same single news entry, so the count goes back up to 1.
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /**
     * No answers are registered before the first pulls, so every tab's load fails. Each tab's
     * refresh header must still hide, and a later pull with a good answer must still load.
     */
    @Test
    public void aFailedPullOnEachTabEndsSoItCanBePulledAgain() {
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // Covers each fragment the manager holds, which is both tabs here.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            ((SwipeToLoadLayout) tab.getView().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
            TestBackend.idleUntil(() -> tab.getView().findViewById(R.id.swipe_refresh_header).getVisibility() == View.GONE);
        }
        // Registered only after the failed pulls, so the next pull on the news tab succeeds.
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[{\"id\":\"9\",\"title\":\"保养常识\",\"infoCategoryId\":\"2\"}]}");
        View news = activity.getSupportFragmentManager().getFragments().get(0).getView();
        ((SwipeToLoadLayout) news.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // A row appearing after a failed pull shows that the failure did not leave the tab stuck
        // refreshing.
        TestBackend.idleUntil(() -> ((RecyclerView) news.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
    }
}
